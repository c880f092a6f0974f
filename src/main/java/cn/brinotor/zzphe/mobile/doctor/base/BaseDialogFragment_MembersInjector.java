/*
 * Supplies BaseDialogFragment.mDataLayer from a stored Provider<DataLayer>. The constructor and
 * the static create factory both just keep the provider, and injectMembers is the only method that
 * reads it.
 */
package cn.brinotor.zzphe.mobile.doctor.base;

import cn.brinotor.zzphe.mobile.doctor.data.DataLayer;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseDialogFragment_MembersInjector implements MembersInjector<BaseDialogFragment> {
  private final Provider<DataLayer> mDataLayerProvider;

  public BaseDialogFragment_MembersInjector(Provider<DataLayer> mDataLayerProvider) {
    this.mDataLayerProvider = mDataLayerProvider;
  }

  public static MembersInjector<BaseDialogFragment> create(Provider<DataLayer> mDataLayerProvider) {
    return new BaseDialogFragment_MembersInjector(mDataLayerProvider);
  }

  @Override
  public void injectMembers(BaseDialogFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() runs once per injectMembers call, so injecting the same fragment twice overwrites the
    // field with whatever the provider returns the second time.
    instance.mDataLayer = mDataLayerProvider.get();
  }
}
