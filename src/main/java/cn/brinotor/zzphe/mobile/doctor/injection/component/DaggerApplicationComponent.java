/*
 * Application-wide dependency graph: the Builder gathers three modules, initialize turns each
 * module provide method into a DoubleCheck-cached provider, and those providers feed members
 * injectors that fill fields on base fragments, activities, services, repositories and the
 * DataLayer. HTTP objects are wired as a chain, logger and parameter interceptor into the OkHttp
 * client, client and converter factory into XYAPI, so each exists once per component. Callers must
 * build with an ApplicationModule and call inject on each object before it uses its fields;
 * getApplication and getGson expose two of the cached values directly.
 */
package cn.brinotor.zzphe.mobile.doctor.injection.component;

import android.app.Application;

import cn.brinotor.zzphe.mobile.doctor.api.XYAPI;
import cn.brinotor.zzphe.mobile.doctor.base.BaseActivity;
import cn.brinotor.zzphe.mobile.doctor.base.BaseActivity_MembersInjector;
import cn.brinotor.zzphe.mobile.doctor.base.BaseDialogFragment;
import cn.brinotor.zzphe.mobile.doctor.base.BaseDialogFragment_MembersInjector;
import cn.brinotor.zzphe.mobile.doctor.base.BaseFragment;
import cn.brinotor.zzphe.mobile.doctor.base.BaseFragment_MembersInjector;
import cn.brinotor.zzphe.mobile.doctor.base.BaseIntentService;
import cn.brinotor.zzphe.mobile.doctor.base.BaseIntentService_MembersInjector;
import cn.brinotor.zzphe.mobile.doctor.base.BaseService;
import cn.brinotor.zzphe.mobile.doctor.base.BaseService_MembersInjector;
import cn.brinotor.zzphe.mobile.doctor.data.BaseRepository;
import cn.brinotor.zzphe.mobile.doctor.data.BaseRepository_MembersInjector;
import cn.brinotor.zzphe.mobile.doctor.data.DataLayer;
import cn.brinotor.zzphe.mobile.doctor.data.DataLayer_MembersInjector;
import cn.brinotor.zzphe.mobile.doctor.data.repository.ParamInterceptor;
import cn.brinotor.zzphe.mobile.doctor.injection.module.APIModule;
import cn.brinotor.zzphe.mobile.doctor.injection.module.APIModule_ProvideAPI$u90d1u5ddeu6025u6551_1_0_6_productReleaseFactory;
import cn.brinotor.zzphe.mobile.doctor.injection.module.APIModule_ProvideGson$u90d1u5ddeu6025u6551_1_0_6_productReleaseFactory;
import cn.brinotor.zzphe.mobile.doctor.injection.module.APIModule_ProvideGsonConverter$u90d1u5ddeu6025u6551_1_0_6_productReleaseFactory;
import cn.brinotor.zzphe.mobile.doctor.injection.module.APIModule_ProvideHttpClient$u90d1u5ddeu6025u6551_1_0_6_productReleaseFactory;
import cn.brinotor.zzphe.mobile.doctor.injection.module.APIModule_ProvideHttpLogger$u90d1u5ddeu6025u6551_1_0_6_productReleaseFactory;
import cn.brinotor.zzphe.mobile.doctor.injection.module.APIModule_ProvideParamInterceptor$u90d1u5ddeu6025u6551_1_0_6_productReleaseFactory;
import cn.brinotor.zzphe.mobile.doctor.injection.module.ApplicationModule;
import cn.brinotor.zzphe.mobile.doctor.injection.module.ApplicationModule_ProvideApplication$u90d1u5ddeu6025u6551_1_0_6_productReleaseFactory;
import cn.brinotor.zzphe.mobile.doctor.injection.module.DataLayerModule;
import cn.brinotor.zzphe.mobile.doctor.injection.module.DataLayerModule_ProvideDataLayer$u90d1u5ddeu6025u6551_1_0_6_productReleaseFactory;
import cn.brinotor.zzphe.mobile.doctor.injection.module.DataLayerModule_ProvideUserDataSource$u90d1u5ddeu6025u6551_1_0_6_productReleaseFactory;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Converter;

public final class DaggerApplicationComponent implements ApplicationComponent {
  /**
   * Each provider field holds a DoubleCheck wrapper, so the first get runs the module method and
   * later gets return that same object for this component's lifetime.
   */
  private Provider<Application> provideApplication$郑州急救_1_0_6_productReleaseProvider;

  private Provider<HttpLoggingInterceptor>
      provideHttpLogger$郑州急救_1_0_6_productReleaseProvider;

  private Provider<ParamInterceptor>
      provideParamInterceptor$郑州急救_1_0_6_productReleaseProvider;

  private Provider<OkHttpClient> provideHttpClient$郑州急救_1_0_6_productReleaseProvider;

  private Provider<Converter.Factory>
      provideGsonConverter$郑州急救_1_0_6_productReleaseProvider;

  private Provider<Gson> provideGson$郑州急救_1_0_6_productReleaseProvider;

  private Provider<XYAPI> provideAPI$郑州急救_1_0_6_productReleaseProvider;

  private Provider<DataLayer.CommonDataSource> provideUserDataSource$郑州急救_1_0_6_productReleaseProvider;

  private Provider<DataLayer> provideDataLayer$郑州急救_1_0_6_productReleaseProvider;

  /**
   * Injectors are built once in initialize and reused for every inject call.
   */
  private MembersInjector<BaseFragment> baseFragmentMembersInjector;

  private MembersInjector<BaseDialogFragment> baseDialogFragmentMembersInjector;

  private MembersInjector<BaseActivity> baseActivityMembersInjector;

  private MembersInjector<BaseRepository> baseRepositoryMembersInjector;

  private MembersInjector<DataLayer> dataLayerMembersInjector;

  private MembersInjector<BaseIntentService> baseIntentServiceMembersInjector;

  private MembersInjector<BaseService> baseServiceMembersInjector;

  /**
   * Private so instances come only from Builder.build, which has already checked and defaulted the
   * modules that initialize reads.
   */
  private DaggerApplicationComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Assignment order matters: a provider field passed to another factory must already be set,
   * otherwise that factory captures null instead of the provider. DoubleCheck keeps every value
   * lazy, so this method only wires providers and constructs none of the objects.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // The Application comes from the required ApplicationModule; caching means every
    // getApplication call returns the same object.
    this.provideApplication$郑州急救_1_0_6_productReleaseProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideApplication$u90d1u5ddeu6025u6551_1_0_6_productReleaseFactory.create(
                builder.applicationModule));

    this.provideHttpLogger$郑州急救_1_0_6_productReleaseProvider =
        DoubleCheck.provider(
            APIModule_ProvideHttpLogger$u90d1u5ddeu6025u6551_1_0_6_productReleaseFactory.create(
                builder.aPIModule));

    this.provideParamInterceptor$郑州急救_1_0_6_productReleaseProvider =
        DoubleCheck.provider(
            APIModule_ProvideParamInterceptor$u90d1u5ddeu6025u6551_1_0_6_productReleaseFactory.create(
                builder.aPIModule));

    // The OkHttp client depends on the logger and parameter interceptor providers assigned just
    // above, and is built once, on first demand.
    this.provideHttpClient$郑州急救_1_0_6_productReleaseProvider =
        DoubleCheck.provider(
            APIModule_ProvideHttpClient$u90d1u5ddeu6025u6551_1_0_6_productReleaseFactory.create(
                builder.aPIModule,
                provideHttpLogger$郑州急救_1_0_6_productReleaseProvider,
                provideParamInterceptor$郑州急救_1_0_6_productReleaseProvider));

    // The converter factory is created from the module alone and does not draw on the Gson
    // provider below, so getGson and the converter factory come from different module methods.
    this.provideGsonConverter$郑州急救_1_0_6_productReleaseProvider =
        DoubleCheck.provider(
            APIModule_ProvideGsonConverter$u90d1u5ddeu6025u6551_1_0_6_productReleaseFactory.create(
                builder.aPIModule));

    this.provideGson$郑州急救_1_0_6_productReleaseProvider =
        DoubleCheck.provider(
            APIModule_ProvideGson$u90d1u5ddeu6025u6551_1_0_6_productReleaseFactory.create(builder.aPIModule));

    // XYAPI is made from the cached client and converter factory, so every BaseRepository injected
    // by this component shares one API instance.
    this.provideAPI$郑州急救_1_0_6_productReleaseProvider =
        DoubleCheck.provider(
            APIModule_ProvideAPI$u90d1u5ddeu6025u6551_1_0_6_productReleaseFactory.create(
                builder.aPIModule,
                provideHttpClient$郑州急救_1_0_6_productReleaseProvider,
                provideGsonConverter$郑州急救_1_0_6_productReleaseProvider));

    // The CommonDataSource and DataLayer providers each use only the DataLayerModule; nothing here
    // links them, and the component sets DataLayer.commonDataSource through inject(DataLayer).
    this.provideUserDataSource$郑州急救_1_0_6_productReleaseProvider =
        DoubleCheck.provider(
            DataLayerModule_ProvideUserDataSource$u90d1u5ddeu6025u6551_1_0_6_productReleaseFactory.create(
                builder.dataLayerModule));

    this.provideDataLayer$郑州急救_1_0_6_productReleaseProvider =
        DoubleCheck.provider(
            DataLayerModule_ProvideDataLayer$u90d1u5ddeu6025u6551_1_0_6_productReleaseFactory.create(
                builder.dataLayerModule));

    // Fragments, dialog fragments, activities, intent services and services all receive the same
    // cached DataLayer provider, so they share a single DataLayer per component.
    this.baseFragmentMembersInjector =
        BaseFragment_MembersInjector.create(provideDataLayer$郑州急救_1_0_6_productReleaseProvider);

    this.baseDialogFragmentMembersInjector =
        BaseDialogFragment_MembersInjector.create(
            provideDataLayer$郑州急救_1_0_6_productReleaseProvider);

    this.baseActivityMembersInjector =
        BaseActivity_MembersInjector.create(provideDataLayer$郑州急救_1_0_6_productReleaseProvider);

    // Repositories get two providers, XYAPI and Gson, matching the fields
    // BaseRepository_MembersInjector assigns.
    this.baseRepositoryMembersInjector =
        BaseRepository_MembersInjector.create(
            provideAPI$郑州急救_1_0_6_productReleaseProvider, provideGson$郑州急救_1_0_6_productReleaseProvider);

    this.dataLayerMembersInjector =
        DataLayer_MembersInjector.create(
            provideUserDataSource$郑州急救_1_0_6_productReleaseProvider);

    this.baseIntentServiceMembersInjector =
        BaseIntentService_MembersInjector.create(
            provideDataLayer$郑州急救_1_0_6_productReleaseProvider);

    this.baseServiceMembersInjector =
        BaseService_MembersInjector.create(provideDataLayer$郑州急救_1_0_6_productReleaseProvider);
  }

  @Override
  public Application getApplication() {
    return provideApplication$郑州急救_1_0_6_productReleaseProvider.get();
  }

  @Override
  public Gson getGson() {
    return provideGson$郑州急救_1_0_6_productReleaseProvider.get();
  }

  /**
   * Each inject method delegates to its prepared injector; this class does no null check of its
   * own.
   */
  @Override
  public void inject(BaseFragment baseFragment) {
    baseFragmentMembersInjector.injectMembers(baseFragment);
  }

  @Override
  public void inject(BaseDialogFragment baseDialogFragment) {
    baseDialogFragmentMembersInjector.injectMembers(baseDialogFragment);
  }

  @Override
  public void inject(BaseActivity baseActivity) {
    baseActivityMembersInjector.injectMembers(baseActivity);
  }

  @Override
  public void inject(BaseRepository repository) {
    baseRepositoryMembersInjector.injectMembers(repository);
  }

  @Override
  public void inject(DataLayer dataLayer) {
    dataLayerMembersInjector.injectMembers(dataLayer);
  }

  @Override
  public void inject(BaseIntentService baseIntentService) {
    baseIntentServiceMembersInjector.injectMembers(baseIntentService);
  }

  @Override
  public void inject(BaseService baseService) {
    baseServiceMembersInjector.injectMembers(baseService);
  }

  /**
   * Collects the modules before the component exists; setters reject null, and build fills in
   * defaults for the two optional modules.
   */
  public static final class Builder {
    private ApplicationModule applicationModule;

    private APIModule aPIModule;

    private DataLayerModule dataLayerModule;

    private Builder() {}

    /**
     * Only ApplicationModule is mandatory: without it build throws IllegalStateException with the
     * module's canonical class name followed by " must be set". The APIModule and DataLayerModule
     * defaults are stored back into the builder, so a second build reuses those module objects yet
     * gets fresh DoubleCheck providers and thus its own cached values.
     */
    public ApplicationComponent build() {
      if (applicationModule == null) {
        throw new IllegalStateException(ApplicationModule.class.getCanonicalName() + " must be set");
      }
      if (aPIModule == null) {
        this.aPIModule = new APIModule();
      }
      if (dataLayerModule == null) {
        this.dataLayerModule = new DataLayerModule();
      }
      return new DaggerApplicationComponent(this);
    }

    public Builder applicationModule(ApplicationModule applicationModule) {
      // Preconditions.checkNotNull throws NullPointerException on null, so a null module fails
      // here rather than later in build.
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }

    /**
     * Optional; passing one replaces the default module that build would otherwise create.
     */
    public Builder aPIModule(APIModule aPIModule) {
      this.aPIModule = Preconditions.checkNotNull(aPIModule);
      return this;
    }

    public Builder dataLayerModule(DataLayerModule dataLayerModule) {
      this.dataLayerModule = Preconditions.checkNotNull(dataLayerModule);
      return this;
    }
  }
}
