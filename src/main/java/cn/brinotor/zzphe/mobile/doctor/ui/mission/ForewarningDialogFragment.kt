/*
 * Shows a full-screen form for one patient record attached to a task: with no record id it
 * restores a locally saved draft, otherwise it loads the existing record from the server. initData
 * reads the arguments, builds the assessment grid, then takes the draft path or the server path.
 * For existing records, getState may lock the form through pageNoSub, based on a time rule or on
 * whether the record carries a hospital id. Picks made in child dialogs and ID-card recognition
 * results come back through Apollo @Receive methods that write into fields and views. sendData
 * builds a PatientInfoBody from the views and creates or updates the record, while onPause keeps
 * an unsent new record as a JSON draft in SpUtil.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.mission

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.OnClick

import cn.brinotor.zzphe.mobile.doctor.R
import cn.brinotor.zzphe.mobile.doctor.base.BaseFullScreenDialogFragment
import cn.brinotor.zzphe.mobile.doctor.bean.DemoBody
import cn.brinotor.zzphe.mobile.doctor.bean.DiseaseTypeBean
import cn.brinotor.zzphe.mobile.doctor.bean.HovStateBean
import cn.brinotor.zzphe.mobile.doctor.bean.MapDic
import cn.brinotor.zzphe.mobile.doctor.bean.PatientInfoBody
import cn.brinotor.zzphe.mobile.doctor.bean.response.BaiduOCRResult
import cn.brinotor.zzphe.mobile.doctor.bean.response.EmrsDetBean
import cn.brinotor.zzphe.mobile.doctor.bean.response.HospitalCenterDataBean
import cn.brinotor.zzphe.mobile.doctor.bean.response.PatientInfoBean
import cn.brinotor.zzphe.mobile.doctor.config.Common
import cn.brinotor.zzphe.mobile.doctor.ui.adapter.BaseTypeAdapter
import cn.brinotor.zzphe.mobile.doctor.ui.view.ClearEditText
import cn.brinotor.zzphe.mobile.doctor.ui.view.MyBaDialog
import cn.brinotor.zzphe.mobile.doctor.ui.view.SimpleToolBar
import cn.brinotor.zzphe.mobile.doctor.ui.view.XunFeiDialog
import cn.brinotor.zzphe.mobile.doctor.util.L
import cn.brinotor.zzphe.mobile.doctor.util.SpUtil
import cn.brinotor.zzphe.mobile.doctor.util.ToastUtil

import com.afollestad.materialdialogs.MaterialDialog
import com.google.gson.Gson
import com.lorsalix.apollo.core.Apollo
import com.lorsalix.apollo.core.annotations.Receive

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import java.util.Calendar

/**
 * 预警详情
 *
 */
@SuppressLint("CheckResult")
class ForewarningDialogFragment(private val layoutId: Int = R.layout.fragment_dialog_forewarning,
                                private val statusBarColor: Int = R.color.bb_white,
                                private val isImmersionBarEnabled: Boolean = false) : BaseFullScreenDialogFragment() {
    /**
     * TAG is also used as the fragment tag when the central hospital and diagnosis dialogs are
     * shown on childFragmentManager.
     */
    companion object {
        val TAG: String = ForewarningDialogFragment::class.java.simpleName
        /**
         * Packs every value into the arguments Bundle under the keys that initData reads back. An
         * empty forewarningID makes the screen treat the record as new (draft restore and create);
         * any other value loads and edits that record. The key "teskStat" is spelled the same way
         * on both sides, so renaming it means changing both places.
         */
        @JvmStatic
        fun newInstance(
            myTaskID: String,
            addData: Boolean,
            forewarningID: String,
            address: String,
            phone: String,
            time: String,
            endTime: String,
            teskStat: String,
            returnHospitalID: String,
            returnHospitalName: String
        ): ForewarningDialogFragment {
            val args = Bundle()
            // Uses the constructor with all defaults, so the layout, status bar colour and
            // immersion flag come from the default parameter values.
            val fragment = ForewarningDialogFragment()
            args.putString("taskId", myTaskID)
            args.putBoolean("addData", addData)
            args.putString("forId", forewarningID)
            args.putString("address", address)
            args.putString("phone", phone)
            args.putString("time", time)
            args.putString("endTime", endTime)
            args.putString("teskStat", teskStat)
            args.putString("returnHospitalID", returnHospitalID)
            args.putString("returnHospitalName", returnHospitalName)
            fragment.arguments = args
            return fragment
        }
    }


    /**
     * True only after getDet loads a record whose isAlarming is set. While it is true, tapping
     * tv_warning no longer toggles the warning icon. The draft path in getDemo can show the icon
     * but leaves this false, so a draft's warning can still be switched off.
     */
    private var accState = false//没启动预警为false


    /**
     * Created in setPageInfo. getDemo, getDet, sendData, saveDemo and pageNoSub all dereference it
     * with !!, so setPageInfo must run before any of them.
     */
    var adapterBq: BaseTypeAdapter? = null


    /**
     * Delivery hospital id and name from the arguments. The id must be non-empty before the
     * central hospital picker will open.
     */
    private var mySentToTheHospitalID = ""
    private var mySentToTheHospitalName = ""
    /**
     * Code and description of the chosen hospital center, filled from a loaded record, a draft or
     * the picker result, and sent as hcServiceType. Both stay empty strings when nothing was
     * chosen.
     */
    private var myHospitalTypeDesc = ""
    private var myHospitalType = ""


    /**
     * Task id from the arguments, sent as task.id with every create or update.
     */
    private var myTaskID = ""
    /**
     * Record id. Empty means a new record: draft restore in getDemo, create through patientInfo,
     * and draft saving in onPause. Non-empty means load through getDet, update through
     * edPatientInfo and, depending on teskStat, the lock check in getState.
     */
    private var forID = ""


    /**
     * Name and code of the preliminary diagnosis, set from a loaded record, a draft or the
     * diagnosis picker. sendData always sends them as a one-item prelimDx list, even when both are
     * empty.
     */
    private var tentativeDiagnosisName = ""
    private var tentativeDiagnosisCode = ""


    /**
     * Built lazily on the first save because it needs the host activity. It is cancelable, so the
     * user can close it while the request is still running.
     */
    private val progress by lazy {
        MaterialDialog(requireActivity())
            .cancelable(true)
            .message(R.string.one_moment_please)
    }

    /**
     * The five assessment labels in the order setPageInfo adds them. Loading a record or draft
     * sets ckState on the label that matches the stored code, then hands the list back to the
     * adapter.
     */
    var listBq: MutableList<DiseaseTypeBean> = mutableListOf()


    /**
     * Age unit labels offered by showStateView. The first four take a numeric age; the rest are
     * categories for which the age field is hidden and cleared. Each label maps to an ageCode in
     * sendData and saveDemo.
     */
    private val datAge = arrayOf(
        "岁",
        "月",
        "天",
        "小时",
        "老年",
        "中年",
        "青年",
        "幼儿",
        "不详"
    )

    /**
     * Hospital id of the loaded record. Under the ONCE_HOS_SUBMITTED rule, a non-empty value locks
     * the form.
     */
    var hosId: String = ""

    /**
     * Set by getState for the ONCE_HOS_SUBMITTED rule. getDet and getState are both in flight at
     * once, so each checks the other's result. Whichever response arrives second calls pageNoSub
     * when both this flag and hosId are set.
     */
    private var onceHosSubmitted = false


    /**
     * End time from the arguments. The time-based rules in getState measure their windows from it,
     * and an empty value never locks the form.
     */
    var endTime: String = ""


    override fun getLayoutId(): Int = layoutId
    override fun getStatusBarColor(): Int = statusBarColor
    override fun isImmersionBarEnabled(): Boolean = isImmersionBarEnabled


    override fun setTitleBar(): View? {
        return requireView().findViewById(R.id.toolbar)
    }

    /**
     * Both steps look views up with requireView(). The toolbar is set first, then the data path
     * starts.
     */
    override fun afterCreate(savedInstanceState: Bundle?) {
        initToolbar()
        initData()
    }

    @SuppressLint("SetTextI18n")
    private fun initData() {

        // Missing keys fall back to empty strings, so a fragment created without "forId" behaves
        // as a new record.
        this.myTaskID = requireArguments().getString("taskId", "")
        this.forID = requireArguments().getString("forId", "")

        // Address, phone and time are shown as given in the arguments and are not part of what
        // sendData sends.
        requireView().findViewById<TextView>(R.id.tv_address).text = requireArguments().getString("address", "")
        requireView().findViewById<TextView>(R.id.tv_phone).text = requireArguments().getString("phone", "")
        requireView().findViewById<TextView>(R.id.tv_time).text = requireArguments().getString("time", "")

        this.endTime = requireArguments().getString("endTime", "")

        // Must run before the draft or record load, because both mark items in listBq and call
        // adapterBq!!.
        this.setPageInfo()
        // Empty forID restores a draft. Otherwise the record is fetched and, unless teskStat is
        // exactly "0", the lock rules are checked too.
        if (TextUtils.isEmpty(this.forID)) {
            this.getDemo()
        } else {
            this.getDet()
            if (!requireArguments().getString("teskStat", "").equals("0")) {
                this.getState()
            }
        }

        // These are read only when tv_hospital_center is tapped, so assigning them after the loads
        // have started is enough.
        this.mySentToTheHospitalID = requireArguments().getString("returnHospitalID", "")
        this.mySentToTheHospitalName = requireArguments().getString("returnHospitalName", "")
    }

    /**
     * 获取保存的demo
     */
    private fun getDemo() {
        // Runs only when a "demo" string exists. saveDemo writes it as a DemoBody whose datBean
        // holds the form as a PatientInfoBody.
        if (!TextUtils.isEmpty(SpUtil.getString("demo", ""))) {
            val bodyDataOnBody: DemoBody = Gson().fromJson(SpUtil.getString("demo", ""), DemoBody::class.java)
            val datBeanBusiness = bodyDataOnBody.getDatBean()

            requireView().findViewById<ClearEditText>(R.id.et_full_name).setText(datBeanBusiness.getPerson().getName())
            requireView().findViewById<ClearEditText>(R.id.et_full_sfz).setText(datBeanBusiness.getPerson().getIdNum())
            // A missing or unknown gender leaves both radio buttons as they are.
            when (datBeanBusiness.getPerson().getGender()) {
                "MALE" -> {
                    requireView().findViewById<RadioButton>(R.id.rb_man).isChecked = true
                }
                "FEMALE" -> {
                    requireView().findViewById<RadioButton>(R.id.rb_female).isChecked = true
                }
            }
            requireView().findViewById<ClearEditText>(R.id.et_age).setText(datBeanBusiness.getPerson().getAge())

            // Maps the stored ageCode back to the label that showStateView offers. An unmatched
            // code leaves the unit text unchanged.
            when (datBeanBusiness.getPerson().getAgeCode()) {
                "DAY" -> {
                    requireView().findViewById<TextView>(R.id.tv_age_unit).text = "天"
                }
                "YEAR" -> {
                    requireView().findViewById<TextView>(R.id.tv_age_unit).text = "岁"
                }
                "MONTH" -> {
                    requireView().findViewById<TextView>(R.id.tv_age_unit).text = "月"
                }
                "MIDDLE_AGE" -> {
                    requireView().findViewById<TextView>(R.id.tv_age_unit).text = "中年"
                }
                "UNKNOWN" -> {
                    requireView().findViewById<TextView>(R.id.tv_age_unit).text = "不详"
                }
                "HOUR" -> {
                    requireView().findViewById<TextView>(R.id.tv_age_unit).text = "小时"
                }
                "INFANT" -> {
                    requireView().findViewById<TextView>(R.id.tv_age_unit).text = "幼儿"
                }
                "ELDERLY" -> {
                    requireView().findViewById<TextView>(R.id.tv_age_unit).text = "老年"
                }
                "YOUTH" -> {
                    requireView().findViewById<TextView>(R.id.tv_age_unit).text = "青年"
                }
            }
            // Hides the numeric age for category units. For "中年" the text is found in this string
            // and the field becomes INVISIBLE; "小时" is not found, so the field stays visible. An
            // empty unit text also counts as contained and hides the field.
            if ("幼儿青年中年老年不详".contains(requireView().findViewById<TextView>(R.id.tv_age_unit).text.toString())) {
                requireView().findViewById<ClearEditText>(R.id.et_age).visibility = View.INVISIBLE
            } else {
                requireView().findViewById<ClearEditText>(R.id.et_age).visibility = View.VISIBLE
            }
            requireView().findViewById<ClearEditText>(R.id.et_mz).setText(datBeanBusiness.getPerson().getEthnicity())
            requireView().findViewById<ClearEditText>(R.id.et_contact_number)
                .setText(datBeanBusiness.getPerson().getPhone())
            requireView().findViewById<ClearEditText>(R.id.et_address).setText(datBeanBusiness.getPerson().getAddress())
            when (datBeanBusiness.getChiefComplaintSrcType()) {
                "OTHER" -> {
                    requireView().findViewById<RadioButton>(R.id.rb_narration_by_others).isChecked = true
                }
                "SELF" -> {
                    requireView().findViewById<RadioButton>(R.id.rb_readme).isChecked = true
                }
            }
            // The draft restores consent from its own stored value, whereas getDet takes it from
            // the "addData" argument.
            requireView().findViewById<CheckBox>(R.id.rb_agree).isChecked = datBeanBusiness.isMedicalDataAssocd

            // Converts the assessment code to its label (for example "SEVERE" to "危重") and marks
            // every listBq item with that name. A code outside the five keeps its raw text and
            // marks nothing.
            if (!TextUtils.isEmpty(datBeanBusiness.assessment)) {
                var asStr = datBeanBusiness.assessment
                when (datBeanBusiness.assessment) {
                    "SEVERE" -> {
                        asStr = "危重"
                    }
                    "MODERATE" -> {
                        asStr = "急症"
                    }
                    "CRITICAL" -> {
                        asStr = "濒危"
                    }
                    "DECEASED" -> {
                        asStr = "已死亡"
                    }
                    "MILD" -> {
                        asStr = "非急症"
                    }
                }

                for (i in 0 until listBq.size)
                    if (listBq[i].name.equals(asStr!!)) {
                        listBq[i].ckState = true
                    }
                adapterBq!!.setData(listBq)
            }
            // Only the first chief complaint and the first preliminary diagnosis are shown,
            // matching the one-item lists that sendData builds.
            if (datBeanBusiness.chiefComplaints != null &&
                datBeanBusiness.chiefComplaints.size > 0
            ) {
                requireView().findViewById<ClearEditText>(R.id.et_chief_complaint).setText(
                    datBeanBusiness.chiefComplaints[0].text
                )
            }
            if (datBeanBusiness.prelimDx != null &&
                datBeanBusiness.prelimDx.size > 0
            ) {
                tentativeDiagnosisCode = datBeanBusiness.prelimDx[0].code
                tentativeDiagnosisName = datBeanBusiness.prelimDx[0].display
                requireView().findViewById<TextView>(R.id.tv_tentative_diagnosis).text =
                    datBeanBusiness.prelimDx[0].display
            }
            // The center is taken only when both code and display are non-empty. Otherwise
            // myHospitalType and myHospitalTypeDesc stay empty and the delete icon stays hidden.
            if (datBeanBusiness.hcServiceType != null) {//中心
                val display = datBeanBusiness.hcServiceType.display
                val code = datBeanBusiness.hcServiceType.code
                if (display != null && code != null
                    && !TextUtils.isEmpty(display) && !TextUtils.isEmpty(code)
                ) {
                    myHospitalTypeDesc = display
                    myHospitalType = code
                    requireView().findViewById<TextView>(R.id.tv_hospital_center).text = myHospitalTypeDesc
                    requireView().findViewById<ImageView>(R.id.iv_delete_central_data).visibility = View.VISIBLE
                }
            }

            // The warning icon's visibility is the alarm state that sendData later sends. accState
            // is not set on this path, so the user can still toggle it.
            if (datBeanBusiness.isAlarming) {
                requireView().findViewById<ImageView>(R.id.iv_warning).visibility = View.VISIBLE
            } else {
                requireView().findViewById<ImageView>(R.id.iv_warning).visibility = View.GONE
            }
        }
    }

    /**
     * 获取病人详情
     */
    private fun getDet() {
        // Loads the record by forID. The first entry of content.data is taken as the record.
        dataLayer!!.commonDataSource!!.getEmrsDet(forID).bind()
            .subscribe(object : Observer<EmrsDetBean> {
                override fun onSubscribe(d: Disposable) {}
                @SuppressLint("SetTextI18n")
                override fun onNext(body: EmrsDetBean) {
                    // A non-zero code or an empty data list shows the server message and closes
                    // the dialog. Any request error does the same with a fixed message.
                    if (body.code == 0 && body.content.data.size > 0) {
                        val datBean = body.content.data[0]

                        requireView().findViewById<ClearEditText>(R.id.et_full_name)
                            .setText(datBean.person.name)
                        requireView().findViewById<ClearEditText>(R.id.et_full_sfz)
                            .setText(datBean.person.idNum)
                        when (datBean.person.gender) {
                            "MALE" -> {
                                requireView().findViewById<RadioButton>(R.id.rb_man).isChecked = true
                            }
                            "FEMALE" -> {
                                requireView().findViewById<RadioButton>(R.id.rb_female).isChecked = true
                            }
                        }
                        requireView().findViewById<ClearEditText>(R.id.et_age)
                            .setText(datBean.person.age)

                        when (datBean.person.ageCode) {
                            "DAY" -> {
                                requireView().findViewById<TextView>(R.id.tv_age_unit).text = "天"
                            }
                            "YEAR" -> {
                                requireView().findViewById<TextView>(R.id.tv_age_unit).text = "岁"
                            }
                            "MONTH" -> {
                                requireView().findViewById<TextView>(R.id.tv_age_unit).text = "月"
                            }
                            "MIDDLE_AGE" -> {
                                requireView().findViewById<TextView>(R.id.tv_age_unit).text = "中年"
                            }
                            "UNKNOWN" -> {
                                requireView().findViewById<TextView>(R.id.tv_age_unit).text = "不详"
                            }
                            "HOUR" -> {
                                requireView().findViewById<TextView>(R.id.tv_age_unit).text = "小时"
                            }
                            "INFANT" -> {
                                requireView().findViewById<TextView>(R.id.tv_age_unit).text = "幼儿"
                            }
                            "ELDERLY" -> {
                                requireView().findViewById<TextView>(R.id.tv_age_unit).text = "老年"
                            }
                            "YOUTH" -> {
                                requireView().findViewById<TextView>(R.id.tv_age_unit).text = "青年"
                            }
                        }
                        if ("幼儿青年中年老年不详".contains(
                                requireView().findViewById<TextView>(
                                    R.id.tv_age_unit
                                ).text.toString()
                            )
                        ) {
                            requireView().findViewById<ClearEditText>(R.id.et_age).visibility = View.INVISIBLE
                        } else {
                            requireView().findViewById<ClearEditText>(R.id.et_age).visibility = View.VISIBLE
                        }
                        requireView().findViewById<ClearEditText>(R.id.et_mz)
                            .setText(datBean.person.ethnicity)
                        requireView().findViewById<ClearEditText>(R.id.et_contact_number)
                            .setText(datBean.person.phone)
                        requireView().findViewById<ClearEditText>(R.id.et_address)
                            .setText(datBean.person.address)
                        when (datBean.chiefComplaintSrcType) {
                            "OTHER" -> {
                                requireView().findViewById<RadioButton>(R.id.rb_narration_by_others).isChecked = true
                            }
                            "SELF" -> {
                                requireView().findViewById<RadioButton>(R.id.rb_readme).isChecked = true
                            }
                        }
                        // Consent comes from the "addData" argument passed to newInstance, not
                        // from the loaded record.
                        requireView().findViewById<CheckBox>(R.id.rb_agree).isChecked = (
                            requireArguments().getBoolean("addData", false)
                        )

                        if (!TextUtils.isEmpty(datBean.assessment)) {
                            var asStr = datBean.assessment
                            when (datBean.assessment) {
                                "SEVERE" -> {
                                    asStr = "危重"
                                }
                                "MODERATE" -> {
                                    asStr = "急症"
                                }
                                "CRITICAL" -> {
                                    asStr = "濒危"
                                }
                                "DECEASED" -> {
                                    asStr = "已死亡"
                                }
                                "MILD" -> {
                                    asStr = "非急症"
                                }
                            }
                            for (i in 0 until listBq.size)
                                if (listBq[i].name.equals(asStr!!)) {
                                    listBq[i].ckState = true
                                }
                            adapterBq!!.setData(listBq)
                        }
                        if (datBean.chiefComplaints != null &&
                            datBean.chiefComplaints.size > 0
                        ) {
                            requireView().findViewById<ClearEditText>(R.id.et_chief_complaint).setText(
                                datBean.chiefComplaints[0].text
                            )
                        }

                        // Only a non-empty hosId replaces the field; otherwise an earlier value is
                        // kept.
                        if (datBean.hosId != null && !TextUtils.isEmpty(datBean.hosId)) {
                            hosId = datBean.hosId
                        }
                        // Covers the case where getState's ONCE_HOS_SUBMITTED response arrived
                        // first; see onceHosSubmitted.
                        if (onceHosSubmitted && !TextUtils.isEmpty(hosId)) pageNoSub()
                        if (datBean.prelimDx != null &&
                            datBean.prelimDx.size > 0
                        ) {
                            tentativeDiagnosisCode = datBean.prelimDx[0].code
                            tentativeDiagnosisName = datBean.prelimDx[0].display
                            requireView().findViewById<TextView>(R.id.tv_tentative_diagnosis).text =
                                datBean.prelimDx[0].display
                        }
                        if (datBean.hcServiceType != null) {
                            val display = datBean.hcServiceType.display
                            val code = datBean.hcServiceType.code
                            if (display != null && code != null && !TextUtils.isEmpty(display) && !TextUtils
                                .isEmpty(
                                    code
                                )
                            ) {
                                myHospitalTypeDesc = display
                                myHospitalType = code
                                requireView().findViewById<TextView>(R.id.tv_hospital_center).text =
                                    myHospitalTypeDesc
                                requireView().findViewById<ImageView>(R.id.iv_delete_central_data).visibility =
                                    View.VISIBLE
                            }
                        }

                        // Once a loaded record is alarming, accState stops the user from hiding
                        // the warning icon in onViewClicked.
                        if (datBean.isAlarming) {
                            requireView().findViewById<ImageView>(R.id.iv_warning).visibility = View.VISIBLE
                            accState = true
                        } else {
                            requireView().findViewById<ImageView>(R.id.iv_warning).visibility = View.GONE
                            accState = false
                        }
                    } else {
                        ToastUtil.show(body.msg)
                        dismiss()
                    }
                }

                override fun onError(e: Throwable) {
                    ToastUtil.show("获取患者信息失败")
                    dismiss()
                }
                override fun onComplete() {}
            })
    }

    /**
     * 设置页面信息
     */
    private fun setPageInfo() {
        // The order of adding fixes the grid layout, three per row from the GridLayoutManager
        // below. "濒危", "危重" and "急症" fill the first row; "非急症" and "已死亡" fill the second. This
        // runs once per initData; each extra call would append the five labels again.
        listBq.add(
            DiseaseTypeBean(
                "濒危"
            )
        )
        listBq.add(
            DiseaseTypeBean(
                "危重"
            )
        )
        listBq.add(
            DiseaseTypeBean(
                "急症"
            )
        )
        listBq.add(
            DiseaseTypeBean(
                "非急症"
            )
        )
        listBq.add(
            DiseaseTypeBean(
                "已死亡"
            )
        )
        // Receives listBq itself. getDemo and getDet later pass the same list to setData after
        // marking items.
        this.adapterBq =
            BaseTypeAdapter(requireContext(), listBq, true, ForewarningDialogFragmentSetPageInfoClosure)
        requireView().findViewById<RecyclerView>(R.id.rc_bq).layoutManager = GridLayoutManager(requireContext(), 3)
        requireView().findViewById<RecyclerView>(R.id.rc_bq).adapter = adapterBq
        requireView().findViewById<RecyclerView>(R.id.rc_bq).setHasFixedSize(true)
    }


    /**
     * 初始化标题栏
     */
    private fun initToolbar() {
        requireView().findViewById<SimpleToolBar>(R.id.toolbar).backMode(this, "患者信息")
        requireView().findViewById<SimpleToolBar>(R.id.toolbar).setTitleLocation()
    }


    /**
     * ButterKnife binds this to the seven listed ids. pageNoSub disables these views, which stops
     * these clicks once the form is locked, and it hides tv_send.
     */
    @SuppressLint("SetTextI18n")
    @OnClick(
        R.id.lay_ser_idcard,
        R.id.lay_age,
        R.id.tv_send,
        R.id.tv_warning,
        R.id.tv_hospital_center,
        R.id.ll_tentative_diagnosis,
        R.id.voi_te
    )
    fun onViewClicked(view: View) {
        when (view.id) {
            R.id.lay_ser_idcard -> {//身份证识别
                // Asks for front-side ID card recognition. idCardRecognitionIsSuccessful listens
                // on the reply key "ocr_id_card_positive_send".
                Apollo.emit("ocr_id_card_positive")
            }
            R.id.lay_age -> {
                showStateView()
            }
            R.id.voi_te -> {//语音转语句
                // Voice input fills the chief complaint field and switches the voi_te icon.
                toXunFei(requireView().findViewById(R.id.et_chief_complaint), requireView().findViewById(R.id.voi_te))
            }

            R.id.tv_hospital_center -> {
                // The center picker needs the delivery hospital id, which comes only from the
                // arguments. Its choice returns through centralHospitalDataSelectionIsSuccessful.
                if (TextUtils.isEmpty(mySentToTheHospitalID)) {//没有选择送达医院
                    ToastUtil.show("请选选择医院,才能进行医院中心选择")
                } else {
                    Log.d("我是送达医院id", mySentToTheHospitalID)
                    CentralHospitalDialog.newInstance(mySentToTheHospitalID).show(childFragmentManager, TAG)
                }
            }
            R.id.ll_tentative_diagnosis -> {
                // The chosen diagnosis returns through tentativeDiagnosis.
                PrimaryDiagnosisDialog.newInstance().show(childFragmentManager, TAG)
            }
            R.id.tv_send -> {//保存
                // An empty ID number is allowed. A non-empty one must be 15 or 18 characters long
                // after trimming: 17 characters, for example, shows the toast and nothing is
                // saved.
                if (requireView().findViewById<ClearEditText>(R.id.et_full_sfz).text.toString()
                        .trim().isNotEmpty() && requireView().findViewById<ClearEditText>(R.id.et_full_sfz).text.toString()
                        .trim().length != 15 && requireView().findViewById<ClearEditText>(R.id.et_full_sfz).text.toString()
                        .trim().length != 18
                ) {
                    ToastUtil.show("请输入正确的身份证号码")
                } else {
                    sendData()
                }
            }
            R.id.tv_warning -> {
                // Toggles the warning icon, which sendData reads as the alarm flag. Once accState
                // is true, the toggle is refused.
                if (accState) {
                    ToastUtil.show("已启动预警，无法取消")
                } else {
                    if (requireView().findViewById<ImageView>(R.id.iv_warning).visibility == View.VISIBLE) {
                        requireView().findViewById<ImageView>(R.id.iv_warning).visibility = View.GONE
                    } else {
                        requireView().findViewById<ImageView>(R.id.iv_warning).visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    /**
     * 记录中心医院选择信息
     */
    @Receive("app_advance_notice_choose_hospital_succeed_central")
    fun centralHospitalDataSelectionIsSuccessful(centralHospital: HospitalCenterDataBean.ContentDTO.DataDTO) {
        // Stores the picked center's description and type for sendData, and shows the delete icon
        // just as a loaded center does.
        requireView().findViewById<TextView>(R.id.tv_hospital_center).text = centralHospital.typeDesc
        myHospitalTypeDesc = centralHospital.typeDesc
        myHospitalType = centralHospital.type
        requireView().findViewById<ImageView>(R.id.iv_delete_central_data).visibility = View.VISIBLE
    }

    /**
     * 初步诊断信息
     */
    @Receive("preliminary_diagnostic_selection_data")
    fun tentativeDiagnosis(tentativeDiagnosisData: MapDic.ContentBean.DataBean) {
        // Keeps the name and code together so sendData sends them as one prelimDx entry.
        tentativeDiagnosisName = tentativeDiagnosisData.dataName
        requireView().findViewById<TextView>(R.id.tv_tentative_diagnosis).text = tentativeDiagnosisName
        tentativeDiagnosisCode = tentativeDiagnosisData.dataCode
    }


    /**
     * Fills name, address, ethnicity and gender from the recognised words, sets the unit to "岁"
     * and derives the age from the recognised ID number. Gender text other than "男" or "女" leaves
     * the radio buttons unchanged.
     */
    @Receive("ocr_id_card_positive_send")
    fun idCardRecognitionIsSuccessful(baiduOCRResult: BaiduOCRResult) {
        val name = baiduOCRResult.wordsResult.name.words
        val iDcardNumber = baiduOCRResult.wordsResult.identityNumber.words
        val address = baiduOCRResult.wordsResult.address.words
        val mz = baiduOCRResult.wordsResult.ethnic.words
        requireView().findViewById<ClearEditText>(R.id.et_full_name).setText(name)
        requireView().findViewById<TextView>(R.id.tv_age_unit).text = "岁"
        requireView().findViewById<ClearEditText>(R.id.et_address).setText(address)
        val xb = baiduOCRResult.wordsResult.gender.words
        if (!TextUtils.isEmpty(xb)) {
            when (xb) {
                "男" -> {
                    requireView().findViewById<RadioButton>(R.id.rb_man).isChecked = true
                }
                "女" -> {
                    requireView().findViewById<RadioButton>(R.id.rb_female).isChecked = true
                }
            }
        }
        // When the recognised number is empty or not 15 or 18 characters long, calculateAge's
        // message text is what lands in the age field.
        requireView().findViewById<ClearEditText>(R.id.et_age).setText(calculateAge(iDcardNumber))
        requireView().findViewById<ClearEditText>(R.id.et_mz).setText(mz)
    }

    /**
     * Returns the full years of age as a string, or a fixed message when the number is empty or
     * its length is neither 15 nor 18.
     */
    fun calculateAge(identityNumber: String): String {
        var age: String

        //判断身份证是否为空
        if ("" == identityNumber) {
            return "身份证件号有误,无法计算年龄"
        }
        //根据身份证号规则进行判断
        if (identityNumber.length != 15 && identityNumber.length != 18) {
            return "身份证件号有误,无法计算年龄"
        }
        //设置系统当前时间
        val systemCal = Calendar.getInstance()
        //系统当前年
        val yearNow = systemCal[Calendar.YEAR]
        //系统当前月
        val monthNow = systemCal[Calendar.MONTH] + 1
        //系统当前日
        val dayOfMonthNow = systemCal[Calendar.DAY_OF_MONTH]
        //通过身份证解析年月日，15位号码的出生日期只有两位年份
        val birthDate = if (identityNumber.length == 15) "19" + identityNumber.substring(6, 12)
        else identityNumber.substring(6, 14)
        // For 18 characters the birth date is characters 6 to 13 as yyyyMMdd. For 15 it is
        // characters 6 to 11 as yyMMdd with "19" prefixed, so both give eight digits for the
        // splits here.
        val yearBirth = Integer.valueOf(birthDate.substring(0, 4))
        val monthBirth = Integer.valueOf(birthDate.substring(4, 6))
        val dayOfMonthBirth = Integer.valueOf(birthDate.substring(6, 8))
        // A year counts only once this year's birthday has been reached. With birth month 7 day 15
        // and today month 7 day 14, the result is yearNow − yearBirth − 1; on day 15 it is yearNow
        // − yearBirth. Calendar.MONTH is zero-based, hence the + 1 on monthNow.
        if (monthBirth < monthNow || monthBirth == monthNow && dayOfMonthBirth <= dayOfMonthNow) {
            age = (yearNow - yearBirth).toString()
        } else {
            age = (yearNow - yearBirth - 1).toString()
        }
        return age
    }

    /**
     * 年龄单位选择
     */
    private fun showStateView() {
        // MyBaDialog lists datAge, and back receives the picked label.
        MyBaDialog(
            requireActivity(), "请选择年龄单位", datAge,
            object : MyBaDialog.MyListDialogListener {
                override fun back(it: String) {
                    requireView().findViewById<TextView>(R.id.tv_age_unit).text = it
                    // Units that take a number are the ones contained in "岁月天小时": "岁", "月", "天"
                    // and "小时" keep the age field visible. Category labels hide the field and
                    // clear its text, so no earlier number is sent with them.
                    val asStr = "岁月天小时"
                    if (asStr.contains(it)) {
                        requireView().findViewById<ClearEditText>(R.id.et_age).visibility = View.VISIBLE
                    } else {
                        requireView().findViewById<ClearEditText>(R.id.et_age).visibility = View.INVISIBLE
                        requireView().findViewById<ClearEditText>(R.id.et_age).setText("")
                    }
                }
            }
        ).show()
    }

    /**
     * 保存
     */
    private fun sendData() {
        // The request is built entirely from the current views and fields, not from the loaded
        // record.
        val sendBean = PatientInfoBody()
        val personBusiness = PatientInfoBody.PersonBean()
        // The warning icon's visibility doubles as the alarm flag.
        sendBean.isAlarming = requireView().findViewById<ImageView>(R.id.iv_warning).visibility == View.VISIBLE


        // There is always exactly one prelimDx entry, with empty code and display when no
        // diagnosis was picked.
        val prelimDxDic = PatientInfoBody.AbdomenSignsBean()
        prelimDxDic.code = this.tentativeDiagnosisCode
        prelimDxDic.display = this.tentativeDiagnosisName
        val prelimDxDicList = mutableListOf<PatientInfoBody.AbdomenSignsBean>()
        prelimDxDicList.add(prelimDxDic)
        sendBean.prelimDx = prelimDxDicList

        personBusiness.name = requireView().findViewById<ClearEditText>(R.id.et_full_name).text.toString()
        personBusiness.idNum = requireView().findViewById<ClearEditText>(R.id.et_full_sfz).text.toString()
        // With neither radio button checked, gender stays unset on the request.
        if (requireView().findViewById<RadioButton>(R.id.rb_man).isChecked) {
            personBusiness.gender = "MALE"
        } else if (requireView().findViewById<RadioButton>(R.id.rb_female).isChecked) {
            personBusiness.gender = "FEMALE"
        }
        personBusiness.age = requireView().findViewById<ClearEditText>(R.id.et_age).text.toString()
        // Reverse of the ageCode mapping in getDemo and getDet. A label outside the nine leaves
        // ageCode unset.
        when (requireView().findViewById<TextView>(R.id.tv_age_unit).text.toString().trim()) {
            "天" -> personBusiness.ageCode = "DAY"
            "岁" -> personBusiness.ageCode = "YEAR"
            "月" -> personBusiness.ageCode = "MONTH"
            "中年" -> personBusiness.ageCode = "MIDDLE_AGE"
            "不详" -> personBusiness.ageCode = "UNKNOWN"
            "小时" -> personBusiness.ageCode = "HOUR"
            "幼儿" -> personBusiness.ageCode = "INFANT"
            "老年" -> personBusiness.ageCode = "ELDERLY"
            "青年" -> personBusiness.ageCode = "YOUTH"
        }
        personBusiness.ethnicity = requireView().findViewById<ClearEditText>(R.id.et_mz).text.toString()
        personBusiness.phone = requireView().findViewById<ClearEditText>(R.id.et_contact_number).text.toString()
        personBusiness.address = requireView().findViewById<ClearEditText>(R.id.et_address).text.toString()
        sendBean.person = personBusiness
        // The first element of adapterBq.list decides the assessment. An empty list, or a value
        // outside the five labels, leaves it unset.
        if (adapterBq!!.list != null) {
            if (adapterBq!!.list!!.size > 0)

                when (adapterBq!!.list!![0]) {
                    "危重" -> {
                        sendBean.assessment = "SEVERE"
                    }
                    "急症" -> {
                        sendBean.assessment = "MODERATE"
                    }
                    "濒危" -> {
                        sendBean.assessment = "CRITICAL"
                    }
                    "已死亡" -> {
                        sendBean.assessment = "DECEASED"
                    }
                    "非急症" -> {
                        sendBean.assessment = "MILD"
                    }
                }
        }
        if (requireView().findViewById<RadioButton>(R.id.rb_readme).isChecked) {
            sendBean.chiefComplaintSrcType = "SELF"
        } else if (requireView().findViewById<RadioButton>(R.id.rb_narration_by_others).isChecked) {
            sendBean.chiefComplaintSrcType = "OTHER"
        }
        // The chief complaint is sent as one entry with code "0" and the trimmed text in both
        // display and text, even when that text is empty.
        val chiefComplaintsList = mutableListOf<PatientInfoBody.AbdomenSignsBean>()
        val ti = PatientInfoBody.AbdomenSignsBean()
        ti.code = ("0")
        ti.display = requireView().findViewById<ClearEditText>(R.id.et_chief_complaint).text.toString().trim()
        ti.text = requireView().findViewById<ClearEditText>(R.id.et_chief_complaint).text.toString().trim()
        chiefComplaintsList.add(ti)
        sendBean.chiefComplaints = chiefComplaintsList
        sendBean.isMedicalDataAssocd = requireView().findViewById<CheckBox>(R.id.rb_agree).isChecked

        val task = PatientInfoBody.TaskBean()
        task.id = myTaskID
        sendBean.task = task

        // hcServiceType is always attached, with empty code and display when no center was picked.
        val hcServiceType = PatientInfoBody.HcServiceTypeBean()
        hcServiceType.code = myHospitalType
        hcServiceType.display = myHospitalTypeDesc
        sendBean.hcServiceType = (hcServiceType)
        // Empty forID creates a record. On success the stored draft is cleared and listeners of
        // "REFRESH_NODIA" are notified.
        if (TextUtils.isEmpty(forID)) {
            progress.show()
            dataLayer!!.commonDataSource!!.patientInfo(sendBean).bind()
                .subscribe(object : Observer<PatientInfoBean> {
                    override fun onSubscribe(d: Disposable) {}
                    override fun onNext(body: PatientInfoBean) {
                        if (body.code == 0) {
                            // saveState is set before dismiss() so that the onPause caused by the
                            // dismissal skips saveDemo and the cleared draft stays empty.
                            saveState = true
                            ToastUtil.show("患者信息添加成功")
                            SpUtil.saveOrUpdate("demo", "")
                            Apollo.emit("REFRESH_NODIA")
                            dismiss()
                        } else {
                            // On a non-zero code the dialog stays open so the user can correct the
                            // form. The progress dialog is closed in onComplete or onError.
                            ToastUtil.show(body.msg)
                        }
                    }

                    override fun onError(e: Throwable) {
                        progress.dismiss()
                    }

                    override fun onComplete() {
                        progress.dismiss()
                    }
                })
        } else {
            progress.show()
            // An existing record is updated by forID; the "demo" draft is not touched on this
            // path.
            dataLayer!!.commonDataSource!!.edPatientInfo(forID, sendBean).bind()
                .subscribe(object : Observer<PatientInfoBean> {
                    override fun onSubscribe(d: Disposable) {}
                    override fun onNext(body: PatientInfoBean) {
                        if (body.code == 0) {
                            saveState = true
                            ToastUtil.show("患者信息修改成功")
                            Apollo.emit("REFRESH_NODIA")
                            dismiss()
                        } else {
                            ToastUtil.show(body.msg)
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
    }

    /**
     * True after a successful create or update. onPause skips draft saving once it is set.
     */
    var saveState = false

    /**
     * 权限判断
     */
    private fun getState() {
        L.e("时间》》", "111>>$endTime")
        // Fetches the edit-lock configuration. Only the first data entry is used, and only when
        // the code is Common.SUCCESS, forID is non-empty and mode is 1. On error the form stays
        // editable.
        dataLayer!!.commonDataSource!!.getHovState().bind()
            .subscribe(object : Observer<HovStateBean> {
                override fun onSubscribe(d: Disposable) {}
                override fun onNext(result: HovStateBean) {
                    if (Common.SUCCESS == result.code && !TextUtils.isEmpty(forID)) {
                        if (result.content.data.get(0).mode == 1) {
                            // prohModRule decides when to lock. "INSTANT" locks at once. The time
                            // rules lock when the current time is past the value L.Transfer2 gives
                            // for endTime plus the window. "ONCE_HOS_SUBMITTED" depends on hosId.
                            when (result.content.data.get(0).prohModRule) {   //变更规则
                                "INSTANT" -> pageNoSub()
                                "AFTER_TEN_MINS" -> {
                                    L.e("权限》》》", "888")
                                    if (!TextUtils.isEmpty(endTime)) {
                                        val ti: Long = L.Transfer2(endTime)
                                        // 1000 * 60 * 10 = 600,000 ms, a ten-minute window. The
                                        // check runs only when this response arrives, so a form
                                        // opened inside the window stays editable while it remains
                                        // open.
                                        if (System.currentTimeMillis() > ti + 1000 * 60 * 10) {//设置页面不能编辑
                                            pageNoSub()
                                        }
                                    }
                                }
                                "AFTER_THIRTY_MINS" -> {
                                    if (!TextUtils.isEmpty(endTime)) {
                                        val ti: Long = L.Transfer2(endTime)
                                        if (System.currentTimeMillis() > ti + 1000 * 60 * 30) {//设置页面不能编辑
                                            pageNoSub()
                                        }
                                    }
                                }
                                "AFTER_SIXTY_MINS" -> {
                                    if (!TextUtils.isEmpty(endTime)) {
                                        val ti: Long = L.Transfer2(endTime)
                                        if (System.currentTimeMillis() > ti + 1000 * 60 * 60) {//设置页面不能编辑

                                            pageNoSub()
                                        }
                                    }
                                }
                                "CUSTOMIZED" -> {
                                    if (!TextUtils.isEmpty(endTime)) {
                                        val ti: Long = L.Transfer2(endTime)
                                        // The window here is minsBeforeProhMod minutes; for
                                        // example, 15 gives 15 * 60,000 = 900,000 ms after
                                        // endTime.
                                        if (System.currentTimeMillis() > ti + 1000 * 60 * result.content.data.get(0).minsBeforeProhMod) {//设置页面不能编辑

                                            pageNoSub()
                                        }
                                    }
                                }
                                "ONCE_HOS_SUBMITTED" -> {
                                    // The flag lets getDet lock the form if its hosId arrives
                                    // after this response.
                                    onceHosSubmitted = true
                                    if (!TextUtils.isEmpty(hosId)) pageNoSub()
                                }
                            }
                        }
                    }
                }

                override fun onError(e: Throwable) {}
                override fun onComplete() {}
            })
    }

    /**
     * Makes the form read-only: it disables every input and click target, hides the save button
     * and calls adapterBq.setCanClink(). A second call has the same effect as the first.
     */
    private fun pageNoSub() {//设置页面不能编辑
        requireView().findViewById<LinearLayout>(R.id.lay_ser_idcard).isEnabled = (false)
        requireView().findViewById<ClearEditText>(R.id.et_full_name).isEnabled = (false)
        requireView().findViewById<ClearEditText>(R.id.et_full_sfz).isEnabled = (false)
        requireView().findViewById<RadioButton>(R.id.rb_man).isEnabled = (false)
        requireView().findViewById<RadioButton>(R.id.rb_female).isEnabled = (false)
        requireView().findViewById<ClearEditText>(R.id.et_age).isEnabled = (false)
        requireView().findViewById<LinearLayout>(R.id.lay_age).isEnabled = (false)
        requireView().findViewById<ClearEditText>(R.id.et_mz).isEnabled = (false)
        requireView().findViewById<ClearEditText>(R.id.et_contact_number).isEnabled = (false)
        requireView().findViewById<ClearEditText>(R.id.et_address).isEnabled = (false)
        requireView().findViewById<RadioButton>(R.id.rb_readme).isEnabled = (false)
        requireView().findViewById<RadioButton>(R.id.rb_narration_by_others).isEnabled = (false)
        requireView().findViewById<ClearEditText>(R.id.et_chief_complaint).isEnabled = (false)
        requireView().findViewById<CheckBox>(R.id.rb_agree).isEnabled = (false)
        requireView().findViewById<TextView>(R.id.tv_send).visibility = View.GONE
        adapterBq!!.setCanClink()
        requireView().findViewById<TextView>(R.id.tv_hospital_center).isEnabled = (false)
        requireView().findViewById<LinearLayout>(R.id.tv_warning).isEnabled = (false)
        requireView().findViewById<LinearLayout>(R.id.ll_tentative_diagnosis).isEnabled = (false)
        requireView().findViewById<ImageView>(R.id.voi_te).isEnabled = (false)
    }

    /**
     * 保存内容
     */
    private fun saveDemo() {
        // Captures the same person, assessment, complaint source, chief complaint and consent
        // fields as sendData. It leaves out alarm, diagnosis, center and task, and stamps the
        // result with L.getNowTime(). The JSON goes under "demo", the key getDemo reads and a
        // successful create clears.
        val demoBody = DemoBody()
        val sendBean = PatientInfoBody()

        val personBusiness = PatientInfoBody.PersonBean()
        personBusiness.name = requireView().findViewById<ClearEditText>(R.id.et_full_name).text.toString()
        personBusiness.idNum = requireView().findViewById<ClearEditText>(R.id.et_full_sfz).text.toString()
        if (requireView().findViewById<RadioButton>(R.id.rb_man).isChecked) {
            personBusiness.gender = "MALE"
        } else if (requireView().findViewById<RadioButton>(R.id.rb_female).isChecked) {
            personBusiness.gender = "FEMALE"
        }
        personBusiness.age = requireView().findViewById<ClearEditText>(R.id.et_age).text.toString()
        when (requireView().findViewById<TextView>(R.id.tv_age_unit).text.toString().trim()) {
            "天" -> personBusiness.ageCode = ("DAY")
            "岁" -> personBusiness.ageCode = ("YEAR")
            "月" -> personBusiness.ageCode = ("MONTH")
            "中年" -> personBusiness.ageCode = ("MIDDLE_AGE")
            "不详" -> personBusiness.ageCode = ("UNKNOWN")
            "小时" -> personBusiness.ageCode = ("HOUR")
            "幼儿" -> personBusiness.ageCode = ("INFANT")
            "老年" -> personBusiness.ageCode = ("ELDERLY")
            "青年" -> personBusiness.ageCode = ("YOUTH")
        }
        personBusiness.ethnicity = requireView().findViewById<ClearEditText>(R.id.et_mz).text.toString()
        personBusiness.phone = requireView().findViewById<ClearEditText>(R.id.et_contact_number).text.toString()
        personBusiness.address = requireView().findViewById<ClearEditText>(R.id.et_address).text.toString()
        sendBean.person = personBusiness
        // Same first-element assessment rule as in sendData.
        if (adapterBq!!.list != null) {
            if (adapterBq!!.list.isNotEmpty())
                when (adapterBq!!.list[0]) {
                    "危重" -> {
                        sendBean.assessment = ("SEVERE")
                    }
                    "急症" -> {
                        sendBean.assessment = ("MODERATE")
                    }
                    "濒危" -> {
                        sendBean.assessment = ("CRITICAL")
                    }
                    "已死亡" -> {
                        sendBean.assessment = ("DECEASED")
                    }
                    "非急症" -> {
                        sendBean.assessment = ("MILD")
                    }
                }
        }
        if (requireView().findViewById<RadioButton>(R.id.rb_readme).isChecked) {
            sendBean.chiefComplaintSrcType = ("SELF")
        } else if (requireView().findViewById<RadioButton>(R.id.rb_narration_by_others).isChecked) {
            sendBean.chiefComplaintSrcType = ("OTHER")
        }

        val chiefComplaintsList = mutableListOf<PatientInfoBody.AbdomenSignsBean>()
        val ti = PatientInfoBody.AbdomenSignsBean()
        ti.code = ("0")
        ti.display = requireView().findViewById<ClearEditText>(R.id.et_chief_complaint).text.toString().trim()
        ti.text = requireView().findViewById<ClearEditText>(R.id.et_chief_complaint).text.toString().trim()
        chiefComplaintsList.add(ti)
        sendBean.chiefComplaints = chiefComplaintsList
        sendBean.isMedicalDataAssocd = requireView().findViewById<CheckBox>(R.id.rb_agree).isChecked
        demoBody.datBean = sendBean
        demoBody.time = L.getNowTime()
        SpUtil.saveOrUpdate("demo", Gson().toJson(demoBody))
        L.e("保存》》", Gson().toJson(demoBody))
    }

    /**
     * A draft is kept only for a new record that has not been saved. Editing an existing record
     * never writes the "demo" draft.
     */
    override fun onPause() {
        super.onPause()
        if (TextUtils.isEmpty(forID)) {
            if (!saveState) this.saveDemo()
        }
    }


    /**
     * "REFRESH_NODIA" is emitted on every destroy, whether or not a save happened. On a successful
     * save it therefore follows the emit already made in sendData.
     */
    override fun onDestroy() {
        super.onDestroy()
        Apollo.emit("REFRESH_NODIA")
    }

    /**
     * Switches iv to icon_voi_put_on, then shows the voice dialog with both ed and iv, and with ed
     * set as the field it writes back to.
     */
    private fun toXunFei(ed: EditText, iv: ImageView) {
        iv.setImageResource(R.mipmap.icon_voi_put_on)
        val xunFeiDia1 = XunFeiDialog(requireContext(), ForewarningDialogFragmentToXunFeiXunFeiDiaClosure(iv, ed))
        xunFeiDia1.setBackEd(ed)
        xunFeiDia1.show()
    }
}
