/*
 * Handles the driver-list response for task dispatch. A successful, non-empty list opens a
 * SelPerDialog for picking a driver; any other response shows a toast saying there are no drivers.
 * The chosen driver is written back into the CurrentTaskFragmentT passed to the constructor.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.mission

import android.widget.EditText

import cn.brinotor.zzphe.mobile.doctor.R
import cn.brinotor.zzphe.mobile.doctor.bean.DriverListBean
import cn.brinotor.zzphe.mobile.doctor.ui.view.SelPerDialog
import cn.brinotor.zzphe.mobile.doctor.util.ToastUtil

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * @abstract 任务下发——选择司机Observer*
 */
class CurrentTaskFragmentTGetPerListClosure internal constructor(private val fragment: CurrentTaskFragmentT) : Observer<DriverListBean> {
    override fun onComplete() {
    }

    override fun onSubscribe(d: Disposable) {
    }

    override fun onNext(bean: DriverListBean) {
        // Code 0 counts as success, but a null or empty list still falls through to the toast, the
        // same as a nonzero code.
        if (bean.code == 0 && bean.content.data != null && bean.content.data.size > 0) {
            // The chosen driver is stored on the fragment and shown in the driver field
            SelPerDialog(fragment.activity, bean.content.data, SelPerDialog.Iback { driver ->
                fragment.driverPer = driver
                fragment.view!!.findViewById<EditText>(R.id.TvDriver).setText(fragment.driverPer!!.name)
            }).show()
        } else {
            ToastUtil.show("暂无司机列表")
        }
    }

    override fun onError(e: Throwable) {
    }
}
