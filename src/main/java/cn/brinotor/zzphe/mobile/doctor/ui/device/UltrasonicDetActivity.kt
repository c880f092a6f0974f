/*
 * Opens a live ultrasound stream for one device and shuts it down when the screen closes. On
 * creation the toolbar is set up first. Then initList reads the device serial from the launching
 * intent, builds the user tag and strips the player of its seek, duration and fullscreen controls.
 * Only after that does getUlData use the serial and tag to request the stream address. A reply
 * containing "Success" is parsed into a URL that configures and starts the player view. On
 * destroy, closePath sends the matching close request with the same serial and tag, and then the
 * player is paused or reset and released.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.device

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView

import cn.brinotor.zzphe.mobile.doctor.R
import cn.brinotor.zzphe.mobile.doctor.base.BaseActivity
import cn.brinotor.zzphe.mobile.doctor.bean.UltrasonicUrlBean
import cn.brinotor.zzphe.mobile.doctor.http.API
import cn.brinotor.zzphe.mobile.doctor.http.MyDataCallBack
import cn.brinotor.zzphe.mobile.doctor.http.OkHTTPManger
import cn.brinotor.zzphe.mobile.doctor.util.AppAccountUtil
import cn.brinotor.zzphe.mobile.doctor.util.L
import cn.brinotor.zzphe.mobile.doctor.util.ToastUtil

import com.google.gson.Gson
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer

import java.io.IOException

import kotlinx.android.synthetic.main.activity_ul_show.*

import okhttp3.Request

/**
 * @描述    超声波查看
 */
class UltrasonicDetActivity(private val layoutId: Int = R.layout.activity_ul_show) : BaseActivity() {
    override fun getLayoutId(): Int = layoutId

    var con: Context? = null
    /**
     * Created in initList and used again by initVideo once the stream URL arrives, so initList has
     * to run before the reply is handled.
     */
    var gsyVideoOptionBuilderOne: GSYVideoOptionBuilder? = null
    var userSing: String = ""
    var sn: String = ""

    override fun afterCreate(savedInstanceState: Bundle?) {
        initToolbar()
        initList()
        getUlData()
    }

    //初始化
    private fun initList() {
        // Uses the id of the first entry in the stored account data, so an id of 12 gives
        // "Android12". The same tag is sent when the stream is opened and when it is closed.
        userSing = ("Android" + AppAccountUtil.getUserInfo().content.data[0].id)
        sn = intent.getStringExtra("sn")
        con = this
        gsyVideoOptionBuilderOne = GSYVideoOptionBuilder()
        gsyVideoOptionBuilderOne!!.setPlayTag("实时超声")
        //        初始化播放器
        video_view_ul.backButton.visibility = View.GONE
        // Hides the seek bar and total time and blackens the thumbnail area, so only the picture
        // area shows around playback.
        video_view_ul.findViewById<SeekBar>(R.id.progress).visibility = View.INVISIBLE
        video_view_ul.findViewById<TextView>(R.id.total).visibility = View.INVISIBLE
        video_view_ul.findViewById<RelativeLayout>(R.id.thumb).setBackgroundResource(R.color.black)
        video_view_ul.fullscreenButton.visibility = View.INVISIBLE

    }

    //播放器初始化配置
    private fun initVideo(gsyVideoOption: GSYVideoOptionBuilder, videoView: StandardGSYVideoPlayer?, url: String, videoTitle: String) {
        // The options, including the URL and title, must be built onto the view before
        // startPlayLogic is called in requestSuccess, because that call plays whatever was set
        // here.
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
        //隐藏返回按键
        videoView!!.backButton.visibility = View.GONE
    }


    //获取超声波查看数据
    private fun getUlData() {
        var urlPath = API.GET_VINNO_PATH
        // Fills the two placeholders of the path template. For example, serial ABC and tag
        // Android12 replace {UniqueId} and {userId} with ABC and Android12.
        urlPath = urlPath.replace("{UniqueId}", sn)
        urlPath = urlPath.replace("{userId}", userSing)
        OkHTTPManger.getInstance().get(urlPath, object : MyDataCallBack<Any>() {
            override fun onBefore(request: Request) {

            }

            override fun onAfter() {

            }

            /** 请求成功  */
            override fun requestSuccess(result: String) {
                L.e("返回》》》", result)
                // Only raw bodies that contain the text Success are parsed. Every other reply and
                // any network failure end in the same failure toast.
                if (result.contains("Success")) {
                    val ub = Gson().fromJson(result, UltrasonicUrlBean::class.java)
                    //            显示视屏
                    initVideo(gsyVideoOptionBuilderOne!!, video_view_ul, ub.url, "实时超声")
                    //                播放视屏
                    video_view_ul.startPlayLogic()
                } else ToastUtil.show("查看失败")
            }

            /**
             * 请求失败
             */
            override fun requestFailure(request: Request, e: IOException) {
                L.e("返回》》》", "错误")
                ToastUtil.show("查看失败")
            }
        })
    }

    //初始化toolbar
    private fun initToolbar() {
        toolbar.backMode(this, "超声查看")
        toolbar.setTitleLocation()
    }

    override//退出页面时关闭
    fun onDestroy() {
        // The close request goes out before the player is torn down. Its callback only logs the
        // result.
        closePath()
        allPause()
        super.onDestroy()
    }


    //退出接口
    private fun closePath() {
        var urlPath = API.VINNO_PATH_CLOSE
        urlPath = urlPath.replace("{UniqueId}", sn)
        urlPath = urlPath.replace("{userId}", userSing)
        OkHTTPManger.getInstance().get(urlPath, object : MyDataCallBack<Any>() {
            override fun onBefore(request: Request) {

            }

            override fun onAfter() {

            }

            /** 请求成功  */
            override fun requestSuccess(result: String) {
                L.e("关闭》》》", result)
            }

            /**
             * 请求失败
             */
            override fun requestFailure(request: Request, e: IOException) {
                L.e("关闭》》》", "错误")
            }
        })
    }

    private fun allPause() {
        // A playing stream is paused and any other state is reset; in both cases the player is
        // released afterwards.
        if (video_view_ul.gsyVideoManager.isPlaying) {
            video_view_ul.onVideoPause()
        } else {
            video_view_ul.onVideoReset()
        }
        video_view_ul.release()
    }

}
