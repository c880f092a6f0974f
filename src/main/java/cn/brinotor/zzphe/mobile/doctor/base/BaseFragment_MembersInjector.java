/*
 * Implements Dagger's MembersInjector for BaseFragment. injectMembers rejects a null instance,
 * then writes one DataLayer, obtained from the stored provider, into the instance's mDataLayer
 * field.
 */
package cn.brinotor.zzphe.mobile.doctor.base;

import cn.brinotor.zzphe.mobile.doctor.data.DataLayer;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseFragment_MembersInjector implements MembersInjector<BaseFragment> {
  private final Provider<DataLayer> mDataLayerProvider;

  public BaseFragment_MembersInjector(Provider<DataLayer> mDataLayerProvider) {
    this.mDataLayerProvider = mDataLayerProvider;
  }

  public static MembersInjector<BaseFragment> create(Provider<DataLayer> mDataLayerProvider) {
    return new BaseFragment_MembersInjector(mDataLayerProvider);
  }

  @Override
  public void injectMembers(BaseFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The field is written directly rather than through a setter, so mDataLayer must stay
    // non-private and reachable from this package.
    instance.mDataLayer = mDataLayerProvider.get();
  }
}
