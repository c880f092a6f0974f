// Stand-in for RongCloud RTC's RCRTCEngine: no media, no cloud; joining always succeeds and sees the remote users of an in-process room registry (fed by the remote* hooks). Callbacks run on the main thread.
package cn.rongcloud.rtc.api;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.rongcloud.rtc.api.callback.IRCRTCResultCallback;
import cn.rongcloud.rtc.api.callback.IRCRTCResultDataCallback;
import cn.rongcloud.rtc.api.callback.IRCRTCStatusReportListener;
import cn.rongcloud.rtc.api.stream.RCRTCCameraOutputStream;
import cn.rongcloud.rtc.api.stream.RCRTCOutputStream;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

public class RCRTCEngine {
    private static final RCRTCEngine INSTANCE = new RCRTCEngine();
    static final Handler MAIN = new Handler(Looper.getMainLooper());
    /** room id -> remote users present in it */
    private static final Map<String, List<RCRTCRemoteUser>> ROOMS = new HashMap<>();
    private final RCRTCCameraOutputStream videoStream = new RCRTCCameraOutputStream("video");
    private final RCRTCOutputStream audioStream = new RCRTCOutputStream("audio");
    private RCRTCRoom room;
    private IRCRTCStatusReportListener statusReportListener;
    private String mediaServerUrl;

    public static RCRTCEngine getInstance() {
        return INSTANCE;
    }

    public void setMediaServerUrl(String url) {
        mediaServerUrl = url;
    }

    public RCRTCCameraOutputStream getDefaultVideoStream() {
        return videoStream;
    }

    public RCRTCOutputStream getDefaultAudioStream() {
        return audioStream;
    }

    /**
     * Kept but never called here; RongCloud reports call statistics to this listener while in a
     * room.
     */
    public void registerStatusReportListener(IRCRTCStatusReportListener listener) {
        statusReportListener = listener;
    }

    public void unregisterStatusReportListener() {
        statusReportListener = null;
    }

    public RCRTCRoom getRoom() {
        return room;
    }

    /**
     * Succeeds for any room id with no server contact and a fresh room object each time; in
     * RongCloud joining goes through its servers and can end in onFailed.
     */
    public void joinRoom(String roomId, IRCRTCResultDataCallback<RCRTCRoom> callback) {
        RCRTCRoom joined = new RCRTCRoom(roomId);
        room = joined;
        MAIN.post(() -> callback.onSuccess(joined));
    }

    public void leaveRoom(IRCRTCResultCallback callback) {
        room = null;
        MAIN.post(callback::onSuccess);
    }

    /** Hook: a remote user enters a room (the joined room's listener hears it). */
    public static void remoteJoin(String roomId, String userId) {
        RCRTCRemoteUser user = new RCRTCRemoteUser(userId);
        users(roomId).add(user);
        RCRTCRoom current = INSTANCE.room;
        if (current != null && current.roomId.equals(roomId) && current.listener != null) {
            current.listener.onUserJoined(user);
            current.listener.onRemoteUserPublishResource(user, user.getStreams());
        }
    }

    /** Hook: a remote user leaves a room. */
    public static void remoteLeave(String roomId, String userId) {
        for (RCRTCRemoteUser user : new ArrayList<>(users(roomId))) {
            if (user.getUserId().equals(userId)) {
                users(roomId).remove(user);
                RCRTCRoom current = INSTANCE.room;
                if (current != null && current.roomId.equals(roomId) && current.listener != null) {
                    current.listener.onUserLeft(user);
                }
            }
        }
    }

    /** Hook: a remote user's message reaches the joined room's listener. */
    public static void remoteMessage(String roomId, MessageContent content) {
        RCRTCRoom current = INSTANCE.room;
        if (current != null && current.roomId.equals(roomId) && current.listener != null) {
            current.listener.onReceiveMessage(Message.obtain(roomId, null, content));
        }
    }

    static List<RCRTCRemoteUser> users(String roomId) {
        List<RCRTCRemoteUser> users = ROOMS.get(roomId);
        if (users == null) {
            users = new ArrayList<>();
            ROOMS.put(roomId, users);
        }
        return users;
    }
}
