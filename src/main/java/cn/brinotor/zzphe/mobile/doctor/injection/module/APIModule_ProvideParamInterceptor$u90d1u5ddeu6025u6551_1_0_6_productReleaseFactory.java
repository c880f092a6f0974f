/*
 * Supplies the ParamInterceptor built by APIModule, the type the OkHttpClient factory in this
 * package expects as its second interceptor. Each get call goes straight to the module method with
 * no caching. A null result throws NullPointerException, so it never reaches the client.
 */
package cn.brinotor.zzphe.mobile.doctor.injection.module;

import cn.brinotor.zzphe.mobile.doctor.data.repository.ParamInterceptor;

import dagger.internal.Factory;

public final class APIModule_ProvideParamInterceptor$u90d1u5ddeu6025u6551_1_0_6_productReleaseFactory implements Factory<ParamInterceptor> {
  private final APIModule module;

  public APIModule_ProvideParamInterceptor$u90d1u5ddeu6025u6551_1_0_6_productReleaseFactory(APIModule module) {  
    this.module = module;
  }

  @Override 
  public ParamInterceptor get() {  
    ParamInterceptor provided = module.provideParamInterceptor$郑州急救_1_0_6_productRelease();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<ParamInterceptor> create(APIModule module) {  
    return new APIModule_ProvideParamInterceptor$u90d1u5ddeu6025u6551_1_0_6_productReleaseFactory(module);
  }
}
