/*
 * Carries only a message string from the response, read through its getter.
 */
package cn.brinotor.zzphe.mobile.doctor.bean.response;

public class NotificationMessageDeletionResult {
    private String msg;

    public String getMsg() {
        return msg;
    }
}
