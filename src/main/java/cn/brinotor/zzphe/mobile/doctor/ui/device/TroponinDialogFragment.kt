/*
 * Shows a full-screen dialog with troponin test results for one device. newInstance stores the
 * device ID in the arguments. afterCreate then sets up the toolbar, attaches the initially empty
 * adapter to the list and requests the results. The first returned record fills the header text
 * views, and the remaining records go to the adapter, with a count of how many remain. A
 * cancelable progress dialog is shown before the request and dismissed when the stream completes
 * or fails.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.device

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.brinotor.zzphe.mobile.doctor.R
import cn.brinotor.zzphe.mobile.doctor.base.BaseFullScreenDialogFragment
import cn.brinotor.zzphe.mobile.doctor.bean.response.TroponinResult
import cn.brinotor.zzphe.mobile.doctor.ui.adapter.TroponinAdapter
import cn.brinotor.zzphe.mobile.doctor.ui.view.SimpleToolBar
import cn.brinotor.zzphe.mobile.doctor.util.AppContext
import com.afollestad.materialdialogs.MaterialDialog
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * Every constructor parameter has a default, so Kotlin also emits a no-arg constructor.
 * newInstance calls it, and the framework can use it when it recreates the fragment.
 */
class TroponinDialogFragment(
    private val layoutId: Int = R.layout.fragment_dialog_troponin,
    private val statusBarColor: Int = R.color.bb_white,
    private val isImmersionBarEnabled: Boolean = true
) : BaseFullScreenDialogFragment() {
    private var troponinAdapter: TroponinAdapter
    /**
     * lazy defers building the dialog until initData first shows it, after the fragment is
     * attached; requireActivity throws before that.
     */
    private val progress: MaterialDialog by lazy {
        MaterialDialog(requireActivity()).cancelable(true).message(R.string.one_moment_please)
    }

    companion object {
        @JvmStatic
        fun newInstance(deviceID: String): TroponinDialogFragment {
            val fragment = TroponinDialogFragment()
            val args = Bundle()
            args.putString(DEVICE_ID, deviceID)
            fragment.arguments = args
            return fragment
        }

        /**
         * The same key is used to write the argument in newInstance and to read it back in
         * initData.
         */
        val DEVICE_ID = "device_id"

        val TAG: String = TroponinDialogFragment::class.java.simpleName
    }

    /**
     * The adapter starts with an empty list so initRecyclerView can attach it before any results
     * arrive; onNext later hands it the real records.
     */
    init {
        troponinAdapter = TroponinAdapter(ArrayList())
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

    override fun setTitleBar(): View {
        return requireView().findViewById<SimpleToolBar>(R.id.toolbar)
    }

    /**
     * Order matters: the list must already have its adapter when initData runs, because the
     * request callback updates that adapter.
     */
    override fun afterCreate(savedInstanceState: Bundle?) {
        initToolbar()
        initRecyclerView()
        initData()
    }

    private fun initRecyclerView() {
        val layoutManager = LinearLayoutManager(AppContext.get())
        requireView().findViewById<RecyclerView>(R.id.recyclerview).layoutManager = layoutManager
        requireView().findViewById<RecyclerView>(R.id.recyclerview).adapter = troponinAdapter
    }

    private fun initToolbar() {
        requireView().findViewById<SimpleToolBar>(R.id.toolbar).backMode(this, "肌钙蛋白")
    }

    fun initData() {
        progress.show()
        val deviceSerialNumber = requireArguments().getString(DEVICE_ID).toString()
        Log.d("肌钙蛋白设备号", deviceSerialNumber)
        // The progress dialog stays up through onNext and is dismissed only in onError or
        // onComplete.
        dataLayer!!.commonDataSource!!.getTroponin(999, deviceSerialNumber)
            .bind()
            .subscribe(object : Observer<TroponinResult> {
                override fun onSubscribe(d: Disposable) {}
                override fun onNext(troponinResult: TroponinResult) {
                    // A null content or an empty data list leaves the header views and the list as
                    // they are.
                    if (troponinResult.content != null) {
                        if (troponinResult.content.data.isNotEmpty()) {
                            val pzidSize = troponinResult.content.data.size
                            // With five records the count shows 4 and four rows go to the list.
                            // With one record the count keeps its layout text and the adapter gets
                            // an empty list.
                            if (pzidSize > 1) {
                                requireView().findViewById<TextView>(R.id.tv_amount).text =
                                    (pzidSize - 1).toString()
                            }
                            val data = troponinResult.content.data
                            val troponinContent: MutableList<TroponinResult.ContentBean.DataBean> =
                                ArrayList()
                            // The newest result fills the header views; the rest go to the list
                            for (i in data.indices) {
                                if (i != 0) {
                                    troponinContent.add(data[i])
                                } else {
                                    val dataBean = data[0]
                                    requireView().findViewById<TextView>(R.id.tv_value).text =
                                        dataBean.resultDataList[0].value
                                    requireView().findViewById<TextView>(R.id.tv_unit).text =
                                        dataBean.resultDataList[0].unit
                                    requireView().findViewById<TextView>(R.id.tv_code).text =
                                        dataBean.reagent.lotNumber
                                    requireView().findViewById<TextView>(R.id.tv_time).text =
                                        dataBean.testDatetime
                                    // Together with index 0 above, these lines read indexes 1 to
                                    // 3, so the first record must carry at least four result
                                    // entries. Each line shows the entry's dn, then ":>", then its
                                    // value and unit.
                                    requireView().findViewById<TextView>(R.id.tv_data1).text =
                                        dataBean.resultDataList[1].dn + ":>" + dataBean.resultDataList[1].value + dataBean.resultDataList[1].unit
                                    requireView().findViewById<TextView>(R.id.tv_data2).text =
                                        dataBean.resultDataList[2].dn + ":>" + dataBean.resultDataList[2].value + dataBean.resultDataList[2].unit
                                    requireView().findViewById<TextView>(R.id.tv_data3).text =
                                        dataBean.resultDataList[3].dn + ":>" + dataBean.resultDataList[3].value + dataBean.resultDataList[3].unit
                                }
                            }
                            // Passes every record after the first, in their received order, then
                            // asks for a full redraw of the list.
                            troponinAdapter.setNewInstance(troponinContent)
                            troponinAdapter.notifyDataSetChanged()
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
}
