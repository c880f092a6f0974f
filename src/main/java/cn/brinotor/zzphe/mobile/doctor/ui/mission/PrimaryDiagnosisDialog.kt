/*
 * Loads the preliminary diagnosis dictionary and shows it as a two-level list inside a full-screen
 * dialog. Only entries whose dictCode is "CvPrelimDx" are kept. Entries with a dataCode longer
 * than two characters go into secondLevelDirectory, and the rest go into oneLevel. The adapter
 * starts on oneLevel. Tapping a first-level row shows the second-level rows whose code starts with
 * its code. Tapping a second-level row emits it through Apollo and closes the dialog. The return
 * icon and the secondaryDirectory flag switch the list back to the first level.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.mission

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import butterknife.OnClick

import cn.brinotor.zzphe.mobile.doctor.R
import cn.brinotor.zzphe.mobile.doctor.base.BaseFullScreenDialogFragment
import cn.brinotor.zzphe.mobile.doctor.bean.MapDic
import cn.brinotor.zzphe.mobile.doctor.config.Common
import cn.brinotor.zzphe.mobile.doctor.ui.adapter.PrimaryDiagnosisAdapter
import cn.brinotor.zzphe.mobile.doctor.util.AppContext
import cn.brinotor.zzphe.mobile.doctor.util.ToastUtil

import com.afollestad.materialdialogs.MaterialDialog
import com.lorsalix.apollo.core.Apollo

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 *  description:初步诊断库弹窗
 */
class PrimaryDiagnosisDialog(private val layoutId: Int = R.layout.dialog_primary_diagnosis,
                             private val statusBarColor: Int = R.color.bb_white,private val isImmersionBarEnabled: Boolean = true,) :
        BaseFullScreenDialogFragment() {
    /**
     * Runs once the view exists, so requireView() is valid here. The adapter is attached before
     * the request starts, which lets the data passed to setNewInstance in onNext show up in the
     * visible list.
     */
    override fun afterCreate(savedInstanceState: Bundle?) {
        initRecyclerView()
        initDataDictionary()
        requireView().findViewById<TextView>(R.id.tv_tit).text="请选择初步诊断类型"
    }

    /**
     * 获取数据字典
     */
    private fun initDataDictionary() {
         progress.dismiss()
        // The !! operators throw a NullPointerException if dataLayer or its commonDataSource is
        // null, before any request is made.
        dataLayer!!.commonDataSource!!.getDic("true")
                .bind()
                .subscribe(object : Observer<MapDic> {
                    override fun onSubscribe(d: Disposable) {}
                    override fun onNext(bean: MapDic) {
                        // Any code other than Common.SUCCESS only shows the server message, and
                        // both lists stay untouched.
                        if (Common.SUCCESS.equals(bean.code)) {
                            if (bean.getContent() != null
                                    && bean.getContent().data != null
                                    && bean.getContent().data.size > 0) {
                                val dataList: List<MapDic.ContentBean.DataBean> = bean.getContent().data
                                for (i in dataList.indices) {
                                    if ("CvPrelimDx"==dataList[i].dictCode) {
                                        // The split is by code length. For example, "01" goes into
                                        // oneLevel, and "0103" goes into secondLevelDirectory as a
                                        // child of "01".
                                        if(dataList[i].dataCode.length>2){
                                            //为二级目录
                                            secondLevelDirectory.add(dataList[i])
                                        }else{
                                            //一级目录
                                            oneLevel.add(dataList[i])
                                        }
                                    }
                                }
                                // The adapter is handed the oneLevel list itself. The return
                                // button later hands over the same list again.
                                myAdapter.setNewInstance(oneLevel)
                            }
                        } else {
                            ToastUtil.show(bean.getMsg())
                        }
                    }

                    // A failed request only closes the progress dialog, so the list stays empty
                    // and no message is shown.
                    override fun onError(e: Throwable) {progress.dismiss() }
                    override fun onComplete() {progress.dismiss() }
                })
    }

    /**
     * Created with an empty list so it can be attached to the RecyclerView before any data
     * arrives.
     */
    private  var  myAdapter: PrimaryDiagnosisAdapter= PrimaryDiagnosisAdapter(mutableListOf())
    private var  oneLevel:ArrayList<MapDic.ContentBean.DataBean>  = arrayListOf()
    /**
     * Holds every second-level entry. It is filtered each time a first-level row is tapped.
     */
    private var  secondLevelDirectory:ArrayList<MapDic.ContentBean.DataBean>  = arrayListOf()
    /**
     * Built on first access and needs the fragment to be attached to an activity at that point.
     */
    private val progress: MaterialDialog by lazy {
        MaterialDialog(requireActivity())
                .cancelable(true)
                .message(R.string.one_moment_please)
    }
    private fun initRecyclerView(){
        //创建默认的线性LayoutManager
        val mLayoutManager = androidx.recyclerview.widget.LinearLayoutManager(AppContext.get())

        requireView().findViewById<RecyclerView>(R.id.recyclerview).layoutManager=mLayoutManager

        requireView().findViewById<RecyclerView>(R.id.recyclerview).adapter=myAdapter
        // Registers ll_item so that taps on it reach the child-click listener below.
        myAdapter.addChildClickViewIds(R.id.ll_item)
        myAdapter.setOnItemChildClickListener {
            adapter, v, position ->
            val bean=adapter.data[position] as MapDic.ContentBean.DataBean

            when(v.id){
                R.id.ll_item->{
                        // The same length rule as the load step decides whether a row is a leaf. A
                        // leaf is selected, and a parent is expanded.
                        if (bean.dataCode.length > 2) {
                            ToastUtil.show(bean.dataName + "  选择成功")
                            //为二级目录，发送选中的诊断
                            Apollo.emit("preliminary_diagnostic_selection_data", bean)
                            dismiss()
                        } else {
                            //点击一级目录的
                            requireView().findViewById<ImageView>(R.id.iv_return).visibility=View.VISIBLE
                            // Read by the return handler, which only restores the first level once
                            // this is true.
                            secondaryDirectory=true
                            //筛选属于该一级目录的二级目录
                            var  listTaget =  ArrayList<MapDic.ContentBean.DataBean>()
                            for (i in secondLevelDirectory.indices) {
                                // The first two characters of a second-level code name its parent.
                                // For example, "0103" gives "01", which matches the tapped row
                                // "01". Every entry here is longer than two characters, so
                                // substring(0, 2) stays in range.
                                val  substring= secondLevelDirectory[i].dataCode.substring(0, 2)
                                Log.d("我是substring",substring)
                                if (bean.dataCode==substring ) {
                                    //为二级目录
                                    listTaget.add(secondLevelDirectory[i])
                                }
                            }
                            // Replaces the adapter data with a fresh list on each tap, leaving
                            // secondLevelDirectory intact.
                            myAdapter.setNewInstance(listTaget)
                        }
                }
            }
        }
    }
    /**
     *
     * 是否正在展示二级目录
     */
    private var  secondaryDirectory=false
    override fun getLayoutId(): Int {
        return layoutId
    }
    override fun getStatusBarColor(): Int {
        return statusBarColor
    }
    override fun isImmersionBarEnabled(): Boolean {
        return isImmersionBarEnabled
    }
    override fun setTitleBar(): View {
        return  requireView().findViewById(R.id.ll_dialog)
    }

    companion object {
        val TAG: String = PrimaryDiagnosisDialog::class.java.simpleName
        @JvmStatic
        fun newInstance()=PrimaryDiagnosisDialog().apply {
            arguments = Bundle().apply {

            }
        }
    }

    /**
     * ButterKnife routes clicks on these three views to this method.
     */
    @OnClick(R.id.iv_cancel,R.id.ll_dialog,R.id.iv_return)
    fun onViewClicked(view: View) {
        when (view.id) {
            R.id.iv_cancel->{
                dismiss()
            }R.id.ll_dialog->{
                    dismiss()
            }
            R.id.iv_return->{
                if(secondaryDirectory){
                    //刷新为一级目录
                    myAdapter.setNewInstance(oneLevel)
                    requireView().findViewById<ImageView>(R.id.iv_return).visibility=View.INVISIBLE
                }
            }
        }
    }


}
