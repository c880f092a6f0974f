/*
 * Time picker change listener whose only effect is logging a fixed message; the selected date is
 * ignored.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.vehicles

import android.util.Log

import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener

import java.util.Date

internal object  VehicleTrajectoryFragmentOnViewClickedPvTimeClosure2: OnTimeSelectChangeListener {
    override fun onTimeSelectChanged(date: Date?) {
        Log.e("TAG", "onTimeSelectChanged")
    }
}
