package cn.brinotor.zzphe.mobile.doctor.ui.map

import android.view.View
import android.widget.AdapterView
import android.widget.CompoundButton
import android.widget.RadioGroup
import butterknife.OnClick
import cn.brinotor.zzphe.mobile.doctor.R
import cn.brinotor.zzphe.mobile.doctor.base.BaseFragment
import cn.brinotor.zzphe.mobile.doctor.bean.MapSidebarListData
import cn.brinotor.zzphe.mobile.doctor.ui.adapter.MapCarListAdapter
import cn.brinotor.zzphe.mobile.doctor.ui.navigation.MapSearchDialogFragment
import cn.brinotor.zzphe.mobile.doctor.ui.view.MyPopupImply
import cn.brinotor.zzphe.mobile.doctor.util.ToastUtil
import com.amap.api.location.AMapLocationListener
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.LocationSource
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import kotlinx.android.synthetic.main.fragment_map.*

// This file shows part 3 of the MapFragment class. It holds the click handling for the
// map screen's buttons, search box, car-type filters and sidebar list.
// Members used here and declared elsewhere in the class:
//   private fun searchSidebarList(searchContent: String)
//   private fun hideListLayout()
//   private fun showListLayout()
//   fun getMapAllCar()
class MapFragment : BaseFragment(), LocationSource,
    AMapLocationListener, RadioGroup.OnCheckedChangeListener, CompoundButton.OnCheckedChangeListener,
    AMap.OnMarkerClickListener, AdapterView.OnItemClickListener {

    private var aMap: AMap? = null
    private lateinit var CarmarketList: MutableList<Marker>

    private var popupImply: MyPopupImply? = null
    private var  myLocation: LatLng? = null
    private lateinit var ckCarList: MutableList<MapSidebarListData>
    private lateinit var newMapCarListAdapter: MapCarListAdapter


    @OnClick(R.id.ll_my_loc, R.id.map_car_del, R.id.vi_dis_layout, R.id.map_per_del, R.id.vi_dis_layout_per,
        R.id.map_hos_del, R.id.vi_dis_layout_hos, R.id.carty_task_te, R.id.carty_online_te, R.id.carty_all_te,
            R.id.carty_task, R.id.carty_online, R.id.carty_all, R.id.ll_sidebar, R.id.close_lay, R.id.bt_search, R.id.tv_direct_navigation, R.id.bt_remove)
    fun onViewClicked(view: View) {
        when (view.id) {

            R.id.bt_remove -> {
                et_search.setText("")
            }

            R.id.bt_search -> {
                searchSidebarList(et_search.text.toString().trim())
            }

            R.id.iv_map_hospital_navigation -> {
                if (popupImply == null) {
                    popupImply = MyPopupImply(activity)
                }
                popupImply!!.show(iv_map_hospital_navigation)
            }
            R.id.tv_direct_navigation->{
                var mapSearchDialogFragment = MapSearchDialogFragment.newInstance("",
                    MapSearchDialogFragment.DIRECT_NAVIGATION)
                mapSearchDialogFragment.show(childFragmentManager, TAG)
            }

            R.id.ll_my_loc -> {
                if (myLocation == null) {
                    ToastUtil.show("定位失败请检查网络")
                } else {
                    //用于移动到我的当前位置
                    val poi = LatLng(myLocation!!.latitude, myLocation!!.longitude)
                    val mCameraUpdate =
                        CameraUpdateFactory.newCameraPosition(
                            CameraPosition(
                                poi,
                                18f,
                                0f,
                                0f
                            )
                        )
                    aMap!!.animateCamera(mCameraUpdate, 300, null)
                }
            }

            R.id.vi_dis_layout ->
                re_map_car_layout.visibility = View.GONE

            R.id.vi_dis_layout_hos ->
                re_map_hos_layout.visibility = View.GONE

            R.id.vi_dis_layout_per ->
                re_map_per_layout.visibility = View.GONE

            R.id.carty_all -> {
                //显示全部车辆
                if (carty_all.isChecked) {
                    ck_box_b.setBackgroundResource(R.mipmap.icon_mapall_car)
                    //全部车辆文字高亮
                    carty_all_te.setTextColor(resources.getColor(R.color.wh_blue))
                    //都不选中
                    carty_task_te.setTextColor(resources.getColor(R.color.black))
                    //在线车辆
                    carty_online_te.setTextColor(resources.getColor(R.color.black))
                    //全部车辆
                    getMapAllCar()
                    ck_box_b.isChecked = false
                    carty_task.isChecked = false
                    carty_online.isChecked = false
                } else {
                    hideListLayout()
                    //清空列表
                    ckCarList.clear()
                    for (i in ckCarList.indices) {
                        ckCarList[i].state = 0
                    }
                    newMapCarListAdapter.setList(ckCarList)
                    newMapCarListAdapter.notifyDataSetChanged()
                    //隐藏地图标点
                    ck_box_b.isChecked = false
                    ck_box_b.setBackgroundResource(R.mipmap.icon_mapbt_b)
                    carty_all_te.setTextColor(resources.getColor(R.color.black))
                    for (i in CarmarketList.indices) {
                        CarmarketList[i].remove()
                    }
                }
            }
            R.id.carty_all_te -> {
                carty_all.isChecked = !carty_all.isChecked
                if (carty_all.isChecked) {
                    ck_box_b.setBackgroundResource(R.mipmap.icon_mapall_car)
                    //全部车辆文字高亮
                    carty_all_te.setTextColor(resources.getColor(R.color.wh_blue))
                    //都不选中
                    carty_task_te.setTextColor(resources.getColor(R.color.black))
                    //在线车辆
                    carty_online_te.setTextColor(resources.getColor(R.color.black))
                    //全部车辆
                    getMapAllCar()
                    ck_box_b.isChecked = false
                    carty_task.isChecked = false
                    carty_online.isChecked = false
                } else {
                    hideListLayout()
                    //清空列表
                    ckCarList.clear()
                    for (i in ckCarList.indices) {
                        ckCarList[i].state = 0
                    }
                    newMapCarListAdapter.setList(ckCarList)
                    newMapCarListAdapter.notifyDataSetChanged()
                    ck_box_b.isChecked = false
                    ck_box_b.setBackgroundResource(R.mipmap.icon_mapbt_b)
                    carty_all_te.setTextColor(resources.getColor(R.color.black))
                    for (i in CarmarketList.indices) {
                        CarmarketList[i].remove()
                    }
                }

            }
            R.id.carty_online -> {
                //显示在线车辆
                if (carty_online.isChecked) {
                    ck_box_b.setBackgroundResource(R.mipmap.icon_maponline_car)
                    //在线车辆文字高亮
                    carty_task_te.setTextColor(resources.getColor(R.color.black))
                    carty_online_te.setTextColor(resources.getColor(R.color.wh_blue))
                    carty_all_te.setTextColor(resources.getColor(R.color.black))
                    getMapAllCar()
                    ck_box_b.isChecked = false
                    carty_task.isChecked = false
                    carty_all.isChecked = false
                } else {
                    hideListLayout()
                    //清空列表
                    ckCarList.clear()
                    for (i in ckCarList.indices) {
                        ckCarList[i].state = 0
                    }
                    newMapCarListAdapter.setList(ckCarList)
                    newMapCarListAdapter.notifyDataSetChanged()
                    ck_box_b.isChecked = false
                    ck_box_b.setBackgroundResource(R.mipmap.icon_mapbt_b)
                    carty_online_te.setTextColor(resources.getColor(R.color.black))
                    //隐藏地图标点
                    for (i in CarmarketList.indices) {
                        CarmarketList[i].remove()
                    }
                }
            }
            R.id.carty_online_te -> {
                carty_online.isChecked = !carty_online.isChecked
                if (carty_online.isChecked) {
                    ck_box_b.setBackgroundResource(R.mipmap.icon_maponline_car)
                    //在线车辆文字高亮
                    carty_task_te.setTextColor(resources.getColor(R.color.black))
                    carty_online_te.setTextColor(resources.getColor(R.color.wh_blue))
                    carty_all_te.setTextColor(resources.getColor(R.color.black))
                    getMapAllCar()
                    ck_box_b.isChecked = false
                    carty_task.isChecked = false
                    carty_all.isChecked = false
                } else {
                    hideListLayout()
                    //清空列表
                    ckCarList.clear()
                    for (i in ckCarList.indices) {
                        ckCarList[i].state = 0
                    }
                    newMapCarListAdapter.setList(ckCarList)
                    newMapCarListAdapter.notifyDataSetChanged()
                    ck_box_b.isChecked = false
                    ck_box_b.setBackgroundResource(R.mipmap.icon_mapbt_b)
                    carty_online_te.setTextColor(resources.getColor(R.color.black))
                    //隐藏地图标点
                    for (i in CarmarketList.indices) {
                        CarmarketList[i].remove()
                    }
                }
            }
            R.id.carty_task -> {
                //显示任务车辆
                if (carty_task.isChecked) {
                    ck_box_b.setBackgroundResource(R.mipmap.icon_maptask_car)
                    //都不选中
                    carty_all_te.setTextColor(resources.getColor(R.color.black))

                    //在线车辆
                    carty_online_te.setTextColor(resources.getColor(R.color.black))

                    //任务车辆文字高亮
                    carty_task_te.setTextColor(resources.getColor(R.color.wh_blue))
                    //获取到每辆车的坐标,并进行标点
                    getMapAllCar()
                    ck_box_b.isChecked = false
                    carty_online.isChecked = false
                    carty_all.isChecked = false

                } else {
                    hideListLayout()
                    //清空列表
                    ckCarList.clear()
                    for (i in ckCarList.indices) {
                        ckCarList[i].state = 0
                    }
                    newMapCarListAdapter.setList(ckCarList)
                    newMapCarListAdapter.notifyDataSetChanged()
                    ck_box_b.isChecked = false
                    carty_task_te.setTextColor(resources.getColor(R.color.black))
                    ck_box_b.setBackgroundResource(R.mipmap.icon_mapbt_b)
                    //隐藏地图标点
                    for (i in CarmarketList.indices) {
                        CarmarketList[i].remove()
                    }
                }
            }
            R.id.carty_task_te -> {
                carty_task.isChecked = !carty_task.isChecked
                if (carty_task.isChecked) {
                    ck_box_b.setBackgroundResource(R.mipmap.icon_maptask_car)
                    //都不选中
                    carty_all_te.setTextColor(resources.getColor(R.color.black))

                    //在线车辆
                    carty_online_te.setTextColor(resources.getColor(R.color.black))

                    //任务车辆文字高亮
                    carty_task_te.setTextColor(resources.getColor(R.color.wh_blue))
                    //获取到每辆车的坐标,并进行标点
                    getMapAllCar()
                    ck_box_b.isChecked = false
                    carty_online.isChecked = false
                    carty_all.isChecked = false

                } else {
                    hideListLayout()
                    //清空列表
                    ckCarList.clear()
                    for (i in ckCarList.indices) {
                        ckCarList[i].state = 0
                    }
                    newMapCarListAdapter.setList(ckCarList)
                    newMapCarListAdapter.notifyDataSetChanged()
                    ck_box_b.isChecked = false
                    carty_task_te.setTextColor(resources.getColor(R.color.black))
                    ck_box_b.setBackgroundResource(R.mipmap.icon_mapbt_b)
                    //隐藏地图标点
                    for (i in CarmarketList.indices) {
                        CarmarketList[i].remove()
                    }
                }
            }

            R.id.map_car_del -> re_map_car_layout.visibility = View.GONE
            R.id.map_hos_del -> re_map_hos_layout.visibility = View.GONE
            R.id.map_per_del -> re_map_per_layout.visibility = View.GONE
            R.id.close_lay -> {
                hideListLayout()
            }
            R.id.ll_sidebar -> {
                if (ckCarList.size > 0) {
                    showListLayout()
                } else {
                    ToastUtil.show("暂无车辆列表")
                }
            }
        }
    }

    companion object {
        private val TAG: String = MapFragment::class.java.simpleName
    }
}
