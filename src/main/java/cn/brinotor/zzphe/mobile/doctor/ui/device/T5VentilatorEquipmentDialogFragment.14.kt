package cn.brinotor.zzphe.mobile.doctor.ui.device

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.os.Bundle
import android.util.Log
import android.widget.TextView
import cn.brinotor.zzphe.mobile.doctor.R
import cn.brinotor.zzphe.mobile.doctor.base.BaseFullScreenDialogFragment
import cn.brinotor.zzphe.mobile.doctor.bean.response.VentilatorTimelineResult
import cn.brinotor.zzphe.mobile.doctor.util.ToastUtil
import com.afollestad.materialdialogs.MaterialDialog
import com.lorsalix.apollo.core.Apollo
import config.FlavorConfig
import java.util.ArrayList
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

class T5VentilatorEquipmentDialogFragment : BaseFullScreenDialogFragment() {

    companion object {
        val TAG = "T5VentilatorEquipmentDialogFragment"
        @JvmStatic
        fun newInstance(
            deviceID: String,
            startingTime: String,
            endTime: String,
            ventilatorTimelineData: ArrayList<VentilatorTimelineResult.DataBean>): T5VentilatorEquipmentDialogFragment {
            val args = Bundle()
            args.putString("device_id", deviceID)
            args.putString("starting_time_string", startingTime)
            args.putString("end_time_string", endTime)
            args.putParcelableArrayList("interval_list_data", ventilatorTimelineData)
            val bleConnectDialogFragment = T5VentilatorEquipmentDialogFragment()
            bleConnectDialogFragment.arguments = args
            return bleConnectDialogFragment
        }
    }

    //呼吸设备已联机
    var isTheMachineOnline = false
    private var newWebSocket: WebSocket? = null

    private var deviceID: String? = null
    //正压气道压力
    private var myPositiveAirwayPressure: Int = 0
    //吸气压力
    private var myInspiratoryPressure: Int = 0
    private var theInterfaceIsNotClosed = false

    private val progress by lazy{
        MaterialDialog(requireContext()).cancelable(false)
            .apply { setContentView(R.layout.base_layout_doctor_loading_progress_dialog) }
    }

    override fun onDestroy() {
        super.onDestroy()
        theInterfaceIsNotClosed = false
        Apollo.emit("app_switch_vertical_screen")
        if (FlavorConfig.DEBUG){
            Apollo.emit("MQTT_UNTOP", "/zzphe/devices/vt/${deviceID}/data")
        }else{
            Apollo.emit("MQTT_UNTOP", "/devices/vt/${deviceID}/data")
        }
    }


    @SuppressLint("SetTextI18n")
    fun positiveAirwayPressureReduction(myPmax: Int) {
        if (myPmax - 5 <= myPositiveAirwayPressure){
            myPositiveAirwayPressure = myPmax - 5
            myInspiratoryPressure = myPmax - 10
            requireView().findViewById<TextView>(R.id.tv_positive_airway_pressure).text = myPositiveAirwayPressure.toString()
            requireView().findViewById<TextView>(R.id.tv_inspiratory_pressure_pressure).text = myInspiratoryPressure.toString()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        //-------------------------退出连接WebSocket-----------------------------------
        newWebSocket?.cancel()
    }


    private inner class EchoWebSocketListener : WebSocketListener() {
        override fun onOpen(webSocket: WebSocket, response: Response) {
            super.onOpen(webSocket, response)
            ToastUtil.show("开始连接,呼吸设备")
        }

        override fun onMessage(webSocket: WebSocket, ECGGsonResult: String) {
            super.onMessage(webSocket, ECGGsonResult)
            isTheMachineOnline = true
            //对接收的消息进行解析
            //------------验证呼吸机是否在线--------------------------
            output(ECGGsonResult)
        }

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
            super.onClosed(webSocket, code, reason)
            Log.d("WebSocket", "onClosed")
            isTheMachineOnline = false

        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            super.onClosing(webSocket, code, reason)
            Log.d("WebSocket", "onClosing")
            isTheMachineOnline = false
        }

        override fun onFailure(
            webSocket: WebSocket,
            t: Throwable,
            response: okhttp3.Response?
        ) {
            super.onFailure(webSocket, t, response)
            Log.d("WebSocket", "onFailure")
            sendHandler(500)
            isTheMachineOnline = false

        }
    }

}
