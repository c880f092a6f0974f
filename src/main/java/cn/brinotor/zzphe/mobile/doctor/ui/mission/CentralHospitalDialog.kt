/*
 * A full-screen dialog that loads the hospital centers for a hospital ID taken from its arguments,
 * lists them, lets the user mark every entry of one type, and broadcasts the marked entries on
 * confirm. afterCreate attaches the adapter to the RecyclerView before requesting data, so the
 * response fills a list that is already on screen. The adapter's items carry the selection state
 * in their isChoose flags. The item click handler rewrites these flags and the confirm button
 * reads them. Each chosen entry is emitted as its own Apollo event, then the dialog closes.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.mission

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.OnClick
import cn.brinotor.zzphe.mobile.doctor.R
import cn.brinotor.zzphe.mobile.doctor.base.BaseFullScreenDialogFragment
import cn.brinotor.zzphe.mobile.doctor.bean.response.HospitalCenterDataBean
import cn.brinotor.zzphe.mobile.doctor.config.Common
import cn.brinotor.zzphe.mobile.doctor.ui.adapter.CentralHospitaldapter
import cn.brinotor.zzphe.mobile.doctor.util.AppContext
import cn.brinotor.zzphe.mobile.doctor.util.ToastUtil
import com.afollestad.materialdialogs.MaterialDialog
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorsalix.apollo.core.Apollo
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * The defaults give the layout, a white status bar and an enabled immersion bar, and newInstance
 * always relies on them.
 */
class CentralHospitalDialog(
        @LayoutRes private val layoutId: Int = R.layout.dialog_choose_to_go_to_the_hospital,
        @ColorRes private val statusBarColor: Int = R.color.bb_white, //Default is WHITE
        private val isImmersionBarEnabled: Boolean = true
) : BaseFullScreenDialogFragment() {

    companion object {
        val TAG: String = ChooseToGoToTheHospitalDialog::class.java.simpleName
        val HOSPITAL_ID="hospital_id"

        @JvmStatic
        fun newInstance(
                hospitalID:String
        ): CentralHospitalDialog {
            // The ID goes into the arguments bundle rather than a field so that it is still there
            // when the fragment is recreated.
            val args = Bundle()
            val dialog = CentralHospitalDialog()
            args.putString(HOSPITAL_ID,hospitalID)
            dialog.arguments = args
            return dialog
        }
    }

    /**
     * The adapter starts with an empty list, and initHospitalData later replaces that list.
     */
    private var myAdapter:CentralHospitaldapter= CentralHospitaldapter(arrayListOf());
    /**
     * The dialog is built on first access, which needs an attached activity.
     */
    private val progress: MaterialDialog by lazy {
        MaterialDialog(requireActivity()).apply {
            cancelable(true)
            message(R.string.one_moment_please)
        }
    }

    override fun getLayoutId(): Int {
        return layoutId
    }

    override fun getStatusBarColor(): Int {
        return statusBarColor
    }

    override fun isImmersionBarEnabled(): Boolean {
        return isImmersionBarEnabled
    }

    override fun afterCreate(savedInstanceState: Bundle?) {
        // The RecyclerView is set up before the request starts, so myAdapter is attached by the
        // time onNext fills it.
        initRecyclerView()
        initHospitalData()
        requireView().findViewById<TextView>(R.id.tv_tit).text="请选择推送院内中心"
    }

    private fun initHospitalData() {
        // A missing ID falls back to an empty string instead of null.
        val hospitalID=requireArguments().getString(HOSPITAL_ID,"")
        bind(dataLayer!!.commonDataSource!!.getHospitalCenterData(hospitalID)).subscribe(object :
            Observer<HospitalCenterDataBean> {
            override fun onSubscribe(d: Disposable) {}
            override fun onNext(hospitalCenterDataBean: HospitalCenterDataBean) {
                // Only a success code touches the list. Any other code shows the server's message
                // and leaves the list empty.
                if (Common.SUCCESS==hospitalCenterDataBean.code){
                    val data=hospitalCenterDataBean.content.data
                    // A null or empty data list leaves the adapter unchanged and shows a toast
                    // instead.
                    if (data!=null&&data.size>0){
                        myAdapter.setNewInstance(data)
                        myAdapter.notifyDataSetChanged()
                    }else{
                        ToastUtil.show("暂无送达医院数据")
                    }
                }else{
                    ToastUtil.show(hospitalCenterDataBean.msg)
                }
            }

            override fun onError(e: Throwable) {
                progress.dismiss()
            }
            override fun onComplete() {
                progress.dismiss()
            }
        })
    }

    private fun initRecyclerView() {
        val  linearLayoutManager= LinearLayoutManager(AppContext.get())
        requireView().findViewById<RecyclerView>(R.id.recyclerview).layoutManager=linearLayoutManager
        requireView().findViewById<RecyclerView>(R.id.recyclerview).adapter=myAdapter
        myAdapter.addChildClickViewIds(R.id.ll_item)
        myAdapter.setOnItemChildClickListener(object :OnItemChildClickListener{
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // The position comes from the adapter itself, so the cast expects the list that
                // was set in initHospitalData.
                val  dataBean=adapter.data[position] as HospitalCenterDataBean.ContentDTO.DataDTO
                when(view.id){
                    R.id.ll_item->{
                        val  data=myAdapter.data
                        // All flags are cleared first so that only one type group stays selected.
                        // For example, with types A, B, A, tapping the third item selects the
                        // first and third and deselects B.
                        for (i in data.indices){
                            data[i].isChoose=false
                        }
                        // select every entry of the same type as the clicked one
                        for (i in data.indices){
                            if (data[i].type==dataBean!!.type){
                                data[i].isChoose=true
                            }
                        }
                        myAdapter.notifyDataSetChanged()
                    }
                }
            }
        })
    }

    /**
     * Returns the dialog's root row as the view that the base class treats as the title bar.
     */
    override fun setTitleBar(): View? {
        return requireView().findViewById<LinearLayout>(R.id.ll_dialog)
    }

    @OnClick(R.id.iv_close,R.id.btn_influence_send_success)
    fun onViewClicked(view: View) {
        when (view.id) {
            R.id.iv_close -> dismiss()
            R.id.btn_influence_send_success -> {
                val  data=myAdapter.data
                // Every chosen entry is emitted separately. If nothing is chosen, no event is
                // sent, but the dialog still closes.
                for (i in data.indices) {
                    if (data[i].isChoose) {
                         Apollo.emit("app_advance_notice_choose_hospital_succeed_central", data[i])
                    }
                }
                dismiss()
            }

        }
    }


}
