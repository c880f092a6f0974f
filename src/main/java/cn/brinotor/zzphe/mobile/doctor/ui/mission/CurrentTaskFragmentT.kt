/*
 * Drives a form for creating a vehicle dispatch task. Tapping the create button hides the
 * empty-state layout, shows the form and pre-fills the current time. The time comes from a picker
 * and the car from a dialog built from a fetched car list. The driver comes from a driver-list
 * request handed to a closure that receives this fragment, and both addresses come back from
 * SelAddressActivity under request codes 401 and 402. The chosen objects are kept in selCar,
 * driverPer, addA and addB, and submitTask reads each with !!, so all must be set before TvNext
 * reaches it.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.mission

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ScrollView

import butterknife.OnClick

import cn.brinotor.zzphe.mobile.doctor.R
import cn.brinotor.zzphe.mobile.doctor.base.BaseFragment
import cn.brinotor.zzphe.mobile.doctor.bean.AddressBean
import cn.brinotor.zzphe.mobile.doctor.bean.DriverListBean
import cn.brinotor.zzphe.mobile.doctor.bean.TasCarListBean
import cn.brinotor.zzphe.mobile.doctor.bean.body.CrTaskBody
import cn.brinotor.zzphe.mobile.doctor.bean.canlTaskBody
import cn.brinotor.zzphe.mobile.doctor.bean.response.CrTaskBean
import cn.brinotor.zzphe.mobile.doctor.ui.view.SelCarDialog
import cn.brinotor.zzphe.mobile.doctor.util.AppAccountUtil
import cn.brinotor.zzphe.mobile.doctor.util.L
import cn.brinotor.zzphe.mobile.doctor.util.ToastUtil

import com.afollestad.materialdialogs.MaterialDialog
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.lorsalix.apollo.core.annotations.Receive

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date

/**
 * The layout resource is a constructor parameter with a default, and getLayoutId returns it, so
 * newInstance always gets the default form layout.
 */
class CurrentTaskFragmentT(private val layoutId: Int = R.layout.fragment_current_taskt) : BaseFragment() {


    override fun getLayoutId(): Int = layoutId

    override fun afterCreate(savedInstanceState: Bundle?) {

    }

    @Receive("refresh")
    fun initData() {

    }


    private val progress: MaterialDialog by lazy {
        MaterialDialog(requireActivity()).cancelable(true).message(R.string.one_moment_please)
    }
    /**
     * Epoch milliseconds of the chosen dispatch time. It is set to now when the form opens and to
     * the picked date when the picker confirms.
     */
    var selTime: Long? = null

    @SuppressLint("SetTextI18n")
    @OnClick(
        R.id.tv_cr_task,
        R.id.lay_Time,
        R.id.lay_Car_No,
        R.id.lay_Driver,
        R.id.lay_StAdd,
        R.id.lay_TargetAdd,
        R.id.TvNext,
        R.id.TvTest
    )
    /**
     * Each branch ends with return, so a tap runs exactly one action; only the TvNext branch can
     * reach submitTask.
     */
    fun onViewClicked(view: View) {
        when (view.id) {
            R.id.tv_cr_task -> {
                //  新建派车任务
                requireView().findViewById<LinearLayout>(R.id.lay_nopag_layout).visibility =
                    View.GONE
                requireView().findViewById<ScrollView>(R.id.ScCreate).visibility = View.VISIBLE
                requireView().findViewById<EditText>(R.id.TvTime).setText(L.getNowTime())
                selTime = System.currentTimeMillis()
                return
            }
            // The type flags show year, month, day, hour and minute and hide seconds.
            // setRangDate(null, now) stops the picker at the current moment, so a future time
            // cannot be chosen.
            R.id.lay_Time -> {
                //  时间选择
                val pvTime = TimePickerBuilder(activity, object : OnTimeSelectListener {
                    override fun onTimeSelect(date: Date, v: View?) {
                        selTime = date.time
                        val sf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                        requireView().findViewById<EditText>(R.id.TvTime).setText(sf.format(date))
                    }

                })
                    .setType(booleanArrayOf(true, true, true, true, true, false))
                    .isDialog(true)
                    .setRangDate(null, Calendar.getInstance())
                    .setGravity(Gravity.BOTTOM)
                    .build()
                // Animation and bottom gravity are applied only when the picker has a dialog with
                // a window; otherwise the calls are skipped through the safe calls.
                pvTime.dialog?.window?.let {
                    it.setWindowAnimations(R.style.picker_view_slide_anim)
                    //将属性设置给窗体
                    it.setGravity(Gravity.BOTTOM)

                }
                pvTime.show(view)
                return
            }

            R.id.TvTest -> {
                canTask()
                return
            }

            R.id.lay_Car_No -> {
                //  获取车辆列表
                getCarList()
                return
            }
            R.id.lay_Driver -> {
                //  获取驾驶员列表
                getPerList()
                return
            }
            R.id.lay_StAdd -> {
                //  选择出发地
                val intent = Intent(activity, SelAddressActivity::class.java)
                // Request code 401 pairs with the onActivityResult branch that fills addA and
                // TvStAdd. Code 402 below fills addB and TvTargetAdd.
                startActivityForResult(intent, 401)
                return
            }
            R.id.lay_TargetAdd -> {
                //  选择接诊地
                val intent = Intent(activity, SelAddressActivity::class.java)
                startActivityForResult(intent, 402)
                return
            }
            R.id.TvNext -> {
                // The checks run in order on trimmed text, so whitespace-only input counts as
                // empty. The first empty field shows its toast and stops. For example, with a time
                // filled and TvCar_No blank, only "请选择车辆" appears and the later fields are not
                // checked.
                val tvTime = requireView().findViewById<EditText>(R.id.TvTime).text.toString()
                if (TextUtils.isEmpty(tvTime.trim())) {
                    ToastUtil.show("请选择派车时间")
                    return
                }
                val tvCarNo = requireView().findViewById<EditText>(R.id.TvCar_No).text.toString()
                if (TextUtils.isEmpty(tvCarNo.trim())) {
                    ToastUtil.show("请选择车辆")
                    return
                }
                val tvDriver = requireView().findViewById<EditText>(R.id.TvDriver).text.toString()
                if (TextUtils.isEmpty(tvDriver.trim())) {
                    ToastUtil.show("请选择车辆")
                    return
                }
                val tvStAdd = requireView().findViewById<EditText>(R.id.TvStAdd).text.toString()
                if (TextUtils.isEmpty(tvStAdd.trim())) {
                    ToastUtil.show("请选择出发地址")
                    return
                }
                val tvTargetAdd =
                    requireView().findViewById<EditText>(R.id.TvTargetAdd).text.toString()
                if (TextUtils.isEmpty(tvTargetAdd.trim())) {
                    ToastUtil.show("请选择接诊地址")
                    return
                }

                submitTask()
            }

        }
    }

    /**
     * Builds a cancel body stamped with L.getNowTime(), the same source used to pre-fill TvTime,
     * and subscribes through bind. The observer's callbacks take no action on the response.
     */
    private fun canTask() {
        val canlTaskBody = canlTaskBody()
        canlTaskBody.id = ""
        canlTaskBody.time = L.getNowTime()
        val bind = bind(dataLayer.commonDataSource.canlTask(canlTaskBody))


        bind.subscribe(object : Observer<CrTaskBean> {
            override fun onSubscribe(d: Disposable) {

            }

            override fun onNext(bean: CrTaskBean) {

            }

            override fun onError(e: Throwable) {


            }

            override fun onComplete() {

            }

        })
    }


    /**
     * Sends one request containing a single ReqsBean. assignTime is taken from the TvTime text,
     * not from selTime, so a hand-edited time string is sent as typed.
     */
    private fun submitTask() {
        val crTaskBody = CrTaskBody()
        val reqs = ArrayList<CrTaskBody.ReqsBean>()
        val reqsBean = CrTaskBody.ReqsBean()
        reqsBean.assignTime = requireView().findViewById<EditText>(R.id.TvTime).text.toString().trim()
        reqsBean.callReason = requireView().findViewById<EditText>(R.id.EdReason).text.toString().trim()
        val reqs_caller = CrTaskBody.ReqsBean.CallerBean()
        reqs_caller.phone = requireView().findViewById<EditText>(R.id.TvHjPhone).text.toString().trim()
        reqsBean.caller = reqs_caller

        val reqs_departureLoc = CrTaskBody.ReqsBean.DepartureLocBean()
        val reqs_departureLoc_address = CrTaskBody.ReqsBean.DepartureLocBean.AddressBean()
        // addA supplies the departure text, lat and log, where log is copied into longitude. The
        // !! throws if no departure result has been received yet.
        reqs_departureLoc_address.text = addA!!.address
        reqs_departureLoc.address = reqs_departureLoc_address
        reqs_departureLoc.latitude = addA!!.lat
        reqs_departureLoc.longitude = addA!!.log
        reqsBean.departureLoc = reqs_departureLoc

        val reqs_rescueLoc = CrTaskBody.ReqsBean.RescueLocBean()
        val reqs_rescueLoc_address = CrTaskBody.ReqsBean.RescueLocBean.AddressBean()
        // The rescue location mirrors the departure block but reads addB.
        reqs_rescueLoc_address.text = addB!!.address
        reqs_rescueLoc.address = reqs_rescueLoc_address
        reqs_rescueLoc.latitude = addB!!.lat
        reqs_rescueLoc.longitude = addB!!.log
        reqsBean.rescueLoc = reqs_rescueLoc

        // The staff list carries only the chosen driver's accountId, and the vehicle is sent as
        // selCar's id.
        val staffIds = ArrayList<String>()
        staffIds.add(driverPer!!.accountId)
        reqsBean.staffIds = staffIds
        reqsBean.vehicleId=selCar!!.id
        reqs.add(reqsBean)
        crTaskBody.reqs = reqs
        val bind = bind(dataLayer.commonDataSource.crTask(crTaskBody))

        // The response is handled by CurrentTaskFragmentTSubmitTaskClosure, not inline.
        bind.subscribe(CurrentTaskFragmentTSubmitTaskClosure())

    }

    /**
     * Set only by the car dialog's callback. Its no is displayed in TvCar_No and its id becomes
     * vehicleId.
     */
    var selCar: TasCarListBean.ContentBean.DataBean? = null

    private fun getCarList() {

        val bind = bind(dataLayer.commonDataSource.getTaskCarList())
        bind.subscribe(object : Observer<TasCarListBean> {
            override fun onSubscribe(d: Disposable) {


            }

            override fun onNext(bean: TasCarListBean) {
                // The dialog opens only when code is 0 and data is non-null and non-empty. For
                // example, code 0 with an empty list shows "暂无车辆列表" instead.
                if (bean.code == 0 && bean.content.data != null && bean.content.data.size > 0) {
                    val dat = bean.content.data
                    val selCarDialog =
                        SelCarDialog(activity, dat,
                            object : SelCarDialog.Iback {
                                // Stores the choice before writing its number into the form, so
                                // the field and selCar stay in step.
                                override fun back(it: TasCarListBean.ContentBean.DataBean) {
                                    selCar = it
                                    requireView().findViewById<EditText>(R.id.TvCar_No)
                                        .setText(selCar!!.no)
                                }
                            })
                    selCarDialog.show()

                } else {
                    ToastUtil.show("暂无车辆列表")
                }

            }

            override fun onError(e: Throwable) {


            }

            override fun onComplete() {

            }

        })

    }

    private fun getPerList() {
        val userInfo = AppAccountUtil.getUserInfo()
        // Uses the org of the first data entry in the stored user info. An empty data list throws
        // IndexOutOfBoundsException here.
        val orgid = userInfo.content.data[0].org.id.toString()
        bind(dataLayer.commonDataSource.getDriverList(orgid, "")).subscribe(CurrentTaskFragmentTGetPerListClosure(this))
    }

    /**
     * The departure address, filled by the 401 result.
     */
    var addA: AddressBean? = null//出发地
    /**
     * The destination address, filled by the 402 result.
     */
    var addB: AddressBean? = null//接诊地
    /**
     * The chosen driver. submitTask reads its accountId.
     */
    var driverPer: DriverListBean.ContentBean.DataBean? = null


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK results are applied. A cancelled address screen leaves the previous addA
        // or addB and its text unchanged. On success, data!! requires a returned intent whose
        // "dat" extra holds an AddressBean.
        if (resultCode == Activity.RESULT_OK) {

            when (requestCode) {
                401 -> {
                    //  地址回调
                    addA = data!!.getSerializableExtra("dat") as AddressBean?
                    requireView().findViewById<EditText>(R.id.TvStAdd).setText(addA!!.address)
                }
                402 -> {
                    addB = data!!.getSerializableExtra("dat") as AddressBean?
                    requireView().findViewById<EditText>(R.id.TvTargetAdd).setText(addB!!.address)
                }
            }
        }
    }

    companion object {

        /**
         * 功能说明： 静态的 初始方法
         * @return CurrentTaskFragmentT
         */
        fun newInstance(): CurrentTaskFragmentT {

            // The arguments bundle is empty, so the fragment carries no parameters.
            val args = Bundle()

            val fragment = CurrentTaskFragmentT()
            fragment.setArguments(args)
            return fragment
        }

        /**
         * 获取 日志的TAG
         */

        val TAG = CurrentTaskFragmentT::class.java.simpleName
    }


}
