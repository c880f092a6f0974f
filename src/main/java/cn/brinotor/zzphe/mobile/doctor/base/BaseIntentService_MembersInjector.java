/*
 * Injects a DataLayer into BaseIntentService.mDataLayer. The provider is captured at construction
 * and called lazily, once for each injectMembers call, so nothing is created until a service
 * instance is injected.
 */
package cn.brinotor.zzphe.mobile.doctor.base;

import cn.brinotor.zzphe.mobile.doctor.data.DataLayer;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseIntentService_MembersInjector implements MembersInjector<BaseIntentService> {
  private final Provider<DataLayer> mDataLayerProvider;

  public BaseIntentService_MembersInjector(Provider<DataLayer> mDataLayerProvider) {
    this.mDataLayerProvider = mDataLayerProvider;
  }

  public static MembersInjector<BaseIntentService> create(Provider<DataLayer> mDataLayerProvider) {
    return new BaseIntentService_MembersInjector(mDataLayerProvider);
  }

  @Override
  public void injectMembers(BaseIntentService instance) {
    // This check comes first so that a null service raises NullPointerException with a fixed
    // message, and the provider is not asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mDataLayer = mDataLayerProvider.get();
  }
}
