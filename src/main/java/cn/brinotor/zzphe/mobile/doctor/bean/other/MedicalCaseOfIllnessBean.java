/*
 * Holds one case record: an id, a device serial, start and end date strings and a type name. Only
 * typeName has a setter, so the other four fields can't be changed through this class and stay
 * null unless set by reflection.
 */
package cn.brinotor.zzphe.mobile.doctor.bean.other;

public class MedicalCaseOfIllnessBean {

    private String dataId;
    private String devNetSn;
    private String startDate;
    private String endDate;
    private String typeName;

    public String getDataId() {
        return dataId;
    }

    public String getDevNetSn() {
        return devNetSn;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
