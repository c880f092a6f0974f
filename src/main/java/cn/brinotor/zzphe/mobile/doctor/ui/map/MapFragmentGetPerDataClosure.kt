/*
 * Takes a person-detail response from an RxJava stream and shows its first record in the map
 * fragment's person panel. A success code with at least one record shows the panel, fills the text
 * fields from record zero and binds the call button to that record's phone. An empty list or a
 * failed code shows a toast and hides the panel, and a stream error hides it with no message. Each
 * branch reaches the fragment's view through !!, so results must arrive only while that view
 * exists.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.map

import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import cn.brinotor.zzphe.mobile.doctor.R
import cn.brinotor.zzphe.mobile.doctor.bean.MapPerBean
import cn.brinotor.zzphe.mobile.doctor.config.Common
import cn.brinotor.zzphe.mobile.doctor.util.L
import cn.brinotor.zzphe.mobile.doctor.util.ToastUtil

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class MapFragmentGetPerDataClosure internal constructor(private val mapFragment: MapFragment) : Observer<MapPerBean> {
    override fun onComplete() {
    }

    override fun onSubscribe(d: Disposable) {
    }

    override fun onNext(bean: MapPerBean) {
        // Success depends only on the code; any other code goes to the branch that toasts the
        // server's msg.
        if (Common.SUCCESS == bean.code) {//success
            if (bean.content.data.size > 0) {
                mapFragment.view!!.findViewById<LinearLayout>(R.id.re_map_per_layout).visibility = View.VISIBLE

                mapFragment.view!!.findViewById<TextView>(R.id.map_per_name).text = bean.content.data[0].name
                // Exactly "MALE" picks the first label; any other gender, null included, picks the
                // second.
                mapFragment.view!!.findViewById<TextView>(R.id.map_per_sex).text =
                    if (bean.content.data[0].gender == "MALE") {
                        "男"
                    } else {
                        "女"
                    }
                mapFragment.view!!.findViewById<TextView>(R.id.map_per_age).text = bean.content.data[0].age
                mapFragment.view!!.findViewById<TextView>(R.id.map_per_address).text =
                    bean.content.data[0].org.orgName
                // Joins the department name to the fragment's getPos label for the post, so
                // department "A" with label "B" shows "A | B".
                mapFragment.view!!.findViewById<TextView>(R.id.map_per_title).text =
                    bean.content.data[0].department.name + " | " + mapFragment.getPos(bean.content.data[0].post)
                mapFragment.view!!.findViewById<TextView>(R.id.map_per_phone).text = bean.content.data[0].phone
                mapFragment.view!!.findViewById<TextView>(R.id.map_per_zc).text =
                    bean.content.data[0].speciality

                // The listener captures this bean, so a later response rebinds the button to its
                // own record.
                mapFragment.view!!.findViewById<LinearLayout>(R.id.map_per_call).setOnClickListener(object :
                    View.OnClickListener {
                    override fun onClick(view: View?) {
                        // A null phone and an empty phone both end in a toast instead of a dial.
                        if (bean.content.data[0].phone != null && !TextUtils.isEmpty(bean.content.data[0].phone)) {
                            L.CallPhone(mapFragment.requireContext(), bean.content.data[0].phone)
                        } else {
                            ToastUtil.show("人员暂无电话")
                        }
                    }

                })
            } else {
                ToastUtil.show("该人员暂无详情")
                mapFragment.view!!.findViewById<LinearLayout>(R.id.re_map_per_layout).visibility = View.GONE
            }
        } else {//error
            ToastUtil.show(bean.msg)
            mapFragment.view!!.findViewById<LinearLayout>(R.id.re_map_per_layout).visibility = View.GONE
        }
    }

    override fun onError(e: Throwable) {
        mapFragment.view!!.findViewById<LinearLayout>(R.id.re_map_per_layout).visibility = View.GONE
    }
}
