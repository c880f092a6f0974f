/*
 * Shows, as a full-screen dialog, the medical records tied to one task id, and lets the user open
 * a person's health-record detail from a row. afterCreate sets up the toolbar, reads the task id,
 * attaches the adapter to the RecyclerView and only then starts the patient-list request, so the
 * response always finds an adapter to fill. The adapter reports a tapped row through back(), which
 * checks the name and id number, runs HeReQuery and opens HealthRecordsDetFragment on a non-empty
 * result. Otherwise it shows a ConfDialog.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.home

import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.brinotor.zzphe.mobile.doctor.R
import cn.brinotor.zzphe.mobile.doctor.base.BaseFullScreenDialogFragment
import cn.brinotor.zzphe.mobile.doctor.bean.HeReDetBean
import cn.brinotor.zzphe.mobile.doctor.bean.response.PatientInformationListResult
import cn.brinotor.zzphe.mobile.doctor.config.Common
import cn.brinotor.zzphe.mobile.doctor.ui.adapter.HeReListAdapter
import cn.brinotor.zzphe.mobile.doctor.ui.view.ConfDialog
import cn.brinotor.zzphe.mobile.doctor.ui.view.SimpleToolBar
import cn.brinotor.zzphe.mobile.doctor.util.ToastUtil

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import java.util.ArrayList

class HealthRecordsListFragment(
        private val layoutId: Int = R.layout.fragment_dialog_health_records_det,
        private val statusBarColor: Int = R.color.bb_white,
        private val isImmersionBarEnabled: Boolean = true
) : BaseFullScreenDialogFragment(), HeReListAdapter.Iback {
    companion object {
        val TAG: String = HealthRecordsListFragment::class.java.simpleName

        @JvmStatic
        fun newInstance(taskId: String): HealthRecordsListFragment {
            val args = Bundle()
            args.putString("taskId", taskId)
            val fragment = HealthRecordsListFragment()
            fragment.arguments = args
            return fragment
        }
    }


    var bean: HeReDetBean? = null
    var listAdapter: HeReListAdapter? = null
    /**
     * This list is handed to the adapter when the adapter is built; the response later reaches the
     * adapter through setData, not through this field.
     */
    var list: MutableList<PatientInformationListResult.ContentBean.DataBean.EmrsBean> = ArrayList()
    var taskId:String = ""

    override fun getLayoutId(): Int {
        return layoutId
    }

    override fun getStatusBarColor(): Int {
        return statusBarColor
    }

    override fun isImmersionBarEnabled(): Boolean {
        return isImmersionBarEnabled
    }

    override fun afterCreate(savedInstanceState: Bundle?) {
        initToolbar()
        // If the argument is missing, calling toString on the null result gives the text "null",
        // and that text is then sent as the task id.
        taskId = requireArguments().getString("taskId").toString()
        // Passing this as the Iback routes row callbacks from the adapter into back() below.
        listAdapter = HeReListAdapter(requireContext(), list, this)
        val recyclerView = view!!.findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        recyclerView.adapter = listAdapter
        // The request runs last, after listAdapter is assigned, because onNext dereferences
        // listAdapter with !!.
        getDatas()
    }

    private fun getDatas() {
        // Both dataLayer and commonDataSource are dereferenced with !!, so either being null
        // throws here before any request starts.
        bind(dataLayer!!.commonDataSource!!.getPatientInformationList(taskId)).subscribe(object :
                Observer<PatientInformationListResult> {
            override fun onSubscribe(d: Disposable) {

            }

            override fun onNext(patientInformationListResult: PatientInformationListResult) {
                if (Common.SUCCESS == patientInformationListResult.code) {
                    val data = patientInformationListResult.content.data
                    // Only the first entry's emrs are displayed: with three entries in data,
                    // data[0].emrs reach the adapter and the other two are dropped. A null or
                    // empty data leaves the adapter unchanged and shows a toast.
                    if (data != null && data.size > 0) {
                        listAdapter!!.setData(patientInformationListResult.content.data[0].emrs)
                    } else {
                        ToastUtil.show("暂无患者")
                    }
                } else {
                    // For a non-success code, the server's own msg is shown as the toast.
                    val msg = patientInformationListResult.msg
                    ToastUtil.show(msg)
                }
            }

            override fun onError(e: Throwable) {

            }

            override fun onComplete() {

            }
        })
    }

    override fun setTitleBar(): View {
        return view!!.findViewById<SimpleToolBar>(R.id.toolbar)
    }

    private fun initToolbar() {
        val toolbar = view!!.findViewById<SimpleToolBar>(R.id.toolbar)
        toolbar.backMode(this, "健康档案")
        toolbar.setTitleLocation()
    }

    override fun back(name: String?, idNum: String?) {
        // The adapter may pass the literal text "null", so that text is rejected along with null
        // and empty values. For example, a name of "null" shows the prompt dialog and no query
        // runs.
        if (TextUtils.isEmpty(name)||TextUtils.isEmpty(idNum)||name.equals("null")||idNum.equals("null")){
            ConfDialog(requireContext(), "请在预告知单内完善患者姓名和身份证号",true,
                ConfDialog.IGenderBack { })
                .show()
            return
        }
        // The !! here cannot throw, because TextUtils.isEmpty returns true for null and the check
        // above returns first.
        bind(dataLayer!!.commonDataSource!!.HeReQuery(name!!, idNum!!))
            .subscribe(object : Observer<HeReDetBean>{
                override fun onSubscribe(d: Disposable) {

                }
                override fun onNext(bean: HeReDetBean) {

                    if (Common.SUCCESS == bean.code) {
                        // The whole response bean, not a single entry, goes to the detail dialog,
                        // which is shown as a child of this fragment. A success with no data and a
                        // failure code both show the same not-found dialog.
                        if (bean.content.data.size>0){
                            HealthRecordsDetFragment.newInstance(bean).show(childFragmentManager,HomeFragment.TAG)
                        }else{
                            ConfDialog(requireContext(), "未能查询到该人员信息",true, ConfDialog.IGenderBack {  })
                                .show()
                        }
                    }else{
                        ConfDialog(requireContext(), "未能查询到该人员信息",true, ConfDialog.IGenderBack {  })
                            .show()
                    }

                }

                override fun onError(e: Throwable) {
                }

                override fun onComplete() {
                }
            })
    }
}
