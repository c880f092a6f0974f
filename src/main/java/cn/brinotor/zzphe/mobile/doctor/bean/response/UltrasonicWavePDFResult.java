/*
 * Holds only a code and a message from a reply, with no content.
 */
package cn.brinotor.zzphe.mobile.doctor.bean.response;

public class UltrasonicWavePDFResult {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
