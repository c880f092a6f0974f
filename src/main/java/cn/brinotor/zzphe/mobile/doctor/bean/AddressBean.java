/*
 * Holds four strings that only the constructor sets, with getters for three of them. Because it
 * implements Serializable, it can travel through Java serialization.
 */
package cn.brinotor.zzphe.mobile.doctor.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the serialization id is computed from the class structure
 * and changes whenever its fields change.
 */
public class AddressBean implements Serializable {

    private String address;
    private String name;
    private String lat;
    private String log;

    public AddressBean(String address, String name, String lat, String log) {
        this.address = address;
        this.name = name;
        this.lat = lat;
        this.log = log;
    }

    public String getAddress() {
        return address;
    }

    public String getLat() {
        return lat;
    }

    public String getLog() {
        return log;
    }
}
