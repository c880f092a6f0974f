/*
 * Shows a full-screen list of vehicles and lets the user pick one. newInstance stores the list in
 * the arguments Bundle under a private key. afterCreate sets up the toolbar and the RecyclerView,
 * then reads that list back into the adapter. Tapping a row's ll_item view emits the chosen item
 * through Apollo under "car_choice_demo" and closes the dialog, so any subscriber to that event
 * gets the selection.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.device

import android.os.Bundle
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.brinotor.zzphe.mobile.doctor.R
import cn.brinotor.zzphe.mobile.doctor.base.BaseFullScreenDialogFragment
import cn.brinotor.zzphe.mobile.doctor.bean.response.OrgCarResult
import cn.brinotor.zzphe.mobile.doctor.ui.adapter.DeviceVehicleSelectAdapter
import cn.brinotor.zzphe.mobile.doctor.ui.view.SimpleToolBar
import cn.brinotor.zzphe.mobile.doctor.util.AppContext
import com.afollestad.materialdialogs.MaterialDialog
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorsalix.apollo.core.Apollo

/**
 * These constructor values back the base class's layout, status-bar color and immersion hooks, and
 * newInstance always uses the defaults.
 */
class DeviceVehicleChoiceDialogFragment(
        @LayoutRes private val layoutId: Int = R.layout.fragment_dialog_device_select_vehicle,
        @ColorRes private val statusBarColor: Int = R.color.bb_white,
        private val isImmersionBarEnabled: Boolean = true
): BaseFullScreenDialogFragment() {

    companion object {

        val TAG = DeviceVehicleChoiceDialogFragment::class.java.simpleName

        @JvmStatic
        fun newInstance(vehicleDataList: ArrayList<OrgCarResult.ContentBean.DataBean>) =
                DeviceVehicleChoiceDialogFragment().apply {
                    arguments = Bundle().apply {
                        putParcelableArrayList(VEHICLE_DATA_LIST, vehicleDataList)
                    }
                }

        private const val VEHICLE_DATA_LIST = "vehicle_data_list"
    }


    /**
     * Built on first access, so requireActivity runs only once the fragment is attached.
     */
    private val progress: MaterialDialog by lazy {
        MaterialDialog(requireActivity()).cancelable(true).message(R.string.one_moment_please)
    }

    override fun getLayoutId() = layoutId

    override fun getStatusBarColor() = statusBarColor

    override fun isImmersionBarEnabled() = isImmersionBarEnabled


    /**
     * requireView throws if the view hasn't been created yet, so the base class must call this
     * after onCreateView.
     */
    override fun setTitleBar(): View? {
        return requireView().findViewById(R.id.toolbar)
    }

    /**
     * The toolbar and list are wired before data arrives, and arguments!! throws if the fragment
     * was built without newInstance.
     */
    override fun afterCreate(savedInstanceState: Bundle?) {
        initToolbar()
        initRecyclerView()
        arguments!!.getParcelableArrayList<OrgCarResult.ContentBean.DataBean>(VEHICLE_DATA_LIST).also {
            adapter!!.setNewInstance(it)
            adapter!!.notifyDataSetChanged()
        }

    }


    /**
     * Starts empty and is replaced by the argument list in afterCreate.
     */
    private var adapter = DeviceVehicleSelectAdapter(ArrayList())

    private fun initRecyclerView() {
        val layoutManager = LinearLayoutManager(AppContext.get())
        requireView().findViewById<RecyclerView>(R.id.recyclerview).layoutManager = layoutManager
        requireView().findViewById<RecyclerView>(R.id.recyclerview).adapter = adapter
        // Only views registered here trigger onItemChildClick, so each row's ll_item becomes the
        // selection target.
        adapter!!.addChildClickViewIds(R.id.ll_item)
        adapter!!.setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // position indexes the adapter's data, which is the argument list, and the cast
                // assumes every item is a DataBean.
                val dataBean = adapter.data[position]
                        as OrgCarResult.ContentBean.DataBean
                when (view.id) {
                    R.id.ll_item -> {
                        // 点击车辆时
                        Apollo.emit("car_choice_demo",dataBean)
                        // Dismissing right after the emit limits the picker to one selection.
                        dismiss()
                    }
                }
            }
        })


    }


    private fun initToolbar() {
        requireView().findViewById<SimpleToolBar>(R.id.toolbar).backMode(this,"选择车辆")
    }
}
