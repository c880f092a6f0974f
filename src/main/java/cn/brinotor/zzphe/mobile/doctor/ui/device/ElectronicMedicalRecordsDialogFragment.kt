/*
 * Shows a full-screen electronic medical record form for the logged-in user's current task. On
 * creation it sets up the toolbar, listens to the illness radio group, clears the form, and then
 * starts a chain of two requests. The first request gets the user's tasks and takes the first
 * task's sn. The second request gets medical records for that sn and fills text fields and radio
 * buttons from the first record. One lazily built progress dialog is shown before each request and
 * dismissed when that request emits, fails or completes.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.device

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.RadioButton
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.annotation.LayoutRes

import cn.brinotor.zzphe.mobile.doctor.R
import cn.brinotor.zzphe.mobile.doctor.base.BaseFullScreenDialogFragment
import cn.brinotor.zzphe.mobile.doctor.bean.UserInfoBean
import cn.brinotor.zzphe.mobile.doctor.bean.other.PastHistoryData
import cn.brinotor.zzphe.mobile.doctor.bean.response.MedicalRecordsListResult
import cn.brinotor.zzphe.mobile.doctor.bean.response.QueryResourcesResult
import cn.brinotor.zzphe.mobile.doctor.config.Common
import cn.brinotor.zzphe.mobile.doctor.ui.view.MultiLineRadioGroup
import cn.brinotor.zzphe.mobile.doctor.ui.view.SimpleToolBar
import cn.brinotor.zzphe.mobile.doctor.util.SpUtil

import com.afollestad.materialdialogs.MaterialDialog
import com.google.gson.Gson

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * The constructor arguments only feed the getLayoutId, getStatusBarColor and isImmersionBarEnabled
 * overrides below. newInstance relies on all three defaults.
 */
class ElectronicMedicalRecordsDialogFragment(
        @LayoutRes private val layoutId: Int = R.layout.fragment_dialog_electronic_medical_records,
        @ColorRes private val statusBarColor: Int = R.color.bb_white,
        private val isImmersionBarEnabled: Boolean = false

) : BaseFullScreenDialogFragment() {
    private var gender: String = ""

    /**
     * The value stays -1 until the rg_illness listener in initListening stores 0 to 3 for the
     * checked button.
     */
    private var illness = -1  // 病情简介 0 轻 1 中 2 重 3 危重
    private var lightReflection = -1  //对光反射 0 灵敏 1 不灵敏 2 直接对光反射存，间接对光反射消失 3 双侧消失
    private var consciousness = -1  //意识 0 清醒 1 模糊 2 谵妄 3 浅昏迷 4 昏迷 5 深昏迷
    private var airway = -1//  气道 0 正常  1 气道梗阻
    private var cycle = -1 //周期 0 无周期 1 有周期
    private var heartRateSituation = -1//心率规则 0 成人规则 1 成人不规则 2 儿童规则 3儿童不规则
    private var chestPain = -1//胸痛 0 轻  1 重
    private var abdomen = -1 //腹部.三级疼痛 0一级 12二级、34三级 外伤、内脏、生理无区别
    private var bowel = -1 //肠鸣音 0 消失 1 减退 2 亢进
    private var strength = -1 // 肌力 0  肌力1-3级  1   肌力4-5级
    private var fracture = -1//固定骨折 0：是   1：否
    private var vehicleCondition = -1//车辆状态 0放空车 1暂停调用 2正常完成 3中止任务 4未能出车  5车辆改派
    private var pupil = -1//瞳孔 0 正常  1 缩小 2 扩大 3 其他
    private var serialNumberID = -1
    /**
     * When a record is loaded, this is replaced by a one-element list whose single entry holds the
     * whole pastHistory text, marked checked.
     */
    private var myPastHistoryDataArrayList: List<PastHistoryData> = mutableListOf<PastHistoryData>()//既往史
    /**
     * This is filled the same way as myPastHistoryDataArrayList, but from historyOfAllergies.
     */
    private var myAllergiesDataArrayList: List<PastHistoryData> = mutableListOf<PastHistoryData>()//过敏源
    /**
     * The dialog is built lazily because requireActivity only works once the fragment is attached.
     * It is created on the first show and reused by both requests.
     */
    private val progress: MaterialDialog by lazy {
        MaterialDialog(requireActivity())
                .cancelable(true)
                .message(R.string.one_moment_please)
    }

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
     * This calls requireView, so it is only valid after the fragment's view exists.
     */
    override fun setTitleBar(): View? {
        return requireView().findViewById(R.id.toolbar)
    }

    /**
     * The order matters. The listener is attached and the fields are cleared before initData
     * starts the asynchronous load, so values arriving later are not wiped out.
     */
    override fun afterCreate(savedInstanceState: Bundle?) {
        initToolbar()
        initListening()
        initBasicInformation()
        initData()
    }

    private fun initData() {
        progress.show()
        // The cached user JSON is parsed here. The !! throws if parsing gives null, and data[0]
        // throws if the user's data list is empty.
        val userBean = Gson().fromJson(SpUtil.getString("user_info", ""), UserInfoBean::class.java)
        val id = userBean!!.content.data[0].id
        // The user id is passed as a string. The result goes through bind before it is subscribed
        // to.
        bind(dataLayer!!.commonDataSource!!.appQueryPersonnelTasks("$id", true))
                .subscribe(object : Observer<QueryResourcesResult> {
                    override fun onSubscribe(d: Disposable) {

                    }

                    // The dialog is dismissed first. Only a success code with at least one task
                    // leads to the record query, so otherwise the form stays in its cleared state.
                    override fun onNext(queryResourcesResult: QueryResourcesResult) {
                        progress.dismiss()
                        if (Common.SUCCESS == queryResourcesResult.code) {
                            val data = queryResourcesResult.content.data
                            if (data.isNotEmpty()) {
                                // Only the first task is used, even when several are returned.
                                val sn = data[0].sn
                                patientInformationQuery(sn)
                            }
                        }
                        // The log line is written whether or not the record query was started.
                        Log.d("通过车辆车型任务", "-------")
                    }

                    // On failure, only the dialog is dismissed. No retry is made and no message is
                    // shown, so the form stays empty.
                    override fun onError(e: Throwable) {
                        progress.dismiss()
                    }

                    // onComplete can follow onNext, which has already dismissed the dialog, so
                    // dismiss may run twice here.
                    override fun onComplete() {
                        progress.dismiss()
                    }
                })
    }

    /**
     * 患者信息查询
     */
    private fun patientInformationQuery(sn: String?) {
        // The same progress dialog is shown again for the second request. This is not visible to
        // the user if the first request's dismiss already ran.
        progress.show()
        // The sn!! throws a NullPointerException when the first task has no sn. Of the results,
        // only the first record in embedded.emRs is read.
        bind(dataLayer!!.commonDataSource!!.queryMedicalRecordsList(0, 10, "id,Desc", sn!!))
                .subscribe(object : Observer<MedicalRecordsListResult> {
                    override fun onSubscribe(d: Disposable) {

                    }

                    override fun onNext(medicalRecordsListResult: MedicalRecordsListResult) {
                        progress.dismiss()
                        // If the list is empty, nothing is filled and the cleared form remains.
                        val data = medicalRecordsListResult.embedded.emRs
                        if (data.isNotEmpty()) {
                            // Every section of the form is read from data[0]. Any further records
                            // in the returned page are ignored.
                            val personBean = data[0].person//基本信息
                            val departure = data[0].taskResult//离院登记
                            val bill = data[0].bill/*费用清单*/
                            val measures = data[0].measures/*处置*/
                            val vitalSign = data[0].vitalSign/*生命体征*/
                            val examination = data[0].examination/*体格检查*/
                            //预检信息
                            val preliminaryDiagnosis = personBean.preliminaryDiagnosis//初步诊断
                            val chief = personBean.chief//主诉
                            val historyOfPresentIllness = personBean.historyOfPresentIllness//现病史
                            //既往史
                            val pastHistory = personBean.pastHistory
                            //过敏史
                            val historyOfAllergies = personBean.historyOfAllergies
                            //病情简介
                            val assessmentBrief = personBean.assessmentBrief
                            //既往史
                            val pastHistoryOptions = personBean.pastHistory
                            //过敏源
                            val historyOfAllergiesOptions = personBean.historyOfAllergies
                            //主诉
                            if (!TextUtils.isEmpty(chief)) {
                                (requireView().findViewById<TextView>(R.id.et_narrative)).text = chief.toString()
                            }
                            //现病史
                            if (!TextUtils.isEmpty(historyOfPresentIllness)) {
                                (requireView().findViewById<TextView>(R.id.et_hpi)).text = historyOfPresentIllness.toString()
                            }
                            //既往史
                            if (!TextUtils.isEmpty(pastHistory)) {
                                (requireView().findViewById<TextView>(R.id.et_medical_history)).text = pastHistory.toString()
                            }
                            //过敏史
                            if (!TextUtils.isEmpty(historyOfAllergies)) {
                            }
                            //病情简介
                            when (assessmentBrief) {
                                // Only assessmentBrief values 0 to 3 check a button. Any other
                                // value, such as null or 4, leaves all four illness buttons
                                // unchecked as initBasicInformation set them.
                                0 -> {
                                    requireView().findViewById<RadioButton>(R.id.rb_illness0).isChecked = true
                                }
                                1 -> {
                                    requireView().findViewById<RadioButton>(R.id.rb_illness1).isChecked = true
                                }
                                2 -> {
                                    requireView().findViewById<RadioButton>(R.id.rb_illness2).isChecked = true
                                }
                                3 -> {
                                    requireView().findViewById<RadioButton>(R.id.rb_illness3).isChecked = true
                                }
                            }

                            //既往史
                            if (pastHistoryOptions!=null&&pastHistoryOptions.length>0) {
                                // The raw text is not split into separate options. For example, a
                                // pastHistory value of "A,B" becomes one entry named "A,B".
                                val pastHistoryOptionsList = arrayListOf<PastHistoryData>()
                                val pastHistoryData = PastHistoryData()
                                pastHistoryData.name = pastHistoryOptions
                                pastHistoryData.isCheck = true
                                pastHistoryOptionsList.add(pastHistoryData)
                                myPastHistoryDataArrayList = pastHistoryOptionsList
                            }

                            //过敏源
                            if (historyOfAllergiesOptions!=null&&historyOfAllergiesOptions.length>0) {
                                val historyOfAllergiesOptionsList = arrayListOf<PastHistoryData>()
                                val pastHistoryData = PastHistoryData()
                                pastHistoryData.name = historyOfAllergiesOptions
                                pastHistoryData.isCheck = true
                                historyOfAllergiesOptionsList.add(pastHistoryData)
                                myAllergiesDataArrayList = historyOfAllergiesOptionsList
                            }
                            //初步诊断
                            if (!TextUtils.isEmpty(preliminaryDiagnosis)) {
                                (requireView().findViewById<TextView>(R.id.et_primary_diagnosis)).text = preliminaryDiagnosis.toString()
                            }
                            //离院登记
                            if (departure != null) {
                                // The departure text must match one of these labels exactly,
                                // including the full-width parentheses in the long label. Any
                                // other text leaves all six vehicle-condition buttons unchecked.
                                // The button suffixes follow the index order given in the
                                // vehicleCondition field comment.
                                when (departure.toString()) {
                                    "正常完成"->{
                                        requireView().findViewById<RadioButton>(R.id.rb_vehicle_condition2).isChecked = true
                                    }
                                    "暂停调用"->{
                                        requireView().findViewById<RadioButton>(R.id.rb_vehicle_condition1).isChecked = true
                                    }
                                    "车辆改派"->{
                                        requireView().findViewById<RadioButton>(R.id.rb_vehicle_condition5).isChecked = true

                                    }
                                    "放空车（车到人不在现场，假警，患者退车等）"->{
                                        requireView().findViewById<RadioButton>(R.id.rb_vehicle_condition0).isChecked = true

                                    }
                                    "中止任务"->{
                                        requireView().findViewById<RadioButton>(R.id.rb_vehicle_condition3).isChecked = true
                                    }
                                    "未能出车"->{
                                        requireView().findViewById<RadioButton>(R.id.rb_vehicle_condition4).isChecked = true
                                    }
                                }
                            }
                            if (measures != null) {
                                //处置
                                val description = measures.description/*描述*/
                                val drugUse = measures.drugUse/*用药*/
                                val measures1 = measures.measures
                            }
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
     * Each illness button id maps to the matching illness code. Any other checkedId leaves illness
     * unchanged.
     */
    private fun initListening() {
        //病情简介
        requireView().findViewById<MultiLineRadioGroup>(R.id.rg_illness).setOnCheckedChangeListener(object : MultiLineRadioGroup.OnCheckedChangeListener {
            override fun onCheckedChanged(group: MultiLineRadioGroup?, checkedId: Int) {
                when (checkedId) {
                    R.id.rb_illness0 -> {
                        illness = 0
                    }
                    R.id.rb_illness1 -> {
                        illness = 1
                    }
                    R.id.rb_illness2 -> {
                        illness = 2
                    }
                    R.id.rb_illness3 -> {
                        illness = 3
                    }
                }
            }
        })

    }

    /**
     * newInstance uses all the constructor defaults and attaches an empty arguments bundle. TAG is
     * the plain class name.
     */
    companion object {
        @JvmStatic
        fun newInstance() =
                ElectronicMedicalRecordsDialogFragment().apply {
                    arguments = Bundle().apply { }
                }

        val TAG: String = ElectronicMedicalRecordsDialogFragment::class.java.getSimpleName()
    }

    private fun initToolbar() {
        // The title shown on the toolbar is the fixed text passed here.
        requireView().findViewById<SimpleToolBar>(R.id.toolbar).backMode(this, "电子病历")
    }

    /**
     * 基础信息
     */
    private fun initBasicInformation() {
        //基本信息
        (requireView().findViewById<TextView>(R.id.et_primary_diagnosis)).text = ""
        (requireView().findViewById<TextView>(R.id.et_narrative)).text = ""
        (requireView().findViewById<TextView>(R.id.et_hpi)).text = ""
        (requireView().findViewById<TextView>(R.id.et_medical_history)).text = ""

        //车辆状态
        requireView().findViewById<RadioButton>(R.id.rb_vehicle_condition0).isChecked =false
        // Together with the line above, this unchecks all six vehicle-condition buttons. The form
        // then shows no departure state until a record's taskResult matches one of the labels.
        requireView().findViewById<RadioButton>(R.id.rb_vehicle_condition1).isChecked =false
        requireView().findViewById<RadioButton>(R.id.rb_vehicle_condition2).isChecked =false
        requireView().findViewById<RadioButton>(R.id.rb_vehicle_condition3).isChecked =false
        requireView().findViewById<RadioButton>(R.id.rb_vehicle_condition4).isChecked =false
        requireView().findViewById<RadioButton>(R.id.rb_vehicle_condition5).isChecked =false

        //病情简介
        requireView().findViewById<RadioButton>(R.id.rb_illness0).isChecked =false
        // Together with the line above, this unchecks all four illness buttons, so none appears
        // selected until a record's assessmentBrief or the user picks one.
        requireView().findViewById<RadioButton>(R.id.rb_illness1).isChecked =false
        requireView().findViewById<RadioButton>(R.id.rb_illness2).isChecked =false
        requireView().findViewById<RadioButton>(R.id.rb_illness3).isChecked =false
    }

}
