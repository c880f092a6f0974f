/*
 * Turns a response with vehicle video URLs into up to four video players on a
 * RealTimeVideoFragment. onNext checks the response code, then passes each channel's URL from the
 * first data entry to fragment.initVideo with that slot's option builder, view and channel label.
 * After that it ticks the rt_play checkbox. Failures and empty results show a toast instead.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.vehicles

import android.os.Handler
import android.widget.CheckBox

import cn.brinotor.zzphe.mobile.doctor.R
import cn.brinotor.zzphe.mobile.doctor.bean.response.HdVideoBean
import cn.brinotor.zzphe.mobile.doctor.config.Common
import cn.brinotor.zzphe.mobile.doctor.util.ToastUtil

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class RealTimeVideoFragmentGetVideoClosure(private val fragment: RealTimeVideoFragment) : Observer<HdVideoBean> {
    override fun onSubscribe(d: Disposable) {

    }

    override fun onNext(videoPathResult: HdVideoBean) {
        if(Common.SUCCESS == videoPathResult.code){
            // Only data[0] is read; the check here only stops an empty data list, and channels
            // past the fourth are ignored.
            if(videoPathResult.content.data.size>0) {
                fragment.gsyVideoOptionBuilderOne!!.let {it ->
                    fragment.initVideo(
                        it,
                        fragment.view!!.findViewById<MultiSampleVideo>(R.id.video_view_one),
                        videoPathResult.content!!.data[0]!!.channal[0]!!.videoUrl,
                        ("通道1")
                    )
                }

                // takeIf skips a slot when there are too few channels: with two channels, players
                // one and two are set up and three and four are left untouched.
                fragment.gsyVideoOptionBuilderTwo!!.takeIf { videoPathResult.content!!.data[0]!!.channal.size > 1 }?.let {it ->
                    fragment.initVideo(
                        it,
                        fragment.view!!.findViewById<MultiSampleVideo>(R.id.video_view_two),
                        videoPathResult.content!!.data[0]!!.channal[1]!!.videoUrl,
                        ("通道2")
                    )
                }

                fragment.gsyVideoOptionBuilderTh!!.takeIf { videoPathResult.content!!.data[0]!!.channal.size > 2 }?.let {it ->
                    fragment.initVideo(
                        it,
                        fragment.view!!.findViewById<MultiSampleVideo>(R.id.video_view_three),
                        videoPathResult.content!!.data[0]!!.channal[2]!!.videoUrl,
                        ("通道3")
                    )
                }

                fragment.gsyVideoOptionBuilderFo!!.takeIf { videoPathResult.content!!.data[0]!!.channal.size > 3 }?.let {it ->
                    fragment.initVideo(
                        it,
                        fragment.view!!.findViewById<MultiSampleVideo>(R.id.video_view_four),
                        videoPathResult.content!!.data[0]!!.channal[3]!!.videoUrl,
                        ("通道4")
                    )
                }
                // The 500 ms delay lets the players set up before rt_play is checked; the safe
                // calls do nothing if the view is gone by then.
                val handler = Handler()
                handler.postDelayed(
                    { fragment.view?.findViewById<CheckBox>(R.id.rt_play)?.isChecked = true },
                    500
                )
            }else{
               ToastUtil.show("该车辆暂无视频")
            }
        } else {
            // A non-success code shows the server's msg text rather than the no-video message.
            ToastUtil.show(videoPathResult.msg.toString())
        }
    }
    override fun onError(e: Throwable) {
        // A failed request shows the same message as an empty data list.
        ToastUtil.show("该车辆暂无视频")
    }

    override fun onComplete() {

    }

}
