package cn.brinotor.zzphe.mobile.doctor.ui.map

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.CompoundButton
import android.widget.RadioGroup
import androidx.recyclerview.widget.LinearLayoutManager
import cn.brinotor.zzphe.mobile.doctor.R
import cn.brinotor.zzphe.mobile.doctor.base.BaseFragment
import cn.brinotor.zzphe.mobile.doctor.bean.AllTaskCarBean
import cn.brinotor.zzphe.mobile.doctor.bean.MapDic
import cn.brinotor.zzphe.mobile.doctor.bean.MapHosBean
import cn.brinotor.zzphe.mobile.doctor.bean.MapMarkerBean
import cn.brinotor.zzphe.mobile.doctor.bean.MapPerBean
import cn.brinotor.zzphe.mobile.doctor.bean.MapSidebarListData
import cn.brinotor.zzphe.mobile.doctor.bean.UnitsBean
import cn.brinotor.zzphe.mobile.doctor.config.Common
import cn.brinotor.zzphe.mobile.doctor.ui.adapter.MapCarListAdapter
import cn.brinotor.zzphe.mobile.doctor.ui.navigation.BrainHospitalDialog
import cn.brinotor.zzphe.mobile.doctor.ui.view.MyPopupImply
import cn.brinotor.zzphe.mobile.doctor.util.AppAccountUtil
import cn.brinotor.zzphe.mobile.doctor.util.AppContext
import cn.brinotor.zzphe.mobile.doctor.util.RxUtils
import cn.brinotor.zzphe.mobile.doctor.util.SpUtil
import cn.brinotor.zzphe.mobile.doctor.util.ToastUtil
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.CoordinateConverter
import com.amap.api.maps.LocationSource
import com.amap.api.maps.UiSettings
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MyLocationStyle
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorsalix.apollo.core.annotations.Receive
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.reactivex.observers.ResourceObserver
import kotlinx.android.synthetic.main.fragment_map.*
import java.util.ArrayList
import java.util.Timer

@SuppressLint("SetTextI18n", "NonConstantResourceId")
class MapFragment(private val layoutId: Int = R.layout.fragment_map) : BaseFragment(),
    LocationSource,
    AMapLocationListener, RadioGroup.OnCheckedChangeListener, CompoundButton.OnCheckedChangeListener,
    AMap.OnMarkerClickListener, AdapterView.OnItemClickListener {

    companion object {
        val TAG: String = MapFragment::class.java.simpleName

        @JvmStatic
        fun newInstance(): MapFragment {
            val args = Bundle()
            val fragment = MapFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private var aMap: AMap? = null

    /**
     * 初始化高德定位
     */
    private var mlocationClient: AMapLocationClient? = null
    private var mMapDic: MapDic? = null

    private var mUiSettings: UiSettings? = null//UI设置类
    private var mListener: LocationSource.OnLocationChangedListener? = null
    private var mLocationOption: AMapLocationClientOption? = null

    private var HomarketList: MutableList<Marker> = mutableListOf()//脑卒中
    private var PermarketList: MutableList<Marker> = mutableListOf()//人员
    private var CarmarketList: MutableList<Marker> = mutableListOf()//车
    private var SinmarketList: MutableList<Marker> = mutableListOf()//急救站

    private var mAllTaskCarBean: AllTaskCarBean? = null//车辆信息(所有车辆)
    private var allpeBean: MapPerBean? = null//救护人员信息(所有救护人员)

    private var popupImply: MyPopupImply? = null//popupwindow
    private var myLocation: LatLng? = null//当前位置
    private var timer: Timer? = null//定时任务

    private var mMapAllHos: MapHosBean? = null//医院
    private var mMapAllHosTest: MapHosBean? = null
    private var mMapAllCar: MapMarkerBean? = null//车
    private var mMapAllPer: MapMarkerBean? = null//人
    private var mMapAllSin: MapMarkerBean? = null//急救站

    private var mUnitsBean : UnitsBean? = null//单位信息

    private var newMapCarListAdapter = MapCarListAdapter(ArrayList())
    private var ckCarList: MutableList<MapSidebarListData> = ArrayList() // 实时更新显示的车辆列表
    private var searchCarList: MutableList<MapSidebarListData> = ArrayList() // 搜索结果列表

    override fun getLayoutId(): Int {
        return layoutId
    }

    override fun afterCreate(savedInstanceState: Bundle?) {
        initToolbar()

        mMapView.onCreate(savedInstanceState)
        //初始化AMap对象
        if (this.aMap == null) {
            this.aMap = mMapView.map
        }
        //添加定位图标
        aMap!!.setLocationSource(this)
        // 设置定位监听，以获取实时地理位置
        val myLocationStyle = MyLocationStyle()

        myLocationStyle.strokeColor(Color.TRANSPARENT)
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0))
        myLocationStyle.strokeWidth(1f)


        //设置定位风格
        aMap!!.setMyLocationStyle(myLocationStyle)
        //显示当前位置
        aMap!!.isMyLocationEnabled = true // 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false

        //开启定位图层
        aMap!!.myLocationType = AMap.LOCATION_TYPE_LOCATE//开启定位后的载入模式（初次定位）

        //marker点击事件
        aMap!!.setOnMarkerClickListener(this)

        //地图类型选择
        rg_map_type.setOnCheckedChangeListener(this)
        rg_map_type.check(R.id.rb_map_typea)
        // 控制缩放按钮是否显示
        mUiSettings = aMap!!.uiSettings
        mUiSettings!!.isZoomControlsEnabled = false

        aMap!!.moveCamera(CameraUpdateFactory.zoomTo(18f))

        initListener()
        initRecyclerView()
        getDic()
        getAllTaskCar()
        getTeHospital()
        getPeState()
        //首次进入加载全部数据
        carty_all.performClick()
        val activity = requireActivity()
        if (AppAccountUtil.isLogin(activity, false)) {
            getPerState()
        }
        ll_hospital_status_bar.visibility = View.VISIBLE

        val type = SpUtil.getInt("user_info_type", 0)
        if (type == 1) {
            map_to_video.visibility = View.GONE
        }
    }

    /**
     * 选择绿通
     */
    @Receive("map_hospital_type")
    fun hospitalTypeSelection(type: Int) {
        BrainHospitalDialog.newInstance(type).show(childFragmentManager, TAG)
    }

    /**
     * 初始化标题栏
     */
    private fun initToolbar() {

    }


    private fun initRecyclerView() {
        val layoutManager2 = LinearLayoutManager(AppContext.get())
        recyclerview.layoutManager = layoutManager2
        recyclerview.adapter = newMapCarListAdapter
        newMapCarListAdapter.addChildClickViewIds(R.id.ll_item) // 设置需要点击的子控件id
        newMapCarListAdapter.setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                val dataBean = adapter.data[position] as MapMarkerBean.ContentBean.DataBean
                when (view.id) {
                    R.id.ll_item -> {
                        // 点击，移动地理位置
                        if (dataBean.geoJsonPoint != null && dataBean.geoJsonPoint.x != 0.0) {
                            val mConverter = CoordinateConverter(activity)
                            // CoordType.GPS 待转换坐标类型
                            mConverter.from(CoordinateConverter.CoordType.GPS)
                            // sourceLatLng待转换坐标点 LatLng类型
                            mConverter.coord(LatLng(dataBean.geoJsonPoint.y, dataBean.geoJsonPoint.x))
                            // 执行转换操作
                            val desLatLng = mConverter.convert()
                            val mCameraUpdate = CameraUpdateFactory.newCameraPosition(CameraPosition(desLatLng, 18f, 30f, 0f))
                            aMap!!.animateCamera(mCameraUpdate, 1000, null)
                        } else {
                            ToastUtil.show("该车辆暂无位置")
                        }
                    }
                }
            }
        })
    }

    @SuppressLint("CheckResult")
    private fun initListener() {
        ck_box_a.setOnCheckedChangeListener(this)
        ck_box_b.setOnCheckedChangeListener(this)
        ck_box_c.setOnCheckedChangeListener(this)
        ck_box_d.setOnCheckedChangeListener(this)
        ck_box_e.setOnCheckedChangeListener(this)
        ck_box_f.setOnCheckedChangeListener(this)
        ck_box_sin.setOnCheckedChangeListener(this)
        et_search.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int,
                                           after: Int) {
                Log.e("输入前确认执行该方法", "开始输入")

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int,
                                       count: Int) {
                Log.e("输入过程中执行该方法", "文字变化")

            }

            override fun afterTextChanged(s: Editable?) {
                Log.e("输入结束执行该方法", "输入结束")
                searchSidebarList(s.toString().toUpperCase())
            }
        })
    }

    /**
     * 搜索侧边栏
     */
    private fun searchSidebarList(searchContent: String) {
        if (TextUtils.isEmpty(searchContent)) {
            newMapCarListAdapter.setList(ckCarList)
        } else {
            searchCarList.clear()
            for (i in ckCarList.indices) {
                val item = ckCarList[i]
                val mState = item.state
                if (mState == 0) {
                    val myName = item.stName + " \n " + item.name
                    compareAndAddData(item, searchContent, myName)
                } else if (mState == 1) {
                    val myName = item.stName
                    compareAndAddData(item, searchContent, myName)
                } else {
                    val myName = item.name
                    compareAndAddData(item, searchContent, myName)
                }
            }
            newMapCarListAdapter.setList(searchCarList)
            newMapCarListAdapter.notifyDataSetChanged()
        }
    }

    /**
     * 消息接收通道（登录成功后关闭定时任务）
     */
    @Receive("app_login_successful")
    fun shopTi() {
        timer!!.cancel()
        timer = null
    }

    /**
     * 循环调用，30s 1 次
     */
    private fun getPeState() {
        val observable = RxUtils.countDownMillisecond(30000)
        bind(observable).subscribeWith(object : ResourceObserver<Any?>() {
            override fun onNext(o: Any) {
                onNext(o as Int)
            }

            override fun onError(e: Throwable) {}
            override fun onComplete() {
                val activity = requireActivity()
                if (AppAccountUtil.isLogin(activity, false)) {
                    getPerState()
                }
                getPeState()
            }

            fun onNext(t: Int) {}
        })
    }

    private fun getDic() {
        dataLayer!!.commonDataSource!!
            .getDic("true")
            .bind()
            .subscribe(object : Observer<MapDic> {
                override fun onSubscribe(d: Disposable) {}
                override fun onNext(bean: MapDic) {
                    if (Common.SUCCESS == bean.code) {
                        mMapDic = bean
                    } else {
                        val msg = bean.msg
                        ToastUtil.show(msg)
                    }
                }

                override fun onError(e: Throwable) {}
                override fun onComplete() {}
            })
    }

    /**
     * 获取所有车辆信息
     */
    private fun getAllTaskCar() {
        dataLayer!!.commonDataSource!!
                .allTaskCar
                .bind()
                .subscribe(object : Observer<AllTaskCarBean> {
                    override fun onSubscribe(d: Disposable) {}
                    override fun onNext(bean: AllTaskCarBean) {
                        if (Common.SUCCESS == bean.code) {
                            if (bean.content.data.size > 0) {
                                mAllTaskCarBean = bean
                            }
                        }
                    }

                    override fun onError(e: Throwable) {}
                    override fun onComplete() {}
                })
    }

}
