/*
 * Fills the mDataLayer field of a BaseActivity through Dagger's MembersInjector interface. The
 * Provider<DataLayer> is only stored when the injector is built. It is asked for a value only when
 * injectMembers runs.
 */
package cn.brinotor.zzphe.mobile.doctor.base;

import cn.brinotor.zzphe.mobile.doctor.data.DataLayer;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
  private final Provider<DataLayer> mDataLayerProvider;

  public BaseActivity_MembersInjector(Provider<DataLayer> mDataLayerProvider) {
    this.mDataLayerProvider = mDataLayerProvider;
  }

  public static MembersInjector<BaseActivity> create(Provider<DataLayer> mDataLayerProvider) {
    return new BaseActivity_MembersInjector(mDataLayerProvider);
  }

  @Override
  public void injectMembers(BaseActivity instance) {
    // A null instance fails with NullPointerException before the provider is touched, so get() is
    // never called in that case.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mDataLayer = mDataLayerProvider.get();
  }
}
