package cn.brinotor.zzphe.mobile.doctor.ui.map

import android.view.View

import cn.brinotor.zzphe.mobile.doctor.util.ToastUtil

/**
 * Shared listener for institutions without a phone number: it only shows a toast and never dials.
 */
internal object MapFragmentGetHospitalDataClosure : View.OnClickListener {
    override fun onClick(view: View?) {
        ToastUtil.show("该机构暂无电话")
    }

}
