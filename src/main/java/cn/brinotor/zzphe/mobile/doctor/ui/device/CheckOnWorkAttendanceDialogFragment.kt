/*
 * A full-screen attendance dialog that shows the signed-in user's details, a live clock and
 * today's punch-in/punch-out record, and lets the user punch with the phone's current location.
 * afterCreate fills the header from the stored user info, starts the clock, loads today's record
 * and loads the avatar. The result of initData's query is stored in punchStatus, and initView
 * reads it to decide which sections and title to show, so initView runs only after that query
 * finishes. A punch tap checks the location, submits it, and on success calls initData again so
 * the screen reflects the new record.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.device

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import butterknife.OnClick

import cn.brinotor.zzphe.mobile.doctor.R
import cn.brinotor.zzphe.mobile.doctor.base.BaseFullScreenDialogFragment
import cn.brinotor.zzphe.mobile.doctor.bean.UserInfoBean
import cn.brinotor.zzphe.mobile.doctor.bean.response.AttendancePunchCardResult
import cn.brinotor.zzphe.mobile.doctor.bean.response.TodaySAttendanceInformationResult
import cn.brinotor.zzphe.mobile.doctor.config.Common
import cn.brinotor.zzphe.mobile.doctor.ui.view.SimpleToolBar
import cn.brinotor.zzphe.mobile.doctor.util.AppAccountUtil
import cn.brinotor.zzphe.mobile.doctor.util.AppContext
import cn.brinotor.zzphe.mobile.doctor.util.L
import cn.brinotor.zzphe.mobile.doctor.util.SpUtil
import cn.brinotor.zzphe.mobile.doctor.util.ToastUtil

import com.afollestad.materialdialogs.MaterialDialog
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.google.gson.Gson
import com.lorsalix.apollo.core.Apollo
import com.tamsiree.rxkit.RxTimeTool

import config.FlavorConfig

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.concurrent.TimeUnit

import kotlin.jvm.JvmStatic

/**
 * The constructor parameters all have defaults, and newInstance relies on them, so the three
 * getters below return the attendance layout, a white status bar and immersion enabled.
 */
class CheckOnWorkAttendanceDialogFragment(private val layoutId: Int = R.layout.fragment_dialog_check_on_work_attendance, private val statusBarColor: Int = R.color.bb_white, private val isImmersionBarEnabled: Boolean = true) :
    BaseFullScreenDialogFragment() {

    companion object {
        val TAG: String = CheckOnWorkAttendanceDialogFragment::class.java.simpleName

        @JvmStatic
        fun newInstance(): CheckOnWorkAttendanceDialogFragment {
            val args = Bundle()
            val fragment = CheckOnWorkAttendanceDialogFragment().apply { arguments = args }
            return fragment
        }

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
        // Uses view!!, so this works only after the fragment's view has been created.
        return view!!.findViewById(R.id.toolbar)
    }

    //0 未打卡   1 上班打卡  2 下班打卡
    private var punchStatus: Int = 0

    /**
     * Holds the clock's interval subscription so that onDestroyView can stop the per-second
     * updates.
     */
    private var subscription: Disposable? = null

    /**
     * Created on first use because requireActivity needs an attached fragment. Because it is
     * cancelable, the user can dismiss it before a request finishes.
     */
    private val progress by lazy {
        MaterialDialog(requireActivity()).cancelable(true).message(R.string.one_moment_please)
    }

    override fun afterCreate(savedInstanceState: Bundle?) {
        initToolbar()
        // Name, organisation and department all come from the first element of the stored user's
        // data list. The !! chain throws if the stored JSON, its content or that list is missing,
        // or if the list is empty.
        val userBean = Gson().fromJson<UserInfoBean>(
            SpUtil.getString("user_info", ""),
            UserInfoBean::class.java
        )
        val tvName = view!!.findViewById<TextView>(R.id.tv_name)
        tvName.text=userBean!!.content!!.data!![0].name
        val  orgName = userBean.content!!.data!![0].org.orgName
        val  department= userBean.content!!.data!![0].department.name
        // Three cases: with organisation "A" and department "B" the text is "A--B"; with "A" and
        // no department it is "A-- 暂无部门"; with no organisation it is the fixed "暂无机构 -- 暂无部门"
        // whatever the department is.
        when {
            !TextUtils.isEmpty(orgName) -> {
                if (!TextUtils.isEmpty(department)) {
                    val tvAddress = view!!.findViewById<TextView>(R.id.tv_address)
                    tvAddress.text=orgName+"--"+department
                } else {
                    val tvAddress = view!!.findViewById<TextView>(R.id.tv_address)
                    tvAddress.text=orgName+"-- 暂无部门"

            }}
            else -> {
                val tvAddress = view!!.findViewById<TextView>(R.id.tv_address)
                tvAddress.text="暂无机构 -- 暂无部门"
            }
        }

        val address =
            AppContext.get().getLocation().address
        // An empty address here only warns the user. The punch itself is blocked later, in
        // onViewClicked and attendancePunchCard.
        if (TextUtils.isEmpty(address)) {
            ToastUtil.show("未获取到手机当前位置信息,打卡可能失败!")
        } else {
            Log.d("考勤地址", address)
        }
        //轮询时间
        initTime()
        initData()
        getUserHead()
    }


    /**
     * 用户头像
     */
    private fun getUserHead() {
        var IMAGE_URL_HEAD: String =
            (FlavorConfig.BASE_URL
                    + "zzphe-service-mgt-user/users/{id}/image"
                    + "?access_token="
                    + SpUtil.getString(
                "app_token"
            ))
        val userInfo = AppAccountUtil.getUserInfo()
            .content!!
            .data!![0]
        val replace = userInfo.id.toString()
            .toString()
        // The {id} placeholder is replaced with the user's id after the token is appended, for
        // example id 42 gives ".../users/42/image?access_token=<token>".
        IMAGE_URL_HEAD = IMAGE_URL_HEAD.replace("{id}", replace)
        // Memory and disk caching are both skipped, so the avatar is fetched again each time the
        // dialog opens. The error image shows if loading fails, and the result is cropped to a
        // circle.
        Glide.with(requireActivity()).load(IMAGE_URL_HEAD)
            .error(R.mipmap.icon_per_head_home)
            .skipMemoryCache(true)
            .diskCacheStrategy(
            DiskCacheStrategy.NONE
        ).apply(RequestOptions.bitmapTransform(CircleCrop())).into(view!!.findViewById<ImageView>(R.id.ue_head))
        L.e("个人中心》》》", IMAGE_URL_HEAD)
    }

    private fun initData() {
        progress.show()
        val commonDataSource = dataLayer!!.commonDataSource!!
        val queryTodaySAttendanceInformation =
            commonDataSource.queryTodaySAttendanceInformation()

        // punchStatus is derived from the first record only: a non-empty start time or start
        // address sets it to 1, and a non-empty end address or end time then sets it to 2. A
        // record with startWorkTime "08:30" and an empty endWorkTime ends at 1; with both filled
        // it ends at 2.
        bind(queryTodaySAttendanceInformation).subscribe(object : Observer<TodaySAttendanceInformationResult?> {

                override fun onSubscribe(d: Disposable) {}
                override fun onNext(todaySAttendanceInformationResult: TodaySAttendanceInformationResult) {
                    if (Common.SUCCESS == todaySAttendanceInformationResult.code) {
                        // When the code is a success but content is null, punchStatus keeps
                        // whatever value it had before.
                        if (todaySAttendanceInformationResult.content != null) {
                            val data = todaySAttendanceInformationResult.content!!.data
                            if (data != null && data.size > 0) {
                                val signInAddress =
                                    data[0].startAddress
                                val signInTime =
                                    data[0].startWorkTime
                                if (signInTime != null && !TextUtils.isEmpty(signInTime)
                                ) {
                                    punchStatus = 1
                                    val tvPunchTime = view!!.findViewById<TextView>(R.id.tv_punch_time)
                                    tvPunchTime.text = signInTime
                                }
                                if (signInAddress != null && !TextUtils.isEmpty(signInAddress)) {
                                    punchStatus = 1
                                    val tvWorkPunchAddress =
                                        view!!.findViewById<TextView>(R.id.tv_work_punch_address)
                                    tvWorkPunchAddress.text = signInAddress
                                }
                                val signOutAddress =
                                    data[0].endAddress
                                val signOutTime =
                                    data[0].endWorkTime
                                if (signOutAddress != null && !TextUtils.isEmpty(signOutAddress)) {
                                    punchStatus = 2
                                    val tvOffWorkPunchAddress =
                                        view!!.findViewById<TextView>(R.id.tv_off_work_punch_address)
                                    tvOffWorkPunchAddress.text = signOutAddress
                                }
                                if (signOutTime != null && !TextUtils.isEmpty(signOutTime)) {
                                    punchStatus = 2
                                    val tvTimeToWorkAfterWork =
                                        view!!.findViewById<TextView>(R.id.tv_time_to_work_after_work)
                                    tvTimeToWorkAfterWork.text = signOutTime
                                }
                            } else {
                                punchStatus = 0
                            }
                        }
                    } else {
                        punchStatus = 0
                        ToastUtil.show(todaySAttendanceInformationResult.msg)
                    }
                }

                // initView still runs on failure, using whatever punchStatus currently holds.
                override fun onError(e: Throwable) {
                    progress.dismiss()
                    ToastUtil.showNoNetwork()
                    initView()
                }

                // onComplete follows onNext, so initView sees the status that onNext just set.
                override fun onComplete() {
                    progress.dismiss()
                    initView()
                }
            })
    }

    private fun initTime() {
        // The first tick fires immediately and the rest follow every second. Each tick is handled
        // on the main thread and writes the current HH:mm:ss into tv_time.
        subscription = Observable.interval(0, 1, TimeUnit.SECONDS)
            .map(Function<Long, Long> { aLong ->
                try {
                    val df = SimpleDateFormat("HH:mm:ss")
                    df.format(System.currentTimeMillis() + 1000)
                } catch (e: ParseException) {
                    e.printStackTrace()
                }
                aLong
            })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                Log.d("时间", RxTimeTool.getCurrentDateTime("HH:mm:ss"))
                val tvTime = view!!.findViewById<TextView>(R.id.tv_time)
                tvTime.text=RxTimeTool.getCurrentDateTime("HH:mm:ss")
            }
    }

    /**
     * 0 hides both record sections and titles the button "上班打卡". 1 shows the on-work section,
     * keeps the after-work section hidden and titles the button "下班打卡". 2 shows both sections and
     * titles it "重置打卡". Any other value leaves the layout unchanged. INVISIBLE keeps the hidden
     * sections' space in the layout.
     */
    private fun initView() { //0 未打卡   1 上班打卡  2 下班打卡
        when (punchStatus) {
            0 -> {
                val llPunchCard = view!!.findViewById<LinearLayout>(R.id.ll_punch_card)
                llPunchCard.visibility = View.INVISIBLE
                val linearLayout2 = view!!.findViewById<LinearLayout>(R.id.ll_punch_after_work)
                linearLayout2.visibility = View.INVISIBLE
                val tvPunchTitle = view!!.findViewById<TextView>(R.id.tv_punch_title)
                tvPunchTitle.text = "上班打卡"
            }
            1 -> {
                val llPunchCard1 = view!!.findViewById<LinearLayout>(R.id.ll_punch_card)
                llPunchCard1.visibility = View.VISIBLE
                val linearLayout3 = view!!.findViewById<LinearLayout>(R.id.ll_punch_after_work)
                linearLayout3.visibility = View.INVISIBLE
                val tvPunchTitle1 = view!!.findViewById<TextView>(R.id.tv_punch_title)
                tvPunchTitle1.text = "下班打卡"
            }
            2 -> {
                val linearLayout = view!!.findViewById<LinearLayout>(R.id.ll_punch_card)
                linearLayout.visibility = View.VISIBLE
                val llPunchCard2 = view!!.findViewById<LinearLayout>(R.id.ll_punch_after_work)
                llPunchCard2.visibility = View.VISIBLE
                val tvPunchTitle2 = view!!.findViewById<TextView>(R.id.tv_punch_title)
                tvPunchTitle2.text = "重置打卡"
            }
        }
    }

    private fun initToolbar() {

        view!!.findViewById<SimpleToolBar>(R.id.toolbar).backMode(this, "考勤")
    }

    /**
     * Only iv_punch is bound here. If no address is available, the punch is refused before any
     * request is made.
     */
    @OnClick(R.id.iv_punch)
    fun onViewClicked(view: View) {
        when (view.id) {
            R.id.iv_punch -> {
                val address =
                    AppContext.get().getLocation().address
                if (TextUtils.isEmpty(address)) {
                    ToastUtil.show("未获取到手机当前位置信息,无法进行考勤打卡!")
                } else {
                    attendancePunchCard()
                }
            }
            else -> {
            }
        }
    }

    /**
     * Re-reads the location at submit time and sends the address with the latitude and longitude
     * as strings. Each early return dismisses the progress dialog that was shown just before.
     */
    private fun attendancePunchCard() {
        progress.show()
        val target =
            AppContext.get().getLocation().address
        val latitude =
            AppContext.get().getLocation().latitude.toString() + ""
        val longitude =
            AppContext.get().getLocation().longitude.toString() + ""
        if (TextUtils.isEmpty(target)) {
            ToastUtil.show("无法获取到位置信息,请开启您手机的GPS定位权限.")
            progress.dismiss()
            return
        }
        // A coordinate of exactly 0.0 becomes the string "0.0" and is treated as a missing fix;
        // for example, latitude 0.0 aborts with the GPS toast.
        if ("0.0" == latitude) {
            ToastUtil.show("无法获取到位置信息,请开启您手机的GPS定位权限.")
            progress.dismiss()
            return
        }
        if ("0.0" == longitude) {
            ToastUtil.show("无法获取到位置信息,请开启您手机的GPS定位权限.")
            progress.dismiss()
            return
        }
        val commonDataSource = dataLayer!!.commonDataSource!!
        val cttendancePunchCardFlowable =
            commonDataSource.attendancePunchCard(target, latitude, longitude)
        bind(cttendancePunchCardFlowable)
            .subscribe(object : Observer<AttendancePunchCardResult?> {
                override fun onSubscribe(d: Disposable) {}
                // The response body is ignored. Success is judged only by the stream completing,
                // and the displayed state then comes from the initData reload.
                override fun onNext(cttendancePunchCardResult: AttendancePunchCardResult) {}
                // On failure the screen is not reloaded, so the previous punchStatus and layout
                // stay as they were.
                override fun onError(e: Throwable) {
                    progress.dismiss()
                    ToastUtil.showNoNetwork()
                }

                // initData shows the progress dialog again and re-queries today's record, which
                // recomputes punchStatus and refreshes the sections.
                override fun onComplete() {
                    progress.dismiss()
                    initData()
                }
            })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the clock together with the view, so that no tick looks up tv_time after the view
        // is gone.
        if (subscription != null&&!subscription?.isDisposed()!!) {
            subscription?.dispose()
        }
    }

    override fun onDestroy() {
        // Posts the "refresh_attendance_status" event through Apollo when the dialog is destroyed,
        // so that subscribers elsewhere can reload the attendance state.
        Apollo.emit("refresh_attendance_status")
        super.onDestroy()
    }

}
