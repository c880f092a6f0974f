/*
 * Builds countdown Observables from interval and timer, which run on RxJava's computation
 * scheduler by default.
 */
package cn.brinotor.zzphe.mobile.doctor.util

import io.reactivex.Observable
import java.util.concurrent.TimeUnit

/**
 * 倒计时
 */
object RxUtils {

    /**
     * 按秒倒计时,依次发出 time..0 后结束
     */
    fun countdownSecond(time: Int): Observable<Int> {
        // The first tick is immediate, so time = 3 emits 3, 2, 1, 0 over three seconds. take(time
        // + 1) then completes the stream.
        return Observable.interval(0, 1, TimeUnit.SECONDS)
            .take(time + 1L)
            .map { time - it.toInt() }
    }

    /**
     * 毫秒倒计时,time 毫秒后发出 0 并结束
     */
    fun countDownMillisecond(time: Int): Observable<Int> {
        return Observable.timer(time.toLong(), TimeUnit.MILLISECONDS)
            .map { 0 }
    }
}
