/*
 * Pairs a name and a num, both fixed at construction, with a boolean state that is the only field
 * changeable after creation.
 */
package cn.brinotor.zzphe.mobile.doctor.bean;

public class InspectStateBean {

    private String name;
    private boolean state;
    private int num;

    public InspectStateBean(String name, boolean state, int num) {
        this.name = name;
        this.state = state;
        this.num = num;
    }

    public String getName() {
        return name;
    }

    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public int getNum() {
        return num;
    }
}
