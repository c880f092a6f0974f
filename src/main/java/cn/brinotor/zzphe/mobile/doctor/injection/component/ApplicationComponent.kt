/*
 * Declares the application-wide singleton Dagger graph built from ApplicationModule, and the
 * classes whose fields it injects. Instance holds the one built component. Startup code must call
 * init before any injecting class is created, because get returns null until then and callers such
 * as BaseRepository unwrap it with !!.
 */
package cn.brinotor.zzphe.mobile.doctor.injection.component

import android.app.Application

import cn.brinotor.zzphe.mobile.doctor.base.BaseActivity
import cn.brinotor.zzphe.mobile.doctor.base.BaseDialogFragment
import cn.brinotor.zzphe.mobile.doctor.base.BaseFragment
import cn.brinotor.zzphe.mobile.doctor.base.BaseIntentService
import cn.brinotor.zzphe.mobile.doctor.base.BaseService
import cn.brinotor.zzphe.mobile.doctor.data.BaseRepository
import cn.brinotor.zzphe.mobile.doctor.data.DataLayer
import cn.brinotor.zzphe.mobile.doctor.injection.module.ApplicationModule

import com.google.gson.Gson

import dagger.Component

import javax.inject.Singleton

@Singleton
@Component(modules = [(ApplicationModule::class)])
interface ApplicationComponent {
    object Instance {
        /**
         * A plain field with no synchronization; a later init replaces any earlier component.
         */
        private var sComponent: ApplicationComponent? = null

        fun get(): ApplicationComponent? {
            return sComponent
        }

        fun init(component: ApplicationComponent) {
            sComponent = component
        }
    }

    fun inject(baseService: BaseService)

    fun inject(baseActivity: BaseActivity)

    fun inject(baseIntentService: BaseIntentService)

    fun inject(baseFragment: BaseFragment)

    fun inject(dataLayer: DataLayer)

    fun inject(repository: BaseRepository)

    /**
     * Exposes the bound Application to code that holds the component.
     */
    val application: Application
    fun inject(baseDialogFragment: BaseDialogFragment)
    fun getGson() : Gson
}
