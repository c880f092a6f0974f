/*
 * Shows a full-screen dialog that lists nearby hospitals of one type and lets the user sort the
 * list or start navigation to one of them. The status argument picks the hospital type.
 * afterCreate then sets up the views, and initData asks the data layer for hospitals around the
 * stored location, converts each point to AMap coordinates and fills dataList. queryDistance and
 * onDriveRouteSearched then take turns: each round asks for a driving route to the first hospital
 * whose needsTime is still 0, and the callback stores the duration before starting the next round.
 * The radio buttons reorder the same beans through dataList and its copy timeDataList.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.navigation

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.CompoundButton
import androidx.recyclerview.widget.LinearLayoutManager
import butterknife.OnClick
import cn.brinotor.zzphe.mobile.doctor.R
import cn.brinotor.zzphe.mobile.doctor.base.BaseFullScreenDialogFragment
import cn.brinotor.zzphe.mobile.doctor.bean.other.HospitalEntryBean
import cn.brinotor.zzphe.mobile.doctor.bean.response.QueryBrainHospitalResult
import cn.brinotor.zzphe.mobile.doctor.ui.adapter.MapHospitaAdapter
import cn.brinotor.zzphe.mobile.doctor.util.AppContext
import cn.brinotor.zzphe.mobile.doctor.util.ToastUtil
import com.afollestad.materialdialogs.MaterialDialog
import com.amap.api.maps.CoordinateConverter
import com.amap.api.maps.model.LatLng
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.route.BusRouteResult
import com.amap.api.services.route.DriveRouteResult
import com.amap.api.services.route.RideRouteResult
import com.amap.api.services.route.RouteSearch
import com.amap.api.services.route.RouteSearch.FromAndTo
import com.amap.api.services.route.RouteSearch.OnRouteSearchListener
import com.amap.api.services.route.WalkRouteResult
import com.lorsalix.capa.CapaLayout
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.dialog_brain_hospital.*

class BrainHospitalDialog(private val layoutId: Int = R.layout.dialog_brain_hospital,
                        /*
                         * 状态栏颜色
                         **/
                          private val statusBarColor: Int = R.color.bb_white,
                          private val isImmersionBarEnabled: Boolean = false) : BaseFullScreenDialogFragment(),OnRouteSearchListener {
    override fun getLayoutId(): Int = layoutId
    override fun getStatusBarColor(): Int = statusBarColor
    override fun isImmersionBarEnabled(): Boolean = isImmersionBarEnabled
    // Sent as the type filter in initData; it keeps this default when the status argument is not 1
    // to 4.
    private var myGeoType:String = "CHEST_PAIN_HOSPITAL"
    private val progress: MaterialDialog by lazy {
        MaterialDialog(requireActivity())
                .cancelable(true)
                .message(R.string.one_moment_please)
    }

    //路线查询
    var routeSearch: RouteSearch?= null
    private var adapter = MapHospitaAdapter(arrayListOf())
    // Beans in the order the server returned them; the distance sort shows this order or its
    // reverse.
    var dataList = mutableListOf<HospitalEntryBean>()
    // Holds the same bean objects as dataList in a separate list, so sorting it leaves dataList's
    // order alone, while needsTime written on a bean shows in both.
    var timeDataList = mutableListOf<HospitalEntryBean>()
    // Only a result code of 1000 with at least one path gives a duration; any other result leaves
    // it null and ends the chain of route queries.
    override fun onDriveRouteSearched(result: DriveRouteResult?, rCode: Int) {
        val duration = if (rCode == 1000) result?.paths?.firstOrNull()?.duration else null
        Log.d("路线查询",duration.toString());
        if (duration == null) return
        for (hos in dataList) {
            // A null needsTime is skipped; 0 marks a hospital still waiting for its route time.
            val d: Long= hos.needsTime as Long? ?: continue
            if (d!=0L){//跳过有值的字段
                continue
            }
            // Fills the first pending hospital, the one queryDistance asked about. Calling
            // queryDistance again starts the query for the next one, so only one route search runs
            // at a time.
            hos?.needsTime=duration
            queryDistance()
            break
        }


    }

    override fun onBusRouteSearched(result: BusRouteResult?, rCode: Int) {
        TODO("not implemented")

    }

    override fun onRideRouteSearched(result: RideRouteResult?, rCode: Int) {
        TODO("not implemented")

    }

    override fun onWalkRouteSearched(result: WalkRouteResult?, rCode: Int) {
        TODO("not implemented")

    }

    // The order matters: initView must set myGeoType and initRouteSearchListener must create
    // routeSearch before initData queries and calls queryDistance.
    override fun afterCreate(savedInstanceState: Bundle?) {
        initView()
        initRouteSearchListener()
        initStateLayout()
        initRecyclerView()
        initData()
        initRadioButton()
    }

    // An empty plain view is given as the title bar.
    override fun setTitleBar(): View {
        val view = View(requireActivity())

        return view
    }

    private fun initView() {
        // getInt gives 0 when the key is missing; no branch matches then, and the type label and
        // myGeoType keep their defaults.
        val status = requireArguments().getInt(STATUS)

        when(status) {
            1-> {
                tv_hospital_type.text = "脑卒中中心"
                myGeoType="STROKE_HOSPITAL"


            }
            2-> {
                tv_hospital_type.text = "胸痛中心"
                myGeoType="CHEST_PAIN_HOSPITAL"


            }
            3->{
                tv_hospital_type.text = "危重孕妇救治中心"
                myGeoType="WOMAN_CARE_HOSPITAL"

            }
            4->{
                tv_hospital_type.text = "危重新生儿救治中心"
                myGeoType="CHILD_CARE_HOSPITAL"

            }


        }
    }
    private fun initRouteSearchListener(){
        routeSearch=RouteSearch(activity);
        routeSearch!!.setRouteSearchListener(this);
    }
    private fun initStateLayout() {
        // Tapping the error view runs the whole query again.
        state_layout.errorView.setOnClickListener { initData() }
    }

    private fun initRecyclerView() {

        val layoutManager = LinearLayoutManager(AppContext.get())
        recyclerview.layoutManager = layoutManager
        recyclerview.adapter = adapter


        //具体事件处理
        adapter.addChildClickViewIds(R.id.ll_item)
        adapter.setOnItemChildClickListener { adapter, view, position ->
            var dataBean = adapter.data[position] as HospitalEntryBean
            when (view.id) {
                R.id.ll_item -> {
                    //执行指路操作

                    val intent = Intent(activity,DirectNavigationActivity::class.java)
                    // Start is the stored current location; end is the hospital point after
                    // conversion in initData, with x as longitude and y as latitude.
                    intent.putExtra("starting_point_longitude",AppContext.get().lon)
                    intent.putExtra("starting_point_latitude",AppContext.get().lat)
                    intent.putExtra("end_point_longitude",dataBean.geoJsonPoint.x)
                    intent.putExtra("end_point_latitude",dataBean.geoJsonPoint.y)
                    startActivity(intent)

                }
            }

        }
    }

    private fun initData() {

        state_layout.toLoad()


        Log.d("5555555555555555555",""+AppContext.get().lon+"-----"+AppContext.get().lat.toInt().toShort())
        // Both coordinates at exactly 0 are taken as no location fix, and the dialog closes before
        // any query.
        if(AppContext.get().lon==0.0&&AppContext.get().lat==0.0){
            ToastUtil.show("无法获取到定位信息,请检查手机GPS是否打开,或GPS信号弱")
            dismiss()
            return
        }
        // Searches around the current point with a limit of 50 and the hospital type from
        // initView.
        dataLayer!!.commonDataSource.queryBrainHospital(AppContext.get().lon,AppContext.get().lat
                ,50,myGeoType
        ).bind().subscribe(object : Observer<QueryBrainHospitalResult> {
            override fun onSubscribe(d: Disposable) {

            }

            override fun onNext(queryBrainHospitalResult: QueryBrainHospitalResult) {

                if(queryBrainHospitalResult.code==0){
                    if(queryBrainHospitalResult.content.data.isNotEmpty()){

                    for (data in queryBrainHospitalResult.content.data) {
                        var hospitalEntryBean: HospitalEntryBean= HospitalEntryBean()
                        //百度坐标转换高德地图

                        var   gpsLatLng = LatLng(data.geoJsonPoint.y,data.geoJsonPoint.x) //这里是需要转换的BAIDU坐标
                        // Converts each point from Baidu coordinates to AMap coordinates so routes
                        // and navigation use the map's own system.
                        var converter =  CoordinateConverter(activity);
// 待转换坐标类型
                        converter.from(CoordinateConverter.CoordType.BAIDU);
// sourceLatLng待转换坐标点 LatLng类型
                        converter.coord(gpsLatLng);
// 执行转换操作
                        var gdLatLng = converter.convert();
                        // 0 marks this hospital as needing a drive time; queryDistance and
                        // onDriveRouteSearched look for this value.
                        hospitalEntryBean.needsTime=0L
                        hospitalEntryBean.name=data.name
                        hospitalEntryBean.geoTypes=data.geoTypes
                        hospitalEntryBean.geoJsonPoint=data.geoJsonPoint
                        hospitalEntryBean.distance=data.distance
                        // geoJsonPoint is the same object taken from the response, so the
                        // converted latitude and longitude replace the original ones in place.
                        hospitalEntryBean.geoJsonPoint.y=gdLatLng.latitude
                        hospitalEntryBean.geoJsonPoint.x=gdLatLng.longitude
                        dataList.add(hospitalEntryBean)
                    }
                        state_layout.toContent()
                        // The copy is made only after every bean has been added, so both lists
                        // hold the same beans.
                        timeDataList=dataList.toMutableList();
                    adapter.setNewInstance(dataList)
                        adapter.notifyDataSetChanged()
                    // Starts the drive-time chain for the first hospital.
                    queryDistance()}else{
                        state_layout.toContent()
                        ToastUtil.show("您附近没有合适的医院")
                    }
                }else{
                    state_layout.toContent()
                    ToastUtil.show("您附近没有合适的医院")
                }
            }

            override fun onComplete() {
            }

            override fun onError(e: Throwable) {
                // Network or parsing failures show the error view, which can be tapped to retry.
                state_layout.toError()


            }
        }
        )


    }

    /**
     * 距离查询
     */
    private fun queryDistance(){

        //执行计算距离操作
        val lat=AppContext.get().lat!!
        val lon=AppContext.get().lon!!
        val STA_Point= LatLonPoint(lat,lon)
        // Only the first hospital with needsTime 0 is queried per call. With hospitals A, B and C,
        // the calls query A, then B, then C; after that no bean is pending, and the call only
        // refreshes the list.
        for (hos in dataList) {
            val d: Long= hos.needsTime as Long? ?: continue
            if (d!=0L){//跳过有值的字段
                continue
            }
            val end_points= LatLonPoint(hos.geoJsonPoint.y,hos.geoJsonPoint.x)

            // Drive query from the current point to the hospital, with mode 0, no passing points,
            // no avoided areas and an empty avoided road.
            val query: RouteSearch.DriveRouteQuery = RouteSearch.DriveRouteQuery(FromAndTo(STA_Point, end_points), 0, null, null, "")
            routeSearch!!.calculateDriveRouteAsyn(query)
            break
        }

        // Redraws rows so durations stored by earlier callbacks appear.
        adapter.notifyDataSetChanged()

    }


    /**
     * 绑定事件
     */
    @OnClick(R.id.ll_background)
    fun onViewClicked(view: View) {
        when(view.id){
            R.id.ll_background -> {
                // Tapping the background area closes the dialog.
                dismiss()
            }
        }
    }
    private fun initRadioButton() {

        rb_distance.isClickable=true
        // Distance sort: checked shows dataList in server order, and unchecked shows it reversed.
        // In both cases the time button's icon is reset to the neutral one.
        rb_distance.setOnCheckedChangeListener() { buttonView: CompoundButton, isChecked: Boolean ->

            if(dataList.size>0){
                rb_time.isChecked=false
                timeDataList.sort()
                adapter.setNewInstance(timeDataList)
                // The bounds must be set before setCompoundDrawables, or the drawable is drawn
                // with zero size.
                var drawable_sequence_normal=resources.getDrawable(R.mipmap.ic_radio_button_sequence_normal)
                drawable_sequence_normal.setBounds(0, 0, drawable_sequence_normal.getMinimumWidth(), drawable_sequence_normal.getMinimumHeight())
                rb_time.setCompoundDrawables(null,null,drawable_sequence_normal,null)
                if (buttonView.isChecked){
                    //是否选中.默认不选中
                    var drawable=resources.getDrawable(R.mipmap.ic_radio_button_sequence_upon_checked)

                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight())
                    rb_distance.setCompoundDrawables(null,null,drawable,null)
                    adapter.setNewInstance(dataList)
                    adapter.notifyDataSetChanged()

                }else{
                    var drawable=resources.getDrawable(R.mipmap.ic_radio_button_sequence_lower_checked)
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight())
                    rb_distance.setCompoundDrawables(null,null,drawable,null)
                    adapter.setNewInstance(dataList.reversed() as MutableList<HospitalEntryBean>)
                    adapter.notifyDataSetChanged()
                }
            }

        }

        rb_time.setClickable(true);
        // Time sort: checked shows timeDataList sorted by the bean's own ordering and then
        // reversed, and unchecked shows it in sorted order. In both cases the distance button's
        // icon is reset.
        rb_time.setOnCheckedChangeListener() { buttonView: CompoundButton, isChecked: Boolean ->
            if(dataList.size>0){
                rb_distance.isChecked=false
                adapter.setNewInstance(dataList.reversed() as MutableList<HospitalEntryBean>)
                var drawable_sequence_normal=resources.getDrawable(R.mipmap.ic_radio_button_sequence_normal)

                drawable_sequence_normal.setBounds(0, 0, drawable_sequence_normal.getMinimumWidth(), drawable_sequence_normal.getMinimumHeight())
                rb_distance.setCompoundDrawables(null,null,drawable_sequence_normal,null)

                if (buttonView.isChecked){
                    //是否选中.
                    var drawable=resources.getDrawable(R.mipmap.ic_radio_button_sequence_lower_checked)
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight())
                    rb_time.setCompoundDrawables(null,null,drawable,null)
                    // The list is sorted again on every change, since callbacks may have filled
                    // more needsTime values since the last sort.
                    timeDataList.sort()
                    adapter.setNewInstance(timeDataList.reversed() as MutableList<HospitalEntryBean>)
                    adapter.notifyDataSetChanged()
                }else{
                    var drawable=resources.getDrawable(R.mipmap.ic_radio_button_sequence_upon_checked)
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight())
                    rb_time.setCompoundDrawables(null,null,drawable,null)
                    timeDataList.sort()
                    adapter.setNewInstance(timeDataList)
                    adapter.notifyDataSetChanged()

                }
            }

        }
    }
    companion object {

        val TAG: String = BrainHospitalDialog::class.java.simpleName
        /*
      * {1: 脑卒中中心,2: 胸痛中心,3: 危重孕妇救治中心,4: 危重新生儿救治中心}
      * */
        val STATUS = "status"

        @JvmStatic
        fun newInstance(status:Int): BrainHospitalDialog {

            val args = Bundle()

            val fragment = BrainHospitalDialog()
            args.putInt(STATUS,status)
            fragment.arguments = args
            return fragment
        }
    }
}
