/*
 * Hosts every screen of the app as window objects that draw into one content container, and
 * connects USB device detection to them. onCreate fills the shared patient Bean on WindowMain from
 * intent extras. init then sets this activity as the AppController, allocates the native API,
 * opens the main window and checks storage permissions. Once storage access is present, handler
 * message 6 runs device setup and registers USBReceiver, which is given m_handler so device events
 * can come back through handleMessage. Constants.HAVE_THE_HSDEVICE is the shared flag for whether
 * a device is present; onDestroy reads it to decide whether to free the native API.
 */
package com.brinotor.smxy.ultrasonicwave.activity;

import android.Manifest;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import api.HS_ApiManager;
import api.os.HS_Debug;

import com.brinotor.smxy.ultrasonicwave.R;
import com.brinotor.smxy.ultrasonicwave.bean.Bean;
import com.brinotor.smxy.ultrasonicwave.broadcastreceiver.USBReceiver;
import com.brinotor.smxy.ultrasonicwave.config.AppConfig;
import com.brinotor.smxy.ultrasonicwave.config.Constants;
import com.brinotor.smxy.ultrasonicwave.controller.AppController;
import com.brinotor.smxy.ultrasonicwave.utils.Utils;
import com.brinotor.smxy.ultrasonicwave.utils.UtilsFile;
import com.brinotor.smxy.ultrasonicwave.utils.UtilsUsb;
import com.brinotor.smxy.ultrasonicwave.utils.UtlisPermission;
import com.brinotor.smxy.ultrasonicwave.window.WindowBase;
import com.brinotor.smxy.ultrasonicwave.window.WindowLargePrintModel;
import com.brinotor.smxy.ultrasonicwave.window.WindowMain;
import com.brinotor.smxy.ultrasonicwave.window.WindowPrint;
import com.brinotor.smxy.ultrasonicwave.window.WindowPrintDescrible;
import com.brinotor.smxy.ultrasonicwave.window.WindowPrintModel;
import com.lorsalix.apollo.core.Apollo;
import com.lorsalix.apollo.core.contract.ApolloBinder;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Stack;
import java.util.concurrent.TimeUnit;

public class HSUltrasonicWaveMainActivity extends AppCompatActivity implements AppController, Handler.Callback {
    /**
     * Container for the root views of the windows; addContent and removeContent add and remove
     * them here.
     */
    private ViewGroup            m_vgContent;
    /**
     * Main window, created once in init and reopened by goBack whenever the stack empties.
     */
    private WindowMain m_windowMain;
    private ApolloBinder            mBinder;
    private long m_lExitTime = 0;
    /**
     * Windows in opening order, with the visible one on top. It is set to null by
     * closeMainActivity.
     */
    private Stack<WindowBase> m_stack;
    /**
     * When false, onKeyDown returns false for every key, not only back, and super.onKeyDown is
     * skipped.
     */
    private boolean m_bBackValid = true;

    /**
     * Built with this activity as its callback, so every message sent to it runs handleMessage on
     * the main thread.
     */
    private Handler m_handler;
    private USBReceiver m_receiver;

    static {
        // Loaded once, when the class is first initialized. The first library that fails aborts
        // the rest of the list, but the Throwable is only logged, so the activity still starts.
        try {
            System.loadLibrary("avcodec");
            System.loadLibrary("avfilter");
            System.loadLibrary("avformat");
            System.loadLibrary("avutil");
            System.loadLibrary("swresample");
            System.loadLibrary("swscale");
            System.loadLibrary("opencv_java3");
            System.loadLibrary("HS_USLib");
            System.loadLibrary("HS_USApi");
        }
        catch(Throwable exception)
        {
            Log.e("load so", exception.getMessage());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The no-title feature must be requested before setContentView, which comes below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN ,WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_hs_ultrasonic_wave_main);

        // The binder is kept so onDestroy can unbind it.
        mBinder = Apollo.bind(this);

        m_vgContent = (ViewGroup) findViewById(R.id.content);

        // An empty or missing name falls back to a fixed default; identityNumber is passed on as
        // it arrives and may be null.
        Intent intent = getIntent();
        if (intent != null) {
            String name = getIntent().getStringExtra("name");
            String identityNumber = getIntent().getStringExtra("identityNumber");
            if (TextUtils.isEmpty(name)) {
                name = "\u5f20\u4e09";
            }
            final String id = "\u6d4b\u8bd5";
            String path = UtilsFile.getExPatientDir(HSUltrasonicWaveMainActivity.this).getPath();
            int sex = 0;

            String birthS = "08/20/1992";
            SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy");
            Date date = null;
            try {
                date = format.parse(birthS);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            date.getTime();
            long age = 18L;
            // When the check passes, the static WindowMain.m_beanPatient is replaced, so every
            // window reading that field sees this patient.
            if (!Utils.isNull(id) && !Utils.isNull(name) && !Utils.isNull(path) && sex != -2 && age != 0) {
                WindowMain.m_beanPatient = new Bean();
                WindowMain.m_beanPatient.setId(id);
                WindowMain.m_beanPatient.setName(name);
                WindowMain.m_beanPatient.setPath(path);
                WindowMain.m_beanPatient.setBirth(age);
                WindowMain.m_beanPatient.setSex(sex);
                WindowMain.m_beanPatient.setIdentityNumber(identityNumber);
            }
        }

        // Runs after the patient bean is set, so the main window opened inside init already has
        // it.
        init();

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); // 设置屏幕点亮
        hideBottomUIMenu();
    }

    /**
     * 隐藏虚拟按键，并且全屏
     */
    protected void hideBottomUIMenu() {
        //隐藏虚拟按键，并且全屏
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
            // Decor-view flags are chosen by API level: levels 12 to 18 take the first branch and
            // 19 and above the second.
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.GONE);
        } else if (Build.VERSION.SDK_INT >= 19) {
            //for new api versions.
            View decorView = getWindow().getDecorView();
            // With IMMERSIVE_STICKY, a swipe shows the bars only briefly and they hide again
            // without further calls.
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    private void init() {
        // The controller is registered before any window is created, then the native API is
        // allocated and its debug log is pointed at debug.txt in the patient directory and reset.
        AppConfig.setController(this);
        HS_ApiManager.alloc();
        new HS_Debug().log_setFile(UtilsFile.getExPatientDir(this) + "/debug.txt");
        new HS_Debug().log_setEnable(true);
        new HS_Debug().log_reset();

        // Must exist before the permission branch below, which may send message 6 at once.
        m_handler = new Handler(this);

        // Created before openWindowMain so the main window has a stack to register into.
        m_stack = new Stack<>();

        m_windowMain = new WindowMain();
        openWindowMain();
        // 检测是否授予权限
        if (!checkSDCardReadAndWritePer()) {
            // Request code 11 is matched in onRequestPermissionsResult. If the user denies,
            // message 6 is never sent, so neither device setup nor the receiver happens.
            UtlisPermission.requestPermission(this, 11,
                                              Manifest.permission.WRITE_EXTERNAL_STORAGE,
												              Manifest.permission.READ_EXTERNAL_STORAGE);
        } else {
            // Posted rather than called directly, so device setup runs on a later main-loop turn
            // after init returns.
            m_handler.sendEmptyMessage(6);
        }
    }

    /**
     * 初始化USB设备的逻辑
     */
    private void initHSDevice () {

        // 获取Usb管理器
        UsbManager usbManager = UtilsUsb.getManager(this);
        // 获取设备管控类
        final UsbDevice hsDevice = UtilsUsb.getHSDevice(usbManager);

        // No device is found: the flag is cleared and the user is told to connect one. Setup can
        // be retried later through messages 12 and 15.
        if (hsDevice == null) {
            Constants.HAVE_THE_HSDEVICE = false;
            // 提示用户连接设备
            Toast.makeText(this, R.string.device_connet, Toast.LENGTH_SHORT).show();
            return;
        } else {
            Constants.HAVE_THE_HSDEVICE = true;
            // With permission the main window takes over the USB device. Without it, the system
            // dialog answers with the custom action that regisReceiver registers. On the first
            // pass from message 6, that receiver is registered right after this method returns.
            boolean hasPermission = usbManager.hasPermission(hsDevice);
            if (hasPermission) {
                // 具备USB权限后的操作，获取USB管控
                m_windowMain.initUSBDevice();
            } else {
                // 请求权限
                // 获取意图
                Intent intent = new Intent("usb_hs_device_permisson");
                // Request code 14 identifies this broadcast; the intent carries only the custom
                // action.
                PendingIntent pi = PendingIntent.getBroadcast(this, 14, intent, 0);
                // 请求权限
                usbManager.requestPermission(hsDevice, pi);
            }
        }
    }

    /**
     * 检测是否允许SD卡 读写
     * @return
     */
    private boolean checkSDCardReadAndWritePer () {

        // 如果安卓版本是6.0以及以上，就动态申请权限
        // 否则直接初始化
        int version = Build.VERSION.SDK_INT;
        // Below API 23, storage permissions are granted at install time, so there is nothing to
        // check.
        if (version < Build.VERSION_CODES.M) {
            return true;
        }

        boolean isCanReadAndWrite = true;
        isCanReadAndWrite = UtlisPermission.checkPermission(this,
                                                            Manifest.permission.WRITE_EXTERNAL_STORAGE) &&
                            UtlisPermission.checkPermission(this,
                                                            Manifest.permission.READ_EXTERNAL_STORAGE); // 是否授予写入和读取权限

        return isCanReadAndWrite;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean isGrant;
        // The grant result is computed for any request code, but only code 11 acts on it.
        isGrant = UtlisPermission.onRequestPermissionsResult(permissions, grantResults);
        switch (requestCode) {
            case 11:     //允许权限，存储数据
                if ((isGrant)) {
                    m_handler.sendEmptyMessage(6);
                }
                break;

        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // True tells Handler the message was consumed; message 6 leaves it false, which changes
        // nothing because this is the handler's only callback.
        boolean iRet = false;
        switch (msg.what) {
            case 6:
                // 当获取权限成功以后，初始化连接
                // 注册广播
                initHSDevice();
                regisReceiver();
                break;

            // 通过广播请求到了设备权限
            case 15:
                initHSDevice();
                iRet = true;
                break;

            case 16:
                iRet = true;
                // 用户拒绝授予权限时提示用户
                Toast.makeText(this, R.string.device_permission, Toast.LENGTH_SHORT).show();
                break;

            // Rescans for the device; when one is found it sets the flag and reruns full setup,
            // including the permission check.
            case 12:
                UsbManager usbManager = UtilsUsb.getManager(this);
                final UsbDevice hsDevice = UtilsUsb.getHSDevice(usbManager);
                if (hsDevice != null) {
                    Constants.HAVE_THE_HSDEVICE = true;
                    initHSDevice();
                    Log.d("连接成功", "成功");
                }
                iRet = true;
                break;

            // Clears the presence flag and freezes the main window's image, so the last frame
            // stays on screen.
            case 13:
                // 提示用户，设备已断开连接
                // 设置连接状态
                Toast.makeText(this, R.string.device_disConnected, Toast.LENGTH_SHORT).show();

                // 冻结图像
                Constants.HAVE_THE_HSDEVICE = false;
                m_windowMain.getPresenter().freeze();
                iRet = true;
                break;

        }
        return iRet;
    }

    /**
     * 注册广播监听USB插拔
     */
    private void regisReceiver() {
        // 监听广播，USB插上
        m_receiver = new USBReceiver(m_handler);

        // Combines the custom permission-result action with the system attach and detach
        // broadcasts, so one receiver sees all three.
        IntentFilter filter = new IntentFilter();
        filter.addAction("usb_hs_device_permisson");
        filter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED); // USB 插入
        filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED); // USB 拔出
        registerReceiver(m_receiver, filter);
    }

    @Override
    protected void onDestroy() {
        // The receiver is unregistered before it is cleared. The native API is freed only when the
        // flag shows a device is present, for example after message 12 or a successful scan.
        if (mBinder != null) {
            mBinder.unbind();
        }
        if (m_receiver != null) {
            unregisterReceiver(m_receiver);
            m_receiver.clear();
            m_receiver = null;
        }

        AppConfig.close();
        if (Constants.HAVE_THE_HSDEVICE) {
            HS_ApiManager.free();
        }

        super.onDestroy();
    }

    @Override
    public void closeMainActivity() {
        // Only the top window is popped before the stack is dropped. After this, goBack returns at
        // once because m_stack is null.
        if (m_stack != null && !m_stack.isEmpty()) {
            m_stack.pop();
        }
        m_stack = null;
        m_vgContent = null;
        m_windowMain = null;
        finish();
    }

    @Override
    public Context getUIContext() {
        return this;
    }

    @Override
    public View inflate(int layoutId) {
        // Inflated without a parent, so root layout params from the XML are not applied;
        // addContent supplies MATCH_PARENT for both sizes.
        return getLayoutInflater().inflate(layoutId, null);
    }

    @Override
    public void registerWindow(final WindowBase window) {
        // Re-registering the top window does nothing. Example: with the stack [Main, Print],
        // registering Main finds it at index 0 and removes it, leaving [Print]. It schedules Print
        // to hide and pushes Main, giving [Print, Main].
        if (!m_stack.empty()) {
            WindowBase windowTop = m_stack.peek();
            if (windowTop == window) {
                return;
            }
        }

        int index = m_stack.indexOf(window);
        if (index != -1) {
            m_stack.removeElementAt(index);
        }

        if (!m_stack.empty()) {
            WindowBase windowPre = m_stack.peek();
            if (windowPre != window) {
                final WindowBase windowTmp = windowPre;
                // 等待新窗口的打开动画结束后再隐藏上一个窗口
                Observable.just(windowPre).flatMap(windowBase -> {
                    if (window.isOpenAnim()) {
                        return Observable.timer(230, TimeUnit.MILLISECONDS);
                    } else {
                        return Observable.just(windowTmp);
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                  .subscribe(o -> windowTmp.hideUI());
            }
        }

        m_stack.push(window);
    }

    @Override
    public void goBack() {
        if (m_stack == null) {
            return;
        }
        if (m_stack.isEmpty()) {
            return;
        }
        // The main window closes itself when it is on top, and the stack is not touched.
        WindowBase windowTop = m_stack.peek();
        if (windowTop instanceof WindowMain) {
            ((WindowMain)windowTop).close();
            return;
        }
        // The top window is popped and closed. Windows below it that are not initialized are
        // discarded until one that is gets shown, marked as a back-navigation show.
        WindowBase windowClose = m_stack.pop();
        windowClose.doClose();

        while (!m_stack.isEmpty()) {
            WindowBase windowShow = m_stack.peek();
            if (windowShow.isInit()) {
                windowShow.setBackShow(true);
                windowShow.showUI();
                break;
            } else {
                m_stack.pop();
            }
        }

        // Nothing initialized was left, so the main window is opened again.
        if (m_stack.isEmpty()) {
            openWindowMain();
        }
    }

    @Override
    public void setBackKeyValid(boolean valid) {
        m_bBackValid = valid;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Disabling the flag blocks goBack entirely, for example while a window must not be left.
        if (!m_bBackValid) {
            return false;
        }

        // 返回按键
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            // 返回到上一页面
            goBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void addContent(View vwContent) {
        // Skips null views and views that are already children, so repeated opens never add the
        // same view twice.
        if (m_vgContent != null && vwContent != null &&
                m_vgContent.indexOfChild(vwContent) == -1) {
            m_vgContent.addView(vwContent, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    public void removeContent(View vwContent) {
        if (m_vgContent.indexOfChild(vwContent) != -1) {
            m_vgContent.removeView(vwContent);
        }
    }

    @Override
    public void openWindowMain() {
        m_windowMain.open();
    }

    @Override
    public HSUltrasonicWaveMainActivity getContext() {
        return this;
    }

    @Override
    public void openWindowPrint(Bean beanPreview) {
        // 打开打印页面
        WindowPrint windowPrint = new WindowPrint();
        // A new window instance is created on every call; nothing is reused from earlier openings.
        windowPrint.open(beanPreview);
    }

    @Override
    public void openWindowPrintDescrible(Bean beanPreview, int iIndex) {
        WindowPrintDescrible windowPreviewDescrible = new WindowPrintDescrible();
        windowPreviewDescrible.open(beanPreview, iIndex);
    }

    @Override
    public void openWindowModel(Bean beanPatient) {
        // 判断当前是否是Pad
        if (Utils.isPad(this)) {
            // 若当前设备是Pad，则打开大图页面
            WindowLargePrintModel windowLargePrintModel = new WindowLargePrintModel();
            windowLargePrintModel.open(beanPatient);
        } else {
            WindowPrintModel windowPrintModel = new WindowPrintModel();
            windowPrintModel.open(beanPatient);
        }
    }
}
