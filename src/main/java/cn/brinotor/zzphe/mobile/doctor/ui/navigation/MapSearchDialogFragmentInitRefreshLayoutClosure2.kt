/*
 * Load-more listener for a refresh layout; its callback is empty, so loading more does nothing.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.navigation

import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener

/**
 * 加载回调监听
 */
internal object MapSearchDialogFragmentInitRefreshLayoutClosure2 : OnLoadMoreListener {
  override fun onLoadMore(it: RefreshLayout) {}

}
