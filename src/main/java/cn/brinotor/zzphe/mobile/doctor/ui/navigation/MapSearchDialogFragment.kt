/*
 * A full-screen dialog where the user types an address. It runs paged keyword POI searches through
 * the AMap PoiSearch API and shows the results next to a history of picked places kept in SpUtil.
 * afterCreate wires the text watcher, refresh layouts, state layouts and both lists, then loads
 * history and puts any preset text from the arguments into the box. The search button stores
 * searchContent and resets paging. startSearch sends an async query, and onPoiSearched replaces
 * the results on page 1 or appends them on later pages. pageNumber and continueLoading are shared
 * by the load-more listener, the error-view retry and that callback.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.navigation

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.OnClick

import cn.brinotor.zzphe.mobile.doctor.R
import cn.brinotor.zzphe.mobile.doctor.base.BaseFullScreenDialogFragment
import cn.brinotor.zzphe.mobile.doctor.bean.other.AmapListPoiItem
import cn.brinotor.zzphe.mobile.doctor.bean.other.NavigationDataInformationBean
import cn.brinotor.zzphe.mobile.doctor.ui.adapter.SearchRecordAdapter
import cn.brinotor.zzphe.mobile.doctor.ui.adapter.TimelySearchAdapter
import cn.brinotor.zzphe.mobile.doctor.util.AppContext
import cn.brinotor.zzphe.mobile.doctor.util.SpUtil
import cn.brinotor.zzphe.mobile.doctor.util.ToastUtil

import com.amap.api.services.core.PoiItem
import com.amap.api.services.poisearch.PoiResult
import com.amap.api.services.poisearch.PoiSearch
import com.google.gson.Gson
import com.lorsalix.apollo.core.Apollo
import com.lorsalix.capa.CapaLayout
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * The constructor parameters only feed the three base-class overrides below. newInstance always
 * builds the dialog with these defaults and passes its data through the arguments Bundle.
 */
class MapSearchDialogFragment(private val layoutId: Int = R.layout.fragment_dialog_map_search,
                              private val statusBarColor: Int = R.color.bb_white,
                              private val isImmersionBarEnabled: Boolean = true
) : BaseFullScreenDialogFragment(), PoiSearch.OnPoiSearchListener {

    /**
     * Both adapters start empty and are created with the fragment, so they exist before
     * initRecyclerView attaches them. searchAdapter is filled by onPoiSearched and recordAdapter
     * by initSearchRecordData.
     */
    private var searchAdapter = TimelySearchAdapter(arrayListOf())
    private var recordAdapter = SearchRecordAdapter(arrayListOf())

    override fun getLayoutId(): Int {
        return layoutId
    }

    override fun getStatusBarColor(): Int {
        return statusBarColor
    }

    override fun isImmersionBarEnabled(): Boolean {
        return isImmersionBarEnabled
    }

    /**
     * The non-null assertion throws if this is called before the fragment's view exists.
     */
    override fun setTitleBar(): View {
        return getView()!!.findViewById<LinearLayout>(R.id.toolbar)
    }

    /**
     * Order matters here. The TextWatcher is added before initSearchContent, so restoring preset
     * text fires it and shows the clear icon. The preset text is only placed in the box and does
     * not start a search.
     */
    override fun afterCreate(savedInstanceState: Bundle?) {
        initListen()
        initRefreshLayout()
        initStateLayout()
        initRecyclerView()
        initSearchRecordData()
        initSearchContent()
    }
    private fun initSearchContent() {
        // requireArguments throws when the fragment has no arguments; newInstance always sets
        // them.
        val searchContent = requireArguments().getString(SEARCH_CONTENT)
        if (!TextUtils.isEmpty(searchContent)){  //有数据进行回显
            getView()!!.findViewById<EditText>(R.id.et_map_search).setText(searchContent)
        }
    }

    //初始化历史查询数据
    private fun initSearchRecordData() {
        // History is stored as one JSON AmapListPoiItem whose listPoiItem holds MyPoiItem entries.
        // A missing or empty string counts as no history, and the adapter is cleared by passing
        // null.
        val searchListGson = SpUtil.getString("amap_search_record")
        val gson = Gson()
        if (!TextUtils.isEmpty(searchListGson)){
            val amapSearchList = gson.fromJson(searchListGson, AmapListPoiItem::class.java)
            val dataList = amapSearchList.listPoiItem
            if (dataList.isNotEmpty() && dataList.size>0){
                recordAdapter.setNewInstance(dataList)
            }
            recordAdapter.notifyDataSetChanged()
        }else{
            recordAdapter.setNewInstance(null)
            recordAdapter.notifyDataSetChanged()
        }
        // The history state layout is switched to content even when the list is empty.
        getView()!!.findViewById<CapaLayout>(R.id.state_layout_search_record).toContent()
    }

    /**
     * A pull increments pageNumber before the request is sent. If that page fails, onPoiSearched
     * decrements it, so the next pull asks for the same page again. Example: with page 2 shown, a
     * pull requests page 3, and a failure sets pageNumber back to 2.
     */
    private fun initRefreshLayout() {
        //设置加载加载更多事件
        getView()!!.findViewById<SmartRefreshLayout>(R.id.refresh_layout_search_situation).setOnLoadMoreListener {
            if (continueLoading){
                pageNumber++
                startSearch(size, pageNumber)
            }else{
                // No request is sent on this branch, so onPoiSearched will not run; the load-more
                // spinner has to be closed here.
                ToastUtil.show("我是有底线的")
                getView()!!.findViewById<SmartRefreshLayout>(R.id.refresh_layout_search_situation).finishLoadMore(true)
            }
        }
        getView()!!.findViewById<SmartRefreshLayout>(R.id.refresh_layout_search_situation).setEnableRefresh(false)    //关闭刷新
        getView()!!.findViewById<SmartRefreshLayout>(R.id.refresh_layout_search_situation).setEnableLoadMore(true)    //打开加载更多
        getView()!!.findViewById<SmartRefreshLayout>(R.id.refresh_layout_search_situation).setEnableScrollContentWhenLoaded(true)    //加载完成后自动滚动到加载更多的View

        //设置加载加载更多事件
        getView()!!.findViewById<SmartRefreshLayout>(R.id.refresh_layout_search_record).setOnLoadMoreListener { }
        // The history list only gets this layout setup, with refresh and load more both turned
        // off, so its empty listener is never triggered by a pull.
        getView()!!.findViewById<SmartRefreshLayout>(R.id.refresh_layout_search_record).setEnableRefresh(false)    //关闭刷新
        getView()!!.findViewById<SmartRefreshLayout>(R.id.refresh_layout_search_record).setEnableLoadMore(false)    //关闭加载更多
        getView()!!.findViewById<SmartRefreshLayout>(R.id.refresh_layout_search_record).setEnableScrollContentWhenLoaded(true)    //加载完成后自动滚动到加载更多的View

    }
    private fun initStateLayout() {
        // Retrying the history error view just re-reads the stored JSON.
        getView()!!.findViewById<CapaLayout>(R.id.state_layout_search_record).errorView.setOnClickListener {
            initSearchRecordData()
        }
        getView()!!.findViewById<CapaLayout>(R.id.state_layout_search_situation).errorView.setOnClickListener {
            // A retry reuses the searchContent saved by the last search button press, not the text
            // currently in the box. It restarts from page 1.
            if (TextUtils.isEmpty(searchContent)){
                ToastUtil.show("请输入您要搜索的地址信息")
            }else{
                getView()!!.findViewById<CapaLayout>(R.id.state_layout_search_situation).toLoad()
                pageNumber = 1
                startSearch(size, pageNumber)
            }
        }
    }

    private fun initRecyclerView() {
        //搜索实时更新数据RecyclerView初始化
        getView()!!.findViewById<RecyclerView>(R.id.search_situation_recyclerview).layoutManager = LinearLayoutManager(AppContext.get())
        getView()!!.findViewById<RecyclerView>(R.id.search_situation_recyclerview).adapter = searchAdapter
        //设置RecyclerView点击事件
        searchAdapter.addChildClickViewIds(R.id.ll_item, R.id.iv_direct_navigation)
        // Row taps depend on the MODE argument, while the navigate icon always opens navigation.
        // Only a row tap on a live result is saved to history; the icon does not save.
        searchAdapter.setOnItemChildClickListener { adapter, view, position ->
            val dataBean = adapter.data[position] as PoiItem
            if (view.id == R.id.ll_item){
                saveSearchClickData(dataBean)       //向SharedPrefrenced中存入数据
                val returnInformation = requireArguments().getString(MODE)
                if (returnInformation == DIRECT_NAVIGATION){         //目前点击的跳转直接导航
                    directNavigation(dataBean)
                }else if (returnInformation == RETURN_NAVIGATION_INFORMATION){    //点击返回数据给导航页面
                    // The province is written once when city and province are equal. For example,
                    // province A, city A, area B and snippet C give "ABC", while city D gives
                    // "ADBC".
                    val address =
                        if (dataBean.cityName == dataBean.provinceName){
                            dataBean.provinceName + dataBean.businessArea + dataBean.snippet
                        }else{
                            dataBean.provinceName + dataBean.cityName + dataBean.businessArea + dataBean.snippet
                        }
                    // The start point is AppContext's current lat and lon, and the end point is
                    // the tapped POI. The bean goes out on the Apollo channel
                    // "search_and_navigation_return_data" before the dialog closes.
                    val navigationDataInformationBean = NavigationDataInformationBean()
                    navigationDataInformationBean.startLatitude = AppContext.get().lat
                    navigationDataInformationBean.startLongitude = AppContext.get().lon
                    navigationDataInformationBean.endLatitude = dataBean.latLonPoint.latitude
                    navigationDataInformationBean.endLongitude = dataBean.latLonPoint.longitude
                    navigationDataInformationBean.address = address
                    Apollo.emit("search_and_navigation_return_data", navigationDataInformationBean)
                    dismiss()
                }
            }else if (view.id == R.id.iv_direct_navigation){    //跳转直接导航页面
                directNavigation(dataBean)
            }
        }

        //历史查询纪录RecyclerView初始化
        getView()!!.findViewById<RecyclerView>(R.id.search_record_recyclerview).layoutManager = LinearLayoutManager(AppContext.get())
        getView()!!.findViewById<RecyclerView>(R.id.search_record_recyclerview).adapter = recordAdapter
        //设置RecyclerView点击事件
        recordAdapter.addChildClickViewIds(R.id.ll_item, R.id.iv_direct_navigation)
        recordAdapter.setOnItemChildClickListener { adapter, view, position ->
            val dataBean = adapter.data[position] as AmapListPoiItem.MyPoiItem
            if (view.id == R.id.ll_item){
                val returnInformation = requireArguments().getString(MODE)
                if (returnInformation == DIRECT_NAVIGATION){         //目前点击的跳转直接导航
                    directNavigation(dataBean)
                }else if (returnInformation == RETURN_NAVIGATION_INFORMATION){    //点击返回数据给导航页面
                    val address =
                        if (dataBean.cityName == dataBean.provinceName){
                            dataBean.provinceName + dataBean.businessArea + dataBean.snippet
                        }else{
                            dataBean.provinceName + dataBean.cityName + dataBean.businessArea + dataBean.snippet
                        }
                    val navigationDataInformationBean = NavigationDataInformationBean()
                    navigationDataInformationBean.startLatitude = AppContext.get().lat
                    navigationDataInformationBean.startLongitude = AppContext.get().lon
                    navigationDataInformationBean.endLatitude = dataBean.patLonPoint.latitude
                    navigationDataInformationBean.endLongitude = dataBean.patLonPoint.longitude
                    navigationDataInformationBean.address = address
                    Apollo.emit("search_and_navigation_return_data", navigationDataInformationBean)
                    dismiss()
                }
            }else if (view.id == R.id.iv_direct_navigation){    //跳转直接导航页面
                directNavigation(dataBean)
            }
        }

    }
    /**
     * There are two overloads because live results are PoiItem and history entries are MyPoiItem.
     * Both put the start coordinates from AppContext and the end coordinates into the same four
     * intent extras.
     */
    private fun directNavigation(dataBean: PoiItem) {
        ToastUtil.show("开始导航")
        val intent = Intent(activity, DirectNavigationActivity::class.java)
        intent.putExtra("starting_point_longitude", AppContext.get().lon)     //起点经度
        intent.putExtra("starting_point_latitude", AppContext.get().lat)      //起点维度
        intent.putExtra("end_point_longitude", dataBean.latLonPoint.longitude)     //终点经度
        intent.putExtra("end_point_latitude", dataBean.latLonPoint.latitude)      //终点维度
        startActivity(intent)                                         //打开导航页面
    }

    private fun directNavigation(dataBean: AmapListPoiItem.MyPoiItem) {
        ToastUtil.show("开始导航")
        val intent = Intent(activity, DirectNavigationActivity::class.java)
        intent.putExtra("starting_point_longitude", AppContext.get().lon)     //起点经度
        intent.putExtra("starting_point_latitude", AppContext.get().lat)      //起点维度
        intent.putExtra("end_point_longitude", dataBean.patLonPoint.longitude)     //终点经度
        intent.putExtra("end_point_latitude", dataBean.patLonPoint.latitude)      //终点维度
        startActivity(intent)                                         //打开导航页面
    }

    /**
     * This reads the stored history and appends the POI unless an entry with equal coordinates
     * already exists, then writes the whole object back as JSON. With nothing stored, it writes a
     * new list holding only this item.
     */
    private fun saveSearchClickData(dataBean: PoiItem) {
        val searchListGson = SpUtil.getString("amap_search_record")
        val gson = Gson()
        if (!TextUtils.isEmpty(searchListGson)){
            val amapListPoiItem = gson.fromJson(searchListGson, AmapListPoiItem::class.java)   //当前发现的缓存数据
            val dataList = amapListPoiItem.listPoiItem
            // When a stored list is present but empty, nothing is appended and the unchanged
            // object is written back.
            if (dataList.isNotEmpty() && dataList.size>0){
                var saveData = true
                // Duplicates are found by comparing the stored patLonPoint with the POI's
                // latLonPoint using equals. The loop scans every entry even after a match.
                for (history in dataList) {     //查询缓存中是否有重复数据
                    if (history.patLonPoint == dataBean.latLonPoint){       //有重复则不保存缓存
                        saveData = false
                    }
                }
                if (saveData){
                    val historicalQueryRecordConstructionData = historicalQueryRecordConstructionData(dataBean)
                    dataList.add(historicalQueryRecordConstructionData)
                }
            }
            val toJson = gson.toJson(amapListPoiItem)
            SpUtil.saveOrUpdate("amap_search_record", toJson)
        }else{
            val amapSearchList = AmapListPoiItem()
            val dataList: ArrayList<AmapListPoiItem.MyPoiItem> = ArrayList()
            val historicalQueryRecordConstructionData = historicalQueryRecordConstructionData(dataBean)
            dataList.add(historicalQueryRecordConstructionData)
            amapSearchList.listPoiItem = dataList
            val toJson = gson.toJson(amapSearchList)
            SpUtil.saveOrUpdate("amap_search_record", toJson)
        }
        // This only redraws recordAdapter's current list. The newly saved entry shows up once
        // initSearchRecordData reloads from storage, for example when the search box is emptied.
        recordAdapter.notifyDataSetChanged()
    }

    /**
     * Copies the displayed fields into a MyPoiItem so it can be serialized with Gson. distance is
     * kept as its string form.
     */
    private fun historicalQueryRecordConstructionData(dataBean: PoiItem): AmapListPoiItem.MyPoiItem {
        val myPoiItem = AmapListPoiItem.MyPoiItem()
        myPoiItem.patLonPoint = dataBean.latLonPoint
        myPoiItem.title = dataBean.title
        myPoiItem.cityName = dataBean.cityName
        myPoiItem.snippet = dataBean.snippet
        myPoiItem.provinceName = dataBean.provinceName
        myPoiItem.distance = dataBean.distance.toString()
        myPoiItem.businessArea = dataBean.businessArea
        return myPoiItem
    }

    //点击事件监听等
    private fun initListen() {
        getView()!!.findViewById<EditText>(R.id.et_map_search).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            // The text is trimmed of every char at or below space. Emptying the box switches back
            // to the history panel and reloads history from storage. Typing text only shows the
            // clear icon and never starts a search.
            override fun afterTextChanged(s: Editable) {
                val content = s.toString().trim { it <= ' ' }
                if (TextUtils.isEmpty(content)) {
                    getView()!!.findViewById<ImageView>(R.id.iv_account_number_delete).visibility = View.INVISIBLE
                    getView()!!.findViewById<LinearLayout>(R.id.ll_search_record).visibility = View.VISIBLE
                    getView()!!.findViewById<LinearLayout>(R.id.ll_search_situation).visibility = View.GONE
                    initSearchRecordData()
                } else {
                    getView()!!.findViewById<ImageView>(R.id.iv_account_number_delete).visibility = View.VISIBLE
                }
            }
        })
    }

    @OnClick(R.id.bt_search, R.id.iv_account_number_delete, R.id.tv_clear_history, R.id.iv_close)
    fun onViewClicked(view: View) {
        // Handles the four views listed in @OnClick, matched by view id.
        when (view.id) {
            R.id.iv_close ->    //关闭按钮
                dismiss()
            R.id.iv_account_number_delete ->   //清空搜索框
            {
                // Clearing the text also fires the TextWatcher, which switches back to the history
                // panel.
                getView()!!.findViewById<EditText>(R.id.et_map_search).setText("")
                // searchContent is reset so that the result error-view retry asks for input
                // instead of repeating the old query.
                searchContent = ""
            }
            R.id.tv_clear_history ->    //清空历史搜索记录
            {
                // With the key removed, initSearchRecordData takes its empty branch and clears the
                // adapter.
                SpUtil.remove("amap_search_record")
                initSearchRecordData()
                ToastUtil.show("清除完毕")
            }
            R.id.bt_search -> searchAddress()   //搜索保存的数据
        }
    }

    private fun searchAddress() {
        // The result panel is shown before the input is checked. An empty query therefore leaves
        // the empty result panel visible, with only a toast.
        getView()!!.findViewById<LinearLayout>(R.id.ll_search_record).visibility = View.GONE
        getView()!!.findViewById<LinearLayout>(R.id.ll_search_situation).visibility = View.VISIBLE
        searchContent = getView()!!.findViewById<EditText>(R.id.et_map_search).text.toString()
        if (TextUtils.isEmpty(searchContent)){
            ToastUtil.show("请输入您要搜索的地址信息")
        }else{
            getView()!!.findViewById<CapaLayout>(R.id.state_layout_search_situation).toLoad() //开启加载动画
            pageNumber = 1      //设置加载第一页
            // continueLoading is re-enabled so that paging works again after an earlier search
            // reached its last page.
            continueLoading = true
            startSearch(size, 1)    //开始搜索
        }
    }

    private fun startSearch(size: Int, pageNumber: Int) {
        // The type argument is empty and the city code comes from AppContext, so results are
        // limited to the current location's city.
        val query = PoiSearch.Query(searchContent, "", AppContext.get().locationCityCode)    //设置查询搜索内容，以及查询类型，城市编码
        //keyWord表示搜索字符串，第二个参数表示POI搜索类型
        //cityCode表示POI搜索区域
        query.pageSize = size//设置每页最多返回多少条POIitem
        query.pageNum = pageNumber//设置查询页码
        // A new PoiSearch is made for each request with this fragment as listener. The result
        // arrives later in onPoiSearched.
        val poiSearch = PoiSearch(requireActivity(), query)
        poiSearch.setOnPoiSearchListener(this)

        poiSearch.searchPOIAsyn()
    }

    /**
     * POI查询结果回调方法
     * @param result         POI查询的结果
     * @param resultCode     查询POI的相关错误信息码：1000为搜索成功
     */
    override fun onPoiSearched(result: PoiResult?, resultCode: Int) {
        // The async callback can arrive after the view is gone, and every branch below uses
        // getView()!!.
        if (getView() == null) return
        // 1000 is the success code, per the doc comment above. Every other code goes to the
        // failure branch.
        if (1000 == resultCode){
            getView()!!.findViewById<CapaLayout>(R.id.state_layout_search_situation).toContent()
            val dataList = result!!.pois
            val resultData: ArrayList<PoiItem> = ArrayList()
            // Page 1 replaces the adapter contents. An empty first page shows the empty state and
            // leaves the previous adapter data in place.
            if (pageNumber == 1) {         //第一页
                if (dataList.isEmpty()) {  //返回数据为空
                    getView()!!.findViewById<CapaLayout>(R.id.state_layout_search_situation).toEmpty()
                } else {
                    for (poi in dataList) {
                        resultData.add(poi)
                    }
                    searchAdapter.setNewInstance(resultData)    //第一页带哟过来的数据直接进行赋值数据
                    searchAdapter.notifyDataSetChanged()
                }
            } else {
                // An empty later page ends paging and returns early, so the spinner is closed here
                // rather than at the end.
                if (dataList.isEmpty()) {
                    continueLoading = false
                    ToastUtil.show("我是有底线的")
                    getView()!!.findViewById<SmartRefreshLayout>(R.id.refresh_layout_search_situation).finishLoadMore(true)  //关闭加载更多动画
                    return
                }
                // A short page marks the end. For example, 13 results against size 20 set
                // continueLoading to false, so the next pull only shows the end toast. A full page
                // of 20 keeps paging on.
                if (dataList.size != size) continueLoading = false //数据等于设置的一页的数量， 则可以进行加载下一页数据
                for (poi in dataList) {
                    resultData.add(poi)
                }
                searchAdapter.addData(resultData)     //第二页之后的数据为加载更多数据
                searchAdapter.notifyDataSetChanged()
            }
        }else{
            ToastUtil.show("搜索失败")
            // A failed first page shows the error view, whose click handler retries from page 1. A
            // failed later page only rolls pageNumber back.
            if (pageNumber == 1) {
                getView()!!.findViewById<CapaLayout>(R.id.state_layout_search_situation).toError()
            } else {
                pageNumber--
            }
        }
        // Reached on success and failure alike; only the early return above skips it.
        getView()!!.findViewById<SmartRefreshLayout>(R.id.refresh_layout_search_situation).finishLoadMore(true)  //关闭加载更多动画
    }
    /**
     * POI查询结果回调方法
     * @param item     POI对象
     * @param rCode    查询POI的相关错误信息码
     */
    override fun onPoiItemSearched(item: PoiItem?, rCode: Int) {
        TODO("not implemented")
    }

    /**
     * searchContent is the query last sent. It is set by the search button and cleared by the
     * clear icon, not by typing.
     */
    internal var searchContent = ""    //搜索内容
    /**
     * Passed as the query page size and compared with each later page's result count to detect the
     * last page.
     */
    private val size = 20             //一次获取的数据
    internal var continueLoading = true//继续加载
    /**
     * The page index starts at 1. It is changed by load more, a new search, the error retry and
     * the failure rollback.
     */
    private var pageNumber = 1        //页数

    companion object {
        @JvmStatic
        fun newInstance(searchContent :String, mode :String) : MapSearchDialogFragment{      //设置成静态方法直接进行类调用处理
            val args = Bundle()
            val fragment = MapSearchDialogFragment()
            fragment.arguments = args
            args.putString(MODE, mode)
            args.putString(SEARCH_CONTENT, searchContent)
            return fragment
        }
        val TAG: String = MapSearchDialogFragment::class.java.simpleName
        /**
         * MODE and SEARCH_CONTENT are argument keys, and the last two are the values compared
         * against the MODE argument.
         */
        var MODE = "search_mode"              //设置数据返回样式
        var SEARCH_CONTENT = "search_content"
        var DIRECT_NAVIGATION = "direct_navigation"
        var RETURN_NAVIGATION_INFORMATION = "return_to_navigation_information"
    }
}
