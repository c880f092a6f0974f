/*
 * Carries a single url string that can only be read and stays null until written directly.
 */
package cn.brinotor.zzphe.mobile.doctor.bean;

public class UltrasonicUrlBean {

    private String url;

    public String getUrl() {
        return url;
    }
}
