/*
 * Shows live video from up to four players for one chosen vehicle, lets the user pick that vehicle
 * from a searchable list of online devices, and offers shared play/pause and volume toggles plus a
 * full-screen screenshot. Focusing or tapping the search field loads devices into dataList. Typing
 * filters them into serList. Tapping an item sets orgId, fills the field and asks for the
 * vehicle's video paths through getVideo. An empty orgId means no vehicle is chosen, and it blocks
 * play, sound, refresh and screenshot. A screenshot runs from the storage permission to the
 * capture intent, then through onActivityResult and a one-second countdown, and finally a virtual
 * display draws into mImageReader and startCapture saves one frame.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.video

import android.Manifest
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.SurfaceTexture
import android.hardware.display.VirtualDisplay
import android.media.AudioManager
import android.media.ImageReader
import android.media.projection.MediaProjectionManager
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.DisplayMetrics
import android.view.TextureView
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.CompoundButton
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView

import butterknife.OnClick

import cn.brinotor.zzphe.mobile.doctor.R
import cn.brinotor.zzphe.mobile.doctor.base.BaseFragment
import cn.brinotor.zzphe.mobile.doctor.bean.MapMarkerBean
import cn.brinotor.zzphe.mobile.doctor.bean.response.LiUntiBean
import cn.brinotor.zzphe.mobile.doctor.config.Common
import cn.brinotor.zzphe.mobile.doctor.ui.adapter.ViLiAdapter
import cn.brinotor.zzphe.mobile.doctor.ui.vehicles.MultiSampleVideo
import cn.brinotor.zzphe.mobile.doctor.util.L
import cn.brinotor.zzphe.mobile.doctor.util.RxUtils
import cn.brinotor.zzphe.mobile.doctor.util.ScreenShotUtils
import cn.brinotor.zzphe.mobile.doctor.util.ToastUtil

import com.afollestad.materialdialogs.MaterialDialog
import com.lorsalix.apollo.core.annotations.Receive
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import com.tamsiree.rxkit.RxNetTool
import com.tbruyelle.rxpermissions2.Permission
import com.tbruyelle.rxpermissions2.RxPermissions

import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.observers.ResourceObserver

import kotlinx.android.synthetic.main.fragment_video.view.*

/**
 * 视频播放
 */

class VideoFragment(private val layoutId: Int = R.layout.fragment_video) : BaseFragment(),
    CompoundButton.OnCheckedChangeListener, TextureView.SurfaceTextureListener,
    TextWatcher,
    AdapterView.OnItemClickListener, View.OnFocusChangeListener {
    // Returns the layout passed to the constructor, which defaults to fragment_video.
    override fun getLayoutId(): Int {
        return layoutId
    }

    // Built lazily on first access, so requireActivity() only runs once something reads the
    // dialog.
    internal val progress by lazy {
        MaterialDialog(requireActivity()).cancelable(true).message(R.string.one_moment_please)
    }


    // Order matters here: initAudioManager must run before initVolumeView, which reads
    // mAudioManager with !!, and initVolumeView sets rb_voice before its listener is attached, so
    // the initial state does not reach onCheckedChanged.
    override fun afterCreate(savedInstanceState: Bundle?) {

        initToolbar()
        initClickView()
        initAudioManager()

        // All four players get the same stripped-down controls.
        initVideoPlay(view!!.video_view_one)

        initVideoPlay(view!!.video_view_two)

        initVideoPlay(view!!.video_view_three)

        initVideoPlay(view!!.video_view_four)

        initSet()
        initVolumeView()
        view!!.rt_play.setOnCheckedChangeListener(this)
        view!!.rb_voice.setOnCheckedChangeListener(this)

        view!!.tv_address_name.onFocusChangeListener = this

        // Kept for seCan and onActivityResult, which both dereference it with !!.
        mediaProjectionManager =
            requireActivity().getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager
        mWindowManager = requireActivity().getSystemService(Context.WINDOW_SERVICE) as WindowManager
        //创建虚拟画面
        mWindowWidth = mWindowManager!!.defaultDisplay.width
        mWindowHeight = mWindowManager!!.defaultDisplay.height
        val defaultDisplay = mWindowManager!!.defaultDisplay
        val metrics = DisplayMetrics()
        defaultDisplay.getMetrics(metrics)
        mScreenDensity = metrics.densityDpi
        // The reader holds at most two images, and startCapture only takes the latest one.
        mImageReader = ImageReader.newInstance(mWindowWidth, mWindowHeight, 0x1, 2)

        view!!.tv_address_name.addTextChangedListener(this)

        // The adapter starts with the empty dataList and gets real rows after getOnlineEquipment
        // succeeds.
        mViLiAdapter = ViLiAdapter(requireContext(), dataList)
        view!!.list_car_li.adapter = mViLiAdapter
        view!!.list_car_li.onItemClickListener = this
    }

    // Creates one option builder per player, each with its own play tag "1" to "4"; initVideo
    // takes one of these builders together with a player.
    private fun initSet() {


        gsyVideoOptionBuilderOne = GSYVideoOptionBuilder()
        gsyVideoOptionBuilderOne!!.setPlayTag("1")

        gsyVideoOptionBuilderTwo = GSYVideoOptionBuilder()
        gsyVideoOptionBuilderTwo!!.setPlayTag("2")

        gsyVideoOptionBuilderTh = GSYVideoOptionBuilder()
        gsyVideoOptionBuilderTh!!.setPlayTag("3")

        gsyVideoOptionBuilderFo = GSYVideoOptionBuilder()
        gsyVideoOptionBuilderFo!!.setPlayTag("4")

    }

    private fun initToolbar() {
        view!!.toolbar.tvCenter.text = "实时视频"
    }

    /**
     * 获取在线设备
     */
    private fun getOnlineEquipment() {
        // Asks for online devices of the types "UNIT,VEHICLE"; errors are ignored, and a
        // non-success code only shows the server message.
        dataLayer!!.commonDataSource!!.getListLineDevices("UNIT,VEHICLE").bind()
            .subscribe(object : Observer<LiUntiBean> {
                override fun onComplete() {

                }

                override fun onSubscribe(d: Disposable) {

                }

                override fun onNext(t: LiUntiBean) {

                    if (t.code == Common.SUCCESS) {

                        // An empty result leaves the old list and its visibility unchanged; a
                        // non-empty one replaces both the data and the shown list.
                        if (t.content.data.size > 0) {
                            view!!.list_car_li.visibility = View.VISIBLE
                            dataList = t.content.data
                            // shownList is the same object as dataList here, so onItemClick
                            // positions match the full list until a filter is typed.
                            shownList = dataList
                            mViLiAdapter!!.setData(dataList)
                        }

                    } else {
                        ToastUtil.show(t.msg)
                    }

                }

                override fun onError(e: Throwable) {
                }

            })


    }


    // Hides the back button, progress bar and total time, which a live stream does not use, and
    // sets the thumbnail background colour.
    private fun initVideoPlay(videoView: MultiSampleVideo) {

        videoView.backButton.visibility = View.GONE  //返回键
        videoView.findViewById<SeekBar>(R.id.progress).visibility = View.INVISIBLE  //进度
        videoView.findViewById<TextView>(R.id.total).visibility =
            View.INVISIBLE //剩余长度
        videoView.findViewById<RelativeLayout>(R.id.thumb).setBackgroundResource(R.color.wh_line)
    }

    //当视频播放异常的时候 网络可用则重新加载视频
    private fun setPlayError(
        gsyVideoOptionBuilde: GSYVideoOptionBuilder,
        videoView: StandardGSYVideoPlayer?
    ) {
        // Replaces the builder's callback; each play error restarts the same player right away
        // while the network is available, otherwise it shows a toast.
        gsyVideoOptionBuilde.setVideoAllCallBack(object : GSYSampleCallBack() {
            override fun onPlayError(url: String?, vararg objects: Any?) {
                super.onPlayError(url, *objects)
                if (RxNetTool.isAvailable(activity!!)) {
                    videoView!!.startPlayLogic()

                } else {
                    ToastUtil.show(getString(R.string.network_unavailable))
                }

            }
        })
    }

    private fun initClickView() {

    }

    private fun initAudioManager() {
        //获取音频管理器
        mAudioManager = activity!!.getSystemService(Context.AUDIO_SERVICE) as AudioManager?
    }

    /**
     * 配置
     */
    internal fun initVideo(
        gsyVideoOption: GSYVideoOptionBuilder,
        videoView: StandardGSYVideoPlayer?,
        url: String,
        videoTitle: String
    ) {
        // The error callback is set on the builder before build(videoView), so the player receives
        // it together with the other options.
        setPlayError(gsyVideoOption, videoView)

        gsyVideoOption.setIsTouchWiget(true)
            .setRotateViewAuto(false)
            .setLockLand(false)
            .setAutoFullWithSize(true)
            .setShowFullAnimation(false)
            .setNeedLockFull(true)
            .setUrl(url)
            .setCacheWithPlay(true)
            .setVideoTitle(videoTitle)
            .build(videoView)
        // The back button is hidden again once the options have been applied.
        videoView!!.backButton.visibility = View.GONE
        setFullscreenButtonClickListener(videoView)
    }

    // The click is sent to the matching player by view id; an id outside the four players does
    // nothing.
    private fun setFullscreenButtonClickListener(videoView: StandardGSYVideoPlayer) {

        videoView.fullscreenButton.setOnClickListener {

            when (videoView.id) {
                R.id.video_view_one -> {
                    view!!.video_view_one.startWindowFullscreen(context, false, true)
                }
                R.id.video_view_two -> {
                    view!!.video_view_two.startWindowFullscreen(context, false, true)
                }
                R.id.video_view_three -> {
                    view!!.video_view_three.startWindowFullscreen(context, false, true)
                }
                R.id.video_view_four -> {
                    view!!.video_view_four.startWindowFullscreen(context, false, true)
                }
            }
        }

    }


    @OnClick(
        R.id.bt_screenshots,
        R.id.bt_refresh,
        R.id.pop_ce,
        R.id.vie_play_lay,
        R.id.vie_voice_lay,
        R.id.edit_search
    )
    // Every action except closing the list and searching first requires a chosen vehicle, meaning
    // a non-empty orgId.
    fun onViewClicked(view: View) {
        when (view.id) {
            //刷新画面
            R.id.bt_refresh -> {
                if (TextUtils.isEmpty(orgId)) {
                    ToastUtil.show("请先选择车辆")
                    return
                }

                // After the vehicle check, refresh only shows a success toast.
                ToastUtil.show("刷新成功")
            }
            //全屏截屏
            R.id.bt_screenshots -> {
                if (TextUtils.isEmpty(orgId)) {
                    ToastUtil.show("请先选择车辆")
                    return
                }
                this.screenshots()
            }
            //关闭列表
            R.id.pop_ce -> {

                // Clearing the text also calls onTextChanged with an empty string, which resets
                // shownList and the adapter to the full dataList.
                hideInput()
                this.view!!.list_car_li.visibility = View.GONE
                this.view!!.tv_address_name.setText("")

            }

            R.id.edit_search -> {
                getOnlineEquipment()
            }

            //播放 暂停
            R.id.vie_play_lay -> {
                if (TextUtils.isEmpty(orgId)) {
                    ToastUtil.show("请先选择车辆")
                    return
                }
                // Clicking the toggle flips its checked state, so the real work happens in
                // onCheckedChanged.
                this.view!!.rt_play.performClick()
            }
            //声音 开启 关闭
            R.id.vie_voice_lay -> {
                if (TextUtils.isEmpty(orgId)) {
                    ToastUtil.show("请先选择车辆")
                    return
                }

                this.view!!.rb_voice.performClick()


            }

        }

    }

    var gsyVideoOptionBuilderOne: GSYVideoOptionBuilder? = null
    var gsyVideoOptionBuilderTwo: GSYVideoOptionBuilder? = null
    var gsyVideoOptionBuilderTh: GSYVideoOptionBuilder? = null
    var gsyVideoOptionBuilderFo: GSYVideoOptionBuilder? = null

    //1普通车辆   多画面
    private var mVideoType: String = "Car"
    // Empty until a vehicle is chosen; toVideo and onItemClick set it to "0", and the code only
    // ever tests whether it is empty.
    private var orgId: String = ""

    // Marks the Car type that allStartPlay and allStopPlay check, shows the player container and
    // subscribes a VideoFragmentGetVideoClosure that holds this fragment.
    private fun getVideo(namr: String) {
        mVideoType = "Car"
        view!!.ll_container_one.visibility = View.VISIBLE
        dataLayer!!.commonDataSource!!.getVideoPath(namr).bind()
            .subscribe(VideoFragmentGetVideoClosure(this))
    }

    internal var mWindowHeight: Int = 0
    internal var mWindowWidth: Int = 0
    internal var mScreenDensity: Int = 0
    private var mWindowManager: WindowManager? = null
    internal var mVirtualDisplay: VirtualDisplay? = null
    private var mBitmap: Bitmap? = null
    internal var mImageReader: ImageReader? = null

    /**
     * 播放
     */
    private fun allStartPlay() {
        // Nothing happens unless getVideo has set the type to "Car".
        if (mVideoType.equals("Car")) {
            videoToStart(view!!.video_view_one)
            videoToStart(view!!.video_view_two)
            videoToStart(view!!.video_view_three)
            videoToStart(view!!.video_view_four)
        }
    }

    private fun videoToStart(videoView: MultiSampleVideo?) {

        // Only starts a player whose manager reports it is not playing, so a running stream is not
        // restarted.
        if (!videoView!!.gsyVideoManager.isPlaying) {
            videoView.startPlayLogic()
        }
    }

    /**
     * 停止  重置
     */
    private fun allStopPlay() {
        if (mVideoType.equals("Car")) {
            pauseOrResetVideo(view!!.video_view_one)
            pauseOrResetVideo(view!!.video_view_two)
            pauseOrResetVideo(view!!.video_view_three)
            pauseOrResetVideo(view!!.video_view_four)
        }
    }

    // A playing stream is paused; one that is not playing is reset instead.
    private fun pauseOrResetVideo(videoView: MultiSampleVideo) {
        if (videoView.gsyVideoManager.isPlaying) {
            videoView.onVideoPause()
        } else {
            videoView.onVideoReset()
        }
    }


    /**
     * 暂停
     */
    private fun allPause() {
        view!!.video_view_one.onVideoPause()
        view!!.video_view_two.onVideoPause()
        view!!.video_view_three.onVideoPause()
        view!!.video_view_four.onVideoPause()
    }


    // Pauses and then releases all four players before the base class tears the view down.
    override fun onDestroyView() { // 在视图销毁时暂停所有播放器
        allPause()
        view!!.video_view_one.release()
        view!!.video_view_two.release()
        view!!.video_view_three.release()
        view!!.video_view_four.release()
        super.onDestroyView()
    }


    // Pauses on stop but does not release the players or change the play toggle.
    override fun onStop() {
        allPause()
        super.onStop()
    }

    private var mAudioManager: AudioManager? = null

    //初始化 音量视图状态
    private fun initVolumeView() {
        val currentVolume = mAudioManager!!.getStreamVolume(AudioManager.STREAM_MUSIC)
        // The voice toggle starts checked whenever the music stream volume is not zero.
        view!!.rb_voice.isChecked = currentVolume != 0
    }


    private fun screenshots() {
        val rxPermissions = RxPermissions(this)
        // The capture only goes ahead if the storage permission is granted; otherwise the user is
        // told to enable it.
        rxPermissions.requestEachCombined(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .subscribe(object : Consumer<Permission> {
                override fun accept(permission: Permission) {
                    if (permission.granted) {
                        seCan()
                    } else {
                        ToastUtil.show(getString(R.string.set_mobile_phone_sd_permissions))
                    }
                }
            })
    }

    private var it: Intent? = null

    private fun seCan() {
        // Launches the system capture consent screen; its result comes back through
        // onActivityResult.
        it = mediaProjectionManager!!.createScreenCaptureIntent()
        startActivityForResult(it, 666)
    }


    private var mediaProjectionManager: MediaProjectionManager? = null
    // Any result is passed to getMediaProjection; a null data intent throws at data!! and ends in
    // the catch branch with a failure toast.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        //获取MediaProjection实例
        try {
            val mediaProjection =
                mediaProjectionManager!!.getMediaProjection(resultCode, data!!)
            if (mediaProjection != null) {
                // The capture begins only after the 1000 ms countdown completes; onNext and
                // onError do nothing.
                RxUtils.countDownMillisecond(1000).bind().subscribeWith(object : ResourceObserver<Int>() {
                    override fun onNext(t: Int) {

                    }

                    override fun onError(e: Throwable) {

                    }

                    override fun onComplete() {
                        // The listener is attached before the virtual display exists, so the first
                        // frame is caught; it then removes itself, so only one frame is saved
                        // before the projection stops.
                        mImageReader!!.setOnImageAvailableListener({ reader ->
                            reader.setOnImageAvailableListener(null, null)
                            startCapture()
                            mediaProjection.stop()
                        }, null)
                        // Draws the screen at full size and density into the reader's surface; the
                        // display is kept so stopScreenCapture can release it.
                        mVirtualDisplay = mediaProjection.createVirtualDisplay(
                            "ScreenCapture",
                            mWindowWidth,
                            mWindowHeight,
                            mScreenDensity,
                            16,
                            mImageReader!!.surface,
                            null,
                            null
                        )
                    }
                })

            }
        } catch (e: Exception) {
            ToastUtil.show(getString(R.string.screen_capture_failed))
            L.e("截屏异常>>", e.toString())
        }
    }

    //从image中生成bitmap图片
    private fun startCapture() {

        try {
            // Returns quietly when no frame is ready yet.
            val image = mImageReader!!.acquireLatestImage() ?: return

            val width = image.width
            val height = image.height
            val planes = image.planes
            val buffer = planes[0].buffer
            //每个像素的间距
            val pixelStride = planes[0].pixelStride
            //总的间距
            val rowStride = planes[0].rowStride
            // Rows can be wider than the image: with width 1080, pixelStride 4 and rowStride 4352,
            // rowPadding is 32 bytes, so the bitmap is 1088 pixels wide before it is cropped back
            // to 1080.
            val rowPadding = rowStride - pixelStride * width
            mBitmap = Bitmap.createBitmap(
                width + rowPadding / pixelStride,
                height,
                Bitmap.Config.ARGB_8888
            )
            mBitmap!!.copyPixelsFromBuffer(buffer)
            //裁剪
            mBitmap = Bitmap.createBitmap(mBitmap!!, 0, 0, width, height)
            // The image and the virtual display are released before saving, whether or not saving
            // then succeeds.
            image.close()
            stopScreenCapture()

            // The boolean returned by ScreenShotUtils decides which toast is shown.
            if (ScreenShotUtils.shotScreenBit(requireActivity(), mBitmap!!)) {
                ToastUtil.show(getString(R.string.screenshots_success))
            } else {
                ToastUtil.show(getString(R.string.screen_capture_failed))
            }

        } catch (e: Exception) {
            ToastUtil.show(getString(R.string.screen_capture_failed))
            L.e("截屏异常2>>", e.toString())
        }
    }

    // Safe to call repeatedly, because the field is cleared after release.
    private fun stopScreenCapture() {
        if (mVirtualDisplay == null) {
            return
        }
        mVirtualDisplay!!.release()
        mVirtualDisplay = null
    }


    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {

        // With no vehicle chosen, either toggle is forced back to unchecked after the warning
        // toast.
        when (buttonView!!.id) {
            R.id.rt_play -> {
                //播放
                if (TextUtils.isEmpty(orgId)) {
                    ToastUtil.show("请先选择车辆")
                    view!!.rt_play.isChecked = false
                    return
                }

                if (isChecked) {
                    // The label shows the next action, "pause" while playing and "play" while
                    // stopped.
                    view!!.vie_pl_sta.text = "暂停"
                    allStartPlay()
                } else {
                    view!!.vie_pl_sta.text = "播放"
                    allStopPlay()
                }

            }


            R.id.rb_voice -> {

                if (TextUtils.isEmpty(orgId)) {
                    ToastUtil.show("请先选择车辆")
                    view!!.rb_voice.isChecked = false
                    return
                }

                //声音
                if (isChecked) {

                    ToastUtil.show("音量已恢复")
                    // Turning sound on always sets the music stream to 6, and turning it off sets
                    // it to 0, whatever the level was before.
                    mAudioManager!!.setStreamVolume(
                        AudioManager.STREAM_MUSIC,
                        6,
                        AudioManager.FLAG_PLAY_SOUND
                    )
                } else {
                    ToastUtil.show("音量已禁用")
                    mAudioManager!!.setStreamVolume(
                        AudioManager.STREAM_MUSIC,
                        0,
                        AudioManager.FLAG_PLAY_SOUND
                    )
                }

            }
        }
    }


    // dataList holds every loaded device, serList holds the filter results and is reused on each
    // keystroke, and shownList points to whichever of the two the adapter is currently showing.
    private var dataList: MutableList<LiUntiBean.ContentBean.DataBeanXX> = mutableListOf()
    internal var mViLiAdapter: ViLiAdapter? = null
    private var serList = mutableListOf<LiUntiBean.ContentBean.DataBeanXX>()
    private var shownList: MutableList<LiUntiBean.ContentBean.DataBeanXX> = dataList

    companion object {
        val TAG: String = VideoFragment::class.java.simpleName
    }

    /**
     * 接收车辆视频播放事件
     * @param dat 车辆对象
     */
    @Receive("vi_to_video")
    fun toVideo(dat: MapMarkerBean.ContentBean.DataBean) {

        // Marks a vehicle as chosen and unchecks play; the listener then stops any running players
        // before the new paths are requested.
        orgId = "0"

        view!!.rt_play.isChecked = false

        // Setting this text also calls onTextChanged, so the device list is filtered by the new
        // label.
        view!!.tv_address_name.setText(dat.stName + "--" + dat.name + "  (车辆)")

        getVideo(dat.name)

    }


    @Receive("video_stop_play")
    fun stVideo() {
        // Unchecking goes through onCheckedChanged, which stops all players if the toggle was
        // checked.
        view!!.rt_play.isChecked = false
    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture?, width: Int, height: Int) {
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture?) {

    }

    // Returning false leaves releasing the SurfaceTexture to the caller.
    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture?): Boolean {
        return false
    }

    override fun onSurfaceTextureAvailable(surface: SurfaceTexture?, width: Int, height: Int) {

    }


    @Receive("app_login_successful")
    fun logOut() {
    }

    override fun afterTextChanged(s: Editable?) {

    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    // Filters on every change: for example, " ab " is trimmed and upper-cased to "AB", and an item
    // is kept if its orgName, userName or vehicleNo contains "AB". The match is case-sensitive, so
    // lowercase field values do not match.
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        serList.clear()
        val toString = s.toString()

        if (TextUtils.isEmpty(toString.trim())) {
            shownList = dataList
            mViLiAdapter!!.setData(dataList)
        } else {

            val supper = toString.trim().toUpperCase()

            for (position in dataList.indices) {

            val data = dataList[position].data

                if ((data.orgName != null && data.orgName.contains(supper))
                    || (data.userName != null && data.userName.contains(supper))
                    || (data.vehicleNo != null && data.vehicleNo.contains(supper))
                ) {
                    serList.add(dataList[position])
                }
            }

            shownList = serList
            mViLiAdapter!!.setData(serList)

        }

    }

    // The position is looked up in shownList, so it refers to the same list the adapter is
    // showing, whether filtered or not.
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {

        orgId = "0"

        hideInput()

        this.view!!.list_car_li.visibility = View.GONE

        this.view!!.rt_play.isChecked = false

        val item = shownList[position]

        // Only VEHICLE items load video; picking any other type still closes the list, stops
        // playback and sets orgId.
        if (item.type == "VEHICLE") {

            this.view!!.tv_address_name.setText(
                item.parent.data.shortName + "--" + item.data.vehicleNo + " (车辆)"
            )

            // Puts the cursor at the end of the new text.
            this.view!!.tv_address_name.setSelection(this.view!!.tv_address_name.text.toString().length);

            getVideo(item.data.vehicleNo)
        }

    }

    /**
     * 隐藏软键盘
     */
    fun hideInput() {
        // Hides the keyboard using the window token of the decor view, skipping this when
        // peekDecorView returns null.
        val imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        val v: View = requireActivity().window.peekDecorView()
        if (null != v) {
            imm.hideSoftInputFromWindow(v.windowToken, 0)
        }
    }

    //输入车辆名称时获取在线设备
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        // The device list is fetched again each time the search field gains focus.
        if (hasFocus) {
            getOnlineEquipment()
        }
    }


}
