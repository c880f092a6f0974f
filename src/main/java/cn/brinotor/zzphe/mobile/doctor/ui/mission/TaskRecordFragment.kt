/*
 * Lists the signed-in user's task records in pages, with pull-to-refresh, load-more and a name
 * search. The his flag picks the source: true loads personnel tasks through initData, and false
 * loads history tasks matching the search box through initHisData. Both loaders append each page
 * to the shared list, push it to TaskHisAdapter, and end the refresh or load-more indicator
 * according to the loadState they receive. Refresh and a cleared search box reset page and list
 * before loading, while load-more only advances page. Tapping an item opens
 * TaskDetailsDialogFragment.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.mission

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.LinearLayoutManager
import butterknife.OnClick
import cn.brinotor.zzphe.mobile.doctor.R
import cn.brinotor.zzphe.mobile.doctor.base.BaseFragment
import cn.brinotor.zzphe.mobile.doctor.bean.UserInfoBean
import cn.brinotor.zzphe.mobile.doctor.bean.response.TaskDetInfoResult
import cn.brinotor.zzphe.mobile.doctor.config.Common
import cn.brinotor.zzphe.mobile.doctor.ui.adapter.TaskHisAdapter
import cn.brinotor.zzphe.mobile.doctor.util.AppContext
import cn.brinotor.zzphe.mobile.doctor.util.SpUtil
import cn.brinotor.zzphe.mobile.doctor.util.ToastUtil
import com.google.gson.Gson
import com.lorsalix.apollo.core.annotations.Receive
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.fragment_task_record.*

class TaskRecordFragment(@LayoutRes private val layoutId: Int = R.layout.fragment_task_record) : BaseFragment(), OnRefreshListener, OnLoadMoreListener, TextWatcher, TaskHisAdapter.Iback {
    override fun getLayoutId(): Int = layoutId
    private var adapter: TaskHisAdapter? = null
    // Never reassigned here, so it stays false; it is passed as loadState on load-more, so close
    // calls finishLoadMore.
    private var more: Boolean = false
    // Page index sent with each request. Refresh, search and clearing the box reset it to 0, and
    // each load-more raises it by one before requesting.
    private var page = 0
    private var pageSize = 10
    private var refresh = true
    // True while personnel tasks are shown, false while history search results are shown;
    // onLoadMore and refresh use it to pick the loader.
    private var his = true
    override fun afterCreate(savedInstanceState: Bundle?) {
        initRefreshLayout()
        initRecyclerView()
        // autoRefresh triggers onRefresh, which performs the first load at page 0.
        refresh_layout.autoRefresh()
        ed_name_task.addTextChangedListener(this)
    }

    private fun initRecyclerView() {
        adapter = TaskHisAdapter(requireContext(), this@TaskRecordFragment,list)
        val manager = LinearLayoutManager(AppContext.get())
        recyclerview.layoutManager = manager
        recyclerview.adapter = adapter
    }

    private fun initRefreshLayout() {
        refresh_layout.setOnRefreshListener(this)
        refresh_layout.setOnLoadMoreListener(this)
        refresh_layout.setEnableScrollContentWhenLoaded(true)
    }

    // Shared by both loaders and the adapter. Each page is appended, and only refresh, search and
    // clearing the box empty it.
    private var list = mutableListOf<TaskDetInfoResult.ContentBean.DataBean>()
    private fun initData(page: Int, pageSize: Int, loadState: Boolean) {
        // The stored user_info JSON is parsed on every call, and the id of its first entry is sent
        // as a string.
        val userBean: UserInfoBean = Gson().fromJson(SpUtil.getString("user_info", ""), UserInfoBean::class.java)
        val id: Int = userBean.content.data[0].id
        bind(dataLayer!!.commonDataSource!!
                .appQueryPersonnelTasks(id.toString(), false,
                        true, page, pageSize))
                .subscribe(object : Observer<TaskDetInfoResult?> {
                    override fun onSubscribe(d: Disposable) {

                    }

                    override fun onNext(queryResourcesResult: TaskDetInfoResult) {
                        if (Common.SUCCESS == queryResourcesResult.code) {
                            // A successful empty page leaves list unchanged but still updates the
                            // adapter and ends the indicator. A failure code keeps the list and
                            // shows the server message.
                            if (queryResourcesResult.content.data.size > 0)
                                list.addAll(queryResourcesResult.content.data)
                            adapter!!.setData(list)
                            close()
                        } else {
                            close()
                            ToastUtil.show(queryResourcesResult.msg)
                        }
                    }

                    override fun onError(e: Throwable) {
                        close()
                    }

                    override fun onComplete() {

                    }

                    private fun close() {
                        // refresh_layout is null once the view is gone, so a late response stops
                        // here.
                        val layout = refresh_layout ?: return
                        // loadState true means the request came from a refresh and false from
                        // load-more, and each indicator is ended by its own finish call.
                        if (loadState) {
                            layout.finishRefresh(true)
                        } else {
                            layout.finishLoadMore(true)
                        }
                    }
                })
    }

    override fun back(poi: TaskDetInfoResult.ContentBean.DataBean?) {
        // The tapped item must be non-null; it is shown in the full-screen detail dialog.
        TaskDetailsDialogFragment.newInstance(poi!!).show(childFragmentManager, TAG)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Example: the refresh loads page 0, the first load-more loads page 1 and the second loads
        // page 2, each with pageSize 10. Every page is appended to list.
        page++
        if (his) initData(page, pageSize, more)
        else
            initHisData(more)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        refresh()
    }

    // Also runs when a "refresh" event is received. Both branches clear the list and restart at
    // page 0 with loadState true, and differ only in the loader.
    @Receive("refresh")
    fun refresh() {
        if (his) {
            list.clear()
            page = 0
            initData(page, pageSize, refresh)
        } else {
            list.clear()
            page = 0
            initHisData(refresh)
        }
    }

    @Receive("patient_details")
    fun patientDetails() {
        HistoryPatientDetailsDialogFragment.newInstance().show(childFragmentManager, TAG)
    }

    companion object {
        val TAG: String = TaskRecordFragment::class.java.simpleName

        @JvmStatic
        fun newInstance() =
                TaskRecordFragment().apply {
                    arguments = Bundle().apply {
                    }
                }
    }

    // Runs on every edit but acts only when the box is blank after trimming, switching back to
    // personnel tasks from page 0.
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        val string: String = s.toString()
        if (TextUtils.isEmpty(string.trim())) {
            list.clear()
            page = 0
            initData(page, pageSize, refresh)
            his = true
        }
    }

    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

    }

    override fun afterTextChanged(p0: Editable?) {
    }

    @OnClick(R.id.tv_ser_sta)
    fun onViewClicked(view: View) {
        when (view.id) {
            R.id.tv_ser_sta -> {
                // A non-blank query switches to history search from page 0. A blank one only shows
                // a prompt and selects personnel mode, without reloading.
                val string = ed_name_task.text.toString()
                if (!TextUtils.isEmpty(string.trim())) {
                    val listSer = mutableListOf<TaskDetInfoResult.ContentBean.DataBean>()
                    listSer.clear()
                    list.clear()
                    page = 0
                    his = false
                    initHisData(refresh)
                } else {
                    ToastUtil.show("请输入搜索内容")
                    his = true
                }

            }
        }
    }

    // Uses the page field rather than a parameter and reads the search text from the box at
    // request time, so a load-more uses whatever text is shown at that moment.
    private fun initHisData(loadState: Boolean) {
        val userBean: UserInfoBean = Gson().fromJson(SpUtil.getString("user_info", ""), UserInfoBean::class.java)
        val id: Int = userBean.content.data[0].id
        bind(dataLayer!!.commonDataSource!!.appQueryHistoryTasks(id.toString(),
                ed_name_task.text.toString(), false, true, page, pageSize))
                .subscribe(object : Observer<TaskDetInfoResult?> {
                    override fun onSubscribe(d: Disposable) {

                    }

                    override fun onNext(queryResourcesResult: TaskDetInfoResult) {
                        if (Common.SUCCESS == queryResourcesResult.code) {
                            if (queryResourcesResult.content.data.size > 0)
                                list.addAll(queryResourcesResult.content.data)
                            adapter!!.setData(list)
                            close()
                        } else {
                            close()
                            ToastUtil.show(queryResourcesResult.msg)
                        }
                    }

                    override fun onError(e: Throwable) {
                        close()
                    }

                    override fun onComplete() {

                    }

                    private fun close() {
                        val layout = refresh_layout ?: return
                        if (loadState) {
                            layout.finishRefresh(true)
                        } else {
                            layout.finishLoadMore(true)
                        }
                    }
                })
    }
}
