/*
 * Holds a single msg string, which is null unless filled reflectively.
 */
package cn.brinotor.zzphe.mobile.doctor.jpush.receiver;

public class MsgExtraBean {
    private String msg;

    public String getMsg() {
        return msg;
    }
}
