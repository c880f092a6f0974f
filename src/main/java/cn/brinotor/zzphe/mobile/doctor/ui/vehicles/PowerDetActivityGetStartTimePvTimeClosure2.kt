/*
 * Stateless singleton listener for time-picker selection changes that records nothing but a log
 * line.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.vehicles

import android.util.Log
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener
import java.util.Date

internal object PowerDetActivityGetStartTimePvTimeClosure2 : OnTimeSelectChangeListener {
    override fun onTimeSelectChanged(it: Date) {
        // Logged at error level under a fixed tag, whatever Date arrives.
        Log.e("TAG", "onTimeSelectChanged")
    }
}
