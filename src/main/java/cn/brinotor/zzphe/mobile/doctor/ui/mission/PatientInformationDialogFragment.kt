/*
 * Shows one task's patient records in a full-screen dialog. The header fields come from the
 * MyPatientInformationBean that newInstance puts in the arguments, and the record list comes from
 * a request keyed by that bean's taskID. Once the list loads, a second request marks which records
 * carry associated data. A state check may hide the add-patient controls after a task in state
 * CANCELED or RETURNED passes a configured time window, and a draft stored as JSON under the
 * "demo" preference key appears as a separate card that a long press deletes. Row taps, the report
 * button and the add buttons each open a child dialog with the task's IDs, times and the current
 * visibility of bt_new_patient.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.mission

import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import butterknife.OnClick

import cn.brinotor.zzphe.mobile.doctor.R
import cn.brinotor.zzphe.mobile.doctor.base.BaseFullScreenDialogFragment
import cn.brinotor.zzphe.mobile.doctor.bean.DemoBody
import cn.brinotor.zzphe.mobile.doctor.bean.HovStateBean
import cn.brinotor.zzphe.mobile.doctor.bean.other.MyPatientInformationBean
import cn.brinotor.zzphe.mobile.doctor.bean.response.MedicalRecordInformationUnderTaskListResult
import cn.brinotor.zzphe.mobile.doctor.bean.response.PatientInformationListResult
import cn.brinotor.zzphe.mobile.doctor.config.Common
import cn.brinotor.zzphe.mobile.doctor.ui.adapter.PatientInformationAdapter
import cn.brinotor.zzphe.mobile.doctor.ui.home.PatientDiagnoseReportDialogFragment
import cn.brinotor.zzphe.mobile.doctor.ui.view.AllConfirmDialog
import cn.brinotor.zzphe.mobile.doctor.ui.view.ConAddDialog
import cn.brinotor.zzphe.mobile.doctor.util.AppContext
import cn.brinotor.zzphe.mobile.doctor.util.L
import cn.brinotor.zzphe.mobile.doctor.util.SpUtil
import cn.brinotor.zzphe.mobile.doctor.util.ToastUtil

import com.afollestad.materialdialogs.MaterialDialog
import com.google.gson.Gson
import com.lorsalix.apollo.core.annotations.Receive

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import kotlinx.android.synthetic.main.fragment_dialog_patient_information.*

class PatientInformationDialogFragment(
    private val layoutId: Int = R.layout.fragment_dialog_patient_information,
    private val statusBarColor: Int = R.color.bb_white,
    private val isImmersionBarEnabled: Boolean = false)
    : BaseFullScreenDialogFragment(), View.OnLongClickListener {
    // These overrides hand the constructor values to BaseFullScreenDialogFragment. newInstance
    // always uses the defaults, so only a direct constructor call can change the layout, status
    // bar color or immersion flag.
    override fun getLayoutId(): Int = layoutId
    override fun getStatusBarColor(): Int = statusBarColor
    override fun isImmersionBarEnabled(): Boolean = isImmersionBarEnabled
    override fun setTitleBar(): View = toolbar

    // Number of records from the last successful load that returned at least one record. bt_new
    // asks for confirmation when it is 1 or more. Nothing resets it, so an empty or failed reload
    // keeps the previous count.
    private var datSize: Int = 0

    // Holds the medical history of the record with the smallest numeric id in the last loaded
    // list, and both list loaders set it. For example, ids 12, 7 and 9 give the history of record
    // 7.
    var meText: PatientInformationListResult.ContentBean.DataBean.EmrsBean.MedicalHistoryBean? = null

    // The order matters. initDataSetView fills endTime and phone before initPatientInformationData
    // calls getState, whose time checks read endTime. initRecyclerView attaches the adapter before
    // any list arrives.
    override fun afterCreate(savedInstanceState: Bundle?) {
        initToolbar()
        initRecyclerView()
        initDataSetView()
        initPatientInformationData()
    }

    companion object {
        val TAG: String = PatientInformationDialogFragment::class.java.simpleName
        /**
         * Bundle key under which newInstance stores the parcelable bean. Every reader fetches it
         * with requireArguments() and most assert it non-null, so a fragment built without
         * newInstance throws on first use.
         */
        val MY_PATIENT = "my_patient_information_bean"

        @JvmStatic
        fun newInstance(myPatientInformationBean: MyPatientInformationBean): PatientInformationDialogFragment {
            val args = Bundle()
            val fragment = PatientInformationDialogFragment()
            args.putParcelable(MY_PATIENT, myPatientInformationBean)
            fragment.arguments = args
            return fragment
        }
    }

    // Return time copied from the bean in initDataSetView. While it is empty, the time-window
    // rules in getState skip their check.
    private var endTime: String = ""
    // Decides whether the add controls stay usable. A task whose state is neither CANCELED nor
    // RETURNED goes straight to getDemo. Otherwise a remote rule decides, and pageNoSub hides the
    // controls once the rule's window after endTime has passed.
    private fun getState() {
        val myPatientInformationBean = requireArguments().getParcelable<MyPatientInformationBean>(MY_PATIENT)!!
        if (!myPatientInformationBean.state.equals("CANCELED") && !myPatientInformationBean.state.equals("RETURNED")) {
            getDemo()
        } else {//已终止、已送回
            // A rule applies only when the code is a success and the first entry has mode 1; any
            // other mode shows the draft through getDemo. A failed code or an error does nothing,
            // so both the controls and the draft card stay as they were.
            dataLayer!!.commonDataSource!!.getHovState()
                    .bind()
                    .subscribe(object : Observer<HovStateBean> {
                        override fun onSubscribe(d: Disposable) {

                        }

                        override fun onNext(orgCarResult: HovStateBean) {
                            if (Common.SUCCESS == orgCarResult.code) {
                                if (orgCarResult.content.data[0].mode == 1) {//系统模式
                                    // Each timed branch adds its window in milliseconds to the
                                    // value L.Transfer2 returns for endTime, and hides the
                                    // controls only when System.currentTimeMillis() is later. An
                                    // empty endTime hides nothing, and an unlisted rule matches no
                                    // branch and leaves the controls visible. getDemo is not
                                    // called anywhere on this path.
                                    when (orgCarResult.content.data[0].prohModRule) {
                                        "INSTANT" -> {//立刻禁用
                                            pageNoSub()
                                        }
                                        "AFTER_TEN_MINS" -> {//十分钟后禁用
                                            L.e("权限》》》","888")
                                            if (!TextUtils.isEmpty(endTime)) {
                                                // Ten minutes is 10 * 60 * 1000 = 600000 ms, so the
                                                // controls disappear once the current time passes
                                                // the endTime value plus 600000.
                                                if (System.currentTimeMillis() > L.Transfer2(endTime) + 10 * 60 * 1000) {
                                                    pageNoSub()
                                                }
                                            }
                                        }
                                        "AFTER_THIRTY_MINS" -> {//三十分钟后禁用
                                            if (!TextUtils.isEmpty(endTime)) {
                                                if (System.currentTimeMillis() > L.Transfer2(endTime) + 30 * 60 * 1000) {
                                                    pageNoSub()
                                                }
                                            }
                                        }
                                        "AFTER_SIXTY_MINS" -> {//六十分钟后禁用
                                            if (!TextUtils.isEmpty(endTime)) {
                                                if (System.currentTimeMillis() > L.Transfer2(endTime) + 60 * 60 * 1000) {
                                                    pageNoSub()
                                                }
                                            }
                                        }
                                        "CUSTOMIZED" -> {//自定义
                                            if (!TextUtils.isEmpty(endTime)) {
                                                // The window is the server's minsBeforeProhMod in
                                                // minutes. For example, 15 gives 15 * 60 * 1000 =
                                                // 900000 ms.
                                                if (System.currentTimeMillis() > L.Transfer2(endTime) + orgCarResult.content.data[0].minsBeforeProhMod * 60 * 1000) {
                                                    pageNoSub()
                                                }
                                            }
                                        }
                                        "ONCE_HOS_SUBMITTED" -> {//点了预报
                                        }
                                    }
                                } else {//非系统模式
                                    getDemo()
                                }
                            }
                        }

                        override fun onError(e: Throwable) {}

                        override fun onComplete() {}
                    })
        }
    }

    // Hides the add-patient button and the empty-list placeholder. Later dialogs receive "1"
    // instead of "0" when bt_new_patient is not visible, so this call also changes the flag passed
    // to ForewarningDialogFragment.
    private fun pageNoSub() {
        bt_new_patient.visibility = View.GONE
        lay_nopag_layout.visibility = View.GONE
    }

    // Reads the draft saved under "demo" and fills the draft card, or hides the card when the
    // value is empty or missing. It also registers this fragment as the card's long-press
    // listener, which lets onLongClick delete the draft and call back here.
    private fun getDemo() {
        lay_save_demo.setOnLongClickListener(this);
       if (!SpUtil.getString("demo", "").isNullOrEmpty()) {
           L.e("草稿》》", SpUtil.getString("demo", ""))
           // The stored JSON is parsed into DemoBody on every call, so the card always reflects
           // the current preference value. Malformed JSON makes Gson throw out of this method.
           var demoBody = Gson().fromJson(SpUtil.getString("demo", ""), DemoBody::class.java)
           var put = demoBody.datBean
           tv_save_time.text = demoBody.time
           // A missing datBean or person shows "--" for both name and gender. A blank name also
           // shows "--".
           if (put == null || put.person == null) {
               tv_name.text = "--"
           } else {
               if (!put.person.name.isNullOrEmpty()) {
                   tv_name.text = put.person.name
               } else {
                   tv_name.text = "--"
               }
           }
           if (put == null || put.person == null) {
               tv_gender.text = "--"
           } else {
               if (!put.person.gender.isNullOrEmpty()) {
                   // Only MALE and FEMALE are mapped. Any other non-empty gender leaves tv_gender
                   // with its previous text.
                   when (put.person.gender) {
                       "MALE" -> {
                           tv_gender.text = "男"
                       }
                       "FEMALE" -> {
                           tv_gender.text = "女"
                       }
                   }
               } else {
                   tv_gender.text = "--"
               }
           }
           // Age is left untouched when there is no person or no ageCode. The count-based codes
           // DAY, HOUR, MONTH and YEAR append a unit to age, so age 3 with YEAR gives "3 岁", and
           // they show "--" when age is null. The other listed codes show a fixed label, and an
           // unlisted code leaves tv_age unchanged.
           if (put != null && put.person != null) {
               if (!put.person.ageCode.isNullOrEmpty()) {
                   when (put.person.ageCode) {
                       "DAY" -> {
                           if (put.person.age == null || TextUtils.isEmpty(put.person.age.toString())) {
                               tv_age.text = "--"
                           } else {
                               tv_age.text = put.person.age.toString() + " 天"
                           }
                       }
                       "HOUR" -> {
                           if (put.person.age == null || TextUtils.isEmpty(put.person.age.toString())) {
                               tv_age.text = "--"
                           } else {
                               tv_age.text = put.person.age.toString() + " 小时"
                           }
                       }
                       "YOUTH" -> {
                           tv_age.text = "青年"
                       }
                       "MONTH" -> {
                           if (put.person.age == null || TextUtils.isEmpty(put.person.age.toString())) {
                               tv_age.text = "--"
                           } else {
                               tv_age.text = put.person.age.toString() + " 月"
                           }
                       }
                       "MIDDLE_AGE" -> {
                           tv_age.text = "中年"
                       }
                       "YEAR" -> {
                           if (put.person.age == null || TextUtils.isEmpty(put.person.age.toString())) {
                               tv_age.text = "--"
                           } else {
                               tv_age.text = put.person.age.toString() + " 岁"
                           }
                       }
                       "UNKNOWN" -> {
                           tv_age.text = "不详"
                       }
                       "INFANT" -> {
                           tv_age.text = "幼儿"
                       }
                       "ELDERLY" -> {
                           tv_age.text = "老年"
                       }
                   }
               }
           }
           // Showing the draft hides the empty-list placeholder. The list loaders also set that
           // placeholder, so whichever runs last decides its final visibility.
           lay_save_demo.visibility = View.VISIBLE
           lay_nopag_layout.visibility = View.GONE
       } else {
           lay_save_demo.visibility = View.GONE
       }
    }

    // Does the same load as initPatientInformationData but is reached through the "REFRESH_NODIA"
    // tag. It shows no progress dialog, no toast when taskID is empty, and does not update the
    // destination hospital fields.
    @Receive("REFRESH_NODIA")
    fun initPatientInformationDataNoDia() {
      // Any exception thrown while reading the arguments or starting the requests is caught and
      // ignored, so a missing argument bundle leaves the screen unchanged.
      try {
          L.e("更新列表数据", "开始更新")
          val dataBean = requireArguments().getParcelable<MyPatientInformationBean>(MY_PATIENT)!!
          // An empty taskID does nothing here, and getState is skipped too.
          if (!TextUtils.isEmpty(dataBean.taskID)) {
              dataLayer!!
                      .commonDataSource!!
                      .getPatientInformationList(dataBean.taskID)
                      .bind()
                      .subscribe(object : Observer<PatientInformationListResult> {
                          override fun onSubscribe(d: Disposable) {

                          }

                          override fun onNext(patientInformationListResult: PatientInformationListResult) {
                              if (Common.SUCCESS == patientInformationListResult.code) {
                                  if (patientInformationListResult.content.data != null && patientInformationListResult.content.data.size > 0) {
                                      if (patientInformationListResult.content.data[0].emrs != null && patientInformationListResult.content.data[0].emrs.size > 0) {
                                          // Only the first entry of content.data is used. Its emrs
                                          // replace the adapter's whole list before
                                          // getMedicalRecordInformation runs, so that request
                                          // matches against the new rows.
                                          datSize = patientInformationListResult.content.data[0].emrs.size
                                          adapter.setNewInstance(patientInformationListResult.content.data[0].emrs)
                                          adapter.notifyDataSetChanged()
                                          getMedicalRecordInformation()
                                          // Picks the medicalHistory of the record with the
                                          // smallest id.toInt(). It starts from the first record,
                                          // so a one-item list still sets it, and on ties the
                                          // earlier record wins. For example, ids 12, 7 and 9 end
                                          // with temp 7.
                                          meText = patientInformationListResult.content.data[0].emrs[0].medicalHistory
                                          var temp = patientInformationListResult.content.data[0].emrs[0].id.toInt()
                                          for (index in patientInformationListResult.content.data[0].emrs.indices) {
                                              if (temp > patientInformationListResult.content.data[0].emrs[index].id.toInt()) {
                                                  meText = patientInformationListResult.content.data[0].emrs[index].medicalHistory
                                                  temp = patientInformationListResult.content.data[0].emrs[index].id.toInt()
                                              }
                                          }
                                          recyclerview.visibility = View.VISIBLE
                                          lay_nopag_layout.visibility = View.GONE
                                      } else {
                                          // An empty list, a failed code or an error shows the
                                          // placeholder instead of the list. Only a failed code
                                          // also shows the server message.
                                          recyclerview.visibility = View.GONE
                                          lay_nopag_layout.visibility = View.VISIBLE
                                      }
                                  } else {
                                      recyclerview.visibility = View.GONE
                                      lay_nopag_layout.visibility = View.VISIBLE
                                  }
                              } else {
                                  recyclerview.visibility = View.GONE
                                  lay_nopag_layout.visibility = View.VISIBLE
                                  ToastUtil.show(patientInformationListResult.msg)
                              }
                          }

                          override fun onError(e: Throwable) {
                              recyclerview.visibility = View.GONE
                              lay_nopag_layout.visibility = View.VISIBLE
                          }

                          override fun onComplete() {}
                      })
              // getState starts right after subscribing and does not wait for the list result.
              getState()
          }
      }catch (e:Exception){
          
      }
    }

    // Runs the initial load and is also reachable through the "refresh" tag. Besides loading the
    // list, it copies the destination hospital ID and name from the bean when they are non-empty,
    // and shows the progress dialog until the request completes or fails.
    @Receive("refresh")
    fun initPatientInformationData() {
        try {
            L.e("更新列表数据", "开始更新")
            val dataBean = requireArguments().getParcelable<MyPatientInformationBean>(MY_PATIENT)!!

            if (TextUtils.isEmpty(dataBean.taskID)) {
                ToastUtil.show("任务异常....")
            } else {
                // Blank values keep the fields' previous contents, which start as empty strings.
                if (dataBean.returnHospitalID != null && !TextUtils.isEmpty(dataBean.returnHospitalID)) {
                    mySentToTheHospitalID = dataBean.returnHospitalID
                }
                if (dataBean.returnHospitalName != null && !TextUtils.isEmpty(dataBean.returnHospitalName)) {
                    mySentToTheHospitalName = dataBean.returnHospitalName
                }
                // progressDialog is created on first use from the host activity. onComplete and
                // onError dismiss it, but onNext does not.
                progressDialog.show()
                dataLayer!!
                        .commonDataSource!!
                        .getPatientInformationList(dataBean.taskID)
                        .bind()
                        .subscribe(object : Observer<PatientInformationListResult> {
                            override fun onSubscribe(d: Disposable) {

                            }

                            override fun onNext(patientInformationListResult: PatientInformationListResult) {
                                if (Common.SUCCESS == patientInformationListResult.code) {
                                    if (patientInformationListResult.content.data != null && patientInformationListResult.content.data.size > 0) {
                                        if (patientInformationListResult.content.data[0].emrs != null && patientInformationListResult.content.data[0].emrs.size > 0) {
                                            datSize = patientInformationListResult.content.data[0].emrs.size
                                            adapter.setNewInstance(patientInformationListResult.content.data[0].emrs)
                                            adapter.notifyDataSetChanged()
                                            getMedicalRecordInformation()
                                            meText = patientInformationListResult.content.data[0].emrs[0].medicalHistory
                                            var temp = patientInformationListResult.content.data[0].emrs[0].id.toInt()
                                            for (index in patientInformationListResult.content.data[0].emrs.indices) {
                                                if (temp > patientInformationListResult.content.data[0].emrs[index].id.toInt()) {
                                                    meText = patientInformationListResult.content.data[0].emrs[index].medicalHistory
                                                    temp = patientInformationListResult.content.data[0].emrs[index].id.toInt()
                                                }
                                            }
                                            recyclerview.visibility = View.VISIBLE
                                            lay_nopag_layout.visibility = View.GONE
                                        } else {
                                            recyclerview.visibility = View.GONE
                                            lay_nopag_layout.visibility = View.VISIBLE
                                        }
                                    } else {
                                        recyclerview.visibility = View.GONE
                                        lay_nopag_layout.visibility = View.VISIBLE
                                    }
                                } else {
                                    recyclerview.visibility = View.GONE
                                    lay_nopag_layout.visibility = View.VISIBLE
                                    ToastUtil.show(patientInformationListResult.msg)
                                }
                            }

                            override fun onError(e: Throwable) {
                                recyclerview.visibility = View.GONE
                                lay_nopag_layout.visibility = View.VISIBLE
                                progressDialog.dismiss()
                            }

                            override fun onComplete() {
                                progressDialog.dismiss()
                            }
                        })
                getState()
            }
        }catch (e:Exception){
            
        }

    }

    // Fetches per-record association flags for the task and sets assocData to true on each adapter
    // row whose id equals a returned emrId flagged true. Rows are never set back to false here. A
    // failed code shows the server message, and an error is ignored.
    private fun getMedicalRecordInformation() {
        val dataBean = requireArguments().getParcelable<MyPatientInformationBean>(MY_PATIENT)
        dataLayer!!
                .commonDataSource!!
                .getMedicalRecordInformationUnderTaskList(dataBean!!.taskID)
                .bind()
                .subscribe(object : Observer<MedicalRecordInformationUnderTaskListResult> {
                    override fun onSubscribe(d: Disposable) {

                    }

                    override fun onNext(medicalRecordInformationUnderTaskListResult: MedicalRecordInformationUnderTaskListResult) {
                        if (Common.SUCCESS == medicalRecordInformationUnderTaskListResult.code) {
                            if (medicalRecordInformationUnderTaskListResult.content.data != null && medicalRecordInformationUnderTaskListResult.content.data.size > 0) {
                                // Compares every adapter row with every returned entry, so the
                                // cost grows with rows times entries. A single
                                // notifyDataSetChanged follows the whole pass.
                                for (k in adapter.data.indices) {
                                    for (i in medicalRecordInformationUnderTaskListResult.content.data.indices) {
                                        if ((adapter.data[k] as PatientInformationListResult.ContentBean.DataBean.EmrsBean).id == medicalRecordInformationUnderTaskListResult.content.data[i].emrId) {
                                            if (medicalRecordInformationUnderTaskListResult.content.data[i].assocData) {
                                                (adapter.data[k] as PatientInformationListResult.ContentBean.DataBean.EmrsBean).assocData = true
                                            }
                                        }
                                    }
                                }
                                adapter.notifyDataSetChanged()
                            }
                        } else {
                            ToastUtil.show(medicalRecordInformationUnderTaskListResult.msg)
                        }
                    }

                    override fun onError(e: Throwable) {

                    }

                    override fun onComplete() {}
                })

    }

    // Destination hospital forwarded to every ForewarningDialogFragment. Only
    // initPatientInformationData sets these two fields.
    private var mySentToTheHospitalID: String = ""//送到的医院id
    private var mySentToTheHospitalName: String = ""//送到的医院名称

    // cancelable(true) lets the user dismiss the wait message before the request ends.
    private val progressDialog: MaterialDialog by lazy {
        MaterialDialog(requireActivity())
                .cancelable(true)
                .message(R.string.one_moment_please)
    }

    // Fills the header from the argument bean and copies phone and endTime into fields that are
    // later passed to child dialogs. A null crew name shows "无"; the other fields are shown as
    // given.
    private fun initDataSetView() {
        val dataBean = requireArguments().getParcelable<MyPatientInformationBean>(MY_PATIENT)
        tv_task_number.text = dataBean!!.taskNumber
        tv_number_plate.text = dataBean.vehicleNo
        tv_dispatch_time.text = dataBean.dispatchTime
        tv_consultation_place.text = dataBean.admissionAddress
        phone = dataBean.phone
        endTime = dataBean.returnTime
        if (dataBean.doctorSName == null) {
            tv_doctor_s_name.text ="无"
        } else {
            tv_doctor_s_name.text = dataBean.doctorSName
        }
        if (dataBean.driverSName == null) {
            tv_driver_s_name.text = "无"
        } else {
            tv_driver_s_name.text = dataBean.driverSName
        }
        if (dataBean.nurseSName == null) {
            tv_nurse_s_name.text = "无"
        } else {
            tv_nurse_s_name.text = dataBean.nurseSName
        }
        if (dataBean.stretcherSName == null) {
            tv_stretcher_s_name.text = "无"
        } else {
            tv_stretcher_s_name.text = dataBean.stretcherSName
        }
    }

    // Contact phone from the bean, forwarded to ForewarningDialogFragment.
    var phone: String = ""

    // Starts with an empty list. The list loaders replace its contents, and
    // getMedicalRecordInformation updates rows in place.
    private var adapter = PatientInformationAdapter(ArrayList())

    // Registers ll_item and bt_diagnose_report as child click targets, and one shared listener
    // routes each click by view id.
    private fun initRecyclerView() {
        val layoutManager = LinearLayoutManager(AppContext.get())
        recyclerview.layoutManager = layoutManager
        recyclerview.adapter = adapter
        adapter.addChildClickViewIds(R.id.ll_item)
        adapter.addChildClickViewIds(R.id.bt_diagnose_report)
        adapter.setOnItemChildClickListener { adapter, view, position ->
            val dataBean = adapter.data[position] as PatientInformationListResult.ContentBean.DataBean.EmrsBean
            // A row tap checks the task ID, then opens the record's detail through toDet.
            if (view.id == R.id.ll_item) {//点击 item
                val myPatientInformationBean = requireArguments().getParcelable<MyPatientInformationBean>(MY_PATIENT)!!
                if (TextUtils.isEmpty(myPatientInformationBean.taskID)) {
                    ToastUtil.show("任务异常....")
                } else {
                    toDet(dataBean, myPatientInformationBean)
                }
            } else if (view.id == R.id.bt_diagnose_report) {//推送诊断报告
                // The report button passes the task, vehicle and task number from the bean plus
                // the row's person sn and name. A null bean does nothing.
                val bean = requireArguments().getParcelable<MyPatientInformationBean>(MY_PATIENT)
                if (bean != null) {
                    PatientDiagnoseReportDialogFragment.newInstance(bean.taskID, bean.vehicleNo, bean.taskNumber, bean.vehicleId,(adapter.data[position] as PatientInformationListResult.ContentBean.DataBean.EmrsBean).person.sn,(adapter.data[position] as PatientInformationListResult.ContentBean.DataBean.EmrsBean).person.name).show(childFragmentManager, TAG)
                }
            }
        }
    }

    // Opens the editor for an existing record. It passes the record's id and assocData, the
    // header's place and dispatch time text, phone, endTime, the hospital fields, and "0" when
    // bt_new_patient is visible or "1" when it is hidden.
    private fun toDet(dataBean: PatientInformationListResult.ContentBean.DataBean.EmrsBean, myPatientInformationBean: MyPatientInformationBean) {
        ForewarningDialogFragment.newInstance(myPatientInformationBean.taskID,dataBean.assocData,dataBean.id.toString(),tv_consultation_place.text.toString(),phone,tv_dispatch_time.text.toString(),endTime, if (bt_new_patient.visibility == View.VISIBLE) "0" else "1",mySentToTheHospitalID,mySentToTheHospitalName).show(childFragmentManager, TAG)
    }

    private fun initToolbar() {
        toolbar.backMode(this, "患者信息")
        toolbar.setTitleLocation()
    }

    // Bound by ButterKnife to both add buttons. bt_new asks for confirmation through ConAddDialog
    // when datSize is 1 or more, and goes on only when the dialog returns "1". bt_new_patient
    // opens the empty form directly.
    @OnClick(R.id.bt_new_patient, R.id.bt_new)
    fun onViewClicked(view: View) {
        when (view.id) {
            R.id.bt_new -> {

                if (datSize >= 1) {
                    ConAddDialog(requireContext(), datSize.toString(), "继续新增", ConAddDialog.IGenderBack {
                        when (it) {
                            "1" -> {
                                val dataBean = requireArguments().getParcelable<MyPatientInformationBean>(MY_PATIENT)!!
                                if (TextUtils.isEmpty(dataBean.taskID)) {
                                    ToastUtil.show("任务异常....")
                                } else {
                                    // A new record is opened with an empty id, assocData false and
                                    // an empty endTime, whereas toDet passes the task's endTime.
                                    val newPatientInfo = ForewarningDialogFragment.newInstance(dataBean.taskID, false, "", tv_consultation_place.text.toString(), phone, tv_dispatch_time.text.toString(), "",
                                            if (bt_new_patient.visibility == View.VISIBLE) "0" else "1", mySentToTheHospitalID, mySentToTheHospitalName)
                                    newPatientInfo.show(childFragmentManager, TAG)
                                }
                            }
                            else -> {}
                        } }).show()

                } else {
                    val dataBean = requireArguments().getParcelable<MyPatientInformationBean>(MY_PATIENT)!!
                    if (TextUtils.isEmpty(dataBean.taskID)) {
                        ToastUtil.show("任务异常....")
                    } else {
                        val newPatientInfo = ForewarningDialogFragment.newInstance(dataBean.taskID, false, "", tv_consultation_place.text.toString(), phone, tv_dispatch_time.text.toString(), "",
                                if (bt_new_patient.visibility == View.VISIBLE) "0" else "1", mySentToTheHospitalID, mySentToTheHospitalName)
                        newPatientInfo.show(childFragmentManager, TAG)
                    }
                }
            }
            R.id.bt_new_patient -> {
                val dataBean = requireArguments().getParcelable<MyPatientInformationBean>(MY_PATIENT)!!
                if (TextUtils.isEmpty(dataBean.taskID)) {
                    ToastUtil.show("任务异常....")
                } else {
                    val newPatientInfo = ForewarningDialogFragment.newInstance(dataBean.taskID, false, "", tv_consultation_place.text.toString(), phone, tv_dispatch_time.text.toString(), "",
                            if (bt_new_patient.visibility == View.VISIBLE) "0" else "1", mySentToTheHospitalID, mySentToTheHospitalName)
                    newPatientInfo.show(childFragmentManager, TAG)
                }
            }
        }
    }

    // Asks for confirmation and, on result 1, stores an empty string under "demo" and calls
    // getDemo, which then hides the draft card. Returning false leaves the long press unconsumed.
    override fun onLongClick(v: View?): Boolean {
        AllConfirmDialog(activity, "确认删除草稿吗？", AllConfirmDialog.IStateBack {
            if (it == 1) {
                SpUtil.saveOrUpdate("demo", "")
                getDemo()
            }
        }).show()
        return false
    }

}
