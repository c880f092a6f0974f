/*
 * Lists consultation rooms for the signed-in account, fetched by room type and narrowed by a
 * status radio group and a name search box. afterCreate wires the recycler, search field, radio
 * group and pull-to-refresh to this fragment, then calls getData. A radio change, a pull or
 * REFRESH_CROOM reruns getData. Each response rebuilds list from scratch and the checked status
 * decides which rows go in. The search text then picks rows from list into serList before either
 * is handed to the adapter. setSta toggles the empty page from list alone, and tapping a row emits
 * its position as INVI_ROOM.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.consultation

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import cn.brinotor.zzphe.mobile.doctor.R
import cn.brinotor.zzphe.mobile.doctor.base.BaseFragment
import cn.brinotor.zzphe.mobile.doctor.bean.RoomListBean
import cn.brinotor.zzphe.mobile.doctor.config.Common
import cn.brinotor.zzphe.mobile.doctor.ui.adapter.RyRoomAdapter
import cn.brinotor.zzphe.mobile.doctor.util.AppAccountUtil
import cn.brinotor.zzphe.mobile.doctor.util.ToastUtil

import com.lorsalix.apollo.core.Apollo
import com.lorsalix.apollo.core.annotations.Receive

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class ConsultationsListFragment(private val layoutId: Int = R.layout.fragment_consultations_list) :
    BaseFragment(), RadioGroup.OnCheckedChangeListener, RyRoomAdapter.Iback, TextWatcher,
    SwipeRefreshLayout.OnRefreshListener {
    override fun getLayoutId(): Int = layoutId

    var listAdapter: RyRoomAdapter? = null
    /**
     * Room type selector read from the "state" argument: 0 is Vehicle, 1 Knapsack, 2 Org and 3
     * LiveClass.
     */
    var mState = 0
    /**
     * Rows that passed the status filter for the latest response; rebuilt on each onNext.
     */
    var list: MutableList<RoomListBean.ContentBean.DataBean.ListBean> = ArrayList()
    /**
     * Scratch list of search matches, cleared and refilled from list on each non-empty search.
     */
    var serList: MutableList<RoomListBean.ContentBean.DataBean.ListBean> = ArrayList()
    override fun afterCreate(savedInstanceState: Bundle?) {
        // newInstance puts no "state" key in its bundle, and Bundle.getInt returns 0 for a missing
        // key, so such a fragment queries Vehicle rooms.
        mState = requireArguments().getInt("state")
        listAdapter = RyRoomAdapter(requireContext(), list, this)
        requireView().findViewById<RecyclerView>(R.id.recycler_view).layoutManager =
            LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter = listAdapter
        requireView().findViewById<EditText>(R.id.ed_name).addTextChangedListener(this)

        requireView().findViewById<RadioGroup>(R.id.rg_cutover).setOnCheckedChangeListener(this)
        requireView().findViewById<SwipeRefreshLayout>(R.id.im_sin_refreshLayout)
            .setOnRefreshListener(this)

        getData()
    }

    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        // A status change refetches rather than refiltering the rows already held, so each switch
        // costs a network call.
        getData()
    }

    private fun getData() {
        var type = ""
        when (mState) {
            0 -> {
                type = "Vehicle"
            }
            1 -> {
                type = "Knapsack"
            }
            2 -> {
                type = "Org"
            }
            3 -> {
                type = "LiveClass"
            }
        }

        // Uses the accountId of the first entry in the stored user info.
        bind(
            dataLayer!!
                .commonDataSource!!
                .getRoomList(
                    AppAccountUtil.getUserInfo().content.data[0].accountId.toString(),
                    type
                )
        ).subscribe(object : Observer<RoomListBean> {
            override fun onSubscribe(d: Disposable) {
            }

            override fun onNext(tokenResult: RoomListBean) {
                // Clearing happens before the code check, so a failed response also empties the
                // list, which setSta then shows as the empty page.
                list.clear()
                listAdapter?.notifyDataSetChanged()
                if (Common.SUCCESS == tokenResult.code) {
                    // A total of 0 skips the status filter, so list stays empty and serData shows
                    // nothing.
                    if (tokenResult.content.data[0].total != 0) {
                        // The checked button is read when the response arrives; if no button is
                        // checked, no branch matches and list stays empty.
                        when (requireView().findViewById<RadioGroup>(R.id.rg_cutover).checkedRadioButtonId) {
                            R.id.rb_status1 -> {
                                list.addAll(tokenResult.content.data[0].list)
                            }
                            R.id.rb_status2 -> {
                                for (index in tokenResult.content.data[0].list.indices) {
                                    // Keeps only rows whose clinicDo.useStatus equals "会诊中"
                                    // exactly; the rb_status3 branch does the same for "未开始".
                                    if (tokenResult.content.data[0].list[index].clinicDo.useStatus == "会诊中") {
                                        list.add(tokenResult.content.data[0].list[index])
                                    }
                                }
                            }
                            R.id.rb_status3 -> {
                                for (index in tokenResult.content.data[0].list.indices) {
                                    if (tokenResult.content.data[0].list[index].clinicDo.useStatus == "未开始") {
                                        list.add(tokenResult.content.data[0].list[index])
                                    }
                                }
                            }
                        }
                        serData()
                    } else {
                        serData()
                    }
                } else {
                    ToastUtil.show(tokenResult.msg)
                }
                setSta()
                requireView().findViewById<SwipeRefreshLayout>(R.id.im_sin_refreshLayout).isRefreshing =
                    false
            }

            // An error leaves list as it was before the call, so setSta reflects the previous
            // result.
            override fun onError(e: Throwable) {
                requireView().findViewById<SwipeRefreshLayout>(R.id.im_sin_refreshLayout).isRefreshing =
                    false
                setSta()
            }

            override fun onComplete() {
                requireView().findViewById<SwipeRefreshLayout>(R.id.im_sin_refreshLayout).isRefreshing =
                    false
            }
        })
    }

    // Shows the rooms whose name contains the text typed into the search box
    private fun serData() {
        // Same filter as onTextChanged, but it reads the box directly so a fresh response respects
        // text already typed. Matching is a case-sensitive substring test of clinicDo.name against
        // the trimmed text; for example, "ab" matches "cab" but not "AB".
        if (TextUtils.isEmpty(requireView().findViewById<EditText>(R.id.ed_name).text.toString().trim())) {
            listAdapter!!.setData(list)
        } else {
            serList.clear()
            for (i in list.indices) {
                val keyword = list[i].clinicDo.name
                if (keyword.contains(requireView().findViewById<EditText>(R.id.ed_name).text.toString().trim())) {
                    serList.add(list[i])
                }
            }
            listAdapter!!.setData(serList)
        }
    }

    private fun setSta() {
        // Only the unfiltered list is checked, so a search matching nothing keeps the empty page
        // hidden.
        if (list.size > 0) {
            requireView().findViewById<LinearLayout>(R.id.list_emp_pag).visibility = View.GONE
        } else {
            requireView().findViewById<LinearLayout>(R.id.list_emp_pag).visibility = View.VISIBLE
        }
    }

    companion object {
        val TAG: String = ConsultationsListFragment::class.java.simpleName

        @JvmStatic
        fun newInstance(): ConsultationsListFragment {
            val args = Bundle()
            val fragment = ConsultationsListFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun back(poi: Int) {
        // poi is passed through unchanged as the event payload.
        Apollo.emit("INVI_ROOM", poi)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Whitespace-only input counts as empty and restores the full list.
        if (TextUtils.isEmpty(s.toString().trim())) {
            listAdapter!!.setData(list)
        } else {
            serList.clear()
            for (i in list.indices) {
                val keyword = list[i].clinicDo.name
                if (keyword.contains(s.toString().trim())) {
                    serList.add(list[i])
                }
            }
            listAdapter!!.setData(serList)
        }
    }

    override fun afterTextChanged(s: Editable?) {
    }

    /**
     * Tagged with REFRESH_CROOM as well as serving pull-to-refresh; either way it reruns getData
     * with the current type and checked status.
     */
    @Receive("REFRESH_CROOM")
    override fun onRefresh() {
        getData()
    }
}
