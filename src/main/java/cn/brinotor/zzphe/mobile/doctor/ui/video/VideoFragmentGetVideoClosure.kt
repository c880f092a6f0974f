/*
 * Receives the video path response for VideoFragment and closes its progress dialog. It loads up
 * to four returned URLs, in order, into the four player views labelled "1" to "4", then ticks the
 * rt_play checkbox half a second later. An empty list, a non-success code and an error each end in
 * a toast instead.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.video

import android.os.Handler
import android.widget.CheckBox

import cn.brinotor.zzphe.mobile.doctor.R
import cn.brinotor.zzphe.mobile.doctor.bean.response.VideoPathResult
import cn.brinotor.zzphe.mobile.doctor.config.Common
import cn.brinotor.zzphe.mobile.doctor.util.ToastUtil

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class VideoFragmentGetVideoClosure internal constructor(private val fragment: VideoFragment) :
    Observer<VideoPathResult> {
    override fun onSubscribe(d: Disposable) {
    }

    override fun onNext(videoPathResult: VideoPathResult) {
        fragment.progress.dismiss()    //关闭加载框

        if (Common.SUCCESS == videoPathResult.code) {

            // A success code with no items shows the no-video toast and touches no player.
            if(videoPathResult.content.data.size>0){
                fragment.initVideo(
                    fragment.gsyVideoOptionBuilderOne!!,
                    fragment.view!!.findViewById(R.id.video_view_one),
                    videoPathResult.content.data[0].url,
                    "1"
                )

                // Each later view is filled only when the list is long enough; for example, two
                // items fill views one and two and leave three and four alone.
                if (videoPathResult.content.data.size > 1) fragment.initVideo(
                    fragment.gsyVideoOptionBuilderTwo!!,
                    fragment.view!!.findViewById(R.id.video_view_two),
                    videoPathResult.content.data[1].url,
                    "2"
                )
                if (videoPathResult.content.data.size > 2) fragment.initVideo(
                    fragment.gsyVideoOptionBuilderTh!!,
                    fragment.view!!.findViewById(R.id.video_view_three),
                    videoPathResult.content.data[2].url,
                    "3"
                )
                if (videoPathResult.content.data.size > 3) fragment.initVideo(
                    fragment.gsyVideoOptionBuilderFo!!,
                    fragment.view!!.findViewById(R.id.video_view_four),
                    videoPathResult.content.data[3].url,
                    "4"
                )

                // 延迟后勾选播放开关
                Handler().postDelayed(object : Runnable {
                    override fun run() {
                        // The lookup is null-safe because the fragment's view may be gone when the
                        // delayed task runs.
                        var checkBox =
                            fragment.view?.findViewById<CheckBox>(R.id.rt_play)
                        checkBox?.setChecked(true)
                    }
                }, 500)

            }else{
                ToastUtil.show("该车辆暂无视频")
            }



        } else {
            ToastUtil.show(videoPathResult.msg.toString())
        }
    }

    /**
     * Any failure reuses the no-video message before closing the progress dialog.
     */
    override fun onError(e: Throwable) {
        ToastUtil.show("该车辆暂无视频")
        fragment.progress.dismiss()
    }

    override fun onComplete() {
    }
}
