/*
 * Base for repositories: constructing one injects the shared API service and Gson from the
 * application component.
 */
package cn.brinotor.zzphe.mobile.doctor.data

import cn.brinotor.zzphe.mobile.doctor.api.XYAPI
import cn.brinotor.zzphe.mobile.doctor.injection.component.ApplicationComponent

import com.google.gson.Gson

import javax.inject.Inject

abstract class BaseRepository {

    @Inject
    protected lateinit var commonAPI: XYAPI
    @Inject
    protected lateinit var gson: Gson

    init {
        // Throws if ApplicationComponent.Instance.init has not run yet, because get() then returns
        // null.
        ApplicationComponent.Instance.get()!!.inject(this)
    }
}
