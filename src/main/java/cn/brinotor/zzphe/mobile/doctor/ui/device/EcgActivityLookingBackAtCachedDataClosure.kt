/*
 * Handles one server response of ECG playback data by playing its segments at once or queuing
 * them. With whetherToCache false, it sets the activity's open flag and launches a GlobalScope
 * coroutine. That coroutine feeds each segment to playbackDataPreparation in order and stops once
 * the flag goes false. With whetherToCache true, the whole list is appended to
 * reviewTheECGCacheData. onComplete and onError both hide the activity's progress dialog, but only
 * onComplete goes on to call checkAndCache.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.device

import android.util.Log
import cn.brinotor.zzphe.mobile.doctor.bean.response.ECGDataAccordingToTimeResult
import cn.brinotor.zzphe.mobile.doctor.util.ToastUtil
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class EcgActivityLookingBackAtCachedDataClosure internal constructor(
    private val activity: EcgActivity,
    private val whetherToCache: Boolean
) : Observer<ECGDataAccordingToTimeResult> {
    override fun onSubscribe(d: Disposable) {

    }

    override fun onNext(ecgDataAccordingToTimeResult: ECGDataAccordingToTimeResult) {

        // A nonzero code only shows the server message, and nothing is played or queued.
        if (ecgDataAccordingToTimeResult.code == 0) {
            val data = ecgDataAccordingToTimeResult.content.data

            // Null or empty data does nothing here, but onComplete still runs checkAndCache.
            if (data != null
                && data.size > 0
            ) {
                if (!whetherToCache) {
                    Log.d("心电回看", "没有缓存数据,直接开始消费")
                    // The flag is set before launching so the loop's first check passes.
                    activity.theInterfaceIsNotClosed = true
                    //开启一个协程
                    GlobalScope.launch {
                        Log.d("心电回看", "开启新的协程,网络请求" + data.size)
                        for (index in 0 until data.size) {

                            if (activity.theInterfaceIsNotClosed) {
                                val cgHeartWaveData = data[index]
                                // Only the first segment passes whetherToCache = false; with three
                                // segments the calls are (1,3,false), (2,3,true), (3,3,true).
                                if (index == 0) {
                                    activity.playbackDataPreparation(
                                        cgHeartWaveData,
                                        index + 1,
                                        data.size,
                                        whetherToCache = false
                                    )
                                } else {
                                    activity.playbackDataPreparation(
                                        cgHeartWaveData,
                                        index + 1,
                                        data.size,
                                        whetherToCache = true
                                    )
                                }
                            } else {
                                Log.d("心电回看", "界面关闭,或暂停,停止协程")
                                cancel()
                            }
                        }
                        Log.d("心电回看", "关闭协程")
                        cancel()
                    }


                } else {
                    Log.d("心电回看", "有缓存数据,缓存1分钟的数据")
                    // The list is queued as one unit rather than merged into the segments already
                    // there.
                    activity.reviewTheECGCacheData.add(data)
                }

            }
        } else {
            ToastUtil.show(ecgDataAccordingToTimeResult.msg)
        }
    }

    override fun onError(e: Throwable) {
        Log.d("心电回放数据", e.toString())
        if (activity.progress.isShowing) {
            activity.progress.dismiss()
        }
    }

    override fun onComplete() {
        if (activity.progress.isShowing) {
            activity.progress.dismiss()
        }
        activity.checkAndCache()
    }
}
