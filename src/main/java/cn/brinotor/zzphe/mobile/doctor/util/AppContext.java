/*
 * The Application object. onCreate publishes the instance through get(), builds the Dagger
 * component, initialises the Apollo bus on the main-thread scheduler and the other SDKs, and
 * registers itself for activity lifecycle callbacks. Those callbacks keep the list of created
 * activities and the currently resumed one, which operatingStatus reads. Location updates arrive
 * through broadcastLocation and are kept for later reads. The static block sets default
 * SmartRefreshLayout header and footer creators before any layout is built.
 */
package cn.brinotor.zzphe.mobile.doctor.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyCharacterMap;

import cn.brinotor.zzphe.mobile.doctor.injection.component.ApplicationComponent;
import cn.brinotor.zzphe.mobile.doctor.injection.component.DaggerApplicationComponent;
import cn.brinotor.zzphe.mobile.doctor.injection.module.ApplicationModule;

import cn.jpush.android.api.JPushInterface;

import com.amap.api.location.AMapLocation;
import com.liulishuo.filedownloader.FileDownloader;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lorsalix.apollo.core.Apollo;
import com.tamsiree.rxkit.RxTool;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Application：依赖注入、事件总线与各 SDK 的初始化，并保存最近一次定位
 */
public class AppContext extends Application implements Application.ActivityLifecycleCallbacks {

    /**
     * Set in onCreate; get() returns null before the application has been created.
     */
    private static AppContext instance;

    /** 对讲键（专用设备上的 PTT 键） */
    private static final int KEYCODE_TALKBACK = 300;

    /**
     * Both stay 0.0 until the first broadcastLocation call.
     */
    public double lat;
    public double lon;
    private AMapLocation location;
    /**
     * Activities between onActivityCreated and onActivityDestroyed, in creation order.
     */
    private final List<Activity> created = new ArrayList<>();
    private Activity resumed;

    static {
        // SmartRefreshLayout 1.x, which the screens were written for, gave every layout a default header and footer
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> new ClassicsHeader(context));
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> new ClassicsFooter(context));
    }

    public static AppContext get() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before any SDK is initialised, so get() already returns this instance while
        // those init calls run.
        instance = this;
        ApplicationComponent.Instance.INSTANCE.init(DaggerApplicationComponent.builder()
                .applicationModule(new ApplicationModule(this))
                .build());
        Apollo.init(AndroidSchedulers.mainThread(), this);
        RxTool.init(this);
        FileDownloader.setup(this);
        JPushInterface.init(this);
        registerActivityLifecycleCallbacks(this);
    }

    /** 保存定位结果，供各界面取当前位置 */
    public void broadcastLocation(AMapLocation aMapLocation) {
        location = aMapLocation;
        lat = aMapLocation.getLatitude();
        lon = aMapLocation.getLongitude();
    }

    public AMapLocation getLocation() {
        return location;
    }

    public String getLocationCityCode() {
        return location == null ? "" : location.getCityCode();
    }

    /** 是否为带对讲键的专用设备 */
    public static boolean isSpecialEquipment() {
        return KeyCharacterMap.deviceHasKey(KEYCODE_TALKBACK);
    }

    /**
     * 应用与某个 Activity 的运行状态：
     * 0 应用未运行，1 应用在前台，2 该 Activity 在前台，3 应用在后台
     */
    public static int operatingStatus(Context context, String packageName, String className) {
        AppContext app = get();
        // && binds tighter than ||: the status is 0 when there is no instance, or when nothing is
        // created and nothing is resumed.
        if (app == null || app.created.isEmpty() && app.resumed == null) {
            return 0;
        }
        if (app.resumed != null) {
            // Example: with MainActivity resumed, passing its full class name gives 2 and any
            // other name gives 1; once every activity is paused but some remain created, the
            // result is 3.
            return app.resumed.getClass().getName().equals(className) ? 2 : 1;
        }
        return 3;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        created.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        resumed = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Clears only when the paused activity is still the recorded one, so a pause arriving
        // after another activity's resume keeps the newer value.
        if (resumed == activity) {
            resumed = null;
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        created.remove(activity);
    }
}
