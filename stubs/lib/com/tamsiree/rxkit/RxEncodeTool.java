// Stand-in for RxTool's RxEncodeTool (tamsiree/RxTool RxKit).
package com.tamsiree.rxkit;

import android.util.Base64;

public class RxEncodeTool {
    public static String base64Encode2String(byte[] input) {
        return Base64.encodeToString(input, Base64.NO_WRAP);
    }
}
