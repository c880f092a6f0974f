/*
 * Shows one troponin reading for a record whose id arrives in the fragment arguments. newInstance
 * stores the id under DATA_ID, and afterCreate sets up the toolbar before initData requests the
 * details through the data layer and subscribes to the stream wrapped by bind. Each outcome sets
 * the CapaLayout state: content for a success code with non-null data, and error for a failed
 * code, null data or a stream error.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.home

import android.os.Bundle
import android.view.View
import android.widget.TextView
import cn.brinotor.zzphe.mobile.doctor.R
import cn.brinotor.zzphe.mobile.doctor.base.BaseFullScreenDialogFragment
import cn.brinotor.zzphe.mobile.doctor.bean.response.TroponinDetailsResult
import cn.brinotor.zzphe.mobile.doctor.config.Common
import cn.brinotor.zzphe.mobile.doctor.ui.view.SimpleToolBar
import cn.brinotor.zzphe.mobile.doctor.util.ToastUtil
import com.lorsalix.capa.CapaLayout
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * Every constructor parameter has a default, so Kotlin also emits a no-argument constructor, which
 * newInstance uses.
 */
class TroponinDetailsDialogFragment(
    private val layoutId: Int = R.layout.fragment_dialog_troponin_details,
    private val statusBarColor: Int = R.color.bb_white,
    private val isImmersionBarEnabled: Boolean = true
) : BaseFullScreenDialogFragment() {
    override fun getLayoutId(): Int = layoutId
    override fun getStatusBarColor(): Int = statusBarColor
    override fun isImmersionBarEnabled(): Boolean = isImmersionBarEnabled
    override fun setTitleBar(): View = requireView().findViewById(R.id.toolbar)
    override fun afterCreate(savedInstanceState: Bundle?) {
        initToolbar()
        initData()
    }

    private fun initData() {
        // requireArguments throws if no Bundle was set, so create this fragment through
        // newInstance; a missing key gives an empty id rather than null.
        val dataId = requireArguments().getString(DATA_ID, "")
        val troponinDetailsResultObservable = dataLayer!!.commonDataSource!!.getTroponinDetails(dataId)
        bind(troponinDetailsResultObservable)
            .subscribe(object : Observer<TroponinDetailsResult> {
                override fun onSubscribe(d: Disposable) {}
                override fun onNext(bloodAnalyzerDetailResult: TroponinDetailsResult) {
                    // Any code other than Common.SUCCESS shows the error state and toasts the
                    // server's msg.
                    if (Common.SUCCESS == bloodAnalyzerDetailResult.code) {
                        if (bloodAnalyzerDetailResult.content.data != null) {
                            // Content is shown as soon as data is non-null, even when it is empty;
                            // the text views then keep their layout values.
                            requireView().findViewById<CapaLayout>(R.id.state_layout).toContent()
                            val data = bloodAnalyzerDetailResult.content.data
                            // Only the first record's first result is displayed; for two records
                            // with three results each, only data[0].resultDataList[0] reaches the
                            // screen.
                            if (data != null && data.size > 0) {
                                val resultDataList = data[0].resultDataList
                                if (resultDataList != null && resultDataList.size > 0) {
                                    val value = resultDataList[0].value
                                    val unit = resultDataList[0].unit
                                    requireView().findViewById<TextView>(R.id.tv_troponin).text = value.toString()
                                    requireView().findViewById<TextView>(R.id.tv_unit).text = "单位: $unit"
                                }

                            }
                        } else {
                            requireView().findViewById<CapaLayout>(R.id.state_layout).toError()
                        }
                    } else {
                        requireView().findViewById<CapaLayout>(R.id.state_layout).toError()
                        ToastUtil.show(bloodAnalyzerDetailResult.msg)
                    }
                }

                // Every stream error gives the same error state and no-network toast, whatever the
                // cause.
                override fun onError(e: Throwable) {
                    requireView().findViewById<CapaLayout>(R.id.state_layout).toError()
                    ToastUtil.showNoNetwork()
                }

                // Completion switches the state layout to content after onNext has run.
                override fun onComplete() {
                    requireView().findViewById<CapaLayout>(R.id.state_layout).toContent()
                }
            })
    }

    private fun initToolbar() {
        requireView().findViewById<SimpleToolBar>(R.id.toolbar)
            .backMode(this, "肌钙蛋白详情")
    }

    companion object {
        val TAG: String = TroponinDetailsDialogFragment::class.java.simpleName
        val DATA_ID = "data_id"

        /**
         * The id is stored under DATA_ID, the key initData reads back.
         */
        @JvmStatic
        fun newInstance(dataId: String): TroponinDetailsDialogFragment = TroponinDetailsDialogFragment()
            .apply {
                arguments = Bundle().apply {
                    putString(DATA_ID, dataId)
                }
            }
    }
}
