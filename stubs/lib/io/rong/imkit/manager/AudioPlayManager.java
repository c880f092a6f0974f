// Stand-in for RongCloud IMKit's AudioPlayManager: plays nothing, reports start then completion on the main thread.
package io.rong.imkit.manager;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

public class AudioPlayManager {
    private static final AudioPlayManager INSTANCE = new AudioPlayManager();

    public static AudioPlayManager getInstance() {
        return INSTANCE;
    }

    public void startPlay(Context context, Uri uri, IAudioPlayListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> listener.onStart(uri));
        main.post(() -> listener.onComplete(uri));
    }
}
