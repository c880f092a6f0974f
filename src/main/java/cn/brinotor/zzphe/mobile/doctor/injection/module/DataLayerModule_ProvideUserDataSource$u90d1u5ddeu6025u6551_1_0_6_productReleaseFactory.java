/*
 * Supplies the DataLayer.CommonDataSource returned by DataLayerModule's provideUserDataSource
 * method. Every get call reaches the module again, with nothing cached here. A null return is
 * turned into a NullPointerException, and create only stores the module without calling it.
 */
package cn.brinotor.zzphe.mobile.doctor.injection.module;

import cn.brinotor.zzphe.mobile.doctor.data.DataLayer;

import dagger.internal.Factory;

public final class DataLayerModule_ProvideUserDataSource$u90d1u5ddeu6025u6551_1_0_6_productReleaseFactory implements Factory<DataLayer.CommonDataSource> {
  private final DataLayerModule module;

  public DataLayerModule_ProvideUserDataSource$u90d1u5ddeu6025u6551_1_0_6_productReleaseFactory(DataLayerModule module) {  
    this.module = module;
  }

  @Override 
  public DataLayer.CommonDataSource get() {  
    DataLayer.CommonDataSource provided = module.provideUserDataSource$郑州急救_1_0_6_productRelease();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<DataLayer.CommonDataSource> create(DataLayerModule module) {  
    return new DataLayerModule_ProvideUserDataSource$u90d1u5ddeu6025u6551_1_0_6_productReleaseFactory(module);
  }
}
