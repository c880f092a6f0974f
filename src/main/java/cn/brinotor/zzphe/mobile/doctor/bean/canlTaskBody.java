/*
 * Mutable pair of an id and a time, both kept as Strings and null until set.
 */
package cn.brinotor.zzphe.mobile.doctor.bean;

public class canlTaskBody {

    private String id;
    private String time;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
