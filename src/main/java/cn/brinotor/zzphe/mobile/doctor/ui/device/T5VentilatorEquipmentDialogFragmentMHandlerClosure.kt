/*
 * Turns messages posted to this handler into UI updates on the ventilator equipment fragment,
 * choosing the work by msg.what. It reads values the fragment has stored beforehand, such as the
 * parameter strings, the mPaw and mEtco2 samples, co2Module and the alarm list, so the sender has
 * to set those fields before posting the matching code. It also writes shared fragment state back:
 * the alarm rotation index mAlarmListSize, the counter count, the chart position frequency, the
 * online flag and the cached connection failure dialog. Codes not listed in the when block fall
 * through to the base Handler.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.device

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Message
import android.widget.TextView

import cn.brinotor.zzphe.mobile.doctor.R
import cn.brinotor.zzphe.mobile.doctor.util.ToastUtil

import com.afollestad.materialdialogs.MaterialDialog
import com.github.mikephil.charting.charts.BarChart

/**
 * Built with the no-Looper Handler constructor, so messages run on the looper of the thread that
 * creates it. It keeps a strong reference to the fragment so it can read and write the fragment's
 * fields.
 */
@SuppressLint("HandlerLeak")
class T5VentilatorEquipmentDialogFragmentMHandlerClosure(private val fragment: T5VentilatorEquipmentDialogFragment) : Handler() {

    override fun handleMessage(msg: Message) {
        // Messages that arrive after the fragment has left its activity are dropped entirely, base
        // call included, because requireActivity would throw.
        if (fragment.activity != null) {
            when (msg.what) {
                // 连接失败，提示重试联网
                500 -> {
                    // dismiss returns Unit, so the run block executes only when no dialog is
                    // cached yet. An existing dialog is dismissed and then shown again below, so
                    // repeated failures reuse one dialog instead of stacking new ones.
                    fragment.connectionFailureDialog?.dismiss() ?: run {
                        fragment.connectionFailureDialog = fragment.requireActivity().let { activity ->
                            MaterialDialog(activity).title(R.string.connection_failure)
                                .message(R.string.ventilator_connection_failure_whether_retry)
                                .positiveButton(R.string.confirm, click = { dialog ->
                                    fragment.checkNetwork()
                                    dialog.dismiss()
                                })
                                .negativeButton(R.string.cancel, click = { dialog ->
                                    dialog.dismiss()
                                })
                        }
                    }
                    fragment.connectionFailureDialog!!.show()
                }

                // 刷新PPeak、PMean、VTi、MVi、ETCO2、FIO2、FSp、PEEP
                2001 -> {
                    // replace removes every ".0" substring, so a value string of "15.0" is
                    // displayed as "15". MVi and ETCO2 are displayed exactly as stored.
                    fragment.requireView().findViewById<TextView>(R.id.tv_ppeak).text = fragment.ppeakString.replace(".0","")
                    fragment.requireView().findViewById<TextView>(R.id.tv_pmean).text = fragment.pmeanString.replace(".0","")
                    fragment.requireView().findViewById<TextView>(R.id.tv_vti).text = fragment.vtiString.replace(".0","")
                    fragment.requireView().findViewById<TextView>(R.id.tv_mvi).text = fragment.vitotString
                    fragment.requireView().findViewById<TextView>(R.id.tv_etco2).text = fragment.etco2String
                    fragment.requireView().findViewById<TextView>(R.id.tv_fio2).text = fragment.fio2String.replace(".0","")
                    fragment.requireView().findViewById<TextView>(R.id.tv_fsp).text = fragment.fspString.replace(".0","")
                    fragment.requireView().findViewById<TextView>(R.id.tv_peep).text = fragment.peepString.replace(".0", "")
                }


                // 轮流显示alarm栏中的报警信息
                2002 -> {
                    if (fragment.mAlarmList.isNotEmpty()) {
                        // count rises on every tick while alarms exist; the text itself is chosen
                        // by the index mAlarmListSize.
                        fragment.count++

                        when {
                            // Example with three alarms: index 0 shows alarm 0 and moves to 1,
                            // index 1 shows alarm 1 and moves to 2, then index 2 equals size-1, so
                            // alarm 2 is shown and the index wraps to 0.
                            fragment.mAlarmListSize == fragment.mAlarmList.size - 1 -> {
                                fragment.requireView().findViewById<TextView>(R.id.tv_alarm).text = fragment.mAlarmList[fragment.mAlarmListSize]
                                fragment.mAlarmListSize = 0
                            }
                            // Reached when the list has shrunk below the saved index, which would
                            // otherwise index out of bounds; display restarts from the first
                            // alarm.
                            fragment.mAlarmListSize >= fragment.mAlarmList.size ->{
                                fragment.requireView().findViewById<TextView>(R.id.tv_alarm).text = fragment.mAlarmList[0]
                                fragment.mAlarmListSize = 0
                            }
                            else -> {
                                fragment.requireView().findViewById<TextView>(R.id.tv_alarm).text = fragment.mAlarmList[fragment.mAlarmListSize]
                                fragment.mAlarmListSize++
                            }
                        }

                    }
                }

                // 视图更新
                2003 -> {
                    fragment.refreshInterface()
                }

                // 追加一组波形数据
                2004 -> {
                    // Both charts take their sample at the same x position, frequency, which
                    // advances by one after the redraw so the next message fills the next slot.
                    fragment.setPawData(fragment.frequency, fragment.mPaw)
                    fragment.setEtco2Data(fragment.frequency, fragment.mEtco2)

                    fragment.requireView().findViewById<BarChart>(R.id.paw_chart).invalidate()
                    fragment.requireView().findViewById<BarChart>(R.id.ctco2_chart).invalidate()
                    fragment.frequency++
                }

                // 呼吸机关闭，清空波形与数值
                2005 -> {
                    // Writes zero into positions 0 through 427 of each chart, so the old trace is
                    // flattened to a baseline rather than removed.
                    for (i in 0..427) {
                        fragment.setPawData(i, 0f)
                    }
                    fragment.requireView().findViewById<BarChart>(R.id.paw_chart).invalidate()

                    for (i in 0..427) {
                        fragment.setEtco2Data(i, 0f)
                    }
                    fragment.requireView().findViewById<BarChart>(R.id.ctco2_chart).invalidate()

                    // Marks the machine offline, then resets every readout to the fixed text "0.0"
                    // instead of the stripped strings used for 2001.
                    fragment.isTheMachineOnline = false


                    fragment.requireView().findViewById<TextView>(R.id.tv_ppeak).text = "0.0"
                    fragment.requireView().findViewById<TextView>(R.id.tv_pmean).text = "0.0"
                    fragment.requireView().findViewById<TextView>(R.id.tv_vti).text = "0.0"
                    fragment.requireView().findViewById<TextView>(R.id.tv_mvi).text = "0.0"
                    fragment.requireView().findViewById<TextView>(R.id.tv_etco2).text = "0.0"
                    fragment.requireView().findViewById<TextView>(R.id.tv_fio2).text = "0.0"
                    fragment.requireView().findViewById<TextView>(R.id.tv_fsp).text = "0.0"
                    fragment.requireView().findViewById<TextView>(R.id.tv_peep).text = "0.0"

                    fragment.hiddenModeModificationView()
                    ToastUtil.show("呼吸机已关闭")
                }


                2007 -> {
                    // co2Module is read when the message is handled, so it must already be set
                    // when this code is posted.
                    fragment.initViewEtco2OrHFNC(fragment.co2Module)
                }
            }

            // Reached only while the fragment is attached, after any matching case has run.
            super.handleMessage(msg)
        }
    }

}
