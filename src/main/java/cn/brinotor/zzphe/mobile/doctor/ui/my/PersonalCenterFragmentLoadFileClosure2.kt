/*
 * Accepts RyReBean results but ignores every event, so results and errors alike are discarded.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.my

import cn.brinotor.zzphe.mobile.doctor.bean.RyReBean

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class PersonalCenterFragmentLoadFileClosure2 : Observer<RyReBean> {
  override fun onSubscribe(d: Disposable) {}
  override fun onNext(orgCarResult: RyReBean) {}
  override fun onError(e: Throwable) {}
  override fun onComplete() {}
}
