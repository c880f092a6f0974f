/*
 * Shows live vehicle data for a selected car: a "car_no" event through the Apollo bus stores the
 * car number and, while the page is visible, starts two loads. One load is a single OBD query that
 * fills the text fields. The other is a device query that finds the VEHICLE_TERMINAL device and
 * fetches its MQTT topics. Each topic is kept in subList and emitted as MQTT_SETTOP, and before
 * the next car's topics arrive the previous ones are emitted as MQTT_UNTOP. Incoming MQTT_PRES,
 * MQTT_OX, MQTT_POWER and MQTT_ENV events are written into text views and the two wave gauges. The
 * detail buttons open activities with either the car number or the device serial.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.vehicles

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import cn.brinotor.zzphe.mobile.doctor.R
import cn.brinotor.zzphe.mobile.doctor.base.BaseFragment
import cn.brinotor.zzphe.mobile.doctor.bean.BatteryBean
import cn.brinotor.zzphe.mobile.doctor.bean.CarDeviceBean
import cn.brinotor.zzphe.mobile.doctor.bean.CarObdBean
import cn.brinotor.zzphe.mobile.doctor.bean.MqttAirBean
import cn.brinotor.zzphe.mobile.doctor.bean.MqttOBean
import cn.brinotor.zzphe.mobile.doctor.bean.MqttTyreBean
import cn.brinotor.zzphe.mobile.doctor.bean.PicBean
import cn.brinotor.zzphe.mobile.doctor.bean.body.TopBody
import cn.brinotor.zzphe.mobile.doctor.config.Common
import cn.brinotor.zzphe.mobile.doctor.util.L
import cn.brinotor.zzphe.mobile.doctor.util.ToastUtil
import com.lorsalix.apollo.core.Apollo
import com.lorsalix.apollo.core.annotations.Receive
import com.scwang.wave.MultiWaveHeader
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import java.math.BigDecimal

/**
 * The layout resource defaults to the vehicles data layout, which is what newInstance relies on
 * since it passes no argument.
 */
class InternetOfVehiclesDataFragment(private val layoutId:Int = R.layout.fragment_internet_of_vehicles_data): BaseFragment(), View.OnClickListener {

    /**
     * True once the latest device query found a VEHICLE_TERMINAL device; getMqttList resets it to
     * false before every query.
     */
    var bindSta = false
    /**
     * Gates loading in carNoCk: set true in onResume and recomputed in onHiddenChanged, so a
     * hidden fragment only records the car number.
     */
    private var pageState = false
    /**
     * Last car number received; while it is empty, onClick refuses to open any detail screen.
     */
    private var carNumber = ""
    /**
     * Serial of the terminal device, cleared at the start of each device query, so detail screens
     * opened before the reply receive an empty serial.
     */
    private var devSn = ""
    /**
     * Topics emitted for subscription since the last unSubTop, kept so they can be emitted again
     * as unsubscriptions.
     */
    var subList = mutableListOf<String>()

    override fun getLayoutId(): Int {
        return layoutId
    }

    override fun onResume() {
        super.onResume()
        pageState = true
    }

    override fun onHiddenChanged(hidden: Boolean) {  // 隐藏是true
        super.onHiddenChanged(hidden)
        // A fragment that is shown but no longer added still counts as not visible.
        pageState = !hidden && isAdded
    }

    override fun afterCreate(savedInstanceState: Bundle?) {
        initWaveView()
        requireView().findViewById<TextView>(R.id.tv_obd_det).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_ty_det).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_o2_det).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_power_det).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_env_det).setOnClickListener(this)
    }

    /**
     * scaleY of -1 mirrors each wave view vertically, and progress 0 leaves both gauges empty
     * until the first oxygen message.
     */
    private fun initWaveView() {
        requireView().findViewById<MultiWaveHeader>(R.id.wave_view_one).waveHeight = 5
        requireView().findViewById<MultiWaveHeader>(R.id.wave_view_two).waveHeight = 5
        requireView().findViewById<MultiWaveHeader>(R.id.wave_view_one).scaleY = -1f
        requireView().findViewById<MultiWaveHeader>(R.id.wave_view_two).scaleY = -1f
        requireView().findViewById<MultiWaveHeader>(R.id.wave_view_one).progress = 0.0f
        requireView().findViewById<MultiWaveHeader>(R.id.wave_view_two).progress = 0.0f
    }

    /** 选择车辆后 获取OBD信息和车辆设备信息 */
    @Receive("car_no")
    fun carNoCk(carNo: String){
        // The number is stored even when hidden, so the buttons work, but nothing is fetched until
        // a later car_no event arrives while visible.
        carNumber = carNo
        if (pageState){
            getDeviceNumber(carNo)
            getMqttList(carNumber)
        }
    }

    /** OBD车辆信息 */
    private fun getDeviceNumber(name:String){
        // Only the first OBD record is displayed; a failed request is swallowed by the empty
        // onError, leaving the previous values on screen.
        getDataLayer()!!.commonDataSource!!.queryDeviceNumber(name).bind()
            .subscribe(object : Observer<CarObdBean> { override fun onComplete() {}
                override fun onSubscribe(d: Disposable) {}
                override fun onError(e: Throwable) {}
                override fun onNext(orgCarResult: CarObdBean) {
                    if (Common.SUCCESS == orgCarResult.code){
                        if (orgCarResult.data.size > 0){
                            setViewData(orgCarResult.data[0] as CarObdBean.DataBean)
                        }else{
                            ToastUtil.show("车辆未绑定OBD设备")
                        }
                    }else{
                        ToastUtil.show("车辆未绑定OBD设备")
                    }
                }

            })
    }

    /** 设置页面数据 */
    @SuppressLint("SetTextI18n")
    private fun setViewData(dataBean: CarObdBean.DataBean) {
        // totalMileage and averageGasUsed are truncated by toInt (1234.9 shows as 1234); the other
        // fields are shown with plain toString.
        requireView().findViewById<TextView>(R.id.tv_car_speed).text = dataBean.vehicleSpeed.toString()       // 车速
        requireView().findViewById<TextView>(R.id.tv_car_rospeed).text = dataBean.engineTurnSpeed.toString() // 发动机转速
        requireView().findViewById<TextView>(R.id.tv_car_allmileage).text = dataBean.totalMileage.toInt().toString() // 总里程数
        requireView().findViewById<TextView>(R.id.tv_car_surplus).text = dataBean.remainingGasValue.toString()// 剩余加油量
        requireView().findViewById<TextView>(R.id.tv_car_consume).text = dataBean.averageGasUsed.toInt().toString()// 平均耗油量
        requireView().findViewById<TextView>(R.id.tv_car_allconsume).text = dataBean.totalGasUsed.toString()   // 累计耗油
        requireView().findViewById<TextView>(R.id.tv_car_load).text = dataBean.enginePressure.toString()            // 发动机负荷
        requireView().findViewById<TextView>(R.id.tv_car_jktemp).text = dataBean.airDoorTemperature.toString() // 进气口温度
        requireView().findViewById<TextView>(R.id.tv_car_listate).text = dataBean.faultLightStatus      // 故障灯状态
        requireView().findViewById<TextView>(R.id.tv_car_linum).text = dataBean.faultLigthNumber.toString() // 故障灯个数
        requireView().findViewById<TextView>(R.id.tv_car_accstate).text = dataBean.accStatus.toString()  // ACC状态
    }

    override fun onClick(v: View?) {
        // Checked before the view match, so no detail screen opens while no car has been selected.
        if (TextUtils.isEmpty(carNumber)){ ToastUtil.show("请先选择车辆") ;return }
        // The clicked view is compared against each freshly looked-up view; only the OBD screen
        // gets carNumber, the other four get devSn.
        when(v){
            requireView().findViewById<TextView>(R.id.tv_obd_det) -> {
                val intent = Intent(requireContext(), CarDetActivity::class.java)
                intent.putExtra("carNumber", carNumber)
                startActivity(intent)
            }
            requireView().findViewById<TextView>(R.id.tv_ty_det) -> {
                val intent = Intent(requireContext(), PressureDetActivity::class.java)
                intent.putExtra("devSn", devSn)
                startActivity(intent)
            }
            requireView().findViewById<TextView>(R.id.tv_o2_det) -> {
                val intent = Intent(requireContext(), OxDetActivity::class.java)
                intent.putExtra("devSn", devSn)
                startActivity(intent)
            }
            requireView().findViewById<TextView>(R.id.tv_power_det) -> {
                val intent = Intent(requireContext(), PowerDetActivity::class.java)
                intent.putExtra("devSn", devSn)
                startActivity(intent)
            }
            requireView().findViewById<TextView>(R.id.tv_env_det) -> {
                val intent = Intent(requireContext(), EnvDetActivity::class.java)
                intent.putExtra("devSn", devSn)
                startActivity(intent)
            }
        }
    }

    /** 车辆设备信息 */
    private fun getMqttList(carNumber: String){
        // Clearing state and unsubscribing first keeps the previous car's device and topics from
        // surviving if the new car has no terminal.
        bindSta = false
        devSn = ""
        unSubTop()
        getDataLayer()!!.commonDataSource!!.getCarDevice(carNumber).bind()
            .subscribe(object : Observer<CarDeviceBean> { override fun onComplete() {}
                override fun onSubscribe(d: Disposable) {}
                override fun onError(e: Throwable) {}
                override fun onNext(orgCarResult: CarDeviceBean) {
                    if (Common.SUCCESS == orgCarResult.code){
                        if (orgCarResult.content.data.size > 0){
                            // Every entry is scanned; each VEHICLE_TERMINAL match calls getTopic,
                            // and devSn ends as the serial of the last match.
                            for (i in 0 until orgCarResult.content.data.size){
                                if (orgCarResult.content.data[i].devName == "VEHICLE_TERMINAL"){
                                    bindSta = true
                                    devSn = orgCarResult.content.data[i].devSn
                                    getTopic(orgCarResult.content.data[i].devName, orgCarResult.content.data[i].devSn)
                                }
                            }
                            // Reached when the list is non-empty but holds no VEHICLE_TERMINAL
                            // device.
                            if (!bindSta){
                                ToastUtil.show("车辆未绑定MQTT设备")
                            }
                        }else{
                            ToastUtil.show("车辆未绑定MQTT设备")
                        }
                    }else{
                        ToastUtil.show("车辆未绑定MQTT设备")
                    }
                }
            })
    }

    /** MQTT主题 */
    private fun getTopic(devName: String, devSn:String){
        // Unsubscribes again here, so topics from an earlier getTopic call are dropped before the
        // new request is sent.
        unSubTop()
        val list = mutableListOf<TopBody>()
        // The request carries one body whose topicType is the device name and whose uuid is the
        // device serial.
        val dat = TopBody()
        dat.topicType = devName
        dat.uuid = devSn
        list.add(dat)
        getDataLayer()!!.commonDataSource!!.GetAllTopPic(list).bind()
            .subscribe(object : Observer<PicBean> { override fun onComplete() {}
                override fun onSubscribe(d: Disposable) {}
                override fun onError(e: Throwable) { }
                override fun onNext(orgCarResult: PicBean) {
                    if (Common.SUCCESS == orgCarResult.code) {
                        if (orgCarResult.content.data.size > 0) {
                            // Only the first row of the returned topic table is used; each topic
                            // is logged, recorded in subList, then emitted for subscription.
                            for (i in 0 until orgCarResult.content.data[0].size){
                                L.e("主题》》", orgCarResult.content.data[0][i])
                                subList.add(orgCarResult.content.data[0][i])
                                // 订阅主题
                                Apollo.emit("MQTT_SETTOP", orgCarResult.content.data[0][i])
                            }
                        }
                    }
                }
            })
    }

    /** 取消订阅 */
    private fun unSubTop(){
        // Emits one MQTT_UNTOP per remembered topic, then clears the list so a second call emits
        // nothing.
        for (i in 0 until subList.size){
            Apollo.emit("MQTT_UNTOP", subList[i])
        }
        subList.clear()
    }

    @SuppressLint("SetTextI18n")
    @Receive("MQTT_PRES")
    fun mqttPres(bean: MqttTyreBean){
        // Wheel positions map left-front to lt, right-front to rt, left-rear to lb and right-rear
        // to rb, each showing pressure and temperature.
        requireView().findViewById<TextView>(R.id.lt_bar).text = bean.lf_tirePressure.toString()
        requireView().findViewById<TextView>(R.id.lt_temp).text = bean.lf_tireTemp.toString()
        requireView().findViewById<TextView>(R.id.rt_bar).text = bean.rf_tirePressure.toString()
        requireView().findViewById<TextView>(R.id.rt_temp).text = bean.rf_tireTemp.toString()
        requireView().findViewById<TextView>(R.id.lb_bar).text = bean.lr_tirePressure.toString()
        requireView().findViewById<TextView>(R.id.lb_temp).text = bean.lr_tireTemp.toString()
        requireView().findViewById<TextView>(R.id.rb_bar).text = bean.rr_tirePressure.toString()
        requireView().findViewById<TextView>(R.id.rb_temp).text = bean.rr_tireTemp.toString()
    }

    @SuppressLint("SetTextI18n")
    @Receive("MQTT_OX")
    fun mqttOx(bean: MqttOBean){
        // Worked example with oxygen1 = 7.25: the ratio 7.25/14.5 is 0.5, giving 7.5 in
        // tv_surplus_a, "50.0%" in tv_surplus_per_a and 0.5 as wave progress, while 7.25*15*10/3 =
        // 362.5 truncates to "362 Min".
        val surMin = bean.oxygen1 * 15.0 * 10.0 / 3.0
        // The double is wrapped in BigDecimal only to round half up to one decimal place before
        // display.
        requireView().findViewById<TextView>(R.id.tv_surplus_a).text = BigDecimal(bean.oxygen1 / 14.5 * 15.0).setScale(1, BigDecimal.ROUND_HALF_UP).toString()
        requireView().findViewById<TextView>(R.id.tv_surplus_per_a).text = BigDecimal((bean.oxygen1 / 14.5)* 100.0).setScale(1, BigDecimal.ROUND_HALF_UP).toDouble().toString() + "%"
        requireView().findViewById<TextView>(R.id.tv_surplus_min_a).text = surMin.toInt().toString() + " Min"
        // Wave progress reuses the rounded percentage divided by 100, so the gauge matches the
        // displayed percent and not the unrounded ratio.
        requireView().findViewById<MultiWaveHeader>(R.id.wave_view_one).progress =
            (BigDecimal((bean.oxygen1 / 14.5)* 100.0).setScale(1, BigDecimal.ROUND_HALF_UP).toDouble()/ 100.0 ).toFloat()

        // Channel B repeats channel A's arithmetic on oxygen2, writing to the _b views and the
        // second wave.
        val surMinB = bean.oxygen2 * 15.0 * 10.0 / 3.0
        requireView().findViewById<TextView>(R.id.tv_surplus_b).text = BigDecimal(15.0 * (bean.oxygen2 / 14.5)).setScale(1, BigDecimal.ROUND_HALF_UP).toString()
        requireView().findViewById<TextView>(R.id.tv_surplus_per_b).text = BigDecimal((bean.oxygen2 / 14.5)* 100.0).setScale(1, BigDecimal.ROUND_HALF_UP).toDouble().toString() + "%"
        requireView().findViewById<TextView>(R.id.tv_surplus_min_b).text = surMinB.toInt().toString() + " Min"
        requireView().findViewById<MultiWaveHeader>(R.id.wave_view_two).progress =
            (BigDecimal((bean.oxygen2 / 14.5)* 100.0).setScale(1, BigDecimal.ROUND_HALF_UP).toDouble()/ 100.0 ).toFloat()
    }

    @SuppressLint("SetTextI18n")
    @Receive("MQTT_POWER")
    fun mqttPower(bean: BatteryBean){
        // Battery values are written with toString and no rounding or units.
        requireView().findViewById<TextView>(R.id.tv_voltage).text = bean.acVoltage.toString()
        requireView().findViewById<TextView>(R.id.tv_bat).text = bean.acCurrent.toString()
        requireView().findViewById<TextView>(R.id.tv_power).text = bean.acActivePower.toString()
        requireView().findViewById<TextView>(R.id.tv_bat_voltage).text = bean.acVoltage.toString()
    }

    @SuppressLint("SetTextI18n")
    @Receive("MQTT_ENV")
    fun mqttEnv(bean: MqttAirBean){
        // Environment readings are copied directly into their text views with toString.
        requireView().findViewById<TextView>(R.id.tv_temp).text = bean.temperature.toString()
        requireView().findViewById<TextView>(R.id.tv_humidity).text = bean.humidity.toString()
        requireView().findViewById<TextView>(R.id.tv_co2).text = bean.co2.toString()
        requireView().findViewById<TextView>(R.id.tv_pm25).text = bean.pm25.toString()
    }

    /**
     * newInstance attaches an empty argument Bundle and uses the default layout id.
     */
    companion object{
        private val TAG = InternetOfVehiclesDataFragment::class.java.simpleName
        /**
         * Returns the simple class name.
         */
        fun getTAG():String{
            return TAG
        }
        fun newInstance():InternetOfVehiclesDataFragment{
            val args = Bundle()
            val fragment = InternetOfVehiclesDataFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
