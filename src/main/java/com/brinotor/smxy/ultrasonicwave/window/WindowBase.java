/*
 * Gives in-app windows a shared open and close lifecycle, run through the controller taken from
 * AppConfig. Opening runs init only when the window is not yet initialised, then registers the
 * window and makes its view visible. It may play an enter animation while the back key is off, and
 * then calls loadData on the main thread. Closing mirrors this: an optional exit animation, then
 * the flags are reset, the view is hidden and destroy runs. Subclasses supply the view, init,
 * loadData and destroy.
 */
package com.brinotor.smxy.ultrasonicwave.window;

import android.view.View;

import com.brinotor.smxy.ultrasonicwave.anim.Anim;
import com.brinotor.smxy.ultrasonicwave.config.AppConfig;
import com.brinotor.smxy.ultrasonicwave.controller.AppController;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.text.ParseException;
import java.util.concurrent.TimeUnit;

/**
 * 功能：窗口基类，类似于 Activity 的概念
 */
public abstract class WindowBase {
    protected AppController m_controller = null; // 应用层控制类

    /**
     * Set in execOpen and cleared in execClose, so a window that was closed runs init again on its
     * next open.
     */
    private boolean m_bIsInit = false; // 判断窗口是否初始化

    private boolean m_bIsBackShow = false; // 返回显示标志，应用场景为返回后关闭的则执行返回刷新，比如修改后返回的

    protected WindowBase() {
        m_controller = AppConfig.getController();
    }

    /**
     * 判断窗口是否已经实例化了
     * @return 窗口初始化标志
     */
    public boolean isInit() { return m_bIsInit; }

    /**
     * 是否返回后关闭（决定是否要对数据进行修改）
     * @param bBackShowToClose 返回后关闭标志
     */
    public void setBackShow(boolean bBackShowToClose) { m_bIsBackShow = bBackShowToClose; }

    /**
     * 是否返回后关闭（决定是否要对数据进行修改）
     * @return 是否返回后关闭
     */
    public boolean isBackShow() { return m_bIsBackShow; }

    /**
     * 添加打开动画。子类如果不执行动画，覆盖 isOpenAnim 返回 false
     * 默认，所有子类窗口的开启和关闭都加以打开和关闭的动画，如果不需要请覆盖相关方法
     * @return 是否打开动画
     */
    public boolean isOpenAnim() {
        return true;
    }

    /**
     * 是否关闭动画。子类如果不执行动画，覆盖 isCloseAnim 返回 false
     * @return 是否关闭动画
     */
    public boolean isCloseAnim() {
        return true;
    }

    /**
     * 打开窗口，本方法主要用于先加载动画，然后才加载数据，与 showUI 配合使用
     */
    protected void doOpen() {
        // 指定多段任务，先显示并播放动画，然后才执行 loadData
        Observable.just(this)
            .flatMap(winObject -> {
                // Only the first open, or the first open after a close, builds the view through
                // init; later opens reuse it.
                if (!winObject.isInit()) {
                    init();
                }
                execOpen();
                // The back key stays off from here until the subscriber runs, so a back press
                // cannot start a close during the enter animation.
                if (isOpenAnim()) {
                    m_controller.setBackKeyValid(false);
                    Anim.execEnterAnimator(getPopView());
                }
                // A 230 ms timer lets the enter animation finish before loadData runs. With no
                // animation, the window itself is emitted and loadData follows at once. observeOn
                // moves the timer's emission onto the main thread for the view work.
                return isOpenAnim() ? Observable.timer(230, TimeUnit.MILLISECONDS) : Observable.just(winObject);
            })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe((bean) -> { m_controller.setBackKeyValid(true); loadData(); });
    }

    /**
     * 标记已初始化、注册窗口并显示视图，在子类的 init 之后执行
     */
    private void execOpen() {
        m_bIsInit = true;
        m_controller.registerWindow(this); // 要在动画之前注册
        showUI();
    }

    /**
     * 显示本窗口的所有视图，目前主要供基类调用。
     * 如调用之后子类还要做其它的附加操作，要重写本方法、在调用父方法前或后执行操作任务
     */
    public void showUI() {
        getPopView().setVisibility(View.VISIBLE);
        if (m_bIsBackShow) { // 本界面只有在标志为显示的状态才执行数据刷新
            // The 230 ms wait matches the enter animation delay, so refreshData runs once the view
            // is fully shown.
            Observable.timer(230, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> refreshData());
        }
    }

    /**
     * 刷新数据。目前主要由返回后关闭的界面进行调用
     */
    protected void refreshData() { }

    /**
     * 关闭窗口，主动调用关闭（应该是返回上一级窗口）
     */
    public void doClose() {
        Observable.just(this)
            .flatMap(winObject -> {
                if (isCloseAnim()) {
                    m_controller.setBackKeyValid(false);
                    Anim.execBackAnimator(getPopView());
                }
                // 260 ms covers the exit animation before the view is hidden and destroyed;
                // without animation the close goes ahead at once.
                return isCloseAnim() ? Observable.timer(260, TimeUnit.MILLISECONDS) : Observable.just(winObject);
            })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe((bean) -> { m_controller.setBackKeyValid(true); execClose(); });
    }

    /**
     * 关闭窗口，关闭视图并对相关数据和控件等进行处理
     */
    private void execClose() {
        // Clearing both flags means a reopened window rebuilds through init and refreshes only if
        // setBackShow is called again.
        m_bIsInit = false;
        m_bIsBackShow = false;
        hideUI();
        destroy();
        System.gc();
    }

    /**
     * 隐藏本窗口的所有视图，目前主要供基类调用。
     * 如调用之后子类还要做其它的附加操作，要重写本方法、在调用父方法前或后执行操作任务
     */
    public void hideUI() {
        getPopView().setVisibility(View.GONE);
    }


    /**
     * 销毁本窗口所有的资源，为加快回收速度，如果子类有 Handler 发消息等功能，子类中重写方法
     */
    public abstract void destroy();


    /**
     * 获得相应的视图，用于执行动画
     * @return 视图对象
     */
    protected abstract View getPopView();

    /**
     * 初始化相关数据，由子类实现
     */
    protected abstract void init();

    // 加载数据，子类第一次初始化界面完成后主动调用的数据加载操作
    protected abstract void loadData() throws ParseException;
}
