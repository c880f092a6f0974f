/*
 * RxJava mapping function that returns each Long value unchanged, an identity map.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.device

import io.reactivex.functions.Function

object CheckOnWorkAttendanceDialogFragmentInitTimeClosure : Function<Long, Long> {
    override fun apply(aLong: Long): Long {
        return aLong
    }
}
