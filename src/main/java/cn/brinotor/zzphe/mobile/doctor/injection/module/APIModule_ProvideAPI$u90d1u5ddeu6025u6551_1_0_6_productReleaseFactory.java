/*
 * Supplies the XYAPI instance to Dagger by taking an OkHttpClient and a Retrofit Converter.Factory
 * from their providers and passing both to the matching APIModule method. The factory keeps no
 * cached result, so each get call asks both providers and the module again. A null from the module
 * is turned into a NullPointerException.
 */
package cn.brinotor.zzphe.mobile.doctor.injection.module;

import cn.brinotor.zzphe.mobile.doctor.api.XYAPI;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Converter;

public final class APIModule_ProvideAPI$u90d1u5ddeu6025u6551_1_0_6_productReleaseFactory implements Factory<XYAPI> {
  private final APIModule module;
  private final Provider<OkHttpClient> clientProvider;
  private final Provider<Converter.Factory> converterFactoryProvider;

  public APIModule_ProvideAPI$u90d1u5ddeu6025u6551_1_0_6_productReleaseFactory(APIModule module, Provider<OkHttpClient> clientProvider, Provider<Converter.Factory> converterFactoryProvider) {  
    this.module = module;
    this.clientProvider = clientProvider;
    this.converterFactoryProvider = converterFactoryProvider;
  }

  @Override 
  public XYAPI get() {  
    XYAPI provided = module.provideAPI$郑州急救_1_0_6_productRelease(clientProvider.get(), converterFactoryProvider.get());
    // A null here fails at the point of injection instead of surfacing later in a caller that
    // assumed a non-null API.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Only wraps the three arguments; no provider or module method is touched until get runs.
   */
  public static Factory<XYAPI> create(APIModule module, Provider<OkHttpClient> clientProvider, Provider<Converter.Factory> converterFactoryProvider) {  
    return new APIModule_ProvideAPI$u90d1u5ddeu6025u6551_1_0_6_productReleaseFactory(module, clientProvider, converterFactoryProvider);
  }
}
