/*
 * Runs a full-screen query dialog for medical devices. A doctor finds a device through an
 * organisation and vehicle, a patient serial number or a typed or scanned device serial, then
 * opens either a real-time view or a report screen. The integer status in the arguments picks the
 * device kind, and every later branch switches on it. Creation starts a chain: the organisations
 * load, the first one selected loads its vehicles, and the first vehicle loads its bound devices.
 * That last step fills netSn, devSn and the ultrasonic fields, which the buttons then read. Picker
 * and scanner results come back through the @Receive methods, which re-enter the same chain.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.home

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.annotation.LayoutRes

import butterknife.OnClick

import cn.brinotor.zzphe.mobile.doctor.R
import cn.brinotor.zzphe.mobile.doctor.base.BaseFullScreenDialogFragment
import cn.brinotor.zzphe.mobile.doctor.bean.CarDeviceBean
import cn.brinotor.zzphe.mobile.doctor.bean.DevByIdBean
import cn.brinotor.zzphe.mobile.doctor.bean.OrgListBean
import cn.brinotor.zzphe.mobile.doctor.bean.response.OrgCarResult
import cn.brinotor.zzphe.mobile.doctor.bean.response.PatientSerialNumberToObtainRealTimeDataResult
import cn.brinotor.zzphe.mobile.doctor.bean.response.VehicleBindingEquipmentResult
import cn.brinotor.zzphe.mobile.doctor.config.Common
import cn.brinotor.zzphe.mobile.doctor.ui.device.BloodAnalyzerDialogFragment
import cn.brinotor.zzphe.mobile.doctor.ui.device.Bp6VentilatorEquipmentDialogActivity
import cn.brinotor.zzphe.mobile.doctor.ui.device.DeviceOrganizationChoiceDialogFragment
import cn.brinotor.zzphe.mobile.doctor.ui.device.DeviceVehicleChoiceDialogFragment
import cn.brinotor.zzphe.mobile.doctor.ui.device.EcgMindaryActivity
import cn.brinotor.zzphe.mobile.doctor.ui.device.ElectrocardiographDialogFragment
import cn.brinotor.zzphe.mobile.doctor.ui.device.PlaybackTimeSelectionDialogFragment
import cn.brinotor.zzphe.mobile.doctor.ui.device.ScanningDeviceIdDialogFragment
import cn.brinotor.zzphe.mobile.doctor.ui.device.SerSendActivity
import cn.brinotor.zzphe.mobile.doctor.ui.device.T5VentilatorEquipmentDialogActivity
import cn.brinotor.zzphe.mobile.doctor.ui.device.TroponinDialogFragment
import cn.brinotor.zzphe.mobile.doctor.ui.device.UltrasonicDetActivity
import cn.brinotor.zzphe.mobile.doctor.ui.view.MyScrollView
import cn.brinotor.zzphe.mobile.doctor.ui.view.SimpleToolBar
import cn.brinotor.zzphe.mobile.doctor.util.L
import cn.brinotor.zzphe.mobile.doctor.util.SpUtil
import cn.brinotor.zzphe.mobile.doctor.util.ToastUtil

import com.afollestad.materialdialogs.MaterialDialog
import com.lorsalix.apollo.core.Apollo
import com.lorsalix.apollo.core.annotations.Receive
import com.tamsiree.rxkit.RxAppTool
import com.tbruyelle.rxpermissions2.RxPermissions

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * 条件查询
 */
class ConditionalQueryDialogFragment(@LayoutRes private val layoutId: Int = R.layout.fragment_dialog_conditional_query, @ColorRes private val statusBarColor: Int = R.color.bb_white, private val isImmersionBarEnabled: Boolean = true) : BaseFullScreenDialogFragment() {

    /**
     * 查询状态 （通过这个状态判断当前是什么查询)
     * 1.心电查询
     */
    internal var status = 0

    /**
     * 机构ID
     */
    private var institutionID: Int = -99

    /**
     * Holds -99 until successVehicleChoice runs. When institutionalVehicleEnquiry picks the first
     * vehicle automatically, it does not set this field.
     */
    private var carID: Int = -99

    /**
     * Built on first use, so an activity must be attached by then. Every request shares this one
     * dialog. If requests overlap, whichever finishes first dismisses it for all of them.
     */
    private val progress: MaterialDialog by lazy { MaterialDialog(requireActivity()).cancelable(true).message(R.string.one_moment_please) }

    /**
     * 设备网络序列号
     */
    internal var netSn = ""

    /**
     * Device serial taken from the bound-device query. The vehicle route uses it when netSn is
     * empty, and the ventilator screens receive it as the "no" extra.
     */
    internal var devSn = ""

    /**
     * Set in initView from the status. It is sent with the patient serial query and stays "" for
     * ultrasonic and unknown statuses.
     */
    private var equipmentType = ""

    /**
     * Starts as an empty list. toECGInterface filters it for monitor-type entries.
     */
    private var myDeviceListData: List<VehicleBindingEquipmentResult.DataBean> = ArrayList()


    /**
     * Replaced with a fresh list on each successful organisation load, so a reload does not add
     * duplicates. It is handed whole to the organisation picker.
     */
    private var institutionDataList = ArrayList<OrgListBean.ContentBean.DataBean>()
    /**
     * Reset to empty whenever the vehicle query returns no data or a non-success code. This makes
     * the vehicle picker show its "no vehicles" toast instead of opening.
     */
    private var vehicleDataList = ArrayList<OrgCarResult.ContentBean.DataBean>()

    /**
     * Passed under the STATUS key to the playback time screen. initView sets 1 for ECG monitoring
     * and 5 for the ventilator; every other status leaves the initial 1.
     */
    private var lookBackType = 1//嵌入式回顾数据的类型   1:心电监护  5：呼吸机
    /**
     * Cleared at the start of every successful bound-device response. It is then set from the last
     * ULTRASONIC entry and passed as the "sn" extra to the in-app ultrasonic screen.
     */
    internal var ultrasonicId = ""
    /**
     * Chooses the ultrasonic branch in openRealTimeDataInterface. Unlike ultrasonicId, it is not
     * cleared between device queries.
     */
    internal var ultrasonicDevBrand = ""
    /**
     * Model string from the last VT entry of the device query. openRealTimeDataInterface compares
     * it with one model literal to choose between the two ventilator activities.
     */
    internal var VtName = ""

    /**
     * This override and the next two return the constructor values to the base class; newInstance
     * always uses the defaults.
     */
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
     * The base class gets the toolbar from the inflated view, so this is only valid once the view
     * exists.
     */
    override fun setTitleBar(): View? {
        return requireView().findViewById(R.id.toolbar);
    }

    /**
     * initStatus must run before initView because initView switches on status and starts the
     * network chain. The text listeners are attached last, after the view setup.
     */
    override fun afterCreate(savedInstanceState: Bundle?) {

        initStatus()

        initView()

        initListener()

    }

    /**
     * 初始化状态
     */
    private fun initStatus() {

        // requireArguments throws if the fragment was created without a Bundle. A Bundle without
        // this key gives 0, which matches no status, so initView configures nothing and loads no
        // organisations.
        status = requireArguments().getInt(STATUS)
    }

    /**
     * 设置监听
     */
    private fun initListener() {
        requireView().findViewById<MyScrollView>(R.id.my_scroll_view).setScrollViewListener(ConditionalQueryDialogFragmentInitListenerClosure())
        // Each of the three watchers shows the clear icon beside its field only while the trimmed
        // text is non-empty. For example, typing "  " trims to "" and keeps the icon hidden. The
        // icons clear their fields in onViewClicked.
        requireView().findViewById<EditText>(R.id.et_id).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun afterTextChanged(editable: Editable) {
                // The predicate it <= ' ' strips spaces and control characters from both ends,
                // like Java String.trim.
                val str = editable.toString().trim { it <= ' ' }
                if (TextUtils.isEmpty(str)) {
                    requireView().findViewById<ImageView>(R.id.iv_et_id).visibility = View.GONE
                } else {
                    requireView().findViewById<ImageView>(R.id.iv_et_id).visibility = View.VISIBLE
                }
            }
        })

        // Same show-or-hide rule for the patient name field and its clear icon.
        requireView().findViewById<EditText>(R.id.et_name).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun afterTextChanged(editable: Editable) {
                val str = editable.toString().trim { it <= ' ' }
                if (TextUtils.isEmpty(str)) {
                    requireView().findViewById<ImageView>(R.id.iv_et_name).visibility = View.GONE
                } else {
                    requireView().findViewById<ImageView>(R.id.iv_et_name).visibility = View.VISIBLE
                }
            }
        })

        // Same rule for the device serial field. A scanned code written by
        // qrCodeScannedSuccessfully also passes through here and reveals the icon.
        requireView().findViewById<EditText>(R.id.et_device_id).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun afterTextChanged(editable: Editable) {
                val str = editable.toString().trim { it <= ' ' }
                if (TextUtils.isEmpty(str)) {
                    requireView().findViewById<ImageView>(R.id.iv_et_device_id).visibility = View.GONE
                } else {
                    requireView().findViewById<ImageView>(R.id.iv_et_device_id).visibility = View.VISIBLE
                }
            }
        })

    }

    /**
     * 初始化控件
     */
    @SuppressLint("SetTextI18n")
    private fun initView() {


        // Each known status sets the title and shows exactly one action button. Real-time is shown
        // for ECG monitoring, ultrasonic and ventilator; report is shown for ECG machine, blood
        // gas and troponin. Each branch then starts the organisation load. Any other status leaves
        // the layout untouched and loads nothing.
        when (status) {
            ECG_GUARDIANSHIP -> {
                requireView().findViewById<SimpleToolBar>(R.id.toolbar).backMode(this, "心电监护查询")
                requireView().findViewById<Button>(R.id.bt_real_time_view).visibility = View.VISIBLE
                requireView().findViewById<Button>(R.id.bt_data_review).visibility = View.GONE
                initAcquisitionOfInstitutionalData()
                lookBackType = 1
                equipmentType = ECG

            }
            // The ECG machine branch does not touch lookBackType. Its equipmentType is the ECGRPT
            // name, which the bound-device query also matches.
            ECG_ANALYZER -> {
                requireView().findViewById<SimpleToolBar>(R.id.toolbar).backMode(this, "心电图机查询")
                requireView().findViewById<Button>(R.id.bt_real_time_view).visibility = View.GONE
                requireView().findViewById<Button>(R.id.bt_data_review).visibility = View.VISIBLE
                initAcquisitionOfInstitutionalData()
                equipmentType = ECG_CHART

            }

            ULTRASONIC_WAVE -> {
                requireView().findViewById<SimpleToolBar>(R.id.toolbar).backMode(this, "超声波查询")
                requireView().findViewById<Button>(R.id.bt_real_time_view).visibility = View.VISIBLE
                requireView().findViewById<Button>(R.id.bt_data_review).visibility = View.GONE

                // Ultrasonic hides the patient and device query options, so only the vehicle route
                // is left. equipmentType stays "" because the patient query cannot be reached.
                requireView().findViewById<RadioButton>(R.id.rb_patient_information).visibility = View.GONE
                requireView().findViewById<LinearLayout>(R.id.ll_patient_inquiry).visibility = View.GONE
                requireView().findViewById<RadioButton>(R.id.rb_device_information).visibility = View.GONE
                requireView().findViewById<LinearLayout>(R.id.ll_equipment_query).visibility = View.GONE

                initAcquisitionOfInstitutionalData()

            }


            BLOOD_ANALYZER -> {
                requireView().findViewById<SimpleToolBar>(R.id.toolbar).backMode(this, "血气查询")
                requireView().findViewById<Button>(R.id.bt_real_time_view).visibility = View.GONE
                requireView().findViewById<Button>(R.id.bt_data_review).visibility = View.VISIBLE
                initAcquisitionOfInstitutionalData()
                equipmentType = BLOOD_GAS
            }

            BREATHING_ANALYZER -> {
                requireView().findViewById<SimpleToolBar>(R.id.toolbar).backMode(this, "呼吸机查询")
                requireView().findViewById<Button>(R.id.bt_real_time_view).visibility = View.VISIBLE
                requireView().findViewById<Button>(R.id.bt_data_review).visibility = View.GONE
                initAcquisitionOfInstitutionalData()
                lookBackType = 5
                equipmentType = VT

            }

            TROPONIN -> {
                requireView().findViewById<SimpleToolBar>(R.id.toolbar).backMode(this, "肌钙蛋白")
                requireView().findViewById<Button>(R.id.bt_real_time_view).visibility = View.GONE
                requireView().findViewById<Button>(R.id.bt_data_review).visibility = View.VISIBLE
                initAcquisitionOfInstitutionalData()
                equipmentType = TROPONIN_TYPE
            }
            else -> {

            }
        }

    }

    /**
     * 查询机构数据
     */
    private fun initAcquisitionOfInstitutionalData() {
        // Shows the progress dialog and requests the organisation list. On success it copies the
        // list, shows and stores the first organisation's name, and passes that organisation to
        // successfulInstitutionSelection, just as a manual pick would. That call starts the
        // vehicle query, which shows the same dialog again.
        progress.show()
        val dataLayer = dataLayer
        // dataLayer and its commonDataSource must both be non-null, or the !! operators throw
        // before any request is made.
        val ds = dataLayer!!.commonDataSource
        bind(ds!!.getMech("false")).subscribe(object : Observer<OrgListBean> {
            override fun onSubscribe(d: Disposable) {}
            override fun onNext(orgListResult: OrgListBean) {
                if (Common.SUCCESS == orgListResult.code) {
                    // A null or empty content list only produces a toast. institutionDataList
                    // keeps whatever it held before, and no vehicle query starts.
                    if (null != orgListResult.content && null != orgListResult.content.data && orgListResult.content.data.size > 0) {
                        val orgListResultData = orgListResult.content.data
                        institutionDataList = ArrayList()
                        for (i in 0 until orgListResult.content.data.size) {
                            institutionDataList.add(orgListResultData[i])
                        }
                        requireView().findViewById<TextView>(R.id.tv_institution_name).text = institutionDataList[0].orgName
                        SpUtil.saveOrUpdate("org_name", institutionDataList[0].orgName)
                        successfulInstitutionSelection(institutionDataList[0])
                    } else {
                        ToastUtil.show("暂无机构")
                    }
                } else {
                    ToastUtil.show(orgListResult.msg)
                }
            }

            // A failed request gets the same toast as an empty result, after the dialog is
            // dismissed.
            override fun onError(e: Throwable) {
                progress.dismiss()
                ToastUtil.show("暂无机构")
            }

            override fun onComplete() {
                progress.dismiss()
            }
        })
    }

    /**
     * ButterKnife routes clicks on every listed id to this one method. An id added here without a
     * matching branch falls into the empty else.
     */
    @OnClick(R.id.tv_institution_name, R.id.tv_select_vehicle, R.id.iv_scanning_device_id, R.id.bt_real_time_view, R.id.bt_data_review, R.id.iv_et_id, R.id.iv_et_name, R.id.iv_et_device_id, R.id.ll_car_inquiry, R.id.ll_patient_inquiry, R.id.ll_device_inquiry)
    fun onViewClicked(view: View) {
        when (view.id) {
            // Setting "" fires the field's TextWatcher, which hides this same icon.
            R.id.iv_et_id -> requireView().findViewById<EditText>(R.id.et_id).setText("") //清空院内ID内容
            R.id.iv_et_name -> requireView().findViewById<EditText>(R.id.et_name).setText("") //清空姓名内容
            R.id.iv_et_device_id -> requireView().findViewById<EditText>(R.id.et_device_id).setText("") //清空设备序列号

            R.id.iv_scanning_device_id -> {
                val rxPermissions = RxPermissions(this)
                // requestEachCombined emits a single combined result, granted only if both camera
                // and storage are granted. The scanned code comes back through the
                // app_scan_qr_code event into the device serial field.
                rxPermissions.requestEachCombined(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE).subscribe { permission ->
                    if (permission.granted) {
                        ScanningDeviceIdDialogFragment.newInstance().show(childFragmentManager, TAG)
                    } else {
                        ToastUtil.show(getString(R.string.turn_on_camera_permissions))
                    }
                }
            }


            // The three rows together act as a radio group maintained by hand: each click checks
            // one button and unchecks the other two. Both action buttons read which one is checked
            // to choose their query route.
            R.id.ll_car_inquiry -> { //车辆查询
                requireView().findViewById<RadioButton>(R.id.rb_car_information).isChecked = true
                requireView().findViewById<RadioButton>(R.id.rb_patient_information).isChecked = false
                requireView().findViewById<RadioButton>(R.id.rb_device_information).isChecked = false
            }

            R.id.ll_patient_inquiry -> { //患者查询
                requireView().findViewById<RadioButton>(R.id.rb_car_information).isChecked = false
                requireView().findViewById<RadioButton>(R.id.rb_patient_information).isChecked = true
                requireView().findViewById<RadioButton>(R.id.rb_device_information).isChecked = false
            }

            R.id.ll_device_inquiry -> { //设备查询
                requireView().findViewById<RadioButton>(R.id.rb_car_information).isChecked = false
                requireView().findViewById<RadioButton>(R.id.rb_patient_information).isChecked = false
                requireView().findViewById<RadioButton>(R.id.rb_device_information).isChecked = true
            }

            R.id.bt_real_time_view -> { //实时查看
                // Vehicle route: prefers netSn and falls back to devSn. If both are empty, "" is
                // passed on, and the ECG and ventilator branches of openRealTimeDataInterface turn
                // that into a "not bound" toast.
                if (requireView().findViewById<RadioButton>(R.id.rb_car_information).isChecked) {
                    Log.d("心电网络序列号", netSn)
                    if (TextUtils.isEmpty(netSn)) {
                        openRealTimeDataInterface(devSn)
                    } else {
                        openRealTimeDataInterface(netSn)
                    }

                } else if (requireView().findViewById<RadioButton>(R.id.rb_patient_information).isChecked) {
                    // Patient route: needs a non-empty trimmed serial.
                    // queryRealTimeDataThroughPatientSerialNumber reads the same field again
                    // itself.
                    val patientSerialNumber = requireView().findViewById<EditText>(R.id.et_id).text.toString().trim { it <= ' ' }
                    if (TextUtils.isEmpty(patientSerialNumber)) {
                        ToastUtil.show("请输入患者流水号,进行查询")
                        return
                    }
                    queryRealTimeDataThroughPatientSerialNumber()
                } else if (requireView().findViewById<RadioButton>(R.id.rb_device_information).isChecked) {
                    val deviceId = requireView().findViewById<EditText>(R.id.et_device_id).text.toString().trim { it <= ' ' }
                    if (TextUtils.isEmpty(deviceId)) {
                        ToastUtil.show("请输入您要查询的设备序列号")
                        return

                    }
                    // Type 0 tells getBinDevInfo to open the real-time view instead of a report.
                    getBinDevInfo(0, deviceId)

                } else {

                    // Reached only when none of the three radio buttons is checked.
                    ToastUtil.show("数据异常")
                }
            }
            R.id.bt_data_review -> { //查看报告
                // The report dialog takes a first argument of 1 for vehicle and device lookups and
                // 0 for a patient serial, plus the status and the identifier. On the vehicle route
                // that identifier is netSn, or devSn when netSn is empty.
                if (requireView().findViewById<RadioButton>(R.id.rb_car_information).isChecked) {
                    if (TextUtils.isEmpty(netSn)) {
                        DiagnoseReportDialogFragment.newInstance(1, status, devSn).show(childFragmentManager, TAG)
                    } else {
                        DiagnoseReportDialogFragment.newInstance(1, status, netSn).show(childFragmentManager, TAG)
                    }
                } else if (requireView().findViewById<RadioButton>(R.id.rb_patient_information).isChecked) {
                    val patientSerialNumber = requireView().findViewById<EditText>(R.id.et_id).text.toString().trim { it <= ' ' }
                    if (TextUtils.isEmpty(patientSerialNumber)) {
                        ToastUtil.show("请输入患者流水号,进行查询")
                        return
                    }
                    DiagnoseReportDialogFragment.newInstance(0, status, patientSerialNumber).show(childFragmentManager, TAG)
                } else if (requireView().findViewById<RadioButton>(R.id.rb_device_information).isChecked) {
                    val deviceId = requireView().findViewById<EditText>(R.id.et_device_id).text.toString().trim { it <= ' ' }
                    if (TextUtils.isEmpty(deviceId)) {
                        ToastUtil.show("请输入您要查询的设备序列号")
                        return

                    }
                    // Type 1 makes getBinDevInfo open the report dialog instead of the real-time
                    // view.
                    getBinDevInfo(1, deviceId)
                } else {
                    ToastUtil.show("数据异常")
                }

            }

            R.id.tv_institution_name -> {
                // Opens the picker only after an organisation load has filled the list. The chosen
                // organisation returns through the institutional_choice event.
                if (institutionDataList.size > 0) {
                    DeviceOrganizationChoiceDialogFragment.newInstance(institutionDataList).show(childFragmentManager, TAG)
                } else {
                    ToastUtil.show("暂无机构,请联系管理员")
                }
            } //机构选择
            R.id.tv_select_vehicle -> {

                // Clears netSn and devSn before the picker opens, so a vehicle with no matching
                // device is not served the previous vehicle's serials. The chosen vehicle returns
                // through the car_choice_demo event.
                if (vehicleDataList.size < 1) {
                    ToastUtil.show("该单位下暂无车辆")
                    return;
                }
                netSn = ""
                devSn = ""
                DeviceVehicleChoiceDialogFragment.newInstance(vehicleDataList).show(childFragmentManager, TAG)

            } //车辆选择
            else -> {
            }
        }
    }


    /**
     * 根据设备序列号 查询绑定的设备
     */
    private fun getBinDevInfo(type: Int, deviceId: String) {
        // Looks up devices by the typed serial; type 0 means real-time and any other value means
        // report. A non-success code, empty data or a failed request all produce the same
        // not-found toast. No progress dialog is shown for this request.
        val dataLayer = dataLayer
        val ds = dataLayer!!.commonDataSource
        bind(ds!!.getDevById(deviceId)).subscribe(object : Observer<DevByIdBean> {
            override fun onSubscribe(d: Disposable) {}
            override fun onNext(bean: DevByIdBean) {
                if (Common.SUCCESS == bean.code) {
                    if (bean.content != null && bean.content.data != null && bean.content.data.size > 0) {
                        when (type) {
                            0 -> {
                                when (status) {
                                    // ECG monitoring opens the real-time view once for every entry
                                    // whose category devName is "ECG". For example, two such
                                    // entries launch two screens, and none launches nothing, with
                                    // no toast.
                                    ECG_GUARDIANSHIP -> {  //心电监护   直接进入实时页面
                                        for (i in 0 until bean.content.data.size) {
                                            if (bean.content.data[i].deviceCategory.devName == "ECG") {
                                                openRealTimeDataInterface(bean.content.data[i].netSn)
                                            }
                                        }
                                    }
                                    else -> { //用真正的sn(netSn)不是类型名称
                                        // Every other status takes the netSn of the first returned
                                        // entry, whatever its category.
                                        openRealTimeDataInterface(bean.content.data[0].netSn)
                                    }
                                }
                            }
                            else -> {
                                when (status) {
                                    // The ECG machine report is keyed by the serial the user
                                    // typed, not by a value from the response.
                                    ECG_ANALYZER -> {
                                        DiagnoseReportDialogFragment.newInstance(1, status, deviceId).show(childFragmentManager, TAG)
                                    }
                                    else -> {
                                        // For other statuses, a report dialog opens for each "ECG"
                                        // category entry. If there is no such entry, the click
                                        // ends silently.
                                        for (i in 0 until bean.content.data.size) {
                                            if (bean.content.data[i].deviceCategory.devName == "ECG") {
                                                DiagnoseReportDialogFragment.newInstance(1, status, bean.content.data[i].netSn).show(childFragmentManager, TAG)
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        ToastUtil.show("未查询到设备")
                    }
                } else {
                    ToastUtil.show("未查询到设备")
                }
            }

            override fun onError(e: Throwable) {
                ToastUtil.show("未查询到设备")
            }

            override fun onComplete() {}
        })
    }

    /**
     * 患者流水号获取实时数据
     */
    private fun queryRealTimeDataThroughPatientSerialNumber() {
        // Sends equipmentType and the trimmed patient serial. The first element of the returned
        // data is treated as the network serial for the real-time view. An empty first element, or
        // no data at all, only produces a toast.
        progress.show()
        val patientSerialNumber = requireView().findViewById<EditText>(R.id.et_id).text.toString().trim { it <= ' ' }
        val dataLayer = dataLayer
        val ds = dataLayer!!.commonDataSource
        bind(ds!!.getPatientSerialNumberToObtainRealTimeData(equipmentType, patientSerialNumber)).subscribe(object : Observer<PatientSerialNumberToObtainRealTimeDataResult> {
            override fun onSubscribe(d: Disposable) {}
            override fun onNext(patientSerialNumberToObtainRealTimeDataResult: PatientSerialNumberToObtainRealTimeDataResult) {
                if (Common.SUCCESS == patientSerialNumberToObtainRealTimeDataResult.code) {
                    val data = patientSerialNumberToObtainRealTimeDataResult.content.data
                    if (null != data && data.size > 0) {
                        val deviceId = data[0]
                        if (TextUtils.isEmpty(deviceId)) {
                            ToastUtil.show("数据异常,服务器未返回网络序列号为空")
                        } else {
                            openRealTimeDataInterface(deviceId)
                        }
                    } else {
                        ToastUtil.show("数据异常,服务器未返回网络序列号")
                    }
                } else {
                    // A non-success code shows the server's msg text directly.
                    ToastUtil.show(patientSerialNumberToObtainRealTimeDataResult.msg)
                }
            }

            override fun onError(e: Throwable) {
                progress.dismiss()
                ToastUtil.show("数据异常,请联系管理员.")
            }

            override fun onComplete() {
                progress.dismiss()
            }
        })
    }

    /**
     * 打开回顾界面
     */
    private fun openReviewInterface() {
        // Chooses a review path by status. ECG monitoring and the ventilator go to the playback
        // time screen. The ECG machine and blood gas need devSn and show a toast when it is empty.
        // Troponin opens with devSn unchecked. Ultrasonic only checks that the vehicle label is
        // non-empty.
        when (status) {
            ECG_GUARDIANSHIP -> ECGorVentilatorTimeReview()
            ECG_ANALYZER -> { //心电图的回顾
                if (TextUtils.isEmpty(devSn)) {
                    ToastUtil.show("该车辆未绑定心电图机设备")
                    return
                }
                ElectrocardiographDialogFragment.newInstance(devSn).show(childFragmentManager, TAG)
            }
            BLOOD_ANALYZER -> {

                if (TextUtils.isEmpty(devSn)) {
                    ToastUtil.show("该车辆未绑定血气分析仪")
                    return
                }
                BloodAnalyzerDialogFragment.newInstance(devSn).show(childFragmentManager, TAG)
            }

            ULTRASONIC_WAVE -> {
                val vehicleNumber = requireView().findViewById<TextView>(R.id.tv_select_vehicle).text.toString() //车牌号
                if (TextUtils.isEmpty(vehicleNumber)) {
                    ToastUtil.show("请选择对应车辆")
                    return
                }
            }
            TROPONIN -> TroponinDialogFragment.newInstance(devSn).show(childFragmentManager, TAG)
            BREATHING_ANALYZER -> {
                ECGorVentilatorTimeReview()
            }
            else -> {
            }
        }
    }

    /**
     * 数据回顾
     */
    private fun ECGorVentilatorTimeReview() {
        // Requires netSn. The extras reuse the STATUS key, but here it carries lookBackType (1 or
        // 5) rather than this fragment's status, and DEVICE_ID carries netSn.
        if (TextUtils.isEmpty(netSn)) {
            ToastUtil.show("该车辆未绑定设备,请选择绑定有设备的车辆")
            return
        }
        val intent = Intent(activity, PlaybackTimeSelectionDialogFragment::class.java) //跳转到选择时间界面
        intent.putExtra(STATUS, lookBackType)
        intent.putExtra(DEVICE_ID, netSn)
        startActivity(intent)
    }

    /**
     * 实时查看
     */
    private fun openRealTimeDataInterface(networkSerialNumber: String) {


        // Dispatches on status. ECG monitoring and the ventilator use the argument only as a
        // non-empty check. Ultrasonic ignores the argument and uses the stored brand and id. Other
        // statuses do nothing.
        when (status) {
            ECG_GUARDIANSHIP -> {
                Log.e("心电监护仪---", "$devSn-------------$netSn-----$networkSerialNumber")
                if (networkSerialNumber.isNotEmpty()) openECGDialogFragment(networkSerialNumber) else ToastUtil.show("该车辆未绑定心电监护仪")
            }

            BREATHING_ANALYZER -> {
                L.e("呼吸机---", "$devSn-------------$netSn--------$networkSerialNumber")
                if (networkSerialNumber.isNotEmpty()) {

                    // Both ventilator branches emit the horizontal-screen event before starting
                    // their activity and pass devSn under "no". The only difference is which
                    // activity class VtName selects.
                    if (VtName == "6000BPlus") {
                        Apollo.emit("app_switch_horizontal_screen")//若是6000b型号就横屏
                        val intent = Intent().setClass(requireContext(), Bp6VentilatorEquipmentDialogActivity().javaClass)
                        intent.putExtra("no", devSn)
                        startActivity(intent)
                    } else {
                        Apollo.emit("app_switch_horizontal_screen")
                        val intent = Intent().setClass(requireContext(), T5VentilatorEquipmentDialogActivity().javaClass)
                        intent.putExtra("no", devSn)
                        startActivity(intent)
                    }
                } else ToastUtil.show("该车辆未绑定呼吸机")
            }

            ULTRASONIC_WAVE -> {

                // The first brand string opens the in-app ultrasonic activity with ultrasonicId.
                // The next two each check that a specific external package is installed. If it is,
                // they request camera and storage permissions; if not, they show a toast and open
                // a browser at a download page. Any other brand, including an empty one, shows a
                // "not bound" toast.
                when {
                    "VINNO" == ultrasonicDevBrand -> {
                        ToastUtil.show("绑定为飞依洛超声,正在开启界面,请稍等")
                        startActivity(Intent().setClass(requireContext(), UltrasonicDetActivity().javaClass).putExtra("sn", ultrasonicId))
                    }
                    "STORK" == ultrasonicDevBrand -> {

                        if (RxAppTool.isInstallApp(requireActivity(), "com.stork.ultrasound")) {
                            RxPermissions(this).requestEachCombined(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(ConditionalQueryDialogFragmentOpenRealTimeDataInterfaceClosure(this))
                        } else {
                            ToastUtil.show("您没有安装超声app,正在前往下载")
                            val uri = Uri.parse("http://downloads.example/stork")
                            val intent = Intent(Intent.ACTION_VIEW, uri)
                            startActivity(intent) // go to the download of android app above
                        }
                    }
                    "RAMZED" == ultrasonicDevBrand -> {

                        if (RxAppTool.isInstallApp(requireActivity(), "org.qtproject.example.notification")) {
                            RxPermissions(this).requestEachCombined(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(ConditionalQueryDialogFragmentOpenRealTimeDataInterfaceClosure2(this))
                        } else {
                            ToastUtil.show("您没有安装超声app,正在前往下载")
                            val uri = Uri.parse("https://www.lantevan.com/Ic8E")
                            val intent = Intent(Intent.ACTION_VIEW, uri)
                            startActivity(intent) //go to the download of android app above
                        }
                    }
                    else -> {
                        ToastUtil.show("您没有绑定的超声设备")
                    }
                }
            }
            else -> {
            }
        }
    }

    /**
     * 打开SER传屏界面
     */
    fun openSerSend(type: String) {
        // Public and wrapped in runOnUiThread, so callers may invoke it from a background thread.
        // The progress dialog is shown and dismissed inside the same runnable. The screen-sharing
        // activity starts for a result with request code 999, the same value as CLOSE_CODE.
        requireActivity().runOnUiThread(object : Runnable {
            override fun run() {
                progress.show()
                val vehicleNumber = requireView().findViewById<TextView>(R.id.tv_select_vehicle).text.toString() //车牌号
                val screenSharingID = vehicleNumber.trim()
                val num = screenSharingID.length
                // Drops the first character of the trimmed vehicle label. For example, " X12 "
                // trims to "X12", num is 3, and substring(1, 3) gives "12".
                val str1 = screenSharingID.substring(1, num)
                Log.d("屏幕共享字符串", str1)

                val openIntent = Intent(requireActivity(), SerSendActivity::class.java)
                openIntent.putExtra("name", "")
                openIntent.putExtra("identityNumber", "")
                openIntent.putExtra("screenSharingID", str1)   //传屏的ID
                openIntent.putExtra("type", type)
                startActivityForResult(openIntent, 999)
                progress.dismiss()
            }
        })
    }

    /**
     * Keeps only ECG and DEFIBRILLATOR entries. Exactly one match stores its netSn and opens the
     * monitor screen when that serial is non-empty. More than one match only shows a toast. For
     * example, [ECG, VT, DEFIBRILLATOR] gives two matches and so just the toast.
     */
    private fun toECGInterface() {
        if (myDeviceListData.isEmpty()) {
            ToastUtil.show("未绑定心电监护仪设备")
            return
        }

        val deviceListData = ArrayList<VehicleBindingEquipmentResult.DataBean>()
        for (i in 0 until myDeviceListData.size) {
            if ("ECG" == myDeviceListData[i].devName) deviceListData.add(myDeviceListData[i])
            if ("DEFIBRILLATOR" == myDeviceListData[i].devName) deviceListData.add(myDeviceListData[i])
        }

        if (deviceListData.isEmpty()) {
            ToastUtil.show("未绑定心电监护仪设备")
            return
        }

        if (deviceListData.size == 1) {
            netSn = deviceListData[0].netSn
            if (netSn.isNotEmpty()) {
                openECGDialogFragment(netSn)
            }
        } else {
            ToastUtil.show("多设备选择")

        }
    }

    /**
     * 心电监护跳转
     */
    private fun openECGDialogFragment(s: String) {
        // The monitor activity reads the serial from the "netSn" extra.
        val intent = Intent(activity, EcgMindaryActivity::class.java)
        intent.putExtra("netSn", s)
        startActivity(intent)
    }

    /**
     * 机构选择成功
     */
    @Receive("institutional_choice")
    fun successfulInstitutionSelection(childrenBean: OrgListBean.ContentBean.DataBean) {
        // Handles both the automatic first-organisation pick and picker events. institutionID must
        // be set before institutionalVehicleEnquiry runs because that query reads it. Resetting
        // the vehicle label to its prompt text clears the previous organisation's vehicle from
        // view.
        institutionID = childrenBean.id

        requireView().findViewById<TextView>(R.id.tv_institution_name).text = childrenBean.orgName  //机构的名称
        SpUtil.saveOrUpdate("org_name", childrenBean.orgName)

        requireView().findViewById<TextView>(R.id.tv_select_vehicle).text = "请选择车辆" //刷新车辆
        institutionalVehicleEnquiry()
    }


    /**
     * 车辆选择成功
     */
    @Receive("car_choice_demo")
    fun successVehicleChoice(carBean: OrgCarResult.ContentBean.DataBean) {
        // Persists the vehicle id and plate under the same SpUtil keys as the automatic pick. It
        // then queries bound devices by plate; the vehicle click handler has already cleared netSn
        // and devSn.
        carID = carBean.id

        requireView().findViewById<TextView>(R.id.tv_select_vehicle).text = carBean.vehicleNo //车牌号
        SpUtil.saveOrUpdate("vehicle_id", carBean.id.toString())
        SpUtil.saveOrUpdate("vehicleNo", carBean.vehicleNo.toString())
        queryTheVehicleBindingDevice(carBean.vehicleNo)

    }

    /**
     * 机构查询车辆
     */

    private fun institutionalVehicleEnquiry() {
        // Queries vehicles for institutionID. On success the first vehicle is shown, stored and
        // queried, just like a manual pick except that carID stays unchanged. A failed request
        // only dismisses the dialog and leaves vehicleDataList as it was.
        progress.show()
        val dataLayer = dataLayer
        val ds = dataLayer!!.commonDataSource
        bind(ds!!.appOrgCar(institutionID.toString())).subscribe(object : Observer<OrgCarResult> {
            override fun onSubscribe(d: Disposable) {}
            override fun onNext(orgCarResult: OrgCarResult) {
                if (Common.SUCCESS == orgCarResult.code) {
                    if (null != orgCarResult.content && null != orgCarResult.content.data && orgCarResult.content.data.size > 0) {
                        val orgListResultData = orgCarResult.content.data
                        vehicleDataList = ArrayList()
                        for (i in 0 until orgCarResult.content.data.size) {
                            vehicleDataList.add(orgListResultData[i])
                        }

                        //获取到该机构下的车辆信息的话,就直接查询车辆与设备的绑定信息

                        requireView().findViewById<TextView>(R.id.tv_select_vehicle).text = vehicleDataList[0].vehicleNo
                        // Same keys that successVehicleChoice writes, so later readers see the
                        // last vehicle whether it was picked automatically or by hand.
                        SpUtil.saveOrUpdate("vehicleNo", vehicleDataList[0].vehicleNo.toString())
                        SpUtil.saveOrUpdate("vehicle_id", vehicleDataList[0].id.toString())
                        queryTheVehicleBindingDevice(vehicleDataList[0].vehicleNo)

                    } else {
                        vehicleDataList = ArrayList()
                        ToastUtil.show("暂无设备")
                    }
                } else {
                    vehicleDataList = ArrayList()
                    ToastUtil.show(orgCarResult.msg)
                }
            }

            override fun onError(e: Throwable) {
                progress.dismiss()
            }

            override fun onComplete() {
                progress.dismiss()
            }
        })
    }

    /**
     * 查询车辆绑定的设备
     */
    private fun queryTheVehicleBindingDevice(vehicleNo: String) {
        // Scans every bound device for the entry matching the current status. The loops never
        // break, so the last match wins. For example, under ECG monitoring, [ECG(n1,d1),
        // DEFIBRILLATOR(n2,d2)] leaves netSn=n2 and devSn=d2. When nothing matches, netSn and
        // devSn keep their earlier values.
        progress.show()
        val dataLayer = dataLayer
        val ds = dataLayer!!.commonDataSource
        bind(ds!!.getCarDevice(vehicleNo)).subscribe(object : Observer<CarDeviceBean> {
            override fun onSubscribe(d: Disposable) {}
            override fun onNext(carBindingEquipmentResult: CarDeviceBean) {
                if (Common.SUCCESS == carBindingEquipmentResult.code) {
                    // Runs for every status on a success code, before the data is checked, so an
                    // empty response still clears the ultrasonic id.
                    ultrasonicId = ""
                    if (null != carBindingEquipmentResult.content) {
                        if (null != carBindingEquipmentResult.content.data && carBindingEquipmentResult.content.data.size > 0) {
                            when (status) {
                                ECG_GUARDIANSHIP -> {
                                    for (i in 0 until carBindingEquipmentResult.content.data.size) {
                                        if ("ECG" == carBindingEquipmentResult.content.data[i].devName || "DEFIBRILLATOR" == carBindingEquipmentResult.content.data[i].devName) {
                                            netSn = carBindingEquipmentResult.content.data[i].netSn
                                            devSn = carBindingEquipmentResult.content.data[i].devSn
                                        }
                                    }
                                }
                                BLOOD_ANALYZER -> {
                                    for (i in 0 until carBindingEquipmentResult.content.data.size) {
                                        if ("BLOOD" == carBindingEquipmentResult.content.data[i].devName) {
                                            netSn = carBindingEquipmentResult.content.data[i].netSn
                                            devSn = carBindingEquipmentResult.content.data[i].devSn
                                        }
                                    }
                                }
                                ECG_ANALYZER -> { //心电图机
                                    for (i in 0 until carBindingEquipmentResult.content.data.size) {
                                        if (ECG_CHART == carBindingEquipmentResult.content.data[i].devName) {
                                            // For the ECG machine, both fields receive devSn, so
                                            // the vehicle report route passes the device serial
                                            // whichever field it reads.
                                            netSn = carBindingEquipmentResult.content.data[i].devSn
                                            devSn = carBindingEquipmentResult.content.data[i].devSn
                                        }
                                    }
                                }
                                BREATHING_ANALYZER -> {
                                    for (i in 0 until carBindingEquipmentResult.content.data.size) {
                                        if (VT == carBindingEquipmentResult.content.data[i].devName) {
                                            // Only ventilator entries set VtName. A later VT entry
                                            // overwrites an earlier one, just as with the serials.
                                            VtName = carBindingEquipmentResult.content.data[i].devType //这里存下6000B,T5等型号
                                            netSn = carBindingEquipmentResult.content.data[i].netSn
                                            devSn = carBindingEquipmentResult.content.data[i].devSn
                                        }
                                    }
                                }
                                TROPONIN -> {
                                    for (i in 0 until carBindingEquipmentResult.content.data.size) {
                                        if (TROPONIN_TYPE == carBindingEquipmentResult.content.data[i].devName) {
                                            netSn = carBindingEquipmentResult.content.data[i].netSn
                                            devSn = carBindingEquipmentResult.content.data[i].devSn
                                        }

                                    }
                                }

                                ULTRASONIC_WAVE -> { //超声波设备
                                    for (i in 0 until carBindingEquipmentResult.content.data.size) {
                                        if ("ULTRASONIC" == carBindingEquipmentResult.content.data[i].devName) {
                                            ultrasonicId = carBindingEquipmentResult.content.data[i].devSn
                                            ultrasonicDevBrand = carBindingEquipmentResult.content.data[i].devBrand//STORK、VINNO、RAMZED 对应不同的超声设备
                                        }
                                    }
                                }
                            }
                        } else ToastUtil.show("该车辆未绑定设备")

                    } else ToastUtil.show("该车辆未绑定设备")

                } else ToastUtil.show(carBindingEquipmentResult.msg)
            }

            // A failed request only dismisses the dialog; no toast is shown and no fields change.
            override fun onError(e: Throwable) {
                progress.dismiss()
            }

            override fun onComplete() {
                progress.dismiss()
            }
        })
    }

    /**
     * 二维码获取成功
     */
    @Receive("app_scan_qr_code")
    fun qrCodeScannedSuccessfully(result: String) {
        // Writing the scanned text fires the device field's TextWatcher, which reveals its clear
        // icon; the device radio button is not checked automatically.
        requireView().findViewById<EditText>(R.id.et_device_id).setText(result)
    }

    companion object {
        @JvmStatic
        fun newInstance(status: Int): ConditionalQueryDialogFragment {
            val args = Bundle()
            args.putInt(STATUS, status)
            val f = ConditionalQueryDialogFragment()
            f.arguments = args
            return f
        }

        /**
         * Used as the tag for every child dialog this fragment shows.
         */
        val TAG: String = ConditionalQueryDialogFragment::class.java.simpleName

        //查询类型
        const val STATUS = "query_status_code"
        /**
         * Status codes 1 to 6 are matched in initView, getBinDevInfo, the review and real-time
         * dispatchers and the device query; any other value falls through every switch.
         */
        const val ECG_GUARDIANSHIP = 1
        const val ECG_ANALYZER = 2
        const val ULTRASONIC_WAVE = 3
        const val BLOOD_ANALYZER = 4
        const val BREATHING_ANALYZER = 5
        const val TROPONIN = 6


        //设备序列号
        const val DEVICE_ID = "device_id"
        /**
         * Same value as the request code literal in openSerSend.
         */
        private const val CLOSE_CODE = 999

        //设备名称
        private const val ECG = "ECG" //心电监护仪
        /**
         * Compared against devName in the bound-device query and also sent as equipmentType for
         * the ECG machine.
         */
        private const val ECG_CHART = "ECGRPT" //心电图机
        /**
         * The device scans compare against the same text written as a literal instead of this
         * constant.
         */
        private const val DEFIBRILLATOR = "DEFIBRILLATOR" //电除颤仪
        private const val BLOOD_GAS = "BLOOD" //血气
        private const val VT = "VT" //呼吸机

        /**
         * Matched against devName for troponin and sent as equipmentType in patient queries.
         */
        private const val TROPONIN_TYPE = "TROPONIN" //肌钙蛋白


    }
}
