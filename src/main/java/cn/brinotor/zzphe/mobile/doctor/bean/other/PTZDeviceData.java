/*
 * Pairs a device id string with a user nickname string through plain getters and setters; both
 * start null and neither is validated.
 */
package cn.brinotor.zzphe.mobile.doctor.bean.other;

public class PTZDeviceData {

    private String deviceId;
    private String userNickname;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getUserNickname() {
        return userNickname;
    }

    public void setUserNickname(String userNickname) {
        this.userNickname = userNickname;
    }
}
