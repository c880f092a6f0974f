// Stand-in for RongCloud IMLib's Message.
package io.rong.imlib.model;

import io.rong.message.HQVoiceMessage;

public class Message {
    private final String targetId;
    private final Conversation.ConversationType conversationType;
    private final MessageContent content;
    private final String objectName;
    private final long sentTime = System.currentTimeMillis();

    private Message(String targetId, Conversation.ConversationType conversationType, MessageContent content) {
        this.targetId = targetId;
        this.conversationType = conversationType;
        this.content = content;
        this.objectName = content instanceof HQVoiceMessage ? "RC:HQVCMsg" : content.getClass().getSimpleName();
    }

    public static Message obtain(String targetId, Conversation.ConversationType type, MessageContent content) {
        return new Message(targetId, type, content);
    }

    public String getTargetId() {
        return targetId;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public MessageContent getContent() {
        return content;
    }

    public long getSentTime() {
        return sentTime;
    }

    public String getObjectName() {
        return objectName;
    }
}
