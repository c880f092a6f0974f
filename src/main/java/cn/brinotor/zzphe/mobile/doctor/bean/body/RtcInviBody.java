/*
 * Request bean for an RTC invitation. It holds a clinic id, the inviting user's id and the list of
 * invited user ids.
 */
package cn.brinotor.zzphe.mobile.doctor.bean.body;

import java.util.List;

/**
 * userId	接收端的用户ID列表
 * clinicId	视频和会话的关联
 * masterUserId	邀请人ID
 */

public class RtcInviBody {
    private String clinicId;
    private String masterUserId;
    private List<String> userId;

    public String getClinicId() {
        return clinicId;
    }

    public void setClinicId(String clinicId) {
        this.clinicId = clinicId;
    }

    public String getMasterUserId() {
        return masterUserId;
    }

    public void setMasterUserId(String masterUserId) {
        this.masterUserId = masterUserId;
    }

    /**
     * The plural accessors use the field userId, so field-based serialization emits the key
     * userId; the list is stored and returned without a copy.
     */
    public List<String> getUserIds() {
        return userId;
    }

    public void setUserIds(List<String> userIds) {
        this.userId = userIds;
    }
}
