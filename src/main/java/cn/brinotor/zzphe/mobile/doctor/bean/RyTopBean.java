/*
 * Mutable holder of a type string, an id string and a long time; time defaults to 0 and the
 * strings to null until their setters run.
 */
package cn.brinotor.zzphe.mobile.doctor.bean;

public class RyTopBean {

    private String type;
    private String trId;
    private long time;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTrId() {
        return trId;
    }

    public void setTrId(String trId) {
        this.trId = trId;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
