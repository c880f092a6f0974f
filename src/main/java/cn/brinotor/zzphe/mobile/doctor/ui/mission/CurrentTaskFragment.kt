/*
 * Shows the vehicle dispatch task currently running for the signed-in staff member, and offers a
 * form to create one when none is running. The task comes either from the DATA argument or from a
 * query for the user's running tasks. showData renders it and fills the shared fields: task id,
 * vehicle, return hospital, converted coordinates and myPatientInformationBean. It then starts a
 * drive-route search, and the callback writes the remaining distance and time. Status buttons post
 * the current time for the next step and reload through initData, and methods annotated with
 * @Receive re-enter the same paths on Apollo events. initRouteSearchListener has to run before
 * showData, because calculateVehicleTime dereferences routeSearch.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.mission

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.TextView

import butterknife.OnClick

import cn.brinotor.zzphe.mobile.doctor.R
import cn.brinotor.zzphe.mobile.doctor.base.BaseFragment
import cn.brinotor.zzphe.mobile.doctor.bean.AddressBean
import cn.brinotor.zzphe.mobile.doctor.bean.CarHeadingBody
import cn.brinotor.zzphe.mobile.doctor.bean.CkHosBody
import cn.brinotor.zzphe.mobile.doctor.bean.DriverListBean
import cn.brinotor.zzphe.mobile.doctor.bean.TasCarListBean
import cn.brinotor.zzphe.mobile.doctor.bean.UserInfoBean
import cn.brinotor.zzphe.mobile.doctor.bean.body.CrTaskBody
import cn.brinotor.zzphe.mobile.doctor.bean.other.MyPatientInformationBean
import cn.brinotor.zzphe.mobile.doctor.bean.response.CarBackBody
import cn.brinotor.zzphe.mobile.doctor.bean.response.CarCompleteBody
import cn.brinotor.zzphe.mobile.doctor.bean.response.CarHeadingBean
import cn.brinotor.zzphe.mobile.doctor.bean.response.CkHosBean
import cn.brinotor.zzphe.mobile.doctor.bean.response.CrTaskBean
import cn.brinotor.zzphe.mobile.doctor.bean.response.HosDetBean
import cn.brinotor.zzphe.mobile.doctor.bean.response.HospitalListDataResult
import cn.brinotor.zzphe.mobile.doctor.bean.response.PatientInformationListResult
import cn.brinotor.zzphe.mobile.doctor.bean.response.PatientMedicalReportResult
import cn.brinotor.zzphe.mobile.doctor.bean.response.TaskDetInfoResult
import cn.brinotor.zzphe.mobile.doctor.config.Common
import cn.brinotor.zzphe.mobile.doctor.ui.home.PatientDiagnoseReportDialogFragment
import cn.brinotor.zzphe.mobile.doctor.ui.navigation.DirectNavigationActivity
import cn.brinotor.zzphe.mobile.doctor.ui.navigation.MapSearchDialogFragment
import cn.brinotor.zzphe.mobile.doctor.util.AppAccountUtil
import cn.brinotor.zzphe.mobile.doctor.util.AppContext
import cn.brinotor.zzphe.mobile.doctor.util.L
import cn.brinotor.zzphe.mobile.doctor.util.SpUtil
import cn.brinotor.zzphe.mobile.doctor.util.ToastUtil

import com.afollestad.materialdialogs.MaterialDialog
import com.amap.api.maps.CoordinateConverter
import com.amap.api.maps.model.LatLng
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.route.BusRouteResult
import com.amap.api.services.route.DriveRouteResult
import com.amap.api.services.route.RideRouteResult
import com.amap.api.services.route.RouteSearch
import com.amap.api.services.route.WalkRouteResult
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.google.gson.Gson
import com.lorsalix.apollo.core.Apollo
import com.lorsalix.apollo.core.annotations.Receive
import com.tamsiree.rxkit.RxRegTool

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import kotlinx.android.synthetic.main.fragment_current_task.*

import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Calendar

class CurrentTaskFragment(private val layoutId: Int = R.layout.fragment_current_task) : BaseFragment(), RouteSearch.OnRouteSearchListener {
    /**
     * Recreated by initRouteSearchListener with this fragment as listener, so drive results arrive
     * in onDriveRouteSearched.
     */
    var routeSearch: RouteSearch? = null
    /**
     * vehicleNo, vehicleID and taskNumber are filled by showData and must be non-empty before the
     * diagnose-report dialog opens.
     */
    var vehicleNo = ""
    var vehicleID = ""
    var taskNumber = ""
    /**
     * Task id as text, set by showData. The patient list, report counts and all status and
     * hospital requests are keyed by it, and empty skips getDatas.
     */
    var myTaskID = ""
    /**
     * Staff post code sent to getDriverList; getPerList overwrites it for each recognised
     * selection code.
     */
    var type: String = ""
    /**
     * hosId preselects the hospital chooser. hosPName and hosPId become the return hospital in
     * setCarBacking and are cleared by reSetPage.
     */
    var hosId = ""
    var hosPName = ""
    var hosPId = ""

    /**
     * Lazy because it needs the host activity, so it is only built on first show. All request
     * observers share this single dialog.
     */
    private val progress: MaterialDialog by lazy {
        MaterialDialog(requireActivity()).cancelable(true).message(R.string.one_moment_please)
    }


    /**
     * Rebuilt by every showData call and handed to the patient information dialog; stays null
     * until a task has been shown.
     */
    var myPatientInformationBean: MyPatientInformationBean? = null
    /**
     * Runs the same load path that the "refresh" event triggers.
     */
    override fun afterCreate(savedInstanceState: Bundle?) {
        initData()
    }

    override fun getLayoutId(): Int {
        return layoutId
    }

    /**
     * Also invoked by the Apollo "refresh" event, which setCarReturend emits. With a DATA argument
     * it re-renders that stored snapshot; otherwise it queries the server. myTaskID is read right
     * after that branch, so in the query branch it still holds whatever an earlier showData
     * stored.
     */
    @Receive("refresh")
    fun initData() {
        initRouteSearchListener()
        // requireArguments throws if the fragment has no arguments bundle at all. An empty bundle
        // falls through to the server query.
        if (requireArguments().getSerializable(DATA) != null) {
            val dataBean = requireArguments().getSerializable(DATA) as TaskDetInfoResult.ContentBean.DataBean
            showData(dataBean)
        } else {
            initCurrentTaskData(true)
        }
        initPatientMedicalReport()
        if (!TextUtils.isEmpty(myTaskID)) {
            getDatas()
        }

    }

    /**
     * Same sequence as initData, run on the "BACK_HOME" event.
     */
    @Receive("BACK_HOME")
    fun rePage() {
        initRouteSearchListener()
        if (requireArguments().getSerializable(DATA) != null) {
            val dataBean = requireArguments().getSerializable(DATA) as TaskDetInfoResult.ContentBean.DataBean
            showData(dataBean)
        } else {
            initCurrentTaskData(true)
        }
        initPatientMedicalReport()
        if (!TextUtils.isEmpty(myTaskID)) {
            getDatas()
        }
    }

    /**
     * Shows how many emrs entries the first patient of the task has. The label is blanked first so
     * that a failed or empty reply leaves nothing stale.
     */
    private fun getDatas() {
        tv_info_num.text = ""
        L.e("设置11","1111")
        val dataSource = dataLayer!!.commonDataSource!!
        bind(dataSource.getPatientInformationList(myTaskID)).subscribe(object : Observer<PatientInformationListResult> {
            override fun onSubscribe(d: Disposable) {

            }

            override fun onNext(patientInformationListResult: PatientInformationListResult) {
                if (Common.SUCCESS == patientInformationListResult.code) {
                    val content = patientInformationListResult.content
                    val data = content!!.data
                    // Only the first patient is counted; for example 3 emrs entries on data[0]
                    // show "3". No patients, a non-success code or an error leaves the label
                    // blank.
                    if (data != null && data!!.size > 0) {
                        if (data!!.get(0).emrs != null && data!!.get(0).emrs.size > 0) {
                            tv_info_num.text = data!!.get(0).emrs.size.toString()
                            L.e("数量》》》",data!!.get(0).emrs.size.toString())
                            L.e("设置22","1111")

                        } else {
                            tv_info_num.text = ""
                            L.e("数量》》》","0")
                            L.e("设置33","1111")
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

    /**
     * A new RouteSearch replaces the old one on each call. It is built from the current activity,
     * so it belongs after the fragment is attached.
     */
    private fun initRouteSearchListener() {
        routeSearch = RouteSearch(activity)
        routeSearch!!.setRouteSearchListener(this)

    }

    /**
     * Looks up the user's running tasks and shows the first one, or the empty layout when the list
     * is empty. isLoding only decides whether the progress dialog is shown; onNext, onError and
     * onComplete each dismiss it.
     */
    private fun initCurrentTaskData(isLoding: Boolean) {
        if (isLoding) {
            progress.show()
        }
        val gson = Gson()
        // The user id comes from the JSON stored under "user_info", parsed with Gson, and the
        // first data entry's id is the personnel id.
        val userInfoJson = SpUtil.getString("user_info", "")
        val userBean = gson.fromJson(userInfoJson, UserInfoBean::class.java)
        if (userBean!!.content != null) {
            val data = userBean.content.data[0]
            val id = data.id


            val dataSource = dataLayer!!.commonDataSource!!
            bind(dataSource.appQueryPersonnelRunTasks(id.toString())).subscribe(object : Observer<TaskDetInfoResult> {
                override fun onNext(queryResourcesResult: TaskDetInfoResult) {
                    progress.dismiss()
                    if (Common.SUCCESS == queryResourcesResult.code) {
                        // Only data[0] is shown when several tasks are running. A non-success code
                        // changes nothing on screen.
                        if (queryResourcesResult.content!!.data != null && queryResourcesResult.content.data.size > 0) {
                            val dataBean = queryResourcesResult.content.data[0]
                            showData(dataBean)

                        } else {
                            // Hides both the task view and the create form and shows the empty
                            // layout, whose tv_cr_task button opens the form.
                            sl_task.visibility = View.GONE
                            lay_nopag_layout.visibility = View.VISIBLE
                            ScCreate.visibility = View.GONE
                        }
                    }
                }

                override fun onError(e: Throwable) {
                    progress.dismiss()
                }

                override fun onComplete() {
                    progress.dismiss()
                }

                override fun onSubscribe(disposable: Disposable) {

                }
            })
        }
    }

    /**
     * Renders one task into the views and the shared fields, then starts the route estimate. The
     * caller must pass a non-null bean, because the first access uses !!. Each step's time view
     * starts visible and its tv_sta_ne_* counterpart hidden, and the status then swaps one pair.
     */
    private fun showData(dataBean: TaskDetInfoResult.ContentBean.DataBean?) {
        sl_task.visibility = View.VISIBLE
        lay_nopag_layout.visibility = View.GONE
        ScCreate.visibility = View.GONE
        tv_var_no.text = dataBean!!.vehicleNo
        taskNumber = dataBean!!.sn
        myTaskID = dataBean!!.id.toString()
        tv_task_number.setText(taskNumber)
        vehicleNo = dataBean!!.vehicleNo
        vehicleID = dataBean!!.vehicleId

        // Default state: every step shows its time, and no next-step view is visible.
        tv_sta_ne_b.visibility = View.GONE
        tv_set_out_time.visibility = View.VISIBLE

        tv_sta_ne_c.visibility = View.GONE
        tv_arrive_time.visibility = View.VISIBLE

        tv_sta_ne_d.visibility = View.GONE
        tv_leave_time.visibility = View.VISIBLE

        tv_sta_ne_e.visibility = View.GONE
        tv_return_destination_time.visibility = View.VISIBLE


        tv_info_num.text = ""
        tv_police_time.text = ""
        tv_set_out_time.text = ""
        tv_arrive_time.text = ""
        tv_leave_time.text = ""
        tv_return_destination_time.text = ""
        if (dataBean.status != null) {
            val state = dataBean.status
            // The swapped pair is the step that comes next. ASSIGNED reveals the set-out view,
            // HEADING the arrive view, ARRIVED the leave view and BACKING the return view.
            // RETURNED and any unlisted status keep all times visible.
            when (state) {
                "HEADING" -> {
                    tv_sta_ne_c.visibility = View.VISIBLE
                    tv_arrive_time.visibility = View.GONE
                }
                "ASSIGNED" -> {
                    tv_sta_ne_b.visibility = View.VISIBLE
                    tv_set_out_time.visibility = View.GONE
                }
                "ARRIVED" -> {
                    tv_sta_ne_d.visibility = View.VISIBLE
                    tv_leave_time.visibility = View.GONE
                }
                "BACKING" -> {
                    tv_sta_ne_e.visibility = View.VISIBLE
                    tv_return_destination_time.visibility = View.GONE
                }
                "RETURNED" -> {
                    tv_sta_ne_e.visibility = View.GONE
                    tv_return_destination_time.visibility = View.VISIBLE
                }
            }
        }
        // Each timeline dot is blue when that step's time is present and grey otherwise; the
        // timestamp text is shown as received.
        if (TextUtils.isEmpty(dataBean.assignedTime)) {
            iv_police.setImageResource(R.drawable.ic_dot_grey_diameter10)
            tv_police_time.text = ""
        } else {
            iv_police.setImageResource(R.drawable.ic_dot_blue_diameter10)
            tv_police_time.text = dataBean.assignedTime
        }
        if (TextUtils.isEmpty(dataBean.departureTime)) {
            iv_set_out.setImageResource(R.drawable.ic_dot_grey_diameter10)
            tv_set_out_time.text = ""
        } else {
            iv_set_out.setImageResource(R.drawable.ic_dot_blue_diameter10)
            tv_set_out_time.text = dataBean.departureTime
        }

        if (TextUtils.isEmpty(dataBean.arrivalTime)) {
            iv_arrive.setImageResource(R.drawable.ic_dot_grey_diameter10)
            tv_arrive_time.text = ""
        } else {
            iv_arrive.setImageResource(R.drawable.ic_dot_blue_diameter10)
            tv_arrive_time.text = dataBean.arrivalTime
        }

        if (TextUtils.isEmpty(dataBean.boardingTime)) {
            iv_leave.setImageResource(R.drawable.ic_dot_grey_diameter10)
            tv_leave_time.text = ""
        } else {
            iv_leave.setImageResource(R.drawable.ic_dot_blue_diameter10)
            tv_leave_time.text = dataBean.boardingTime
        }

        if (TextUtils.isEmpty(dataBean.returnTime)) {
            tv_return_destination_time.text = ""
            iv_return_destination.setImageResource(R.drawable.ic_dot_grey_diameter10)
        } else {
            tv_return_destination_time.text = dataBean.returnTime
            iv_return_destination.setImageResource(R.drawable.ic_dot_blue_diameter10)
        }

        if (TextUtils.isEmpty(dataBean.callReason)) {
            tv_reason_for_the_call.text = "    无"
        } else {
            tv_reason_for_the_call.text = dataBean.callReason
        }

        // A missing caller or phone shows "--", which dialNumber will not dial because it is not a
        // mobile number.
        if (dataBean.caller != null) {
            if (TextUtils.isEmpty(dataBean.caller!!.phone)) {
                tv_call_tel.text = "--"
            } else {
                tv_call_tel.text = dataBean.caller!!.phone
            }
        } else {
            tv_call_tel.text = "--"
        }


        // Collects the task for the patient information dialog. dispatchTime and phone are copied
        // from the labels just set, so phone can be "--".
        this.myPatientInformationBean = MyPatientInformationBean()
        myPatientInformationBean!!.taskID = dataBean!!.id.toString()
        myPatientInformationBean!!.taskNumber = dataBean!!.sn
        myPatientInformationBean!!.dispatchTime = tv_police_time.text.toString().trim()
        myPatientInformationBean!!.vehicleNo = vehicleNo
        myPatientInformationBean!!.vehicleId = dataBean!!.vehicleId
        myPatientInformationBean!!.phone = tv_call_tel.text.toString()
        myPatientInformationBean!!.state = dataBean!!.status
        if (dataBean!!.returnTime != null && !TextUtils.isEmpty(dataBean!!.returnTime)) {
            myPatientInformationBean!!.returnTime = dataBean!!.returnTime
        } else {
            myPatientInformationBean!!.returnTime = ""
        }

        // Only a hospital with a non-empty id is copied. Otherwise hosId, hosPName and hosPId keep
        // their previous values.
        if (dataBean.returnHospital != null) {
            if (!TextUtils.isEmpty(dataBean.returnHospital!!.id)) {
                hosId = dataBean.returnHospital!!.id
                tv_hos_addre.text = dataBean.returnHospital!!.name
                tv_hospital_address.text = dataBean.returnHospital!!.name

                hosPName = dataBean.returnHospital!!.name
                hosPId = dataBean.returnHospital!!.id

                myPatientInformationBean!!.returnHospitalID = dataBean.returnHospital!!.id
                myPatientInformationBean!!.returnHospitalName = dataBean.returnHospital!!.name

                L.e("设置医院》》", myPatientInformationBean!!.returnHospitalID + "<<>>" + myPatientInformationBean!!.returnHospitalName)
            }
        }
        if (dataBean.returnLoc != null) {
            // Server coordinates are converted from GPS into the map SDK's coordinate system
            // before they are stored. 0.0 in these fields means not known, and a null location
            // keeps the earlier value.
            val coordinateConverter = CoordinateConverter(activity)
            coordinateConverter.from(CoordinateConverter.CoordType.GPS)

            coordinateConverter.coord(LatLng(dataBean.returnLoc!!.latitude, dataBean.returnLoc!!.longitude))
            val desLatLng = coordinateConverter.convert()
            returnLat = desLatLng.latitude
            returnLog = desLatLng.longitude
        }
        if (dataBean.departureLoc != null) {
            if (dataBean.departureLoc!!.address != null && dataBean.departureLoc!!.address!!.text != null) {
                tv_starting_address.text = dataBean.departureLoc!!.address!!.text
            }
            val coordinateConverter = CoordinateConverter(activity)
            coordinateConverter.from(CoordinateConverter.CoordType.GPS)

            coordinateConverter.coord(LatLng(dataBean.departureLoc!!.latitude, dataBean.departureLoc!!.longitude))
            val desLatLng = coordinateConverter.convert()
            startLat = desLatLng.latitude
            startLog = desLatLng.longitude
        }
        if (dataBean.rescueLoc != null) {


            if (dataBean.rescueLoc != null) {
                if (dataBean.rescueLoc!!.address != null && dataBean.rescueLoc!!.address!!.text != null) {
                    tv_reception_address.text = dataBean.rescueLoc!!.address!!.text
                    myPatientInformationBean!!.admissionAddress = dataBean.rescueLoc!!.address!!.text
                }
            }
            val coordinateConverter = CoordinateConverter(activity)
            coordinateConverter.from(CoordinateConverter.CoordType.GPS)

            coordinateConverter.coord(LatLng(dataBean.rescueLoc!!.latitude, dataBean.rescueLoc!!.longitude))
            val desLatLng = coordinateConverter.convert()
            rescueLat = desLatLng.latitude
            rescueLog = desLatLng.longitude
        }

        //设置人员信息
        tv_nurse_name.text = "无"
        tv_nurse_tel.text = "--"

        tv_stretcher_name.text = "无"
        tv_stretcher_tel.text = "--"

        // Nurse and stretcher labels are reset to placeholders just above, but doctor and driver
        // labels are not, so they keep earlier text unless the staff list has those posts. Staff
        // with a null or unlisted post are ignored.
        for (i in 0 until dataBean.staffs.size) {
            val staffPost = dataBean.staffs[i].staffPost
            if (staffPost != null)
                when (staffPost) {
                    "DRIVER" -> {
                        tv_pilot_name.text = dataBean.staffs[i].staffName

                        tv_driver_tel.text = dataBean.staffs[i].staffPhone
                        myPatientInformationBean!!.driverSName = dataBean.staffs[i].staffName
                    }
                    "NURSE" -> {
                        tv_nurse_name.text = dataBean.staffs[i].staffName
                        tv_nurse_tel.text = dataBean.staffs[i].staffPhone
                        myPatientInformationBean!!.nurseSName = dataBean.staffs[i].staffName
                    }
                    "STRETCHER_BEARER" -> {
                        tv_stretcher_name.text = dataBean.staffs[i].staffName
                        tv_stretcher_tel.text = dataBean.staffs[i].staffPhone
                        myPatientInformationBean!!.stretcherSName = dataBean.staffs[i].staffName
                    }
                    "DOCTOR" -> {

                        tv_doctor_name.text = dataBean.staffs[i].staffName
                        tv_doctor_tel.text = dataBean.staffs[i].staffPhone
                        myPatientInformationBean!!.doctorSName = dataBean.staffs[i].staffName
                    }
                }
        }
        // Finished or cancelled tasks hide both action layouts and lock hospital selection. The
        // unselected placeholder text is shown as "无".
        if (dataBean.status == "CANCELED" || dataBean.status == "RETURNED") {
            lay_hina.visibility = View.GONE
            lay_hinb.visibility = View.GONE
            hos_more.visibility = View.INVISIBLE
            tv_hos_addre.setEnabled(false)
            if (tv_hos_addre.text.toString().trim() == "请选择医院") {
                tv_hos_addre.text = "无"
            }

        }
        // BACKING routes from the rescue point to the return hospital; every other status routes
        // from departure to the rescue point.
        calculateVehicleTime(dataBean.status == "BACKING")
    }

    /**
     * Converted coordinates written by showData and cleared by reSetPage. Route estimation and
     * direct navigation both treat 0.0 as missing.
     */
    private var rescueLat = 0.0
    private var rescueLog = 0.0
    private var returnLat = 0.0
    private var returnLog = 0.0
    private var startLat = 0.0
    private var startLog = 0.0

    // 返程时计算接诊地到返回医院的路线，否则计算出发地到接诊地的路线
    private fun calculateVehicleTime(isBacking: Boolean) {
        if (isBacking) {
            // Any coordinate equal to 0.0 skips the search, so the distance and time labels keep
            // their last text.
            if (rescueLat != 0.0 && rescueLog != 0.0 && returnLat != 0.0 && returnLog != 0.0) {
                val startPoint = LatLonPoint(rescueLat, rescueLog)
                val endPoint = LatLonPoint(returnLat, returnLog)
                val fromAndTo = RouteSearch.FromAndTo(startPoint, endPoint)
                // Drive mode 0 with no waypoints, no avoid areas and no avoid road; the result
                // comes back asynchronously to onDriveRouteSearched.
                val query = RouteSearch.DriveRouteQuery(fromAndTo, 0, null, null, "")

                routeSearch!!.calculateDriveRouteAsyn(query)
            }
        } else {
            if (startLat != 0.0 && startLog != 0.0 && rescueLat != 0.0 && rescueLog != 0.0) {
                val startPoint = LatLonPoint(startLat, startLog)
                val endPoint = LatLonPoint(rescueLat, rescueLog)
                val fromAndTo = RouteSearch.FromAndTo(startPoint, endPoint)
                val query = RouteSearch.DriveRouteQuery(fromAndTo, 0, null, null, "")

                routeSearch!!.calculateDriveRouteAsyn(query)
            }
        }

    }


    /**
     * Puts every person and phone label back to its placeholder. The "--" phone values make
     * dialNumber do nothing.
     */
    private fun resetPersonnelAndPhoneDisplay() {
        tv_doctor_name.text = "无"
        tv_pilot_name.text = "无"
        tv_nurse_name.text = "无"
        tv_stretcher_name.text = "无"
        tv_doctor_tel.text = "--"
        tv_driver_tel.text = "--"
        tv_nurse_tel.text = "--"
        tv_stretcher_tel.text = "--"
        tv_call_tel.text = "--"
        tv_contact_number.text = "--"
        tv_contact_person.text = "未知"
    }

    /**
     * Each id in this annotation is routed to this one handler, and an id without a branch below
     * does nothing.
     */
    @OnClick(R.id.lay_Stretcher, R.id.lay_Nurse, R.id.lay_Driver, R.id.lay_Car_No, R.id.tv_cr_task, R.id.TvNext, R.id.lay_TargetAdd, R.id.lay_StAdd, R.id.ll_call_tel, R.id.lay_Time, R.id.ll_diagnose_report, R.id.ll_hospital_address, R.id.ll_kefu, R.id.ll_navigation, R.id.ll_doctor_tel, R.id.ll_driver_tel, R.id.ll_patient_information, R.id.ll_heading, R.id.ll_arrived, R.id.ll_boarding, R.id.ll_return, R.id.ll_hos_more)
    fun onViewClicked(view: View) {
        when (view.id) {


            // Opens the hospital chooser with the current hosId. The hospital event is handled by
            // chooseHospitalSucceed, which posts it to the server.
            R.id.ll_hos_more -> {//去哪家医院
                val fragmentManager = childFragmentManager
                val fragment = ChooseToGoToTheHospitalDialog.newInstance(hosId)
                fragment.show(fragmentManager, TAG) }
          // The ll_heading, ll_arrived, ll_boarding and ll_return buttons post the current time
          // for their step; see the set* methods.
          R.id.ll_return -> {
                setCarReturend()
        }
            R.id.ll_boarding -> {
                setCarBacking()

            }
            R.id.ll_arrived -> {
                setCarArrived()
            }
            R.id.ll_heading -> {
                setCarHeading()
            }
            R.id.ll_call_tel -> {
                dialNumber(tv_call_tel)
            }
            R.id.ll_kefu ->{
                dialNumber(tv_contact_number)
            }
            R.id.lay_Car_No -> {
                getCarList()
            }
            // The codes "1", "2" and "3" are turned into staff post names by getPerList.
            R.id.lay_Driver -> {
                getPerList("1")
            }
            R.id.lay_Nurse -> {
                getPerList("2")
            }
            R.id.lay_Stretcher -> {
                getPerList("3")
            }
            // Request codes 401 (departure) and 402 (rescue address) are matched in
            // onActivityResult.
            R.id.lay_StAdd -> {
                val intent = Intent(activity, SelAddressActivity::class.java)
                startActivityForResult(intent, 401)
            }
            R.id.lay_TargetAdd -> {
                val intent = Intent(activity, SelAddressActivity::class.java)
                startActivityForResult(intent, 402)
            }
            // Picker for year, month, day, hour and minute, with no seconds. The range ends now
            // and has no lower bound. selTime keeps epoch milliseconds, but submitTask sends
            // TvTime's text.
            R.id.lay_Time -> {
                val pvTime = TimePickerBuilder(activity, OnTimeSelectListener { date, v ->
                    selTime = date.time
                    val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                    TvTime.setText(format.format(date))

                })
                        .setType(booleanArrayOf(true, true, true, true, true, false))
                        .isDialog(true)
                        .setRangDate(null, Calendar.getInstance())
                        .setGravity(Gravity.BOTTOM)
                        .build()
                val mDialog = pvTime.dialog
                if (mDialog != null) {
                    val dialogWindow = mDialog.window
                    if (dialogWindow != null) {
                        dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim) // 修改动画样式
                        dialogWindow.setGravity(Gravity.BOTTOM) // 改成Bottom,底部显示
                    }
                }
                pvTime.show(view)
            }
            // Clears every form selection so that nothing from an earlier task is submitted. The
            // departure address is then prefilled from the user's organisation by getHosId_2.
            R.id.tv_cr_task -> {
                //新建
                driverPer = null
                nursePer = null
                stretcherPer = null
                selCar = null
                TvDriver.setText("")
                TvNurse.setText("")
                TvStretcher.setText("")
                TvCar_No.setText("")
                TvStAdd.setText("")
                TvTargetAdd.setText("")
                TvHjPhone.setText("")
                EdReason.setText("")
                lay_nopag_layout.visibility = View.GONE
                ScCreate.visibility = View.VISIBLE
                TvTime.setText(L.getNowTime())
                selTime = System.currentTimeMillis()
                getHosId_2()
            }
            // Checks the form in this order and stops at the first empty field. Nurse, stretcher
            // bearer, caller phone and reason are optional.
            R.id.TvNext -> {
                val tm = TvTime.text.toString().trim()
                if (TextUtils.isEmpty(tm)) {
                    ToastUtil.show("请选择派车时间")
                    return
                }
                val carNo = TvCar_No.text.toString().trim()
                if (TextUtils.isEmpty(carNo)) {
                    ToastUtil.show("请选择车辆")
                    return
                }
                val tvD = TvDriver.text.toString().trim()
                if (TextUtils.isEmpty(tvD)) {
                    ToastUtil.show("请选择司机")
                    return
                }

                // Only the label texts are checked. submitTask reads addA, addB, driverPer and
                // selCar, which are filled separately.
                val tvStAdd = TvStAdd.text.toString().trim()
                if (TextUtils.isEmpty(tvStAdd)) {
                    ToastUtil.show("请选择出发地址")
                    return
                }


                val tvTA = TvTargetAdd.text.toString().trim()
                if (TextUtils.isEmpty(tvTA)) {
                    ToastUtil.show("请选择接诊地址")
                    return
                }


                submitTask()


            }
            R.id.ll_diagnose_report -> {

                // The report dialog is opened with the task id, vehicle and task number, plus two
                // "0" flags.
                if (TextUtils.isEmpty(vehicleNo)) {
                    ToastUtil.show("数据异常,车牌号为空")
                    return
                }
                if (TextUtils.isEmpty(taskNumber)) {
                    ToastUtil.show("数据异常,任务编号不能为空")
                    return
                }
                PatientDiagnoseReportDialogFragment.newInstance(myTaskID, vehicleNo, taskNumber, vehicleID, "0", "0").show(childFragmentManager, TAG)

            }
            R.id.ll_hospital_address -> {//跳转目的医院导航
                // With a known hospital coordinate, navigation goes straight from the device's
                // last location in AppContext. Otherwise the hospital name is searched on the map
                // first.
                if (0.0 != returnLat && 0.0 != returnLog) {
                    val intent = Intent(activity, DirectNavigationActivity::class.java)
                    intent.putExtra("starting_point_longitude", AppContext.get().lon)
                    intent.putExtra("starting_point_latitude", AppContext.get().lat)
                    intent.putExtra("end_point_longitude", returnLog)
                    intent.putExtra("end_point_latitude", returnLat)
                    startActivity(intent)

                } else {
                    MapSearchDialogFragment.newInstance(tv_hospital_address.text.toString().trim(), MapSearchDialogFragment.DIRECT_NAVIGATION).show(childFragmentManager, TAG)

                }
            }
            R.id.ll_navigation -> {//跳转接诊地导航
                if (0.0 != rescueLog && 0.0 != rescueLat) {
                    val intent = Intent(activity, DirectNavigationActivity::class.java)

                    intent.putExtra("starting_point_longitude", AppContext.get().lon)
                    intent.putExtra("starting_point_latitude", AppContext.get().lat)
                    intent.putExtra("end_point_longitude", rescueLog)
                    intent.putExtra("end_point_latitude", rescueLat)
                    startActivity(intent)

                } else {
                    MapSearchDialogFragment.newInstance(tv_reception_address.text.toString().trim(), MapSearchDialogFragment.DIRECT_NAVIGATION).show(childFragmentManager, TAG)
                }
            }
            R.id.ll_patient_information -> {
                if (TextUtils.isEmpty(myTaskID)) {
                    ToastUtil.show("任务异常....")
                    return
                }
                // myPatientInformationBean exists only after showData, so this branch is reached
                // once a task has been shown.
                if (this.myPatientInformationBean != null) {
                    PatientInformationDialogFragment.newInstance(this.myPatientInformationBean!!).show(childFragmentManager, TAG)
                    L.e("设置医院2》》", myPatientInformationBean!!.returnHospitalID + "<<>>" + myPatientInformationBean!!.returnHospitalName)
                } else {
                    ToastUtil.show("任务异常....")
                }
            }
            R.id.ll_doctor_tel -> dialNumber(tv_doctor_tel)
            R.id.ll_driver_tel -> dialNumber(tv_driver_tel)
        }
    }

    /**
     * Looks up the user's organisation by name and, when it is found, uses its address as the
     * default departure point.
     */
    private fun getHosId_2() {
        val orgName = AppAccountUtil.getUserInfo().getContent().getData().get(0).getOrg().getOrgName()
        val dataBeanObservable = dataLayer!!.commonDataSource!!.getHosDet(orgName)
        bind(dataBeanObservable).subscribe(object : Observer<HosDetBean> {
            override fun onSubscribe(d: Disposable) {

            }

            override fun onNext(bean: HosDetBean) {
                // Only code 0 with at least one entry fills the form. Errors leave TvStAdd and
                // addA unchanged.
                if (bean.getCode() === 0) {
                    if (bean.getContent().getData().size > 0) {
                        TvStAdd.setText(bean.getContent().getData().get(0).getLocation().getAddress().getText())
                        val address = AddressBean(bean.getContent().getData().get(0).getLocation().getAddress().getText(), bean.getContent().getData().get(0).getLocation().getAddress().getText()
                                , bean.getContent().getData().get(0).getLocation().getLatitude().toString()
                                , bean.getContent().getData().get(0).getLocation().getLongitude().toString())
                        // addA carries this address and its coordinates (as strings) into
                        // submitTask's departure location.
                        addA = address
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
     * Posts the current time as departure. On code 0 the whole view reloads so that the next step
     * shows; otherwise the server message is shown as a toast.
     */
    private fun setCarHeading() {
        val body = CarHeadingBody()
        body.id = myTaskID
        body.time = L.getNowTime()
        progress.show()
        val dataSource = dataLayer!!.commonDataSource!!
        bind(dataSource.setCarHeadingTime(body)).subscribe(object : Observer<CarHeadingBean> {
            override fun onNext(bean: CarHeadingBean) {
                if (bean.code == 0) {
                    initData()
                    initRouteSearchListener()
                } else {
                    ToastUtil.show(bean.msg)
                }
                // RE_HOME is emitted after every reply, success or not, and also from onError.
                Apollo.emit("RE_HOME")
            }

            override fun onError(e: Throwable) {
                progress.dismiss()
                Apollo.emit("RE_HOME")
            }

            override fun onComplete() {
                progress.dismiss()
            }

            override fun onSubscribe(disposable: Disposable) {

            }
        })
    }


    /**
     * Same flow as setCarHeading, but it records arrival at the rescue location.
     */
    private fun setCarArrived() {
        val body = CarHeadingBody()
        body.id = myTaskID
        body.time = L.getNowTime()
        progress.show()
        val dataSource = dataLayer!!.commonDataSource!!
        bind(dataSource.setCarArrivedTime(body)).subscribe(object : Observer<CarHeadingBean> {
            override fun onNext(bean: CarHeadingBean) {
                if (bean.code == 0) {
                    initData()
                    initRouteSearchListener()
                } else {
                    ToastUtil.show(bean.msg)
                }
                Apollo.emit("RE_HOME")
            }

            override fun onError(e: Throwable) {
                Apollo.emit("RE_HOME")
                progress.dismiss()
            }

            override fun onComplete() {
                progress.dismiss()
            }

            override fun onSubscribe(disposable: Disposable) {

            }
        })
    }

    /**
     * Records the boarding or leaving step and sends the return hospital with it. hosPName and
     * hosPId are empty if no hospital has been chosen since the last reset.
     */
    private fun setCarBacking() {
        val body: CarBackBody = CarBackBody()
        body.id = myTaskID
        body.time = L.getNowTime()
        // autoReturn is sent as true, and backReq repeats the task id.
        body.autoReturn = true;
        val backreq: CarBackBody.BackReqBean = CarBackBody.BackReqBean()
        backreq.id = myTaskID;
        val returnhospital: CarBackBody.BackReqBean.ReturnHospitalBean = CarBackBody.BackReqBean.ReturnHospitalBean()
        returnhospital.name = hosPName;
        returnhospital.id = hosPId;
        backreq.returnHospital = returnhospital
        body.backReq = backreq
        progress.show()
        val dataSource = dataLayer!!.commonDataSource!!
        bind(dataSource.setCarBackTime(body)).subscribe(object : Observer<CarHeadingBean> {
            override fun onNext(bean: CarHeadingBean) {
                if (bean.code == 0) {
                    initData()
                    initRouteSearchListener()
                } else {
                    ToastUtil.show(bean.msg)
                }
                Apollo.emit("RE_HOME")
            }

            override fun onError(e: Throwable) {
                Apollo.emit("RE_HOME")
                progress.dismiss()
            }

            override fun onComplete() {
                progress.dismiss()
            }

            override fun onSubscribe(disposable: Disposable) {

            }
        })
    }

    /**
     * Completes the task. On code 0 the page is reset and "refresh" is emitted, the event initData
     * is annotated to receive. A non-success reply only shows a toast and emits nothing.
     */
    private fun setCarReturend() {
        val body = CarCompleteBody()
        body.id = myTaskID
        body.time = L.getNowTime()
        progress.show()
        val dataSource = dataLayer!!.commonDataSource!!
        bind(dataSource.setCarCompleteTime(body)).subscribe(object : Observer<CarHeadingBean> {
            override fun onNext(bean: CarHeadingBean) {
                if (bean.code == 0) {
                    reSetPage()

                    // Clears the "demo" preference each time a task completes.
                    SpUtil.saveOrUpdate("demo", "")

                    Apollo.emit("refresh")
                } else {
                    ToastUtil.show(bean.msg)
                }
            }

            // Unlike a non-success reply, a failed request still emits RE_HOME.
            override fun onError(e: Throwable) {
                Apollo.emit("RE_HOME")
                progress.dismiss()
            }

            override fun onComplete() {
                progress.dismiss()
            }

            override fun onSubscribe(disposable: Disposable) {
            }
        })

    }

    /**
     * Clears the finished task's labels, the form, the hospital fields and the coordinates, then
     * loads again. myTaskID is not cleared here, so getDatas still runs for the old id until
     * showData replaces it.
     */
    private fun reSetPage() {

        tv_call_tel.setText("")

        tv_reason_for_the_call.setText("")

        tv_info_num.setText("")
        L.e("设置44","1111")

        tv_rep_num.setText("")

        //医院地址
        tv_hos_addre.text = "请选择医院"

        tv_starting_address.setText("")
        tv_reception_address.setText("")
        tv_hospital_address.setText("")


        tv_remaining_distance.setText("")
        tv_estimated_time.setText("")
        hosId = ""
        hosPName = ""
        hosPId = ""
        SpUtil.saveOrUpdate("demo", "");


        TvCar_No.setText("")
        TvDriver.setText("")
        TvNurse.setText("")
        TvStretcher.setText("")
        TvStAdd.setText("")
        TvTargetAdd.setText("")
        TvHjPhone.setText("")
        EdReason.setText("")
        Apollo.emit("RE_HOME")
        // Coordinates go back to 0.0 so route estimates and direct navigation are skipped until
        // new locations arrive.
        startLat = 0.0
        startLog = 0.0
        rescueLat = 0.0
        rescueLog = 0.0
        returnLat = 0.0
        returnLog = 0.0
        // initData already sets up the route listener, the report count and the patient count;
        // these calls repeat them.
        initData()
        initRouteSearchListener()
        initPatientMedicalReport()
        if (!TextUtils.isEmpty(myTaskID)) {
            getDatas()
        }

    }


    /**
     * Receives a chosen hospital as an Apollo event and saves it as the task's return hospital. On
     * success it reloads, so showData picks up the new name and coordinates.
     */
    @Receive("app_advance_notice_choose_hospital_succeed")
    fun chooseHospitalSucceed(hospitalInformation: HospitalListDataResult.ContentBean.DataBean.HospitalBean) {
        L.e("返回》》", Gson().toJson(hospitalInformation))
        val bean = CkHosBody()
        bean.id = myTaskID
        val returnhos = CkHosBody.ReturnHospitalBean()
        returnhos.id = hospitalInformation.id
        returnhos.name = hospitalInformation.name
        bean.returnHospital = returnhos

        // The location is sent as address text plus latitude and longitude converted to strings.
        val retuenloc = CkHosBody.ReturnLocBean()
        val add = CkHosBody.ReturnLocBean.AddressBean()
        add.text = hospitalInformation.location.address.text
        retuenloc.address = add
        retuenloc.latitude = hospitalInformation.location.latitude.toString()

        retuenloc.longitude = hospitalInformation.location.longitude.toString()
        bean.returnLoc = retuenloc
        progress.show()
        val dataSource = dataLayer!!.commonDataSource!!
        bind(dataSource.ckTargetHospital(bean)).subscribe(
                object : Observer<CkHosBean> {
                    override fun onSubscribe(disposable: Disposable) {
                    }

                    // A non-success code only shows the server message, and the hospital on screen
                    // stays as before.
                    override fun onNext(bean: CkHosBean) {
                        if (bean.code == 0) {
                            ToastUtil.show("修改成功")
                            initData()
                            initRouteSearchListener()
                            Apollo.emit("RE_HOME")
                        } else {
                            ToastUtil.show(bean.msg)
                        }
                    }

                    override fun onError(e: Throwable) {
                        progress.dismiss()
                    }

                    override fun onComplete() {
                        progress.dismiss()
                    }
                }
        )
    }

    /**
     * Reads the number from a label and opens the dialer with it prefilled. ACTION_DIAL needs no
     * call permission and does not start the call.
     */
    private fun dialNumber(telView: TextView) {
        val tel = telView.text.toString()
        // Placeholders such as "--" or empty text fail the mobile-number check, so the tap does
        // nothing.
        if (RxRegTool.isMobileSimple(tel)) {

            val dialIntent = Intent("android.intent.action.DIAL", Uri.parse("tel:$tel"))
            startActivity(dialIntent)
        }
    }

    override fun onBusRouteSearched(busRouteResult: BusRouteResult?, i: Int) {

    }

    /**
     * Receives results only from calculateVehicleTime's drive queries. It returns if the view is
     * gone, so the synthetic view lookups below are not reached without a layout. The error code i
     * is not read; a null or empty path list is ignored.
     */
    override fun onDriveRouteSearched(driveRouteResult: DriveRouteResult?, i: Int) {
        if (view == null || driveRouteResult == null || driveRouteResult.paths.isNullOrEmpty()) {
            return
        }
        Log.d("路线查询", driveRouteResult!!.paths[0].duration.toString())
        val duration = driveRouteResult!!.paths[0].duration
        // Path distance is in metres, so dividing by 1000 gives kilometres. For example, 12340 m
        // becomes "12.34" followed by the kilometre unit.
        val distance = driveRouteResult!!.paths[0].distance / 1000
        if (distance > 0) {
            tv_remaining_distance.text = DecimalFormat("######0.00").format(distance).toString() + "公里"
        } else {
            tv_remaining_distance.text = "-- 公里"
        }
        // Duration is in seconds. For example, 45 gives "45秒", 600 gives "10分钟", and 3725 gives h
        // = 1 and m = (3725 - 3600) / 60 = 2, shown as "1小时2分钟".
        if (duration == 0L) {
            tv_estimated_time.text = "计算中..."
        } else if (duration < 60) {
            tv_estimated_time.text = duration.toString() + "秒"
        } else if (duration < 3600) {
            tv_estimated_time.text = (duration / 60).toString() + "分钟"
        } else {
            val h = (duration / 3600).toInt()
            val m = (duration - 3600 * h) / 60
            tv_estimated_time.text = h.toString() + "小时" + m.toString() + "分钟"
        }
    }

    override fun onRideRouteSearched(rideRouteResult: RideRouteResult?, i: Int) {

    }

    override fun onWalkRouteSearched(walkRouteResult: WalkRouteResult?, i: Int) {

    }

    /**
     * Builds a single create request from the form. It needs addA, addB, driverPer and selCar to
     * be non-null, because each is dereferenced with !!.
     */
    private fun submitTask() {

        val body = CrTaskBody()
        val crTaskBe: CrTaskBody.ReqsBean = CrTaskBody.ReqsBean()
        crTaskBe.assignTime = TvTime.text.toString().trim()
        crTaskBe.callReason = EdReason.text.toString().trim()
        val callerBean = CrTaskBody.ReqsBean.CallerBean()
        callerBean.phone = TvHjPhone.text.toString().trim()
        crTaskBe.caller = callerBean
        val stDeparture = CrTaskBody.ReqsBean.DepartureLocBean()
        val sta1 = CrTaskBody.ReqsBean.DepartureLocBean.AddressBean()
        sta1.text = addA!!.address
        stDeparture.address = sta1
        stDeparture.latitude = addA!!.lat
        stDeparture.longitude = addA!!.log
        crTaskBe.departureLoc = stDeparture
        val staRescue = CrTaskBody.ReqsBean.RescueLocBean()
        val sta2 = CrTaskBody.ReqsBean.RescueLocBean.AddressBean()
        sta2.text = addB!!.address
        staRescue.address = sta2
        staRescue.latitude = addB!!.lat
        staRescue.longitude = addB!!.log
        crTaskBe.rescueLoc = staRescue


        //人员
        val ids: MutableList<String> = java.util.ArrayList()
        ids.clear()
        // Staff order is driver first, then the signed-in user, then the nurse and stretcher
        // bearer only if they were picked.
        ids.add(driverPer!!.id)
        val string = AppAccountUtil.getUserInfo().getContent().getData().get(0).getId()
        ids.add(string.toString())
        if (nursePer != null) {
            ids.add(nursePer!!.id)
        }
        if (stretcherPer != null) {
            ids.add(stretcherPer!!.id)
        }


        // selCar supplies the vehicle id. The other fields are wrapped in a one-element reqs list.
        crTaskBe.staffIds = ids
        crTaskBe.vehicleId = selCar!!.id
        val list: MutableList<CrTaskBody.ReqsBean> = java.util.ArrayList()
        list.add(crTaskBe)
        body.reqs = list

        progress.show()
        val dataSource = dataLayer!!.commonDataSource!!
        // Success reloads the running task, which replaces the create form with the new task view,
        // and emits RE_HOME. A non-success code shows the server message.
        bind(dataSource.crTask(body)).subscribe(object : Observer<CrTaskBean> {
            override fun onNext(bean: CrTaskBean) {
                if (bean.code == 0) {
                    ToastUtil.show("任务创建成功")
                    initCurrentTaskData(true)
                    Apollo.emit("RE_HOME")
                } else {
                    ToastUtil.show(bean.msg)
                }
            }

            // The nurse and stretcher picks are cleared after both failure and completion, but the
            // driver, car and addresses stay selected.
            override fun onError(e: Throwable) {
                progress.dismiss()
                ToastUtil.showNoNetwork()
                nursePer = null
                stretcherPer = null
            }

            override fun onComplete() {
                progress.dismiss()
                nursePer = null
                stretcherPer = null
            }

            override fun onSubscribe(disposable: Disposable) {

            }
        })


    }


    /**
     * The car list reply is handled by CurrentTaskFragmentGetCarListClosure, which is given this
     * fragment.
     */
    private fun getCarList() {
        val dataSource = dataLayer!!.commonDataSource!!
        bind(dataSource.getTaskCarList()).subscribe(CurrentTaskFragmentGetCarListClosure(this))
    }


    /**
     * Driver picked for a new task. submitTask requires it.
     */
    var driverPer: DriverListBean.ContentBean.DataBean? = null

    /**
     * Optional nurse for a new task, cleared after each submit.
     */
    var nursePer: DriverListBean.ContentBean.DataBean? = null

    /**
     * Optional stretcher bearer for a new task, cleared after each submit.
     */
    var stretcherPer: DriverListBean.ContentBean.DataBean? = null
    /**
     * Maps the selection code to a post name and asks for that post's staff in the user's
     * organisation. Any other code reuses the previous type.
     */
    private fun getPerList(ty: String) {

        when (ty) {
            "1" -> type = "DRIVER"
            "2" -> type = "NURSE"
            "3" -> type = "STRETCHER_BEARER"
        }
        // The organisation id comes from the first data entry of the account's user info.
        val user = AppAccountUtil.getUserInfo()
        val id = user.content.data.get(0).org.id.toString()
        val dataSource = dataLayer!!.commonDataSource!!
        bind(dataSource.getDriverList(id, type)).subscribe(CurrentTaskFragmentGetPerListClosure(this, ty))
    }

    /**
     * addA is the departure address and addB the rescue address, both read by submitTask.
     */
    var addA: AddressBean? = null
    var addB: AddressBean? = null
    /**
     * Car picked for a new task; submitTask requires it.
     */
    var selCar: TasCarListBean.ContentBean.DataBean? = null
    /**
     * Picker result in epoch milliseconds, also reset to now when the form opens.
     */
    var selTime: Long? = null
    /**
     * Only RESULT_OK with code 401 or 402 changes anything. Those results must include a "dat"
     * extra, because the address is dereferenced with !!.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                401 -> {
                    addA = data!!.getSerializableExtra("dat") as AddressBean?
                    TvStAdd.setText(addA!!.address)
                }
                402 -> {
                    addB = data!!.getSerializableExtra("dat") as AddressBean?
                    TvTargetAdd.setText(addB!!.address)
                }

            }
        }
    }

    companion object {
        /**
         * Tag used for every dialog this fragment shows from its child fragment manager.
         */
        val TAG: String = CurrentTaskFragment::class.java.getSimpleName()

        /**
         * Stores the task under DATA, so this instance renders that snapshot instead of querying
         * for running tasks.
         */
        fun newInstance(queryResourcesResultData: TaskDetInfoResult.ContentBean.DataBean): CurrentTaskFragment {
            val args = Bundle()
            val fragment = CurrentTaskFragment()
            args.putSerializable(DATA, queryResourcesResultData)
            fragment.arguments = args

            return fragment
        }

        var DATA = "query_resources_result_data"

    }

    /**
     * Counts how many of the three report kinds exist for the task's first entry.
     */
    private fun initPatientMedicalReport() {
        val dataSource = dataLayer!!.commonDataSource!!
        bind(dataSource.getPatientMedicalReport(myTaskID)).subscribe(object : Observer<PatientMedicalReportResult> {
            override fun onSubscribe(d: Disposable) {

            }

            override fun onNext(patientMedicalReportResult: PatientMedicalReportResult) {
                if (Common.SUCCESS == patientMedicalReportResult.code) {

                    val content = patientMedicalReportResult.content
                    val data = content!!.data

                    // Example: BLOOD and TROPONIN entries present, ECGRPT empty, gives num = 2.
                    if (data.size>0) {

                        var num = 0
                        if (data[0].BLOOD.size > 0) {
                            num++
                        }

                        if (data[0].ECGRPT.size > 0) {
                            num++
                        }
                        if (data[0].TROPONIN.size > 0) {
                            num++
                        }
                        // A zero count leaves the label as it was; only getDatas and reSetPage
                        // blank it.
                        if (num != 0) {
                            tv_rep_num.text = num.toString()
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

    /**
     * Refreshes both counters on "REFRESH_NODIA". The patient count is skipped when no task id is
     * known, but the report query still runs.
     */
    @Receive("REFRESH_NODIA")
    fun getMedNum() {
        if (!TextUtils.isEmpty(myTaskID)) {
            getDatas()
        }
        initPatientMedicalReport()
    }

}
