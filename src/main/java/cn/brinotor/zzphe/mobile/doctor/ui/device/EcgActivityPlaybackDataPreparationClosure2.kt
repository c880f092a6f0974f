/*
 * Coroutine body, run with its CoroutineScope as receiver, that numbers segments from 1 out of the
 * list size. Before each segment it checks theInterfaceIsNotClosed and passes the segment to
 * playbackDataPreparation.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.device

import android.util.Log
import cn.brinotor.zzphe.mobile.doctor.bean.response.ECGDataAccordingToTimeResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

// Plays back the cached ECG segments one after another while the screen stays open
internal class EcgActivityPlaybackDataPreparationClosure2(
    private val activity: EcgActivity,
    private val listData: List<ECGDataAccordingToTimeResult.ContentBean.DataBean>
) : suspend CoroutineScope.() -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {

        Log.d("心电回看", "缓存开启新的协程" + listData.size)
        for (index in 0 until listData.size) {

            if (activity.theInterfaceIsNotClosed) {
                val cgHeartWaveData = listData[index]
                // Unlike the direct playback path, every segment here passes whetherToCache =
                // true, including the first.
                activity.playbackDataPreparation(
                    cgHeartWaveData,
                    index + 1,
                    listData.size,
                    whetherToCache = true
                )
            } else {
                Log.d("心电回看", "界面关闭,或暂停,停止协程")
                // This cancels the whole scope passed in, not just this loop.
                scope.cancel()
            }


        }

        Log.d("心电回看", "关闭协程")
    }
}
