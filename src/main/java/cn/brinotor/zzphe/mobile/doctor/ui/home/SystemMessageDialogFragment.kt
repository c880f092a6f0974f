/*
 * Shows a full-screen, paged list of notification messages in a pull-to-refresh layout, loading
 * each page from the common data source into a SystemMessageAdapter. afterCreate sets up the
 * toolbar, refresh layout, state layout and list, then starts an automatic refresh: onRefresh
 * calls resetRefresh, which calls initData for page 0. Reaching the end calls onLoadMore, which
 * requests the next page and appends it. Each request's observer switches the state layout between
 * content, empty and error, and ends the matching refresh or load-more animation. Tapping an item
 * opens its detail dialog, while a long press confirms and then deletes it, after which the list
 * reloads from page 0.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.home

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.brinotor.zzphe.mobile.doctor.R
import cn.brinotor.zzphe.mobile.doctor.base.BaseFullScreenDialogFragment
import cn.brinotor.zzphe.mobile.doctor.bean.response.MessageListDataResult
import cn.brinotor.zzphe.mobile.doctor.bean.response.MessageListDataResult.ContentBean.DataBean
import cn.brinotor.zzphe.mobile.doctor.bean.response.NotificationMessageDeletionResult
import cn.brinotor.zzphe.mobile.doctor.config.Common
import cn.brinotor.zzphe.mobile.doctor.ui.adapter.SystemMessageAdapter
import cn.brinotor.zzphe.mobile.doctor.ui.view.SimpleToolBar
import cn.brinotor.zzphe.mobile.doctor.util.AppContext
import cn.brinotor.zzphe.mobile.doctor.util.ToastUtil
import com.afollestad.materialdialogs.MaterialDialog
import com.lorsalix.apollo.core.Apollo
import com.lorsalix.apollo.core.annotations.Receive
import com.lorsalix.capa.CapaLayout
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import kotlin.jvm.JvmStatic

/**
 * @description 通知中心
 */
class SystemMessageDialogFragment(
    private val layoutId: Int = R.layout.fragment_dialog_system_message,
    private val statusBarColor: Int = R.color.bb_white,
    private val isImmersionBarEnabled: Boolean = true
) :
    BaseFullScreenDialogFragment(),
    OnRefreshListener, OnLoadMoreListener {

    /**
     * Zero-based page index passed to appGetMessageListData; resetRefresh sets it to 0, and each
     * load-more adds one before requesting.
     */
    private var page = 0
    private val pageSize = 10
    /**
     * Passed as loadState by onLoadMore, so as false the fetched rows are appended and the
     * load-more animation is finished.
     */
    private var more = false
    /**
     * Passed as loadState by resetRefresh, so the fetched rows replace the adapter's data and the
     * refresh animation is finished.
     */
    private val refresh = true
    /**
     * Starts empty; initData checks its data to choose between the empty state and a toast when a
     * page comes back with no rows.
     */
    private var adapter: SystemMessageAdapter = SystemMessageAdapter(ArrayList())

    private val systemMessageListData: MutableList<String> = mutableListOf()
    /**
     * Holds the most recent delete-confirmation dialog built on a long press.
     */
    private var connectionFailureDialog: MaterialDialog? = null

    override fun setTitleBar(): View {
        // Uses view!!, so it throws if the base class calls it before the fragment's view exists.
        return view!!.findViewById<SimpleToolBar>(R.id.toolbar)
    }

    companion object {
        @JvmStatic
        fun newInstance(): SystemMessageDialogFragment {
            val args = Bundle()
            // The arguments are an empty Bundle; layout, status bar colour and immersion flag come
            // from the constructor defaults.
            val fragment = SystemMessageDialogFragment()
            fragment.arguments = args
            return fragment
        }

        /**
         * Used as the tag when the detail dialog is shown.
         */
        val TAG: String = SystemMessageDialogFragment::class.java.simpleName
    }

    override fun isImmersionBarEnabled(): Boolean = isImmersionBarEnabled
    override fun getLayoutId(): Int = layoutId
    override fun getStatusBarColor(): Int = statusBarColor

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // The page is raised before the request, e.g. after the first page (0) the next call asks
        // for page 1 with pageSize 10.
        page += 1
        initData(page, pageSize, more)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        resetRefresh()
    }

    /**
     * Annotated to receive the "system_information_update_list" event, so the list can also be
     * reloaded from outside this fragment.
     */
    @Receive("system_information_update_list")
    fun resetRefresh() {
        // Starting again from page 0 means the next load-more asks for page 1.
        page = 0
        initData(0, pageSize, refresh)
    }

    override fun afterCreate(savedInstanceState: Bundle?) {
        initToolbar()
        initRefreshLayout()
        initStateLayout()
        initRecyclerView()
        // autoRefresh fires onRefresh to do the first load, so initRefreshLayout must run before
        // this line to register the listeners.
        view!!.findViewById<SmartRefreshLayout>(R.id.refresh_layout).autoRefresh()
    }

    private fun initRecyclerView() {
        val layoutManager = LinearLayoutManager(AppContext.get())
        view!!.findViewById<RecyclerView>(R.id.recyclerview).layoutManager = layoutManager
        view!!.findViewById<RecyclerView>(R.id.recyclerview).adapter = adapter
        // The child-click listener below only fires for ids registered here.
        adapter.addChildClickViewIds(R.id.ll_item)
        adapter.setOnItemChildClickListener { adapter, view, position ->
            val data = adapter.data[position] as DataBean
            when (view.id) {
                R.id.ll_item -> {
                    // Shown through childFragmentManager so the detail dialog is managed by this
                    // fragment.
                    SystemMessageDetailDialogFragment.newInstance(data)
                        .show(
                            childFragmentManager,
                            SystemMessageDialogFragment.TAG
                        )
                }
            }
        }

        adapter.setOnItemLongClickListener { adapter, view, position ->
            connectionFailureDialog = requireActivity().let {
                MaterialDialog(it)
                    .title(R.string.prompt)
                    .message(R.string.message_delete)
                    .positiveButton(R.string.confirm) {
                        // The item is looked up when the user confirms, using the position
                        // captured at the long press.
                        val data = adapter.data[position] as DataBean
                        messageDelete(data.id)
                        it.dismiss()
                    }
                    .negativeButton(R.string.cancel) {
                        it.dismiss()
                    }
            }
            connectionFailureDialog!!.show()
            // Returning true consumes the long click.
            true
        }

    }

    /**
     * 删除条目
     */
    fun messageDelete(id: String) {
        // onNext only shows the server message; the list is reloaded in onComplete, so an error
        // leaves it unchanged.
        dataLayer!!.commonDataSource!!.appNotificationMessageDeletion(id).bind()
            .subscribe(object : Observer<NotificationMessageDeletionResult> {
                override fun onSubscribe(d: Disposable) {

                }

                override fun onNext(notificationMessageDeletionResult: NotificationMessageDeletionResult) {
                    ToastUtil.show(notificationMessageDeletionResult.msg)

                }

                override fun onError(e: Throwable) {
                    ToastUtil.showNoNetwork()
                }

                override fun onComplete() {
                    // Reloads from page 0 so the deleted item leaves the list and paging restarts.
                    resetRefresh()
                }

            })
    }

    private fun initRefreshLayout() {
        view!!.findViewById<SmartRefreshLayout>(R.id.refresh_layout)
            .setOnRefreshListener(this)
        view!!.findViewById<SmartRefreshLayout>(R.id.refresh_layout)
            .setOnLoadMoreListener(this)
        view!!.findViewById<SmartRefreshLayout>(R.id.refresh_layout).setEnableScrollContentWhenLoaded(
            true
        )//是否在加载完成时滚动列表显示新的内容
    }


    /**
     * loadState true replaces the adapter's data and ends the refresh animation; false appends
     * rows and ends the load-more animation.
     */
    private fun initData(pages: Int, pagesSize: Int, loadState: Boolean) {
        dataLayer!!.commonDataSource!!.appGetMessageListData(pages, pagesSize).bind()
            .subscribe(object : Observer<MessageListDataResult> {
                override fun onSubscribe(d: Disposable) {

                }

                override fun onNext(queryResourcesResult: MessageListDataResult) {
                    if (Common.SUCCESS == queryResourcesResult.code) {
                        var contentDataList = queryResourcesResult.content.data
                        // On an empty page: an empty adapter or a refresh shows the empty state,
                        // while a load-more onto existing rows shows a toast.
                        if (contentDataList.isNullOrEmpty()) {
                            if (adapter.data.isEmpty()) {
                                view!!.findViewById<CapaLayout>(R.id.state_layout).toEmpty()
                            } else {
                                if (loadState) {
                                    view!!.findViewById<CapaLayout>(R.id.state_layout).toEmpty()
                                } else {
                                    ToastUtil.show("我是有底线的")
                                }
                            }
                        } else {
                            if (loadState) {
                                // setNewInstance swaps in the new list, dropping rows from earlier
                                // pages.
                                adapter.setNewInstance(contentDataList)
                            } else {
                                adapter.addData(contentDataList)
                            }
                            adapter.notifyDataSetChanged()
                            view!!.findViewById<CapaLayout>(R.id.state_layout).toContent()
                        }
                    } else {
                        // A non-success code only shows the server message and does not change the
                        // adapter.
                        ToastUtil.show(queryResourcesResult.msg)
                    }

                }

                override fun onError(e: Throwable) {
                    // Stops the spinning refresh or load-more before showing the error state.
                    close()
                    view!!.findViewById<CapaLayout>(R.id.state_layout).toError()
                    ToastUtil.showNoNetwork()
                }

                override fun onComplete() {
                    view!!.findViewById<CapaLayout>(R.id.state_layout).toContent()
                    close()
                }

                // Chooses which animation to finish from the same loadState the request was made
                // with.
                private fun close() {
                    val refreshLayout = view!!.findViewById<SmartRefreshLayout>(R.id.refresh_layout)
                        ?: return
                    if (loadState) {
                        refreshLayout.finishRefresh(true)
                    } else {
                        refreshLayout.finishLoadMore(true)
                    }
                }

            })
    }

    private fun initStateLayout() {
        view!!.findViewById<CapaLayout>(R.id.state_layout).apply {
            errorView.setOnClickListener {
                view?.id
            }
        }
    }

    private fun initToolbar() {
        // Sets the toolbar to back-button mode with this screen's title.
        view!!.findViewById<SimpleToolBar>(R.id.toolbar)
            .backMode(this, "通知中心")

        view!!.findViewById<SimpleToolBar>(R.id.toolbar)
            .setTitleLocation()
    }

    override fun onDestroy() {
        // Sends the "system_information_update" event each time this fragment is destroyed.
        Apollo.emit("system_information_update")
        super.onDestroy()
    }

}
