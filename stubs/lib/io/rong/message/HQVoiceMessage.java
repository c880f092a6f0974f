// Stand-in for RongCloud's HQVoiceMessage (high-quality voice message): keeps the local path of its audio.
package io.rong.message;

import android.net.Uri;

import io.rong.imlib.model.MessageContent;

public class HQVoiceMessage extends MessageContent {
    private final Uri localPath;

    public HQVoiceMessage(Uri localPath) {
        this.localPath = localPath;
    }

    public Uri getLocalPath() {
        return localPath;
    }

    @Override
    public byte[] encode() {
        return String.valueOf(localPath).getBytes();
    }
}
