// Stand-in for RongCloud IMLib's MessageContent: the base of message types (the app's own types extend it).
package io.rong.imlib.model;

public abstract class MessageContent {
    public abstract byte[] encode();
}
