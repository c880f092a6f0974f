/*
 * Drives the ventilator screen from messages posted to this handler: each message code picks one
 * UI update on the activity, such as showing a reconnect dialog, refreshing readouts, advancing
 * the bar charts or rotating alarm text. All state lives on the activity, so this class reads and
 * writes the activity's fields (value strings, chart data, alarm index, frequency) and keeps none
 * of its own. Nothing runs while the activity's con is null, not even the super call. The
 * no-argument Handler constructor ties it to the looper of the thread that creates it, and these
 * view updates run on that thread.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.device

import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.TextView

import cn.brinotor.zzphe.mobile.doctor.R
import cn.brinotor.zzphe.mobile.doctor.util.ToastUtil

import com.afollestad.materialdialogs.MaterialDialog
import com.github.mikephil.charting.charts.BarChart

class Bp6VentilatorEquipmentDialogActivityMHandlerClosure (private val activity: Bp6VentilatorEquipmentDialogActivity) : Handler() {

    override fun handleMessage(msg: Message) {
        if (activity.con != null) {
            when (msg.what) {
                // The failure dialog is built once and kept on the activity. Later failures reuse
                // it, dismissing it first so that show() brings back a single copy. Confirm
                // retries through checkNetwork before the dialog closes.
                500 -> {
                    //呼吸机设备连接失败
                    if (activity.connectionFailureDialog == null) {
                        activity.connectionFailureDialog = MaterialDialog(activity.con!!)
                                .title(R.string.connection_failure)
                                .message(R.string.ventilator_connection_failure_whether_retry)
                                .positiveButton(R.string.confirm) {
                                    activity.checkNetwork()
                                    it.dismiss()
                                }
                                .negativeButton(R.string.cancel) {
                                    it.dismiss()
                                }
                    } else {
                        activity.connectionFailureDialog!!.dismiss()
                    }
                    activity.connectionFailureDialog!!.show()
                }
                // Runs a full refresh and then redraws the alarm red line, in that order.
                2006 -> {
                    activity.refreshInterface()
                    activity.modifyAlarmRedLine()
                }
                2001 -> {
                    //最高气压
                    val tvPpeak = activity.findViewById<View>(R.id.tv_ppeak) as TextView
                    // Each reading drops the text ".0", so "12.0" shows as "12". vitotString below
                    // is shown unchanged.
                    tvPpeak.text = activity.ppeakString.replace(".0", "")
                    //平均气压
                    val tv = activity.findViewById<View>(R.id.tv_pmean) as TextView
                    tv.text = activity.pmeanString.replace(".0", "")
                    //潮气量
                    val tvVti = activity.findViewById<View>(R.id.tv_vti) as TextView
                    tvVti.text = activity.vtiString.replace(".0", "")

                    val fspTv = activity.findViewById<View>(R.id.tv_fsp) as TextView
                    fspTv.text = activity.fspString.replace(".0", "")

                    val fio2Tv = activity.findViewById<View>(R.id.tv_fio2) as TextView
                    fio2Tv.text = activity.fio2String.replace(".0", "")

                    //分钟通气量
                    val mviTv = activity.findViewById<View>(R.id.tv_mvi) as TextView
                    mviTv.text = activity.vitotString

                    val etco2Tv = activity.findViewById<View>(R.id.tv_etco2) as TextView
                    etco2Tv.text = activity.etco2String.replace(".0", "")
                }
                // Zeroes chart slots 0 through 427 inclusive, 428 per series, then invalidates
                // each chart so it redraws flat.
                2005 -> {
                    //呼吸机机器关闭
                    for (i in 0..427) {
                        activity.setPawData(i, 0f)
                    }
                    val pawDataSet = activity.findViewById<View>(R.id.paw_chart) as BarChart
                    pawDataSet.invalidate()
                    for (i in 0..427) {
                        activity.setEtco2Data(i, 0f)
                    }
                    val etco2DataSet = activity.findViewById<View>(R.id.ctco2_chart) as BarChart
                    etco2DataSet.invalidate()
                    // Marks the device offline, then resets every readout to zero text and shows a
                    // toast.
                    activity.isTheMachineOnline = false
                    val ppeakTv = activity.findViewById<View>(R.id.tv_ppeak) as TextView
                    ppeakTv.text = "0.0"

                    val pmeanTv = activity.findViewById<View>(R.id.tv_pmean) as TextView
                    pmeanTv.text = "0.0"

                    val vtiTv = activity.findViewById<View>(R.id.tv_vti) as TextView
                    vtiTv.text = "0"

                    val mviTv = activity.findViewById<View>(R.id.tv_mvi) as TextView
                    mviTv.text = "0.0"

                    val etco2Tv = activity.findViewById<View>(R.id.tv_etco2) as TextView
                    etco2Tv.text = "0"

                    val fio2Tv = activity.findViewById<View>(R.id.tv_fio2) as TextView
                    fio2Tv.text = "0.0"

                    val fspTv = activity.findViewById<View>(R.id.tv_fsp) as TextView
                    fspTv.text = "0"
                    ToastUtil.show("呼吸机已关闭")
                }
                2002 -> {
                    // An empty list leaves the text and index untouched. Otherwise each tick bumps
                    // count, shows one alarm and moves the index. With three alarms it shows [0],
                    // then [1], then [2] and resets to 0. If the list has shrunk so the index is
                    // past its end, [0] is shown and the index is reset, so [0] shows again on the
                    // next tick.
                    if (!activity.mAlarmList.isEmpty()) {
                        activity.count++
                        //重置循环变量
                        if (activity.mAlarmListSize == activity.mAlarmList.size - 1) {
                            val alarmInfo = activity.findViewById<View>(R.id.tv_alarm) as TextView
                            alarmInfo.text = activity.mAlarmList[activity.mAlarmListSize]
                            activity.mAlarmListSize = 0
                        } else if (activity.mAlarmListSize >= activity.mAlarmList.size) {
                            //如果长度大于 报警数组的长度 从0开始
                            val alarmInfo = activity.findViewById<View>(R.id.tv_alarm) as TextView
                            alarmInfo.text = activity.mAlarmList[0]
                            activity.mAlarmListSize = 0
                        } else {
                            val alarmInfo = activity.findViewById<View>(R.id.tv_alarm) as TextView
                            alarmInfo.text = activity.mAlarmList[activity.mAlarmListSize]
                            activity.mAlarmListSize++
                        }
                    }
                }
                // Refresh only, without the red-line redraw done for 2006.
                2003 -> {
                    activity.refreshInterface()
                }
                2004 -> {
                    // Writes the latest paw and etco2 samples at position frequency and redraws
                    // both charts. It then advances frequency so the next sample lands in the next
                    // slot.
                    activity.setPawData(activity.frequency, activity.mPaw)
                    activity.setEtco2Data(activity.frequency, activity.mEtco2)
                    val pawDataSets = activity.findViewById<View>(R.id.paw_chart) as BarChart
                    pawDataSets.invalidate()
                    val etco2DataSets = activity.findViewById<View>(R.id.ctco2_chart) as BarChart
                    etco2DataSets.invalidate()
                    activity.frequency++
                }
                else -> {
                }
            }
            super.handleMessage(msg)
        }
    }
}
