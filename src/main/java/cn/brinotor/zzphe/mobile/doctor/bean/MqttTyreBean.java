/*
 * Holds readings for four tyre positions, each a group of four values under the prefixes lf_, rf_,
 * lr_ and rr_: pressure as a double, and temperature, battery value and state as ints. The groups
 * share no state, and nothing is derived across them, so each value is read and written on its
 * own. There is no validation, and unset fields read as 0. Accessor names keep the field's
 * underscore, as in getLf_tirePressure, so any code that maps these names must match them exactly.
 */
package cn.brinotor.zzphe.mobile.doctor.bean;

public class MqttTyreBean {
    /**
     * Pressure is a double, so it can keep fractions; the temperature beside it is an int and
     * drops them.
     */
    private double lf_tirePressure;//左前轮胎气压
    private int lf_tireTemp;//左前轮胎气温
    /**
     * Stored as an int; the class gives it no unit and does no scaling.
     */
    private int lf_batVoltage;//左前电池电量
    /**
     * An int state with no codes defined in this class; its default is 0.
     */
    private int lf_state;//左前轮胎状态
    private double rf_tirePressure;//右前轮胎气压
    private int rf_tireTemp;//右前轮胎气温
    private int rf_batVoltage;//右前电池电量
    private int rf_state;//右前轮胎状态
    /**
     * The lr_ group repeats the lf_ layout field for field: double pressure, then int temperature,
     * battery value and state.
     */
    private double lr_tirePressure;
    private int lr_tireTemp;
    private int lr_batVoltage;
    private int lr_state;
    /**
     * The rr_ group follows the same four-field layout as the other groups, and nothing ties it to
     * them.
     */
    private double rr_tirePressure;
    private int rr_tireTemp;
    private int rr_batVoltage;
    private int rr_state;

    /**
     * Returns the stored double unchanged; the class does no rounding.
     */
    public double getLf_tirePressure() {
        return lf_tirePressure;
    }

    public void setLf_tirePressure(double lf_tirePressure) {
        this.lf_tirePressure = lf_tirePressure;
    }

    public int getLf_tireTemp() {
        return lf_tireTemp;
    }

    public void setLf_tireTemp(int lf_tireTemp) {
        this.lf_tireTemp = lf_tireTemp;
    }

    public int getLf_batVoltage() {
        return lf_batVoltage;
    }

    public void setLf_batVoltage(int lf_batVoltage) {
        this.lf_batVoltage = lf_batVoltage;
    }

    public int getLf_state() {
        return lf_state;
    }

    public void setLf_state(int lf_state) {
        this.lf_state = lf_state;
    }

    public double getRf_tirePressure() {
        return rf_tirePressure;
    }

    public void setRf_tirePressure(double rf_tirePressure) {
        this.rf_tirePressure = rf_tirePressure;
    }

    public int getRf_tireTemp() {
        return rf_tireTemp;
    }

    public void setRf_tireTemp(int rf_tireTemp) {
        this.rf_tireTemp = rf_tireTemp;
    }

    public int getRf_batVoltage() {
        return rf_batVoltage;
    }

    public void setRf_batVoltage(int rf_batVoltage) {
        this.rf_batVoltage = rf_batVoltage;
    }

    public int getRf_state() {
        return rf_state;
    }

    public void setRf_state(int rf_state) {
        this.rf_state = rf_state;
    }

    /**
     * The lr_ accessors copy the lf_ pattern, so a new position group needs all four getter and
     * setter pairs added the same way.
     */
    public double getLr_tirePressure() {
        return lr_tirePressure;
    }

    public void setLr_tirePressure(double lr_tirePressure) {
        this.lr_tirePressure = lr_tirePressure;
    }

    public int getLr_tireTemp() {
        return lr_tireTemp;
    }

    public void setLr_tireTemp(int lr_tireTemp) {
        this.lr_tireTemp = lr_tireTemp;
    }

    public int getLr_batVoltage() {
        return lr_batVoltage;
    }

    public void setLr_batVoltage(int lr_batVoltage) {
        this.lr_batVoltage = lr_batVoltage;
    }

    public int getLr_state() {
        return lr_state;
    }

    public void setLr_state(int lr_state) {
        this.lr_state = lr_state;
    }

    public double getRr_tirePressure() {
        return rr_tirePressure;
    }

    public void setRr_tirePressure(double rr_tirePressure) {
        this.rr_tirePressure = rr_tirePressure;
    }

    public int getRr_tireTemp() {
        return rr_tireTemp;
    }

    public void setRr_tireTemp(int rr_tireTemp) {
        this.rr_tireTemp = rr_tireTemp;
    }

    public int getRr_batVoltage() {
        return rr_batVoltage;
    }

    public void setRr_batVoltage(int rr_batVoltage) {
        this.rr_batVoltage = rr_batVoltage;
    }

    /**
     * The last accessor: it returns the stored int with no mapping, so callers must read state
     * codes themselves.
     */
    public int getRr_state() {
        return rr_state;
    }

    public void setRr_state(int rr_state) {
        this.rr_state = rr_state;
    }
}
