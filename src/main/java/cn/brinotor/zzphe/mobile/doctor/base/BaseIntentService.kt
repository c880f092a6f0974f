/*
 * Gives intent services a shared lifecycle base: construction injects mDataLayer, onCreate binds
 * Apollo, and onDestroy disposes every subscription made through bind and then unbinds Apollo.
 * Subclasses wrap observables in bind before subscribing, so those subscriptions end with the
 * service.
 */
package cn.brinotor.zzphe.mobile.doctor.base

import android.app.IntentService

import cn.brinotor.zzphe.mobile.doctor.data.DataLayer
import cn.brinotor.zzphe.mobile.doctor.injection.component.ApplicationComponent

import com.lorsalix.apollo.core.Apollo
import com.lorsalix.apollo.core.contract.ApolloBinder

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import javax.inject.Inject

abstract class BaseIntentService(
        name: String
) : IntentService(name) {

    @Inject
    lateinit var mDataLayer: DataLayer

    private var destroyCompositeDisposables: CompositeDisposable? = null

    private var mApolloBinder: ApolloBinder? = null

    /**
     * Each subscription to the returned observable adds its own disposable, so subscribing twice
     * tracks two. A stream subscribed without bind is not disposed in onDestroy.
     */
    protected fun <T> bind(observable: Observable<T>): Observable<T> {
        return observable
                .doOnSubscribe { disposable: Disposable ->
                    addRxDestroy(disposable)
                }
    }

    /**
     * 添加取消订阅管理
     */
    private fun addRxDestroy(disposable: Disposable) {
        var disposables: CompositeDisposable? = this.destroyCompositeDisposables
        // Created on the first tracked subscription, and created again if one arrives after
        // onDestroy has cleared it.
        if (disposables == null) {
            disposables = CompositeDisposable()
            this.destroyCompositeDisposables = disposables
        }
        disposables.add(disposable)
    }

    protected val dataLayer: DataLayer
        get() = mDataLayer

    init {
        // 依赖注入
        ApplicationComponent.Instance.get()!!.inject(this)
    }

    override fun onCreate() {
        super.onCreate()
        // 绑定 Apollo
        mApolloBinder = Apollo.bind(this)
    }

    override fun onDestroy() {
        super.onDestroy()

        destroyCompositeDisposables?.let {
            it.dispose()
            destroyCompositeDisposables = null
        }
        mApolloBinder?.unbind()
    }
}
