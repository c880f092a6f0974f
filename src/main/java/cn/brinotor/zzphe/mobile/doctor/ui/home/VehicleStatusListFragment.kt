/*
 * Shows one page of vehicle status as a vertical list: afterCreate attaches a linear layout
 * manager and the adapter, which starts with an empty mutable list.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.home

import android.os.Bundle

import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.brinotor.zzphe.mobile.doctor.R
import cn.brinotor.zzphe.mobile.doctor.base.BaseFragment
import cn.brinotor.zzphe.mobile.doctor.ui.adapter.VehicleStatusAdapter

/**
 * 车辆状况列表(一个分页)
 */
class VehicleStatusListFragment(@LayoutRes private val layoutId: Int = R.layout.fragment_vehicle_status_list) : BaseFragment() {

    /**
     * Created along with the fragment instance, so it outlives any recreation of the fragment's
     * view.
     */
    private val adapter = VehicleStatusAdapter(mutableListOf())

    override fun getLayoutId(): Int = layoutId

    override fun afterCreate(savedInstanceState: Bundle?) {
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recyclerview)
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter = adapter
    }
}
