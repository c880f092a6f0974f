/*
 * Shows one blood analyzer record in a full-screen dialog, given the record's id. newInstance
 * stores the id in the arguments. afterCreate sets up the toolbar, then initData reads the id back
 * and requests the detail from the data layer's common data source. The response callbacks switch
 * the CapaLayout between its content and error states. On success, setViewData fills the patient,
 * device and sample fields and hands each test result to judgingSettingParameters, which routes it
 * to the TextView for its result id. Every view lookup goes through view!!, so these methods must
 * run while the fragment's view exists.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.home

import android.os.Bundle
import android.view.View
import android.widget.TextView

import cn.brinotor.zzphe.mobile.doctor.R
import cn.brinotor.zzphe.mobile.doctor.base.BaseFullScreenDialogFragment
import cn.brinotor.zzphe.mobile.doctor.bean.response.QueryBloodGasListResult
import cn.brinotor.zzphe.mobile.doctor.config.Common
import cn.brinotor.zzphe.mobile.doctor.ui.view.SimpleToolBar
import cn.brinotor.zzphe.mobile.doctor.util.ToastUtil

import com.lorsalix.capa.CapaLayout

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import kotlin.jvm.JvmStatic

/**
 * The constructor defaults supply the layout, a white status bar color and an enabled immersion
 * bar. newInstance relies on all three defaults, and the overrides below return these values to
 * the base class.
 */
class BloodAnalyzerDetailDialogFragment(
    private val layoutId: Int = R.layout.fragment_dialog_blood_analyzer_detail,
    private val statusBarColor: Int = R.color.bb_white,
    private val isImmersionBarEnabled: Boolean = true
) : BaseFullScreenDialogFragment() {

    companion object {
        val TAG: String = BloodAnalyzerDetailDialogFragment::class.java.simpleName
        /**
         * Argument key under which newInstance stores the record id and initData reads it back.
         */
        val DATA_ID = "data_id"
        @JvmStatic
        fun newInstance(dataId: String): BloodAnalyzerDetailDialogFragment {
            val args = Bundle().apply {
                putString(DATA_ID, dataId)
            }
            return BloodAnalyzerDetailDialogFragment().apply { arguments = args }
        }
    }

    override fun getLayoutId(): Int = layoutId

    override fun getStatusBarColor(): Int = statusBarColor

    override fun isImmersionBarEnabled(): Boolean = isImmersionBarEnabled

    /**
     * Gives the toolbar to the base class as the title bar. It reads the inflated view, so it
     * throws if called before the view exists.
     */
    override fun setTitleBar(): View {
        return view!!.findViewById<SimpleToolBar>(R.id.toolbar)
    }

    /**
     * Toolbar setup comes first; initData then starts the request whose callbacks fill the rest of
     * the layout.
     */
    override fun afterCreate(savedInstanceState: Bundle?) {
        initToolbar()
        initData()
    }

    private fun initData() {
        // A missing argument yields an empty id, which is still passed to getBloodAnalyzerDetail
        // rather than rejected.
        val dataId = requireArguments().getString(DATA_ID, "")
        // Both the data layer and its common data source are forced non-null, so if either is null
        // this throws before any request is made.
        val dataLayer = getDataLayer()!!
        val commonDataSource = dataLayer.commonDataSource!!
        bind(commonDataSource.getBloodAnalyzerDetail(dataId))
            .subscribe(object : Observer<QueryBloodGasListResult> {
                override fun onSubscribe(d: Disposable) {

                }

                override fun onNext(bloodAnalyzerDetailResult: QueryBloodGasListResult) {
                    // There are three outcomes. A success code with at least one record shows
                    // content and renders only the first record. A success code with a null or
                    // empty list shows the error state. Any other code shows the error state and
                    // toasts the server message.
                    if (Common.SUCCESS == bloodAnalyzerDetailResult.code) {
                        if (!bloodAnalyzerDetailResult.content.data.isNullOrEmpty()) {
                            view!!.findViewById<CapaLayout>(R.id.state_layout).toContent()
                            setViewData(bloodAnalyzerDetailResult.content.data[0])
                        } else {
                            view!!.findViewById<CapaLayout>(R.id.state_layout).toError()
                        }
                    } else {
                        view!!.findViewById<CapaLayout>(R.id.state_layout).toError()
                        ToastUtil.show(bloodAnalyzerDetailResult.msg)
                    }
                }

                // Any stream error, whatever its cause, shows the error state and the no-network
                // toast.
                override fun onError(e: Throwable) {
                    view!!.findViewById<CapaLayout>(R.id.state_layout).toError()
                    ToastUtil.showNoNetwork()
                }

                override fun onComplete() {
                    view!!.findViewById<CapaLayout>(R.id.state_layout).toContent()
                }
            })

    }

    private fun setViewData(result: QueryBloodGasListResult.ContentBean.DataBean) {
        // Gender codes are matched case-sensitively: "M" and "F" get their own labels, and any
        // other value falls back to the unknown label.
        val gender = result.patientIdentifier.gender
        if ("M" == gender) {
            view!!.findViewById<TextView>(R.id.tv_gender).text = "男"
        } else if ("F" == gender) {
            view!!.findViewById<TextView>(R.id.tv_gender).text = "女"
        } else {
            view!!.findViewById<TextView>(R.id.tv_gender).text = "未知"
        }
        view!!.findViewById<TextView>(R.id.tv_device_id).text = result.deviceNo
        // Unlike gender, the test type has no fallback branch, so an unlisted type leaves
        // tv_test_type with whatever text it already had.
        val testType = result.sampleTest.testType
        if ("Arterial" == testType) {
            view!!.findViewById<TextView>(R.id.tv_test_type).text = "动脉血"
        } else if ("Venous" == testType) {
            view!!.findViewById<TextView>(R.id.tv_test_type).text = "静脉血"
        } else if ("Mixed Venous" == testType) {
            view!!.findViewById<TextView>(R.id.tv_test_type).text = "混合静脉血"
        } else if ("Capillary" == testType) {
            view!!.findViewById<TextView>(R.id.tv_test_type).text = "毛细血管血"
        } else if ("Aqueous" == testType) {
            view!!.findViewById<TextView>(R.id.tv_test_type).text = "水溶液"
        } else if ("CPB" == testType) {
            view!!.findViewById<TextView>(R.id.tv_test_type).text = "CPB"
        }
        // Test time and operator id are shown exactly as received, without formatting.
        view!!.findViewById<TextView>(R.id.tv_detect_time).text = result.sampleTest.testTime
        view!!.findViewById<TextView>(R.id.tv_operator_id).text = result.sampleTest.testDoctorID
        // Results are dispatched in list order, so if two entries share a sub id, the later one
        // overwrites the earlier text. An empty list leaves every result view untouched.
        if (result.sampleTest.testResultList.isNotEmpty()) {
            for (i in 0 until result.sampleTest.testResultList.size) {
                val resultSubId = result.sampleTest.testResultList[i].resultSubId
                val resultValue = result.sampleTest.testResultList[i].resultValue
                val units = result.sampleTest.testResultList[i].units
                judgingSettingParameters(resultSubId, resultValue, units)
            }
        }

    }

    /**
     * Compares resultSubId by exact string equality against each known analyte name and writes the
     * value and units joined by one space. For example, "pCO2" with value "38" and units "mmHg"
     * shows "38 mmHg" in tv_pC02. Ids that match no branch are silently dropped.
     */
    private fun judgingSettingParameters(resultSubId: String, resultValue: String, units: String) {
        if ("pH" == resultSubId) {
            view!!.findViewById<TextView>(R.id.tv_ph).text = resultValue + " " + units
        } else if ("pO2" == resultSubId) {
            view!!.findViewById<TextView>(R.id.tv_p02).text = resultValue + " " + units
        } else if ("pCO2" == resultSubId) {
            view!!.findViewById<TextView>(R.id.tv_pC02).text = resultValue + " " + units
        } else if ("Na+" == resultSubId) {
            view!!.findViewById<TextView>(R.id.tv_na).text = resultValue + " " + units
        } else if ("K+" == resultSubId) {
            view!!.findViewById<TextView>(R.id.tv_k).text = resultValue + " " + units
        } else if ("Ca++" == resultSubId) {
            view!!.findViewById<TextView>(R.id.tv_ca).text = resultValue + " " + units
        } else if ("Cl-" == resultSubId) {
            view!!.findViewById<TextView>(R.id.tv_cl).text = resultValue + " " + units
        } else if ("Glu" == resultSubId) {
            view!!.findViewById<TextView>(R.id.tv_Clu).text = resultValue + " " + units
        } else if ("Lac" == resultSubId) {
            view!!.findViewById<TextView>(R.id.tv_Lac).text = resultValue + " " + units
        } else if ("Hct" == resultSubId) {
            view!!.findViewById<TextView>(R.id.tv_hct).text = resultValue + " " + units
        } else if ("tHb(est)" == resultSubId) {
            view!!.findViewById<TextView>(R.id.tv_thb).text = resultValue + " " + units
        } else if ("cH+" == resultSubId) {
            view!!.findViewById<TextView>(R.id.tv_ch).text = resultValue + " " + units
        } else if ("HCO3-act" == resultSubId) {
            view!!.findViewById<TextView>(R.id.tv_hco3_act).text = resultValue + " " + units
        } else if ("HCO3-std" == resultSubId) {
            view!!.findViewById<TextView>(R.id.tv_hco3_std).text = resultValue + " " + units
        } else if ("BE(ecf)" == resultSubId) {
            view!!.findViewById<TextView>(R.id.tv_be_ecf).text = resultValue + " " + units
        } else if ("BE(B)" == resultSubId) {
            view!!.findViewById<TextView>(R.id.tv_be_b).text = resultValue + " " + units
        } else if ("BB(B)" == resultSubId) {
            view!!.findViewById<TextView>(R.id.tv_bb_b).text = resultValue + " " + units
        } else if ("ctCO2" == resultSubId) {
            view!!.findViewById<TextView>(R.id.tv_ct_co2).text = resultValue + " " + units
        } else if ("sO2(est)" == resultSubId) {
            view!!.findViewById<TextView>(R.id.tv_so2).text = resultValue + " " + units
        } else if ("pO2(A-a)" == resultSubId) {
            view!!.findViewById<TextView>(R.id.tv_po2Aa).text = resultValue + " " + units
        } else if ("pO2(a/A)" == resultSubId) {
            view!!.findViewById<TextView>(R.id.tv_po2aA).text = resultValue + " " + units
        } else if ("RI" == resultSubId) {
            view!!.findViewById<TextView>(R.id.tv_ri).text = resultValue + " " + units
        } else if ("pO2/FIO2" == resultSubId) {
            view!!.findViewById<TextView>(R.id.tv_pO2_fio2).text = resultValue + " " + units
        } else if ("Ca++(7.4)" == resultSubId) {
            view!!.findViewById<TextView>(R.id.tv_ca7).text = resultValue + " " + units
        } else if ("AnGap" == resultSubId) {
            view!!.findViewById<TextView>(R.id.tv_an_gap).text = resultValue + " " + units
        } else if ("pH(T)" == resultSubId) {
            view!!.findViewById<TextView>(R.id.tv_phT).text = resultValue + " " + units
        } else if ("pCO2(T)" == resultSubId) {
            view!!.findViewById<TextView>(R.id.tv_pCO2T).text = resultValue + " " + units
        } else if ("pO2(T)" == resultSubId) {
            view!!.findViewById<TextView>(R.id.tv_pO2T).text = resultValue + " " + units
        } else if ("pO2(A-a)(T)" == resultSubId) {
            view!!.findViewById<TextView>(R.id.tv_pO2A).text = resultValue + " " + units
        } else if ("pO2(a/A)(T)" == resultSubId) {
            view!!.findViewById<TextView>(R.id.tv_pO2a).text = resultValue + " " + units
        } else if ("RI(T)" == resultSubId) {
            view!!.findViewById<TextView>(R.id.tv_riT).text = resultValue + " " + units
        } else if ("pO2(T)/FIO2" == resultSubId) {
            view!!.findViewById<TextView>(R.id.tv_pO2T_FIO2).text = resultValue + " " + units
        } else if ("mOsm" == resultSubId) {
            view!!.findViewById<TextView>(R.id.tv_mOsm).text = resultValue + " " + units
        } else if ("Temperature" == resultSubId) {
            view!!.findViewById<TextView>(R.id.tv_body_temperature).text = resultValue + " " + units
        } else if ("FIO2" == resultSubId) {
            view!!.findViewById<TextView>(R.id.tv_fio2).text = resultValue + " " + units
        }
    }

    private fun initToolbar() {
        // Puts the toolbar in back mode for this fragment with the detail title. It needs the
        // inflated view, which is why it runs from afterCreate.
        view!!.findViewById<SimpleToolBar>(R.id.toolbar).backMode(this, "血液分析详情")
    }

}
