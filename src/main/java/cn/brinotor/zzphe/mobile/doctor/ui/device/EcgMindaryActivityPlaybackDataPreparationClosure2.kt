/*
 * Suspending block that replays cached ECG data items on the activity inside a coroutine. It walks
 * listData in order, casting each element to DataBean and calling
 * activity.playbackDataPreparation. Unlike the live path, every item passes true.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.device

import android.util.Log
import cn.brinotor.zzphe.mobile.doctor.bean.response.ECGDataAccordingToTimeResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

/**
 * 播缓存数据
 *
 */
internal class EcgMindaryActivityPlaybackDataPreparationClosure2(
    private val activity: EcgMindaryActivity,
    private val listData: MutableList<*>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        Log.d("心电回看", "缓存开启新的协程${listData.size}")
        // Example with 2 items: calls are (item0, 1, 2, true) and (item1, 2, 2, true).
        for (i in 0 until listData.size) {
            if (activity.theInterfaceIsNotClosed) {
                // An element that is not a DataBean throws ClassCastException here.
                val DataBean = listData[i] as ECGDataAccordingToTimeResult.ContentBean.DataBean
                activity.playbackDataPreparation(DataBean, i + 1, listData.size, true)
            } else {
                Log.d("心电回看", "界面关闭,或暂停,停止协程")
                // Cancels the scope passed in, not just this block, once the activity flag is
                // cleared.
                scope.cancel()
            }
        }
        Log.d("心电回看", "关闭协程")
    }
}
