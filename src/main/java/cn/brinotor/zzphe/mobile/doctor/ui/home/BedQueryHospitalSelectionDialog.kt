/*
 * Lets the user pick the hospital used to filter the bed-information query. It fetches the same
 * bed information with an empty organization name and puts a synthetic entry in front of the
 * returned hospitals. It then shows them all in a list. Tapping an item's ll_item emits that
 * entry's orgName on "query_beds_and_select_hospitals", where BedInformationDialogFragment
 * receives it, and then closes the dialog. Tapping R.id.ll closes it without emitting, so the
 * current filter stays unchanged.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.home

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.OnClick

import cn.brinotor.zzphe.mobile.doctor.R
import cn.brinotor.zzphe.mobile.doctor.base.BaseFullScreenDialogFragment
import cn.brinotor.zzphe.mobile.doctor.bean.response.BedInformationResult
import cn.brinotor.zzphe.mobile.doctor.config.Common
import cn.brinotor.zzphe.mobile.doctor.ui.adapter.BedQueryHospitalSelectiondapter
import cn.brinotor.zzphe.mobile.doctor.util.AppContext
import cn.brinotor.zzphe.mobile.doctor.util.ToastUtil

import com.afollestad.materialdialogs.MaterialDialog
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.lorsalix.apollo.core.Apollo

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import kotlin.jvm.JvmStatic

/**
 * 床位查询选择医院
 */
class BedQueryHospitalSelectionDialog(
    private val layoutId: Int = R.layout.dialog_bed_query_hospital_selection,
    private val statusBarColor: Int = R.color.bb_white,
    private val isImmersionBarEnabled: Boolean = true
) : BaseFullScreenDialogFragment() {
    /**
     * Created in init with an empty list, so it already exists when afterCreate attaches it to the
     * RecyclerView.
     */
    private var myAdapter: BedQueryHospitalSelectiondapter
    override fun getLayoutId(): Int = layoutId
    override fun getStatusBarColor(): Int = statusBarColor
    override fun isImmersionBarEnabled(): Boolean = isImmersionBarEnabled

    init {
        myAdapter = BedQueryHospitalSelectiondapter(ArrayList<BedInformationResult.ContentDTO.DataDTO>())
    }

    /**
     * The list is attached before the request starts, so the response fills an adapter that is
     * already on screen.
     */
    override fun afterCreate(savedInstanceState: Bundle?) {
        initRecyclerView()
        initHospitalData()

    }


    private fun initHospitalData() {
        // An empty organization name is the same value the bed fragment uses for its unfiltered
        // query.
        val data = dataLayer!!.commonDataSource!!.queryBedInformation("")
        data.bind().subscribe(object : Observer<BedInformationResult> {
            override fun onSubscribe(d: Disposable) {

            }

            override fun onNext(bedInformationResult: BedInformationResult) {

                if (Common.SUCCESS == bedInformationResult.code) {
                    // An empty data list is ignored, and the dialog keeps showing an empty list.
                    if (bedInformationResult.content.data.size > 0) {
                        val departments: MutableList<BedInformationResult.ContentDTO.DataDTO> = mutableListOf()
                        // This synthetic first row has an empty depts list. Its orgName is the
                        // literal the receiver turns back into an empty filter.
                        val dataBean = BedInformationResult.ContentDTO.DataDTO()
                        dataBean.orgName = "全部医院"
                        val departmentsDTOS: List<BedInformationResult.ContentDTO.DataDTO.DeptsDTO> =
                            ArrayList<BedInformationResult.ContentDTO.DataDTO.DeptsDTO>()
                        dataBean.depts = departmentsDTOS
                        departments.add(dataBean)
                        // Server entries are appended in order after the synthetic row, so
                        // position 0 is always that row. For example, 3 returned hospitals give 4
                        // rows.
                        for (a in bedInformationResult.content.data.indices) {
                            departments.add(bedInformationResult.content.data[a])
                        }
                        // setNewInstance swaps in the new list, and notifyDataSetChanged then
                        // redraws every row.
                        myAdapter.setNewInstance(departments)
                        myAdapter.notifyDataSetChanged()
                    }
                } else {
                    val msg = bedInformationResult.msg
                    ToastUtil.show(msg)
                }
            }

            // A failure only shows the no-network toast. The list stays empty and nothing retries
            // the request.
            override fun onError(e: Throwable) {
                ToastUtil.showNoNetwork()
            }

            override fun onComplete() {
            }
        })

    }


    private fun initRecyclerView() {
        val currentLayoutManager = LinearLayoutManager(AppContext.get())
        requireView().findViewById<RecyclerView>(R.id.recyclerview).layoutManager =
            currentLayoutManager
        requireView().findViewById<RecyclerView>(R.id.recyclerview).adapter = myAdapter
        // Registering ll_item is what makes the child-click listener below fire for taps on that
        // view.
        myAdapter.addChildClickViewIds(R.id.ll_item)
        myAdapter.setOnItemChildClickListener(object : OnItemChildClickListener {


            override fun onItemChildClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {


                // The cast holds because every item placed in this adapter is a DataDTO.
                val dataBean = adapter.data[position] as BedInformationResult.ContentDTO.DataDTO
                Apollo.emit("query_beds_and_select_hospitals", dataBean.orgName)
                // The event is emitted before dismiss, so the bed fragment has the chosen name
                // even though this dialog closes right after.
                dismiss()

            }

        })
    }


    override fun setTitleBar(): View {
        return requireView().findViewById(R.id.ll_dialog)
    }

    private val progress: MaterialDialog by lazy { MaterialDialog(requireActivity()).cancelable(true).message(R.string.one_moment_please) }


    @OnClick(
        R.id.ll
    )
    /**
     * Tapping R.id.ll closes the dialog without emitting, so the bed fragment keeps its current
     * filter.
     */
    fun onViewClicked(view: View) {
        when (view.id) {
            R.id.ll -> dismiss()
            else -> {
            }
        }

    }

    companion object {
        val TAG: String = BedQueryHospitalSelectionDialog::class.java.simpleName
        val HOSPITAL: String = "hospital"
        @JvmStatic
        fun newInstance(): BedQueryHospitalSelectionDialog {
            val args = Bundle()
            val fragment = BedQueryHospitalSelectionDialog()
            fragment.arguments = args
            return fragment
        }
    }
}
