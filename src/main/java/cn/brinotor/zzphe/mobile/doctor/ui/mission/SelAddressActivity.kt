/*
 * Lets the user look up hospital addresses with the AMap keyword POI search in the current city
 * code, shows the hits in a paged list with load-more, and returns the chosen place to the caller.
 * Searches run asynchronously: startSearch reads the search box and sends a query, and
 * onPoiSearched fills or extends the adapter, moves the map camera and switches the state and
 * refresh layouts. pageNumber and continueLoading are shared by the search button, the error view,
 * load-more and the result callback, and every fresh search resets them to 1 and true. Tapping a
 * list item records the address, province and converted coordinates, and tapping the address row
 * returns them as an AddressBean with RESULT_OK.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.mission

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.LinearLayoutManager
import butterknife.OnClick
import cn.brinotor.zzphe.mobile.doctor.R
import cn.brinotor.zzphe.mobile.doctor.base.BaseActivity
import cn.brinotor.zzphe.mobile.doctor.bean.AddressBean
import cn.brinotor.zzphe.mobile.doctor.ui.adapter.MapSearchAdapter
import cn.brinotor.zzphe.mobile.doctor.util.AppContext
import cn.brinotor.zzphe.mobile.doctor.util.CoordinateTransformation
import cn.brinotor.zzphe.mobile.doctor.util.L
import cn.brinotor.zzphe.mobile.doctor.util.ToastUtil
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdate
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLng
import com.amap.api.services.core.PoiItem
import com.amap.api.services.poisearch.PoiResult
import com.amap.api.services.poisearch.PoiSearch
import kotlinx.android.synthetic.main.activity_map.*
import java.io.Serializable
import java.util.ArrayList

/**
 * 搜索地图
 */
 class SelAddressActivity constructor(@LayoutRes private val layoutId: Int = R.layout.activity_map) : BaseActivity() , PoiSearch.OnPoiSearchListener {
    private var aMap: AMap? = null

    /**
     * Zero until a list item is tapped; onViewClicked treats any nonzero value as a made
     * selection.
     */
    private var myHospitalLatitude:Double = 0.0; //选中的医院纬度
    private var myHospitalLongitude:Double = 0.0;//选中的医院经度
    /**
     * 1-based page of the current query; raised before each load-more request and lowered again if
     * that request fails.
     */
    private var pageNumber = 1 // 页数
    private val size = 20 // 每页多少条数据
    /**
     * Cleared when a later page comes back empty or shorter than size; only a new search sets it
     * back to true.
     */
    private var continueLoading = true
    private var searchAdapter: MapSearchAdapter = MapSearchAdapter(ArrayList())
    private var mySentToTheHospitalAddress:String = "" // 送到医院地址
    /**
     * Holds the tapped item's provinceName.
     */
    private var mydistrict:String = "" // 选中地址的省份名


    override fun getLayoutId(): Int = layoutId

    override fun afterCreate(savedInstanceState: Bundle?) {
        initToolbar()
        initQueryAddressInformation()
        // The MapView must get onCreate with the saved state before its map is read below.
        mMapView.onCreate(savedInstanceState)
        if (aMap == null) {
            aMap = mMapView.map
        }

        aMap!!.moveCamera(CameraUpdateFactory.zoomTo(18f))
        initRefreshLayout()
        initStateLayout()
        initRecyclerView()
        // The first query runs with the text set by initQueryAddressInformation, since startSearch
        // reads the search box.
        pageNumber = 1
        startSearch(size, 1)

    }

    private fun initQueryAddressInformation() {
        mySentToTheHospitalAddress = ""
        if (!TextUtils.isEmpty(mySentToTheHospitalAddress)){
            et_map_search.setText(mySentToTheHospitalAddress)
        }else {
            et_map_search.setText("人民医院")
        }

    }

    private fun initToolbar() {
        toolbar.backMode(this, "医院地址搜索")//初始化返回icon和标题
    }




    private fun initRecyclerView() {
        val layoutManager = LinearLayoutManager(AppContext.get())
        search_situation_recyclerview!!.layoutManager = layoutManager

        search_situation_recyclerview!!.adapter = searchAdapter
        /**
         * 添加Item子项点击事件
         */

        searchAdapter.addChildClickViewIds(R.id.ll_item)
        searchAdapter.setOnItemChildClickListener { adapter, view, position ->
            val dataBean = adapter.data[position] as PoiItem
            // The cast relies on the adapter holding only PoiItem objects, which is all
            // onPoiSearched adds.
            when (view.id) {
                //添加Item子项点击事件
                R.id.ll_item -> {
                    val latitude : Double = dataBean.latLonPoint.latitude
                    val longitude :Double = dataBean.latLonPoint.longitude
                    //纠偏
                    val iPoint = CoordinateTransformation.toGPSPoint(latitude, longitude)
                    myHospitalLongitude = iPoint.getLongitude()
                    myHospitalLatitude = iPoint.getLatitude()
                    val latLng = LatLng(latitude, longitude)
                    var address = ""
                    // When cityName equals provinceName the city is left out, so the address is
                    // province + businessArea + snippet; otherwise it is province + city +
                    // businessArea + snippet.
                    address = if (dataBean.cityName
                            .equals(dataBean.provinceName)
                    ) { // 如果是直属市，去掉重复的市
                        dataBean.provinceName.toString() + dataBean.businessArea + dataBean.snippet
                    } else {
                        dataBean.provinceName.toString() + dataBean.cityName + dataBean.businessArea + dataBean.snippet
                    }
                    mySentToTheHospitalAddress = address
                    mydistrict = dataBean.provinceName
                    // Because startSearch reads this box, a later load-more request searches for
                    // this address text rather than the original keyword.
                    et_map_search!!.setText(address)
                    val mCameraUpdate: CameraUpdate = CameraUpdateFactory.newCameraPosition(
                        CameraPosition(
                            latLng,
                            18f,
                            30f,
                            0f
                        )
                    )
                    // Animates over 1000 ms to zoom 18 with a 30 degree tilt, closer than the zoom
                    // 15 used for the first result.
                    aMap!!.animateCamera(mCameraUpdate, 1000, null)
                    Log.d(
                        "我是条目",
                        ("cityName" + dataBean.cityName + "---snippet" + dataBean.snippet
                                + "---provinceName" + dataBean.provinceName + "---distance"
                                + dataBean.distance + "---businessArea"
                                + dataBean.businessArea + "---")
                    )
                }
                else -> {
                }
            }
        }

    }

    private fun initRefreshLayout() {
        // Each pull either asks for the next page or, once continueLoading is false, only shows
        // the end-of-list toast and stops the loading indicator.
        refresh_layout_search_situation!!.setOnLoadMoreListener {
            if (continueLoading) {
                // 请求网络
                pageNumber++
                startSearch(size, pageNumber)
            } else {
                ToastUtil.show("我是有底线的")
                refresh_layout_search_situation!!.finishLoadMore(true)
            }
        }
        //不允许刷新
        refresh_layout_search_situation!!.setEnableRefresh(false)
        refresh_layout_search_situation!!.setEnableLoadMore(true)
        refresh_layout_search_situation!!.setEnableScrollContentWhenLoaded(true) //加载更多是否滚动到新内容-->加载更多时，列表是否暂时移动到新加载的内容
    }

    private fun initStateLayout() { //为错误页设置点击事件
        // Retries like the search button: back to the loading view, page 1 and continueLoading
        // true. Unlike the button, the text is trimmed first, so a blank entry only shows a toast.
        state_layout_search_situation!!.errorView.setOnClickListener { //请求网络 ：刷新状态布局，然后刷新内容
            val searchContent: CharSequence = (et_map_search.getText()).trim()
            if (TextUtils.isEmpty(searchContent)) {
                ToastUtil.show("请输入您要搜索的地址信息")
                return@setOnClickListener
            } else {
                state_layout_search_situation!!.toLoad()
                pageNumber = 1
                continueLoading = true
                startSearch(size, pageNumber)
            }
        }
    }

    /**
     * The empty second argument leaves the POI type open, and the city code from AppContext limits
     * the area. The answer arrives later in onPoiSearched, which uses the pageNumber field rather
     * than pageNum to decide whether to replace or append.
     */
    private fun startSearch(pageSize: Int, pageNum: Int) {
        val searchContent = et_map_search.getText().toString()
        L.e("搜索》》", "$searchContent《《")
        //第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域（城市编码）
        val query = PoiSearch.Query(searchContent, "", AppContext.get().getLocationCityCode())
        query.setPageSize(pageSize) // 设置每页最多返回多少条poiitem
        query.setPageNum(pageNum) //设置查询页码
        val poiSearch = PoiSearch(this, query)
        poiSearch.setOnPoiSearchListener(this)
        poiSearch.searchPOIAsyn()
    }

    /**
     * Only needed by OnPoiSearchListener; single-item lookups are not issued here.
     */
    override fun onPoiItemSearched(item: PoiItem?, rCode: Int) {

    }

    override fun onResume() {
        super.onResume()
        mMapView.onResume()
    }

    override fun onPause() {
        super.onPause()
        mMapView.onPause()
    }

    /**
     * The map view is destroyed before the activity's own teardown.
     */
    override fun onDestroy() {
        mMapView.onDestroy()
        super.onDestroy()
    }



    override fun onPoiSearched(result: PoiResult?, rCode: Int) {
        // Only rCode 1000 fills the list; any other code goes to the failure branch below.
        if (rCode == 1000) { //刷新状态布局，然后刷新内容
            L.e("11", "1111")
            // Switches to content first; an empty first page then switches on to the empty view.
            state_layout_search_situation!!.toContent()
            val pois = result!!.getPois()
            L.e("22", pois.size.toString() + "")

            for (obj in pois) {
                L.e("数据》》" + obj.cityName)
            }
            val dataList = ArrayList<PoiItem>()
            // Page 1 replaces the adapter's data and centers the map on the first hit; later pages
            // append.
            if (pageNumber == 1) { //第一页
                if (pois.isEmpty()) {   //数据为0，显示空界面
                    state_layout_search_situation!!.toEmpty()
                } else {
                    for (`object` in pois) {
                        dataList.add(`object`)
                    }
                    searchAdapter!!.setNewInstance(dataList)
                    searchAdapter!!.notifyDataSetChanged()
                    if (dataList!!.size > 0) { // 将地图移到第一个结果
                        val latitude = dataList!![0].latLonPoint.latitude
                        val longitude_ = dataList!![0].latLonPoint.longitude
                        val latLng = LatLng(latitude, longitude_)
                        val mCameraUpdate: CameraUpdate = CameraUpdateFactory.newCameraPosition(
                            CameraPosition(
                                latLng,
                                15f,
                                30f,
                                0f
                            )
                        )
                        aMap!!.animateCamera(mCameraUpdate, 1000, null)
                    }
                }
            } else {
                if (pois.isEmpty()) {
                    continueLoading = false
                    ToastUtil.show("我是有底线的")
                    refresh_layout_search_situation!!.finishLoadMore(true)
                    // Returns early after stopping the load-more indicator itself.
                    return
                } else {
                    // With size 20, a page of 20 keeps loading enabled, while a page of, say, 13
                    // marks the end so the next pull only shows the toast.
                    if (pois!!.size != size) {
                        continueLoading = false
                    }
                    for (`object` in pois!!) {
                        dataList.add(`object`)
                    }
                    searchAdapter.addData(dataList)
                    searchAdapter.notifyDataSetChanged()
                }
            }
        } else {
            ToastUtil.show("搜索失败")
            // A failed first page shows the error view, whose click retries from page 1. A failed
            // later page rolls pageNumber back: a failed page 3 returns it to 2, so the next pull
            // asks for page 3 again.
            if (pageNumber == 1) {
                state_layout_search_situation!!.toError()
            } else {
                pageNumber--
            }
        }
        // Stops the load-more indicator on every path that did not return early.
        refresh_layout_search_situation!!.finishLoadMore(true)
    }

    @OnClick(
        R.id.bt_search,
        R.id.ll_address
    )
     fun onViewClicked(view: View) {
        when (view.id) {
            R.id.ll_address -> {
                if (myHospitalLatitude!=0.0){
                    val dat = AddressBean(
                        mySentToTheHospitalAddress,
                        mydistrict,
                        myHospitalLatitude.toString(),
                        myHospitalLongitude.toString()
                    )
                    val intent = Intent()
                    // The caller receives the AddressBean under the "dat" key, with both
                    // coordinates as strings.
                    intent.putExtra("dat", dat as Serializable)
                    setResult(Activity.RESULT_OK,intent)
                    finish()
                }else{
                    ToastUtil.show("请选择位置")
                }
            }
            R.id.bt_search -> {
                val searchContent: String = et_map_search.getText().toString()
                if (TextUtils.isEmpty(searchContent)) {
                    ToastUtil.show("请输入您要搜索的地址信息")
                    return
                } else {
                    //请求网络 ：刷新状态布局，然后刷新内容
                    state_layout_search_situation!!.toLoad()
                    pageNumber = 1
                    continueLoading = true
                    startSearch(size, pageNumber)
                }
            }
        }
    }


}
