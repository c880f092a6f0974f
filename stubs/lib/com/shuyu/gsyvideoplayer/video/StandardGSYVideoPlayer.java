// Stand-in for GSYVideoPlayer's StandardGSYVideoPlayer (CarGuo/GSYVideoPlayer): keeps the url and play state, plays nothing.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoViewBridge;

public class StandardGSYVideoPlayer extends FrameLayout {
    protected String mUrl;
    protected String mTitle;
    protected boolean mPlaying;
    private final ImageView backButton;
    private final ImageView fullscreenButton;

    public StandardGSYVideoPlayer(Context context) {
        this(context, null);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        // the parts of the player's own layout that callers look up by id
        addPart(new RelativeLayout(context), "thumb");
        addPart(new SeekBar(context), "progress");
        addPart(new TextView(context), "total");
        backButton = addPart(new ImageView(context), "back");
        fullscreenButton = addPart(new ImageView(context), "fullscreen");
    }

    private <V extends View> V addPart(V view, String idName) {
        view.setId(getResources().getIdentifier(idName, "id", getContext().getPackageName()));
        addView(view);
        return view;
    }

    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        mUrl = url;
        mTitle = title;
        return true;
    }

    public ImageView getBackButton() {
        return backButton;
    }

    public ImageView getFullscreenButton() {
        return fullscreenButton;
    }

    /**
     * isPlaying only mirrors mPlaying, which startPlayLogic sets and pause, reset or release
     * clear.
     */
    public GSYVideoViewBridge getGSYVideoManager() {
        return () -> mPlaying;
    }

    public void startPlayLogic() {
        mPlaying = true;
    }

    public void onVideoPause() {
        mPlaying = false;
    }

    public void onVideoReset() {
        mPlaying = false;
    }

    public void release() {
        mPlaying = false;
    }

    /**
     * Returns this player and opens no full-screen window, while the library returns a new
     * full-screen player.
     */
    public StandardGSYVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        return this;
    }
}
