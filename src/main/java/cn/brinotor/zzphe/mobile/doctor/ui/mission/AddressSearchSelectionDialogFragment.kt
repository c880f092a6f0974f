/*
 * Lets the user pick a hospital address in a full-screen dialog by running a keyword search
 * through the AMap POI service, limited to the city code from AppContext, and showing the paged
 * results in a list beside a map. afterCreate fills the search box from the argument and then
 * starts page 1. onPoiSearched fills the list. Load-more and retry requests change the shared
 * pageNumber and continueLoading fields before calling startSearch again. Tapping a result stores
 * its address and converted coordinates in fields. The confirm button emits those values through
 * Apollo only if the address differs from the one the dialog was opened with.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.mission

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import butterknife.OnClick
import cn.brinotor.zzphe.mobile.doctor.R
import cn.brinotor.zzphe.mobile.doctor.base.BaseFullScreenDialogFragment
import cn.brinotor.zzphe.mobile.doctor.bean.other.HospitalDetailedAddressInformationData
import cn.brinotor.zzphe.mobile.doctor.ui.adapter.MapSearchAdapter
import cn.brinotor.zzphe.mobile.doctor.util.AppContext
import cn.brinotor.zzphe.mobile.doctor.util.CoordinateTransformation
import cn.brinotor.zzphe.mobile.doctor.util.ToastUtil
import com.afollestad.materialdialogs.MaterialDialog
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdate
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLng
import com.amap.api.services.core.PoiItem
import com.amap.api.services.poisearch.PoiResult
import com.amap.api.services.poisearch.PoiSearch
import com.lorsalix.apollo.core.Apollo
import kotlinx.android.synthetic.main.fragment_dialog_address_search_selection.*

class AddressSearchSelectionDialogFragment(
    private val layoutResId: Int = R.layout.fragment_dialog_address_search_selection,
    private val barColor: Int = R.color.bb_white,
    private val isImmersionBarEnabled: Boolean = true
) : BaseFullScreenDialogFragment(), PoiSearch.OnPoiSearchListener {
    companion object {
        val TAG: String = AddressSearchSelectionDialogFragment::class.java.simpleName
        val ADDRESS = "address_information"

        /**
         * Stores the caller's current address under ADDRESS. initQueryAddressInformation and the
         * confirm button both read it back, and the confirm button uses it to tell whether the
         * user chose something new.
         */
        @JvmStatic
        fun newInstance(address: String): AddressSearchSelectionDialogFragment {
            val args = Bundle()
            val fragment = AddressSearchSelectionDialogFragment()
            args.putString(ADDRESS, address)
            fragment.arguments = args
            return fragment
        }
    }

    /*
    * 地图
    * */
    private var aMap: AMap? = null
    // Set only when a list item is tapped, from CoordinateTransformation.toGPSPoint rather than
    // the raw AMap point. Until then they stay 0.0.
    private var myHospitalLatitude: Double = 0.0
    private var myHospitalLongitude: Double = 0.0

    // The page number starts at 1. onPoiSearched reads this field, not the startSearch parameter,
    // so it must already hold the page being requested when startSearch is called.
    private var pageNumber = 1 //当前页
    private val size = 20 //每页查询数
    private var continueLoading = true //是否继续加载(当前页是否达到满足查询条数)

    private var searchAdapter: MapSearchAdapter = MapSearchAdapter(arrayListOf());

    override fun getLayoutId() = layoutResId
    override fun getStatusBarColor() = barColor
    override fun isImmersionBarEnabled() = isImmersionBarEnabled
    // Starts as the opening address and changes only when an item is tapped, which is what lets
    // the confirm button detect "no change".
    private var mySentToTheHospitalAddress = ""
    private val progress: MaterialDialog by lazy {
        MaterialDialog(requireActivity()).cancelable(true).message(R.string.one_moment_please)
    }

    // initQueryAddressInformation must run before startSearch, because the query keyword is read
    // from et_map_search. mMapView.onCreate must run before mMapView.map is read.
    override fun afterCreate(savedInstanceState: Bundle?) {
        initToolbar()
        initQueryAddressInformation()
        //Fragment中地图，在mapview生命周期中添加如下代码
        mMapView.onCreate(savedInstanceState)
        if (aMap == null) {
            aMap = mMapView.map
        }
        //设置放大倍数(设置默认显示级别）
        aMap!!.moveCamera(CameraUpdateFactory.zoomTo(18f))
        initRefreshLayout()
        initStateLayout()
        initRecyclerView()
        pageNumber = 1
        startSearch(size, pageNumber)
    }

    override fun onResume() {
        super.onResume()
        mMapView.onResume()
    }

    override fun onPause() {
        super.onPause()
        mMapView.onPause()
    }

    // Destroys the map view before the base class tears down the view hierarchy.
    override fun onDestroyView() {
        mMapView.onDestroy()
        super.onDestroyView()
    }

    // An empty argument fills the box with the default keyword "医院" so the first search has a
    // term. In that case mySentToTheHospitalAddress stays empty.
    private fun initQueryAddressInformation() {
        var addressInformation = requireArguments().getString(ADDRESS, "")
        mySentToTheHospitalAddress = addressInformation
        if (!TextUtils.isEmpty(addressInformation)) {
            et_map_search.setText(addressInformation)
        } else {
            et_map_search.setText("医院")
        }
    }


    private fun initToolbar() {
        toolbar.backMode(this, "医院地址搜索")
        toolbar.setTitleLocation()
    }

    private fun initRecyclerView() {
        val layoutManager =
            LinearLayoutManager(AppContext.get())
        search_situation_recyclerview.layoutManager = layoutManager
        search_situation_recyclerview.adapter = searchAdapter
        //选择添加子控件点击
        searchAdapter.addChildClickViewIds(R.id.ll_item)
        //添加点击事件(ll_item点击)
        searchAdapter.setOnItemChildClickListener { adapter, view, position ->
            val dataBean: PoiItem = adapter.data[position] as PoiItem
            //通过getViewById方法获取到元素的id,通过view.getId进行判断点击的视图
            when (view.id) {
                R.id.ll_item -> {
                    var hospitalTargetLatitude = dataBean.latLonPoint.latitude // 纬度。
                    var hospitalTargetLongitude = dataBean.latLonPoint.longitude // 经度。
                    // The converted coordinate goes into the fields sent on confirm, while the
                    // camera below moves to the unconverted AMap point. The !! throws if the
                    // conversion returns null.
                    val transformationOperationCoordinate =
                        CoordinateTransformation.toGPSPoint(
                            hospitalTargetLatitude,
                            hospitalTargetLongitude
                        )
                    myHospitalLongitude = transformationOperationCoordinate?.longitude!!
                    myHospitalLatitude = transformationOperationCoordinate?.latitude!!
                    val latLng = LatLng(hospitalTargetLatitude, hospitalTargetLongitude)
                    // The city is dropped when it equals the province, so it is not written twice.
                    // For example, with province "北京市", city "北京市", businessArea "A" and snippet
                    // "B", the result is "北京市AB". Writing the address into the search box also
                    // makes it the keyword for any later search.
                    var sentToTheHospitalAddress =
                        if (dataBean.cityName == dataBean.provinceName) {
                            (dataBean.provinceName + dataBean.businessArea) + dataBean.snippet
                        } else {
                            ((dataBean.provinceName + dataBean.cityName) + dataBean.businessArea) + dataBean.snippet
                        }
                    mySentToTheHospitalAddress = sentToTheHospitalAddress
                    et_map_search.setText(sentToTheHospitalAddress)
                    // Zoom 18, tilt 30 degrees, bearing 0, animated over 1000 ms.
                    val mCameraUpdate: CameraUpdate = CameraUpdateFactory.newCameraPosition(
                        CameraPosition(latLng, 18f, 30f, 0f)
                    )
                    aMap!!.animateCamera(mCameraUpdate, 1000, null)
                    Log.d(
                        "我是条目",
                        "cityName" + dataBean.cityName + "---snippet" + dataBean.snippet
                                + "---provinceName" + dataBean.provinceName + "---distance" + dataBean.distance
                                + "---businessArea" + dataBean.businessArea + "---"
                    )
                }
            }
        }

    }

    private fun initRefreshLayout() {
        //加载更多
        refresh_layout_search_situation.setOnLoadMoreListener {
            // continueLoading turns false in onPoiSearched after an empty or short page, so
            // further pulls only show the end-of-list toast.
            if (continueLoading) {//是否达到满足一页的条目
                pageNumber++
                startSearch(size, pageNumber)
            } else {
                ToastUtil.show("我是有底线的")
                refresh_layout_search_situation.finishLoadMore(true)
            }
        }
        //禁用下啦刷新
        refresh_layout_search_situation.setEnableRefresh(false)
        //启用上拉加载
        refresh_layout_search_situation.setEnableLoadMore(true)
        refresh_layout_search_situation.setEnableScrollContentWhenLoaded(true)
    }

    // Retrying from the error view resets paging just as the search button does. Here the
    // emptiness check uses trimmed text, so input made only of spaces is rejected, but startSearch
    // still sends the untrimmed text.
    private fun initStateLayout() {
        state_layout_search_situation.errorView.setOnClickListener {
            val searchContent = et_map_search.text.trim()
            if (TextUtils.isEmpty(searchContent)) {
                ToastUtil.show("请输入您要搜索的地址信息")
            } else {
                state_layout_search_situation.toLoad()
                continueLoading = true
                pageNumber = 1
                startSearch(size, pageNumber)
            }
        }
    }

    /*
    * POI搜索
    * */
    private fun startSearch(size: Int, pageNumber: Int) {
        var searchContent = et_map_search.text.toString()
        val query = PoiSearch.Query(searchContent, "", AppContext.get().locationCityCode)
        // keyWord表示搜索字符串 //city表示城市简称
        //参数2是POI分类，例如"050000|0601*20000"，用多个英文竖线将不同POI分类类型分隔，也可组合具体赛选条件，如分页数据 ，仅支持周边搜。
        query.pageSize = size //每页查询数
        query.pageNum = pageNumber //当前页
        val poiSearch = PoiSearch(requireActivity(), query)
        poiSearch.setOnPoiSearchListener(this)
        poiSearch.searchPOIAsyn()
    }

    override fun setTitleBar(): View = toolbar

    /*
    * poi回调
    * */
    override fun onPoiSearched(result: PoiResult?, rCode: Int) {
        // The callback can arrive after the view is destroyed. Without this guard, the synthetic
        // view accesses below would fail.
        if (view == null) return
        // 1000 is the success code, as the trailing comment says.
        if (rCode == 1000) { //if rCode == AMapException.CODE_AMAP_SUCCESS
            state_layout_search_situation.toContent()
            val pois = result!!.pois //首页的poi列表
            val dataList: MutableList<PoiItem> = mutableListOf()
            // Page 1 replaces the whole list and centres the map on the first result at zoom 15.
            // An empty first page switches to the empty state instead.
            if (pageNumber == 1) {//首页
                if (pois.isEmpty()) {
                    state_layout_search_situation.toEmpty()
                } else {
                    for (poi in pois) {
                        dataList.add(poi)
                    }
                    searchAdapter.setNewInstance(dataList)
                    searchAdapter.notifyDataSetChanged()
                    val latLng = LatLng(
                        dataList[0].latLonPoint.latitude, dataList[0].latLonPoint.longitude
                    )
                    val mCameraUpdate: CameraUpdate =
                        CameraUpdateFactory.newCameraPosition(CameraPosition(latLng, 15f, 30f, 0f))
                    aMap!!.animateCamera(mCameraUpdate, 1000, null)

                }
            } else {
                // An empty later page ends paging and returns early, so it finishes load-more
                // itself. A page shorter than size, for example 7 items against 20, is still
                // appended but marked as the last one.
                if (pois.isEmpty()) {
                    continueLoading = false
                    ToastUtil.show("我是有底线的")
                    refresh_layout_search_situation.finishLoadMore(true)
                    return
                } else if (pois.size != size) { //当页返回数小于查询数
                    continueLoading = false
                }
                for (poi in pois) {
                    dataList.add(poi)
                }
                searchAdapter.addData(dataList)
                searchAdapter.notifyDataSetChanged()
            }
        } else {
            // On a failed later page, pageNumber is stepped back so the next pull asks for the
            // same page again. A failed first page shows the error view, whose click handler
            // retries.
            ToastUtil.show("搜索失败")
            if (pageNumber == 1) {
                state_layout_search_situation.toError()
            } else {
                pageNumber--
            }
        }
        // Stops the load-more footer after both successful and failed responses.
        refresh_layout_search_situation.finishLoadMore(true)
    }

    // Left empty because single-item POI searches are never started here.
    override fun onPoiItemSearched(item: PoiItem?, rCode: Int) {
    }

    // The search button checks the untrimmed text, so input made only of spaces passes here,
    // unlike the retry in initStateLayout.
    @OnClick(R.id.bt_search, R.id.bt_confirm)
    fun onViewClicked(view: View) {
        when (view.id) {
            R.id.bt_search -> {
                val searchContent = et_map_search.text.toString()
                if (TextUtils.isEmpty(searchContent)) {
                    ToastUtil.show("请输入您要搜索的地址信息")
                    return
                }
                state_layout_search_situation.toLoad()
                continueLoading = true
                pageNumber = 1
                startSearch(size, pageNumber)
            }
            // If the address is unchanged, the dialog closes without emitting anything. Otherwise
            // it emits an event under the "app_advance_notice_choose_hospital_succeed_address" tag
            // carrying the stored coordinates and address, then dismisses.
            R.id.bt_confirm -> {
                var addressInformation = requireArguments().getString(ADDRESS, "")
                if (mySentToTheHospitalAddress == addressInformation) {
                    Log.d("选择地址", "没有改变直接关闭")
                    dismiss()
                } else {
                    var hospitalDetailedAddressInformationData =
                        HospitalDetailedAddressInformationData().apply {
                            hospitalLatitude = myHospitalLatitude
                            hospitalLongitude = myHospitalLongitude
                            sentToTheHospitalAddress = mySentToTheHospitalAddress
                        }
                    Apollo.emit(
                        "app_advance_notice_choose_hospital_succeed_address",
                        hospitalDetailedAddressInformationData
                    )
                    dismiss()
                }
            }
        }
    }

}
