package cn.brinotor.zzphe.mobile.doctor.ui.map

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Handler
import android.view.View
import android.widget.AdapterView
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.RadioGroup
import cn.brinotor.zzphe.mobile.doctor.R
import cn.brinotor.zzphe.mobile.doctor.base.BaseFragment
import cn.brinotor.zzphe.mobile.doctor.util.ToastUtil
import com.amap.api.location.AMapLocationListener
import com.amap.api.maps.AMap
import com.amap.api.maps.LocationSource
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker

class MapFragment : BaseFragment(), LocationSource,
    AMapLocationListener, RadioGroup.OnCheckedChangeListener,
    CompoundButton.OnCheckedChangeListener, AMap.OnMarkerClickListener,
    AdapterView.OnItemClickListener {
    private var myLocation: LatLng? = null
    private var aMap: AMap? = null


    private var HomarketList: List<Marker>? = null
    private var PermarketList: List<Marker>? = null
    private var SinmarketList: List<Marker>? = null


    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (buttonView.id) {
            R.id.ck_box_b -> {
                // 通行车流量
                aMap!!.isTrafficEnabled = isChecked
                view!!.findViewById<CheckBox>(R.id.ck_box_b).isChecked = false
            }
            R.id.ck_box_c -> {
                view!!.findViewById<CheckBox>(R.id.ck_box_b).isChecked = false
                //有车辆类型选中时才刷新车辆
                if (view!!.findViewById<CheckBox>(R.id.carty_task).isChecked
                    || view!!.findViewById<CheckBox>(R.id.carty_online).isChecked
                    || view!!.findViewById<CheckBox>(R.id.carty_all).isChecked
                ) {
                    getMapAllCar()
                }
            }
            R.id.ck_box_d -> {
                view!!.findViewById<CheckBox>(R.id.ck_box_b).isChecked = false
                //有车辆类型选中时才刷新车辆
                if (view!!.findViewById<CheckBox>(R.id.carty_task).isChecked
                    || view!!.findViewById<CheckBox>(R.id.carty_online).isChecked
                    || view!!.findViewById<CheckBox>(R.id.carty_all).isChecked
                ) {
                    getMapAllCar()
                }
            }
            R.id.ck_task ->
                if (isChecked) {
                    view!!.findViewById<LinearLayout>(R.id.car_type_lay).setVisibility(View.VISIBLE)
                    val fadeIn = ObjectAnimator.ofFloat(
                        view!!.findViewById<LinearLayout>(R.id.car_type_lay),
                        "alpha",
                        0f,
                        1f
                    )
                    val animatorSet1 = AnimatorSet()
                    animatorSet1.playTogether(fadeIn)
                    animatorSet1.setDuration(500)
                    animatorSet1.start()

                } else {
                    val fadeOut = ObjectAnimator.ofFloat(
                        view!!.findViewById<LinearLayout>(R.id.car_type_lay),
                        "alpha",
                        1f,
                        0f
                    )
                    val animatorSet1 = AnimatorSet()
                    animatorSet1.playTogether(fadeOut)
                    animatorSet1.setDuration(500)
                    animatorSet1.start()
                    Handler().postDelayed(object : Runnable {
                        public override fun run() {
                            view!!.findViewById<LinearLayout>(R.id.car_type_lay).setVisibility(View.GONE)
                        }
                    }, 500)

                }
            R.id.ck_box_f -> {             //全部医院
                view!!.findViewById<CheckBox>(R.id.ck_box_b).isChecked = false
                if (isLoc()) {
                    if (isChecked) {
                        getAllHospital()
                    } else {
                        for (i in HomarketList!!.indices) {
                            HomarketList!![i].remove()
                        }
                    }
                }
            }
            R.id.ck_box_h -> {             //全部抢救人员
                view!!.findViewById<CheckBox>(R.id.ck_box_b).isChecked = false
                if (isLoc()) {
                    if (isChecked) {
                        getAllPer()
                    } else {
                        for (i in PermarketList!!.indices) {
                            PermarketList!![i].remove()
                        }
                    }
                }
            }
            R.id.ck_box_i -> {
                view!!.findViewById<CheckBox>(R.id.ck_box_b).isChecked = false
                if (isLoc()) {
                    if (isChecked) {
                        getAllSingle()
                    } else {
                        for (i in SinmarketList!!.indices) {
                            SinmarketList!![i].remove()
                        }
                    }
                }
            }

            else -> {
            }
        }
    }


    private fun isLoc(): Boolean {
        return if (myLocation == null) {
            ToastUtil.show("定位失败请检查网络")
            false
        } else {
            true
        }
    }
}
