/*
 * Base dialog fragment: the DataLayer is injected at construction, and the fragment is set to show
 * as a dialog styled with R.style.MyDialog. onCreateView inflates the layout and binds
 * ButterKnife. onViewCreated binds Apollo, optionally sets up the immersion bar, then posts
 * afterCreate. Back presses on the dialog first go to the fragment's onBackPressed. Both binders
 * are released in onDismiss. bind adds thread switching and error handling but no lifecycle limit,
 * while bindNotHandleError only switches threads. An Apollo "app_login_successful" event dismisses
 * any bound instance.
 */
package cn.brinotor.zzphe.mobile.doctor.base

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment

import butterknife.ButterKnife
import butterknife.Unbinder

import cn.brinotor.zzphe.mobile.doctor.R
import cn.brinotor.zzphe.mobile.doctor.data.DataLayer
import cn.brinotor.zzphe.mobile.doctor.injection.component.ApplicationComponent
import cn.brinotor.zzphe.mobile.doctor.util.BackHelper
import cn.brinotor.zzphe.mobile.doctor.util.rx.RxErrorHandler
import cn.brinotor.zzphe.mobile.doctor.util.rx.RxSchedulers

import com.gyf.immersionbar.ImmersionBar
import com.lorsalix.apollo.core.Apollo
import com.lorsalix.apollo.core.annotations.Receive
import com.lorsalix.apollo.core.contract.ApolloBinder
import com.trello.rxlifecycle2.components.support.RxDialogFragment

import io.reactivex.Observable
import io.reactivex.processors.BehaviorProcessor

import javax.inject.Inject

/**
 * DialogFragment的基类
 */
abstract class BaseDialogFragment : RxDialogFragment(), BackHelper.BackPressable {
    /**
     * 数据管理层
     */
    @Inject
    protected lateinit var mDataLayer: DataLayer
    /**
     * 使用ButterKnife注解库
     */
    private var mButterKnifeUnbinder: Unbinder? = null

    /**
     * Set in onViewCreated and released in onDismiss.
     */
    private var mApolloBinder: ApolloBinder? = null

    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var mRootView: View

    /**
     * A BehaviorProcessor keeps the latest Int and replays it to each new subscriber.
     */
    val behavior: BehaviorProcessor<Int> = BehaviorProcessor.create()
    /**
     * 构造函数
     */
    init {
        ApplicationComponent.Instance.get()!!.inject(this)
        // Makes the fragment put its view inside the Dialog built by onCreateDialog instead of
        // adding it to a container.
        setShowsDialog(true)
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

    /**
     * 是否沉浸状态栏
     * @return 是否沉浸状态栏
     */
    protected abstract fun isImmersionBarEnabled(): Boolean
    /**
     * 设置标题栏
     * @return 标题栏
     */
    protected abstract fun setTitleBar(): View?

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle must run before onCreateDialog, which reads the resulting theme.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.MyDialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // An anonymous Dialog overrides back handling so the fragment can intercept it.
        return object : Dialog(requireActivity(), theme) {
            override fun onBackPressed() {
                // A subclass returns true to consume the press; false falls through to the Dialog
                // default, which cancels it.
                if (!this@BaseDialogFragment.onBackPressed()) {
                    super.onBackPressed()
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater
                              , container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mRootView = inflater.inflate(getLayoutId(), container, false)
        mButterKnifeUnbinder = ButterKnife.bind(this, mRootView)
        return mRootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mApolloBinder = Apollo.bind(this)
        // The post defers afterCreate to a later main-thread message, so it runs after
        // onViewCreated returns and after the immersion bar setup below.
        getRootView().post { afterCreate(savedInstanceState) }
        if (isImmersionBarEnabled()) {
            initImmersionBar()
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * Unbinding happens before super.onDismiss, so Apollo events stop reaching a dismissed dialog.
     */
    override fun onDismiss(dialog: DialogInterface) {
        mButterKnifeUnbinder?.unbind()
        mApolloBinder?.unbind()
        super.onDismiss(dialog)
    }

    /**
     * 绑定统一的操作，如异常统一处理，线程的统一切换等
     *
     * @param observable 完成函数
     * @param <T> 泛型
     * @return 完成函数
    </T> */
    protected fun <T> bind(observable: Observable<T>): Observable<T> {
        // No lifecycle transformer is applied, so the subscription ends only on completion, error
        // or disposal by the caller.
        return observable
                .compose<T>(RxSchedulers.ioMain())// 线程切换
                .compose(RxErrorHandler.handle<T>())// 异常统一处理
    }

    /**
     * Default of false lets every back press close the dialog.
     */
    override fun onBackPressed(): Boolean {
        return false
    }

    /**
     * 绑定线程的统一切换，不统一处理异常
     *
     * @param observable 完成函数
     * @param <T> 泛型
     * @return 完成函数
    </T> */
    protected fun <T> bindNotHandleError(observable: Observable<T>): Observable<T> {
        return observable
                .compose(RxSchedulers.ioMain())// 线程切换
    }

    /**
     * 获取数据层
     *
     * @return 数据层
     */
    protected fun getDataLayer(): DataLayer {
        return mDataLayer
    }

    protected val dataLayer: DataLayer
        /**
         * Renamed on the JVM to avoid clashing with getDataLayer().
         */
        @JvmName("dataLayerProperty") get() = mDataLayer

    /**
     * The rename avoids a JVM signature clash with bind(Observable), to which this extension
     * delegates.
     */
    @JvmName("bindObservable")
    protected fun <T> Observable<T>.bind(): Observable<T> = bind(this)

    private fun getRootView(): View {
        return mRootView
    }

    /**
     * Apollo delivers this only between onViewCreated and onDismiss, while the binder is held.
     */
    @Receive("app_login_successful")
    fun tryShowFragment() {
        dismiss()
    }

    /**
     * Read only when isImmersionBarEnabled returns true.
     */
    protected abstract fun getStatusBarColor(): Int
    /**
     * 初始化沉浸式状态栏
     */
    private fun initImmersionBar() {
        // setTitleBar may return null; the status bar colour and dark font are applied either way.
        ImmersionBar.with(this)
                .titleBar(setTitleBar())  //解决状态栏和布局重叠问题
                .statusBarColor(getStatusBarColor())     //状态栏颜色
                .fitsSystemWindows(true)
                .statusBarDarkFont(true, 0.2f)   //状态栏字体是深色
                .keyboardEnable(true)  //解决软键盘与底部输入框冲突问题
                .init()
    }
}
