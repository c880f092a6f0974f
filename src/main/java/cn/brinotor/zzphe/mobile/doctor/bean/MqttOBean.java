/*
 * Holds two double oxygen pressure readings and a protocol type string, with plain accessors and
 * no conversion. Unset values read as 0.0 and null.
 */
package cn.brinotor.zzphe.mobile.doctor.bean;

public class MqttOBean {
    private double oxygen1;//氧压力值一
    private double oxygen2;//氧压力值二
    /**
     * Free text; nothing here checks it against the two pressure values or makes them depend on
     * it.
     */
    private String oxygenProtocol;//协议类型

    public double getOxygen1() {
        return oxygen1;
    }

    public void setOxygen1(double oxygen1) {
        this.oxygen1 = oxygen1;
    }

    public double getOxygen2() {
        return oxygen2;
    }

    public void setOxygen2(double oxygen2) {
        this.oxygen2 = oxygen2;
    }

    public String getOxygenProtocol() {
        return oxygenProtocol;
    }

    public void setOxygenProtocol(String oxygenProtocol) {
        this.oxygenProtocol = oxygenProtocol;
    }
}
