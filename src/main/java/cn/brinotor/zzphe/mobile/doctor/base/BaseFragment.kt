/*
 * Base fragment: the DataLayer is injected at construction, and the inflated root view is kept
 * across view recreations. Each onCreateView rebinds ButterKnife, and onViewCreated binds Apollo
 * and posts afterCreate. onDestroyView releases both binders but keeps the root view. bind
 * defaults to cutting subscriptions at PAUSE, while BaseActivity defaults to DESTROY. Back presses
 * report unhandled by default. showLoad and disLoad manage one reused LoadProDialog.
 */
package cn.brinotor.zzphe.mobile.doctor.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import butterknife.ButterKnife
import butterknife.Unbinder

import cn.brinotor.zzphe.mobile.doctor.data.DataLayer
import cn.brinotor.zzphe.mobile.doctor.injection.component.ApplicationComponent
import cn.brinotor.zzphe.mobile.doctor.ui.view.LoadProDialog
import cn.brinotor.zzphe.mobile.doctor.util.BackHelper
import cn.brinotor.zzphe.mobile.doctor.util.rx.RxErrorHandler
import cn.brinotor.zzphe.mobile.doctor.util.rx.RxSchedulers

import com.lorsalix.apollo.core.Apollo
import com.lorsalix.apollo.core.contract.ApolloBinder
import com.trello.rxlifecycle2.LifecycleTransformer
import com.trello.rxlifecycle2.android.FragmentEvent
import com.trello.rxlifecycle2.components.support.RxFragment

import io.reactivex.Observable

import javax.inject.Inject

/**
 * Fragment的基类
 */
abstract class BaseFragment : RxFragment(), BackHelper.BackPressable {
    /**
     * 数据管理层
     */
    @Inject lateinit var mDataLayer: DataLayer
    /**
     * 使用ButterKnife注解库
     */
    private var mButterKnifeUnbinder: Unbinder? = null

    /**
     * Set in onViewCreated and released in onDestroyView.
     */
    private var mApolloBinder: ApolloBinder? = null

    /**
     * Survives onDestroyView, so a fragment returning from the back stack reuses the same view
     * instance.
     */
    private var rootViewField: View? = null

    /**
     * Returning false means this fragment does not consume the back press.
     */
    override fun onBackPressed(): Boolean = false

    /**
     * 构造函数
     */
    init {
        ApplicationComponent.Instance.get()!!.inject(this)
    }

    /**
     * 获取布局ID
     *
     * @return 布局ID
     */
    protected abstract fun getLayoutId(): Int

    /**
     * 获取到布局ID之外的内容
     *
     * @param savedInstanceState 参数
     */
    protected abstract fun afterCreate(savedInstanceState: Bundle?)

    override fun onCreateView(inflater: LayoutInflater
                              , container: ViewGroup?
                              , savedInstanceState: Bundle?): View? {
        // The layout is inflated only on the first call; later calls return the cached view.
        if(rootViewField == null){
            rootViewField = inflater.inflate(getLayoutId(),container, false)
        }
        // Binding is repeated on every call because onDestroyView unbinds each time.
        mButterKnifeUnbinder = ButterKnife.bind(this, rootViewField!!)
        return rootViewField
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mApolloBinder = Apollo.bind(this)
        // getRootView relies on onCreateView having set rootViewField; afterCreate runs on a later
        // main-thread message.
        getRootView().post { afterCreate(savedInstanceState) }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mButterKnifeUnbinder?.unbind()
        // The root view is kept here, so only the bindings are released.
        mApolloBinder?.unbind()
    }

    /**
     * 绑定生命周期和线程的统一切换，不统一处理异常
     *
     * @param observable 完成函数
     * @param <T> 泛型
     * @return 完成函数
    </T> */
    protected fun <T> bindNotHandleError(observable: Observable<T>): Observable<T> {
        // No error handler is added, so errors reach the subscriber's own onError.
        return observable
                .compose<T>(lifeUntilPasue())// 绑定生命周期
                .compose(RxSchedulers.ioMain())// 线程切换
    }

    fun <T> bind(observable: Observable<T>): Observable<T> {
        // For example, a request started in onResume is disposed at the next onPause.
        return bind(observable, lifeUntilPasue())
    }

    /**
     * 绑定统一的操作，如生命周期绑定，异常统一处理，线程的统一切换等
     *
     * @param observable 完成函数
     * @param <T> 泛型
     * @return 完成函数
    </T> */
    protected fun <T> bind(observable: Observable<T>, lifecycleTransformer: LifecycleTransformer<T>): Observable<T> {
        // The lifecycle cut comes first and the error handler last, the same order as
        // BaseActivity.bind.
        return observable
                .compose<T>(lifecycleTransformer)// 绑定生命周期
                .compose(RxSchedulers.ioMain())// 线程切换
                .compose(RxErrorHandler.handle<T>())// 异常统一处理
    }

    /**
     * 绑定生命周期
     *
     * @param <T> 泛型
     * @return 生命周期
    </T> */
    protected fun <T> lifeUntilPasue(): LifecycleTransformer<T> {
        return bindUntilEvent(FragmentEvent.PAUSE)
    }

    /**
     * 绑定生命周期
     *
     * @param <T> 泛型
     * @return 生命周期
    </T> */
    protected fun <T> lifeUntilStop(): LifecycleTransformer<T> {
        return bindUntilEvent(FragmentEvent.STOP)
    }

    /**
     * 绑定生命周期
     *
     * @param <T> 泛型
     * @return 生命周期
    </T> */
    protected fun <T> lifeUntilDestroy(): LifecycleTransformer<T> {
        return bindUntilEvent(FragmentEvent.DESTROY)
    }

    /**
     * 绑定生命周期
     *
     * @param <T> 泛型
     * @return 生命周期
    </T> */
    protected fun <T> lifeUntilDestroyView(): LifecycleTransformer<T> {
        // Matches the point where onDestroyView releases the view bindings.
        return bindUntilEvent(FragmentEvent.DESTROY_VIEW)
    }

    /**
     * 获取数据层
     *
     * @return 数据层
     */
    fun getDataLayer(): DataLayer {
        return mDataLayer
    }

    val dataLayer: DataLayer
        /**
         * Renamed on the JVM to avoid clashing with getDataLayer().
         */
        @JvmName("dataLayerProperty") get() = mDataLayer

    /**
     * The rename avoids a JVM signature clash with bind(Observable); this extension uses the PAUSE
     * default.
     */
    @JvmName("bindObservable")
    fun <T> Observable<T>.bind(): Observable<T> = bind(this)


    protected fun getRootView(): View {
        // Throws if called before the first onCreateView.
        return rootViewField!!
    }
    var loadPro: LoadProDialog? = null;
    /*
    * 显示加载框
    * */
    fun showLoad(){
        if (loadPro == null){
            // Created once, with the host activity as its context, and reused by later calls.
            loadPro =LoadProDialog(activity,"加载中");
        }
        loadPro!!.setCancelable(false);
        // Not cancelable, so only disLoad hides it.
        loadPro!!.show();
    }

    fun disLoad(){
        // Does nothing if the dialog was never created or is not showing.
        if (loadPro?.isShowing == true) {
            loadPro?.dismiss();
        }
    }
}
