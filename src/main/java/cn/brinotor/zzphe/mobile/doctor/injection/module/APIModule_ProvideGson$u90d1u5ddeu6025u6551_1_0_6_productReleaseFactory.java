/*
 * Hands APIModule's Gson instance to Dagger. get calls the module method each time with no caching
 * here, and throws NullPointerException if it returns null.
 */
package cn.brinotor.zzphe.mobile.doctor.injection.module;

import com.google.gson.Gson;

import dagger.internal.Factory;

public final class APIModule_ProvideGson$u90d1u5ddeu6025u6551_1_0_6_productReleaseFactory implements Factory<Gson> {
  private final APIModule module;

  public APIModule_ProvideGson$u90d1u5ddeu6025u6551_1_0_6_productReleaseFactory(APIModule module) {  
    this.module = module;
  }

  @Override 
  public Gson get() {  
    Gson provided = module.provideGson$郑州急救_1_0_6_productRelease();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Only stores the module; the Gson is built when get runs.
   */
  public static Factory<Gson> create(APIModule module) {  
    return new APIModule_ProvideGson$u90d1u5ddeu6025u6551_1_0_6_productReleaseFactory(module);
  }
}
