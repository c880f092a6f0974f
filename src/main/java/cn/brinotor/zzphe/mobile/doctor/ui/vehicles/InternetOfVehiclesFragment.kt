/*
 * Hosts three child fragments in one container, switched by a tab bar, plus a pop-up list for
 * choosing a vehicle. A tab change broadcasts "video_stop_play" over Apollo before it swaps the
 * shown fragment. Tapping the car header either hides the list or fetches online "VEHICLE" devices
 * and shows them if there are any. Choosing a row hides the list, shows that vehicle's number and
 * organisation, and broadcasts "car_no". afterCreate must call initFrag first, so that the manager
 * exists before any tab callback uses it.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.vehicles

import android.os.Bundle
import android.view.View
import android.widget.AdapterView

import androidx.fragment.app.Fragment

import cn.brinotor.zzphe.mobile.doctor.R
import cn.brinotor.zzphe.mobile.doctor.base.BaseActivity
import cn.brinotor.zzphe.mobile.doctor.bean.response.LiUntiBean
import cn.brinotor.zzphe.mobile.doctor.config.Common
import cn.brinotor.zzphe.mobile.doctor.ui.adapter.ViLiAdapter
import cn.brinotor.zzphe.mobile.doctor.util.FragmentManager
import cn.brinotor.zzphe.mobile.doctor.util.L
import cn.brinotor.zzphe.mobile.doctor.util.ToastUtil

import com.google.android.material.tabs.TabLayout
import com.lorsalix.apollo.core.Apollo

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import kotlinx.android.synthetic.main.fragment_internet_vehicles.*

/**
 * 车联网界面2
 */
class InternetOfVehiclesFragment(private val layoutId: Int = R.layout.fragment_internet_vehicles) : BaseActivity(),
    TabLayout.OnTabSelectedListener, View.OnClickListener, AdapterView.OnItemClickListener {
    var Tabc: InternetOfVehiclesDataFragment? = null
    var taba: CarVideoFragment? = null
    var tabb: VehicleTrajectoryFragment? = null
    var manager: FragmentManager? = null
    private var mViLiAdapter: ViLiAdapter? = null
    // The order matters: list index equals tab position, so tab 0 shows the data fragment, tab 1
    // the video fragment and tab 2 the trajectory fragment.
    private var lsit: List<Fragment> = emptyList()
    // Holds the rows now shown in the vehicle list. onItemClick indexes into it, so it is replaced
    // together with the adapter's data.
    private var dataList: MutableList<LiUntiBean.ContentBean.DataBeanXX> = ArrayList()

    override fun getLayoutId(): Int = layoutId

    override fun afterCreate(savedInstanceState: Bundle?) {
        initFrag()
        layout_car.setOnClickListener(this)
        im_per_back.setOnClickListener(this)
        mViLiAdapter = ViLiAdapter(this, dataList)
        list_car_list.adapter = mViLiAdapter
        list_car_list.onItemClickListener = this
    }

    fun initFrag() {
        Tabc = InternetOfVehiclesDataFragment()
        taba = CarVideoFragment()
        tabb = VehicleTrajectoryFragment()
        lsit = listOf(Tabc!!, taba!!,
            tabb!!
        )
        tb_replay_table.addTab(tb_replay_table.newTab().setText("车联网数据"))
        tb_replay_table.addTab(tb_replay_table.newTab().setText("车辆视频"))
        tb_replay_table.addTab(tb_replay_table.newTab().setText("车辆轨迹"))

        manager = FragmentManager(this, R.id.replay_Fragment)
        manager!!.initFragment(lsit)
        // Fragment 0 is shown before the listener is attached, so the initially selected first tab
        // triggers no "video_stop_play" emit.
        manager!!.switchFragment(0)
        tb_replay_table.addOnTabSelectedListener(this)
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
    }

    override fun onTabSelected(tab: TabLayout.Tab?) {
        // Sent on every tab change, before the fragment switch.
        Apollo.emit("video_stop_play")
        manager!!.switchFragment(tab!!.position)
    }

    override fun onClick(v: View?) {
        if (v == im_per_back) {
            finish()
        } else if (v == layout_car) {
            // A visible list is hidden without a request. A hidden list is shown only after a
            // fetch returns at least one row.
            if (list_car_list.visibility == View.VISIBLE) {
                list_car_list.visibility = View.GONE
            } else {
                getOnlineEquipment()
            }

        }
    }

    /**
     * 获取车辆在线设备
     */
    private fun getOnlineEquipment() {
        bind(getDataLayer()!!.getCommonDataSource()!!.getListLineDevices("VEHICLE"))
            .subscribe(object : Observer<LiUntiBean> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(mResult: LiUntiBean) {
                    if (Common.SUCCESS == mResult.code) {
                        if (mResult.content.data.size > 0) {
                            list_car_list.visibility = View.VISIBLE
                            // Replacing the reference keeps dataList and the adapter on the same
                            // rows, so a clicked position maps to the right vehicle.
                            dataList = mResult.content.data
                            mViLiAdapter!!.setData(dataList)
                        } else {
                            ToastUtil.show("暂无在线车辆")
                        }
                    } else {
                        // Non-success codes show the server message. Stream errors reach the empty
                        // onError, so nothing is shown for them.
                        ToastUtil.show(mResult.msg)
                    }
                }

                override fun onError(e: Throwable) {
                }

                override fun onComplete() {
                }

            })
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        list_car_list.visibility = View.GONE
        // For example, tapping the third row reads dataList[2] for both labels and for the emitted
        // "car_no".
        tv_car_name.text = dataList[position].data.vehicleNo
        tv_car_org.text = dataList[position].data.orgName
        Apollo.emit("car_no", dataList[position].data.vehicleNo)
        L.setCarId(dataList[position].data.vehicleNo)
    }

    companion object {
        val TAG = InternetOfVehiclesFragment::class.java.simpleName
    }
}
