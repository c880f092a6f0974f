/*
 * Audio-only counterpart of the video overlay. It holds a single time label updated through
 * setTime and sits at the right edge, vertically centered. show and dismiss are guarded by
 * mIsShow, and a tap removes the overlay and emits INVI_WIN_ROOM with the room id.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brinotor.zzphe.mobile.doctor.R;

import com.lorsalix.apollo.core.Apollo;

/**
 * 语音会诊最小化后的悬浮窗: 显示通话时长,点击回到会诊
 */
public class VoiceMsgFloatingView extends LinearLayout {
    private final WindowManager mWindowManager;
    private final WindowManager.LayoutParams mLayoutParams = new WindowManager.LayoutParams();
    private final TextView mTime;
    private boolean mIsShow;

    public VoiceMsgFloatingView(Context context, final String roomId) {
        super(context);
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // From API 26, TYPE_APPLICATION_OVERLAY replaces TYPE_PHONE for app overlays, and both
        // need the draw-over-other-apps permission.
        mLayoutParams.type = Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        mLayoutParams.format = PixelFormat.RGBA_8888;
        mLayoutParams.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        // Key input stays with the app below, and touches outside the overlay pass through.
        mLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        mLayoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        mLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        LayoutInflater.from(context).inflate(R.layout.win_voice_floating, this, true);
        mTime = findViewById(R.id.tv_float_time);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                Apollo.emit("INVI_WIN_ROOM", roomId);
            }
        });
    }

    public void setTime(String time) {
        mTime.setText(time);
    }

    public void show() {
        // The flag stops a second addView, which would throw for an attached view.
        if (!mIsShow) {
            mWindowManager.addView(this, mLayoutParams);
            mIsShow = true;
        }
    }

    public void dismiss() {
        // The flag stops removeView on a detached view, which would throw.
        if (mIsShow) {
            mWindowManager.removeView(this);
            mIsShow = false;
        }
    }
}
