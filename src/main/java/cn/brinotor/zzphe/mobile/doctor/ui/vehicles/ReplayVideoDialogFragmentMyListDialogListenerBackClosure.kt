/*
 * Handles the replay video list dialog's callback for the replay fragment. It turns the fragment's
 * channel label into a channel number, requests replay video for that channel, the two strings
 * passed to back and the fragment's car number, then plays the first returned item. The request
 * goes through fragment.bind before subscribing. A loading indicator shows on subscribe and hides
 * on every next, error or complete event.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.vehicles

import cn.brinotor.zzphe.mobile.doctor.R
import cn.brinotor.zzphe.mobile.doctor.bean.ReVideoBean
import cn.brinotor.zzphe.mobile.doctor.config.Common
import cn.brinotor.zzphe.mobile.doctor.ui.view.VideoListDialog
import cn.brinotor.zzphe.mobile.doctor.util.ToastUtil

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

internal class ReplayVideoDialogFragmentMyListDialogListenerBackClosure(private val fragment: ReplayVideoDialogFragment) :
    VideoListDialog.MyListDialogListener {

    override fun back(t1: String, t2: String) {
        // Stays "1" when the label matches none of the four cases, such as a null or unrecognised
        // label.
        var channe="1"
        when (fragment.channel) {
            "通道1" -> channe="1"

            "通道2" -> channe="2"

            "通道3" -> channe="3"

            "通道4" -> channe="4"
        }

        fragment
            .bind(fragment.dataLayer!!.commonDataSource!!
            .GetReVideo(channe,t1,t2,fragment.carNumber))
            .subscribe(object : Observer<ReVideoBean> {
            override fun onSubscribe(d: Disposable) {
                fragment.showLoad()
            }

            override fun onNext(t: ReVideoBean) {
                fragment.disLoad()
                // A success code with an empty list falls through to the toast branch.
                if (Common.SUCCESS == t.code && t.content.data.isNotEmpty()) {
                    fragment.initVideo(
                        fragment.gsyVideoOptionBuilderOne!!,
                        fragment.view!!.findViewById(R.id.video_view_rep),
                         t.content.data[0],
                        fragment.carNumber
                    )
                    fragment.allStartPlay()
                } else {
                    ToastUtil.show(t.msg.toString())
                }
            }

            override fun onError(e: Throwable) {
                fragment.disLoad()
            }

            override fun onComplete() {
                fragment.disLoad()
            }
        })

    }
}
