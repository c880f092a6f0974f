/*
 * Shows or hides a multi-entry layout as a checkbox changes. Checked makes the layout visible and
 * sets the collapse label; unchecked uses GONE, so the layout also gives up its space, and
 * restores the expand label.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.home

import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.RelativeLayout

internal class PatientDiagnoseReportDialogFragmentInitExpandMonitoringClosure(private val multipleEntries: RelativeLayout, private val checkBox: CheckBox) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            multipleEntries.visibility = View.VISIBLE
            checkBox.text = "收起"
        } else {
            multipleEntries.visibility = View.GONE
            checkBox.text = "展开"
        }
    }
}
