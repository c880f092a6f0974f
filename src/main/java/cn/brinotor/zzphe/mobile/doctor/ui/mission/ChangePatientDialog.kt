/*
 * Shows a full-screen list of the medical records under one task, lets the user mark one of them,
 * and submits that record as the task's associated record. afterCreate attaches the list, then
 * loads the records through commonDataSource into the adapter. A row tap rewrites the assocData
 * flags on the adapter's records. Submit reads the flag back to find the emrId and sends it with
 * the task id. On success it emits "refresh" through Apollo and closes. The adapter's records and
 * the lazy progress dialog are the state shared between these steps, and the task id must arrive
 * through newInstance's arguments.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.mission

import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import butterknife.OnClick

import cn.brinotor.zzphe.mobile.doctor.R
import cn.brinotor.zzphe.mobile.doctor.base.BaseFullScreenDialogFragment
import cn.brinotor.zzphe.mobile.doctor.bean.body.MedicalRecordMedicalDataBody
import cn.brinotor.zzphe.mobile.doctor.bean.response.MedicalRecordInformationUnderTaskListResult
import cn.brinotor.zzphe.mobile.doctor.bean.response.MedicalRecordInformationUnderTaskListResult.ContentBean.DataBean
import cn.brinotor.zzphe.mobile.doctor.bean.response.MedicalRecordMedicalDataResult
import cn.brinotor.zzphe.mobile.doctor.config.Common
import cn.brinotor.zzphe.mobile.doctor.ui.adapter.SupportPatientAdapter
import cn.brinotor.zzphe.mobile.doctor.util.AppContext
import cn.brinotor.zzphe.mobile.doctor.util.ToastUtil

import com.afollestad.materialdialogs.MaterialDialog
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorsalix.apollo.core.Apollo

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import kotlinx.android.synthetic.main.dialog_change_patient.*

class ChangePatientDialog(private val layoutId: Int = R.layout.dialog_change_patient,
                          private val statusBarColor: Int = R.color.bb_white,
                          private val isImmersionBarEnabled: Boolean = true) :
        BaseFullScreenDialogFragment() {
    // Starts empty. Its data list holds both the loaded records and their selection flags, which
    // the click listener writes and submit reads.
    private var myAdapter = SupportPatientAdapter(ArrayList())
    override fun getLayoutId(): Int {
        return layoutId
    }

    override fun getStatusBarColor(): Int {
        return statusBarColor
    }

    override fun isImmersionBarEnabled(): Boolean {
        return isImmersionBarEnabled
    }

    // The adapter is attached to the RecyclerView before the request starts, so a response always
    // has a list to fill.
    override fun afterCreate(savedInstanceState: Bundle?) {
        initRecyclerView()
        getMedicalRecordInformation()
    }
    private fun getMedicalRecordInformation() {
        progress.show()
        // requireArguments throws when no arguments bundle was set, which is why the dialog should
        // be built through newInstance.
        val myTaskID =requireArguments().getString(MY_TASK_ID,"")
        val dataLayer = dataLayer
        val lecturerDataSource = dataLayer!!.commonDataSource!!
        bind(lecturerDataSource.getMedicalRecordInformationUnderTaskList(myTaskID!!))
                .subscribe(object : Observer<MedicalRecordInformationUnderTaskListResult> {
                    override fun onSubscribe(d: Disposable) {}
                    override fun onNext(medicalRecordInformationUnderTaskListResult: MedicalRecordInformationUnderTaskListResult
                    ) {

                        // The adapter's list is replaced only on a success code with a non-empty
                        // list. A null or empty list leaves the current rows as they are, and
                        // other codes show the server's message.
                        if (Common.SUCCESS == medicalRecordInformationUnderTaskListResult.code) {

                            val contentBean = medicalRecordInformationUnderTaskListResult.content
                            val dataBeans = contentBean.data
                            if ( dataBeans != null  && dataBeans.size > 0 ) {

                                myAdapter.setNewInstance(dataBeans)
                                myAdapter.notifyDataSetChanged()
                            }

                        } else {
                            ToastUtil.show(medicalRecordInformationUnderTaskListResult.msg)
                        }
                    }

                    // The spinner is closed on both terminal events, not in onNext, so it stays up
                    // until the stream ends.
                    override fun onError(e: Throwable) {
                        progress?.dismiss()

                    }

                    override fun onComplete() {
                        progress?.dismiss()
                    }
                })
    }
    private fun initRecyclerView() {
        val layoutManager = LinearLayoutManager(AppContext.get())
        recyclerview.layoutManager = layoutManager
        recyclerview.adapter = myAdapter
        // Registering ll_item is what makes taps on a row reach the child-click listener below.
        myAdapter.addChildClickViewIds(R.id.ll_item)
        myAdapter.setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>,
                                          view: View,
                                          position: Int
            ) {
                // The cast relies on the adapter holding only DataBean records.
                val dataBean = adapter.data[position] as DataBean
                when (view.id) {
                    R.id.ll_item -> {
                        // Only the tapped record stays selected
                        myAdapter.data.forEach {
                            it.assocData=false
                        }
                        // Matching is by emrId, not position, so every row sharing the tapped
                        // emrId is flagged. For example, with emrIds 5, 7, 5, tapping row 0 flags
                        // rows 0 and 2.
                        myAdapter.data.forEach {
                            if (it.emrId == dataBean.emrId){
                                it.assocData=true
                            }
                        }
                        // The whole list is redrawn because the flag of any row may have changed.
                        myAdapter.notifyDataSetChanged()

                    }
                    else -> {
                    }
                }
            }
        })
    }

    override fun setTitleBar(): View {
        return ll_dialog
    }

    // ButterKnife routes the back icon and the submit button to this one handler.
    @OnClick(R.id.iv_left,R.id. tv_submit)
    fun onViewClicked(view: View) {
        when (view.id) {
            R.id.tv_submit ->{
                setUpPatientRecordAssociation()
            }
            R.id.iv_left ->{
                dismiss()
            }
                else -> {
            }
        }
    }
    private fun setUpPatientRecordAssociation() {
        progress.show()
        val myTaskID =requireArguments().getString(MY_TASK_ID,"")
        var emrId =""
        // The last flagged row wins. Rows keep the assocData they arrived with until a tap, so an
        // association already marked in the loaded data is submitted without any tap.
        myAdapter.data.forEach {
            if (it.assocData)
            {
                emrId = it.emrId.toString()
            }

        }
        // An empty emrId means no row is flagged. The spinner is closed and a fixed message is
        // shown instead of sending a request.
        if (!TextUtils.isEmpty(emrId)){
            val medicalRecordMedicalDataBody = MedicalRecordMedicalDataBody()
            medicalRecordMedicalDataBody.recordId=emrId
            medicalRecordMedicalDataBody.taskId=myTaskID!!
            val dataLayer = dataLayer
            val lecturerDataSource = dataLayer!!.commonDataSource!!
           bind(lecturerDataSource.setMedicalRecordMedicalData( medicalRecordMedicalDataBody))
                    .subscribe(object : Observer<MedicalRecordMedicalDataResult> {
                        override fun onSubscribe(d: Disposable) {}
                        override fun onNext(medicalRecordMedicalDataResult: MedicalRecordMedicalDataResult
                        ) {

                            if (Common.SUCCESS == medicalRecordMedicalDataResult.code) {
                                // Other Apollo subscribers to "refresh" can reload their data. The
                                // dialog closes only on success; on a failure code it stays open
                                // and shows the server message.
                                Apollo.emit("refresh")
                                dismiss()

                            } else {
                                ToastUtil.show(medicalRecordMedicalDataResult.msg)
                            }
                        }

                        override fun onError(e: Throwable) {
                            progress?.dismiss()

                        }

                        override fun onComplete() {
                            progress?.dismiss()
                        }
                    })
        }else{
            progress.dismiss()
            ToastUtil.show("数据异常,无法更改绑定关系")
        }
    }
    companion object {
        /**
         * The simple class name, usable as a tag when showing the dialog.
         */
        val TAG =ChangePatientDialog::class.java.simpleName
        val MY_TASK_ID= "my_task_id"
        @JvmStatic
        fun newInstance(myTaskID: String): ChangePatientDialog {
            val args = Bundle()
            val fragment = ChangePatientDialog()
            args.putString(MY_TASK_ID,myTaskID)
            fragment.arguments = args
            return fragment
        }
    }
    // Built lazily so requireActivity runs only on first use, after the fragment is attached. The
    // same dialog instance serves both requests.
    private val progress by lazy {
        MaterialDialog(requireActivity())
                .cancelable(true)
                .message(R.string.one_moment_please)
    }
}
