/*
 * Acts as an RxJava observer of CrTaskBean results that ignores subscription, items and
 * completion, and only shows a no-network toast on error.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.mission

import cn.brinotor.zzphe.mobile.doctor.bean.response.CrTaskBean
import cn.brinotor.zzphe.mobile.doctor.util.ToastUtil

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * @abstract 任务下发Observer*
 */
class CurrentTaskFragmentTSubmitTaskClosure internal constructor() : Observer<CrTaskBean> {
    override fun onComplete() {
    }

    override fun onSubscribe(d: Disposable) {
    }

    override fun onNext(bean: CrTaskBean) {

    }

    /**
     * The error is not rethrown or retried, so the stream ends after the toast.
     */
    override fun onError(e: Throwable) {
        ToastUtil.showNoNetwork()
    }
}
