/*
 * Pairs a fixed name with a mutable ckState flag. The flag starts false because the constructor
 * sets only the name.
 */
package cn.brinotor.zzphe.mobile.doctor.bean;

public class DiseaseTypeBean {

    private String name;
    private boolean ckState;

    public DiseaseTypeBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public boolean isCkState() {
        return ckState;
    }

    /**
     * Changes the flag in place. Both isCkState and getCkState read this same field, so they
     * always agree.
     */
    public void setCkState(boolean ckState) {
        this.ckState = ckState;
    }

    // Kotlin callers use the property form (listBq[i].ckState), Java callers isCkState()
    public boolean getCkState() {
        return ckState;
    }
}
