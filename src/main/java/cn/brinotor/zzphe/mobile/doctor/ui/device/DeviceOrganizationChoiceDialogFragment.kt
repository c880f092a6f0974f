/*
 * Shows a full-screen dialog that lists the organizations handed to newInstance and reports the
 * one the user taps. newInstance stores the list in the fragment arguments under
 * INSTITUTIONAL_CHOICE. afterCreate builds the toolbar and RecyclerView first, then reads that
 * list back into the adapter. Tapping an item's ll_item emits the chosen DataBean through Apollo
 * under the same key and closes the dialog, so that key is both the argument name and the event
 * tag that listeners must use.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.device

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.brinotor.zzphe.mobile.doctor.R
import cn.brinotor.zzphe.mobile.doctor.base.BaseFullScreenDialogFragment
import cn.brinotor.zzphe.mobile.doctor.bean.OrgListBean
import cn.brinotor.zzphe.mobile.doctor.ui.adapter.DeviceOrganizationAdapter
import cn.brinotor.zzphe.mobile.doctor.ui.view.SimpleToolBar
import cn.brinotor.zzphe.mobile.doctor.util.AppContext

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorsalix.apollo.core.Apollo

/**
 * = 机构选择界面 =====（弹出的）
 */
class DeviceOrganizationChoiceDialogFragment(
    private val layoutId: Int = R.layout.fragment_dialog_device_organization_choice,
    private val statusBarColor: Int = R.color.bb_white,
    private val isImmersionBarEnabled: Boolean = false
) : BaseFullScreenDialogFragment() {


    override fun getLayoutId(): Int {
        return layoutId
    }

    override fun getStatusBarColor(): Int {
        return statusBarColor
    }

    override fun isImmersionBarEnabled(): Boolean {
        return isImmersionBarEnabled
    }


    /**
     * Returns a newly created View that is not taken from the inflated layout.
     */
    override fun setTitleBar(): View? {
        return View(requireActivity())
    }

    /**
     * The adapter starts with an empty list so initRecyclerView can attach it before afterCreate
     * supplies the real data.
     */
    private var adapter: DeviceOrganizationAdapter = DeviceOrganizationAdapter(ArrayList())

    override fun afterCreate(savedInstanceState: Bundle?) {
        initToolbar()
        initRecyclerView()
        // arguments!! throws if the fragment was built without newInstance, since only newInstance
        // sets the arguments.
        val list = arguments!!.getParcelableArrayList<OrgListBean.ContentBean.DataBean>(
            INSTITUTIONAL_CHOICE
        )
        adapter.setNewInstance(list)
        adapter.notifyDataSetChanged()
    }


    /**
     * = 工具栏 =
     */
    private fun initToolbar() {
        requireView().findViewById<SimpleToolBar>(R.id.toolbar)
            .backMode(fragment = this, titleText = "机构选择")
    }


    /**
     * = 机构选择(列表) =
     */
    private fun initRecyclerView() {
        // Uses the application context from AppContext, giving a default vertical list.
        val layoutManager = LinearLayoutManager(
            AppContext.get()
        )
        //设置管理器
        requireView().findViewById<RecyclerView>(R.id.recyclerview).layoutManager =
            layoutManager
        //设置适配器
        requireView().findViewById<RecyclerView>(R.id.recyclerview).adapter =
            adapter

        // 添加一个（或多个）子 view 的点击事件
        adapter.addChildClickViewIds(R.id.ll_item)
        //条目中从控件的点击事件
        adapter.setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {
                // position indexes the adapter's current data, which is the list read from the
                // arguments, so each element is an organization DataBean.
                val data = adapter.data[position] as OrgListBean.ContentBean.DataBean
                when (view.id) {
                    /**
                     * 机构选择
                     */
                    R.id.ll_item -> {
                        //机构点击事件
                        Apollo.emit(INSTITUTIONAL_CHOICE, data)
                        // The choice is emitted before dismiss is called, so the event is sent
                        // even though the dialog closes right after.
                        dismiss()
                    }
                }
            }
        })

    }


    companion object {
        val TAG: String = DeviceOrganizationChoiceDialogFragment::class.java.simpleName

        /**
         * The same key names the Bundle entry in newInstance and the Apollo event emitted on
         * selection.
         */
        private const val INSTITUTIONAL_CHOICE = "institutional_choice"

        @JvmStatic
        fun newInstance(
            institutionDataList: ArrayList<OrgListBean.ContentBean.DataBean>
        ): DeviceOrganizationChoiceDialogFragment {
            val args = Bundle()
            args.putParcelableArrayList(INSTITUTIONAL_CHOICE, institutionDataList)

            // Relies on the constructor defaults: the organization-choice layout, a white status
            // bar and the immersion bar disabled.
            val fragment = DeviceOrganizationChoiceDialogFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
