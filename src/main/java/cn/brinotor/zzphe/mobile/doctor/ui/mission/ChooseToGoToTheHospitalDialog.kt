/*
 * Shows a full-screen dialog for picking one delivery hospital from a list loaded through the data
 * layer, filtering it by name as the user types, and sending the pick back on submit. afterCreate
 * sets up the list, starts the load, then attaches the search watcher. onNext keeps only active
 * hospitals in dataList, and onComplete marks the hospital whose id came in the arguments.
 * dataList and serList hold the same bean objects, so isChoose flags set through one list show in
 * the other. Submit emits each chosen hospital over Apollo and closes the dialog.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.mission

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.OnClick

import cn.brinotor.zzphe.mobile.doctor.R
import cn.brinotor.zzphe.mobile.doctor.base.BaseFullScreenDialogFragment
import cn.brinotor.zzphe.mobile.doctor.bean.response.HospitalListDataResult
import cn.brinotor.zzphe.mobile.doctor.config.Common
import cn.brinotor.zzphe.mobile.doctor.ui.adapter.ChooseToGoToTheHospitalAdapter
import cn.brinotor.zzphe.mobile.doctor.util.AppContext
import cn.brinotor.zzphe.mobile.doctor.util.L
import cn.brinotor.zzphe.mobile.doctor.util.ToastUtil

import com.afollestad.materialdialogs.MaterialDialog
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorsalix.apollo.core.Apollo

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * @function:选择送达医院dialog
 */

class ChooseToGoToTheHospitalDialog : BaseFullScreenDialogFragment, TextWatcher {

    /**
     * Set once by the constructor and returned by the overrides below, so each instance can choose
     * its own layout, status bar color and immersion mode.
     */
    private val layoutId: Int

    private val statusBarColor: Int

    private val isImmersionBarEnabled: Boolean

    override fun getLayoutId(): Int = layoutId
    override fun getStatusBarColor(): Int = statusBarColor
    override fun isImmersionBarEnabled(): Boolean = isImmersionBarEnabled

    /**
     * Starts empty; setNewInstance later points it at dataList or serList, so adapter.data is
     * whichever list is on screen.
     */
    private var myAdapter = ChooseToGoToTheHospitalAdapter(java.util.ArrayList())

    // 全部列表
    var dataList: MutableList<HospitalListDataResult.ContentBean.DataBean> = ArrayList()

    //搜索列表
    var serList: MutableList<HospitalListDataResult.ContentBean.DataBean> = ArrayList()

    /**
     * newInstance calls this with no arguments, so the defaults apply there.
     */
    constructor(
        layoutId: Int = R.layout.dialog_choose_to_go_to_the_hospital,
        statusBarColor: Int = R.color.bb_white,
        isImmersionBarEnabled: Boolean = true
    ) {
        this.layoutId = layoutId
        this.statusBarColor = statusBarColor
        this.isImmersionBarEnabled = isImmersionBarEnabled
    }

    /**
     * Built on first use, which is the dismiss call in onComplete or onError; requireActivity
     * throws if the dialog is not attached by then.
     */
    private val progress: MaterialDialog by lazy {
        MaterialDialog(requireActivity())
            .cancelable(true)
            .message(R.string.one_moment_please)
    }

    /**
     * The RecyclerView gets its adapter before the load starts, so onNext has an adapter to fill;
     * the watcher is attached last.
     */
    override fun afterCreate(savedInstanceState: Bundle?) {

        initRecyclerView()

        // 获取送达医院
        initHospitalData()

        requireView().findViewById<EditText>(R.id.ed_hos_ser).addTextChangedListener(this)
    }

    /**
     * 获取送达医院
     */
    private fun initHospitalData() {
        // The !! operators throw if dataLayer or commonDataSource is null.
        bind(dataLayer!!.commonDataSource!!.getHospitalListData())
            .subscribe(object : Observer<HospitalListDataResult> {
                override fun onComplete() {
                    progress.dismiss()

                    // 医院id
                    val hospitalID = requireArguments().getString(HOSPITAL_ID, "")

                    //编辑列表
                    if (!TextUtils.isEmpty(hospitalID)) {
                        // adapter.data is dataList here after a successful onNext, so the bean
                        // with the matching id gets isChoose set to true.
                        myAdapter.data.forEachIndexed { index, dataBean ->
                            if (hospitalID == dataBean.hospital.id) {
                                dataBean.hospital.isChoose = true
                            }
                        }
                    }
                }

                override fun onSubscribe(d: Disposable) {

                }

                // Only a code equal to Common.SUCCESS fills the list; any other code shows the
                // server message instead.
                override fun onNext(hospitalListDataResult: HospitalListDataResult) {
                    if (Common.SUCCESS == hospitalListDataResult.code) {
                        // Cleared first so another emission replaces the list rather than
                        // appending to it.
                        dataList.clear()
                        hospitalListDataResult.content.data.apply {
                            L.e("数据》11", "${this.size}")
                            this.forEachIndexed { index: Int, dataBean: HospitalListDataResult.ContentBean.DataBean ->
                                if (dataBean.hospital.isActive) {
                                    dataList.add(dataBean)
                                }
                            }
                            L.e("数据》22", "${dataList.size}")

                            // 通知适配器有数据刷新
                            if (dataList.size > 0) {
                                myAdapter.setNewInstance(dataList)
                                myAdapter.notifyDataSetChanged()
                            } else {
                                // When nothing is active, the adapter keeps its previous content
                                // and only a toast appears.
                                ToastUtil.show("暂无送达医院数据")
                            }
                        }
                    } else {
                        ToastUtil.show(hospitalListDataResult.msg)
                    }
                }

                // An error only closes the progress dialog and shows no message.
                override fun onError(e: Throwable) {
                    progress.dismiss()
                }

            })

    }

    private fun initRecyclerView() {
        val linearLayoutManager = LinearLayoutManager(AppContext.get())
        requireView().findViewById<RecyclerView>(R.id.recyclerview).layoutManager = linearLayoutManager
        requireView().findViewById<RecyclerView>(R.id.recyclerview).adapter = myAdapter
        myAdapter.addChildClickViewIds(R.id.ll_item)

        myAdapter.setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {
                // position indexes the list on screen, which may be the filtered serList.
                val hospitalListData: HospitalListDataResult.ContentBean.DataBean =
                    adapter.data[position] as HospitalListDataResult.ContentBean.DataBean

                when (view.id) {
                    R.id.ll_item -> {
                        // 编辑列表
                        dataList.forEachIndexed { index, dataBean ->
                            dataBean.hospital.isChoose = false
                        }
                        // Matched by id, so every bean sharing that id is set.
                        myAdapter.data.forEachIndexed { index, dataBean ->
                            if (dataBean.hospital.id == hospitalListData.hospital.id) {
                                dataBean.hospital.isChoose = true
                            }
                        }

                        myAdapter.notifyDataSetChanged()
                    }
                }
            }
        })
    }

    override fun setTitleBar(): View? {
        return requireView().findViewById<LinearLayout>(R.id.ll_dialog)
    }

    @OnClick(R.id.tv_cancel, R.id.tv_submit)
    fun onViewClicked(view: View) {
        when (view.id) {
            R.id.tv_submit -> {
                // Only the list on screen is checked, so a chosen hospital hidden by the current
                // search is not emitted.
                myAdapter.data.forEachIndexed { index, dataBean ->
                    if (dataBean.hospital.isChoose) {
                        // Emitted once per chosen bean under this tag, carrying the hospital
                        // object to its listeners.
                        Apollo.emit("app_advance_notice_choose_hospital_succeed", dataBean.hospital)
                    }
                }
                // 关闭
                dismiss()
            }
            R.id.tv_cancel -> {
                // 关闭
                dismiss()
            }
            else -> {
            }
        }
    }

    override fun afterTextChanged(s: Editable?) {
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    /**
     * Runs on each keystroke and rebuilds what the adapter shows.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // A query of only whitespace restores the full active list.
        if (TextUtils.isEmpty(s.toString().trim())) {
            // 通知适配器有数据刷新
            myAdapter.setNewInstance(dataList)
            myAdapter.notifyDataSetChanged()

        } else {
            // Rebuilt from scratch on each change, so results never pile up.
            serList.clear()
            dataList.forEachIndexed { index, dataBean ->
                if (dataBean.hospital.name.contains(s.toString().trim())) {
                    serList.add(dataBean)
                }
            }
            // 通知适配器有数据刷新
            myAdapter.setNewInstance(serList)
            myAdapter.notifyDataSetChanged()
        }
    }

    // 接收参数
    companion object {
        val TAG = ChooseToGoToTheHospitalDialog::class.java.simpleName

        /**
         * Argument key written by newInstance and read in onComplete.
         */
        val HOSPITAL_ID = "hospital_id"

        @JvmStatic
        fun newInstance(hospitalID: String): ChooseToGoToTheHospitalDialog {
            val args = Bundle()
            val fragment = ChooseToGoToTheHospitalDialog()
            args.putString(HOSPITAL_ID, hospitalID)
            fragment.arguments = args
            return fragment
        }
    }
}
