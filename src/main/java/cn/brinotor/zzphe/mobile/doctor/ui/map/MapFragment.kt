/*
 * Shows an AMap map with the user's own location plus vehicles, staff, first-aid units and
 * hospitals drawn as custom view markers, and a sidebar list of the plotted vehicles that can be
 * filtered by text. afterCreate sets up the map, listeners and list, then starts background loads
 * (dictionary, task vehicles, hospital names) whose results sit in fields until marker building or
 * marker clicks consult them. Each layer load is a two-step chain: fetch the IDs (org staff,
 * units, vehicle numbers), join them with commas, then fetch positions, convert GPS to AMap
 * coordinates, add markers to that layer's list and fit the camera to them. Marker clicks dispatch
 * on the marker title and look the cached bean up again by the snippet to fill a detail panel. A
 * 30-second countdown refreshes staff state and vehicle counts, rescheduling itself until the
 * fragment no longer has an activity.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.map

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import butterknife.OnClick
import cn.brinotor.zzphe.mobile.doctor.R
import cn.brinotor.zzphe.mobile.doctor.base.BaseFragment
import cn.brinotor.zzphe.mobile.doctor.bean.AllCarBean
import cn.brinotor.zzphe.mobile.doctor.bean.AllTaskCarBean
import cn.brinotor.zzphe.mobile.doctor.bean.CarAlarmBean
import cn.brinotor.zzphe.mobile.doctor.bean.CarImBean
import cn.brinotor.zzphe.mobile.doctor.bean.MapCarNumBean
import cn.brinotor.zzphe.mobile.doctor.bean.MapDic
import cn.brinotor.zzphe.mobile.doctor.bean.MapHosBean
import cn.brinotor.zzphe.mobile.doctor.bean.MapMarkerBean
import cn.brinotor.zzphe.mobile.doctor.bean.MapPerBean
import cn.brinotor.zzphe.mobile.doctor.bean.MapSidebarListData
import cn.brinotor.zzphe.mobile.doctor.bean.MapTaskDet
import cn.brinotor.zzphe.mobile.doctor.bean.UnitsBean
import cn.brinotor.zzphe.mobile.doctor.bean.UsRyBean
import cn.brinotor.zzphe.mobile.doctor.bean.body.AlarmBody
import cn.brinotor.zzphe.mobile.doctor.bean.body.GetAllCarBody
import cn.brinotor.zzphe.mobile.doctor.config.Common
import cn.brinotor.zzphe.mobile.doctor.ui.adapter.MapCarListAdapter
import cn.brinotor.zzphe.mobile.doctor.ui.navigation.BrainHospitalDialog
import cn.brinotor.zzphe.mobile.doctor.ui.navigation.MapSearchDialogFragment
import cn.brinotor.zzphe.mobile.doctor.ui.view.MyPopupImply
import cn.brinotor.zzphe.mobile.doctor.util.AppAccountUtil
import cn.brinotor.zzphe.mobile.doctor.util.AppContext
import cn.brinotor.zzphe.mobile.doctor.util.L
import cn.brinotor.zzphe.mobile.doctor.util.RxUtils
import cn.brinotor.zzphe.mobile.doctor.util.SpUtil
import cn.brinotor.zzphe.mobile.doctor.util.ToastUtil
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdate
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.CoordinateConverter
import com.amap.api.maps.LocationSource
import com.amap.api.maps.TextureMapView
import com.amap.api.maps.UiSettings
import com.amap.api.maps.model.BitmapDescriptor
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.LatLngBounds
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.MyLocationStyle
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorsalix.apollo.core.Apollo
import com.lorsalix.apollo.core.annotations.Receive
import config.FlavorConfig
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.reactivex.observers.ResourceObserver
import io.rong.imkit.RongIM
import io.rong.imlib.model.Conversation
import kotlinx.android.synthetic.main.fragment_map.*
import java.util.ArrayList
import java.util.Timer

/**
 * Acts as the map's LocationSource, so the location layer gets fixes from this fragment's own
 * AMapLocationClient rather than its built-in one. It is also the listener for the layer
 * checkboxes, the map-type radio group and marker clicks. layoutId defaults to the map layout and
 * is what getLayoutId hands to BaseFragment.
 */
@SuppressLint("SetTextI18n", "NonConstantResourceId")
class MapFragment(private val layoutId: Int = R.layout.fragment_map) : BaseFragment(),
    LocationSource,
    AMapLocationListener, RadioGroup.OnCheckedChangeListener, CompoundButton.OnCheckedChangeListener,
    AMap.OnMarkerClickListener, AdapterView.OnItemClickListener {

    companion object {
        /**
         * Used as the fragment tag when dialogs are shown on childFragmentManager.
         */
        val TAG: String = MapFragment::class.java.simpleName

        @JvmStatic
        fun newInstance(): MapFragment {
            // The Bundle stays empty; nothing in this class reads arguments back.
            val args = Bundle()
            val fragment = MapFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Assigned once in afterCreate from mMapView and then dereferenced with !! everywhere, so any
     * method touching the map must run after afterCreate.
     */
    private var aMap: AMap? = null

    /**
     * 初始化高德定位
     */
    private var mlocationClient: AMapLocationClient? = null
    /**
     * Dictionary entries from getDic, matched by dictCode and dataCode. While it is null, getPos
     * returns an empty string.
     */
    private var mMapDic: MapDic? = null

    private var mUiSettings: UiSettings? = null//UI设置类
    /**
     * Set by activate and cleared by deactivate; onLocationChanged forwards fixes to the map only
     * while it is non-null.
     */
    private var mListener: LocationSource.OnLocationChangedListener? = null
    private var mLocationOption: AMapLocationClientOption? = null

    /**
     * One marker list per layer, filled as markers are added, so the matching toggle can take that
     * layer's markers off the map with Marker.remove.
     */
    private var HomarketList: MutableList<Marker> = mutableListOf()//脑卒中
    private var PermarketList: MutableList<Marker> = mutableListOf()//人员
    private var CarmarketList: MutableList<Marker> = mutableListOf()//车
    private var SinmarketList: MutableList<Marker> = mutableListOf()//急救站

    /**
     * Kept only when the response has at least one entry; getCarIsTask compares a car's name with
     * each entry's no field.
     */
    private var mAllTaskCarBean: AllTaskCarBean? = null//车辆信息(所有车辆)
    /**
     * Staff list from getAllPer; getIdc searches it to turn an account id into the id used in the
     * avatar URL.
     */
    private var allpeBean: MapPerBean? = null//救护人员信息(所有救护人员)

    private var popupImply: MyPopupImply? = null//popupwindow
    /**
     * Last successful fix from onLocationChanged. isLoc and the my-location button refuse to act
     * while it is null.
     */
    private var myLocation: LatLng? = null//当前位置
    private var timer: Timer? = null//定时任务

    /**
     * Hospital layer data from getAllHospital; getHospitalData finds the clicked hospital by
     * shortName here.
     */
    private var mMapAllHos: MapHosBean? = null//医院
    /**
     * Loaded once at start by getTeHospital, separately from the hospital layer, so getStName can
     * shorten department names even when hospital markers are off.
     */
    private var mMapAllHosTest: MapHosBean? = null
    /**
     * Each of these three holds the last non-empty location response of its layer. Markers for a
     * layer are added only after its bean is set, and click handlers search the bean by the marker
     * snippet.
     */
    private var mMapAllCar: MapMarkerBean? = null//车
    private var mMapAllPer: MapMarkerBean? = null//人
    private var mMapAllSin: MapMarkerBean? = null//急救站

    /**
     * Units from getAllSingle; getSinIdc maps a unit's acctId to its userId for the avatar URL.
     */
    private var mUnitsBean : UnitsBean? = null//单位信息
    private var lproValue = true
    private var lppValue = false
    private var carRyId: String = ""
    private var carTy: String = ""
    private var x = 0.0
    private var y = 0.0

    /**
     * The adapter shows either ckCarList or searchCarList, depending on whether a search query is
     * active.
     */
    private var newMapCarListAdapter = MapCarListAdapter(ArrayList())
    /**
     * Rebuilt on every car reload in getMapAllCarPoi and emptied when a car-type filter is
     * switched off. It is the source for text search and for onItemClick positions.
     */
    private var ckCarList: MutableList<MapSidebarListData> = ArrayList() // 实时更新显示的车辆列表
    /**
     * Cleared and refilled on every non-empty query, so it holds only the latest result.
     */
    private var searchCarList: MutableList<MapSidebarListData> = ArrayList() // 搜索结果列表

    override fun getLayoutId(): Int {
        return layoutId
    }

    override fun afterCreate(savedInstanceState: Bundle?) {
        initToolbar()

        // The TextureMapView must receive onCreate with the saved state before its map is read;
        // onResume, onPause and onDestroyView pass on the other lifecycle calls.
        mMapView.onCreate(savedInstanceState)
        //初始化AMap对象
        if (this.aMap == null) {
            // Setting the location source before enabling the location layer lets AMap call
            // activate on this fragment when the layer turns on.
            this.aMap = mMapView.map
        }
        //添加定位图标
        aMap!!.setLocationSource(this)
        // 设置定位监听，以获取实时地理位置
        val myLocationStyle = MyLocationStyle()

        // A transparent stroke and a zero-alpha fill hide the accuracy circle around the location
        // dot, so only the dot itself is drawn.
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
        // Checking the first radio button runs onCheckedChanged(RadioGroup), so the normal map
        // type is applied through the same path as a user tap.
        rg_map_type.check(R.id.rb_map_typea)
        // 控制缩放按钮是否显示
        mUiSettings = aMap!!.uiSettings
        // Hides AMap's built-in zoom buttons.
        mUiSettings!!.isZoomControlsEnabled = false

        // Starts at zoom 18, the same level used by the marker-click, list-click and my-location
        // camera moves.
        aMap!!.moveCamera(CameraUpdateFactory.zoomTo(18f))

        // Listeners and the list are wired before any load, because the loads below and the first
        // car load report into these views.
        initListener()
        initRecyclerView()
        // getDic, getAllTaskCar and getTeHospital are asynchronous. The first car load triggered
        // below can therefore finish before them, in which case task filtering and short
        // department names are not yet applied to that first result.
        getDic()
        getAllTaskCar()
        getTeHospital()
        // Starts the 30-second refresh loop; the first round only runs when its countdown ends.
        getPeState()
        //首次进入加载全部数据
        carty_all.performClick()
        // carty_all was just clicked programmatically, which goes through onViewClicked and loads
        // every vehicle marker on first display. The check here then runs one staff and
        // vehicle-count refresh right away for logged-in users.
        val activity = requireActivity()
        // getPerState reads the stored user's org id, so it is called only when a user is logged
        // in.
        if (AppAccountUtil.isLogin(activity, false)) {
            getPerState()
        }
        ll_hospital_status_bar.visibility = View.VISIBLE

        // A stored user_info_type of 1 hides the video entry in the car panel. Any other value,
        // including the default 0 when the key is absent, keeps it.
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
        // Runs when an Apollo event tagged map_hospital_type is emitted. The int payload is passed
        // unchanged to the dialog, which is shown on the child fragment manager so it belongs to
        // this fragment.
        BrainHospitalDialog.newInstance(type).show(childFragmentManager, TAG)
    }

    /**
     * 初始化标题栏
     */
    private fun initToolbar() {

    }


    /**
     * The item click here moves the camera the same way onItemClick does. It casts each item to
     * MapMarkerBean.ContentBean.DataBean, so the MapSidebarListData items built by dataConversion
     * must be of that type for the cast to succeed.
     */
    private fun initRecyclerView() {
        val layoutManager2 = LinearLayoutManager(AppContext.get())
        recyclerview.layoutManager = layoutManager2
        recyclerview.adapter = newMapCarListAdapter
        // Only taps on ll_item inside a row reach the child click listener below.
        newMapCarListAdapter.addChildClickViewIds(R.id.ll_item) // 设置需要点击的子控件id
        newMapCarListAdapter.setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // adapter.data is whatever list was last given to setList, so during a search the
                // position refers to searchCarList, not ckCarList.
                val dataBean = adapter.data[position] as MapMarkerBean.ContentBean.DataBean
                when (view.id) {
                    R.id.ll_item -> {
                        // 点击，移动地理位置
                        if (dataBean.geoJsonPoint != null && dataBean.geoJsonPoint.x != 0.0) {
                            // Server points are GPS coordinates. CoordinateConverter maps them
                            // into AMap's coordinate system, so the camera lands where the marker
                            // was drawn.
                            val mConverter = CoordinateConverter(activity)
                            // CoordType.GPS 待转换坐标类型
                            mConverter.from(CoordinateConverter.CoordType.GPS)
                            // sourceLatLng待转换坐标点 LatLng类型
                            mConverter.coord(LatLng(dataBean.geoJsonPoint.y, dataBean.geoJsonPoint.x))
                            // 执行转换操作
                            val desLatLng = mConverter.convert()
                            // CameraPosition(target, zoom 18, tilt 30, bearing 0), animated over
                            // 1000 ms.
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
        // Every layer checkbox shares this fragment's onCheckedChanged, which dispatches on the
        // view id. ck_box_a and ck_box_e have no branch there, so toggling them changes nothing at
        // once; ck_box_e is only read when car markers are next built.
        ck_box_a.setOnCheckedChangeListener(this)
        ck_box_b.setOnCheckedChangeListener(this)
        ck_box_c.setOnCheckedChangeListener(this)
        ck_box_d.setOnCheckedChangeListener(this)
        ck_box_e.setOnCheckedChangeListener(this)
        ck_box_f.setOnCheckedChangeListener(this)
        ck_box_sin.setOnCheckedChangeListener(this)
        ck_box_h.setOnCheckedChangeListener(this)
        ck_task.setOnCheckedChangeListener(this)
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
                // Search runs on every edit using the upper-cased text, so the list filters as the
                // user types. The search button path uses trimmed text without upper-casing.
                searchSidebarList(s.toString().toUpperCase())
            }
        })
    }

    /**
     * 搜索侧边栏
     */
    private fun searchSidebarList(searchContent: String) {
        // An empty query restores the full list by handing ckCarList itself to the adapter,
        // without copying it.
        if (TextUtils.isEmpty(searchContent)) {
            newMapCarListAdapter.setList(ckCarList)
        } else {
            // searchCarList is reused: it is emptied first so results from the previous query do
            // not pile up.
            searchCarList.clear()
            for (i in ckCarList.indices) {
                val item = ckCarList[i]
                // state picks which text is matched, mirroring the marker labels. 0 matches the
                // short department name, " \n " and the vehicle name; 1 matches only the
                // department short name; any other value matches only the vehicle name. For
                // example, with state 1, stName "AB" and name "CD", the query "C" adds nothing.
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
            // The adapter now shows searchCarList, so later adapter positions index into the
            // search result until the query is cleared.
            newMapCarListAdapter.setList(searchCarList)
            newMapCarListAdapter.notifyDataSetChanged()
        }
    }

    /**
     * 消息接收通道（登录成功后关闭定时任务）
     */
    @Receive("app_login_successful")
    fun shopTi() {
        // Runs on the app_login_successful event. The safe call skips cancel when no timer exists,
        // and nulling it makes the cancel happen only once.
        timer?.cancel()
        timer = null
    }

    /**
     * 循环调用，30s 1 次
     */
    private fun getPeState() {
        // The countdown completes after 30000 ms. onComplete then refreshes and calls getPeState
        // again, so the loop is a chain of one-shot countdowns, not a fixed interval.
        val observable = RxUtils.countDownMillisecond(30000)
        bind(observable).subscribeWith(object : ResourceObserver<Any?>() {
            override fun onNext(o: Any) {
                // The Any value is cast to Int and handed to the empty onNext(Int) overload, so
                // ticks are ignored and only completion matters.
                onNext(o as Int)
            }

            override fun onError(e: Throwable) {}
            override fun onComplete() {
                val activity = activity ?: return // the countdown ends on pause: once the map is closed, no more rounds
                if (AppAccountUtil.isLogin(activity, false)) {
                    getPerState()
                }
                // Rescheduling happens whether or not the user is logged in. A logged-out user
                // keeps the loop running, and only the refresh is skipped.
                getPeState()
            }

            fun onNext(t: Int) {}
        })
    }

    /**
     * Loads the code dictionary that getPos reads. A non-success code shows the server message and
     * leaves any earlier mMapDic in place; errors are ignored.
     */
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
        // Loads the vehicles currently on a task. An empty data list or an error leaves the
        // previous bean untouched, so getCarIsTask reports no tasks until one load succeeds.
        dataLayer!!.commonDataSource!!
                .getAllTaskCar()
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


    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (buttonView.id) {
            R.id.ck_box_b -> {
                // 通行车流量
                aMap!!.isTrafficEnabled = isChecked
                view!!.findViewById<CheckBox>(R.id.ck_box_b).isChecked = false
            }
            // ck_box_c and ck_box_d rebuild car markers only when one of the three car-type boxes
            // is checked, because getMapAllCarPoi adds markers only under one of those filters.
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
            // ck_task shows or hides the car-type filter row with a 500 ms alpha fade.
            R.id.ck_task ->
                if (isChecked) {
                    // The row is made visible before the fade-in starts, so the animation is seen
                    // from alpha 0.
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
                    // GONE is applied after the same 500 ms as the fade-out, so the row is removed
                    // from layout only once it has faded.
                    Handler().postDelayed(object : Runnable {
                        public override fun run() {
                            view!!.findViewById<LinearLayout>(R.id.car_type_lay).setVisibility(View.GONE)
                        }
                    }, 500)

                }
            // The hospital, staff and unit layers do nothing without a location fix; isLoc shows a
            // toast instead. Checking reloads the layer and adds markers; unchecking removes that
            // layer's markers from the map. ck_box_f is also read in getMapAllCarPoi, so it
            // changes car labels on the next car reload.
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
            R.id.ck_box_sin -> {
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


    /**
     * Shows a toast and returns false while no successful fix has arrived; otherwise returns true
     * without a toast.
     */
    private fun isLoc(): Boolean {
        return if (myLocation == null) {
            ToastUtil.show("定位失败请检查网络")
            false
        } else {
            true
        }
    }


    @OnClick(R.id.ll_my_loc, R.id.map_car_del, R.id.vi_dis_layout, R.id.map_per_del, R.id.vi_dis_layout_per,
        R.id.map_hos_del, R.id.vi_dis_layout_hos, R.id.carty_task_te, R.id.carty_online_te, R.id.carty_all_te,
            R.id.carty_task, R.id.carty_online, R.id.carty_all, R.id.ll_sidebar, R.id.close_lay, R.id.bt_search, R.id.tv_direct_navigation, R.id.bt_remove, R.id.iv_map_hospital_navigation)
    fun onViewClicked(view: View) {
        when (view.id) {

            R.id.bt_remove -> {
                // Clearing the text fires afterTextChanged with an empty string, which restores
                // the full vehicle list.
                et_search.setText("")
            }

            R.id.bt_search -> {
                // Unlike the text watcher, this path trims the query and does not upper-case it.
                searchSidebarList(et_search.text.toString().trim())
            }

            R.id.iv_map_hospital_navigation -> {
                // The popup is built lazily on first tap and reused, anchored to the navigation
                // icon.
                if (popupImply == null) {
                    popupImply = MyPopupImply(activity)
                }
                popupImply!!.show(iv_map_hospital_navigation)
            }
            R.id.tv_direct_navigation->{
                // Opens the search dialog in direct-navigation mode with an empty initial string.
                var mapSearchDialogFragment = MapSearchDialogFragment.newInstance("",
                    MapSearchDialogFragment.DIRECT_NAVIGATION)
                mapSearchDialogFragment.show(childFragmentManager, TAG)
            }

            R.id.ll_my_loc -> {
                // Without a fix only a toast is shown.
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

            // These three ids close the car, hospital and staff detail panels by setting them to
            // GONE.
            R.id.vi_dis_layout ->
                re_map_car_layout.visibility = View.GONE

            R.id.vi_dis_layout_hos ->
                re_map_hos_layout.visibility = View.GONE

            R.id.vi_dis_layout_per ->
                re_map_per_layout.visibility = View.GONE

            // The three car-type boxes act as one choice. Checking one sets its icon on ck_box_b,
            // highlights its label, reloads cars and unchecks the other two. getMapAllCarPoi reads
            // the box states when its response arrives, not when the request starts. Unchecking
            // hides the sidebar, empties the list, resets the ck_box_b icon and removes the car
            // markers from the map.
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
                    // Handing the emptied ckCarList to the adapter clears the visible sidebar
                    // rows.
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
            // The label flips its box itself, since setting isChecked does not run this click
            // handler. It then repeats the box branch with the new state.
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
            // Same pattern as carty_all, but getMapAllCarPoi plots only cars whose isOnline is
            // true.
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
            // Label counterpart of carty_online: flips the box, then repeats that branch.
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
            // Same pattern, but getMapAllCarPoi plots only cars whose name appears among the task
            // vehicles from getAllTaskCar.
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
            // Label counterpart of carty_task: flips the box, then repeats that branch.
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

            // Close buttons that hide the car, hospital and staff detail panels.
            R.id.map_car_del -> re_map_car_layout.visibility = View.GONE
            R.id.map_hos_del -> re_map_hos_layout.visibility = View.GONE
            R.id.map_per_del -> re_map_per_layout.visibility = View.GONE
            R.id.close_lay -> {
                hideListLayout()
            }
            // The sidebar opens only when the last car reload produced at least one entry;
            // otherwise a toast is shown.
            R.id.ll_sidebar -> {
                if (ckCarList.size > 0) {
                    showListLayout()
                } else {
                    ToastUtil.show("暂无车辆列表")
                }
            }
        }
    }


    /**
     * A case-sensitive substring test; the text watcher passes the query upper-cased and the
     * search button passes it as typed.
     */
    private fun compareAndAddData(item: MapSidebarListData, searchContent: String, myName: String) {
        val status = myName.contains(searchContent)
        if (status) {
            searchCarList.add(item)
        }
    }

    /**
     * Slides the list panel 500 px to the left over 500 ms. After the same delay it hides the
     * panel and slides the op_lay handle back in from -500 px.
     */
    private fun hideListLayout() {
        val trx = ObjectAnimator.ofFloat(
            requireView().findViewById(R.id.le_lay),"translationX",
            *floatArrayOf(0.0f, -500.0f)
        )
        trx.duration = 500
        trx.start()
        Handler().postDelayed({
            requireView().findViewById<LinearLayout>(R.id.le_lay).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.op_lay).visibility = View.VISIBLE
            val trx = ObjectAnimator.ofFloat(
                requireView().findViewById(R.id.op_lay), "translationX",
                *floatArrayOf(-500.0F, 0F)
            )
            trx.duration = 500
            trx.start()
        }, 500)
    }

    /**
     * Reverse of hideListLayout: the panel slides in from -500 px while the handle is hidden at
     * once, with no delay.
     */
    private fun showListLayout() {
        requireView().findViewById<LinearLayout>(R.id.le_lay).visibility = View.VISIBLE
        val trx = ObjectAnimator.ofFloat(requireView().findViewById(R.id.le_lay), "translationX", *floatArrayOf(-500.0F, 0F))
        trx.duration = 500
        trx.start()
        requireView().findViewById<ImageView>(R.id.op_lay).visibility = View.GONE
    }

    /**
     * The map view is destroyed before super.onDestroyView, while the view hierarchy can still be
     * searched for it.
     */
    override fun onDestroyView() {
        if (view?.findViewById<TextureMapView>(R.id.mMapView) != null) view!!.findViewById<TextureMapView>(R.id.mMapView).onDestroy()
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the location client if deactivate has not already done so and set the field to
        // null.
        mlocationClient?.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Forwards resume to the map view so it restarts rendering.
        requireView().findViewById<TextureMapView>(R.id.mMapView).onResume()
    }

    override fun onPause() {
        super.onPause()
        // Forwards pause to the map view.
        requireView().findViewById<TextureMapView>(R.id.mMapView).onPause()
    }

    /**
     * AMap calls this when the location layer is disabled. The client is stopped and destroyed and
     * the field cleared, so the next activate creates a fresh client.
     */
    override fun deactivate() {
        mListener = null
        if (mlocationClient != null) {
            mlocationClient!!.stopLocation()
            mlocationClient!!.onDestroy()
        }
        mlocationClient = null
    }

    /**
     * AMap calls this when the location layer turns on. A client is created only when none exists,
     * set to high-accuracy mode with this fragment as its listener, and started.
     */
    override fun activate(listener: LocationSource.OnLocationChangedListener) {
        mListener = listener
        if (mlocationClient == null) {
            mlocationClient = AMapLocationClient(requireActivity())
            mLocationOption = AMapLocationClientOption()
            mlocationClient!!.setLocationListener(this)
            mLocationOption!!.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
            mlocationClient!!.setLocationOption(mLocationOption)
            mlocationClient!!.startLocation()
        }
    }

    /**
     * An errorCode of 0 marks a successful fix. Failed fixes are dropped, so myLocation keeps the
     * last good position, and nothing is stored while mListener is null.
     */
    override fun onLocationChanged(amapLocation: AMapLocation?) {
        if (mListener != null && amapLocation != null) {
            if (amapLocation.errorCode == 0) {
                mListener!!.onLocationChanged(amapLocation)// 显示系统小蓝点
                myLocation = LatLng(amapLocation.latitude, amapLocation.longitude)
            }
        }
    }

    /**
     * Maps the two radio buttons to normal and satellite map types; other ids are ignored.
     */
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        when (checkedId) {
            R.id.rb_map_typea -> aMap!!.mapType = AMap.MAP_TYPE_NORMAL
            R.id.rb_map_typeb -> aMap!!.mapType = AMap.MAP_TYPE_SATELLITE
        }
    }

    /**
     * Loads the units of the logged-in user's org, taken from the first user info entry. Their
     * acctIds are joined with commas for getAllSinLoc: acctIds 7 and 9 give "7,9," which the
     * substring trims to "7,9". An empty data list skips the position request and shows no toast.
     */
    private fun getAllSingle() {
        val mCommonDataSource = getDataLayer()!!.commonDataSource!!
        bind(mCommonDataSource.getUnits(AppAccountUtil.getUserInfo().content.data[0].org.id.toString()))
            .subscribe(object : Observer<UnitsBean> {
                // The loading indicator is shown on subscribe and hidden on error or completion;
                // getAllSinLoc shows and hides its own.
                override fun onSubscribe(d: Disposable) {
                    showLoad()
                }

                override fun onNext(mResult: UnitsBean) {
                    if (Common.SUCCESS == mResult.code) {
                        if (mResult.content.data.isNotEmpty()) {
                            mUnitsBean = mResult
                            var ids = ""
                            for (i in 0 until mResult.content.data.size) {
                                ids += mResult.content.data[i].acctId.toString() + ","
                            }
                            ids = ids.substring(0, ids.length - 1)
                            getAllSinLoc(ids)
                        }
                    } else {
                        ToastUtil.show(mResult.msg)
                    }
                }

                override fun onError(e: Throwable) {
                    disLoad()
                }

                override fun onComplete() {
                    disLoad()
                }
            })
    }

    /**
     * Fetches unit positions with the "Single" type and draws one marker per unit that has
     * coordinates.
     */
    private fun getAllSinLoc(ids: String) {
        val mCommonDataSource = getDataLayer()!!.commonDataSource!!
        bind(mCommonDataSource.getMapPerAllLoc(ids, "Single")).subscribe(object : Observer<MapMarkerBean> {
            override fun onSubscribe(d: Disposable) {
                showLoad()
            }

            override fun onNext(resultBean: MapMarkerBean) {
                if (Common.SUCCESS == resultBean.code) {
                    if (resultBean.content.data.isNotEmpty()) {
                        // Kept only for a non-empty result; getSinData searches it by the marker
                        // snippet.
                        mMapAllSin = resultBean
                        val boundsBuilder = LatLngBounds.Builder()
                        for (i in resultBean.content.data.indices) {
                            if (resultBean.content.data[i].geoJsonPoint != null) {
                                // An x of exactly 0.0 counts as no position, and that unit gets no
                                // marker and is left out of the camera bounds.
                                if (resultBean.content.data[i].geoJsonPoint.x != 0.0) {
                                    val latLngaa = LatLng(
                                        resultBean.content.data[i].geoJsonPoint.y,
                                        resultBean.content.data[i].geoJsonPoint.x
                                    )
                                    val converter = CoordinateConverter(activity)
                                    converter.from(CoordinateConverter.CoordType.GPS)
                                    converter.coord(latLngaa)
                                    val latLng = converter.convert()

                                    val markerOptions = MarkerOptions()
                                    markerOptions.anchor(0.5f, 0.5f)
                                    markerOptions.position(latLng)
                                    // The title is the item's geoTypes, which onMarkerClick
                                    // matches against "Single", "Car" and "Phone". The snippet is
                                    // the name, used to find the item again on click.
                                    markerOptions.title(resultBean.content.data[i].geoTypes)
                                    markerOptions.snippet(resultBean.content.data[i].name)
                                    // The shared marker layout is inflated per item: the plain
                                    // icon is shown, the rotatable car icon hidden, and the view
                                    // becomes the marker bitmap.
                                    val vi = LayoutInflater.from(activity).inflate(R.layout.item_map_marker, null)
                                    val textView = vi.findViewById<TextView>(R.id.no_se_name)
                                    val imageview = vi.findViewById<ImageView>(R.id.iv_marke_pic)
                                    val imageviewcar = vi.findViewById<ImageView>(R.id.iv_marke_pic_car)
                                    textView.text = resultBean.content.data[i].name
                                    imageview.visibility = View.VISIBLE
                                    imageviewcar.visibility = View.GONE
                                    imageview.setImageResource(R.mipmap.icon_marker_sin)
                                    val bitmap = BitmapDescriptorFactory.fromView(vi)
                                    markerOptions.icon(bitmap)
                                    markerOptions.draggable(false)
                                    SinmarketList.add(aMap!!.addMarker(markerOptions))
                                    boundsBuilder.include(latLng)
                                }
                            }
                        }
                        // Fits the camera to every plotted point with 10 px padding.
                        aMap!!.animateCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), 10))
                    } else {
                        ToastUtil.show(resultBean.msg)
                    }
                }
            }

            override fun onError(e: Throwable) {
                disLoad()
            }

            override fun onComplete() {
                disLoad()
            }
        })
    }


    //获取本机构的所有人员，再查询他们的位置
    private fun getAllPer(){
        // Loads the staff of the first user info entry's org and joins their accountIds with
        // commas for getAllPerLoc. getIdc later searches this list when an avatar URL is built.
        dataLayer!!.commonDataSource!!.getMapPerAll(AppAccountUtil.getUserInfo().content.data[0].org.id.toString())
                .bind()
                .subscribe(object : Observer<MapPerBean> {
                    override fun onSubscribe(d: Disposable) {
                        showLoad()
                    }
                    override fun onNext(resultBean: MapPerBean) {
                        if (Common.SUCCESS == resultBean.code) {
                            if(resultBean.content.data.size > 0){
                                allpeBean = resultBean
                                var ids = ""
                                for (i in resultBean.content.data.indices) {
                                    ids = ids + "" + resultBean.content.data[i].accountId.toString() + ","
                                }
                                ids = ids.substring(0, ids.length - 1)
                                getAllPerLoc(ids)
                            }
                        } else {
                            ToastUtil.show(resultBean.msg)

                        }

                    }

                    override fun onError(e: Throwable) {
                        disLoad()

                    }

                    override fun onComplete() {
                        disLoad()
                    }

                })

    }


    /**
     * Fetches staff positions with the "Phone" type and draws one marker per person with
     * coordinates, using the same layout, title and snippet scheme as the unit layer.
     */
    private fun getAllPerLoc(ids:String) {
        L.e("所有人》》",ids)
        dataLayer!!.commonDataSource!!.getMapPerAllLoc(ids,"Phone")
                .bind()
                .subscribe(object : Observer<MapMarkerBean> {
                    override fun onSubscribe(d: Disposable) {
                        showLoad()
                    }
                    override fun onNext(resultBean: MapMarkerBean) {
                        if (Common.SUCCESS == resultBean.code) {
                            if(resultBean.content.data.size > 0){
                                // Stored only for a non-empty result; getPerData searches it by
                                // the marker snippet.
                                mMapAllPer = resultBean


                                val boundsBuilder = LatLngBounds.Builder()
                                for (i in resultBean.content.data.indices) {
                                    if(resultBean.content.data[i].geoJsonPoint != null){
                                        // An x of exactly 0.0 is skipped, so that person gets
                                        // neither a marker nor a place in the camera bounds.
                                        if(resultBean.content.data[i].geoJsonPoint.x != 0.0){
                                            //GPS坐标转成高德地图坐标系
                                            val latLngaa = LatLng(resultBean.content.data[i].geoJsonPoint.y, resultBean.content.data[i].geoJsonPoint.x)
                                            val converter = CoordinateConverter(activity)
                                            converter.from(CoordinateConverter.CoordType.GPS)
                                            converter.coord(latLngaa)
                                            //执行转换操作
                                            val aaaLatLng = converter.convert()
                                            val markerOptions = MarkerOptions()
                                            markerOptions.anchor(0.5f, 0.5f)
                                            markerOptions.position(aaaLatLng)
                                            markerOptions.title(resultBean.content.data[i].geoTypes)
                                            markerOptions.snippet(resultBean.content.data[i].name)
                                            val vi = LayoutInflater.from(activity).inflate(R.layout.item_map_marker,null)
                                            val textView = vi.findViewById<TextView>(R.id.no_se_name)
                                            val imageview = vi.findViewById<ImageView>(R.id.iv_marke_pic)
                                            val imageviewcar = vi.findViewById<ImageView>(R.id.iv_marke_pic_car)
                                            textView.text = resultBean.content.data[i].name
                                            imageview.visibility = View.VISIBLE
                                            imageviewcar.visibility = View.GONE
                                            imageview.setImageResource(R.mipmap.icon_mapmar_per)
                                            val bitmapDes = BitmapDescriptorFactory.fromView(vi)
                                            markerOptions.icon(bitmapDes)

                                            markerOptions.draggable(false)
                                            // Collected so that unchecking ck_box_h can remove
                                            // these markers.
                                            PermarketList.add(aMap!!.addMarker(markerOptions))
                                            boundsBuilder.include(aaaLatLng)

                                        }


                                    }

                                }
                                // Fits the camera to the plotted staff with 10 px padding.
                                aMap!!.animateCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), 10))

                            } else {
                                ToastUtil.show(resultBean.msg)

                            }
                        }


                    }

                    override fun onError(e: Throwable) {
                        disLoad()

                    }

                    override fun onComplete() {
                        disLoad()
                    }

                })
    }







    /**
     *
     * 获取全部医院。
     * @return void
     */


    private fun getAllHospital() {
        // Unlike the other layers, hospital positions come from location.latitude and
        // location.longitude, and a latitude of 0 is the no-position case. Markers get the fixed
        // title "Hospital" and the shortName as snippet, which is what getHospitalData searches
        // by.
        bind(dataLayer!!.commonDataSource!!.getMapHost())
                .subscribe(object : Observer<MapHosBean> {
                    override fun onSubscribe(d: Disposable) {

                        showLoad()
                    }

                    override fun onNext(bean: MapHosBean) {
                        if (Common.SUCCESS == bean.code) {
                            if (bean.content.data.size > 0) {
                                // Stored only for a non-empty result; a non-success code shows no
                                // toast here.
                                mMapAllHos = bean
                                val latLngBounds = LatLngBounds.Builder()
                                for (i in 0 until mMapAllHos!!.content.data.size) {
                                    if (mMapAllHos!!.content.data[i].location != null) {
                                        if (mMapAllHos!!.content.data[i].location.latitude != 0.toDouble()) {
                                            val latLngaa = LatLng(mMapAllHos!!.content.data[i].location.latitude, mMapAllHos!!.content.data[i].location.longitude)
                                            // GPS坐标转换为高德坐标
                                            val converter = CoordinateConverter(activity)
                                            converter.from(CoordinateConverter.CoordType.GPS)
                                            converter.coord(latLngaa)
                                            val desLatLng = converter.convert()

                                            val markerOptions = MarkerOptions()
                                            markerOptions.anchor(0.5f, 0.5f)
                                            markerOptions.position(desLatLng)
                                            markerOptions.title("Hospital")
                                            markerOptions.snippet(mMapAllHos!!.content.data[i].shortName)
                                            val bitmapDesR: BitmapDescriptor
                                            val vi = LayoutInflater.from(activity).inflate(R.layout.item_map_marker, null)
                                            val no_se_name = vi.findViewById(R.id.no_se_name) as TextView
                                            val iv_marke_pic = vi.findViewById(R.id.iv_marke_pic) as ImageView
                                            val iv_marke_pic_car = vi.findViewById(R.id.iv_marke_pic_car) as ImageView
                                            no_se_name.text = mMapAllHos!!.content.data[i].shortName
                                            iv_marke_pic.visibility = View.VISIBLE
                                            iv_marke_pic_car.visibility = View.GONE
                                            iv_marke_pic.setImageResource(R.mipmap.icon_mapmar_hsp)

                                            bitmapDesR = BitmapDescriptorFactory.fromView(vi)
                                            markerOptions.icon(bitmapDesR)
                                            markerOptions.draggable(false)

                                            HomarketList.add(aMap!!.addMarker(markerOptions))

                                            latLngBounds.include(desLatLng)
                                        }
                                    }
                                }
                                // Fits the camera to the plotted hospitals with 10 px padding.
                                aMap!!.animateCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds.build(), 10))
                            }

                        }
                    }

                    override fun onError(e: Throwable) {
                       disLoad()
                    }

                    override fun onComplete() {
                        disLoad()
                    }
                })
    }

    /**
     *
     * 获取全部车辆。
     * @return void
     */


      fun getMapAllCar() {
        // Existing car markers are removed before the request, so a reload never stacks markers on
        // old ones. The loading indicator is shown directly because onSubscribe here is empty.
        showLoad()
           for (i in 0 until CarmarketList.size) {
               CarmarketList[i].remove()
           }
        // Lists all cars and joins their vehicleNo values with commas, for example "A1,B2" for two
        // cars, then asks getMapAllCarPoi for their positions. An empty list skips the position
        // request.
        bind(dataLayer!!.commonDataSource!!.getAllCarT())
                .subscribe(object : Observer<AllCarBean> {
                    override fun onSubscribe(d: Disposable) {

                    }

                    override fun onNext(bean: AllCarBean) {
                        if (Common.SUCCESS == bean.code) {
                            if (bean.content.data.size > 0) {
                                // 拼接车辆编号，逗号分隔
                                var car = ""
                                for (i in 0 until bean.content.data.size) {
                                    car = car + bean.content.data[i].vehicleNo + ","
                                }
                                car = car.substring(0, car.length - 1)
                                getMapAllCarPoi(car)

                            }

                        }else{
                            ToastUtil.show(bean.msg)
                        }
                    }

                    override fun onError(e: Throwable) {
                        disLoad()
                    }

                    override fun onComplete() {
                        disLoad()
                    }
                })
    }



    /**
     * 大地图车辆
     */
    fun getMapAllCarPoi(ids: String) {
        // Builds car markers and the sidebar list from the position response, filtered by
        // whichever car-type box is checked when the response arrives.
        bind(dataLayer!!.commonDataSource!!.getCarPoi(ids)).subscribe(object :
            Observer<MapMarkerBean> {
            override fun onSubscribe(d: Disposable) {
               showLoad()
            }

            override fun onNext(resultBean: MapMarkerBean) {
                // ckCarList is emptied as soon as any response arrives, before the success check.
                ckCarList.clear()
                if (Common.SUCCESS == resultBean.code) {
                    if (resultBean.content.data.size > 0) {
                        ckCarList.clear()
                        // Kept only for a non-empty result; getCarData searches it by the marker
                        // snippet.
                        mMapAllCar = resultBean
                        val boundsBuilder = LatLngBounds.Builder()
                        //移动到地图所有点的中心位置
                        for (i in 0 until resultBean.content.data.size) {
                            if (resultBean.content.data[i].geoJsonPoint != null) {
                                if (resultBean.content.data[i].geoJsonPoint.getX() != 0.0) {
                                    //要添加的点
                                    val latLngaa = LatLng(
                                        resultBean.content.data[i].geoJsonPoint.getY(),
                                        resultBean.content.data[i].geoJsonPoint.getX()
                                    )
                                    val converter = CoordinateConverter(activity)
                                    // CoordType.GPS 待转换坐标类型
                                    converter.from(CoordinateConverter.CoordType.GPS)
                                    // sourceLatLng待转换坐标点 LatLng类型
                                    converter.coord(latLngaa)
                                    // 执行转换操作
                                    val gpsConvert: LatLng = converter.convert()
                                    //float anchorX, float anchorY
                                    val markerOptions = MarkerOptions()
                                    markerOptions.anchor(0.5f, 0.5f)
                                    markerOptions.position(gpsConvert)
                                    markerOptions.title(resultBean.content.data[i].geoTypes)
                                    markerOptions.snippet(resultBean.content.data[i].name)
                                    //创建View
                                    val v = LayoutInflater.from(activity)
                                        .inflate(R.layout.item_map_marker, null)
                                    val textView = v.findViewById<TextView>(R.id.no_se_name)
                                    val iv_marke_pic = v.findViewById<ImageView>(R.id.iv_marke_pic)
                                    val iv_marke_pic_car = v.findViewById<ImageView>(R.id.iv_marke_pic_car)
                                    val ck_box_e = requireView().findViewById<CheckBox>(R.id.ck_box_e)
                                    // The label depends on ck_box_e and ck_box_f. Both checked
                                    // gives short department name, " - ", vehicle name; only
                                    // ck_box_e gives the short department name; only ck_box_f
                                    // gives the vehicle name; neither hides the label. For
                                    // example, both checked with a department whose hospital
                                    // shortName is "H1" and car "C1" shows "H1 - C1".
                                    if (ck_box_e.isChecked&&requireView().findViewById<CheckBox>(R.id.ck_box_f).isChecked) {//1失联、2超期
                                        if( resultBean.content.data[i].departmentName != null &&!TextUtils.isEmpty(resultBean.content.data[i].departmentName)){
                                            textView.text = getStName(resultBean.content.data[i].departmentName)+" - " + resultBean.content.data[i].name
                                        }else{
                                            textView.text = resultBean.content.data[i].departmentName+ " - " + resultBean.content.data[i].name
                                        }
                                    }else if(ck_box_e.isChecked){//失联
                                        textView.text = resultBean.content.data[i].departmentName
                                        if( resultBean.content.data[i].departmentName != null &&!TextUtils.isEmpty(resultBean.content.data[i].departmentName)){
                                            textView.text = getStName(resultBean.content.data[i].departmentName)
                                        }else{
                                            textView.text = resultBean.content.data[i].departmentName
                                        }
                                    }else if(requireView().findViewById<CheckBox>(R.id.ck_box_f).isChecked){//超期
                                        textView.text= resultBean.content.data[i].name
                                    }
                                    else{
                                        textView.visibility = View.GONE
                                    }
                                    // Online cars get the wh_bg text color and offline cars gray,
                                    // whichever filter is active.
                                    if (resultBean.content.data[i].isOnline) {//是否在线
                                        textView.setTextColor(
                                            requireActivity().resources.getColor(
                                                R.color.wh_bg
                                            )
                                        )
                                    } else {
                                        textView.setTextColor(requireActivity().resources.getColor(R.color.gray))
                                    }
                                    iv_marke_pic.visibility = View.GONE
                                    iv_marke_pic_car.visibility = View.VISIBLE
                                    iv_marke_pic_car.setImageResource(R.mipmap.icon_car_white )//按车辆角度旋转图标
                                    // The car icon is rotated by angle parsed as degrees; null,
                                    // the text "null" and "0" leave it unrotated.
                                    if ((resultBean.content.data[i].angle != null) && (resultBean.content.data[i].angle!="null") && (resultBean.content.data[i].angle!="0")){
                                        iv_marke_pic_car.rotation =   resultBean.content.data[i].angle.toFloat()
                                    }
                                    // Only one filter applies, checked in the order task, online,
                                    // all. A car that fails it gets no marker and no list entry
                                    // and is left out of the camera bounds; with no car-type box
                                    // checked nothing is plotted.
                                    if (requireView().findViewById<CheckBox>(R.id.carty_task).isChecked) {
                                        //营救中
                                        if(getCarIsTask(resultBean.content.data[i].name)) {//是否有任务
                                            val bitmap = BitmapDescriptorFactory.fromView(v)
                                            markerOptions.icon(bitmap)
                                            markerOptions.draggable(false)
                                            CarmarketList.add(aMap!!.addMarker(markerOptions))
                                            // 存放所有点的经纬度
                                            boundsBuilder.include(gpsConvert)
                                            //侧边栏有任务车辆
                                            val carListData = resultBean.content.data[i]
                                            if (resultBean.content.data[i].departmentName != null && !TextUtils.isEmpty(resultBean.content.data[i].departmentName)) {
                                                carListData.stName =
                                                    getStName(resultBean.content.data[i].departmentName)
                                            } else {
                                                carListData.stName =
                                                    resultBean.content.data[i].departmentName
                                            }
                                            ckCarList.add(
                                                dataConversion(carListData, 0)
                                            )
                                        }
                                    } else if (requireView().findViewById<CheckBox>(R.id.carty_online).isChecked) {
                                        //在线车辆
                                        if (resultBean.content.data[i].isOnline) {
                                            val bitmap = BitmapDescriptorFactory.fromView(v)
                                            markerOptions.icon(bitmap)
                                            markerOptions.draggable(false)
                                            CarmarketList.add(aMap!!.addMarker(markerOptions))
                                            // 存放所有点的经纬度
                                            boundsBuilder.include(gpsConvert)
                                            //侧边栏在线车辆
                                            val carListData = resultBean.content.data[i]
                                            if (resultBean.content.data[i].departmentName != null && !TextUtils.isEmpty(resultBean.content.data[i].departmentName)) {
                                                carListData.stName =
                                                    getStName(resultBean.content.data[i].departmentName)
                                            } else {
                                                carListData.stName =
                                                    resultBean.content.data[i].departmentName
                                            }
                                            ckCarList.add(//在线
                                                dataConversion(carListData, 0)
                                            )
                                        }

                                    } else if (requireView().findViewById<CheckBox>(R.id.carty_all).isChecked) {
                                        //所有车辆
                                        val bitmap = BitmapDescriptorFactory.fromView(v)
                                        markerOptions.icon(bitmap)
                                        markerOptions.draggable(false)
                                        CarmarketList.add(aMap!!.addMarker(markerOptions))
                                        // 存放所有点的经纬度
                                        boundsBuilder.include(gpsConvert)
                                        //侧边栏所有车
                                        val carListData = resultBean.content.data[i]
                                        if (resultBean.content.data[i].departmentName != null && !TextUtils.isEmpty(resultBean.content.data[i].departmentName)) {
                                            carListData.stName =
                                                getStName(resultBean.content.data[i].departmentName)
                                        } else {
                                            carListData.stName =
                                                resultBean.content.data[i].departmentName
                                        }
                                        ckCarList.add(//所有车辆
                                            dataConversion(carListData, 0)
                                        )
                                    }
                                }
                            }
                        }
                        //地图边距
                        val padding = 10
                        // Fits the camera to all plotted cars with 10 px padding.
                        val cu = CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), padding)
                        aMap!!.animateCamera(cu)

                        // Sets every entry's state from ck_box_e and ck_box_f: both 0, only
                        // ck_box_e 1, only ck_box_f 2, neither 2. searchSidebarList uses state to
                        // choose which text a query is matched against.
                        if (requireView().findViewById<CheckBox>(R.id.ck_box_e).isChecked && requireView().findViewById<CheckBox>(R.id.ck_box_f).isChecked) {
                            for (i in 0 until ckCarList.size) {
                                ckCarList.get(i).state = 0//超期带失联
                            }
                        } else if (requireView().findViewById<CheckBox>(R.id.ck_box_e).isChecked) {
                            for (i in 0 until ckCarList.size) {
                                ckCarList.get(i).state = 1//仅失联
                            }
                        } else if (requireView().findViewById<CheckBox>(R.id.ck_box_f).isChecked) {
                            for (i in 0 until ckCarList.size) {
                                ckCarList.get(i).state = 2//仅超期
                            }
                        } else {
                            for (i in 0 until ckCarList.size) {
                                ckCarList.get(i).state = 2
                            }
                        }
                        // The adapter shows the rebuilt ckCarList, replacing any search result on
                        // screen.
                        newMapCarListAdapter.setList(ckCarList)
                        newMapCarListAdapter.notifyDataSetChanged()
                    } else {
                        ToastUtil.show(resultBean.msg)
                    }

                }
            }

            override fun onError(e: Throwable) {
               disLoad()
            }

            override fun onComplete() {
               disLoad()
            }
        })
    }
    /**
     * 将地图标记数据转换为侧边栏列表数据
     */
    private fun dataConversion(
        carListData: MapMarkerBean.ContentBean.DataBean,
        status: Int
    ): MapSidebarListData {
        // Copies the marker item field by field into a new sidebar entry. geoJsonPoint is assigned
        // by reference, so the entry shares that point object with the response item.
        val mapSidebarListData = MapSidebarListData()
        mapSidebarListData.id = carListData.id
        mapSidebarListData.name = carListData.name
        mapSidebarListData.geoTypes = carListData.geoTypes
        mapSidebarListData.geoJsonPoint = carListData.geoJsonPoint
        mapSidebarListData.angle = carListData.angle
        mapSidebarListData.speed = carListData.speed
        mapSidebarListData.distance = carListData.distance
        mapSidebarListData.deviceId = carListData.deviceId
        mapSidebarListData.userId = carListData.userId
        mapSidebarListData.departmentId = carListData.departmentId
        mapSidebarListData.updateTime = carListData.updateTime
        mapSidebarListData.isOnline = carListData.isOnline
        mapSidebarListData.flag = carListData.flag
        mapSidebarListData.uuid = carListData.uuid
        mapSidebarListData.departmentName = carListData.departmentName
        mapSidebarListData.address = carListData.address
        mapSidebarListData.stName = carListData.stName
        return mapSidebarListData
    }

    /**
     * 判断是否在任务中
     */
    private fun getCarIsTask(idd: String): Boolean {
        // A linear scan comparing the car name with each task vehicle's no. It returns false while
        // the task list has not loaded or is empty.
        var taskSta = false
        if (mAllTaskCarBean != null) {
            if (mAllTaskCarBean!!.content.data.size > 0) {
                for (i in 0 until mAllTaskCarBean!!.content.data.size) {
                    if (mAllTaskCarBean!!.content.data[i].no == idd) {
                        taskSta = true
                    }
                }
            }
        }
        return taskSta
    }

    /**
     * marker点击事件
     */
    override fun onMarkerClick(p0: Marker?): Boolean {
        // Every marker click first animates to the marker at zoom 18 and tilt 30 over 1000 ms. The
        // title then picks which detail loader runs; other titles only move the camera.
        val position = p0!!.position
        val mCameraUpdate = CameraUpdateFactory.newCameraPosition(CameraPosition(position, 18f, 30f, 0f))
        aMap!!.animateCamera(mCameraUpdate, 1000, null)
        //视角变化打开操作界面
        when (p0.title) {
            "Single" -> {
                val snippet = p0.snippet
                getSinData(snippet)
            }
            "Hospital" -> {
                val snippet = p0.snippet
                getHospitalData(snippet)
            }
            "Car" -> {
                val snippet = p0.snippet
                getCarData(snippet)
            }
            "Phone" -> {
                val snippet = p0.snippet
                getPerData(snippet)
            }
        }
        // Returning true consumes the click, so AMap does not run its default marker-click
        // handling.
        return true
    }

    /**
     * 获取每个人员信息
     * @param name String    标记名称
     */
    private fun getSinData(name: String) {
        // Finds the unit by the marker's name, keeping the last match if names repeat. It then
        // requests person details by departmentId and userId, and the result goes to
        // MapFragmentGetSinDataClosure, which is given this fragment.
        var dat: MapMarkerBean.ContentBean.DataBean? = null
        for (i in mMapAllSin!!.content.data.indices) {
            if (mMapAllSin!!.content.data[i].name == name) dat = mMapAllSin!!.content.data[i]
        }
        bind(getDataLayer()!!.commonDataSource!!.getMapPer(dat!!.departmentId, dat.userId.toString()))
            .subscribe(MapFragmentGetSinDataClosure(this))

        // The avatar URL has {id} replaced by the userId that getSinIdc finds for the unit's
        // account, with the stored token as a query parameter.
        var ss = FlavorConfig.BASE_URL + "zzphe-service-mgt-user/users/{id}/image" +
                "?access_token=" + SpUtil.getString("app_token")
        ss = ss.replace("{id}", getSinIdc(dat.userId.toString()))
        val requestOptions = RequestOptions.bitmapTransform(CircleCrop())
        // Memory and disk caching are both off, so every open fetches the avatar again. Failures
        // show the default head icon, and the image is cropped to a circle.
        Glide
            .with(requireActivity())
            .load(ss)
            .error(R.mipmap.icon_per_head_home)
            .skipMemoryCache(true)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .apply(requestOptions)
            .into(view!!.findViewById<ImageView>(R.id.map_per_head))
    }

    /**
     * 获取人员状态信息和车辆信息
     */
    private fun getPerState() {
        // Each level of the stored user info is null-checked before the org id is read, so a
        // missing org skips both requests without a toast.
        if (AppAccountUtil.getUserInfo().content != null) {
            if (AppAccountUtil.getUserInfo().content.data != null) {
                if (AppAccountUtil.getUserInfo().content.data.size > 0) {
                    if (AppAccountUtil.getUserInfo().content.data[0].org != null) {
                        AppAccountUtil.getUserInfo().content.data[0].org.id
                        // Staff state for the org, with type "Phone", is handled by
                        // MapFragmentGetPerStateClosure.
                        bind(
                            getDataLayer()!!.commonDataSource!!.getMapPerStata(
                                AppAccountUtil.getUserInfo().content.data[0].org.id.toString(),
                                "Phone"
                            )
                        )
                            .subscribe(MapFragmentGetPerStateClosure())

                        bind(
                            getDataLayer()!!.commonDataSource!!.getMapCarNum(
                                AppAccountUtil.getUserInfo().content.data[0].org.id.toString()
                            )
                        )
                            .subscribe(object : Observer<MapCarNumBean> {
                                override fun onSubscribe(d: Disposable) {}
                                override fun onNext(bean: MapCarNumBean) {
                                    if (Common.SUCCESS == bean.code) {
                                        if (bean.content.data.size > 0) {
                                            view!!.findViewById<TextView>(R.id.map_car_cc)
                                                .text = bean.content.data[0].inMissionCnt.toString()
                                            view!!.findViewById<TextView>(R.id.map_car_zb)
                                                .text = bean.content.data[0].onDutyCnt.toString()

                                            //离线车辆数=总数-执勤车辆数-维保车辆数-外调车辆-任务中车辆数
                                            val
                                            // Offline count example: total 20, on duty 8,
                                            // maintenance 2, transferred 1, in mission 3 gives 20
                                            // − 8 − 2 − 1 − 3 = 6.
                                            status = bean.content.data[0].totalCnt -
                                                    bean.content.data[0].onDutyCnt -
                                                    bean.content.data[0].inMaintenanceCnt -
                                                    bean.content.data[0].transferredCnt -
                                                    bean.content.data[0].inMissionCnt
                                            view!!.findViewById<TextView>(R.id.map_car_offline)
                                                .text = status.toString()

                                        } else {
                                            // An empty result, a non-success code and an error all
                                            // fall back to hiding the count views.
                                            initCarQuantityView()
                                        }
                                    } else {
                                        initCarQuantityView()
                                    }
                                }

                                override fun onError(e: Throwable) {
                                    initCarQuantityView()
                                }

                                override fun onComplete() {}
                            })
                    }
                }
            }
        }
    }

    /**
     * 重置车数量显示数量
     */
    private fun initCarQuantityView() {
        // Hides the total, on-duty, in-mission and dispatch-elsewhere count views.
        view!!.findViewById<TextView>(R.id.map_all_car).visibility =
            View.GONE
        view!!.findViewById<TextView>(R.id.map_car_zb).visibility =
            View.GONE
        view!!.findViewById<TextView>(R.id.map_car_cc).visibility =
            View.GONE
        view!!.findViewById<TextView>(R.id.tv_dispatch_elsewhere)
            .visibility = View.GONE
    }
    /**
     * Finds the hospital whose shortName equals the snippet, keeping the last match. Phone and
     * intro text are fixed placeholders.
     */
    private  fun getHospitalData(ids: String) {
        var dat: MapHosBean.ContentBean.DataBean?=null
        for (i in 0 until mMapAllHos!!.content.data.size){
            if (mMapAllHos!!.content.data[i].shortName==ids){
                dat= mMapAllHos!!.content.data[i]
            }
        }

        view!!.findViewById<LinearLayout>(R.id.re_map_hos_layout).visibility= View.VISIBLE
        view!!.findViewById<TextView>(R.id.map_pop_hosname).text = dat!!.shortName
        view!!.findViewById<TextView>(R.id.map_pop_hosaddress).text= dat.location.address.text
        view!!.findViewById<TextView>(R.id.map_pop_hosphone).text = "---"
        view!!.findViewById<TextView>(R.id.map_pop_hosjj).text = "简介：---"
        // Loads the image only when imageUrl is neither null nor the text "null"; otherwise it
        // shows the default hospital picture.
        if (dat.imageUrl!=null&&dat.imageUrl!="null"){
            Glide.with(requireActivity()).load(dat.imageUrl).into(view!!.findViewById<ImageView>(R.id.map_pop_hospic))
        }else{
            view!!.findViewById<ImageView>(R.id.map_pop_hospic).setImageResource(R.mipmap.icon_hos_pic)
        }
        // Phone taps go to MapFragmentGetHospitalDataClosure.
        view!!.findViewById<TextView>(R.id.map_pop_hosphone).setOnClickListener(MapFragmentGetHospitalDataClosure)
    }
    /**
     * Looks up a post code among dictionary entries with dictCode UserPostCode and returns the
     * dataName of the last one whose dataCode equals tit. It returns an empty string when the
     * dictionary is not loaded or nothing matches.
     */
    internal fun getPos(tit: String): String {
        var ti: String =""
        if (mMapDic==null)return ti
        for (i in 0 until mMapDic!!.content.data.size){
            if (mMapDic!!.content.data[i].dictCode=="UserPostCode"){
                if (mMapDic!!.content.data[i].dataCode==tit){
                    ti = mMapDic!!.content.data[i].dataName
                }
            }
        }
        return ti
    }
    /**
     * Same flow as getSinData for staff. The person is found by name in mMapAllPer, details go to
     * MapFragmentGetPerDataClosure, and the avatar id comes from getIdc.
     */
    private  fun getPerData(ids: String) {
        var dat: MapMarkerBean.ContentBean.DataBean?=null
        for (i in 0 until mMapAllPer!!.content.data.size){
            if (mMapAllPer!!.content.data[i].name==ids){
                dat= mMapAllPer!!.content.data[i]
            }
        }
        bind(dataLayer!!.commonDataSource!!.getMapPer(dat!!.departmentId,dat.userId.toString())).subscribe(MapFragmentGetPerDataClosure(this))
        var ss=FlavorConfig.BASE_URL +"zzphe-service-mgt-user/users/{id}/image?access_token=" + SpUtil.getString("app_token")
        ss=ss.replace("{id}", getIdc(dat.userId.toString()))
        Glide.with(requireActivity())
            .load(ss)
            .error(R.mipmap.icon_per_head_home)
            .skipMemoryCache(true)//不做内存缓存
            .diskCacheStrategy(DiskCacheStrategy.NONE)//不做硬盘缓存
            .apply(RequestOptions.bitmapTransform(CircleCrop()))
            .into(view!!.findViewById<ImageView>(R.id.map_per_head))
    }

    /**
     * Returns the id of the last staff entry whose accountId, as a string, equals idd; for example
     * idd "12" matches accountId 12. It returns an empty string when nothing matches.
     */
    private fun getIdc(idd: String): String {
        var s1=""
        for (i in 0 until allpeBean!!.content.data.size){
            if (allpeBean!!.content.data[i].accountId.toString()==idd){
                s1= allpeBean!!.content.data[i].id.toString()
            }
        }
        return s1
    }
    /**
     * Returns the userId of the last unit whose acctId string equals idd, or an empty string when
     * nothing matches.
     */
    private fun getSinIdc(idd: String): String {
        var s1=""
        for (i in 0 until mUnitsBean!!.content.data.size){
            if (mUnitsBean!!.content.data[i].acctId.toString()==idd){
                s1= mUnitsBean!!.content.data[i].userId.toString()
            }
        }
        return s1
    }

    private fun getCarData(name: String) {
        // The panel is shown before its fields are filled from the car found by name, keeping the
        // last match.
        view!!.findViewById<LinearLayout>(R.id.re_map_car_layout).visibility = View.VISIBLE
        var dat: MapMarkerBean.ContentBean.DataBean? = null
        for (i in mMapAllCar!!.content.data.indices) {
            if (mMapAllCar!!.content.data[i].name == name) {
                dat = mMapAllCar!!.content.data[i]
            }
        }
        view!!.findViewById<TextView>(R.id.map_carde_name).text = dat!!.name
        view!!.findViewById<TextView>(R.id.map_carde_address).text = dat.departmentName
        view!!.findViewById<TextView>(R.id.map_carde_speed).text = "当前车速：" + dat.speed +"km/h"
        // The update time needs at least 8 characters for substring(5, length − 3). For a
        // 19-character value it keeps characters 5 through 15.
        val ss = dat.updateTime
        // Drops the year prefix and the trailing seconds of the update time
        view!!.findViewById<TextView>(R.id.map_carde_time).text =
            "上线时间：" + ss.substring(5, ss.length - 3)

        // The listener is replaced on every call, so it acts on the car opened last. Offline cars
        // only get a toast; online cars emit vi_to_video with the car bean and close the panel.
        view!!.findViewById<LinearLayout>(R.id.map_to_video).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                if (dat.isOnline) {
                    Apollo.emit("vi_to_video",dat)
                    // 跳转视频
                    view!!.findViewById<LinearLayout>(R.id.re_map_car_layout).visibility = View.GONE
                } else {
                    ToastUtil.show("该车辆不在线，暂时无法查看视频")
                }
            }
        })


        // Starts the chain getTyInfo, getCarRyInfo, getUserRyInfo that ends in a chat with the
        // car's bound user.
        view!!.findViewById<LinearLayout>(R.id.map_carde_jq).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                getTyInfo(name)

            }
        })

        // Queries alarms of the fixed type string for this car's name within its department. The
        // newest text shown is the startTime of the first alarm of the first entry; without data
        // the field is left as it was.
        val mAlarmBody = AlarmBody()
        mAlarmBody.alarmType = "驶出报警"
        mAlarmBody.equipmentNum = dat.name
        val li: MutableList<String> = ArrayList()
        li.add(dat.departmentId)
        mAlarmBody.orgIds= li
        bind(dataLayer!!.commonDataSource!!.getAlarm(mAlarmBody)).subscribe(object : Observer<CarAlarmBean>{
            override fun onSubscribe(d: Disposable) {
            }

            override fun onNext(bean: CarAlarmBean) {
                if(Common.SUCCESS == bean.code){
                    if(bean.content.data.size>0){
                        if(bean.content.data[0].alarmManagementDos.size>0){
                            view!!.findViewById<TextView>(R.id.map_carde_endtime).setText("最后驶出时间："+bean.content.data[0].alarmManagementDos[0].startTime)
                        }

                    }
                }
            }

            override fun onError(e: Throwable) {
            }

            override fun onComplete() {
            }

        })
    }

    private fun getTaskDet(id1: Int, s: String) {

        view!!.findViewById<TextView>(R.id.map_carde_lev).text = "事件等级："+"---"
        view!!.findViewById<TextView>(R.id.map_carde_type).text = "任务类型："+"---"

        view!!.findViewById<TextView>(R.id.map_per_task_type).text = "事件等级："+"---"
        view!!.findViewById<TextView>(R.id.map_per_task_lv).text = "任务类型："+"---"


        bind(dataLayer!!.commonDataSource!!.getTaskDet(id1.toString())).subscribe(object :
            Observer<MapTaskDet> {
            override fun onSubscribe(d: Disposable) {
            }

            override fun onNext(bean: MapTaskDet) {
                if (Common.SUCCESS == bean.code) {
                    if(mMapDic!=null) {
                        if (bean.content.data.size > 0) {
                            if(s == "car"){
                                var i=0
                                while (i<mMapDic!!.content.data.size) {
                                    if(mMapDic!!.content.data[i].dictCode == "EventSeverityCode"){
                                         if(mMapDic!!.content.data[i].dataCode == bean.content.data[0].severityCode){
                                             view!!.findViewById<TextView>(R.id.map_carde_lev).text = "事件等级 ："+mMapDic!!.content.data[i].dataName
                                         }
                                    }
                                    if(mMapDic!!.content.data[i].dictCode == "EventTypeCode"){
                                        if(mMapDic!!.content.data[i].dataCode == bean.content.data[0].typeCode){
                                            view!!.findViewById<TextView>(R.id.map_carde_type).text = "任务类型："+mMapDic!!.content.data[i].dataName
                                        }
                                    }
                                    i++
                                }
                            }else{
                                var i=0
                                while (i<mMapDic!!.content.data.size) {
                                    if(mMapDic!!.content.data[i].dictCode == "EventSeverityCode"){
                                        if(mMapDic!!.content.data[i].dataCode == bean.content.data[0].severityCode){
                                            view!!.findViewById<TextView>(R.id.map_per_task_type).text = "事件等级 ："+mMapDic!!.content.data[i].dataName
                                        }
                                    }
                                    if(mMapDic!!.content.data[i].dictCode == "EventTypeCode"){
                                        if(mMapDic!!.content.data[i].dataCode == bean.content.data[0].typeCode){
                                            view!!.findViewById<TextView>(R.id.map_per_task_lv).text = "任务类型："+mMapDic!!.content.data[i].dataName
                                        }
                                    }
                                    i++
                                }
                            }
                        }
                    }
                } else {
                    ToastUtil.show(bean.msg)
                }
            }

            override fun onError(e: Throwable) {
            }

            override fun onComplete() {
            }

        })
    }
    /**
     * 通过车牌号直接获取定位车辆ID
     * */
    private fun getTyInfo(name: String) {
        // Looks the car up by vehicle number within the user's org and passes its id on to
        // getCarRyInfo. No match shows a toast; errors are ignored.
        val body = GetAllCarBody()
        body.orgId = AppAccountUtil.getUserInfo().content.data[0].org.id.toString()
        body.vehicleNo = name
        dataLayer!!.commonDataSource!!.getAllCar(body).bind().subscribe(object : Observer<AllCarBean> {
            override fun onSubscribe(d: Disposable) {

            }

            override fun onNext(bean: AllCarBean) {
                if (Common.SUCCESS == bean.code) {
                    if (bean.content.data.size > 0) {
                        getCarRyInfo(name, bean.content.data[0].id.toString())
                    } else {
                        ToastUtil.show("该车辆暂未绑定集群对讲")
                    }
                } else {
                    ToastUtil.show(bean.msg)
                }
            }

            override fun onError(e: Throwable) {

            }

            override fun onComplete() {

            }

        })
    }

    /**
     * Resolves the car id to a record whose id is passed to getUserRyInfo; an empty result shows
     * the same toast as the previous step.
     */
    private fun getCarRyInfo(name: String, id: String) {
        dataLayer!!.commonDataSource!!.getCarIm(id).bind().subscribe(object : Observer<CarImBean> {
            override fun onSubscribe(d: Disposable) {

            }

            override fun onNext(bean: CarImBean) {
                if (Common.SUCCESS == bean.code) {
                    if (bean.content.data.size > 0) {
                        getUserRyInfo(name, bean.content.data[0].id.toString())
                    } else {
                        ToastUtil.show("该车辆暂未绑定集群对讲")
                    }
                } else {
                    ToastUtil.show(bean.msg)
                }
            }

            override fun onError(e: Throwable) {
            }

            override fun onComplete() {
            }

        })
    }

    /**
     * Starts a RongIM private conversation with the first returned entry as target id and the car
     * name as title. A non-success code or empty data shows a toast instead.
     */
    private fun getUserRyInfo(name: String, id: String) {

        dataLayer!!.commonDataSource!!.getUsIn(id).bind().subscribe(object : Observer<UsRyBean> {
            override fun onSubscribe(d: Disposable) {
            }

            override fun onNext(bean: UsRyBean) {
                if (Common.SUCCESS == bean.code && bean.content.data.isNotEmpty()) {
                    RongIM.getInstance().startConversation(
                        requireActivity(),
                        Conversation.ConversationType.PRIVATE, bean.content.data[0], name
                    )
                } else {
                    ToastUtil.show("该车辆暂未绑定集群对讲")
                }
            }

            override fun onError(e: Throwable) {
            }

            override fun onComplete() {

            }

        })
    }

    /**
     * Loads the hospitals used only for name shortening in getStName; an empty result or error
     * leaves mMapAllHosTest as it was.
     */
    private fun getTeHospital() {
        dataLayer!!.commonDataSource!!.getMapHost().bind().subscribe(object : Observer<MapHosBean> {
            override fun onSubscribe(d: Disposable) {
            }

            override fun onNext(bean: MapHosBean) {
                if (Common.SUCCESS == bean.code) {
                    if (bean.content.data.size > 0) {
                        mMapAllHosTest = bean
                    }
                }
            }

            override fun onError(e: Throwable) {
            }

            override fun onComplete() {
            }

        })
    }

    /**
     * 根据机构名称获取医院简称，没有简称时返回原名称
     * */
    fun getStName(name: String): String {
        // Returns the shortName of the last hospital whose orgName equals name, skipping null
        // short names. For example, "Central Hospital" with a matching entry whose shortName is
        // "CH" returns "CH". An empty name, no loaded hospitals or no match returns name
        // unchanged.
        var sName = ""
        sName = name
        if (mMapAllHosTest != null && name != "") {
            for (i in 0 until mMapAllHosTest!!.content.data.size) {
                if (name == mMapAllHosTest!!.content.data[i].orgName) {
                    if (mMapAllHosTest!!.content.data[i].shortName != null) {
                        sName = mMapAllHosTest!!.content.data[i].shortName
                    }
                }
            }
        }
        return sName
    }

    /**
     * 车辆列表点击事件
     * */
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // Same camera move as the RecyclerView item click, but the position indexes ckCarList
        // directly; a missing point or x of 0.0 shows a toast.
        if (ckCarList[position].geoJsonPoint != null) {
            if (ckCarList[position].geoJsonPoint.x != 0.0) {
                val converter = CoordinateConverter(activity)
                converter.from(CoordinateConverter.CoordType.GPS)
                converter.coord(
                    LatLng(
                        ckCarList[position].geoJsonPoint.y,
                        ckCarList[position].geoJsonPoint.x
                    )
                )
                val desLatLng = converter.convert()
                val mCameraUpdate: CameraUpdate = CameraUpdateFactory.newCameraPosition(
                    CameraPosition(
                        desLatLng,
                        18f, 30f, 0f
                    )
                )
                aMap!!.animateCamera(mCameraUpdate, 1000, null)
            } else {
                ToastUtil.show("该车辆暂无位置")
            }
        } else {
            ToastUtil.show("该车辆暂无位置")
        }
    }

    @Receive("video_stop_play")
    fun stVideo() {
        // Runs on the video_stop_play event and unchecks ck_box_b.
        view!!.findViewById<CheckBox>(R.id.ck_box_b).isChecked = false
    }
}
