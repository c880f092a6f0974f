/*
 * Holds a code and a message that can only be read; they start at 0 and null.
 */
package cn.brinotor.zzphe.mobile.doctor.bean;

public class RongAddStateBean {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
