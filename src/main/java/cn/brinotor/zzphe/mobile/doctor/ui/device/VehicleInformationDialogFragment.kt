/*
 * Shows a dialog screen for picking an online vehicle and viewing its status. Focusing or tapping
 * the search box fetches the online vehicle list into a ListView; typing filters that list by
 * organisation, user or plate; picking an entry resets the readouts, hides the list and keyboard,
 * and requests the vehicle's position and speed. dataList holds the last fetched list and
 * shownList holds whatever the adapter currently displays, so a tapped position indexes the same
 * rows the user sees. Network results arrive through RxJava observers wrapped by bind() and write
 * straight into views looked up with requireView().
 */
package cn.brinotor.zzphe.mobile.doctor.ui.device

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.EditText
import android.widget.ImageView
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView

import cn.brinotor.zzphe.mobile.doctor.R
import cn.brinotor.zzphe.mobile.doctor.base.BaseDialogFragment
import cn.brinotor.zzphe.mobile.doctor.bean.MapMarkerBean
import cn.brinotor.zzphe.mobile.doctor.bean.response.LiUntiBean
import cn.brinotor.zzphe.mobile.doctor.bean.response.OxygenTrendBean
import cn.brinotor.zzphe.mobile.doctor.config.Common
import cn.brinotor.zzphe.mobile.doctor.data.DataLayer
import cn.brinotor.zzphe.mobile.doctor.ui.adapter.CarNetAdapter
import cn.brinotor.zzphe.mobile.doctor.ui.view.SimpleToolBar
import cn.brinotor.zzphe.mobile.doctor.util.L
import cn.brinotor.zzphe.mobile.doctor.util.ToastUtil

import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.scwang.wave.MultiWaveHeader

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import java.util.ArrayList

/**
 * Constructor parameters default to this screen's layout, a green status-bar color and a disabled
 * immersion bar; the three overrides below just return them.
 */
class VehicleInformationDialogFragment (private val layoutId: Int = R.layout.fragment_dialog_vehicle_information,
                                        private val statusBarColor: Int = R.color.vcf_status_bar_green,
                                        private val isImmersionBarEnabled: Boolean =
                                     false
): BaseDialogFragment(),
    View.OnFocusChangeListener, AdapterView.OnItemClickListener,
    TextWatcher {
    /**
     * Created in initView and refreshed through setData whenever the shown list changes; the !!
     * uses elsewhere rely on initView having run from afterCreate first.
     */
    private var mViLiAdapter: CarNetAdapter? = null
    private var mqttState = false
    /**
     * Full list from the last successful fetch; it starts empty, so typing before any fetch
     * matches nothing.
     */
    private var dataList: List<LiUntiBean.ContentBean.DataBeanXX> = ArrayList()
    /**
     * Scratch list for filter matches; it is cleared and refilled on every text change rather than
     * reallocated.
     */
    private var serList: MutableList<LiUntiBean.ContentBean.DataBeanXX> = ArrayList()
    /**
     * Must stay the list last passed to the adapter, because onItemClick indexes it by ListView
     * position; it points at either dataList or serList.
     */
    private var shownList: List<LiUntiBean.ContentBean.DataBeanXX> = dataList



    companion object {
        val TAG = VehicleInformationDialogFragment::class.java.simpleName
        /**
         * Builds the fragment with an empty argument bundle, so all configuration comes from the
         * constructor defaults.
         */
        fun newInstance(): VehicleInformationDialogFragment {
            val args = Bundle()
            val fragment = VehicleInformationDialogFragment()
            fragment.arguments = args
            return fragment
        }
    }
    override fun getLayoutId(): Int = layoutId

    override fun getStatusBarColor(): Int = statusBarColor

    override fun isImmersionBarEnabled(): Boolean = isImmersionBarEnabled

    /**
     * Every init step finds views through requireView(), so this must run after the fragment's
     * view exists.
     */
    override fun afterCreate(savedInstanceState: Bundle?) {
        initToolbar()
        initView()
        initWaveView()
    }

    /**
     * Both wave headers get the same height and progress, and a scaleY of -1 draws each one
     * mirrored vertically.
     */
    private fun initWaveView(){
        requireView().findViewById<MultiWaveHeader>(R.id.wave_view_one).setWaveHeight(5)
        requireView().findViewById<MultiWaveHeader>(R.id.wave_view_two).setWaveHeight(5)
        requireView().findViewById<MultiWaveHeader>(R.id.wave_view_one).scaleY = -1f
        requireView().findViewById<MultiWaveHeader>(R.id.wave_view_two).scaleY = -1f
        requireView().findViewById<MultiWaveHeader>(R.id.wave_view_one).progress = 0.1f
        requireView().findViewById<MultiWaveHeader>(R.id.wave_view_two).progress = 0.1f
    }
    private fun initToolbar() {
        requireView().findViewById<SimpleToolBar>(R.id.toolbar).backMode(this, "车联网")
    }
    /**
     * Returns a new blank View that is not attached to the layout, in place of a real title bar.
     */
    override fun setTitleBar(): View {
       return  View(activity)
    }


    /**
     * Wires the list, search box and close icon; gaining focus and clicking on the search box both
     * lead to getOnlineEquipment.
     */
    private fun initView() {
        mViLiAdapter = CarNetAdapter(requireContext(), dataList)
        requireView().findViewById<ListView>(R.id.list_car_lis).adapter = mViLiAdapter
        requireView().findViewById<ListView>(R.id.list_car_lis).onItemClickListener = this
        requireView().findViewById<EditText>(R.id.tv_address_name).onFocusChangeListener = this
        requireView().findViewById<EditText>(R.id.tv_address_name).addTextChangedListener(this)
        requireView().findViewById<EditText>(R.id.tv_address_name).setOnClickListener {
            getOnlineEquipment()
        }
        // The close icon hides the keyboard and the list but keeps the search text and the fetched
        // data.
        requireView().findViewById<ImageView>(R.id.pop_ce_de)
            .setOnClickListener {
                hideInput()
                requireView().findViewById<ListView>(R.id.list_car_lis).visibility =
                    View.GONE
            }
    }

    /**
     * Only gaining focus fetches; losing focus does nothing.
     */
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (hasFocus) {
            getOnlineEquipment()
        }
    }

    /**
     * On a success code with rows, the list is shown, dataList and shownList are both replaced and
     * the adapter redrawn, which drops any active filter even if the search box still holds text.
     * An empty result or another code only shows a toast, and onError does nothing, so a failed
     * request leaves the list as it was.
     */
    private fun getOnlineEquipment() {
        //获取在线车辆列表，弹出 ListView 供选择
        getDataLayer()!!.commonDataSource!!.getListLineDevices("VEHICLE")
            .bind().subscribe(object : Observer<LiUntiBean> {
                override fun onSubscribe(d: Disposable) {}
                override fun onNext(mResult: LiUntiBean) {
                    if (Common.SUCCESS == mResult.code) {
                        if (mResult.content.data.size > 0) {
                            requireView().findViewById<ListView>(R.id.list_car_lis).visibility = View.VISIBLE
                            dataList = mResult.content.data
                            shownList = dataList
                            mViLiAdapter!!.setData(dataList)
                        } else {
                            ToastUtil.show("暂无在线车辆")
                        }
                    } else {
                        ToastUtil.show(mResult.msg)
                    }
                }

                override fun onError(e: Throwable) {}
                override fun onComplete() {}
            })
    }

    /**
     * The position is read from shownList, not dataList, because after filtering position 0 is the
     * first match. Example: dataList holds plates A1, B2, C3, typing B leaves [B2], and a tap at
     * position 0 yields B2. Readouts are reset before the new requests so values of the previous
     * vehicle are not left on screen.
     */
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val vehicleNo = shownList[position].data.vehicleNo
        clData()
        hideInput()
        requireView().findViewById<ListView>(R.id.list_car_lis).visibility = View.GONE
        // setText fires onTextChanged, which filters the now hidden list down to entries
        // containing this plate until the next fetch replaces it.
        requireView().findViewById<EditText>(R.id.tv_address_name).setText(vehicleNo)
        requireView().findViewById<TextView>(R.id.tv_car_name).text = vehicleNo
        // The position request and the device request are started one after the other; neither
        // waits for the other.
        getMapAddress(vehicleNo)
        getDeviceNumber(vehicleNo)
    }

    /**
     * 初始化数据
     */
    private fun clData() {
        // Puts every readout back to a placeholder and clears the chart so a previously selected
        // vehicle's values don't stay visible while new data loads.
        requireView().findViewById<LineChart>(R.id.lc_airPressure).clear()
        requireView().findViewById<TextView>(R.id.tv_obd_temp).text = "--"
        requireView().findViewById<TextView>(R.id.tv_obd_humidity).text = "--"
        requireView().findViewById<TextView>(R.id.tv_obd_co2).text = "--"
        requireView().findViewById<TextView>(R.id.tv_obd_pm25).text = "--"
        requireView().findViewById<TextView>(R.id.tv_o_a).text = "0" + "%"
        requireView().findViewById<TextView>(R.id.tv_o_b).text = "0" + "%"
        requireView().findViewById<TextView>(R.id.tv_all_o1).text = "-- L"
        requireView().findViewById<TextView>(R.id.tv_sy_o1).text = "-- L"
        requireView().findViewById<TextView>(R.id.tv_last_o1).text = "-- Min"
        requireView().findViewById<TextView>(R.id.tv_all_o2).text = "-- L"
        requireView().findViewById<TextView>(R.id.tv_sy_o2).text = "-- L"
        requireView().findViewById<TextView>(R.id.tv_last_o2).text = "-- Min"
        requireView().findViewById<TextView>(R.id.le_t_pre).text = "--"
        requireView().findViewById<TextView>(R.id.le_t_temp).text = "--"
        requireView().findViewById<TextView>(R.id.ri_t_pre).text = "--"
        requireView().findViewById<TextView>(R.id.ri_t_temp).text = "--"
        requireView().findViewById<TextView>(R.id.li_b_temp).text = "--"
        requireView().findViewById<TextView>(R.id.li_b_pre).text = "--"
        requireView().findViewById<TextView>(R.id.ri_b_temp).text = "--"
        requireView().findViewById<TextView>(R.id.ri_b_pre).text = "--"
    }

    /**
     * Requests oxygen readings for the last hour: start is now minus 60*60*1000 = 3,600,000 ms,
     * formatted by L.getTime, and end is now. Only a success code with at least one row touches
     * the chart; otherwise the chart keeps its previous state.
     */
    private fun getO2Data(dvn :String){
        val ds: DataLayer.CommonDataSource = getDataLayer()!!.commonDataSource!!
        val sTime = L.getTime(System.currentTimeMillis() - 60 * 60 * 1000)
        val eTime = L.getTime(System.currentTimeMillis())
        ds.queryDeviceO2(dvn, sTime, eTime).bind().subscribe(object :Observer<OxygenTrendBean>{
            override fun onSubscribe(d: Disposable) {

            }

            override fun onNext(resultBean:OxygenTrendBean) {
                if (Common.SUCCESS == resultBean.code) {
                    if (resultBean.content.data.size > 0) {
                        requireView().findViewById<LineChart>(R.id.lc_airPressure).visibility =
                            View.VISIBLE
                        val description: Description = Description()
                        description.text = "" //标签
                        requireView().findViewById<LineChart>(R.id.lc_airPressure).description = description
                        requireView().findViewById<LineChart>(R.id.lc_airPressure).setNoDataText("没有数据") //没有数据时显示的文字
                        requireView().findViewById<LineChart>(R.id.lc_airPressure).setNoDataTextColor(Color.BLUE) //没有数据时显示文字的颜色
                        requireView().findViewById<LineChart>(R.id.lc_airPressure).setDrawGridBackground(false) //不绘制绘图区后面的背景矩形
                        requireView().findViewById<LineChart>(R.id.lc_airPressure).setDrawBorders(false)

                        //设置数据
                        val values1: ArrayList<Entry> = ArrayList()
                        val values2: ArrayList<Entry> = ArrayList()

                        // X values are sample indices, not timestamps: three rows give x = 0, 1, 2
                        // for both series, so the two lines line up by position.
                        for (i in 0 until resultBean.content.data.size) {
                            val co = resultBean.content.data[i].oxygen1.toFloat()
                            values1.add(Entry(i.toFloat(), co))

                            val co2 = resultBean.content.data[i].oxygen2.toFloat()
                            values2.add(Entry(i.toFloat(), co2))
                        }
                        val lineDataSet1 = LineDataSet(values1, "氧气1")
                        lineDataSet1.color = resources.getColor(R.color.orange_d89100)
                        lineDataSet1.circleColor = resources.getColor(R.color.orange_d89100)
                        lineDataSet1.lineWidth = 1f //设置线的宽度
                        lineDataSet1.circleRadius = 1f //设置焦点圆心的大小
                        lineDataSet1.setHighlightEnabled(true) //启用点击高亮线
                        lineDataSet1.setDrawFilled(false)
                        // A value text size of 0 keeps the numeric labels at each point from
                        // showing.
                        lineDataSet1.valueTextSize = 0.0f

                        val lineDataSet2 = LineDataSet(values2, "氧气2")
                        lineDataSet2.color = resources.getColor(R.color.wh_blue)
                        lineDataSet2.circleColor = resources.getColor(R.color.wh_blue)
                        lineDataSet2.lineWidth = 1f //设置线的宽度
                        lineDataSet2.circleRadius = 1f //设置焦点圆心的大小
                        lineDataSet2.setHighlightEnabled(true) //启用点击高亮线
                        lineDataSet2.valueTextSize = 0.0f

                        //将数据插入
                        val dataSets: ArrayList<LineDataSet?> = ArrayList<LineDataSet?>()
                        dataSets.add(lineDataSet1)
                        dataSets.add(lineDataSet2)
                        // The cast hands the list of nullable LineDataSet to LineData as the
                        // interface list it expects; both entries added above are non-null.
                        val data: LineData = LineData(dataSets as MutableList<ILineDataSet>?)
                        requireView().findViewById<LineChart>(R.id.lc_airPressure).data = data
                        //刷新
                        requireView().findViewById<LineChart>(R.id.lc_airPressure).invalidate()
                        //样式
                        requireView().findViewById<LineChart>(R.id.lc_airPressure).setTouchEnabled(false) //禁止触摸
                        // X labels move to the bottom and the right Y axis is turned off, leaving
                        // the left axis as the scale for both series.
                        val xAxis: XAxis = requireView().findViewById<LineChart>(R.id.lc_airPressure).getXAxis() //x轴
                        xAxis.position = XAxis.XAxisPosition.BOTTOM
                        val yAxis2 = requireView().findViewById<LineChart>(R.id.lc_airPressure).axisRight //y轴右边
                        yAxis2.isEnabled = false
                    }
                }
            }

            override fun onError(e: Throwable) {

            }

            override fun onComplete() {

            }
        })
    }


    /**
     * The plate is sent as the lookup key. With at least one row, only the first row's speed is
     * shown, in green, after the online label; with no rows, the state shows offline and zero
     * speed in gray and the address shows a placeholder. Another code only shows a toast and
     * leaves the previous text.
     */
    private fun getMapAddress(name: String) {
        getDataLayer()!!.commonDataSource!!.getCarPoi(name)
            .bind()
            .subscribe(object : Observer<MapMarkerBean> {
                override fun onSubscribe(d: Disposable) {}
                override fun onNext(resultBean: MapMarkerBean) {
                    if (Common.SUCCESS == resultBean.code) {
                        if (resultBean.content.data.size > 0) {
                            requireView().findViewById<TextView>(R.id.tv_car_state).text = "在线 /" + resultBean.content.data[0].speed + " KM/H"
                            requireView().findViewById<TextView>(R.id.tv_car_state).setTextColor(requireContext().resources.getColor(R.color.text_green))
                        } else {
                            requireView().findViewById<TextView>(R.id.tv_car_state).text = "离线 / 0KM/H"
                            requireView().findViewById<TextView>(R.id.tv_car_adderss).text = "暂无地址"
                            requireView().findViewById<TextView>(R.id.tv_car_state).setTextColor(requireContext().resources.getColor(R.color.gray))
                        }
                    } else {
                        ToastUtil.show(resultBean.msg)
                    }
                }

                override fun onError(e: Throwable) {}
                override fun onComplete() {}
            })
    }


    /**
     * Hides the soft keyboard using the root layout's window token, which belongs to the whole
     * window; flag 0 adds no extra conditions.
     */
    fun hideInput() {
        val inputmanger =
            requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputmanger.hideSoftInputFromWindow(requireView().findViewById<RelativeLayout>(R.id.net_all_layout).windowToken, 0)
    }

    override fun afterTextChanged(s: Editable?) {}
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    /**
     * Each change clears serList first. An empty or whitespace-only query restores the full list.
     * Otherwise the query is trimmed and upper-cased, and an entry matches if its non-null
     * orgName, userName or vehicleNo contains it; the comparison is case-sensitive against that
     * upper-cased text. Example: typing " ab" becomes "AB", matching plate "XAB12" but not
     * "xab12".
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        serList.clear()
        if (TextUtils.isEmpty(s.toString().trim())) {
            shownList = dataList
            mViLiAdapter!!.setData(dataList)
        } else {
            for (i in dataList.indices) {
                if ((dataList[i].data.orgName != null &&
                            dataList[i].data.orgName.contains(
                                s.toString().trim().toUpperCase()))
                    || (dataList[i].data.userName != null && dataList[i].data.userName.contains(s.toString().trim().toUpperCase()))
                    || (dataList[i].data.vehicleNo != null && dataList[i].data.vehicleNo.contains(s.toString().trim().toUpperCase()))
                ) {
                    serList.add(dataList[i])
                } else {
                    continue
                }
            }
            // shownList and the adapter are updated together so tap positions keep pointing at the
            // filtered rows.
            shownList = serList
            mViLiAdapter!!.setData(serList)
        }
    }

    private fun getDeviceNumber(name: String) {
    }

    private fun getDat(sn: String) {
    }

    override fun onDestroy() {
        super.onDestroy()
    }

}
