/*
 * Receives a car list response as an RxJava Observer and, on success, opens a car selection
 * dialog; the car picked there is stored on the fragment and its number is written into the
 * fragment's car field. Null, empty or non-zero-code responses fall through to a toast, and the
 * subscribe, complete and error callbacks have empty bodies.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.mission

import android.widget.EditText

import cn.brinotor.zzphe.mobile.doctor.R
import cn.brinotor.zzphe.mobile.doctor.bean.TasCarListBean
import cn.brinotor.zzphe.mobile.doctor.ui.view.SelCarDialog
import cn.brinotor.zzphe.mobile.doctor.util.ToastUtil

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class CurrentTaskFragmentGetCarListClosure(val fragment: CurrentTaskFragment) : Observer<TasCarListBean>{
    override fun onComplete() {

    }

    override fun onSubscribe(d: Disposable) {

    }

    override fun onNext(bean: TasCarListBean) {
        if (bean.code == 0) {
            if(bean.content.data!=null && bean.content.data.size>0){
                val dat = bean.content.data
                //排序
                var sortData= mutableListOf<TasCarListBean.ContentBean.DataBean>()
                // Two passes build a stable partition, with cars in a mission first and then the
                // rest, each group keeping its original order; for example, [A free, B busy, C
                // free] becomes [B, A, C].
                for(i in dat.indices){
                    if(dat[i].isInMission){
                        sortData.add(dat[i])
                    }
                }
                for(i in dat.indices){
                    if(!dat[i].isInMission){
                        sortData.add(dat[i])
                    }
                }
                var daolog = SelCarDialog(fragment.activity, sortData, SelCarDialog.Iback {
                    fragment.selCar = it
                    fragment.view!!.findViewById<EditText>(R.id.TvCar_No).setText(fragment.selCar!!.no)
                })
                daolog.show()
                return
            }
        }
        ToastUtil.show("暂无车辆列表")
    }

    override fun onError(e: Throwable) {

    }

}
