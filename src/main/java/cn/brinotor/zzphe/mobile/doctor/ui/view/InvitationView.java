/*
 * A draggable floating overlay that announces an incoming call invitation, showing the inviter's
 * avatar, name and clinic, and ringing and vibrating while visible. init prepares the window
 * parameters and screen size, and initView inflates the card and binds accept and decline. show
 * and dismiss add and remove the view through WindowManager, and mIsShow makes repeated calls do
 * nothing. Dragging moves the window and marks it as moved, and the next show snaps it to the
 * nearer side. Accepting dismisses the card, then emits an Apollo event to open the room.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.view;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brinotor.zzphe.mobile.doctor.R;
import cn.brinotor.zzphe.mobile.doctor.bean.LiveBodyBean;
import cn.brinotor.zzphe.mobile.doctor.bean.RtcInUserBean;
import cn.brinotor.zzphe.mobile.doctor.util.SpUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.lorsalix.apollo.core.Apollo;

/**
 * 融云邀请提示框
 */
public class InvitationView extends LinearLayout {
    private boolean mIsShow;
    private Paint mPaint;
    private WindowManager.LayoutParams mLayoutParams;
    private WindowManager mWindowManager;
    ImageView mHead;
    TextView mName;
    TextView mOn;
    TextView mOff;
    TextView roomName;
    /**
     * Horizontal placement state. right is the initial value and lets show apply the default
     * position. move is set while dragging so that the next show snaps the window to a side.
     */
    public enum Direction {
        left,
        right,
        move;
    }
    private Direction mDirection = Direction.right;

    /**
     * 手机屏幕宽度
     */
    private int mWidthPixels;
    /**
     * 手机屏幕高度
     */
    private int mHeightPixels;
    /**
     * 默认宽度
     */
    private int mDefaultWidth;
    /**
     * 默认高度
     */
    private int mDefaultHeight;

    /**
     * 每次手指点击的坐标
     */
    private int x;
    /**
     * x and y are the last raw touch coordinates, updated on every move so that each step adds
     * only the distance since the previous event.
     */
    private int y;
    /**
     * Orientation at the last screen measurement; onTouchEvent compares against it to remeasure
     * after a rotation.
     */
    private int mOrientation;
    private MediaPlayer mMediaPlayer;
    private Vibrator vib;
    private RtcInUserBean rtcInUserBean;

    public InvitationView(Context context, RtcInUserBean rtcInUserBean) {
        super(context);
        this.rtcInUserBean=rtcInUserBean;
        init();
        initView();
    }

    private void init() {
        mWindowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        mLayoutParams = new WindowManager.LayoutParams();
        // 设置type
        if (Build.VERSION.SDK_INT >= 26) {
            // From API 26, applications may only use the overlay window type; older releases use
            // TYPE_PHONE.
            mLayoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            mLayoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        mLayoutParams.format = PixelFormat.RGBA_8888;

        // Anchoring at the top-left makes mLayoutParams.x and y plain pixel offsets from the
        // screen's top-left corner.
        mLayoutParams.gravity = Gravity.START | Gravity.TOP;
        // 设置flags
        mLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        // The flags above keep the overlay from taking key focus and let touches outside it reach
        // the windows behind.
        mLayoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        mLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // 设置画笔
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        // 设置默认宽高
        mDefaultWidth = (int) (240 * 1.75);
        // Both defaults come to 240 * 1.75 = 420 pixels and are used only to place a card that has
        // never been moved.
        mDefaultHeight = (int) (240 * 1.75);
        // 获取当前手机屏幕宽度
        recordScreenWidth();
    }

      private   void initView(){
          LayoutInflater.from(getContext()).inflate(R.layout.win_rong_invitation, this, true);
          mHead=findViewById(R.id.iv_invi_head);
          mName=findViewById(R.id.tv_us_name);
          mOn=findViewById(R.id.tv_ck_on);
          mOff=findViewById(R.id.tv_ck_off);
          roomName=findViewById(R.id.tv_room_name);
          // The avatar URL carries the stored app token as a query parameter. On failure the
          // default head icon is shown, and the image is cropped to a circle.
          Glide.with(getContext())
                  .load(rtcInUserBean.getImageUrl() + "?access_token=" + SpUtil.getString("app_token"))
                  .error(R.mipmap.icon_per_head_home)
                  .apply(RequestOptions.bitmapTransform(new CircleCrop())).into(mHead);
          mName.setText(rtcInUserBean.getUserName());
          roomName.setText(rtcInUserBean.getClinicName());
          mOff.setOnClickListener(new OnClickListener() {
              @Override
              public void onClick(View view) {
                  dismiss();
              }
          });
          mOn.setOnClickListener(new OnClickListener() {
              @Override
              public void onClick(View view) {
                  // The card is removed and the sound and vibration are stopped before the event
                  // is emitted. isStream chooses INVI_ROOM with the clinic id. Otherwise it
                  // chooses INVI_LIVE_ROOM with the clinic id as a string, the user name and the
                  // master user's id.
                  dismiss();
                  if(rtcInUserBean.isStream()){
                      Apollo.emit("INVI_ROOM",rtcInUserBean.getClinicId());
                  }else{

                      Apollo.emit("INVI_LIVE_ROOM",new LiveBodyBean(rtcInUserBean.getClinicId()+"",rtcInUserBean.getUserName(),
                              rtcInUserBean.getMasterUserRyId()));
                  }

              }
          });

     }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mWindowManager != null) {
            // 若屏幕方向改变，重新获取屏幕宽度
            if (getResources().getConfiguration().orientation != mOrientation) {
                recordScreenWidth();
            }
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    x = (int) event.getRawX();
                    y = (int) event.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    int nowX = (int) event.getRawX();
                    int nowY = (int) event.getRawY();
                    int movedX = nowX - x;
                    int movedY = nowY - y;
                    x = nowX;
                    y = nowY;
                    // Adding the delta rather than setting the absolute position keeps the card's
                    // offset under the finger. For example, a move from raw x 500 to 530 shifts
                    // the window 30 pixels right.
                    mLayoutParams.x = mLayoutParams.x + movedX;
                    mLayoutParams.y = mLayoutParams.y + movedY;
                    if (mDirection != Direction.move) {
                        mDirection = Direction.move;
                        invalidate();
                    }
                    mWindowManager.updateViewLayout(this, mLayoutParams);
                    break;
                default:
                    break;
            }
        }
        return super.onTouchEvent(event);
    }


    /**
     * 记录屏幕宽度
     */
    private void recordScreenWidth() {
        mOrientation = getResources().getConfiguration().orientation;
        final DisplayMetrics outMetrics = new DisplayMetrics();
        mWindowManager.getDefaultDisplay().getMetrics(outMetrics);
        mWidthPixels = outMetrics.widthPixels;
        mHeightPixels = outMetrics.heightPixels;
    }

    /**
     * Snaps the card to a side. On a screen 1080 pixels wide, x = 600 is past the middle at 540,
     * so x becomes 1080 minus the measured width, flush with the right edge. x = 300 stays as it
     * is.
     */
    private void handleDirection(int x, int y) {
        mLayoutParams.x = x;
        if (x > mWidthPixels / 2) {
            mDirection = Direction.right;
            mLayoutParams.x = mWidthPixels - getMeasuredWidth();
        } else {
            mDirection = Direction.left;
            mLayoutParams.x = x;
        }

    }

    public void show() {
        if (!mIsShow) {
            // Only a never-moved card at the origin gets the default spot. On a 1080 x 1920 screen
            // that is x = 1080 - 420 = 660 and y = 1920 - 420 - 300 = 1200.
            if (mLayoutParams.x == 0 && mLayoutParams.y == 0 && mDirection == Direction.right) {
                mLayoutParams.x = mWidthPixels - mDefaultWidth;
                mLayoutParams.y = mHeightPixels - mDefaultHeight-300;
            }
            if (mDirection == Direction.move) {

                handleDirection(mLayoutParams.x, mLayoutParams.y);
            }
            mWindowManager.addView(this, mLayoutParams);
            mIsShow = true;
            Uri mediaUri =  RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
            // MediaPlayer.create returns null when the ringtone cannot be prepared, and then
            // playback is skipped. With looping off, the tone plays once.
            mMediaPlayer = MediaPlayer.create(getContext(), mediaUri);
            if (mMediaPlayer != null) {
                mMediaPlayer.setLooping(false);
                mMediaPlayer.start();
            }
            // The vibration keeps repeating until dismiss cancels it.
            vib = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
            long[] pattern = {2000, 3000, 2000, 3000 }; // 停止 开启 停止 开启
            vib.vibrate(pattern, 0);           //从下标 0 开始循环重复上面的 pattern，如果只想震动一次，index 设为 -1

        }
    }

    public void dismiss() {
        if (mIsShow) {
            mWindowManager.removeView(this);
            mIsShow = false;
            if (null != mMediaPlayer) {
                mMediaPlayer.stop();
            }
            if (vib.hasVibrator()) {
                vib.cancel();
            }

        }
    }
}
