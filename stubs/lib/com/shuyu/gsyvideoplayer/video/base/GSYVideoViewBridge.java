// Stand-in for GSYVideoPlayer's GSYVideoViewBridge (CarGuo/GSYVideoPlayer): the player's manager, asked whether it plays.
package com.shuyu.gsyvideoplayer.video.base;

public interface GSYVideoViewBridge {
    boolean isPlaying();
}
