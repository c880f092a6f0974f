// Stand-in for iFlytek MSC's SpeechRecognizer: no microphone, no cloud; a listening session gets a result only through deliverText (a test hook), else it ends with none.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class SpeechRecognizer {
    private static RecognizerListener listening;
    private final Map<String, String> parameters = new HashMap<>();

    public static SpeechRecognizer createRecognizer(Context context, InitListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onInit(0));
        return new SpeechRecognizer();
    }

    /** name PARAMS with null value clears all parameters. */
    public void setParameter(String name, String value) {
        if (SpeechConstant.PARAMS.equals(name) && value == null) {
            parameters.clear();
        } else {
            parameters.put(name, value);
        }
    }

    public int startListening(RecognizerListener listener) {
        listening = listener;
        return 0;
    }

    /** Results may still come after this, as with the real recogniser. */
    public void stopListening() {
    }

    /** Hook: ends the current listening session with {@code text} as its last result, in the dictation JSON form {"sn":1,"ls":true,"ws":[{"cw":[{"w":text}]}]}. */
    public static void deliverText(String text) {
        RecognizerListener listener = listening;
        listening = null;
        if (listener == null) {
            return;
        }
        String result;
        try {
            JSONObject word = new JSONObject().put("cw", new JSONArray().put(new JSONObject().put("w", text)));
            result = new JSONObject().put("sn", 1).put("ls", true).put("ws", new JSONArray().put(word)).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        listener.onEndOfSpeech();
        listener.onResult(new RecognizerResult(result), true);
    }
}
