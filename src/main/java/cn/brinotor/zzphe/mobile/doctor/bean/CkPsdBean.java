/*
 * Read-only result carrying only an int code and a msg string, both left at 0 and null unless set
 * from outside.
 */
package cn.brinotor.zzphe.mobile.doctor.bean;

public class CkPsdBean {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
