/*
 * Lays out a call's video views as one large slot plus a strip of small square tiles, with one
 * RenderHolder per user id and tag kept in join order. setActivity must run before initViews,
 * which finds both containers through the activity. Video views then arrive through setVideoView,
 * which registers the holder and decides whether it takes the large slot. Tapping a small tile
 * moves it into the large slot and sends the previous one back to the strip, while tapping the
 * tile already enlarged calls the registered listener instead. Removing a holder detaches its
 * frame, and when nothing is left selected the first remaining holder with a video view is
 * enlarged.
 */
package cn.brinotor.zzphe.mobile.doctor.rongyun;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brinotor.zzphe.mobile.doctor.R;
import cn.rongcloud.rtc.api.RCRTCRoom;
import cn.rongcloud.rtc.api.stream.RCRTCVideoView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 会诊画面: 选中的成员显示在大窗口,其余成员排在小窗口栏里,点小窗口切换到大窗口
 */
public class VideoViewManager {

    /**
     * Fired when the tile that already fills the large slot is tapped.
     */
    public interface OnLocalVideoViewClickedListener {
        void onClick();
    }

    /**
     * One tile: a frame holding the video view beneath a name label, plus the talk type last
     * reported for that user and tag.
     */
    public class RenderHolder {
        public final String userId;
        final String tag;
        final FrameLayout container;
        final TextView nameView;
        RCRTCVideoView videoView;
        String talkType;

        RenderHolder(Context context, String userId, String tag) {
            this.userId = userId;
            this.tag = tag;
            container = new FrameLayout(context);
            nameView = new TextView(context);
            container.addView(nameView);
            // The handler is attached once, but it compares against the selection at tap time, so
            // it follows later moves between containers.
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selected == RenderHolder.this) {
                        if (localClickedListener != null) {
                            localClickedListener.onClick();
                        }
                    } else {
                        select(RenderHolder.this);
                    }
                }
            });
        }

        public void updateUserInfo(String userName) {
            nameView.setText(userName);
        }

        void updateTalkType(String type) {
            talkType = type;
            if (videoView != null) {
                // A talk type of "c_camera" hides the video but keeps its space, and any other
                // value, including null, shows it. A type stored before a video view exists is
                // applied later by setVideoView.
                videoView.setVisibility("c_camera".equals(type) ? View.INVISIBLE : View.VISIBLE);
            }
        }
    }

    /**
     * Keyed by userId + tag; the LinkedHashMap keeps join order, which remove relies on when
     * choosing the next tile to enlarge.
     */
    private final Map<String, RenderHolder> holders = new LinkedHashMap<>();
    private Activity activity;
    private Context context;
    private boolean isObserver;
    private ViewGroup bigContainer;
    private LinearLayout smallContainer;
    private RenderHolder selected;
    private OnLocalVideoViewClickedListener localClickedListener;
    private RCRTCRoom rongRTCRoom;
    private String localUserId;

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setOnLocalVideoViewClickedListener(OnLocalVideoViewClickedListener listener) {
        localClickedListener = listener;
    }

    public void setRongRTCRoom(RCRTCRoom room) {
        rongRTCRoom = room;
    }

    /**
     * Must follow setActivity, because both containers are looked up through the activity.
     */
    public void initViews(Context context, boolean isObserver) {
        this.context = context;
        this.isObserver = isObserver;
        bigContainer = activity.findViewById(R.id.call_render_big_container);
        smallContainer = activity.findViewById(R.id.call_reder_container);
    }

    public void userJoin(String userId, String tag, String userName, String talkType) {
        // An existing holder for the same key is reused, so a repeated join only refreshes the
        // name and the talk type.
        String key = userId + tag;
        RenderHolder holder = holders.get(key);
        if (holder == null) {
            holder = new RenderHolder(context, userId, tag);
            holders.put(key, holder);
        }
        holder.updateUserInfo(userName);
        holder.talkType = talkType;
    }

    public void setVideoView(boolean isSelf, String userId, String tag, String userName, RCRTCVideoView videoView, String talkType) {
        userJoin(userId, tag, userName, talkType);
        RenderHolder holder = holders.get(userId + tag);
        // Any earlier video view is detached first, so a stream published again does not leave two
        // renderers in one frame.
        if (holder.videoView != null) {
            holder.container.removeView(holder.videoView);
        }
        holder.videoView = videoView;
        // Index 0 puts the video below the name label that the constructor added.
        holder.container.addView(videoView, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        holder.updateTalkType(talkType);
        if (isSelf) {
            localUserId = userId;
        }
        // 远端成员加入时放大显示,本人留在小窗口
        if (selected == null || (!isSelf && localUserId != null && localUserId.equals(selected.userId))) {
            // Example: the local camera arrives first and takes the large slot because nothing is
            // selected. A remote camera that arrives later finds the local user selected, so it
            // takes the slot and the local tile moves to the strip.
            select(holder);
        } else {
            // A further remote user who joins while another remote user is enlarged goes to the
            // strip.
            place(holder, smallContainer);
        }
    }

    public void updateTalkType(String userId, String tag, String talkType) {
        RenderHolder holder = holders.get(userId + tag);
        if (holder != null) {
            holder.updateTalkType(talkType);
        }
    }

    /**
     * A user can own several holders, one per tag, so every entry is scanned.
     */
    public List<RenderHolder> getViewHolderByUserId(String userId) {
        List<RenderHolder> result = new ArrayList<>();
        for (RenderHolder holder : holders.values()) {
            if (holder.userId.equals(userId)) {
                result.add(holder);
            }
        }
        return result;
    }

    public RenderHolder getSelectedRender() {
        return selected;
    }

    /**
     * 成员离开: 若是大窗口里的成员则取消选中
     */
    public void delSelect(String userId) {
        // Only the pointer is cleared; the tile stays in whichever container holds it until it is
        // moved or removed.
        if (selected != null && selected.userId.equals(userId)) {
            selected = null;
        }
    }

    public void removeVideoView(String userId) {
        // The loop runs over a fresh list, so removing map entries inside it does not disturb the
        // iteration.
        for (RenderHolder holder : getViewHolderByUserId(userId)) {
            remove(holder);
        }
    }

    public void removeVideoView(String userId, String tag) {
        RenderHolder holder = holders.get(userId + tag);
        if (holder != null) {
            remove(holder);
        }
    }

    private void remove(RenderHolder holder) {
        // The map entry is dropped before a replacement is chosen, so the removed holder cannot be
        // picked again.
        holders.remove(holder.userId + holder.tag);
        // A null parent just detaches the frame from its current container.
        place(holder, null);
        if (selected == holder) {
            selected = null;
        }
        if (selected == null) {
            // Picks the first remaining holder, in join order, that already has a video view,
            // skipping holders that only carry user info. If none qualifies, nothing is selected.
            for (RenderHolder next : holders.values()) {
                if (next.videoView != null) {
                    select(next);
                    break;
                }
            }
        }
    }

    private void select(RenderHolder holder) {
        RenderHolder previous = selected;
        selected = holder;
        // The previous tile goes back to the strip only if it is still registered and differs from
        // the new one.
        if (previous != null && previous != holder && holders.containsValue(previous)) {
            place(previous, smallContainer);
        }
        place(holder, bigContainer);
    }

    private void place(RenderHolder holder, ViewGroup parent) {
        ViewGroup current = (ViewGroup) holder.container.getParent();
        // If the frame already sits in the target, or both are null, nothing is done, which avoids
        // a remove and re-add.
        if (current == parent) {
            return;
        }
        if (current != null) {
            current.removeView(holder.container);
        }
        if (parent == bigContainer) {
            parent.addView(holder.container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else if (parent != null) {
            // Small tiles are 120dp squares converted to pixels and truncated; at density 1.5 that
            // gives 180 by 180.
            int size = (int) (120 * context.getResources().getDisplayMetrics().density);
            parent.addView(holder.container, new LinearLayout.LayoutParams(size, size));
        }
    }
}
