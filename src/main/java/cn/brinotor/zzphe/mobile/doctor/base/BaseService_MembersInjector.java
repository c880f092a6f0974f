/*
 * Gives a BaseService its mDataLayer. The instance is checked for null, then the field receives
 * the value of mDataLayerProvider.get(), under Dagger's MembersInjector contract.
 */
package cn.brinotor.zzphe.mobile.doctor.base;

import cn.brinotor.zzphe.mobile.doctor.data.DataLayer;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseService_MembersInjector implements MembersInjector<BaseService> {
  private final Provider<DataLayer> mDataLayerProvider;

  public BaseService_MembersInjector(Provider<DataLayer> mDataLayerProvider) {
    this.mDataLayerProvider = mDataLayerProvider;
  }

  public static MembersInjector<BaseService> create(Provider<DataLayer> mDataLayerProvider) {
    return new BaseService_MembersInjector(mDataLayerProvider);
  }

  @Override
  public void injectMembers(BaseService instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Whether each service gets its own DataLayer or a shared one depends only on the provider
    // passed to create, not on this class.
    instance.mDataLayer = mDataLayerProvider.get();
  }
}
