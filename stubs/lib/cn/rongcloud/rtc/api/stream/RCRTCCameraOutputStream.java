// Stand-in for RongCloud RTC's RCRTCCameraOutputStream: no camera; keeps config, view, camera on/off and facing.
package cn.rongcloud.rtc.api.stream;

import cn.rongcloud.rtc.api.callback.IRCRTCResultDataCallback;
import cn.rongcloud.rtc.core.CameraVideoCapturer;

public class RCRTCCameraOutputStream extends RCRTCOutputStream {
    private RCRTCVideoStreamConfig config;
    private boolean tinyStream;
    private RCRTCVideoView videoView;
    private boolean cameraOn;
    private boolean frontCamera = true;

    public RCRTCCameraOutputStream(String tag) {
        super(tag);
    }

    public void setVideoConfig(RCRTCVideoStreamConfig config) {
        this.config = config;
    }

    public void enableTinyStream(boolean enable) {
        tinyStream = enable;
    }

    public void setVideoView(RCRTCVideoView view) {
        videoView = view;
    }

    /**
     * Reports success at once on the caller's thread without opening any camera, unlike RongCloud,
     * which opens one.
     */
    public void startCamera(IRCRTCResultDataCallback<Boolean> callback) {
        cameraOn = true;
        callback.onSuccess(true);
    }

    public void stopCamera() {
        cameraOn = false;
    }

    public void switchCamera(CameraVideoCapturer.CameraSwitchHandler handler) {
        frontCamera = !frontCamera;
        handler.onCameraSwitchDone(frontCamera);
    }
}
