/*
 * Loads the "LiveClass" rooms for the signed-in account and shows them in a RecyclerView.
 * Pull-to-refresh repeats the same request, and an empty-state layout appears whenever the list
 * holds nothing. The adapter reports a tapped room through `back`, which broadcasts it to other
 * parts of the app through Apollo. The `list` field is the one collection shared by the response
 * handler, the adapter and setSta.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.consultation

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import cn.brinotor.zzphe.mobile.doctor.R
import cn.brinotor.zzphe.mobile.doctor.base.BaseFragment
import cn.brinotor.zzphe.mobile.doctor.bean.LiveBodyBean
import cn.brinotor.zzphe.mobile.doctor.bean.RoomListBean
import cn.brinotor.zzphe.mobile.doctor.config.Common
import cn.brinotor.zzphe.mobile.doctor.ui.adapter.RyLiveRoomAdapter
import cn.brinotor.zzphe.mobile.doctor.util.AppAccountUtil
import cn.brinotor.zzphe.mobile.doctor.util.ToastUtil
import com.lorsalix.apollo.core.Apollo
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * A simple [Fragment] subclass.
 * Use the [LiveRoomFragment.newInstance] factory method to
 * create an instance of this fragment.
 *
 */
class LiveRoomFragment(private val layoutId: Int = R.layout.fragment_consultations_live) :
    BaseFragment(), RyLiveRoomAdapter.Iback, SwipeRefreshLayout.OnRefreshListener {
    var listAdapter: RyLiveRoomAdapter? = null
    /**
     * The same instance is passed to the adapter and later refilled in place, so the adapter and
     * this fragment always see the same items.
     */
    var list: MutableList<RoomListBean.ContentBean.DataBean.ListBean> = java.util.ArrayList()
    override fun getLayoutId() = layoutId

    override fun afterCreate(savedInstanceState: Bundle?) {
        listAdapter = RyLiveRoomAdapter(requireContext(),list,this)
        requireView().findViewById<RecyclerView>(R.id.recycler_fc_view).layoutManager =
            LinearLayoutManager(requireContext(),LinearLayoutManager.VERTICAL,false)
        requireView().findViewById<RecyclerView>(R.id.recycler_fc_view).adapter = listAdapter

        requireView().findViewById<SwipeRefreshLayout>(R.id.im_sin_refreshLayout).setOnRefreshListener(this)
        getData()
    }

    private fun getData(){
        // The account id comes from the first entry of the stored user info's data. The request
        // goes through bind(...) before this fragment subscribes.
        bind(dataLayer.commonDataSource.getRoomList(AppAccountUtil.getUserInfo().content.data[0].accountId.toString(),"LiveClass")).subscribe(object :Observer<RoomListBean>{
            override fun onSubscribe(d: Disposable) {}

            @SuppressLint("NotifyDataSetChanged")
            override fun onNext(t: RoomListBean) {
                // The list is cleared before the response code is checked, so a failed or retried
                // response also leaves the list empty.
                list.clear()
                listAdapter?.notifyDataSetChanged()
                if (Common.SUCCESS == t.code) {
                    // A success with total 0 adds nothing, so setSta below shows the empty layout.
                    if (t.content.data[0].total!=0){
                        list.addAll(t.content.data[0].list)
                        listAdapter!!.setData(list)
                    }
                }else if(-1 == t.code){
                    // Code -1 starts a fresh request. The rest of this handler still runs, so the
                    // empty list and the stopped spinner show until the new response arrives.
                    getData()
                } else {
                    ToastUtil.show(t.msg)
                }
                setSta()
                requireView().findViewById<SwipeRefreshLayout>(R.id.im_sin_refreshLayout).isRefreshing = false
            }

            // The list is not cleared on error, so items from the last successful load stay
            // visible and setSta keeps the empty layout hidden.
            override fun onError(e: Throwable) {
                requireView().findViewById<SwipeRefreshLayout>(R.id.im_sin_refreshLayout).isRefreshing = false
                setSta()
            }
            override fun onComplete() {
                requireView().findViewById<SwipeRefreshLayout>(R.id.im_sin_refreshLayout).isRefreshing = false
            }

        })
    }

    /**
     * Shows the empty layout only when the list size is 0. Any other size hides it.
     */
    private fun setSta(){
        if (list.size>0){
            requireView().findViewById<LinearLayout>(R.id.list_emp_pag).visibility = View.GONE
        }else{
            requireView().findViewById<LinearLayout>(R.id.list_emp_pag).visibility = View.VISIBLE
        }
    }

    /**
     * Wraps the three strings from the adapter in a LiveBodyBean and emits it under the
     * "INVI_LIVE_ROOM" tag.
     */
    override fun back(poi: String, name: String, ryId: String) {
        Apollo.emit("INVI_LIVE_ROOM", LiveBodyBean(poi, name, ryId))
    }

    /**
     * The refresh reuses getData, and the spinner is turned off in onNext, onError or onComplete.
     */
    override fun onRefresh() {
        getData()
    }

    companion object {

        @JvmStatic
        fun newInstance() =
            LiveRoomFragment().apply {
                arguments = Bundle().apply {

                }
            }
        val TAG: String = LiveRoomFragment::class.java.simpleName
    }
}
