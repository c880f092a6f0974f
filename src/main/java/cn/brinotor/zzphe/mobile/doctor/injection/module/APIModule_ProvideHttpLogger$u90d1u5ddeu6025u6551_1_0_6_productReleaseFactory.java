/*
 * Supplies the HttpLoggingInterceptor from APIModule, the type the OkHttpClient factory in this
 * package takes as its logging input. get calls the module on every request without caching, and a
 * null return becomes a NullPointerException instead of being injected.
 */
package cn.brinotor.zzphe.mobile.doctor.injection.module;

import dagger.internal.Factory;

import okhttp3.logging.HttpLoggingInterceptor;

public final class APIModule_ProvideHttpLogger$u90d1u5ddeu6025u6551_1_0_6_productReleaseFactory implements Factory<HttpLoggingInterceptor> {
  private final APIModule module;

  public APIModule_ProvideHttpLogger$u90d1u5ddeu6025u6551_1_0_6_productReleaseFactory(APIModule module) {  
    this.module = module;
  }

  @Override 
  public HttpLoggingInterceptor get() {  
    HttpLoggingInterceptor provided = module.provideHttpLogger$郑州急救_1_0_6_productRelease();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<HttpLoggingInterceptor> create(APIModule module) {  
    return new APIModule_ProvideHttpLogger$u90d1u5ddeu6025u6551_1_0_6_productReleaseFactory(module);
  }
}
