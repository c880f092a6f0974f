/*
 * Mutable pair of a PatientInfoBody reference and a time string. Each has a getter and a setter,
 * and neither is checked, so null passes through.
 */
package cn.brinotor.zzphe.mobile.doctor.bean;

public class DemoBody {

    private PatientInfoBody datBean;
    private String time;

    public PatientInfoBody getDatBean() {
        return datBean;
    }

    public void setDatBean(PatientInfoBody datBean) {
        this.datBean = datBean;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
