/*
 * Holds one set of ventilator settings as plain fields with getters and setters. It has no parsing
 * annotations, no Parcelable support and no validation, and every field starts at 0 until set.
 */
package cn.brinotor.zzphe.mobile.doctor.bean.response;

public class VentilatorCpapBean {

    /**
     * Stored as a bare int; nothing here limits which values it may take.
     */
    private int myModeSelectState;
    private int myTidalValue;
    private int myPositiveAirwayPressure;
    private int myInspiratoryPressure;
    /**
     * The two breath-proportion values are the only doubles, so they can hold fractions such as
     * 1.5 that the int settings cannot. Nothing ties the two together or checks their range.
     */
    private double myBreathProportionInFront;
    private double myBreathProportionLater;
    private int myBreathRate;
    private int myTriggerValue;
    private int myAirwayPressureUpperLimit;
    private int myChokingTime;

    public int getMyModeSelectState() {
        return myModeSelectState;
    }

    public void setMyModeSelectState(int myModeSelectState) {
        this.myModeSelectState = myModeSelectState;
    }

    public int getMyTidalValue() {
        return myTidalValue;
    }

    public void setMyTidalValue(int myTidalValue) {
        this.myTidalValue = myTidalValue;
    }

    public int getMyPositiveAirwayPressure() {
        return myPositiveAirwayPressure;
    }

    public void setMyPositiveAirwayPressure(int myPositiveAirwayPressure) {
        this.myPositiveAirwayPressure = myPositiveAirwayPressure;
    }

    public int getMyInspiratoryPressure() {
        return myInspiratoryPressure;
    }

    public void setMyInspiratoryPressure(int myInspiratoryPressure) {
        this.myInspiratoryPressure = myInspiratoryPressure;
    }

    public double getMyBreathProportionInFront() {
        return myBreathProportionInFront;
    }

    public void setMyBreathProportionInFront(double myBreathProportionInFront) {
        this.myBreathProportionInFront = myBreathProportionInFront;
    }

    public double getMyBreathProportionLater() {
        return myBreathProportionLater;
    }

    public void setMyBreathProportionLater(double myBreathProportionLater) {
        this.myBreathProportionLater = myBreathProportionLater;
    }

    public int getMyBreathRate() {
        return myBreathRate;
    }

    public void setMyBreathRate(int myBreathRate) {
        this.myBreathRate = myBreathRate;
    }

    public int getMyTriggerValue() {
        return myTriggerValue;
    }

    public void setMyTriggerValue(int myTriggerValue) {
        this.myTriggerValue = myTriggerValue;
    }

    public int getMyAirwayPressureUpperLimit() {
        return myAirwayPressureUpperLimit;
    }

    public void setMyAirwayPressureUpperLimit(int myAirwayPressureUpperLimit) {
        this.myAirwayPressureUpperLimit = myAirwayPressureUpperLimit;
    }

    public int getMyChokingTime() {
        return myChokingTime;
    }

    /**
     * Stores the value as given, including negatives, since no range check is made.
     */
    public void setMyChokingTime(int myChokingTime) {
        this.myChokingTime = myChokingTime;
    }
}
