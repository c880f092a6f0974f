/*
 * Receives an Rx response of ECG playback data fetched by time and either plays it at once or
 * caches it on the activity. With caching off, a GlobalScope coroutine feeds each data item to
 * activity.playbackDataPreparation while activity.theInterfaceIsNotClosed stays true. With caching
 * on, the whole batch is appended to activity.reviewTheECGCacheData. Progress is dismissed on
 * error or completion, and completion then calls activity.checkAndCache.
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

class EcgMindaryActivityLookingBackAtCachedDataClosure(private val activity: EcgMindaryActivity,private val whetherToCache: Boolean) : Observer<ECGDataAccordingToTimeResult> {

    override fun onSubscribe(d: Disposable) {
    }

    /**
     * Only code 0 is treated as success; any other code shows the server message as a toast.
     */
    override fun onNext(ecgDataAccordingToTimeResult: ECGDataAccordingToTimeResult) {
        //根据时间获取心电回放的数据
        if (ecgDataAccordingToTimeResult.code == 0) {
            val content = ecgDataAccordingToTimeResult.content
            val data = content.data
            // A null or empty data list does nothing; progress is still handled in onComplete.
            if (null != data && data.size > 0) {
                if (!whetherToCache){
                    Log.d("心电回看", "没有缓存数据,直接开始消费")
                    // The flag is set before launching so the first loop check passes; clearing it
                    // elsewhere ends feeding.
                    activity.theInterfaceIsNotClosed = true
                    GlobalScope.launch {
                        Log.d("心电回看", "开启新的协程,网络请求${data.size}")
                        for (i in data.indices) {
                            if (activity.theInterfaceIsNotClosed) {
                                val DataBean = data[i]
                                // Example with 3 items: calls are (item0, 1, 3, false), (item1, 2,
                                // 3, true), (item2, 3, 3, true); only the first passes false.
                                if (i==0){
                                    activity.playbackDataPreparation(DataBean, i + 1, data.size, false)
                                }else{
                                    activity.playbackDataPreparation(DataBean, i + 1, data.size, true)
                                }

                            } else {
                                Log.d("心电回看", "界面关闭,或暂停,停止协程")
                                // Cancels this launched coroutine's own scope.
                                cancel()
                            }
                        }
                        Log.d("心电回看", "关闭协程")
                        cancel()
                    }
                }else{
                    Log.d("心电回看", "有缓存数据,缓存1分钟的数据")
                    // Appends the whole list as one entry rather than its individual items.
                    activity.reviewTheECGCacheData.add(data)
                }
            }
        } else {
            //没数据显示
           val msg = ecgDataAccordingToTimeResult.msg
            ToastUtil.show(msg)
        }
    }

    /**
     * Unlike onComplete, an error does not call checkAndCache.
     */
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
