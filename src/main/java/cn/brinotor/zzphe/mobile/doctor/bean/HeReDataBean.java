/*
 * Carries a name, a value, an idAr flag and a dat string list, all set once through the
 * constructor, since the class has no setters.
 */
package cn.brinotor.zzphe.mobile.doctor.bean;

import java.util.List;

public class HeReDataBean {

    private String name;
    private String value;
    private boolean idAr;
    private List<String> dat;

    public HeReDataBean(String name, String value, boolean idAr, List<String> dat) {
        this.name = name;
        this.value = value;
        this.idAr = idAr;
        // The list reference is kept as passed, so later changes to the caller's list show through
        // getDat.
        this.dat = dat;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public boolean getIdAr() {
        return idAr;
    }

    public List<String> getDat() {
        return dat;
    }
}
