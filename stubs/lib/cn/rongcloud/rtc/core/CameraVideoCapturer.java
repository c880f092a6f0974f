// Stand-in for RongCloud RTC's CameraVideoCapturer (only its switch callback is used).
package cn.rongcloud.rtc.core;

public interface CameraVideoCapturer {
    interface CameraSwitchHandler {
        void onCameraSwitchDone(boolean isFrontCamera);

        void onCameraSwitchError(String error);
    }
}
