/*
 * System overlay showing one member's remote video, their name and a time label that setTime
 * updates from outside. show and dismiss add this view to the WindowManager or remove it, and
 * mIsShow makes repeated calls do nothing. Tapping the overlay removes it and emits INVI_WIN_ROOM
 * with the room id. The overlay window types require the draw-over-other-apps permission.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brinotor.zzphe.mobile.doctor.R;

import cn.rongcloud.rtc.api.stream.RCRTCCameraOutputStream;
import cn.rongcloud.rtc.api.stream.RCRTCInputStream;
import cn.rongcloud.rtc.api.stream.RCRTCVideoInputStream;
import cn.rongcloud.rtc.api.stream.RCRTCVideoView;

import com.lorsalix.apollo.core.Apollo;

/**
 * 视频会诊最小化后的悬浮窗: 显示所选成员的视频、姓名和通话时长,点击回到会诊
 */
public class VideoFloatingView extends LinearLayout {
    private final WindowManager mWindowManager;
    private final WindowManager.LayoutParams mLayoutParams = new WindowManager.LayoutParams();
    private final TextView mTime;
    private boolean mIsShow;

    public VideoFloatingView(Context context, RCRTCCameraOutputStream outputStream, RCRTCInputStream inputStream,
                             String userName, final String roomId) {
        super(context);
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // From API 26, TYPE_APPLICATION_OVERLAY is the type apps use for overlays; earlier
        // versions use TYPE_PHONE.
        mLayoutParams.type = Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        mLayoutParams.format = PixelFormat.RGBA_8888;
        mLayoutParams.gravity = Gravity.END | Gravity.TOP;
        // Not focusable keeps key input with the app underneath; not touch-modal lets touches
        // outside the overlay pass through.
        mLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        mLayoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        mLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        LayoutInflater.from(context).inflate(R.layout.win_video_floating, this, true);
        mTime = findViewById(R.id.tv_float_time);
        TextView name = findViewById(R.id.tv_float_name);
        name.setText(userName);
        // 远端视频渲染到悬浮窗
        RCRTCVideoView videoView = new RCRTCVideoView(context.getApplicationContext());
        // The cast below requires inputStream to be a video input stream, otherwise it throws
        // ClassCastException.
        FrameLayout container = findViewById(R.id.fl_float_video);
        container.addView(videoView);
        ((RCRTCVideoInputStream) inputStream).setVideoView(videoView);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The overlay is removed first, then INVI_WIN_ROOM carries the room id to
                // subscribers.
                dismiss();
                Apollo.emit("INVI_WIN_ROOM", roomId);
            }
        });
    }

    public void setTime(String time) {
        mTime.setText(time);
    }

    public void show() {
        if (!mIsShow) {
            // addView throws if this view is already attached, hence the flag check.
            mWindowManager.addView(this, mLayoutParams);
            mIsShow = true;
        }
    }

    public void dismiss() {
        if (mIsShow) {
            // removeView on a view that is not attached throws, so dismiss checks the flag too.
            mWindowManager.removeView(this);
            mIsShow = false;
        }
    }
}
