/*
 * Runs a full-width, bottom-anchored voice dictation dialog on the iFlytek SpeechRecognizer and
 * writes the recognized text into a caller's EditText. Showing the dialog only builds its views;
 * setBackEd starts a session by starting a one-second timer, creating the recognizer, applying
 * setParam and starting to listen. Listening stops in one of three ways: the handler's 60-tick
 * countdown reaches zero, speech end is detected, or the done button is tapped. Each way swaps the
 * UI to redo and confirm buttons. Results are merged in mIatResults by their sn field and shown in
 * the dialog's own field. Confirm appends that text to the target and reports code 3, cancel
 * reports 0, and the quota error 11201 reports 1.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brinotor.zzphe.mobile.doctor.R;
import cn.brinotor.zzphe.mobile.doctor.util.L;
import cn.brinotor.zzphe.mobile.doctor.xunfei.JsonParser;

import com.bumptech.glide.Glide;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class XunFeiDialog extends Dialog implements View.OnClickListener {

    private IXFback ixFback;

    private EditText backEd;

    /**
     * The handler and recognizer callbacks touch views set in onCreate, so the dialog needs to be
     * shown before this is called; the redo button calls it again, creating a new Timer and
     * recognizer each time.
     */
    public void setBackEd(EditText backEd) {
        this.backEd = backEd;
        // 每秒更新一次倒计时
        timer = new Timer();
        // The first tick fires at once, then every 1000 ms; each tick only posts message 1, so the
        // countdown and view updates run on the handler's thread rather than the timer's.
        timer.schedule(new TimerTask() {
            public void run() {
                handler.sendEmptyMessage(1);
            }
        }, 0, 1000);
        // Clearing old segments keeps a new session from showing text from the previous one.
        mIatResults.clear();
        mIat = SpeechRecognizer.createRecognizer(context, mInitListener);
        // 设置参数
        mSharedPreferences = context.getSharedPreferences(PREFER_NAME, Activity.MODE_PRIVATE);
        setParam();
        ret = mIat.startListening(mRecognizerListener);
        // A nonzero ret means listening did not start; only 11201 shows the notice, and other
        // codes show nothing.
        if (ret != 0) {

            // 11201: 授权次数不足
            if (ret == 11201) {
                new ConfDialog(context, "语音转换次数不足，请联系管理员！", true, new ConfDialog.IGenderBack() {
                    @Override
                    public void back(String s) {

                    }
                }).show();
            }

        }


    }

    private TextView mBtCel;

    private TextView mBtCon;

    private TextView mBtRes;

    private TextView mBtConfirm;

    private Context context;

    private EditText mContextxt;

    private String resultType = "json";
    private String mEngineType = SpeechConstant.TYPE_CLOUD;
    private SpeechRecognizer mIat;
    private String language = "zh_cn";
    private SharedPreferences mSharedPreferences;
    private String PREFER_NAME = "com.iflytek.setting";
    private int ret = 0;
    private Timer timer;
    /**
     * Seconds left in the countdown; every stop path resets it to 60 for the next session.
     */
    private int index = 60;
    private TextView sta;
    private ImageView ivSta;

    /**
     * The Handler is built without a Looper argument, so it handles messages on the thread that
     * constructed the dialog.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // The tick at 0 ms already makes this 59, so the button shows "说完了(59)" right
                // away; the tick at about 59 s brings it to 0 and stops the session.
                index--;
                mBtCon.setText("说完了(" + index + ")");
                // These are the same stop steps as onEndOfSpeech and the done button: stop the
                // recognizer, hide the indicator and status, swap the done button for redo and
                // confirm, reset the counter and cancel the timer.
                if (index == 0) {
                    mIat.stopListening();
                    ivSta.setVisibility(View.INVISIBLE);
                    sta.setVisibility(View.INVISIBLE);
                    mBtCon.setVisibility(View.GONE);
                    mBtRes.setVisibility(View.VISIBLE);
                    mBtConfirm.setVisibility(View.VISIBLE);
                    index = 60;
                    timer.cancel();
                }
            }
        }
    };

    public interface IXFback {
        void back(int code);
    }

    /**
     * Nothing is recorded here; recording starts only in setBackEd.
     */
    public XunFeiDialog(Context context, IXFback ixFback) {
        super(context, R.style.CustomDialog);
        this.context = context;
        this.ixFback = ixFback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_xunfei);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Anchors the dialog to the bottom edge at full width; with the transparent window
        // background, only the layout's own background shows.
        lp.gravity = Gravity.BOTTOM;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        mContextxt = (EditText) findViewById(R.id.state_can);
        mBtCel = (TextView) findViewById(R.id.tv_bt_a);
        mBtCon = (TextView) findViewById(R.id.tv_bt_b);
        mBtRes = (TextView) findViewById(R.id.tv_bt_c);
        mBtConfirm = (TextView) findViewById(R.id.tv_bt_d);
        ivSta = (ImageView) findViewById(R.id.tv_se_bg);
        sta = (TextView) findViewById(R.id.tv_sta);
        mBtCel.setOnClickListener(this);
        mBtCon.setOnClickListener(this);
        mBtRes.setOnClickListener(this);
        mBtConfirm.setOnClickListener(this);
        // ivSta is visible while listening and hidden by every stop path.
        Glide.with(context).load(R.mipmap.icon_voi_gif).into(ivSta);
    }

    /**
     * 初始化监听器。
     */
    InitListener mInitListener = new InitListener() {
        @Override
        public void onInit(int code) {
            // Code 0 means initialization succeeded; of the failure codes, only 11201 shows a
            // notice.
            L.e("讯飞初始化状态》》", code + "<<<");
            if (code != 0) {
                if (code == 11201) {
                    new ConfDialog(context, "语音转换次数不足，请联系管理员！", true, new ConfDialog.IGenderBack() {
                        @Override
                        public void back(String s) {

                        }
                    }).show();
                }
            }
        }
    };


    RecognizerListener mRecognizerListener = new RecognizerListener() {

        @Override
        public void onVolumeChanged(int volume, byte[] data) {
        }

        @Override
        public void onBeginOfSpeech() {
            // 此回调表示：sdk内部录音机已经准备好，用户可以开始语音输入
        }

        @Override
        public void onEndOfSpeech() {
            // 此回调表示：检测到了语音的尾端点，已经进入识别过程，不再接受语音输入
            mIat.stopListening();
            // Once the end point is detected, the UI moves to the review state in the same way as
            // the countdown and the done button.
            ivSta.setVisibility(View.INVISIBLE);
            sta.setVisibility(View.INVISIBLE);
            mBtCon.setVisibility(View.GONE);
            mBtRes.setVisibility(View.VISIBLE);
            mBtConfirm.setVisibility(View.VISIBLE);
            index = 60;
            timer.cancel();
        }

        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            // resultType only ever holds the literal "json", so this identity check passes and
            // every result, partial or last, goes to printResult.
            if (resultType == "json") {
                printResult(results);
            }
        }

        @Override
        public void onError(SpeechError error) {
            // Only the quota error 11201 is handled: the session stops, code 1 goes to the caller,
            // this dialog closes and a notice is shown. Other errors leave the dialog as it is.
            if (error.getErrorCode() == 11201) {
                mIat.stopListening();
                ivSta.setVisibility(View.INVISIBLE);
                sta.setVisibility(View.INVISIBLE);
                mBtCon.setVisibility(View.GONE);
                mBtRes.setVisibility(View.VISIBLE);
                mBtConfirm.setVisibility(View.VISIBLE);
                index = 60;
                timer.cancel();
                ixFback.back(1);
                XunFeiDialog.this.dismiss();
                new ConfDialog(context, "语音转换次数不足，请联系管理员！", true, new ConfDialog.IGenderBack() {
                    @Override
                    public void back(String s) {

                    }
                }).show();
            }
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }
    };
    /**
     * LinkedHashMap keeps segments in arrival order, and keying by sn lets a later result with the
     * same sn replace its segment in place.
     */
    private HashMap<String, String> mIatResults = new LinkedHashMap<String, String>();

    private void printResult(RecognizerResult results) {
        String text = JsonParser.parseIatResult(results.getResultString());

        String sn = null;
        // 读取json结果中的sn字段
        try {
            JSONObject resultJson = new JSONObject(results.getResultString());
            // optString gives "" when sn is absent; if parsing fails, sn stays null, and
            // LinkedHashMap still accepts it as a key.
            sn = resultJson.optString("sn");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // With segments sn 1 "你好" and sn 2 "世界", the field shows "你好世界"; a later sn 1 result
        // replaces "你好" while keeping its position.
        mIatResults.put(sn, text);

        StringBuffer resultBuffer = new StringBuffer();
        for (String key : mIatResults.keySet()) {
            resultBuffer.append(mIatResults.get(key));
        }

        mContextxt.setText(resultBuffer.toString());
        // Moves the cursor to the end so the newest text stays in view.
        mContextxt.setSelection(mContextxt.getText().toString().length());
    }

    /**
     * mIat and mSharedPreferences must be set first; setBackEd assigns both before calling this.
     */
    public void setParam() {
        // 清空参数
        mIat.setParameter(SpeechConstant.PARAMS, null);

        // 设置听写引擎
        mIat.setParameter(SpeechConstant.ENGINE_TYPE, mEngineType);
        // 设置返回结果格式
        mIat.setParameter(SpeechConstant.RESULT_TYPE, resultType);

        // language only ever holds the literal "zh_cn", so this branch always runs, and the accent
        // comes from preferences, defaulting to "mandarin".
        if (language == "zh_cn") {
            String lag = mSharedPreferences.getString("iat_language_preference", "mandarin");
            // 设置语言
            mIat.setParameter(SpeechConstant.LANGUAGE, "zh_cn");
            // 设置语言区域
            mIat.setParameter(SpeechConstant.ACCENT, lag);
        } else {
            mIat.setParameter(SpeechConstant.LANGUAGE, language);
        }
        // 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
        mIat.setParameter(SpeechConstant.VAD_BOS, "10000");
        // 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入， 自动停止录音
        mIat.setParameter(SpeechConstant.VAD_EOS, "10000");
        // 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
        mIat.setParameter(SpeechConstant.ASR_PTT, mSharedPreferences.getString("iat_punc_preference", "1"));
        // Audio is saved as wav to msc/iat.wav under external storage; both silence end points are
        // set to 10000 ms above.
        mIat.setParameter(SpeechConstant.AUDIO_FORMAT, "wav");
        mIat.setParameter(SpeechConstant.ASR_AUDIO_PATH, Environment.getExternalStorageDirectory() + "/msc/iat.wav");


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Cancel resets the countdown, stops the timer, reports 0 and closes the dialog.
            case R.id.tv_bt_a:
                index = 60;
                timer.cancel();
                ixFback.back(0);
                this.dismiss();
                this.cancel();
                break;
            case R.id.tv_bt_b:
                // Done stops listening early and shows the redo and confirm buttons.
                mIat.stopListening();
                ivSta.setVisibility(View.INVISIBLE);
                sta.setVisibility(View.INVISIBLE);
                mBtCon.setVisibility(View.GONE);
                mBtRes.setVisibility(View.VISIBLE);
                mBtConfirm.setVisibility(View.VISIBLE);
                index = 60;
                timer.cancel();
                break;
            case R.id.tv_bt_c:
                // Redo clears the text and calls setBackEd with the same target, which starts a
                // new timer and recognizer session, then restores the listening UI.
                mContextxt.setText("");
                index = 60;
                setBackEd(backEd);
                mBtCon.setVisibility(View.VISIBLE);
                mBtRes.setVisibility(View.GONE);
                mBtConfirm.setVisibility(View.GONE);
                ivSta.setVisibility(View.VISIBLE);
                sta.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_bt_d:
                // Confirm appends rather than replaces: a target holding "abc" plus a result of
                // "你好" becomes "abc你好"; code 3 is then reported.
                backEd.setText(backEd.getText().toString() + mContextxt.getText().toString());
                index = 60;
                timer.cancel();
                ixFback.back(3);
                this.dismiss();
                this.cancel();
                break;
        }
    }
}
