/*
 * Immutable holder for a message id, type and clinic id, set once by the constructor; only the id
 * and clinic id have getters.
 */
package cn.brinotor.zzphe.mobile.doctor.jpush.receiver;

public class MsgDetBean {
    private String msgId;
    private String type;
    private String clinicId;

    public MsgDetBean(String msgId, String type, String clinicId) {
        this.msgId = msgId;
        this.type = type;
        this.clinicId = clinicId;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getClinicId() {
        return clinicId;
    }
}
