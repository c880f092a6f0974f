// Stand-in for iFlytek MSC's SpeechError.
package com.iflytek.cloud;

public class SpeechError {
    private final int errorCode;

    public SpeechError(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
