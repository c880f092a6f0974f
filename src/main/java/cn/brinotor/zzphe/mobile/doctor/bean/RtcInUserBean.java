/*
 * Holds a clinic id and name, a user name, an image url, a master user id and a stream flag, all
 * read-only; the flag is read through isStream() and defaults to false.
 */
package cn.brinotor.zzphe.mobile.doctor.bean;

public class RtcInUserBean {

    private int clinicId;
    private String clinicName;
    private String userName;
    private String imageUrl;
    private String masterUserRyId;
    private boolean isStream;

    public int getClinicId() {
        return clinicId;
    }

    public String getClinicName() {
        return clinicName;
    }

    public String getUserName() {
        return userName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getMasterUserRyId() {
        return masterUserRyId;
    }

    public boolean isStream() {
        return isStream;
    }
}
