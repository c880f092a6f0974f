/*
 * Receives a staff list response as an RxJava Observer and, on success, opens a person selection
 * dialog. The type given at construction decides which fragment field and text box the chosen
 * person fills. Null, empty or non-zero-code responses fall through to a toast, and the other
 * callbacks have empty bodies.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.mission

import android.widget.EditText

import cn.brinotor.zzphe.mobile.doctor.R
import cn.brinotor.zzphe.mobile.doctor.bean.DriverListBean
import cn.brinotor.zzphe.mobile.doctor.ui.view.SelPerDialog
import cn.brinotor.zzphe.mobile.doctor.util.ToastUtil

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class CurrentTaskFragmentGetPerListClosure(val fragment: CurrentTaskFragment, val type: String): Observer<DriverListBean>{
    override fun onComplete() {

    }

    override fun onSubscribe(d: Disposable) {

    }

    override fun onNext(bean: DriverListBean) {
        if (bean.code == 0) {
            if(bean.content.data!=null && bean.content.data.size>0){
                val dat = bean.content.data
                var daolog = SelPerDialog(fragment.activity , dat, SelPerDialog.Iback {
                    // Type "1" fills the driver, "2" the nurse and "3" the stretcher field; any
                    // other value leaves the fragment unchanged.
                    if(type=="1"){
                        fragment.driverPer=it
                        fragment.view!!.findViewById<EditText>(R.id.TvDriver).setText(fragment.driverPer!!.name)
                    }else if(type=="2"){
                        fragment.nursePer=it
                        fragment.view!!.findViewById<EditText>(R.id.TvNurse).setText(fragment.nursePer!!.name)
                    }else if(type=="3"){
                        fragment.stretcherPer=it
                        fragment.view!!.findViewById<EditText>(R.id.TvStretcher).setText(fragment.stretcherPer!!.name)
                    }
                })
                daolog.show()
                // Returning here skips the empty-list toast below.
                return
            }
        }
        ToastUtil.show("暂无人员列表")
    }

    override fun onError(e: Throwable) {

    }

}
