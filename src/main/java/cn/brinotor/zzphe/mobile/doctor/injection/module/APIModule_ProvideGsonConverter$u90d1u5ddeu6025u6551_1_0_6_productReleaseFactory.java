/*
 * Supplies the Retrofit Converter.Factory built by APIModule, the same type the XYAPI factory in
 * this package takes as its converter input. Each get call invokes the module again, and a null
 * result becomes a NullPointerException.
 */
package cn.brinotor.zzphe.mobile.doctor.injection.module;

import dagger.internal.Factory;

import retrofit2.Converter;

public final class APIModule_ProvideGsonConverter$u90d1u5ddeu6025u6551_1_0_6_productReleaseFactory implements Factory<Converter.Factory> {
  private final APIModule module;

  public APIModule_ProvideGsonConverter$u90d1u5ddeu6025u6551_1_0_6_productReleaseFactory(APIModule module) {  
    this.module = module;
  }

  @Override 
  public Converter.Factory get() {  
    Converter.Factory provided = module.provideGsonConverter$郑州急救_1_0_6_productRelease();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Converter.Factory> create(APIModule module) {  
    return new APIModule_ProvideGsonConverter$u90d1u5ddeu6025u6551_1_0_6_productReleaseFactory(module);
  }
}
