/*
 * Holds a type, a name and a key. The constructor sets all three once, and there is no setter, so
 * they can only be read afterwards.
 */
package cn.brinotor.zzphe.mobile.doctor.bean;

public class VideoPathBean {

    private String type;
    private String name;
    private String key;

    public VideoPathBean(String type, String name, String key) {
        this.type = type;
        this.name = name;
        this.key = key;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getKey() {
        return key;
    }
}
