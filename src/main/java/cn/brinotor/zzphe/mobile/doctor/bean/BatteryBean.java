/*
 * Holds six int readings of an AC supply, from total energy down to frequency, behind plain
 * getters and setters. Nothing is converted or validated, so each value comes back exactly as it
 * was set, and any value never set reads as 0.
 */
package cn.brinotor.zzphe.mobile.doctor.bean;

public class BatteryBean {
    private int acTotalEnergy;//交流总电能
    private int acVoltage;//交流电压
    private int acCurrent;//交流电流
    private int acActivePower;//交流有功功率
    /**
     * Held as an int, so a fractional power factor such as 0.95 cannot be stored as is; any
     * scaling is left to the code that sets it.
     */
    private int acPowerFactor;//交流功率因数
    private int acFrequency;//交流频率

    public int getAcTotalEnergy() {
        return acTotalEnergy;
    }

    public void setAcTotalEnergy(int acTotalEnergy) {
        this.acTotalEnergy = acTotalEnergy;
    }

    public int getAcVoltage() {
        return acVoltage;
    }

    public void setAcVoltage(int acVoltage) {
        this.acVoltage = acVoltage;
    }

    public int getAcCurrent() {
        return acCurrent;
    }

    public void setAcCurrent(int acCurrent) {
        this.acCurrent = acCurrent;
    }

    public int getAcActivePower() {
        return acActivePower;
    }

    public void setAcActivePower(int acActivePower) {
        this.acActivePower = acActivePower;
    }

    public int getAcPowerFactor() {
        return acPowerFactor;
    }

    public void setAcPowerFactor(int acPowerFactor) {
        this.acPowerFactor = acPowerFactor;
    }

    public int getAcFrequency() {
        return acFrequency;
    }

    public void setAcFrequency(int acFrequency) {
        this.acFrequency = acFrequency;
    }
}
