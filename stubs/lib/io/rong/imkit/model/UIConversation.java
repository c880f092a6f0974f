// Stand-in for RongCloud IMKit's UIConversation (a row of the conversation list).
package io.rong.imkit.model;

import io.rong.imlib.model.Conversation;

public class UIConversation {
    private final Conversation.ConversationType conversationType;
    private final String conversationTargetId;
    private final long time;

    public UIConversation(Conversation.ConversationType conversationType, String conversationTargetId, long time) {
        this.conversationType = conversationType;
        this.conversationTargetId = conversationTargetId;
        this.time = time;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getConversationTargetId() {
        return conversationTargetId;
    }

    public long getUIConversationTime() {
        return time;
    }
}
