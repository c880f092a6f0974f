/*
 * Base activity: the ApplicationComponent injects the DataLayer while the object is constructed.
 * onCreate then registers with BackHelper, inflates the subclass layout, binds ButterKnife views
 * and Apollo receivers, and finally hands over to afterCreate; onDestroy releases the same three
 * registrations. Observables passed through bind get a lifecycle limit (DESTROY by default), the
 * RxSchedulers.ioMain transformer and the shared RxErrorHandler, in that order. A single
 * LoadProDialog is created on first use and reused by showLoad and disLoad.
 */
package cn.brinotor.zzphe.mobile.doctor.base

import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle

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
import com.trello.rxlifecycle2.android.ActivityEvent
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity

import io.reactivex.Observable

import javax.inject.Inject

/**
 * Activity的基类
 */
abstract class BaseActivity : RxAppCompatActivity() {
    /**
     * 数据管理层
     */
    @Inject lateinit var mDataLayer: DataLayer
    /**
     * 使用ButterKnife注解库
     */
    private var mButterKnifeUnbinder: Unbinder? = null

    /**
     * Holds the Apollo binding from onCreate so onDestroy can release it; null if onCreate never
     * got that far.
     */
    private var mApolloBinder: ApolloBinder? = null

    /**
     * 构造函数
     */
    init {
        // Runs during construction, so mDataLayer is set before any lifecycle callback; the !!
        // throws if ApplicationComponent.Instance has not been set up yet.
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

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registers this activity so onBackPressed can ask BackHelper whether something else
        // consumed the press.
        BackHelper.get().bind(this)
        // The layout must be inflated before ButterKnife.bind, which looks up the annotated views
        // in it.
        setContentView(getLayoutId())
        // ButterKnife的绑定
        mButterKnifeUnbinder = ButterKnife.bind(this)
        // afterCreate runs after both bindings, so subclasses can already use injected views and
        // receive Apollo events there.
        mApolloBinder = Apollo.bind(this)
        // 获取到布局ID之外的内容
        afterCreate(savedInstanceState)
    }

    /**
     * Each call resets the configuration to defaults, for example font scale back to 1, so system
     * font settings do not affect this activity; any exception is printed and the resources are
     * returned unchanged.
     */
    override fun getResources(): Resources {
        val res = super.getResources()
        try {
            val config = Configuration()
            config.setToDefaults()
            res.updateConfiguration(config, res.displayMetrics)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return res
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Null-safe calls cover an activity destroyed before onCreate finished binding.
        mButterKnifeUnbinder?.unbind()
        mApolloBinder?.unbind()
        BackHelper.get().unbind(this)
    }


    /**
     * 绑定统一的操作，如生命周期绑定，异常统一处理，线程的统一切换等
     *
     * @param observable 完成函数
     * @param <T> 泛型
     * @return 完成函数
    </T> */
    @JvmOverloads
    protected fun <T> bind(observable: Observable<T>, lifecycleTransformer: LifecycleTransformer<T> = lifeUntilDestroy()): Observable<T> {
        // The lifecycle cut comes first so the upstream is disposed at the event; the error
        // handler is last so it wraps everything before it.
        return observable.compose(lifecycleTransformer)// 绑定生命周期
                .compose(RxSchedulers.ioMain<T>())// 线程切换
                .compose(RxErrorHandler.handle<T>())// 异常统一处理
    }

    /**
     * 绑定生命周期
     *
     * @param <T> 泛型
     * @return 生命周期
    </T> */
    protected fun <T> lifeUntilPasue(): LifecycleTransformer<T> {
        return bindUntilEvent(ActivityEvent.PAUSE)
    }

    /**
     * 绑定生命周期
     *
     * @param <T> 泛型
     * @return 生命周期
    </T> */
    protected fun <T> lifeUntilStop(): LifecycleTransformer<T> {
        return bindUntilEvent(ActivityEvent.STOP)
    }

    /**
     * 绑定生命周期
     *
     * @param <T> 泛型
     * @return 生命周期
    </T> */
    protected fun <T> lifeUntilDestroy(): LifecycleTransformer<T> {
        return bindUntilEvent(ActivityEvent.DESTROY)
    }

    override fun onBackPressed() {
        // The default back behaviour (finishing the activity) runs only when BackHelper reports
        // that nothing handled the press.
        if (!BackHelper.get().isHandled(this)) {
            super.onBackPressed()
        }
    }

    /**
     * 获取数据层
     *
     * @return 数据层
     */
    protected val dataLayer: DataLayer
        get() = mDataLayer

    /**
     * Renamed on the JVM because the dataLayer property getter compiles to the same getDataLayer()
     * signature.
     */
    @JvmName("dataLayerFunction")
    protected fun getDataLayer(): DataLayer = mDataLayer

    @JvmName("bindObservable")
    protected fun <T> Observable<T>.bind(): Observable<T> = bind(this)

    var loadPro: LoadProDialog? = null

    /*
    * 显示加载框
    * */
    fun showLoad(){
        // Created once and kept, so repeated showLoad calls reuse the same dialog.
        if (loadPro == null){
            loadPro = LoadProDialog(this,"加载中");
        }
        // Not cancelable, so the back key cannot close it; only disLoad hides it.
        loadPro!!.setCancelable(false);
        loadPro!!.show();
    }

    fun disLoad(){
        // Does nothing if the dialog was never created or is already hidden.
        if (loadPro?.isShowing == true) {
            loadPro?.dismiss();
        }
    }
}
