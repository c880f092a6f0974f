package cn.brinotor.zzphe.mobile.doctor.ui.navigation

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener

/**
 * 加载回调监听
 */
internal object MapSearchDialogFragmentInitRefreshLayoutClosure2 : OnLoadMoreListener {
  override fun onLoadMore(it: RefreshLayout) {}

}
