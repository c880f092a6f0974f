/*
 * A fragment for one selected vehicle that shows four video players, with controls to play or
 * pause all of them, to toggle media volume, and to save a screenshot. afterCreate prepares the
 * players, one option builder per player slot, the audio service, the window metrics and an
 * ImageReader. The two checkboxes drive play/pause and volume through onCheckedChanged. A
 * screenshot goes through these steps: storage permission, the system capture consent,
 * onActivityResult, a countdown, a virtual display mirrored into the ImageReader, and
 * startCapture, which turns one frame into a bitmap. Every user action first reloads the car
 * number and stops with a prompt while it is empty.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.vehicles

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.PixelFormat
import android.hardware.display.DisplayManager
import android.hardware.display.VirtualDisplay
import android.media.AudioManager
import android.media.ImageReader
import android.media.projection.MediaProjectionManager
import android.os.Bundle
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import butterknife.OnClick

import cn.brinotor.zzphe.mobile.doctor.R
import cn.brinotor.zzphe.mobile.doctor.base.BaseFragment
import cn.brinotor.zzphe.mobile.doctor.bean.response.LiUntiBean
import cn.brinotor.zzphe.mobile.doctor.ui.adapter.ViLiAdapter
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
import com.tbruyelle.rxpermissions2.RxPermissions

import io.reactivex.Observable
import io.reactivex.observers.ResourceObserver

import java.util.Objects

/**
 *  时间车辆视频类
 */
class RealTimeVideoFragment @JvmOverloads constructor(private val layoutId: Int = R.layout.fragment_real_time_video) : BaseFragment(), CompoundButton.OnCheckedChangeListener {

    /**
     * Reloaded from getCarId before each user action; an empty value blocks every button and
     * checkbox handler.
     */
    private var carNumber: String = ""

    /**
     * Handed to the ViLiAdapter built at the end of afterCreate.
     */
    private var dataList: MutableList<LiUntiBean.ContentBean.DataBeanXX> = mutableListOf()

    /**
     * Both services are fetched in afterCreate. The projection manager builds the consent intent
     * and turns its result into a MediaProjection.
     */
    private var mediaProjectionManager: MediaProjectionManager? = null
    private var mWindowManager: WindowManager? = null

    /**
     * 窗口宽
     */
    internal var mWindowWidth: Int = 0
    /**
     * 窗口高
     */
    internal var mWindowHeight: Int = 0
    /**
     * 屏幕密度
     */
    internal var mScreenDensity: Int = 0

    /**
     * Non-null only from createVirtualDisplay in onActivityResult until stopScreenCapture releases
     * it.
     */
    internal var mVirtualDisplay: VirtualDisplay? = null
    /**
     * Sized to the window in RGBA_8888 so its plane can be copied straight into an ARGB_8888
     * bitmap; it buffers at most two images.
     */
    internal var mImageReader: ImageReader? = null
    /**
     * Holds the cropped screenshot handed to ScreenShotUtils.
     */
    private var mBitmap: Bitmap? = null
    /**
     * True after onResume and while the fragment is shown. It is cleared when the fragment is
     * hidden or a stop-play notice arrives. setNo fetches video addresses only while it is true.
     */
    private var pageState: Boolean = false
    private var mAudioManager: AudioManager? = null
    private var mViLiAdapter: ViLiAdapter? = null
    /**
     * Keeps the last screen-capture consent intent passed to startActivityForResult.
     */
    private var it: Intent? = null
    /**
     * Built on first access because requireActivity() would throw before the fragment is attached.
     */
    private val progress by lazy {
        MaterialDialog(requireActivity()).cancelable(true).message(R.string.one_moment_please)
    }
    /**
     * Returns the constructor argument, which defaults to fragment_real_time_video.
     */
    override fun getLayoutId(): Int {
        return layoutId
    }
    /**
     * The order matters. initAudioManager must run before initVolumeView, which dereferences
     * mAudioManager with !!. The checkbox listeners are attached only after initVolumeView sets
     * rb_voice's initial state, so that state is set without triggering onCheckedChanged and its
     * volume toast.
     */
    override fun afterCreate(savedInstanceState: Bundle?) {

        initAudioManager()
        initVideoPlay(requireView().findViewById(R.id.video_view_one))
        initVideoPlay(requireView().findViewById(R.id.video_view_two))
        initVideoPlay(requireView().findViewById(R.id.video_view_three))
        initVideoPlay(requireView().findViewById(R.id.video_view_four))
        initSet()
        initVolumeView()
        requireView().findViewById<CheckBox>(R.id.rt_play).setOnCheckedChangeListener(this)
        requireView().findViewById<CheckBox>(R.id.rb_voice).setOnCheckedChangeListener(this)
        // 屏幕管理类
        mediaProjectionManager = requireActivity().getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager

        mWindowManager = requireActivity().getSystemService(Context.WINDOW_SERVICE) as WindowManager

        // The same width, height and density feed both the ImageReader and the virtual display, so
        // a captured frame matches the screen size.
        mWindowWidth = mWindowManager!!.defaultDisplay.width
        mWindowHeight = mWindowManager!!.defaultDisplay.height
        val displayMetrics: DisplayMetrics = DisplayMetrics()
        mWindowManager!!.defaultDisplay.getMetrics(displayMetrics)

        mScreenDensity = displayMetrics.densityDpi
        mImageReader = ImageReader.newInstance(mWindowWidth, mWindowHeight, PixelFormat.RGBA_8888, 2)

        mViLiAdapter = ViLiAdapter(requireContext(), dataList)
    }

    /**
     * One builder per player slot; initSet gives each its own play tag, "1" to "4".
     */
    var gsyVideoOptionBuilderOne: GSYVideoOptionBuilder? = null
    var gsyVideoOptionBuilderTwo: GSYVideoOptionBuilder? = null
    var gsyVideoOptionBuilderTh: GSYVideoOptionBuilder? = null
    var gsyVideoOptionBuilderFo: GSYVideoOptionBuilder? = null

    /**
     * 初始化设置
     */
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

    /**
     * Hides the back button, seek bar and total-time text, and sets the thumb background, so each
     * tile shows only the video area.
     */
    private fun initVideoPlay(videoView: MultiSampleVideo) {
        videoView.backButton.visibility = View.GONE
        videoView.findViewById<SeekBar>(R.id.progress).visibility = View.INVISIBLE
        videoView.findViewById<TextView>(R.id.total).visibility = View.INVISIBLE
        videoView.findViewById<RelativeLayout>(R.id.thumb).setBackgroundResource(R.color.wh_line)
    }

    /**
     * 播放失败
     */
    private fun setPlayError(gsyVideoOptionBuilde: GSYVideoOptionBuilder, videoView: StandardGSYVideoPlayer?) {
        // On any play error, playback is restarted when the network is available; otherwise a
        // toast is shown. Each later error triggers the same check again.
        gsyVideoOptionBuilde.setVideoAllCallBack(object : GSYSampleCallBack() {
            override fun onPlayError(url: String?, vararg objects: Any) {
                super.onPlayError(url, *objects)
                // requireNonNull throws if the fragment is no longer attached when the error
                // arrives.
                if (RxNetTool.isAvailable(Objects.requireNonNull<FragmentActivity>(activity))) {
                    videoView!!.startPlayLogic()
                } else {
                    ToastUtil.show(getString(R.string.network_unavailable))
                }
            }
        })
    }

    private fun initAudioManager() {
        mAudioManager = Objects.requireNonNull<FragmentActivity>(activity).getSystemService(Context.AUDIO_SERVICE) as AudioManager?
    }

    /**
     * 初始化播放器
     */
    internal fun initVideo(gsyVideoOption: GSYVideoOptionBuilder, videoView: StandardGSYVideoPlayer?, url: String, videoTitle: String) {

        // The error callback is registered on the builder before build, so the player built below
        // receives it.
        setPlayError(gsyVideoOption, videoView)

        // Enables touch gestures and disables auto-rotation and the landscape lock. Full screen
        // follows the video size, without an animation. Playback is cached. build applies all of
        // this to videoView.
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

        videoView!!.backButton.visibility = View.GONE

        setFullscreenButtonClickListener(videoView)

    }

    /**
     * 横屏设置
     */
    private fun setFullscreenButtonClickListener(videoView: StandardGSYVideoPlayer) {
        // Picks a player by the clicked view's id and opens it full screen; ids not listed in the
        // when do nothing.
        videoView.fullscreenButton.setOnClickListener {
            when (videoView.id) {
                R.id.std_video_one -> requireView().findViewById<MultiSampleVideo>(R.id.video_view_four).startWindowFullscreen(context, false, true)
                R.id.video_view_one -> requireView().findViewById<MultiSampleVideo>(R.id.video_view_one).startWindowFullscreen(context, false, true)
                R.id.std_video_th -> requireView().findViewById<MultiSampleVideo>(R.id.video_view_three).startWindowFullscreen(context, false, true)
                R.id.std_video_four -> requireView().findViewById<MultiSampleVideo>(R.id.video_view_two).startWindowFullscreen(context, false, true)
                else -> {
                }
            }
        }
    }

    /**
     * The four views are bound through ButterKnife. Each branch first re-reads the car number and
     * returns after a prompt if it is empty.
     */
    @OnClick(R.id.bt_refresh, R.id.bt_screenshots, R.id.vie_play_lay, R.id.vie_voice_lay)
    fun onViewClicked(view: View) {
        when (view.id) {
            R.id.bt_refresh -> {
                carNumber = L.getCarId()
                if (TextUtils.isEmpty(carNumber)) {
                    ToastUtil.show("请先选择车辆")
                    return
                }
                ToastUtil.show("刷新成功")
            }
            // Screenshots go through the permission check in screenshots() before any capture
            // starts.
            R.id.bt_screenshots -> {
                carNumber = L.getCarId()
                if (TextUtils.isEmpty(carNumber)) {
                    ToastUtil.show("请先选择车辆")
                    return
                }
                screenshots()
            }
            R.id.vie_play_lay -> {
                carNumber = L.getCarId()
                if (TextUtils.isEmpty(carNumber)) {
                    ToastUtil.show("请先选择车辆")
                    return
                }
                // performClick toggles the checkbox, so tapping the layout and tapping the box
                // both end in onCheckedChanged.
                requireView().findViewById<CheckBox>(R.id.rt_play).performClick()
            }
            R.id.vie_voice_lay -> {
                carNumber = L.getCarId()
                if (TextUtils.isEmpty(carNumber)) {
                    ToastUtil.show("请先选择车辆")
                    return
                }
                requireView().findViewById<CheckBox>(R.id.rb_voice).performClick()
            }
            else -> {
            }
        }
    }

    /**
     * 获取4个播放地址
     */
    private fun getVideo(namr: String) {
        // dataLayer and its commonDataSource are asserted non-null. getVideoHd's observable is
        // passed through bind and subscribed with RealTimeVideoFragmentGetVideoClosure.
        val dataLayer = this.dataLayer
        val commonDataSource = dataLayer!!.commonDataSource
        bind(commonDataSource!!.getVideoHd(namr)).subscribe(RealTimeVideoFragmentGetVideoClosure(this))
    }

    /**
     * 播放全部视频
     */
    private fun allStartPlay() {
        videoToStart(requireView().findViewById(R.id.video_view_one))
        videoToStart(requireView().findViewById(R.id.video_view_two))
        videoToStart(requireView().findViewById(R.id.video_view_three))
        videoToStart(requireView().findViewById(R.id.video_view_four))
    }

    /**
     * Only idle players are started, so a second play-all does not restart streams that are
     * already running.
     */
    private fun videoToStart(videoView: MultiSampleVideo?) {
        val gsyVideoManager = videoView!!.gsyVideoManager
        if (!gsyVideoManager.isPlaying) {
            videoView.startPlayLogic()
        }
    }

    /**
     *停止播放全部视视频
     */
    private fun allStopPlay() {
        pauseOrResetVideo(requireView().findViewById(R.id.video_view_one))
        pauseOrResetVideo(requireView().findViewById(R.id.video_view_two))
        pauseOrResetVideo(requireView().findViewById(R.id.video_view_three))
        pauseOrResetVideo(requireView().findViewById(R.id.video_view_four))
    }

    /**
     * A playing player is paused; any other player is reset.
     */
    private fun pauseOrResetVideo(videoView: MultiSampleVideo) {
        if (videoView.gsyVideoManager.isPlaying) {
            videoView.onVideoPause()
        } else {
            videoView.onVideoReset()
        }
    }

    /**
     * Pauses all four players unconditionally, unlike allStopPlay, which checks each player's
     * state.
     */
    private fun allPause() {
        requireView().findViewById<MultiSampleVideo>(R.id.video_view_one).onVideoPause()
        requireView().findViewById<MultiSampleVideo>(R.id.video_view_two).onVideoPause()
        requireView().findViewById<MultiSampleVideo>(R.id.video_view_three).onVideoPause()
        requireView().findViewById<MultiSampleVideo>(R.id.video_view_four).onVideoPause()
    }

    /**
     * The players are paused and released before super.onDestroyView, while requireView() still
     * returns the layout that holds them.
     */
    override fun onDestroyView() {
        allPause()
        requireView().findViewById<MultiSampleVideo>(R.id.video_view_one).release()
        requireView().findViewById<MultiSampleVideo>(R.id.video_view_two).release()
        requireView().findViewById<MultiSampleVideo>(R.id.video_view_three).release()
        requireView().findViewById<MultiSampleVideo>(R.id.video_view_four).release()
        super.onDestroyView()
    }

    /**
     * Pauses playback whenever the fragment stops; it does not resume it.
     */
    override fun onStop() {
        allPause()
        super.onStop()
    }

    /**
     * The voice box starts checked only when the music stream volume is non-zero. For example, a
     * volume of 0 leaves it unchecked.
     */
    private fun initVolumeView() {
        //当前音量
        val currentVolume = mAudioManager!!.getStreamVolume(AudioManager.STREAM_MUSIC)
        requireView().findViewById<CheckBox>(R.id.rb_voice).isChecked = (currentVolume != 0)
    }

    /**
     * 判断截屏
     */
    private fun screenshots() {
        // requestEachCombined with a single permission emits one combined result for that
        // permission.
        val rxPermissions = RxPermissions(this)
        rxPermissions.requestEachCombined(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe({ permission ->
                    if (permission.granted) {
                        // 该权限已被允许
                        seCan()
                    } else {
                        // 拒绝了该权限申请
                        ToastUtil.show(getString(R.string.set_mobile_phone_sd_permissions))
                    }
                })
    }

    /**
     * 截屏
     */
    private fun seCan() {
        // Opens the system consent screen; the answer arrives in onActivityResult.
        it = mediaProjectionManager!!.createScreenCaptureIntent()
        startActivityForResult(it, 666)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        try {
            // If the consent screen returns no data, data!! throws and the catch below shows the
            // capture-failed toast.
            val mediaProjection = mediaProjectionManager!!.getMediaProjection(resultCode, data!!)
            if (mediaProjection != null) {
                // Only onComplete of the countdown, created with 1000, starts the capture; onNext
                // and onError are left empty.
                val delay: Observable<Int> = RxUtils.countDownMillisecond(1000)
                bind(delay).subscribeWith(object : ResourceObserver<Int>() {
                    override fun onNext(aLong: Int) {

                    }

                    override fun onError(e: Throwable) {

                    }

                    override fun onComplete() {
                        // The listener is set before the display exists so that the first frame is
                        // caught. It removes itself on the first frame, so only one image is
                        // processed, and then it stops the projection.
                        mImageReader!!.setOnImageAvailableListener({ reader ->
                            reader.setOnImageAvailableListener(null, null)
                            startCapture()
                            mediaProjection.stop()
                        }, null)
                        // AUTO_MIRROR copies the screen into the reader's surface at the window's
                        // width, height and density.
                        mVirtualDisplay = mediaProjection.createVirtualDisplay("ScreenCapture", mWindowWidth, mWindowHeight,
                                mScreenDensity, DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
                                mImageReader!!.surface, null, null)
                    }
                })
            }
        } catch (e: Exception) {
            ToastUtil.show(getString(R.string.screen_capture_failed))
            L.e("截屏异常>>", e.toString())
        }
    }


    private fun startCapture() {
        try {
            // Returns quietly when no image is ready.
            val image = mImageReader!!.acquireLatestImage() ?: return
            val width = image.width
            val height = image.height
            val planes = image.planes
            val buffer = planes[0].buffer
            //每个像素的间距
            val pixelStride = planes[0].pixelStride
            //总的间距
            val rowStride = planes[0].rowStride
            // Rows can be wider than the visible pixels. For example, width 1080, pixelStride 4
            // and rowStride 4352 give rowPadding 4352 − 4320 = 32.
            val rowPadding = rowStride - pixelStride * width

            //创建位图
            mBitmap = Bitmap.createBitmap(width + rowPadding / pixelStride, height, Bitmap.Config.ARGB_8888)
            mBitmap!!.copyPixelsFromBuffer(buffer)
            //位图裁剪
            mBitmap = Bitmap.createBitmap(mBitmap!!, 0, 0, width, height)
            // Closing the image returns its buffer to the reader. The virtual display is released
            // before the bitmap is saved.
            image.close()
            stopScreenCapture()
            if (ScreenShotUtils.shotScreenBit(requireActivity() as Activity, mBitmap!!)) {
                ToastUtil.show(getString(R.string.screenshots_success))
            } else {
                ToastUtil.show(getString(R.string.screen_capture_failed))
            }

        } catch (e: Exception) {
            ToastUtil.show(getString(R.string.screen_capture_failed))
            L.e("截屏异常2>>", e.toString())
        }

    }

    /**
     * Safe to call repeatedly; after the first call mVirtualDisplay is null and the method
     * returns.
     */
    private fun stopScreenCapture() {
        if (mVirtualDisplay == null) {
            return
        }
        mVirtualDisplay!!.release()
        mVirtualDisplay = null
    }

    /**
     * Both boxes are reset to unchecked when no car is selected, so their state never shows an
     * action that did not happen.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        when (buttonView!!.id) {
            R.id.rt_play -> {
                carNumber = L.getCarId()
                if (TextUtils.isEmpty(carNumber)) {
                    ToastUtil.show("请先选择车辆")
                    requireView().findViewById<CheckBox>(R.id.rt_play).isChecked = false
                    return
                }
                // The label shows the action the next tap will perform: "暂停" while playing, "播放"
                // while stopped.
                if (isChecked) {
                    requireView().findViewById<TextView>(R.id.vie_pl_sta).text = "暂停"
                    //    点击全部开始播放
                    allStartPlay()
                } else {
                    requireView().findViewById<TextView>(R.id.vie_pl_sta).text = "播放"
                    //    点击全部停止播放
                    allStopPlay()
                }
            }
            R.id.rb_voice -> {
                carNumber = L.getCarId()
                if (TextUtils.isEmpty(carNumber)) {
                    ToastUtil.show("请先选择车辆")
                    requireView().findViewById<CheckBox>(R.id.rb_voice).isChecked = false
                    return
                }
                // Checking sets the music stream to a fixed 6 and unchecking sets it to 0;
                // FLAG_PLAY_SOUND plays the system feedback sound.
                if (isChecked) {
                    ToastUtil.show("音量已恢复")
                    mAudioManager!!.setStreamVolume(AudioManager.STREAM_MUSIC,
                            6,
                            AudioManager.FLAG_PLAY_SOUND)
                } else {
                    ToastUtil.show("音量已禁用")
                    mAudioManager!!.setStreamVolume(AudioManager.STREAM_MUSIC,
                            0,
                            AudioManager.FLAG_PLAY_SOUND)
                }
            }
            else -> {
            }
        }
    }


    /**
     * 远程监视界面/远程监视车辆界面
     * 车辆选择
     */
    @Receive("car_no")
    fun setNo(carno: String) {
        // Receives the value under the key "car_no" and always stores it, but fetches video
        // addresses only while pageState is true.
        carNumber = carno
        if (pageState) {
            getVideo(carno)
        }
    }


    /**
     * 通知视频停止播放
     */
    @Receive("video_stop_play")
    fun stVideo() {
        // Setting the box to false goes through onCheckedChanged, which stops all players if the
        // box was checked. pageState is then cleared so later car selections do not fetch videos.
        requireView().findViewById<CheckBox>(R.id.rt_play).isChecked = (false)
        pageState = false
    }

    override fun onResume() {
        super.onResume()
        // Marks the page active each time it resumes.
        pageState = true
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // The page counts as active only when it is visible and still added to its activity.
        pageState = !hidden && isAdded
    }

    companion object {
        /**
         * The class's simple name, usable as a log or fragment tag.
         */
        val TAG: String = RealTimeVideoFragment::class.java.simpleName
    }


}
