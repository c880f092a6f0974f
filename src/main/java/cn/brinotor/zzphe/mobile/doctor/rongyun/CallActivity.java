/*
 * Runs a multi-party RTC video consultation screen. It reads the room, user and mode flags from
 * the launching intent and checks runtime permissions, then takes the engine's current room,
 * publishes local streams, renders and subscribes remote streams, and keeps a member list built
 * from room attributes. Room and status listeners bring remote publish, mute, leave and offline
 * events onto the UI thread, where they update video tiles, member state and the waiting tips; the
 * call clock ticks only while those tips are hidden. A side panel loads doctor or organisation
 * trees, filters them by text and sends invitations, and the call can shrink into floating voice
 * or video overlays. Hang-up and Back both tear everything down through logOutRoom.
 */
package cn.brinotor.zzphe.mobile.doctor.rongyun;

import android.app.AlertDialog;
import android.app.Service;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.brinotor.zzphe.mobile.doctor.R;
import cn.brinotor.zzphe.mobile.doctor.base.BaseActivity;
import cn.brinotor.zzphe.mobile.doctor.bean.RomgStreamBean;
import cn.brinotor.zzphe.mobile.doctor.bean.RtvInviBean;
import cn.brinotor.zzphe.mobile.doctor.bean.UserInfoBean;
import cn.brinotor.zzphe.mobile.doctor.bean.UserSerBean;
import cn.brinotor.zzphe.mobile.doctor.bean.body.RtcInviBody;
import cn.brinotor.zzphe.mobile.doctor.bean.response.RyDocterListBean;
import cn.brinotor.zzphe.mobile.doctor.bean.response.UserOrgBean;
import cn.brinotor.zzphe.mobile.doctor.config.Common;
import cn.brinotor.zzphe.mobile.doctor.ui.adapter.ChatAddAdapter;
import cn.brinotor.zzphe.mobile.doctor.ui.adapter.OrgListAdapter;
import cn.brinotor.zzphe.mobile.doctor.ui.adapter.RyDoctorAdapter;
import cn.brinotor.zzphe.mobile.doctor.ui.view.VideoFloatingView;
import cn.brinotor.zzphe.mobile.doctor.ui.view.VoiceMsgFloatingView;
import cn.brinotor.zzphe.mobile.doctor.util.AppAccountUtil;
import cn.brinotor.zzphe.mobile.doctor.util.AppContext;
import cn.brinotor.zzphe.mobile.doctor.util.L;
import cn.brinotor.zzphe.mobile.doctor.util.SpUtil;
import cn.brinotor.zzphe.mobile.doctor.util.ToastUtil;
import cn.rongcloud.rtc.api.RCRTCEngine;
import cn.rongcloud.rtc.api.RCRTCLocalUser;
import cn.rongcloud.rtc.api.RCRTCRemoteUser;
import cn.rongcloud.rtc.api.RCRTCRoom;
import cn.rongcloud.rtc.api.callback.IRCRTCResultCallback;
import cn.rongcloud.rtc.api.callback.IRCRTCResultDataCallback;
import cn.rongcloud.rtc.api.callback.IRCRTCRoomEventsListener;
import cn.rongcloud.rtc.api.callback.IRCRTCStatusReportListener;
import cn.rongcloud.rtc.api.report.StatusReport;
import cn.rongcloud.rtc.api.stream.RCRTCCameraOutputStream;
import cn.rongcloud.rtc.api.stream.RCRTCInputStream;
import cn.rongcloud.rtc.api.stream.RCRTCVideoInputStream;
import cn.rongcloud.rtc.api.stream.RCRTCVideoStreamConfig;
import cn.rongcloud.rtc.api.stream.RCRTCVideoView;
import cn.rongcloud.rtc.base.RCRTCMediaType;
import cn.rongcloud.rtc.base.RCRTCParamsType;
import cn.rongcloud.rtc.base.RCRTCResourceState;
import cn.rongcloud.rtc.base.RTCErrorCode;
import cn.rongcloud.rtc.core.CameraVideoCapturer;
import cn.rongcloud.rtc.utils.FinLog;

import config.FlavorConfig;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.rong.imlib.RongIMClient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click, headset and search-box text listener, so the onClick,
 * onNotifyHeadsetState and onTextChanged methods below receive those events directly.
 */
public class CallActivity extends BaseActivity implements View.OnClickListener,OnHeadsetPlugListener,TextWatcher
{
    /**
     * Intent extra keys read in afterCreate; callers must use these exact keys, since a missing
     * boolean reads as false and a missing string as null.
     */
    public static final String EXTRA_ROOMID = "blinktalk.io.ROOMID";
    public static final String EXTRA_ROOM_NAME = "blinktalk.io.ROOM_Name";
    public static final String EXTRA_USER_NAME = "blinktalk.io.USER_NAME";
    public static final String EXTRA_CAMERA = "blinktalk.io.EXTRA_CAMERA";
    public static final String EXTRA_OBSERVER = "blinktalk.io.EXTRA_OBSERVER";
    public static final String EXTRA_ONLY_PUBLISH_AUDIO = "ONLY_PUBLISH_AUDIO";

    private static String TAG = "CallActivity";
    /**
     * Checked one by one in checkPermissions; startCall runs only when every entry is granted.
     */
    private static final String[] MANDATORY_PERMISSIONS = {
            "android.permission.MODIFY_AUDIO_SETTINGS",
            "android.permission.RECORD_AUDIO",
            "android.permission.INTERNET", "android.permission.WRITE_EXTERNAL_STORAGE","android.permission.CAMERA",
            "android.permission.READ_PHONE_STATE",
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.BLUETOOTH_ADMIN",
            "android.permission.BLUETOOTH"
    };


    /**
     * Created and initialised in afterCreate before the views are set up; logOutRoom closes it and
     * sets it to null.
     */
    private AppRTCAudioManager audioManager  = null;
    private AppCompatCheckBox btnCloseCamera;
    private AppCompatCheckBox btnMuteMic;
    private AppCompatCheckBox btnMuteSpeaker;
    private AppCompatCheckBox btnSwitchCamera;
    private LinearLayout llMenuSwitch;
    private LinearLayout llBottomStatusBar;
    private Button buttonHangUp;
    /**
     * True while the local camera is off; set from the intent and later by onCameraClose, and read
     * by toggleCameraMicViewStatus and when the local tile's talk type is chosen.
     */
    private boolean isVideoMute;
    /**
     * Set only at the end of a startCall that threw nothing, and cleared when leaving the room
     * succeeds; onResume and onPause use it to restart or stop the camera.
     */
    private boolean isInRoom;
    private LinearLayout waitingTips;
    private RelativeLayout unLockLayout;
    private ImageView lockIv;
    private ImageView unLock;

    private LinearLayout mInvitation, mWindow, mToVoice;

    /**
     * Display name for the local tile, taken from the intent.
     */
    private String iUserName = "";
    private String roomId;
    private RCRTCLocalUser localUser;
    /**
     * In observer mode no local tile is created and the mic and camera toggles are locked.
     */
    private boolean isObserver;
    /**
     * Null until startCall runs; afterCreate uses that to tell whether the call has already
     * started.
     */
    private RCRTCRoom rongRTCRoom;
    private VideoViewManager renderViewManager;
    /**
     * When true, the camera toggle in onClick is forced back to checked.
     */
    private boolean canOnlyPublishAudio;
    private String myUserId;
    /**
     * Main-thread handler through which timeRun is posted and removed.
     */
    private Handler handler = new Handler();
    /**
     * Member rows built from room attributes and sorted newest join first; its size decides
     * whether the waiting tips are hidden.
     */
    private List<MembersDialog.ItemModel> mMembers = new ArrayList<>();
    /**
     * Member info keyed by the room attribute key; exitRoom and the room listeners look entries up
     * by user id.
     */
    private Map<String, UserInfo> mMembersMap = new HashMap<>();
    private boolean muteMicrophone = false;
    private HeadsetPlugReceiver headsetPlugReceiver = null;

    /**
     * Becomes true once a headset plug event has been handled, so startCall skips its own headset
     * probe; logOutRoom resets it.
     */
    private boolean HeadsetPlugReceiverState = false;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_call_phone;
    }

    /**
     * Order matters: the extras must be read before initViews, because toggleCameraMicViewStatus
     * and the observer and mute checks there read isObserver and isVideoMute. If every permission
     * is already granted, checkPermissions starts the call at once and the room becomes non-null.
     * If a request dialog is needed, rongRTCRoom is still null here, so member loading and the
     * keep-screen-on flag are skipped.
     */
    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        /**
         * after here ,your UI size full screen
         * 从此往下，你的UI 才是全屏
         */
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The listener is set on the receiver class itself, before any receiver instance exists.
        HeadsetPlugReceiver.setOnHeadsetPlugListener(this);
        //检查设备是否支持蓝牙
        if (BluetoothUtil.isSupportBluetooth()) {

            // The filter covers wired plug, Bluetooth link and headset connection changes, but the
            // receiver is registered only when Bluetooth support is reported, so on devices
            // without it no plug events arrive at all.
            IntentFilter intentFilter = new IntentFilter();

            // 监听耳机插拔
            intentFilter.addAction(Intent.ACTION_HEADSET_PLUG);

            intentFilter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
            // 连接
            intentFilter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);


            // 注册广播接收器
            headsetPlugReceiver = new HeadsetPlugReceiver();
            // This instance is unregistered in logOutRoom, which also clears the field.
            registerReceiver(headsetPlugReceiver, intentFilter);


        }

        Intent intent = getIntent();
        iUserName = intent.getStringExtra(EXTRA_USER_NAME);
        isVideoMute = intent.getBooleanExtra(EXTRA_CAMERA, false);
        isObserver = intent.getBooleanExtra(EXTRA_OBSERVER, false);
        roomId = intent.getStringExtra(EXTRA_ROOMID);
        canOnlyPublishAudio = intent.getBooleanExtra(EXTRA_ONLY_PUBLISH_AUDIO,false);
        // Our own id, used as the local tile's key and to decide which client cleans up a departed
        // member's room attribute.
        myUserId = RongIMClient.getInstance().getCurrentUserId();

        initAudioManager();
        initViews(intent);
        checkPermissions();
        if(rongRTCRoom == null){
            return;
        }
        getUserInfo();

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

    }

    /**
     * Reads every room attribute, parses each value as JSON holding userName, joinMode, userId and
     * joinTime, and stores the result both in mMembersMap and as a row in mMembers; tiles already
     * shown under that key get the name. A value missing any of those fields throws JSONException,
     * which ends the loop and skips the sort.
     */
    private void getUserInfo() {

        rongRTCRoom.getRoomAttributes(null, new IRCRTCResultDataCallback<Map<String, String>>() {


            @Override
            public void onSuccess(Map<String, String> stringStringMap) {

                try {
                    for (Map.Entry<String, String> vallList : stringStringMap.entrySet()) {
                        L.e("kay>>>>>>>>", vallList.getKey());
                        L.e("value>>>>>>>>", vallList.getValue());
                        JSONObject alldataE = new JSONObject(vallList.getValue());
                        UserInfo userInfo = new UserInfo();
                        userInfo.userName = alldataE.getString("userName");
                        userInfo.joinMode = alldataE.getInt("joinMode");
                        userInfo.userId = alldataE.getString("userId");
                        userInfo.timestamp = alldataE.getLong("joinTime");

                        mMembersMap.put(vallList.getKey(), userInfo);

                        MembersDialog.ItemModel itemModel = new MembersDialog.ItemModel();
                        itemModel.mode = mapMode(userInfo.joinMode);
                        itemModel.name = userInfo.userName;
                        itemModel.userId = userInfo.userId;
                        itemModel.joinTime = userInfo.timestamp;
                        mMembers.add(itemModel);
                        List<VideoViewManager.RenderHolder> renderHolders = renderViewManager.getViewHolderByUserId(vallList.getKey());
                        for (VideoViewManager.RenderHolder renderHolder : renderHolders) {
                            renderHolder.updateUserInfo(itemModel.name);
                        }
                        // Tips stay visible while at most one member row exists, for example just
                        // ourselves.
                        setWaitingTipsVisiable(mMembers.size() > 1 ? false : true);

                    }


                    // Sorts by joinTime, descending: with o1 at 100 and o2 at 300 the comparator
                    // returns 200, so o2, the later joiner, comes first.
                    Collections.sort(mMembers, new Comparator<MembersDialog.ItemModel>() {
                        @Override
                        public int compare(MembersDialog.ItemModel o1, MembersDialog.ItemModel o2) {

                            return (int) (o2.joinTime - o1.joinTime);
                        }
                    });

                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onFailed(RTCErrorCode rtcErrorCode) {

            }
        });

        // Checks the list as it stands when getRoomAttributes returns, separately from the
        // callback.
        if(mMembers.size()>1){
            setWaitingTipsVisiable( false );
        }

    }

    /**
     * Volume keys adjust the music stream during the call; the audio manager is created with an
     * empty runnable and initialised at once.
     */
    private void initAudioManager() {

        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        audioManager = AppRTCAudioManager.create(this, new Runnable() {
            @Override
            public void run() {
            }
        });
        audioManager.init();
    }

    /**
     * initialize views
     */
    private void initViews(Intent intent) {

        btnSwitchCamera = (AppCompatCheckBox) findViewById(R.id.menu_switch);
        llMenuSwitch = (LinearLayout) findViewById(R.id.ll_menu_switch);
        llBottomStatusBar = (LinearLayout) findViewById(R.id.ll_bottom_status_bar);
        btnMuteSpeaker = (AppCompatCheckBox) findViewById(R.id.menu_mute_speaker);
        textViewTime = (TextView) findViewById(R.id.call_time);
        buttonHangUp = (Button) findViewById(R.id.call_btn_hangup);
        btnCloseCamera = (AppCompatCheckBox) findViewById(R.id.menu_close);
        btnMuteMic = (AppCompatCheckBox) findViewById(R.id.menu_mute_mic);
        waitingTips = (LinearLayout) findViewById(R.id.call_waiting_tips);
        lockIv = findViewById(R.id.iv_lock);
        unLockLayout = findViewById(R.id.rl_unlock);
        unLock = findViewById(R.id.iv_unlock);
        mInvitation = findViewById(R.id.ll_invitation);
        mWindow =findViewById(R.id.ll_window);
        mToVoice = findViewById(R.id.ll_to_voice);
        mInviState =findViewById(R.id.ll_invi_layout);
        mInviText = findViewById(R.id.tv_invi_name);
        mSerEd = findViewById(R.id.ed_invi_to);


        // Must run after the buttons are found, since it reads isObserver and isVideoMute to show
        // or hide them.
        toggleCameraMicViewStatus();
        renderViewManager = new VideoViewManager();

        mSerEd.addTextChangedListener(this);
        renderViewManager.setActivity(this);
        buttonHangUp.setOnClickListener(this);
        btnSwitchCamera.setOnClickListener(this);
        btnCloseCamera.setOnClickListener(this);
        btnMuteMic.setOnClickListener(this);
        btnMuteSpeaker.setOnClickListener(this);
        waitingTips.setOnClickListener(this);
        lockIv.setOnClickListener(this);
        unLockLayout.setOnClickListener(this);
        unLock.setOnClickListener(this);
        mInvitation.setOnClickListener(this);
        mWindow.setOnClickListener(this);
        mToVoice.setOnClickListener(this);

        // Tapping the local tile toggles the action bar: visible means hide, hidden means show and
        // start the auto-hide timer.
        renderViewManager.setOnLocalVideoViewClickedListener(new VideoViewManager.OnLocalVideoViewClickedListener() {
            @Override
            public void onClick() {
                toggleActionButtons(llBottomStatusBar.getVisibility() == View.VISIBLE);
            }
        });

        // These checks run after toggleCameraMicViewStatus and leave the affected toggles checked
        // and disabled; with both flags false nothing here changes.
        if (isObserver) {
            btnMuteMic.setChecked(true);
            btnMuteMic.setEnabled(false);
            btnCloseCamera.setChecked(true);
            btnCloseCamera.setEnabled(false);
        }
        if (isVideoMute) {
            btnCloseCamera.setChecked(true);
            btnCloseCamera.setEnabled(false);
        }

        // The special_equipment preference hides the camera-switch control entirely.
        if (SpUtil.getBoolean("special_equipment")) {
            btnSwitchCamera.setVisibility(View.GONE);
            llMenuSwitch.setVisibility(View.GONE);
        } else {
            btnSwitchCamera.setVisibility(View.VISIBLE);
            llMenuSwitch.setVisibility(View.VISIBLE);
        }

        /**
         * 设置分辨率
         */
        if (FlavorConfig.DEBUG) {
            // Debug builds point the engine at a separate media server before the stream config is
            // applied.
            RCRTCEngine.getInstance().setMediaServerUrl("https://203.0.113.10:1447");
        }
        // Applied to the engine's default video stream, which startCall later publishes.
        RCRTCVideoStreamConfig videoConfigBuilder = RCRTCVideoStreamConfig.Builder.create()
                //设置分辨率为1080P
                .setVideoResolution(RCRTCParamsType.RCRTCVideoResolution.RESOLUTION_1080_1920)
                //设置帧率为15
                .setVideoFps(RCRTCParamsType.RCRTCVideoFps.Fps_15)
                //设置最小码率为900 kbps
                .setMinRate(900)
                //设置最大码率为3750 kbps
                .setMaxRate(3750).build();
        RCRTCEngine.getInstance().getDefaultVideoStream().setVideoConfig(videoConfigBuilder);
        // Only one video size is published, with no small secondary stream.
        RCRTCEngine.getInstance().getDefaultVideoStream().enableTinyStream(false);
    }

    /**
     * 操作按钮栏显示隐藏
     *
     * @param isHidden
     */
    private void toggleActionButtons(boolean isHidden) {
        // True hides the bar; false shows it and, except on special equipment, schedules an
        // auto-hide after ten seconds. Callers pass the bar's current visibility, which makes each
        // call a toggle.
        if (isHidden) {
            llBottomStatusBar.setVisibility(View.GONE);
        } else {
            llBottomStatusBar.setVisibility(View.VISIBLE);
            if (!AppContext.isSpecialEquipment()) {
                startTenSecondsTimer();
            }
        }
    }

    /**
     * Holds the most recently started auto-hide timer; it is cleared when that timer fires.
     */
    private Timer tenSecondsTimer;

    /**
     * 十秒倒数计时器
     */
    private void startTenSecondsTimer() {
        // A java.util.Timer runs its tasks on its own background thread, so the hide is posted
        // back to the UI thread.
        tenSecondsTimer = new Timer();
        tenSecondsTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        toggleActionButtons(true);
                        tenSecondsTimer = null;
                    }
                });
            }
        }, 10000);
    }

    /**
     * 显示等待Tips
     *
     * @param visiable
     */
    public void setWaitingTipsVisiable(boolean visiable) {
        // The call clock runs only while the tips are hidden. Hiding tips that were visible posts
        // timeRun one second later, and showing tips that were hidden removes any pending tick.
        // Example: tips visible, a second member arrives, a call with false hides them and the
        // clock reads one second a second later.
        int preVisibility = waitingTips.getVisibility();
        if (visiable) {
            if (preVisibility != View.VISIBLE) {
                handler.removeCallbacks(timeRun);
            }
            waitingTips.setVisibility(View.VISIBLE);
        } else {
            waitingTips.setVisibility(View.GONE);
            if (preVisibility == View.VISIBLE) {
                handler.postDelayed(timeRun, 1000);
            }
        }
    }

    //退出Rtc房间
    private void logOutRoom() {
        // Teardown order: stop the clock, drop the headset receiver and flag, detach the room and
        // status listeners, delete our own room attribute, close the audio manager, then leave the
        // room. The activity finishes only when leaving succeeds; on failure it stays open with
        // the listeners already detached.
        if (handler != null) {
            handler.removeCallbacks(timeRun);
        }

        if(headsetPlugReceiver !=null){
            //取消注册广播接收器
            unregisterReceiver(headsetPlugReceiver);
            headsetPlugReceiver =null;
        }
        HeadsetPlugReceiverState =false;
        if (rongRTCRoom != null) {
            rongRTCRoom.unregisterRoomListener();
            RCRTCEngine.getInstance().unregisterStatusReportListener();
        }
        if (RCRTCEngine.getInstance() != null) {
            if (rongRTCRoom != null) {
                // Removes the attribute keyed by our user id, so other clients no longer list us
                // as a member.
                rongRTCRoom.deleteRoomAttributes(Arrays.asList(myUserId), null, null);
            }
        }
        // The audio manager is closed only when the render manager exists, which initViews ensures
        // once afterCreate has run.
        if (renderViewManager != null) {
            if (audioManager != null) {
                // Restore previously stored audio states.
                audioManager.close();
                audioManager = null;
            }
        }
        //离开房间
        RCRTCEngine.getInstance().leaveRoom(new IRCRTCResultCallback() {
            @Override
            public void onSuccess() {
                L.e("退出房间》》","退出成功");

                isInRoom = false;
                finish();
            }

            @Override
            public void onFailed(RTCErrorCode rtcErrorCode) {
                L.e("退出房间》》","退出失败");
            }
        });
    }


    /**
     * Toggle camera view status.
     *
     * @param closed camera view status.
     */
    public boolean onCameraClose(boolean closed) {
        Log.i(TAG, "onCameraClose closed = " + closed);
        // Mutes rather than stops the default video stream, then marks our tile c_camera or
        // o_camera and refreshes the buttons; returns the new muted state.
        isVideoMute = closed;
        RCRTCEngine.getInstance().getDefaultVideoStream().mute(isVideoMute);
        if (renderViewManager != null) {
            renderViewManager.updateTalkType(myUserId, RCRTCEngine.getInstance().getDefaultVideoStream().getTag(), closed ? "c_camera" : "o_camera");
        }
        toggleCameraMicViewStatus();
        return isVideoMute;
    }

    /**
     * Toggle mic status.
     *
     * @param mute mic status.
     */
    public void onToggleMic(boolean mute) {
        // Mutes or unmutes the default audio stream; the field only records the choice.
        muteMicrophone = mute;
        RCRTCEngine.getInstance().getDefaultAudioStream().mute(muteMicrophone);
    }

    /**
     * Toggle speaker status.
     *
     * @param isToggle type of speaker.
     */
    public boolean onToggleSpeaker(boolean isToggle) {
        // Routing is handed to the audio manager; any exception there is logged and the requested
        // state is returned anyway.
        try {
            audioManager.onToggleSpeaker(isToggle);

        } catch (Exception e) {
            e.printStackTrace();
            FinLog.i(TAG, "message=" + e.getMessage());
        }

        return isToggle;
    }


    // Activity interfaces
    @Override
    protected void onResume() {
        super.onResume();
        // The camera restarts on return to the foreground only once the call is running; onPause
        // stops it under the same condition.
        if (isInRoom) {
            RCRTCEngine.getInstance().getDefaultVideoStream().startCamera(new IRCRTCResultDataCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean aBoolean) {

                }

                @Override
                public void onFailed(RTCErrorCode rtcErrorCode) {

                }
            });
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (isInRoom) {
            RCRTCEngine.getInstance().getDefaultVideoStream().stopCamera();
        }

    }


    /**
     * Checks for &amp; requests permissions at runtime.
     */
    List<String> unGrantedPermissions;

    /**
     * Collects ungranted permissions. With none missing the call starts at once; otherwise all the
     * missing ones are requested together with request code 0 and the call waits for
     * onRequestPermissionsResult.
     */
    private void checkPermissions() {
        unGrantedPermissions = new ArrayList<>();
        for (String permission : MANDATORY_PERMISSIONS) {
            int permissionCode = ContextCompat.checkSelfPermission(this, permission);
            if (permissionCode != PackageManager.PERMISSION_GRANTED) {
                unGrantedPermissions.add(permission);
            }
        }

        if (unGrantedPermissions.size() == 0) {
            startCall();
        } else {
            // Request permissions not granted.
            String[] permissionList = new String[unGrantedPermissions.size()];
            ActivityCompat.requestPermissions(this, unGrantedPermissions.toArray(permissionList), 0);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Rebuilds the denied list from this result. For each denied permission, a false rationale
        // answer (the user chose not to be asked again) shows a long toast naming it and finishes
        // the activity; otherwise that permission alone is requested again. The call starts only
        // when this result denied nothing.
        unGrantedPermissions.clear();
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                unGrantedPermissions.add(permissions[i]);
            }
        }
        for (String permission : unGrantedPermissions) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(CallActivity.this, permission)) {
                showToastLengthLong(getString(R.string.PermissionStr) + permission + getString(R.string.plsopenit));

                finish();
            } else {
                ActivityCompat.requestPermissions(CallActivity.this, new String[]{permission}, 0);
            }
        }

        if (unGrantedPermissions.size() == 0) {
            startCall();
        }
    }

    /**
     * Local video data.
     */
    RCRTCVideoView localSurface;
    /**
     * The default camera stream, also handed to the floating video view in miniWin.
     */
    RCRTCCameraOutputStream locOutputStream; //本地视频输出流

    /**
     * Works on the room the engine already holds and does not join one here. In order it adds the
     * local tile, registers the listeners, starts the camera, publishes, adds remote tiles,
     * subscribes, and then probes for a headset. Any exception is printed and leaves isInRoom
     * false.
     */
    private void startCall() {
        try {
            // Prepares the render manager with the observer flag before any tile is added.
            renderViewManager.initViews(this, isObserver);

            // Observers get no local tile, so localSurface stays null when it is handed to the
            // default stream below.
            if (!isObserver) {
                localSurface = new RCRTCVideoView(this.getApplicationContext());
                renderViewManager.userJoin(myUserId, RCRTCEngine.getInstance().getDefaultVideoStream().getTag(), iUserName, isVideoMute ? "c_camera" : "o_camera");
                renderViewManager.setVideoView(true, myUserId, RCRTCEngine.getInstance().getDefaultVideoStream().getTag(), iUserName, localSurface, isVideoMute ? "c_camera" : "o_camera");
            }
            rongRTCRoom = RCRTCEngine.getInstance().getRoom();
            rongRTCRoom.registerRoomListener(ircrtcRoomEventsListener);
            RCRTCEngine.getInstance().registerStatusReportListener(ircrtcStatusReportListener);
            localUser = rongRTCRoom.getLocalUser();
            renderViewManager.setRongRTCRoom(rongRTCRoom);

            locOutputStream = RCRTCEngine.getInstance().getDefaultVideoStream(); //初始化本地视频输出流
            locOutputStream.setVideoView(localSurface); //设置视频流渲染视图


            // The mute state from the intent is applied before the camera starts, so a call that
            // opens with the camera off starts already muted.
            RCRTCEngine.getInstance().getDefaultVideoStream().mute(isVideoMute);
            RCRTCEngine.getInstance().getDefaultVideoStream().startCamera(new IRCRTCResultDataCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean aBoolean) {

                }

                @Override
                public void onFailed(RTCErrorCode rtcErrorCode) {

                }
            });
            // Remote tiles are created before their streams are subscribed, because
            // addAllVideoView runs ahead of subscribeAll.
            publishResource();

            addAllVideoView();

            subscribeAll();

            // Probes for a headset connected before the receiver reported anything. Bluetooth A2DP
            // is checked before wired (state 0 before 1), and with neither present the audio
            // routing is left alone.
            if(!HeadsetPlugReceiverState) {
                int headsetState = -1;
                if (BluetoothUtil.hasBluetoothA2dpConnected()) {
                    headsetState = 0;
                } else if (BluetoothUtil.isWiredHeadsetOn(this)) {
                    headsetState = 1;
                }
                if (headsetState != -1) {
                    onNotifyHeadsetState(true, headsetState);
                }
            }
            isInRoom = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Creates tiles for remote users already in the room when the call starts; later arrivals come
     * through onRemoteUserPublishResource.
     */
    private void addAllVideoView() {
        List<RCRTCRemoteUser> users = rongRTCRoom.getRemoteUsers();
        if (users != null) {
            for (RCRTCRemoteUser user : users) {

                addNewRemoteView(user);


            }
        }

    }

    /**
     * Maps joinMode 0 to audio and video, 1 to audio only and 2 to observer; any other value gives
     * an empty label.
     */
    private String mapMode(int mode) {
        if (mode == 1) {
            return getString(R.string.mode_audio);
        } else if (mode == 0) {
            return getString(R.string.mode_audio_video);
        } else if (mode == 2) {
            return getString(R.string.mode_observer);
        }
        return "";
    }

    //发布资源
    private void publishResource() {

        // Publishes the engine's default audio and video streams; the result is only logged.
        localUser.publishDefaultStreams(new IRCRTCResultCallback() {
            @Override
            public void onSuccess() {
                FinLog.i(TAG, "publish success()");
            }

            @Override
            public void onFailed(RTCErrorCode rtcErrorCode) {
                FinLog.i(TAG, "publish publish Failed()");
            }

        });

    }

    /**
     * Room event listener.
     */
    IRCRTCRoomEventsListener ircrtcRoomEventsListener = new IRCRTCRoomEventsListener() {
        // Each handler below posts its work with runOnUiThread before touching views or member
        // state. Here the member info is reloaded, and 500 ms later the user's tiles are added,
        // the streams subscribed and the talk types refreshed. The join message appears only if
        // mMembersMap holds that user when the delayed step runs.
        @Override
        public void onRemoteUserPublishResource(final RCRTCRemoteUser rcrtcRemoteUser, List<RCRTCInputStream> list) {


            CallActivity.this.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    getUserInfo();
                    if (rcrtcRemoteUser == null) {
                        return;
                    }
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            alertRemotePublished(rcrtcRemoteUser);
                            updateResourceVideoView(rcrtcRemoteUser);


                            UserInfo userInfo = mMembersMap.get(rcrtcRemoteUser.getUserId());
                            if (userInfo != null) {

                                showMsg("【" + L.getNowTime() + "】用户" + userInfo.userName + "加入房间");
                            }


                        }
                    }, 500);

                }
            });
        }

        @Override
        public void onRemoteUserMuteAudio(RCRTCRemoteUser rcrtcRemoteUser, RCRTCInputStream rcrtcInputStream, boolean b) {

        }

        // The flag goes to updateVideoView, where true shows o_camera and false shows c_camera.
        @Override
        public void onRemoteUserMuteVideo(final RCRTCRemoteUser rcrtcRemoteUser, final RCRTCInputStream rcrtcInputStream, final boolean b) {
            CallActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (rcrtcRemoteUser != null && rcrtcInputStream != null) {

                        updateVideoView(rcrtcRemoteUser, rcrtcInputStream, b);
                    }


                }
            });
        }

        // Only video streams lose their tiles, matched by user id and stream tag; unpublishing
        // audio leaves the display unchanged.
        @Override
        public void onRemoteUserUnpublishResource(final RCRTCRemoteUser rcrtcRemoteUser, final List<RCRTCInputStream> list) {
            CallActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    if (list != null) {
                        for (RCRTCInputStream rcrtcInputStream : list) {
                            if (rcrtcInputStream.getMediaType().equals(RCRTCMediaType.VIDEO)) {

                                renderViewManager.removeVideoView(rcrtcRemoteUser.getUserId(), rcrtcInputStream.getTag());
                            }
                        }
                    }

                }
            });
        }

        // Does not reload members; the tips are hidden only if mMembers already holds more than
        // one row.
        @Override
        public void onUserJoined(RCRTCRemoteUser rcrtcRemoteUser) {
            CallActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mMembers.size() > 1) {
                        setWaitingTipsVisiable(false);
                    }


                }
            });
        }

        // Announces the departure when the name is known, drops the user's tiles and member
        // entries, and shows the waiting tips once at most one member remains. If a floating
        // overlay is open at that point, it is dismissed and the activity finishes.
        @Override
        public void onUserLeft(final RCRTCRemoteUser rcrtcRemoteUser) {

            CallActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    UserInfo userInfo = mMembersMap.get(rcrtcRemoteUser.getUserId());
                    if (userInfo != null) {

                        showMsg("【" + L.getNowTime() + "】用户" + userInfo.userName + "离开房间");
                    }
                    exitRoom(rcrtcRemoteUser.getUserId());
                    // Counted after exitRoom removed the user, so a size of 1 means a single entry
                    // is left, usually our own.
                    if (mMembersMap.size() <= 1) {
                        setWaitingTipsVisiable(true);
                        if(videoFloatingView!=null){
                            videoFloatingView.dismiss();
                            finish();

                        }
                        if(voiceMsgFloatingView!=null){
                            voiceMsgFloatingView.dismiss();
                            finish();

                        }
                    }
                }
            });


        }

        // Handled like a departure for tiles and member data, but without the waiting-tip and
        // overlay handling of onUserLeft.
        @Override
        public void onUserOffline(final RCRTCRemoteUser rcrtcRemoteUser) {
            CallActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    Toast.makeText(CallActivity.this, "有用户"+CallActivity.this.getResources().getString(R.string.rtc_user_offline), Toast.LENGTH_SHORT).show();

                    exitRoom(rcrtcRemoteUser.getUserId());
                }
            });
        }

        // Being dropped from the room shows a network-check dialog whose confirm button closes the
        // screen.
        @Override
        public void onLeaveRoom(int i) {

            CallActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {


                    new AlertDialog.Builder(CallActivity.this).setTitle("请检查您的网络").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();

                        }
                    }).show();


                }
            });

        }

    };

    /**
     * Registered in startCall and unregistered in logOutRoom; each report callback ignores its
     * data, and the Object overrides only delegate to super.
     */
    IRCRTCStatusReportListener ircrtcStatusReportListener = new IRCRTCStatusReportListener() {
        @Override
        public void onConnectionStats(StatusReport statusReport) {

        }

        @Override
        public void onAudioInputLevel(String s) {

        }

        @Override
        public void onAudioReceivedLevel(HashMap<String, String> hashMap) {

        }

        @Override
        public int hashCode() {
            return super.hashCode();
        }

        @Override
        public boolean equals(Object obj) {
            return super.equals(obj);
        }

        @Override
        protected Object clone() throws CloneNotSupportedException {
            return super.clone();
        }

        @Override
        public String toString() {
            return super.toString();
        }

        @Override
        protected void finalize() throws Throwable {
            super.finalize();
        }
    };

    /**
     * updateResourceVideoView.
     *
     * @param remoteUser remote user
     */
    private void updateResourceVideoView(RCRTCRemoteUser remoteUser) {
        // Refreshes each remote video tile from the stream's resource state: DISABLED shows
        // c_camera and any other state o_camera; audio streams are skipped.
        List<RCRTCInputStream> remoteStreams = remoteUser.getStreams();
        for (RCRTCInputStream inputStream : remoteStreams) {
            RCRTCResourceState remoteTinyState = inputStream.getResourceState();
            if (inputStream.getMediaType() == RCRTCMediaType.VIDEO && renderViewManager != null) {
                FinLog.i(TAG, "updateResourceVideoView userId = " + remoteUser.getUserId() + " state = " + remoteTinyState);
                renderViewManager.updateTalkType(remoteUser.getUserId(), inputStream.getTag(), remoteTinyState == RCRTCResourceState.DISABLED ? "c_camera" : "o_camera");
            }
        }
    }

    /**
     * updateVideoView.
     *
     * @param remoteState remote state
     */
    private void updateVideoView(RCRTCRemoteUser remoteUser, RCRTCInputStream inputStream, boolean remoteState) {
        // Does nothing when the render manager is absent.
        if (renderViewManager != null) {
            FinLog.i(TAG, "updateVideoView userId = " + remoteUser.getUserId() + " state = " + remoteState);
            renderViewManager.updateTalkType(remoteUser.getUserId(), inputStream.getTag(), remoteState ? "o_camera" : "c_camera");
        }
    }

    /**
     * Add the remote user's view and subscribe to their streams.
     *
     * @param remoteUser remote user
     */
    private void alertRemotePublished(RCRTCRemoteUser remoteUser) {
        // Adds tiles first, then subscribes to all of the user's current streams; both subscribe
        // callbacks are empty.
        Log.i(TAG, "alertRemotePublished() start");
        addNewRemoteView(remoteUser);

        localUser.subscribeStreams(remoteUser.getStreams(), new IRCRTCResultCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailed(RTCErrorCode rtcErrorCode) {
            }
        });
    }

    /**
     * Subscribes every remote user present at call start and, once a subscription succeeds, sets
     * that user's tile states.
     */
    private void subscribeAll() {
        if (rongRTCRoom != null && rongRTCRoom.getRemoteUsers() != null) {
            for (final RCRTCRemoteUser remoteUser : rongRTCRoom.getRemoteUsers()) {
                localUser.subscribeStreams(remoteUser.getStreams(), new IRCRTCResultCallback() {
                    @Override
                    public void onSuccess() {
                        updateResourceVideoView(remoteUser);
                    }

                    @Override
                    public void onFailed(RTCErrorCode rtcErrorCode) {

                    }
                });
            }
        }
    }

    /**
     * addNewRemoteView.
     *
     * @param remoteUser remote user
     */
    List<RomgStreamBean> allStream = new ArrayList<>();

    /**
     * Builds tiles for a remote user's video streams. A user with only audio gets one tile for the
     * audio stream after any video tile is removed, and with several audio streams the last one is
     * used. Streams that already have a video view are skipped, so repeat calls add no second tile
     * for a video stream. Each new tile's stream is also recorded in allStream, which miniWin
     * searches.
     */
    private void addNewRemoteView(RCRTCRemoteUser remoteUser) {
        List<RCRTCInputStream> remoteAVStreams = new ArrayList<>();
        List<RCRTCInputStream> remoteStreams = remoteUser.getStreams();
        RCRTCInputStream remoteAudioStream = null;
        for (RCRTCInputStream inputStream : remoteStreams) {
            if (inputStream.getMediaType() == RCRTCMediaType.VIDEO) {
                remoteAVStreams.add(inputStream);
            } else if (inputStream.getMediaType() == RCRTCMediaType.AUDIO) {
                remoteAudioStream = inputStream;
            }
        }
        if (remoteAVStreams.isEmpty() && remoteAudioStream != null) {
            renderViewManager.removeVideoView(remoteUser.getUserId());
            remoteAVStreams.add(remoteAudioStream);
        }
        if (remoteAVStreams.size() > 0) {
            for (RCRTCInputStream remoteAVStream : remoteAVStreams) {
                // A non-null video view marks a stream that already has a tile.
                if (remoteAVStream == null || (remoteAVStream instanceof RCRTCVideoInputStream && ((RCRTCVideoInputStream) remoteAVStream).getVideoView() != null)) {
                    continue;
                }
                RomgStreamBean romgStreamBean = new RomgStreamBean();
                romgStreamBean.setUserId(remoteUser.getUserId());
                romgStreamBean.setRcrtcInputStream(remoteAVStream);
                allStream.add(romgStreamBean);

                // render remote video
                String userName = "";
                UserInfo userInfo = mMembersMap.get(remoteUser.getUserId());
                if (userInfo != null) {
                    userName = userInfo.userName;
                }
                // The name comes from mMembersMap when available, otherwise it is empty; new tiles
                // start as o_camera.
                renderViewManager.userJoin(remoteUser.getUserId(), remoteAVStream.getTag(), userName, "o_camera");
                RCRTCVideoView remoteSurfaceView = new RCRTCVideoView(this.getApplicationContext());
                renderViewManager.setVideoView(false, remoteUser.getUserId(), remoteAVStream.getTag(), remoteUser.getUserId(), remoteSurfaceView, "");
                // Only video streams render into the surface; an audio-only tile keeps an empty
                // view.
                if (remoteAVStream instanceof RCRTCVideoInputStream) {
                    ((RCRTCVideoInputStream) remoteAVStream).setVideoView(remoteSurfaceView);//渲染流
                }
            }
        }
    }

    private void showToastLengthLong(final String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }


    private LinearLayout mInviState;
    private TextView mInviText;

    /**
     * Removes the user's tiles and member records. Before removal it finds the remaining member
     * with the earliest joinTime, skipping the leaving user, and only if that is us do we delete
     * the leaving user's room attribute, so one client does the cleanup. Example: A joined at 100,
     * we at 150, B at 200; if A leaves, we are earliest and delete A's entry; if B leaves, A is
     * earliest and we do nothing.
     */
    private void exitRoom(String userId) {
        renderViewManager.delSelect(userId);
        renderViewManager.removeVideoView(userId);
        String first = "";
        // Starts at Long.MAX_VALUE so the first eligible member always replaces it.
        long time = Long.MAX_VALUE;
        Iterator<Map.Entry<String, UserInfo>> iterator = mMembersMap.entrySet().iterator();
        while (iterator.hasNext()) {
            UserInfo value = iterator.next().getValue();
            if (value.timestamp < time && !TextUtils.equals(value.userId, userId)) {
                time = value.timestamp;
                first = value.userId;
            }
        }
        mMembersMap.remove(userId);
        // Walks from the end and removes only the first match found, which is the last row for
        // that user.
        for (int i = mMembers.size() - 1; i >= 0; i--) {
            MembersDialog.ItemModel itemModel = mMembers.get(i);
            if (TextUtils.equals(itemModel.userId, userId)) {
                mMembers.remove(i);
                break;
            }
        }
        if (TextUtils.equals(first, myUserId)) {
            rongRTCRoom.deleteRoomAttributes(Arrays.asList(userId), null, null);
        }
    }

    /**
     * Ticks once a second while the tips are hidden; once they are visible it stops rescheduling
     * itself, so setWaitingTipsVisiable must post it again.
     */
    private Runnable timeRun = new Runnable() {
        @Override
        public void run() {

            if (waitingTips != null && waitingTips.getVisibility() != View.VISIBLE) {
                updateTimer();
                handler.postDelayed(timeRun, 1000);
            }
        }
    };
    private TextView textViewTime;
    /**
     * Elapsed call seconds, counted only while the clock runs and never reset.
     */
    private int time = 0;

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            // Clearing the search text also hides the search results through onTextChanged.
            case R.id.tv_can_invi://取消邀请
                inviLayout.setVisibility(View.GONE);
                mSerEd.setText("");

                break;
            // Sends the invitation built from the current selection or search picks.
            case R.id.tv_on_invi://确定邀请
                inVIUser();
                break;
            case R.id.menu_switch:
                RCRTCEngine.getInstance().getDefaultVideoStream().switchCamera(new CameraVideoCapturer. CameraSwitchHandler() {
                    @Override
                    public void onCameraSwitchDone(boolean b) {

                    }

                    @Override
                    public void onCameraSwitchError(String s) {

                    }
                });
                break;
            case R.id.menu_close:
                CheckBox closeCamera = (CheckBox) v;
                // Audio-only and observer calls cannot turn the camera on; the box is checked
                // again and nothing else happens.
                if (canOnlyPublishAudio || isObserver) {
                    closeCamera.setChecked(true);
                    break;
                }
                onCameraClose(closeCamera.isChecked());
                break;
            case R.id.menu_mute_mic:
                CheckBox muteVoice = (CheckBox) v;
                onToggleMic(muteVoice.isChecked());
                break;
            case R.id.menu_mute_speaker:
                CheckBox muteMic = (CheckBox) v;
                // The checked state goes straight to onToggleSpeaker.
                onToggleSpeaker(muteMic.isChecked());
                break;
            case R.id.call_btn_hangup:
                // Hang-up uses the same teardown as the Back key.
                logOutRoom();
                break;
            case R.id.call_waiting_tips:
                toggleActionButtons(llBottomStatusBar.getVisibility() == View.VISIBLE);
                break;
            // Lock dims the window to a small fixed fraction of full brightness and swaps in the
            // unlock overlay.
            case R.id.iv_lock:
                unLockLayout.setVisibility(View.VISIBLE);
                lockIv.setVisibility(View.GONE);
                Window window = this.getWindow();
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                layoutParams.screenBrightness = 0.19607844f / 100;
                window.setAttributes(layoutParams);
                break;
            case R.id.iv_unlock:
                lockIv.setVisibility(View.VISIBLE);
                unLockLayout.setVisibility(View.GONE);
                Window window1 = this.getWindow();
                WindowManager.LayoutParams layoutParams1 = window1.getAttributes();
                // Restores brightness from the system setting, scaled from 0–255 to 0–1: 255 gives
                // 1.0 and 128 about 0.50.
                layoutParams1.screenBrightness = getSystemBrightness() / 255f;
                window1.setAttributes(layoutParams1);
                break;
            case R.id.ll_invitation://邀请

                invitationPer();
                break;

            case R.id.ll_to_voice://语音模式
                toVoice();
                break;

            case R.id.ll_window://小窗口
                miniWin();
                break;

            default:
                break;
        }
    }

    /**
     * 语音模式
     */
    VoiceMsgFloatingView voiceMsgFloatingView;

    /**
     * Mutes local video first, then opens the voice overlay and sends the task to the back;
     * without overlay permission the settings page opens and the video stays muted.
     */
    private void toVoice() {

        RCRTCEngine.getInstance().getDefaultVideoStream().mute(true);
        if (canDrawOverlays(this,true)) {
            voiceMsgFloatingView = new VoiceMsgFloatingView(this,roomId);
            voiceMsgFloatingView.show();
            moveTaskToBack(true);
        }
    }

    /**
     * Shows the banner for three seconds, with each call posting its own hide.
     */
    private void showMsg(String msg) {
        mInviState.setVisibility(View.VISIBLE);
        mInviText.setText(msg);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mInviState.setVisibility(View.GONE);
            }
        }, 3000);
    }

    /**
     * 邀请人员
     */
    LinearLayout inviLayout;
    TextView mCancel, mDetermine;
    ExpandableListView userListListView, orgListListView;
    RyDoctorAdapter userAdapter;
    OrgListAdapter orgAdapter;
    RadioGroup group;

    RecyclerView serRecyclerView;
    ChatAddAdapter chatAddAdapter;

    List<RyDocterListBean.ContentBean.DataBean.ChildrenBeanX> userList = new ArrayList<>();
    List<UserOrgBean.ContentBean.DataBean.ChildrenBeanXX> orgList = new ArrayList<>();
    List<UserSerBean> userSerList = new ArrayList<>();
    private EditText mSerEd;

    /**
     * Looks up the invitation panel views and rebuilds both adapters on every opening. Checking
     * the doctor tab fires onCheckedChangeListener when the selection changes, and that loads the
     * doctor list.
     */
    private void invitationPer() {
        group = findViewById(R.id.rb_gr);
        inviLayout = findViewById(R.id.iv_invi_layout);
        inviLayout.setVisibility(View.VISIBLE);
        mCancel = findViewById(R.id.tv_can_invi);
        mDetermine = findViewById(R.id.tv_on_invi);
        userListListView = findViewById(R.id.elv_user);
        orgListListView = findViewById(R.id.elv_org);
        serRecyclerView = findViewById(R.id.rlv_ser);

        mCancel.setOnClickListener(this);
        mDetermine.setOnClickListener(this);

        userAdapter = new RyDoctorAdapter(this, userList, true, userIback);
        userListListView.setAdapter(userAdapter);

        orgAdapter = new OrgListAdapter(this, orgList, true, orgIback);
        orgListListView.setAdapter(orgAdapter);

        group.setOnCheckedChangeListener(onCheckedChangeListener);
        group.check(R.id.invi_rb_a);

        chatAddAdapter = new ChatAddAdapter(this, userSerList);
        serRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        serRecyclerView.setAdapter(chatAddAdapter);
    }


    /**
     * Switching tabs clears the search text and reloads that tab's list from the server.
     */
    RadioGroup.OnCheckedChangeListener onCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            mSerEd.setText("");
            if (checkedId == R.id.invi_rb_a) {
                getUsLst();
            } else {
                getOrgLst();
            }
        }
    };

    /**
     * Clears the old list and the picked ids, then requests the doctor tree. On code 0 with data,
     * the first top node's children replace userList and go to the adapter; otherwise the server
     * message is shown as a toast. Errors are ignored.
     */
    private void getUsLst() {
        userListListView.setVisibility(View.VISIBLE);
        orgListListView.setVisibility(View.GONE);
        userList.clear();
        userInvList.clear();
        bind(getDataLayer().getCommonDataSource().GetDocterList()).subscribe(new Observer<RyDocterListBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(RyDocterListBean allView) {
                if (allView.getCode() == 0) {
                    if (allView.getContent().getData().size() > 0) {
                        // userList now refers to the server's list, so the adapter and the search
                        // in onTextChanged both read that new object.
                        userList = allView.getContent().getData().get(0).getChildren();
                        userAdapter.setData(userList);
                    }
                } else {
                    ToastUtil.show(allView.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Same flow for the organisation tree, filling orgList and clearing orgInvList.
     */
    private void getOrgLst() {
        userListListView.setVisibility(View.GONE);
        orgListListView.setVisibility(View.VISIBLE);
        orgList.clear();
        orgInvList.clear();
        bind(getDataLayer().getCommonDataSource().UserOrgList()).subscribe(new Observer<UserOrgBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(UserOrgBean userOrgBean) {
                if (userOrgBean.getCode() == 0) {
                    if (userOrgBean.getContent().getData().size() > 0) {
                        orgList = userOrgBean.getContent().getData().get(0).getChildren();
                        orgAdapter.setData(orgList);
                    }
                } else {
                    ToastUtil.show(userOrgBean.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Ids picked in the doctor tree; each callback toggles an id in or out.
     */
    List<String> userInvList = new ArrayList<>();
    RyDoctorAdapter.Iback userIback = new RyDoctorAdapter.Iback() {
        @Override
        public void back(String userId) {
            if (userInvList.contains(userId)) {
                userInvList.remove(userId);
            } else {
                userInvList.add(userId);
            }
        }
    };
    List<String> orgInvList = new ArrayList<>();
    /**
     * Organisation picks add an id only once and remove it when deselected.
     */
    OrgListAdapter.Iback orgIback = new OrgListAdapter.Iback() {
        @Override
        public void backAdd(String userId) {
            if (!orgInvList.contains(userId)) {
                orgInvList.add(userId);
            }
        }

        @Override
        public void backRe(String userId) {
            orgInvList.remove(userId);
        }
    };

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Blank text hides the results. Otherwise userSerList is rebuilt from the active tab's tree,
     * doctors two levels deep and organisations three, keeping entries whose name or unit name
     * contains the trimmed text. Example: typing " Ward " is trimmed to "Ward", which matches unit
     * "Ward 3" but not "ward 3", because contains is case-sensitive.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        if (TextUtils.isEmpty(s.toString().trim())) {
            serRecyclerView.setVisibility(View.GONE);
        } else {

            serRecyclerView.setVisibility(View.VISIBLE);
            userSerList.clear();


            if (group.getCheckedRadioButtonId() == R.id.invi_rb_a) {

                for (int i = 0; i < userList.size(); i++) {
                    for (int j = 0; j < userList.get(i).getChildren().size(); j++) {
                        if (userList.get(i).getChildren().get(j).getInvitationData().getName().contains(s.toString().trim())
                                || userList.get(i).getChildren().get(j).getInvitationData().getUnitName().contains(s.toString().trim())
                        ) {
                            UserSerBean usBean = new UserSerBean();
                            usBean.setImageUrl(userList.get(i).getChildren().get(j).getInvitationData().getImageUrl());
                            usBean.setConsultationBoolean(userList.get(i).getChildren().get(j).getInvitationData().isConsultationBoolean());
                            usBean.setName(userList.get(i).getChildren().get(j).getInvitationData().getName());
                            usBean.setPhone(userList.get(i).getChildren().get(j).getInvitationData().getPhone());
                            usBean.setUnitName(userList.get(i).getChildren().get(j).getInvitationData().getUnitName());
                            usBean.setFromSystem(userList.get(i).getChildren().get(j).getInvitationData().getFromSystem());
                            usBean.setStatus(userList.get(i).getChildren().get(j).getInvitationData().getStatus());
                            usBean.setUserId(userList.get(i).getChildren().get(j).getInvitationData().getUserId());
                            userSerList.add(usBean);
                        }
                    }
                }

            } else {
                for (int i = 0; i < orgList.size(); i++) {
                    for (int j = 0; j < orgList.get(i).getChildren().size(); j++) {
                        for (int k = 0; k < orgList.get(i).getChildren().get(j).getChildren().size(); k++) {

                            if (orgList.get(i).getChildren().get(j).getChildren().get(k).getInvitationData()
                                    .getName().contains(s.toString().trim())
                                    || orgList.get(i).getChildren().get(j).getChildren().get(k)
                                    .getInvitationData().getUnitName().contains(s.toString().trim())
                            ) {
                                UserSerBean usBean = new UserSerBean();
                                usBean.setImageUrl(orgList.get(i).getChildren().get(j).getChildren().get(k).getInvitationData().getImageUrl());
                                usBean.setConsultationBoolean(orgList.get(i).getChildren().get(j).getChildren().get(k).getInvitationData().isConsultationBoolean());
                                usBean.setName(orgList.get(i).getChildren().get(j).getChildren().get(k).getInvitationData().getName());
                                usBean.setPhone(orgList.get(i).getChildren().get(j).getChildren().get(k).getInvitationData().getPhone());
                                usBean.setUnitName(orgList.get(i).getChildren().get(j).getChildren().get(k).getInvitationData().getUnitName());
                                usBean.setFromSystem(orgList.get(i).getChildren().get(j).getChildren().get(k).getInvitationData().getFromSystem());
                                usBean.setStatus(orgList.get(i).getChildren().get(j).getChildren().get(k).getInvitationData().getStatus());
                                usBean.setUserId(orgList.get(i).getChildren().get(j).getChildren().get(k).getInvitationData().getUserId());
                                userSerList.add(usBean);
                            }
                        }
                    }
                }
            }

            // The adapter receives the rebuilt list on every change.
            chatAddAdapter.setData(userSerList);
        }


    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * With an empty search box the current tab's picked ids are sent; otherwise the checked search
     * rows are sent, each id added once as a string. The request carries roomId as the clinic and
     * the first account entry's id as the inviter. Success hides the panel, posts a notice and
     * clears the search, and with no ids a toast is shown and no request is made.
     */
    private void inVIUser() {

        List<String> invUserIdList = new ArrayList<>();
        if (TextUtils.isEmpty(mSerEd.getText().toString().trim())) {
            if (group.getCheckedRadioButtonId() == R.id.invi_rb_a) {
                // Assigns the shared selection list itself rather than a copy.
                invUserIdList = userInvList;
            } else {
                invUserIdList = orgInvList;
            }
        } else {
            List<UserSerBean> userSerBeanList = chatAddAdapter.getSelData();
            for (int i = 0; i < userSerBeanList.size(); i++) {
                if (userSerBeanList.get(i).getCkState() && !invUserIdList.contains(userSerBeanList.get(i).getUserId() + "")) {
                    invUserIdList.add(userSerBeanList.get(i).getUserId() + "");

                }

            }

        }

        if (invUserIdList.size() > 0) {
            RtcInviBody rtv = new RtcInviBody();
            rtv.setClinicId(roomId);
            rtv.setMasterUserId(AppAccountUtil.getUserInfo().getContent().getData().get(0).getAccountId() + "");
            rtv.setUserIds(invUserIdList);
            bind(getDataLayer().getCommonDataSource().RtcInvi(rtv)).subscribe(new Observer<RtvInviBean>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(RtvInviBean invi) {
                    // Only the common success code closes the panel; any other code shows the
                    // server message.
                    if (Common.Companion.getSUCCESS() == invi.getCode()) {
                        inviLayout.setVisibility(View.GONE);
                        String str = "【" + L.getNowTime() + "】已邀请用户加入本会诊室，待对方接受";
                        showMsg(str);
                        mSerEd.setText("");

                    } else {
                        ToastUtil.show(invi.getMsg());
                    }
                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onComplete() {

                }
            });


        } else {
            ToastUtil.show("请选择需要邀请的用户");
        }
    }

    //小窗口
    VideoFloatingView videoFloatingView;

    /**
     * Finds the selected tile's user in allStream, keeping the last matching stream, and hands it
     * together with the local camera stream to a floating video view. Only remote streams enter
     * allStream, so with our own tile selected the cannot-minimise toast is shown. Overlay
     * permission is checked first.
     */
    private void miniWin() {

        if (canDrawOverlays(this,true)) {

            String selectedId = renderViewManager.getSelectedRender().userId;
            L.e("长度》》>>>", allStream.size() + "");
            L.e("选择的Id>>>", selectedId);
            RCRTCInputStream mInput = null;
            for (RomgStreamBean romgStreamBean : allStream) {
                L.e("循环Id>>>》》》》", romgStreamBean.getUserId());
                if (romgStreamBean.getUserId().equals(selectedId)) {
                    mInput = romgStreamBean.getRcrtcInputStream();
                }
            }
            if (mInput != null) {
                String userName = "";
                UserInfo userInfo = mMembersMap.get(selectedId);


                if (userInfo != null) {
                    userName = userInfo.userName;
                }
                videoFloatingView = new VideoFloatingView(this, locOutputStream, mInput, userName,roomId);
                videoFloatingView.show();
                moveTaskToBack(true);
            } else {
                ToastUtil.show("不能最小化自己窗口");
            }
        }
    }

    /**
     * @param context                   上下文
     * @param isApplyAuthorization      如果许可为打开，是否申请权限
     */
    public static boolean canDrawOverlays(Context context, boolean isApplyAuthorization) {
        // Below Android M overlays need no runtime grant, so this returns true. On M and later an
        // ungranted check can open the app's overlay settings page and still returns false, so the
        // caller must be triggered again after granting.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if(Settings.canDrawOverlays(context)){
                return true;
            }
            if (isApplyAuthorization) {
                Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION",
                        Uri.parse("package:" + context.getPackageName()));
                // A Service context has no task of its own, so the settings activity needs
                // FLAG_ACTIVITY_NEW_TASK.
                if (context instanceof Service) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }

                context.startActivity(intent);
            }
            return false;
        } else {
            return true;
        }
    }



    /**
     * Reads the system brightness on its 0–255 scale; an unset value counts as 255.
     */
    public int getSystemBrightness() {
        return Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 255);
    }

    /**
     * Observers see only the speaker toggle. Other users always see the speaker and camera
     * toggles, with camera switching hidden and disabled while video is muted, and the camera box
     * checked to mirror isVideoMute.
     */
    private void toggleCameraMicViewStatus() {
        if (isObserver) {
            btnMuteSpeaker.setVisibility(View.VISIBLE);
            btnCloseCamera.setVisibility(View.GONE);
            btnMuteMic.setVisibility(View.GONE);
        } else {
            if (isVideoMute) {
                btnSwitchCamera.setEnabled(false);
                btnSwitchCamera.setVisibility(View.GONE);
                llMenuSwitch.setVisibility(View.GONE);
                btnMuteSpeaker.setVisibility(View.VISIBLE);
                btnCloseCamera.setVisibility(View.VISIBLE);
                btnMuteSpeaker.setVisibility(View.VISIBLE);
            } else {
                btnSwitchCamera.setEnabled(true);
                btnSwitchCamera.setVisibility(View.VISIBLE);
                llMenuSwitch.setVisibility(View.VISIBLE);
                btnMuteSpeaker.setVisibility(View.VISIBLE);
                btnCloseCamera.setVisibility(View.VISIBLE);
                btnMuteSpeaker.setVisibility(View.VISIBLE);
            }
            btnCloseCamera.setChecked(isVideoMute);
        }
    }

    /**
     * Plugging in marks the receiver state, routes Bluetooth (state 0) through SCO in
     * communication mode with speakerphone off, and greys out and disables the speaker toggle.
     * Unplugging enables it again: a Bluetooth unplug stops SCO and turns speakerphone on, while a
     * wired unplug with A2DP still connected changes nothing. Exceptions are printed and ignored.
     */
    @Override
    public void onNotifyHeadsetState(boolean isPlugged, int headsetState) {
        try {
            //插入
            if (isPlugged) {
                HeadsetPlugReceiverState= true;
                //headsetState 0 = 蓝牙耳机, 1 = 有线耳机
                if (headsetState == 0) {
                    AudioManager mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                    if (mAudioManager != null) {
                        if (mAudioManager.getMode() != AudioManager.MODE_IN_COMMUNICATION) {
                            mAudioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                        }
                        mAudioManager.startBluetoothSco();
                        mAudioManager.setBluetoothScoOn(true);
                        mAudioManager.setSpeakerphoneOn(false);
                    }

                }
                if (btnMuteSpeaker != null) {
                    btnMuteSpeaker.setBackgroundResource(R.drawable.img_capture_gray);
                    btnMuteSpeaker.setSelected(false);
                    btnMuteSpeaker.setEnabled(false);
                    btnMuteSpeaker.setClickable(false);

                }
            } else {

                // A wired headset was removed but Bluetooth is still connected, so the Bluetooth
                // routing stays and the speaker toggle stays disabled.
                if (headsetState == 1 && BluetoothUtil.hasBluetoothA2dpConnected()) {
                    //说明此时蓝牙已经连接，不改变voicebutton
                    return;
                }

                AudioManager mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                if (mAudioManager != null) {
                    if (mAudioManager.getMode() != AudioManager.MODE_IN_COMMUNICATION) {
                        mAudioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                    }
                    if (headsetState == 0) {
                        mAudioManager.stopBluetoothSco();
                        mAudioManager.setBluetoothScoOn(false);
                        mAudioManager.setSpeakerphoneOn(true);
                    }
                }
                if (btnMuteSpeaker != null) {
                    btnMuteSpeaker.setBackgroundResource(R.drawable.selector_checkbox_capture);
                    btnMuteSpeaker.setSelected(false);
                    btnMuteSpeaker.setEnabled(true);
                    btnMuteSpeaker.setClickable(true);

                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    /**
     * Back runs the full teardown and then still passes the key to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            logOutRoom();

        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Advances the count by one second and pushes the same formatted text to the call label and to
     * any open floating view.
     */
    private void updateTimer() {
        time++;
        textViewTime.setText(Utils.parseTimeSeconds(time));
        if(voiceMsgFloatingView!=null){
            voiceMsgFloatingView.setTime(Utils.parseTimeSeconds(time));
        }
        if(videoFloatingView!=null){
            videoFloatingView.setTime(Utils.parseTimeSeconds(time));
        }


    }



}
