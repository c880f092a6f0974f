/*
 * Loads a doctor contact list, lets the user tick doctors, and sends them an invitation. `getData`
 * clears the old data and the ticked ids, and disables the list. It then fetches from
 * `commonDataSource` and gives the first group's children to `RyDoctorAdapter`. The list is
 * enabled again at once on error, or one second after completion. The adapter reports each tick
 * through `back`, which toggles the id in `invList`. The invite button then builds an `InviRyBody`
 * from the logged-in account and `invList`, and the returned id is broadcast as `"INVI_ROOM"`.
 * Pull-to-refresh goes through `getData` again, so it also drops all ticks.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.consultation

import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import butterknife.OnClick
import cn.brinotor.zzphe.mobile.doctor.R
import cn.brinotor.zzphe.mobile.doctor.base.BaseFragment
import cn.brinotor.zzphe.mobile.doctor.bean.body.InviRyBody
import cn.brinotor.zzphe.mobile.doctor.bean.response.InviPerBean
import cn.brinotor.zzphe.mobile.doctor.bean.response.RyDocterListBean
import cn.brinotor.zzphe.mobile.doctor.ui.adapter.RyDoctorAdapter
import cn.brinotor.zzphe.mobile.doctor.util.AppAccountUtil
import cn.brinotor.zzphe.mobile.doctor.util.ToastUtil
import com.lorsalix.apollo.core.Apollo
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.fragment_ry_doctor.*
import java.util.ArrayList

class RyListDoctorFragment(
        private val layoutId: Int = R.layout.fragment_ry_doctor
) : BaseFragment(), RyDoctorAdapter.Iback,SwipeRefreshLayout.OnRefreshListener {


    /**
     * Null until `afterCreate`; the callbacks use `!!`, so data must not arrive before the adapter
     * is created.
     */
    var adapter: RyDoctorAdapter?=null
    /**
     * After the first successful load, this points at the list taken from the server response. A
     * later `clear()` therefore empties that same object.
     */
    var dataList: MutableList<RyDocterListBean.ContentBean.DataBean.ChildrenBeanX> = ArrayList()
    /**
     * The ids of the ticked doctors. Because `back` toggles, an id appears at most once.
     */
    var invList: MutableList<String> = ArrayList()


    override fun getLayoutId(): Int =layoutId

    override fun afterCreate(savedInstanceState: Bundle?) {

        // The adapter starts with the empty `dataList`; `this` receives the tick callbacks through
        // `back`.
        adapter= RyDoctorAdapter(requireContext(),dataList,false,this)
        list_doc_contacts.setAdapter(adapter)
        doc_refreshLayout.setOnRefreshListener(this)
        getData()
    }


    private fun getData(){
        // Every reload, including pull-to-refresh, discards earlier ticks along with the old data.
        dataList.clear()
        invList.clear()
        // Taps are blocked while loading. `onError` or `onComplete` turns them back on.
        list_doc_contacts.setEnabled(false)

        val dataLayer = getDataLayer()!!
        val commonDataSource = dataLayer.commonDataSource!!
        commonDataSource.GetDocterList()
                .bind()
                .subscribe(object : Observer<RyDocterListBean> {
                    override fun onSubscribe(d: Disposable) {}
                    override fun onNext(orgCarResult: RyDocterListBean) {
                        // A `code` of 0 means success. An empty `data` array leaves the adapter
                        // without new data.
                        if (orgCarResult.code == 0) {
                            if (orgCarResult.content.data.size > 0) {
                                // Only the first group's children are shown. If `data` has three
                                // groups, groups two and three are ignored.
                                dataList = orgCarResult.content.data.get(0).children
                                adapter!!.setData(dataList)
                            }
                        } else {
                            val msg = orgCarResult.msg
                            ToastUtil.show(msg)
                        }
                    }

                    override fun onError(e: Throwable) {
                        // Safe calls are used because the synthetic views can be null once the
                        // fragment's view is gone.
                        doc_refreshLayout?.isRefreshing=false
                        list_doc_contacts?.setEnabled(true)
                        ToastUtil.showNoNetwork()
                    }
                    override fun onComplete() {
                        doc_refreshLayout.isRefreshing=false
                        // Taps come back 1000 ms after completion. The null check covers a view
                        // destroyed during that delay.
                        Handler().postDelayed({
                        if(list_doc_contacts!=null){
                        list_doc_contacts.setEnabled(true)
                        }
                        },1000)
                    }
                })
    }

    @OnClick(R.id.tv_on_invi)
    fun onViewClicked(view: View) {
        when (view.id) {
            R.id.tv_on_invi -> {
                // Sending needs at least one ticked doctor; otherwise only a toast asks the user
                // to tick someone.
                if (invList.size > 0) {
                    inviPer()
                } else {
                    ToastUtil.show("请勾选邀请人员")
                }
            }
        }
    }



    /**
     * Called by the adapter. The first call with an id adds it and a second call removes it, so
     * `back("7")` twice leaves `invList` unchanged.
     */
    override fun back(id: String) {
        if (invList.contains(id)) {
            invList.remove(id)
        } else {
            invList.add(id)
        }
    }
    private fun inviPer(){
        var bean = InviRyBody()
        // The first account entry supplies both `accId` and the creator id. The organisation
        // fields come from that same entry.
        bean.accId=AppAccountUtil.getUserInfo().getContent().getData().get(0).getAccountId().toString()
        bean.setCreateUserId(AppAccountUtil.getUserInfo().getContent().getData().get(0).getAccountId().toString())
        bean.setOrgId(AppAccountUtil.getUserInfo().getContent().getData().get(0).getOrg().getId().toString())
        bean.setOrgName(AppAccountUtil.getUserInfo().getContent().getData().get(0).getOrg().getOrgName().toString())
        bean.setParticipantsIds(invList)
        // Invitations sent from this screen are always of type `"Temporary"`.
        bean.setType("Temporary")


        val dataLayer = getDataLayer()!!
        val commonDataSource = dataLayer.commonDataSource!!
        commonDataSource.InviPer(bean)
                .bind()
                .subscribe(object : Observer<InviPerBean> {
                    override fun onSubscribe(d: Disposable) {}
                    override fun onNext(orgCarResult: InviPerBean) {
                        if (orgCarResult.code == 0) {
                            if (orgCarResult.content.data.size > 0) {
                                ToastUtil.show("邀请已发送")
                                // The toast and the `"INVI_ROOM"` event happen only when the
                                // response holds at least one item. The event carries that first
                                // item's id.
                                Apollo.emit("INVI_ROOM",orgCarResult.content.data.get(0).id)
                            }
                        } else {
                            val msg = orgCarResult.msg
                            ToastUtil.show(msg)
                        }
                    }

                    // Failures here are swallowed: the user gets no message and the selection
                    // stays as it was.
                    override fun onError(e: Throwable) { }
                    override fun onComplete() {}
                })
    }

    /**
     * Called by the `SwipeRefreshLayout`; `getData` turns the spinner off when the request ends or
     * fails.
     */
    override fun onRefresh() {
        getData()
    }
}
