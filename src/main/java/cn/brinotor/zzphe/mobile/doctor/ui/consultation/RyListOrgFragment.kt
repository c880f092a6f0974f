/*
 * Shows the children of the first organisation entry for the user and lets contacts be ticked for
 * an invitation to a temporary room. The adapter reports each tick and untick through backAdd and
 * backRe, which keep invList as a duplicate-free list of contact ids. Tapping the invite button
 * sends those ids in an invite request of type "Temporary". A successful reply emits "INVI_ROOM"
 * with the first returned id. A swipe refresh reloads the tree and clears all selections, and the
 * list is disabled until the load ends.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.consultation

import android.os.Bundle
import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import butterknife.OnClick
import cn.brinotor.zzphe.mobile.doctor.R
import cn.brinotor.zzphe.mobile.doctor.base.BaseFragment
import cn.brinotor.zzphe.mobile.doctor.bean.body.InviRyBody
import cn.brinotor.zzphe.mobile.doctor.bean.response.InviPerBean
import cn.brinotor.zzphe.mobile.doctor.bean.response.UserOrgBean
import cn.brinotor.zzphe.mobile.doctor.ui.adapter.OrgListAdapter
import cn.brinotor.zzphe.mobile.doctor.util.AppAccountUtil
import cn.brinotor.zzphe.mobile.doctor.util.ToastUtil
import com.lorsalix.apollo.core.Apollo
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.fragment_org_doctor.view.*

/**
 * Organisation contacts, from which people are invited into a temporary room.
 */
class RyListOrgFragment @JvmOverloads constructor(private val layoutId: Int = R.layout.fragment_org_doctor) :
    BaseFragment(), OrgListAdapter.Iback, SwipeRefreshLayout.OnRefreshListener {


    var adapter: OrgListAdapter? = null
    // Reassigned to the response's children list in onNext, then passed to the adapter with
    // setData.
    var dataList: MutableList<UserOrgBean.ContentBean.DataBean.ChildrenBeanXX> =
        mutableListOf()
    // Ids of ticked contacts, without duplicates. It is emptied on every reload.
    var invList: MutableList<String> = mutableListOf()

    override fun getLayoutId(): Int {
        return layoutId
    }

    override fun afterCreate(savedInstanceState: Bundle?) {

        // `this` receives the backAdd and backRe callbacks.
        adapter = OrgListAdapter(requireContext(), dataList, false, this)
        requireView().list_org_contacts.setAdapter(adapter)
        requireView().org_refreshLayout.setOnRefreshListener(this)

        getData()
    }


    private fun getData() {
        dataList.clear()
        invList.clear()
        // Stays disabled until onError or onComplete enables it again, so selections cannot change
        // while data is loading.
        requireView().list_org_contacts.isEnabled = false
        bind(dataLayer!!.commonDataSource!!.UserOrgList())
            .subscribe(object : Observer<UserOrgBean> {
                override fun onSubscribe(d: Disposable) {}


                override fun onNext(bean: UserOrgBean) {
                    // Only a code of 0 is treated as success. An empty data array skips setData.
                    if (bean.code == 0) {
                        if (bean.content.data.size > 0) {
                            // The response's list is taken by reference, not copied into the old
                            // instance.
                            dataList = bean.content.data[0].children

                            adapter!!.setData(dataList)
                        }
                    } else {
                        ToastUtil.show(bean.msg)
                    }
                }

                override fun onError(e: Throwable) {
                    // Both ending callbacks stop the spinner and enable the list again. onNext
                    // does neither.
                    requireView().org_refreshLayout.isRefreshing = false
                    requireView().list_org_contacts.isEnabled = true
                }

                override fun onComplete() {
                    requireView().org_refreshLayout.isRefreshing = false
                    requireView().list_org_contacts.isEnabled = true
                }
            })

    }

    @OnClick(R.id.tv_org_invi)
    fun onViewClicked(view: View) {
        when (view.id) {
            R.id.tv_org_invi -> {
                // With no ticked contacts, no request is sent and a toast prompt is shown instead.
                if (invList.size > 0) {
                    inviPer()
                } else {
                    ToastUtil.show("请勾选邀请人员")
                }
            }
        }
    }

    private fun inviPer() {
        val bean = InviRyBody()

        // accId and createUserId both carry the current account id. The org fields come from the
        // same first user-info entry.
        bean.accId = AppAccountUtil.getUserInfo().content.data[0].accountId.toString()
        bean.createUserId = AppAccountUtil.getUserInfo().content.data[0].accountId.toString()
        bean.orgId = AppAccountUtil.getUserInfo().content.data[0].org.id.toString()
        bean.orgName = AppAccountUtil.getUserInfo().content.data[0].org.orgName.toString()
        // The ids gathered by backAdd and backRe become the invite's participants.
        bean.participantsIds = invList
        bean.type = "Temporary"

        bind(
            dataLayer!!.commonDataSource!!
                .InviPer(bean)
        )
            .subscribe(object : Observer<InviPerBean> {
                override fun onSubscribe(d: Disposable) {}


                override fun onNext(orgCarResult: InviPerBean) {

                    if (orgCarResult.code == 0) {

                        // Both the confirmation toast and the event need at least one returned
                        // entry. With a code of 0 but an empty data array, nothing is shown.
                        if (orgCarResult.content.data.size > 0) {
                            ToastUtil.show("邀请已发送")
                            Apollo.emit("INVI_ROOM", orgCarResult.content.data[0].id)
                        }
                    } else {
                        ToastUtil.show(orgCarResult.msg)
                    }
                }

                override fun onError(e: Throwable) {
                }

                override fun onComplete() {
                }
            })

    }

    // Ticking the same contact twice adds its id only once. For example, backAdd("7") twice leaves
    // ["7"].
    override fun backAdd(id: String) {
        if (!invList.contains(id)) {
            invList.add(id)
        }

    }

    override fun backRe(id: String) {
        // Removing an id that is not in the list changes nothing.
        invList.remove(id)
    }

    override fun onRefresh() {
        // Reloading also discards the current selections, because getData clears invList.
        getData()
    }
}
