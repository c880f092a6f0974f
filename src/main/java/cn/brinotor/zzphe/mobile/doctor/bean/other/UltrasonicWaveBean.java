/*
 * Pairs an equipment type string with a token string through plain getters and setters; both start
 * null and are stored as given, without checks.
 */
package cn.brinotor.zzphe.mobile.doctor.bean.other;

public class UltrasonicWaveBean {

    private String equipmentType;
    private String token;

    public String getEquipmentType() {
        return equipmentType;
    }

    public void setEquipmentType(String equipmentType) {
        this.equipmentType = equipmentType;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
