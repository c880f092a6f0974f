/*
 * Lets the user pick an organisation, a device or individual unit under it, and a start and end
 * time, then lists recorded clips and plays a chosen MP4 stream in the embedded player. Address
 * and device taps start network calls whose results open list dialogs, while time taps open
 * pickers. Each dialog listener and picker stores one selection and calls ckMapData, which
 * proceeds only once organisation, device, start and end are all set. The vehicle and unit lists
 * are fetched together and merged by dataMixed after both carSta and unitsSta are true. Stopping,
 * destroying the view or the video_stop_play event pauses or resets the player.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.replay

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout

import butterknife.OnClick

import cn.brinotor.zzphe.mobile.doctor.R
import cn.brinotor.zzphe.mobile.doctor.base.BaseFragment
import cn.brinotor.zzphe.mobile.doctor.bean.DbVideoListBean
import cn.brinotor.zzphe.mobile.doctor.bean.OrgListBean
import cn.brinotor.zzphe.mobile.doctor.bean.UnitsBean
import cn.brinotor.zzphe.mobile.doctor.bean.VideoPathBean
import cn.brinotor.zzphe.mobile.doctor.bean.response.OrgCarResult
import cn.brinotor.zzphe.mobile.doctor.config.Common
import cn.brinotor.zzphe.mobile.doctor.ui.view.MyListDialog
import cn.brinotor.zzphe.mobile.doctor.ui.view.MyListDialogMix
import cn.brinotor.zzphe.mobile.doctor.ui.view.VideoDbListDialog
import cn.brinotor.zzphe.mobile.doctor.ui.view.VideoListDialog
import cn.brinotor.zzphe.mobile.doctor.util.L
import cn.brinotor.zzphe.mobile.doctor.util.SpUtil
import cn.brinotor.zzphe.mobile.doctor.util.ToastUtil

import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.lorsalix.apollo.core.annotations.Receive
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import com.tamsiree.rxkit.RxNetTool

import config.FlavorConfig

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import kotlinx.android.synthetic.main.fragment_re_video.*

import java.util.Calendar
import java.util.Date
import java.util.Objects

/**
 * Fragment whose layout defaults to fragment_re_video and is returned by getLayoutId; the
 * synthetic view references such as video_view_rep come from that layout, so another layoutId must
 * contain the same view ids.
 */
class ReplayVideoFragment constructor(private  val layoutId: Int= R.layout.fragment_re_video): BaseFragment() {

    /**
     * Option builder shared by every clip played in video_view_rep; it is created in afterCreate,
     * and the clip listener force-unwraps it, so it must not be used before that.
     */
    var gsyVideoOptionBuilderOne: GSYVideoOptionBuilder? = null

    override fun getLayoutId() = layoutId

    /**
     * Prepares the player before any clip is chosen: the builder gets play tag "1", the player's
     * back and fullscreen buttons are hidden, and the thumbnail area gets the wh_line colour as
     * background.
     */
    override fun afterCreate(savedInstanceState: Bundle?) {
        gsyVideoOptionBuilderOne = GSYVideoOptionBuilder()
        gsyVideoOptionBuilderOne!!.setPlayTag("1")
        video_view_rep.backButton.visibility = View.GONE
        video_view_rep.fullscreenButton.visibility = View.GONE
        video_view_rep.findViewById<RelativeLayout>(R.id.thumb).setBackgroundResource(R.color.wh_line)

    }

    /**
     * Installs a callback that calls startPlayLogic again after a playback error when the network
     * is reachable, and otherwise only shows the network-unavailable toast. requireNonNull throws
     * if the fragment has no activity when the error arrives.
     */
    private fun setPlayError(gsyVideoOptionBuilde: GSYVideoOptionBuilder,videoView: StandardGSYVideoPlayer?) {
        gsyVideoOptionBuilde.setVideoAllCallBack(object : GSYSampleCallBack() {
            override fun onPlayError(url: String?, vararg objects: Any?) {
                super.onPlayError(url, *objects)
                if (RxNetTool.isAvailable(Objects.requireNonNull(activity))) {
                    videoView!!.startPlayLogic()
                } else {
                    ToastUtil.show(getString(R.string.network_unavailable))
                }
            }
        })
    }

    /**
     * Sets the error callback first so it is among the options that build attaches to videoView.
     * Touch gestures are on, automatic rotation is off, and the URL is cached while playing; the
     * back button is hidden again after build.
     */
    private fun initVideo(gsyVideoOption: GSYVideoOptionBuilder, videoView: StandardGSYVideoPlayer?, url: String, videoTitle: String) {
        setPlayError(gsyVideoOption,videoView)
        gsyVideoOption.setIsTouchWiget(true)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setAutoFullWithSize(true)
                .setShowFullAnimation(false)
                .setNeedLockFull(true)
                .setUrl(url)
                .setCacheWithPlay(true)
                .setVideoTitle(videoTitle).build(videoView)
        videoView!!.backButton.visibility = View.GONE
        setFullscreenButtonClickListener(videoView)
    }


    private fun setFullscreenButtonClickListener(videoView: StandardGSYVideoPlayer) {
    }
    /**
     * Each is set when the vehicle or the unit request has answered; dataMixed waits for both, and
     * a tap on the device row clears them before issuing the two requests.
     */
    private var carSta = false
    private var unitsSta = false

    /**
     * Latest unit and vehicle results for the chosen organisation, kept only when their list is
     * non-empty; null means that source adds no rows to the merged list.
     */
    private var mUnitsBean: UnitsBean? = null
    private var mOrgCarResult: OrgCarResult? = null

    /**
     * Organisation code picked in MyListDialog; the device row refuses to open until it is set,
     * and picking a new one clears devId.
     */
    var addresId: String? = null

    /**
     * Current selection read by ckMapData: devId is a unit's deviceSn or a vehicle number,
     * startTime and endTime are the L.getTime strings sent to the clip request, the Data fields
     * hold the same instants in epoch milliseconds, and stDat and endDat are the picked dates used
     * to seed the pickers.
     */
    var devId: String? = null
    var startTime: String? = null
    var endTime: String? = null
    var startTimeData: Long = 0
    var endTimeData: Long = 0
    var stDat: Date? = null
    var endDat: Date? = null

    /**
     * Starts the player only when the shared manager reports it is not playing, so a second call
     * does not restart the clip.
     */
    internal fun allStartPlay() {
        if (!video_view_rep.gsyVideoManager.isPlaying) {
            video_view_rep.startPlayLogic()
        }
    }

    /**
     * Pauses a playing clip and resets the player otherwise; called from onStop and onDestroyView.
     */
    private fun allPause() {
        if (video_view_rep.gsyVideoManager.isPlaying) {
            video_view_rep.onVideoPause()
        } else {
            video_view_rep.onVideoReset()
        }
    }


    /**
     * Runs when a "video_stop_play" event is delivered through the Receive annotation and behaves
     * exactly like allPause.
     */
    @Receive(value = ["video_stop_play"])
    fun stVideo() {
        if (video_view_rep.gsyVideoManager.isPlaying) {
            video_view_rep.onVideoPause()
        } else {
            video_view_rep.onVideoReset()
        }
    }


    /**
     * Pauses before release, and both run before super so video_view_rep is still reachable.
     */
    override fun onDestroyView() {
        allPause()
        video_view_rep.release()
        super.onDestroyView()
    }


    override fun onStop() {
        allPause()
        super.onStop()
    }

    /**
     * Reached from ckMapData for any device type other than "Units"; it records the device as
     * carNo.
     */
    fun setData(address: String, dev: String, startTime: Long, endTime: Long) {
        carNo = dev
        val stT = startTime.toString().substring(0, startTime.toString().length - 3)
        val edT = endTime.toString().substring(0, endTime.toString().length - 3)
    }

    /**
     * Handles the four selector rows bound by ButterKnife; each branch either opens a dialog,
     * fires requests or returns with a prompt.
     */
    @OnClick(R.id.ll_address_map, R.id.ll_carno_map, R.id.ll_start_time, R.id.ll_end_time)
    fun onViewClicked(view: View) {
        when (view.id) {
            R.id.ll_address_map -> getOrgAddress()
            R.id.ll_carno_map -> {
                if (addresId == null) {
                    ToastUtil.show("请先选择单位")
                    return
                }
                // Clears both completion flags and cached results before firing the two requests
                // in parallel; dataMixed then waits for both answers whatever order they arrive
                // in.
                carSta = false
                unitsSta = false
                mUnitsBean = null
                mOrgCarResult = null
                getOrgCar()
                getUnits()
            }
            R.id.ll_start_time -> {
                // The start picker shows year through second, opens at the last chosen start if
                // any, and allows dates from 1 January 2013 (month 0 is January in Calendar) up to
                // the moment the picker is built.
                val selectedDate = Calendar.getInstance()
                if (stDat != null)
                    selectedDate.time = stDat
                val startDate = Calendar.getInstance()
                val endDate = Calendar.getInstance()
                startDate.set(2013, 0, 1)
                val pvTime = TimePickerBuilder(activity, OnTimeSelectListener { date, _ ->
                    stDat = date
                    startTimeData = date.time
                    tv_start_time.text = L.getTime(date)
                    startTime = L.getTime(date)
                    // Choosing a new start discards the end, so ckMapData cannot run with an end
                    // chosen against an older start; the end label returns to its placeholder.
                    endTime = null
                    tv_end_time.text = "结束"
                    ckMapData()

                }) //年月日时分秒 的显示与否，不设置则默认全部显示
                        .setTimeSelectChangeListener(OnViewClickedPvTime2()).setType(booleanArrayOf(true, true, true, true, true, true)).setDate(selectedDate)
                        .setRangDate(startDate, endDate)
                        .isDialog(true) //默认设置false ，内部实现将DecorView 作为它的父控件。
                        .build()

                val mDialog = pvTime.dialog
                // The picker content is stretched to full width with zero side margins and
                // anchored to the bottom; the window settings apply only when the dialog has a
                // window.
                if (mDialog != null) {

                    val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            Gravity.BOTTOM)

                    params.leftMargin = 0
                    params.rightMargin = 0
                    pvTime.dialogContainerLayout.layoutParams = params

                    val dialogWindow = mDialog.window
                    if (dialogWindow != null) {
                        dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim)//修改动画样式
                        dialogWindow.setGravity(Gravity.BOTTOM)//改成Bottom,底部显示
                    }
                }
                pvTime.show(view)
            }
            R.id.ll_end_time -> {
                // The end picker needs a start, since its bounds come from stDat.
                if (stDat == null) {
                    ToastUtil.show("请先选择开始时间")
                    return
                }
                // The lower bound, upper bound and initial selection of the end picker are all
                // taken from the chosen start date.
                val startDate = Calendar.getInstance()
                startDate.setTime(stDat)
                val endDate = Calendar.getInstance()
                endDate.setTime(stDat)
                val selectedDate = Calendar.getInstance()
                selectedDate.setTime(stDat)
                val pvTime4 = TimePickerBuilder(activity, OnTimeSelectListener { date, _ ->
                    endDat = date
                    endTimeData = date.time
                    tv_end_time.text = L.getTime(date)
                    endTime = L.getTime(date)
                    ckMapData()

                })
                        //年月日时分秒 的显示与否，不设置则默认全部显示
                        .setTimeSelectChangeListener(OnViewClickedPvTime4()).setType(booleanArrayOf(true, true, true, true, true, true)).setDate(selectedDate)
                        .setRangDate(startDate, endDate)
                        .isDialog(true) //默认设置false ，内部实现将DecorView 作为它的父控件。
                        .build()
                val mDialog4 = pvTime4.dialog
                if (mDialog4 != null) {

                    val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            Gravity.BOTTOM)

                    params.leftMargin = 0
                    params.rightMargin = 0
                    pvTime4.dialogContainerLayout.layoutParams = params

                    val dialogWindow = mDialog4.window
                    if (dialogWindow != null) {
                        dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim)//修改动画样式
                        dialogWindow.setGravity(Gravity.BOTTOM)//改成Bottom,底部显示
                    }
                }
                pvTime4.show(view)
            }
        }
    }

    /**
     * Listeners for live wheel changes on the start and end pickers; they take no action, so only
     * the confirm callbacks change state.
     */
    private inner class OnViewClickedPvTime2 : OnTimeSelectChangeListener {
        override fun onTimeSelectChanged(date: Date) {
        }
    }

    private inner class OnViewClickedPvTime4 : OnTimeSelectChangeListener {
        override fun onTimeSelectChanged(date: Date) {
        }
    }


    /**
     * Device kind from the merged list, either "Units" or "Car"; ckMapData uses it to choose
     * between the clip list request and setData, and it stays "Car" until a device is picked.
     */
    private var caType = "Car"

    var myListDialogListenerBack: VideoListDialog.MyListDialogListener = object : VideoListDialog.MyListDialogListener {
        override fun back(name: String?, code: String?) {
        }
    }

    /**
     * Organisation picked: stores its code and drops the device, so ckMapData returns early until
     * a device under the new organisation is picked.
     */
    var myListDialogListener: MyListDialog.MyListDialogListener = object : MyListDialog.MyListDialogListener {
        override fun back(name: String?, code: String?) {
            addresId = code
            devId = null
            ckMapData()

        }
    }

    /**
     * Device picked from the merged list: key is the deviceSn or vehicle number and type the
     * matching kind.
     */
    var myListDialogListener2: MyListDialogMix.MyListDialogListener = object : MyListDialogMix.MyListDialogListener {
        override fun back(type:String,name: String?, key: String?) {
            devId = key
            caType = type
            ckMapData()

        }
    }


    /**
     * Clip picked from the recording list: name is used as the file id and code as its format. For
     * "mp4" the player is shown, a stream URL is built from BASE_URL with isStream=true and the
     * app_token stored in SpUtil, the shared builder is rebuilt and playback starts. Any other
     * format hides the player.
     */
    var myListDialogListenerBack2: VideoDbListDialog.MyListDialogListener = object : VideoDbListDialog.MyListDialogListener {

        override fun back(name: String?, code: String?) {
            if (code == "mp4") {
                video_view_rep.visibility = View.VISIBLE
                val s = FlavorConfig.BASE_URL + "cdamb-service-dfs/record/downloadFile.json?" +
                        "id=$name&isStream=true&access_token=${SpUtil.getString("app_token")}"
                initVideo(gsyVideoOptionBuilderOne!!, video_view_rep, s, "标题")
                allStartPlay()
            } else {
                val s = FlavorConfig.BASE_URL + "cdamb-service-dfs/record/downloadFile.json?" +
                        "id=$name&access_token=${SpUtil.getString("app_token")}"
                video_view_rep.visibility = View.GONE

            }
        }
    }

    /**
     * Called after each organisation request answers and does nothing until both flags are true,
     * so the dialog is built by whichever answer arrives second. Units come first, titled by user
     * name with the (单兵) suffix and keyed by deviceSn, then vehicles keyed by their number; for
     * example 2 units and 3 vehicles give a 5-row dialog. With no rows from either source a toast
     * is shown instead.
     */
    private fun dataMixed(){
        if (carSta && unitsSta){
            val daList = arrayListOf<VideoPathBean>()
            mUnitsBean?.let { bean->
                val size = bean.content.data.size
                for (item in 0 until size){
                    val title = mUnitsBean!!.content.data[item].userName + "(单兵)"
                    daList.add(VideoPathBean("Units",title,mUnitsBean!!.content.data[item].deviceSn))
                }
            }
            mOrgCarResult?.let {result->
                val size = result.content.data.size
                for (item in 0 until size){
                    val title = mOrgCarResult!!.content.data[item].vehicleNo
                    daList.add(VideoPathBean("Car",title,mOrgCarResult!!.content.data[item].vehicleNo))
                }
            }
            if (daList.size>0){
                val myListDialog2 = MyListDialogMix(activity, "选择设备/单兵", daList, myListDialogListener2)
                myListDialog2.show()
            }else{
                ToastUtil.show("该机构下暂无设备和单兵")
            }


        }
    }

    /**
     * Gate for every selection change: it returns until organisation, device, start and end are
     * all set, then units go to the clip list request and any other type to setData. Example:
     * right after the start is re-picked endTime is null, so nothing runs until an end is chosen.
     */
    private fun ckMapData() {
        addresId ?: return
        devId ?: return
        startTime ?: return
        endTime ?: return
        if (caType == "Units"){
            getDbList()
        }else{
            setData(addresId!!,devId!!,startTimeData,endTimeData)
        }

    }

    /**
     * Requests recorded clips for the device between the two formatted times, which ckMapData has
     * already checked for null. The loader shows from subscribe until the answer, error or
     * completion. Success with a non-empty list opens the clip dialog, a null or empty list shows
     * the no-replay toast, and a failure code shows the server message.
     */
    private fun getDbList(){
        dataLayer.getCommonDataSource().dbVideoList(devId!!, startTime!!, endTime!!)
                .bind()
                .subscribe(object : Observer<DbVideoListBean> {
                    override fun onSubscribe(d: Disposable) {
                        showLoad()
                    }

                    override fun onNext(resBean: DbVideoListBean) {
                        disLoad()
                        if (Common.SUCCESS == resBean.code) {
                            if (resBean.content.data!=null){
                                if (resBean.content.data.size>0){
                                    val myListDialog = VideoDbListDialog(activity, "选择时间段", resBean, myListDialogListenerBack2)
                                    myListDialog.show()
                                }else{
                                    ToastUtil.show("该时间段内暂无视频回放")
                                }
                            }else{
                                ToastUtil.show("该时间段内暂无视频回放")
                            }

                        } else {
                            ToastUtil.show(resBean.msg.toString())
                        }
                    }

                    override fun onError(e: Throwable) {
                        disLoad()

                    }

                    override fun onComplete() {
                        disLoad()
                    }

                })
    }


    /**
     * Fetches the organisation list, passing "false" to getMech. Only a success code with non-null
     * content and a non-empty list opens the picker; any other success shows the no-organisation
     * toast, a failure code shows the server message, and an error shows the same no-organisation
     * toast.
     */
    private fun getOrgAddress() {
        dataLayer.getCommonDataSource().getMech("false")
                .bind()
                .subscribe(object : Observer<OrgListBean> {
                    override fun onSubscribe(d: Disposable) {
                        showLoad()
                    }

                    override fun onNext(orgListResult: OrgListBean) {
                        showLoad()
                        if (Common.SUCCESS == orgListResult.code) {
                            if (orgListResult.content != null) {
                                if (orgListResult.content.data != null) {
                                    if (orgListResult.content.data.size > 0) {
                                        val myListDialog = MyListDialog(activity, "机构选择", orgListResult, myListDialogListener)
                                        myListDialog.show()
                                        return
                                    }
                                }
                            }
                            ToastUtil.show("暂无机构")
                        } else {
                            ToastUtil.show(orgListResult.msg)
                        }
                    }

                    override fun onError(e: Throwable) {
                        disLoad()
                        ToastUtil.show("暂无机构")

                    }

                    override fun onComplete() {
                        disLoad()
                    }

                })
    }

    /**
     * Fetches individual units for the chosen organisation without its own loader, while the
     * vehicle request shows one. A non-empty success result is kept in mUnitsBean, and any answer
     * marks unitsSta and offers the merge.
     */
    private fun getUnits() {
        dataLayer.getCommonDataSource().getUnits(addresId!!)
                .bind()
                .subscribe(object : Observer<UnitsBean> {
                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onNext(mResult: UnitsBean) {
                        if (Common.SUCCESS == mResult.code) {
                            if (mResult.content.data.size > 0) {
                                mUnitsBean = mResult
                            }
                        } else {
                            ToastUtil.show(mResult.msg)
                        }
                        unitsSta = true
                        dataMixed()
                    }

                    override fun onError(e: Throwable) {
                    }

                    override fun onComplete() {
                    }

                })
    }

    /**
     * Fetches vehicles for the chosen organisation. An error still sets carSta and calls
     * dataMixed, so units alone can fill the dialog.
     */
    private fun getOrgCar() {
        dataLayer.getCommonDataSource().appOrgCar(addresId!!)
                .bind()
                .subscribe(object : Observer<OrgCarResult> {
                    override fun onSubscribe(d: Disposable) {
                        showLoad()
                    }

                    override fun onNext(orgCarResult: OrgCarResult) {
                        if (Common.SUCCESS == orgCarResult.code) {
                            if (orgCarResult.content.data.size > 0) {
                                mOrgCarResult = orgCarResult
                            }
                        } else {
                            ToastUtil.show(orgCarResult.msg)
                        }
                        carSta = true
                        dataMixed()
                    }

                    override fun onError(e: Throwable) {
                        disLoad()
                        carSta = true
                        dataMixed()
                    }

                    override fun onComplete() {
                        disLoad()
                    }
                })
    }

    /**
     * Device last passed to setData, empty until then.
     */
    var carNo = ""


    companion object {
        /**
         * Simple class name of ReplayVideoFragment.
         */
        val TAG: String = ReplayVideoFragment::class.java.simpleName
    }

}
