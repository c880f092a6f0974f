/*
 * Holds one name with a boolean checked flag that starts false and changes only through setCheck.
 */
package cn.brinotor.zzphe.mobile.doctor.bean.other;

public class PastHistoryData {

    private String name;
    private boolean isCheck;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }
}
