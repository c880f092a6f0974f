/*
 * Mutable record of a user's id, name, phone, unit name, image url, source system and status, plus
 * two boolean flags, each with a getter and setter. The flags default to false and the strings to
 * null until set.
 */
package cn.brinotor.zzphe.mobile.doctor.bean;

public class UserSerBean {

    private int userId;
    private String name;
    private String phone;
    private String unitName;
    private String imageUrl;
    private String fromSystem;
    /**
     * status is a String, so compare it with equals, not ==.
     */
    private String status;
    private boolean consultationBoolean;
    /**
     * Read through getCkState, while the other flag uses isConsultationBoolean; callers must use
     * the matching accessor name for each.
     */
    private boolean ckState;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getFromSystem() {
        return fromSystem;
    }

    public void setFromSystem(String fromSystem) {
        this.fromSystem = fromSystem;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public boolean isConsultationBoolean() {
        return consultationBoolean;
    }

    public void setConsultationBoolean(boolean consultationBoolean) {
        this.consultationBoolean = consultationBoolean;
    }

    public boolean getCkState() {
        return ckState;
    }

    public void setCkState(boolean ckState) {
        this.ckState = ckState;
    }
}
