/*
 * Loads the rooms of type "Temporary" for the logged-in account and shows them in a vertical list,
 * with pull-to-refresh and an empty-state page. afterCreate builds the adapter on the fragment's
 * own `list`, wires the recycler view and refresh header, then calls getData. onRefresh runs
 * getData again. Each load empties and refills that same list instance, so the adapter keeps
 * seeing it. The adapter's back callback is forwarded as an "INVI_ROOM" event through Apollo.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.consultation

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import cn.brinotor.zzphe.mobile.doctor.R
import cn.brinotor.zzphe.mobile.doctor.base.BaseFragment
import cn.brinotor.zzphe.mobile.doctor.bean.RoomListBean
import cn.brinotor.zzphe.mobile.doctor.config.Common
import cn.brinotor.zzphe.mobile.doctor.ui.adapter.RyRoomAdapter
import cn.brinotor.zzphe.mobile.doctor.util.AppAccountUtil
import cn.brinotor.zzphe.mobile.doctor.util.ToastUtil
import com.lorsalix.apollo.core.Apollo
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.fragment_list_doctor.view.*

/**
 * Lists the current account's temporary consultation rooms.
 */
class RyListFragment @JvmOverloads constructor(private val layoutId: Int = R.layout.fragment_list_doctor) :
    BaseFragment(), OnRefreshListener, RyRoomAdapter.Iback {


    var listAdapter: RyRoomAdapter? = null
    // Backing list shared with the adapter. It is cleared and refilled in place, never replaced.
    var list: MutableList<RoomListBean.ContentBean.DataBean.ListBean> = arrayListOf()
    override fun getLayoutId(): Int {
        return layoutId
    }

    override fun afterCreate(savedInstanceState: Bundle?) {

        // Must run before getData so onNext has an adapter to fill. `this` receives the adapter's
        // back callback.
        listAdapter = RyRoomAdapter(requireContext(), list, this)

        requireView().recycler_view_con.layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        requireView().recycler_view_con.adapter = listAdapter

        requireView().list_refreshLayout.setOnRefreshListener(this)
        requireView().list_refreshLayout.setRefreshHeader(ClassicsHeader(activity))

        getData()
    }


    private fun getData() {
        // Emptying before the request means a failed request leaves nothing, so setSta in onError
        // shows the empty page.
        list.clear()

        // The account id comes from the first entry of the stored user info data.
        bind(
            dataLayer!!.commonDataSource!!
                .getRoomList(
                    AppAccountUtil.getUserInfo().content.data[0].accountId.toString(),
                    "Temporary"
                )
        )
            .subscribe(object : Observer<RoomListBean> {
                override fun onSubscribe(d: Disposable) {}


                override fun onNext(tokenResult: RoomListBean) {

                    // Clearing again and notifying drops rows from the previous load even when the
                    // response has an error code or no rooms.
                    list.clear()
                    listAdapter?.notifyDataSetChanged()
                    if (Common.SUCCESS == tokenResult.code) {

                        // A total of 0 skips the copy and leaves the list empty. With a total of
                        // 3, the three entries of the first data item's list are copied in.
                        if (tokenResult.content.data[0].total != 0) {

                            list.addAll(tokenResult.content.data[0].list)
                            listAdapter!!.setData(list)
                        }

                    } else {
                        ToastUtil.show(tokenResult.msg)
                    }

                    // Runs after both branches, so visibility always reflects the list as this
                    // response left it.
                    setSta()
                    requireView().list_refreshLayout.finishRefresh()
                }

                override fun onError(e: Throwable) {
                    requireView().list_refreshLayout.finishRefresh()
                    setSta()
                }

                override fun onComplete() {
                    requireView().list_refreshLayout.finishRefresh()
                }
            })
    }

    // Shows the empty page when there are no rooms.
    private fun setSta() {
        // For example, 2 rooms hide the empty page, while 0 rooms show it.
        if (list.size > 0) {
            requireView().list_emp_pag.visibility = View.GONE
        } else {
            requireView().list_emp_pag.visibility = View.VISIBLE
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        getData()
    }


    override fun back(poi: Int) {
        // The same tag is emitted by RyListOrgFragment after a successful invite.
        Apollo.emit("INVI_ROOM", poi)
    }


}
