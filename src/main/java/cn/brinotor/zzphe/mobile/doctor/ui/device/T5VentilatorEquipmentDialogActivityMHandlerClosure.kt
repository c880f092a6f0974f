/*
 * Updates the owning T5VentilatorEquipmentDialogActivity's screen according to the Message code it
 * receives. Each case in handleMessage reads fields from the owner, such as the display strings,
 * alarm list, frequency and co2Module. It then writes text views, BarCharts or dialogs back on
 * that same activity. Some cases also change the owner's state: the alarm rotation index, the
 * frequency counter, the isTheMachineOnline flag and the cached connection-failure dialog. Because
 * the cases touch views directly, messages have to be processed on the thread whose looper the
 * handler bound to when it was constructed, which for view work is the main thread.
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

/**
 * T5呼吸机处理程序
 *
 * @property owner T5呼吸机对话框活动
 */
class T5VentilatorEquipmentDialogActivityMHandlerClosure internal constructor(private val owner: T5VentilatorEquipmentDialogActivity?) : Handler() {


    /**
     * With no owner, nothing is drawn and super.handleMessage is skipped as well.
     */
    override fun handleMessage(msg: Message) {
        if (owner == null) return
        when (msg.what) {

            500 -> {
                //连接失败，提示是否重试
                if (owner.connectionFailureDialog == null) {
                    // The dialog is built only once and cached on the owner, so later failures
                    // reuse it. Its confirm button calls owner.checkNetwork before closing the
                    // dialog.
                    owner.connectionFailureDialog = MaterialDialog(owner).title(R.string.connection_failure)
                            .message(R.string.ventilator_connection_failure_whether_retry)
                            .positiveButton(R.string.confirm, click = { dialog ->
                                owner.checkNetwork()
                                dialog.dismiss()
                            })
                            .negativeButton(R.string.cancel, click = { dialog -> dialog.dismiss() })
                } else {
                    //提示框非空重启显示
                    owner.connectionFailureDialog!!.dismiss()
                }
                // Both branches end here, so a newly built dialog and a cached one that was just
                // dismissed are each shown again.
                owner.connectionFailureDialog!!.show()
            }
            //看板数据
            2001 -> {
                // replace removes every ".0" substring, so "12.0" is shown as "12". tv_mvi below
                // shows vitotString unchanged.
                owner.findViewById<View>(R.id.tv_ppeak).let { it as TextView }.text = owner.ppeakString.replace(".0", "")
                owner.findViewById<View>(R.id.tv_pmean).let { it as TextView }.text = owner.pmeanString.replace(".0", "")
                owner.findViewById<View>(R.id.tv_vti).let { it as TextView }.text = owner.vtiString.replace(".0", "")
                owner.findViewById<View>(R.id.tv_mvi).let { it as TextView }.text = owner.vitotString
                owner.findViewById<View>(R.id.tv_etco2).let { it as TextView }.text = owner.etco2String.replace(".0", "")
                owner.findViewById<View>(R.id.tv_fio2).let { it as TextView }.text = owner.fio2String.replace(".0", "")
                owner.findViewById<View>(R.id.tv_fsp).let { it as TextView }.text = owner.fspString.replace(".0", "")
                owner.findViewById<View>(R.id.tv_peep).let { it as TextView }.text = owner.peepString.replace(".0", "")
            }
            //报警信息轮流显示
            2002 ->
                if (!owner.mAlarmList.isEmpty()) {
                    // mAlarmListSize is the index of the next alarm to show. With three alarms,
                    // successive messages show index 0, then 1, then 2, after which the index
                    // resets to 0. count is only incremented here.
                    owner.count++
                    if (owner.mAlarmListSize == owner.mAlarmList.size - 1) {
                        owner.findViewById<View>(R.id.tv_alarm).let { it as TextView }.text = owner.mAlarmList[owner.mAlarmListSize]
                        owner.mAlarmListSize = 0
                    } else if (owner.mAlarmListSize >= owner.mAlarmList.size) {
                        owner.findViewById<View>(R.id.tv_alarm).let { it as TextView }.text = owner.mAlarmList[0]
                        owner.mAlarmListSize = 0
                    } else {
                        owner.findViewById<View>(R.id.tv_alarm).let { it as TextView }.text = owner.mAlarmList[owner.mAlarmListSize]
                        owner.mAlarmListSize += 1
                    }
                }
            2003 ->
                //刷波形界面
                owner.refreshInterface()
            // Each message writes one sample at the current frequency index into both charts and
            // then advances frequency, so successive messages fill successive positions.
            2004 -> {
                // 传递两个参数
                owner.setPawData(owner.frequency, owner.mPaw)
                owner.setEtco2Data(owner.frequency, owner.mEtco2)
                // 更新图表
                owner.findViewById<View>(R.id.paw_chart).let { it as BarChart }.invalidate() // 准备最新的图表
                owner.findViewById<View>(R.id.ctco2_chart).let { it as BarChart }.invalidate()
                owner.frequency++
            }
            //关机数据处理，界面重置
            2005 -> {
                // Overwrites indices 0 to 427 of both charts with zero, then redraws each chart
                // once after its loop.
                var i = 0
                while (i < 428) {
                    owner.setPawData(i, 0f)
                    i++
                }
                owner.findViewById<View>(R.id.paw_chart).let { it as BarChart }.invalidate()
                i = 0
                while (i < 428) {
                    owner.setEtco2Data(i, 0f)
                    i++
                }
                owner.findViewById<View>(R.id.ctco2_chart).let { it as BarChart }.invalidate()
                // Clearing isTheMachineOnline records the shutdown on the owner before the
                // readouts are reset to "0.0".
                owner.isTheMachineOnline = false
                owner.findViewById<View>(R.id.tv_ppeak).let { it as TextView }.text = "0.0"
                owner.findViewById<View>(R.id.tv_pmean).let { it as TextView }.text = "0.0"
                owner.findViewById<View>(R.id.tv_vti).let { it as TextView }.text = "0.0"
                //关机变0
                owner.findViewById<View>(R.id.tv_mvi).let { it as TextView }.text = "0.0"
                owner.findViewById<View>(R.id.tv_etco2).let { it as TextView }.text = "0.0"
                owner.findViewById<View>(R.id.tv_fio2).let { it as TextView }.text = "0.0"
                owner.findViewById<View>(R.id.tv_fsp).let { it as TextView }.text = "0.0"
                owner.findViewById<View>(R.id.tv_peep).let { it as TextView }.text = "0.0"
                owner.hiddenModeModificationView()
                ToastUtil.show("呼吸机已关闭")
            }
            //根据CO2模块初始化ETCO2或HFNC界面
            2007 -> owner.initViewEtco2OrHFNC(owner.co2Module)
        }
        // Reached after every handled case and after unrecognised codes, which pass through the
        // when without any effect.
        super.handleMessage(msg)
    }

}
