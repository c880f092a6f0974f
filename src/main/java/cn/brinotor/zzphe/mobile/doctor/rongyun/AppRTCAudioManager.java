/*
 * Calls are meant to run as create, then init, then any number of onToggleSpeaker calls, then
 * close. The listener passed to create runs after init and after each toggle, but not after close,
 * and a null listener throws when it is run.
 */
package cn.brinotor.zzphe.mobile.doctor.rongyun;

import android.content.Context;
import android.media.AudioManager;

/**
 * 通话音频: 进入通话模式并打开扬声器,结束时恢复原来的状态
 */
public class AppRTCAudioManager {
    private final AudioManager audioManager;
    private final Runnable onStateChangeListener;
    private int savedAudioMode = AudioManager.MODE_NORMAL;
    private boolean savedIsSpeakerPhoneOn;
    private boolean initialized;

    private AppRTCAudioManager(Context context, Runnable deviceStateChangeListener) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        onStateChangeListener = deviceStateChangeListener;
    }

    public static AppRTCAudioManager create(Context context, Runnable deviceStateChangeListener) {
        return new AppRTCAudioManager(context, deviceStateChangeListener);
    }

    public void init() {
        // The guard stops a second init from overwriting the saved state with the call settings,
        // which close would then restore.
        if (initialized) {
            return;
        }
        savedAudioMode = audioManager.getMode();
        savedIsSpeakerPhoneOn = audioManager.isSpeakerphoneOn();
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        audioManager.setSpeakerphoneOn(true);
        initialized = true;
        onStateChangeListener.run();
    }

    /**
     * @param mute 扬声器静音(改用听筒)
     */
    public void onToggleSpeaker(boolean mute) {
        audioManager.setSpeakerphoneOn(!mute);
        onStateChangeListener.run();
    }

    public void close() {
        if (!initialized) {
            return;
        }
        // close only undoes init, so any speaker change made by onToggleSpeaker is replaced by the
        // saved value.
        audioManager.setSpeakerphoneOn(savedIsSpeakerPhoneOn);
        audioManager.setMode(savedAudioMode);
        initialized = false;
    }
}
