/*
 * Time-picker change listener that only writes an error-level log line on every selection change
 * and ignores the date.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.home

import android.util.Log
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener
import java.util.Date

internal object TranslateDialogFragmentOnViewClickedPvTimeClosure2 : OnTimeSelectChangeListener {
    override fun onTimeSelectChanged(it: Date?) {
        Log.e("TAG", "onTimeSelectChanged")
    }
}
