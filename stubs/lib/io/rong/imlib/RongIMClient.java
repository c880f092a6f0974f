// Stand-in for RongCloud IMLib's RongIMClient: no cloud; connect always succeeds, sent messages reach the receive listener in this process, unread counts and the conversations (latest message of each) live in memory. Callbacks run on the main thread.
package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

public class RongIMClient {
    private static final RongIMClient INSTANCE = new RongIMClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static OnReceiveMessageListener receiveMessageListener;
    private String currentUserId;
    private final Map<String, Integer> unread = new HashMap<>();
    private final Map<String, Message> conversations = new LinkedHashMap<>();

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    public static void registerMessageType(Class<? extends MessageContent> type) {
    }

    /** The user id is the token up to its first '@' (the whole token if it has none). */
    public static void connect(String token, ConnectCallback callback) {
        INSTANCE.currentUserId = token.split("@", 2)[0];
        MAIN.post(() -> callback.onSuccess(INSTANCE.currentUserId));
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        receiveMessageListener = listener;
    }

    public void logout() {
        currentUserId = null;
    }

    public String getCurrentUserId() {
        return currentUserId;
    }

    public void sendMessage(Message message, String pushContent, String pushData, IRongCallback.ISendMessageCallback callback) {
        MAIN.post(() -> {
            if (callback != null) {
                callback.onAttached(message);
                callback.onSuccess(message);
            }
            String key = key(message.getConversationType(), message.getTargetId());
            unread.put(key, unread.containsKey(key) ? unread.get(key) + 1 : 1);
            conversations.remove(key);
            conversations.put(key, message);
            if (receiveMessageListener != null) {
                receiveMessageListener.onReceived(message, 0);
            }
        });
    }

    public void getUnreadCount(Conversation.ConversationType type, String targetId, ResultCallback<Integer> callback) {
        Integer count = unread.get(key(type, targetId));
        MAIN.post(() -> callback.onSuccess(count == null ? 0 : count));
    }

    public void getTotalUnreadCount(ResultCallback<Integer> callback) {
        int total = 0;
        for (int count : unread.values()) {
            total += count;
        }
        int result = total;
        MAIN.post(() -> callback.onSuccess(result));
    }

    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId, long timestamp, OperationCallback callback) {
        unread.remove(key(type, targetId));
        MAIN.post(callback::onSuccess);
    }

    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        unread.remove(key(type, targetId));
        MAIN.post(() -> callback.onSuccess(true));
    }

    public void removeConversation(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        unread.remove(key(type, targetId));
        conversations.remove(key(type, targetId));
        MAIN.post(() -> callback.onSuccess(true));
    }

    /** The latest message of each conversation, latest first (what the conversation list shows). */
    public List<Message> conversations() {
        List<Message> latest = new ArrayList<>(conversations.values());
        Collections.reverse(latest);
        return latest;
    }

    private static String key(Conversation.ConversationType type, String targetId) {
        return type + "/" + targetId;
    }

    /** Never produced by the stand-in (every call succeeds). */
    public static class ErrorCode {
        private ErrorCode() {
        }
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class ConnectCallback {
        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);
    }

    public interface OnReceiveMessageListener {
        boolean onReceived(Message message, int left);
    }
}
