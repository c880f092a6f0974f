// Stand-in for GSYVideoPlayer's GSYSampleCallBack (CarGuo/GSYVideoPlayer): player callbacks the app overrides.
package com.shuyu.gsyvideoplayer.listener;

public class GSYSampleCallBack {
    public void onPlayError(String url, Object... objects) {
    }
}
