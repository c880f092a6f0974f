/*
 * Injects the DataLayer's commonDataSource field from a CommonDataSource provider; create wraps
 * the provider, and injectMembers pulls one value from it per call.
 */
package cn.brinotor.zzphe.mobile.doctor.data;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DataLayer_MembersInjector implements MembersInjector<DataLayer> {
  private final Provider<DataLayer.CommonDataSource> commonDataSourceProvider;

  public DataLayer_MembersInjector(Provider<DataLayer.CommonDataSource> commonDataSourceProvider) {
    this.commonDataSourceProvider = commonDataSourceProvider;
  }

  public static MembersInjector<DataLayer> create(Provider<DataLayer.CommonDataSource> commonDataSourceProvider) {
    return new DataLayer_MembersInjector(commonDataSourceProvider);
  }

  @Override
  public void injectMembers(DataLayer instance) {
    // Null targets are rejected up front with a NullPointerException.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call invokes get, so the source is shared across calls only if the provider caches it.
    instance.commonDataSource = commonDataSourceProvider.get();
  }
}
