/*
 * Mutable request holder of an account id, a creator user id, an org id and name, a list of
 * participant ids and a type, each with a getter and setter. Every field is a String or a list of
 * Strings and starts as null.
 */
package cn.brinotor.zzphe.mobile.doctor.bean.body;

import java.util.List;

public class InviRyBody {
    private String accId;
    private String createUserId;
    private String orgId;
    private String orgName;
    /**
     * Holds whatever list reference setParticipantsIds receives, with no copy and no null check.
     */
    private List<String> participantsIds;
    private String type;

    public String getAccId() {
        return accId;
    }

    public void setAccId(String accId) {
        this.accId = accId;
    }

    public String getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public List<String> getParticipantsIds() {
        return participantsIds;
    }

    public void setParticipantsIds(List<String> participantsIds) {
        this.participantsIds = participantsIds;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
