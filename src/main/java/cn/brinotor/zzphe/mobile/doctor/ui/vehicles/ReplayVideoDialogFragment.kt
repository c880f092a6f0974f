/*
 * Lets the user pick a start time, end time and video channel for the current vehicle, then
 * fetches recorded video for that window and offers it in a VideoListDialog. The choices live in
 * the string fields startTime, endTime and channel, which the query button checks before calling
 * getData. Picking a new start clears the end choice, and the end picker refuses to open until a
 * start date exists. The player video_view_rep is set up in afterCreate, paused or reset in onStop
 * and onDestroyView, and released before the view goes away.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.vehicles

import android.app.Dialog
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.annotation.LayoutRes
import butterknife.OnClick
import cn.brinotor.zzphe.mobile.doctor.R
import cn.brinotor.zzphe.mobile.doctor.base.BaseFragment
import cn.brinotor.zzphe.mobile.doctor.bean.ReVideoListBean
import cn.brinotor.zzphe.mobile.doctor.config.Common
import cn.brinotor.zzphe.mobile.doctor.ui.view.ChannelDialog
import cn.brinotor.zzphe.mobile.doctor.ui.view.VideoListDialog
import cn.brinotor.zzphe.mobile.doctor.util.L
import cn.brinotor.zzphe.mobile.doctor.util.ToastUtil
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.lorsalix.apollo.core.annotations.Receive
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import com.shuyu.gsyvideoplayer.video.base.GSYVideoViewBridge
import com.tamsiree.rxkit.RxNetTool
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.fragment_re_video.*
import java.util.Calendar
import java.util.Date
import java.util.Objects

/**
 * Also serves as ChannelDialog's listener, so a chosen channel arrives through back(); the layout
 * id is a constructor parameter with a default, returned to BaseFragment by getLayoutId.
 */
class ReplayVideoDialogFragment(@LayoutRes private val layoutId: Int = R.layout.fragment_re_video) : BaseFragment(),
    ChannelDialog.MyListDialogListener {

    companion object {
        @JvmStatic
        fun newInstance(): ReplayVideoDialogFragment {
            // Arguments are an empty Bundle, so arguments is non-null but carries no values, and
            // the default layout is used.
            val args = Bundle()
            val fragment = ReplayVideoDialogFragment()
            fragment.arguments = args
            return fragment
        }

        val TAG: String = ReplayVideoDialogFragment::class.java.simpleName
    }

    override fun getLayoutId(): Int = layoutId

    /**
     * Null until afterCreate creates it.
     */
    var gsyVideoOptionBuilderOne: GSYVideoOptionBuilder? = null
    /**
     * Set by the start picker and not cleared by tv_reset, so the end picker can still open after
     * a reset even though startTime is empty again.
     */
    var stDat: Date? = null
    var endDat: Date? = null
    /**
     * Refreshed from L.getCarId() each time the query button is pressed.
     */
    var carNumber: String = ""
    /**
     * An empty string means "not chosen"; the query checks in onViewClicked test exactly this.
     */
    var startTime: String = ""
    var endTime: String = ""
    /**
     * Filled only through back() from ChannelDialog.
     */
    var channel: String = ""

    override fun afterCreate(savedInstanceState: Bundle?) {
        gsyVideoOptionBuilderOne = GSYVideoOptionBuilder()

        gsyVideoOptionBuilderOne!!.setPlayTag("1")
        // Hides the back button, seek bar and total-time label, so the player shows no position
        // controls.
        video_view_rep.backButton.visibility = View.GONE
        video_view_rep.findViewById<SeekBar>(R.id.progress).visibility = View.INVISIBLE
        video_view_rep.findViewById<TextView>(R.id.total).visibility = View.INVISIBLE
        video_view_rep.findViewById<RelativeLayout>(R.id.thumb).setBackgroundResource(R.color.wh_line)
        video_view_rep.fullscreenButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                //直接横屏
                video_view_rep.startWindowFullscreen(context, false, true)
            }
        })
    }

    /**
     * The error callback is put on the builder before build(videoView), because build applies the
     * builder's settings to the player; a callback added afterwards would not reach it.
     */
    fun initVideo(
        gsyVideoOption: GSYVideoOptionBuilder, videoView: StandardGSYVideoPlayer?,
        url: String, videoTitle: String
    ) {


        setPlayError(gsyVideoOption, videoView)

        gsyVideoOption
            .setIsTouchWiget(true)
            .setRotateViewAuto(false)
            .setLockLand(false)
            .setAutoFullWithSize(true)
            .setShowFullAnimation(false)
            .setNeedLockFull(true)
            .setUrl(url)
            .setCacheWithPlay(true)
            .setVideoTitle(videoTitle)
            .build(videoView)
        // Throws if videoView is null, and only after build has already run.
        videoView!!.backButton.visibility = View.GONE
        //设置全屏按键功能
        setFullscreenButtonClickListener(videoView)
    }

    /**
     * ButterKnife routes all five clickable views here; the branch is chosen by view id.
     */
    @OnClick(R.id.ll_start_time, R.id.ll_end_time, R.id.ll_chan, R.id.tv_con_ty, R.id.tv_reset)
    fun onViewClicked(view: View) {
        when (view.id) {
            R.id.ll_start_time -> {
                // The picker opens on the previous start date if there is one, otherwise on now.
                val selectedDate = Calendar.getInstance()
                if (stDat != null) {
                    selectedDate.setTime(stDat)
                }
                val startDate = Calendar.getInstance()
                val endDate = Calendar.getInstance()
                // Calendar months count from zero and set(y, m, d) keeps the current time of day,
                // so the lower bound is 1 January 2013 at today's clock time, and the upper bound
                // is now.
                startDate.set(2013, 0, 1)

                val pvTime = TimePickerBuilder(
                    activity,
                    OnTimeSelectListener { date, v ->

                        stDat = date
                        requireView().findViewById<TextView>(R.id.tv_start_time).text =
                            L.getMmDd(date)
                        startTime = L.getTime(date)
                        // A new start invalidates the end choice: endTime and its label are
                        // cleared, so the query fails until an end is picked again. endDat keeps
                        // its old value.
                        endTime = ""
                        requireView().findViewById<TextView>(R.id.tv_end_time)
                            .text = "结束时间"
                    })
                    .setTimeSelectChangeListener(ReplayVideoDialogFragmentOnViewClickedPvTimeClosure2)
                    .setType(booleanArrayOf(true, true, true, true, true, true))
                    .setDate(selectedDate)
                    .setRangDate(startDate, endDate)
                    .isDialog(true)
                    .build()
                // With isDialog(true) the picker has a dialog; its container is stretched to full
                // width and the window is pinned to the bottom with a slide animation.
                val mDialog: Dialog? = pvTime.getDialog()
                if (mDialog != null) {
                    val params = FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        Gravity.BOTTOM
                    )
                    params.leftMargin = 0
                    params.rightMargin = 0
                    val dialogContainerLayout: ViewGroup =
                        pvTime.getDialogContainerLayout()
                    dialogContainerLayout.layoutParams = params
                    val dialogWindow: Window? = mDialog.window
                    if (dialogWindow != null) {
                        dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim) //修改动画样式
                        dialogWindow.setGravity(Gravity.BOTTOM) //改成Bottom,底部显示
                    }
                }
                // The clicked view is passed to show.
                pvTime.show(view)
            }

            R.id.ll_chan -> {
                // The dialog reports its result through back() on this fragment.
                ChannelDialog(requireContext(),this).show()
            }

            R.id.ll_end_time -> {
                // The end picker's range is built from stDat, so it cannot open without a start.
                if (stDat == null) {
                    ToastUtil.show("请先选择开始时间")

                    return
                }


                val startDate = Calendar.getInstance()
                val endDate = Calendar.getInstance()
                // Both range ends and the initial selection come from stDat, so the picker opens
                // on the start instant.
                startDate.setTime(stDat)
                endDate.setTime(stDat)

                val selectedDate = Calendar.getInstance()
                selectedDate.setTime(stDat)

                val pvTime = TimePickerBuilder(
                    activity,
                    OnTimeSelectListener { date, v ->

                        endDat = date
                        requireView().findViewById<TextView>(R.id.tv_end_time).text =
                            L.getMmDd(date)
                        endTime = L.getTime(date)
                    })
                    .setTimeSelectChangeListener(ReplayVideoDialogFragmentOnViewClickedPvTimeClosure4)
                    .setType(booleanArrayOf(true, true, true, true, true, true))
                    .setDate(selectedDate)
                    .setRangDate(startDate, endDate)
                    .isDialog(true)
                    .build()
                val mDialog: Dialog? = pvTime.getDialog()
                if (mDialog != null) {
                    val params = FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        Gravity.BOTTOM
                    )
                    params.leftMargin = 0;
                    params.rightMargin = 0;
                    val dialogContainerLayout: ViewGroup =
                        pvTime.getDialogContainerLayout()
                    dialogContainerLayout.setLayoutParams(params);
                    val dialogWindow: Window? = mDialog.window;
                    if (dialogWindow != null) {
                        dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim); //修改动画样式
                        dialogWindow.setGravity(Gravity.BOTTOM); //改成Bottom,底部显示
                    }
                }

                pvTime.show(view)
            }
            R.id.tv_con_ty -> {
                // Checks run in the order vehicle, start, end, channel; the first empty value
                // shows its toast and stops, so only one message appears per press.
                carNumber = L.getCarId()
                if (TextUtils.isEmpty(carNumber)) {
                    ToastUtil.show("请选择车辆")
                    return
                }
                if (TextUtils.isEmpty(startTime)) {
                    ToastUtil.show("请选择开始时间")

                    return
                }
                if (TextUtils.isEmpty(endTime)) {
                    ToastUtil.show("请选择结束时间")
                    return
                }
                if (TextUtils.isEmpty(channel)) {
                    ToastUtil.show("请选择视频通道")
                    return
                }
                getData()
            }
            R.id.tv_reset -> {
                // Only the strings and labels are cleared; stDat and endDat keep their values.
                startTime = ""
                endTime = ""
                channel = ""
                requireView().findViewById<TextView>(R.id.tv_start_time).text = "开始时间"
                requireView().findViewById<TextView>(R.id.tv_end_time).text = "结束时间"
                requireView().findViewById<TextView>(R.id.ll_chan_text).text = "视频通道"
            }


        }
    }

    fun getData() {

        // Any current playback is reset before the new list is requested.
        video_view_rep!!.onVideoReset()

        // The request is wrapped by BaseFragment.bind; the !! on dataLayer and commonDataSource
        // throw if either is null.
        bind(dataLayer!!.commonDataSource!!.GetReVideoList(carNumber, startTime, endTime))
            .subscribe(object : Observer<ReVideoListBean> {
                override fun onSubscribe(d: Disposable) {
                    // The loading indicator is shown on subscribe and hidden in onNext, onComplete
                    // and onError, so it is dismissed on every path.
                    showLoad()
                }

                override fun onNext(trajectoryResult: ReVideoListBean) {
                    disLoad()
                    if (Common.SUCCESS == trajectoryResult.code) {
                        // A list is offered only when data is non-empty and its first entry has at
                        // least one file; later entries are not checked.
                        if (trajectoryResult.content.data != null && trajectoryResult.content.data.size > 0 && trajectoryResult.content.data[0].listFileXmlModel.size > 0) {
                            val myListDialog =
                                VideoListDialog(
                                    activity,
                                    "选择时间段",
                                    trajectoryResult,
                                    myListDialogListenerBack
                                )

                            myListDialog.show()

                        } else {
                            ToastUtil.show("该时间段内暂无视频回放")
                        }

                    } else {
                        // A non-success code shows the server's msg.
                        ToastUtil.show(trajectoryResult.msg.toString())
                    }

                }

                override fun onComplete() {
                    disLoad()
                }

                override fun onError(e: Throwable) {
                    // Errors only hide the loading indicator; no message is shown.
                    disLoad()
                }

            })
    }

    /**
     * Built once with this fragment and handed to every VideoListDialog created in getData.
     */
    var myListDialogListenerBack: VideoListDialog.MyListDialogListener =
        ReplayVideoDialogFragmentMyListDialogListenerBackClosure(this)

    private fun setFullscreenButtonClickListener(videoView: StandardGSYVideoPlayer?) {
    }

    /**
     * 播放错误监听
     */
    private fun setPlayError(
        gsyVideoOptionBuilde: GSYVideoOptionBuilder,
        videoView: StandardGSYVideoPlayer?
    ) {
        // Each playback error triggers a new startPlayLogic while the network is available, so
        // errors keep retrying as long as it stays up; without a network a toast is shown instead.
        gsyVideoOptionBuilde
            .setVideoAllCallBack(object : GSYSampleCallBack() {


                override fun onPlayError(url: String?, vararg objects: Any?) {
                    super.onPlayError(url, *objects)
                    // requireNonNull throws if the fragment has no activity.
                    val isAvailable = RxNetTool.isAvailable(Objects.requireNonNull(activity))
                    if (isAvailable) videoView!!.startPlayLogic()
                    else
                        ToastUtil.show(getString(R.string.network_unavailable))
                }
            })
    }

    /**
     * 开启播放
     */
    fun allStartPlay() {

        // Starts playback only when the manager reports it is not already playing, so calling this
        // twice does not restart the video.
        val gsyVideoManager: GSYVideoViewBridge = video_view_rep!!.getGSYVideoManager()
        if (!gsyVideoManager.isPlaying) {
            video_view_rep!!.startPlayLogic()
        }
    }

    /**
     * 关闭播放
     */
    private fun allPause() {

        // A playing video is paused; anything else is reset to its initial state.
        val gsyVideoManager: GSYVideoViewBridge =
            video_view_rep.getGSYVideoManager()
        if (gsyVideoManager.isPlaying) {
            video_view_rep!!.onVideoPause()
        } else {
            video_view_rep!!.onVideoReset()
        }
    }

    /**
     * 停止播放
     */
    @Receive("video_stop_play")
    fun stVideo() {

        val gsyVideoManager: GSYVideoViewBridge =
            video_view_rep.getGSYVideoManager()
        if (gsyVideoManager.isPlaying) {
            video_view_rep!!.onVideoPause()
        } else {
            video_view_rep!!.onVideoReset()
        }
    }

    override fun onDestroyView() {
        // The player is paused or reset before release, and both happen before the superclass
        // tears the view down.
        allPause()
        video_view_rep.release()
        super.onDestroyView()
    }

    override fun onStop() {
        allPause()
        super.onStop()
    }

    /**
     * Stores the channel chosen in ChannelDialog, which satisfies the query's channel check, and
     * shows it in place of the placeholder label.
     */
    override fun back(name: String) {
        channel = name
        requireView().findViewById<TextView>(R.id.ll_chan_text).text = channel
    }


}
