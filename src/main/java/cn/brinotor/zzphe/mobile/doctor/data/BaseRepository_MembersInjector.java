/*
 * Fills a BaseRepository's commonAPI and gson fields from two providers; a component builds it
 * through create and calls injectMembers, while the static inject methods set one field each for
 * callers that hold their own provider.
 */
package cn.brinotor.zzphe.mobile.doctor.data;

import cn.brinotor.zzphe.mobile.doctor.api.XYAPI;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseRepository_MembersInjector implements MembersInjector<BaseRepository> {
  private final Provider<XYAPI> commonAPIProvider;

  private final Provider<Gson> gsonProvider;

  public BaseRepository_MembersInjector(Provider<XYAPI> commonAPIProvider, Provider<Gson> gsonProvider) {
    this.commonAPIProvider = commonAPIProvider;
    this.gsonProvider = gsonProvider;
  }

  public static MembersInjector<BaseRepository> create(Provider<XYAPI> commonAPIProvider, Provider<Gson> gsonProvider) {
    return new BaseRepository_MembersInjector(commonAPIProvider, gsonProvider);
  }

  @Override
  public void injectMembers(BaseRepository instance) {
    // A null target is rejected with a NullPointerException before either provider is queried.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.commonAPI = commonAPIProvider.get();
    instance.gson = gsonProvider.get();
  }

  /**
   * Unlike injectMembers, this does no null check on instance, so a null target fails at the field
   * assignment instead.
   */
  public static void injectCommonAPI(BaseRepository instance, Provider<XYAPI> commonAPIProvider) {
    instance.commonAPI = commonAPIProvider.get();
  }

  public static void injectGson(BaseRepository instance, Provider<Gson> gsonProvider) {
    instance.gson = gsonProvider.get();
  }
}
