// Stand-in for RongCloud RTC's RCRTCRoom: remote users come from the engine's in-process registry; attributes are kept in memory; sending a message succeeds.
package cn.rongcloud.rtc.api;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.rongcloud.rtc.api.callback.IRCRTCResultCallback;
import cn.rongcloud.rtc.api.callback.IRCRTCResultDataCallback;
import cn.rongcloud.rtc.api.callback.IRCRTCRoomEventsListener;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

public class RCRTCRoom {
    final String roomId;
    IRCRTCRoomEventsListener listener;
    private final RCRTCLocalUser localUser = new RCRTCLocalUser();
    private final Map<String, String> attributes = new HashMap<>();

    RCRTCRoom(String roomId) {
        this.roomId = roomId;
    }

    public List<RCRTCRemoteUser> getRemoteUsers() {
        return new ArrayList<>(RCRTCEngine.users(roomId));
    }

    public RCRTCLocalUser getLocalUser() {
        return localUser;
    }

    public void registerRoomListener(IRCRTCRoomEventsListener listener) {
        this.listener = listener;
    }

    public void unregisterRoomListener() {
        listener = null;
    }

    /**
     * The message argument is ignored here; RongCloud sends it to the room's other members with
     * the change.
     */
    public void setRoomAttributeValue(String value, String key, MessageContent message, IRCRTCResultCallback callback) {
        attributes.put(key, value);
        if (callback != null) {
            RCRTCEngine.MAIN.post(callback::onSuccess);
        }
    }

    /** keys == null: all attributes. */
    public void getRoomAttributes(List<String> keys, IRCRTCResultDataCallback<Map<String, String>> callback) {
        Map<String, String> result = new HashMap<>(attributes);
        if (keys != null) {
            result.keySet().retainAll(keys);
        }
        RCRTCEngine.MAIN.post(() -> callback.onSuccess(result));
    }

    public void deleteRoomAttributes(List<String> keys, MessageContent message, IRCRTCResultCallback callback) {
        attributes.keySet().removeAll(keys);
        if (callback != null) {
            RCRTCEngine.MAIN.post(callback::onSuccess);
        }
    }

    /**
     * Always succeeds and reaches no one; in RongCloud the message goes to the room's members and
     * can fail.
     */
    public void sendMessage(MessageContent content, IRongCallback.ISendMessageCallback callback) {
        Message message = Message.obtain(roomId, null, content);
        RCRTCEngine.MAIN.post(() -> {
            callback.onAttached(message);
            callback.onSuccess(message);
        });
    }
}
