/*
 * Observer for a person-state stream that keeps no state; onNext checks the response code and
 * reads the record count without using it, and the other callbacks are empty.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.map

import cn.brinotor.zzphe.mobile.doctor.bean.response.MapPerStateBean
import cn.brinotor.zzphe.mobile.doctor.config.Common

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class MapFragmentGetPerStateClosure internal constructor() : Observer<MapPerStateBean> {
    override fun onComplete() {
    }

    override fun onSubscribe(d: Disposable) {
    }

    override fun onNext(bean: MapPerStateBean) {
        if (Common.SUCCESS == bean.code) {
            bean.content.data.size
        }
    }

    override fun onError(e: Throwable) {
    }

}
