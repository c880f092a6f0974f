/*
 * Supplies the Application held by an ApplicationModule through the Factory interface, calling the
 * module's provider method on every get().
 */
package cn.brinotor.zzphe.mobile.doctor.injection.module;

import android.app.Application;

import dagger.internal.Factory;

public final class ApplicationModule_ProvideApplication$u90d1u5ddeu6025u6551_1_0_6_productReleaseFactory implements Factory<Application> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideApplication$u90d1u5ddeu6025u6551_1_0_6_productReleaseFactory(ApplicationModule module) {  
    this.module = module;
  }

  @Override 
  public Application get() {  
    Application provided = module.provideApplication$郑州急救_1_0_6_productRelease();
    // A null from the module becomes an immediate NullPointerException here instead of being
    // passed on to whatever depends on the Application.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Application> create(ApplicationModule module) {  
    return new ApplicationModule_ProvideApplication$u90d1u5ddeu6025u6551_1_0_6_productReleaseFactory(module);
  }
}
