/*
 * Builds the OkHttpClient for Dagger from two interceptors. get obtains an HttpLoggingInterceptor
 * and then a ParamInterceptor from their providers, in argument order, and passes both to
 * APIModule's client method. The output type matches the client input of the XYAPI factory in this
 * package, and the two inputs match the outputs of the logger and param interceptor factories
 * here. Nothing is cached, and a null client is rejected with a NullPointerException.
 */
package cn.brinotor.zzphe.mobile.doctor.injection.module;

import cn.brinotor.zzphe.mobile.doctor.data.repository.ParamInterceptor;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public final class APIModule_ProvideHttpClient$u90d1u5ddeu6025u6551_1_0_6_productReleaseFactory implements Factory<OkHttpClient> {
  private final APIModule module;
  private final Provider<HttpLoggingInterceptor> loggingInterceptorProvider;
  private final Provider<ParamInterceptor> paramInterceptorProvider;

  public APIModule_ProvideHttpClient$u90d1u5ddeu6025u6551_1_0_6_productReleaseFactory(APIModule module, Provider<HttpLoggingInterceptor> loggingInterceptorProvider, Provider<ParamInterceptor> paramInterceptorProvider) {  
    this.module = module;
    this.loggingInterceptorProvider = loggingInterceptorProvider;
    this.paramInterceptorProvider = paramInterceptorProvider;
  }

  @Override 
  public OkHttpClient get() {  
    OkHttpClient provided = module.provideHttpClient$郑州急救_1_0_6_productRelease(loggingInterceptorProvider.get(), paramInterceptorProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<OkHttpClient> create(APIModule module, Provider<HttpLoggingInterceptor> loggingInterceptorProvider, Provider<ParamInterceptor> paramInterceptorProvider) {  
    return new APIModule_ProvideHttpClient$u90d1u5ddeu6025u6551_1_0_6_productReleaseFactory(module, loggingInterceptorProvider, paramInterceptorProvider);
  }
}
