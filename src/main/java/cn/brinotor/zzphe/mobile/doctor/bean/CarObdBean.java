/*
 * Wraps one response: an int code, an int count and a list of DataBean records, each a flat
 * snapshot of vehicle readings such as speed, mileage, fuel use, temperatures, fault light,
 * position and ignition times. The class has no logic, so nothing is checked, converted or
 * derived. Readings arrive through the setters and leave through the getters unchanged. Unset ints
 * and doubles read as 0, and unset strings, Objects and the list read as null.
 */
package cn.brinotor.zzphe.mobile.doctor.bean;

import java.util.List;

public class CarObdBean {

    /**
     * Stored as given; nothing in this class gives any code value a meaning or acts on it.
     */
    private int code;
    /**
     * Kept apart from data; nothing here keeps count equal to data.size(), so the two can
     * disagree.
     */
    private int count;
    /**
     * Stays null until setData is called, so callers should check for null before iterating.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Returns the stored list reference itself, so a caller that adds or removes entries changes
     * this bean's data too.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static, so a DataBean can be built and filled without any CarObdBean instance.
     */
    public static class DataBean {

        private int accOffTotalTime;
        private int accStatus;
        private int accOpenTime;
        private int airDoorTemperature;
        /**
         * Typed Object, like several fields below. Its getter hands back whatever was set, so a
         * caller must check the runtime type before treating it as a number or a string.
         */
        private Object airFlow;
        /**
         * A double, while totalGasUsed is an int, so an average can keep a fraction that the total
         * cannot.
         */
        private double averageGasUsed;
        /**
         * batteryvoltage and devBatteryvoltage are separate doubles; neither is derived from the
         * other.
         */
        private double batteryvoltage;
        private int carRunningTime;
        private int carTypeId;
        private int coolWaterTemperature;
        /**
         * Held as raw text, as is deviceCreatTime; no date parsing or format check happens here.
         */
        private String creatTime;
        /**
         * Separate from totalMileage; both are set and read on their own, and nothing here
         * compares them.
         */
        private double dashboardTotalMileage;
        private double devBatteryvoltage;
        private String deviceCreatTime;
        private String deviceNumber;
        private Object doorStatus;
        private int engineOpenTime;
        private Object enginePressure;
        private Object engineRuntime;
        private int engineTurnSpeed;
        private Object environmentTemperature;
        /**
         * A String status kept beside the int faultLigthNumber; nothing here links the two values.
         */
        private String faultLightStatus;
        private int faultLigthNumber;
        private int faultRunMileage;
        private double footSpeedPosition;
        private Object gadPressure;
        private int id;
        private int idleSpeedTotalTime;
        /**
         * lat and lng are strings, so they must be parsed into numbers before any numeric use. An
         * unset value is null, not 0.
         */
        private String lat;
        private String lng;
        private Object messageId;
        private Object remainingGasValue;
        private Object safeStatus;
        private Object serial;
        private Object switchStatusA;
        private Object switchStatusB;
        private int totalGasUsed;
        private double totalMileage;
        private Object vehicleNumber;
        /**
         * An int, so a fractional speed can't be stored here; engineTurnSpeed is an int too.
         */
        private int vehicleSpeed;

        /**
         * Accessors follow a different order from the field list; each getter and setter is a
         * direct read or write of the one field it names.
         */
        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        /**
         * Returns Object, so a caller has to cast, and may get null if the value was never set.
         */
        public Object getMessageId() {
            return messageId;
        }

        public void setMessageId(Object messageId) {
            this.messageId = messageId;
        }

        public String getDeviceNumber() {
            return deviceNumber;
        }

        public void setDeviceNumber(String deviceNumber) {
            this.deviceNumber = deviceNumber;
        }

        public Object getVehicleNumber() {
            return vehicleNumber;
        }

        public void setVehicleNumber(Object vehicleNumber) {
            this.vehicleNumber = vehicleNumber;
        }

        public Object getSafeStatus() {
            return safeStatus;
        }

        public void setSafeStatus(Object safeStatus) {
            this.safeStatus = safeStatus;
        }

        public Object getSwitchStatusA() {
            return switchStatusA;
        }

        public void setSwitchStatusA(Object switchStatusA) {
            this.switchStatusA = switchStatusA;
        }

        public Object getSwitchStatusB() {
            return switchStatusB;
        }

        public void setSwitchStatusB(Object switchStatusB) {
            this.switchStatusB = switchStatusB;
        }

        public Object getDoorStatus() {
            return doorStatus;
        }

        public void setDoorStatus(Object doorStatus) {
            this.doorStatus = doorStatus;
        }

        public double getBatteryvoltage() {
            return batteryvoltage;
        }

        public void setBatteryvoltage(double batteryvoltage) {
            this.batteryvoltage = batteryvoltage;
        }

        public double getDevBatteryvoltage() {
            return devBatteryvoltage;
        }

        public void setDevBatteryvoltage(double devBatteryvoltage) {
            this.devBatteryvoltage = devBatteryvoltage;
        }

        public double getTotalMileage() {
            return totalMileage;
        }

        public void setTotalMileage(double totalMileage) {
            this.totalMileage = totalMileage;
        }

        public int getTotalGasUsed() {
            return totalGasUsed;
        }

        public void setTotalGasUsed(int totalGasUsed) {
            this.totalGasUsed = totalGasUsed;
        }

        public double getAverageGasUsed() {
            return averageGasUsed;
        }

        public void setAverageGasUsed(double averageGasUsed) {
            this.averageGasUsed = averageGasUsed;
        }

        public int getEngineTurnSpeed() {
            return engineTurnSpeed;
        }

        public void setEngineTurnSpeed(int engineTurnSpeed) {
            this.engineTurnSpeed = engineTurnSpeed;
        }

        public int getVehicleSpeed() {
            return vehicleSpeed;
        }

        public void setVehicleSpeed(int vehicleSpeed) {
            this.vehicleSpeed = vehicleSpeed;
        }

        public Object getAirFlow() {
            return airFlow;
        }

        public void setAirFlow(Object airFlow) {
            this.airFlow = airFlow;
        }

        public int getAirDoorTemperature() {
            return airDoorTemperature;
        }

        public void setAirDoorTemperature(int airDoorTemperature) {
            this.airDoorTemperature = airDoorTemperature;
        }

        /**
         * Returns the raw status text, which may be null; callers should compare it null-safely.
         */
        public String getFaultLightStatus() {
            return faultLightStatus;
        }

        public void setFaultLightStatus(String faultLightStatus) {
            this.faultLightStatus = faultLightStatus;
        }

        public int getFaultLigthNumber() {
            return faultLigthNumber;
        }

        public void setFaultLigthNumber(int faultLigthNumber) {
            this.faultLigthNumber = faultLigthNumber;
        }

        public int getCoolWaterTemperature() {
            return coolWaterTemperature;
        }

        public void setCoolWaterTemperature(int coolWaterTemperature) {
            this.coolWaterTemperature = coolWaterTemperature;
        }

        public Object getEnvironmentTemperature() {
            return environmentTemperature;
        }

        public void setEnvironmentTemperature(Object environmentTemperature) {
            this.environmentTemperature = environmentTemperature;
        }

        public Object getEngineRuntime() {
            return engineRuntime;
        }

        public void setEngineRuntime(Object engineRuntime) {
            this.engineRuntime = engineRuntime;
        }

        public int getFaultRunMileage() {
            return faultRunMileage;
        }

        public void setFaultRunMileage(int faultRunMileage) {
            this.faultRunMileage = faultRunMileage;
        }

        public Object getRemainingGasValue() {
            return remainingGasValue;
        }

        public void setRemainingGasValue(Object remainingGasValue) {
            this.remainingGasValue = remainingGasValue;
        }

        public Object getEnginePressure() {
            return enginePressure;
        }

        public void setEnginePressure(Object enginePressure) {
            this.enginePressure = enginePressure;
        }

        /**
         * Returns the text as stored; a value that cannot be parsed as a number is still kept and
         * returned without error.
         */
        public String getLat() {
            return lat;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public String getLng() {
            return lng;
        }

        public void setLng(String lng) {
            this.lng = lng;
        }

        public double getDashboardTotalMileage() {
            return dashboardTotalMileage;
        }

        public void setDashboardTotalMileage(double dashboardTotalMileage) {
            this.dashboardTotalMileage = dashboardTotalMileage;
        }

        public int getCarRunningTime() {
            return carRunningTime;
        }

        public void setCarRunningTime(int carRunningTime) {
            this.carRunningTime = carRunningTime;
        }

        public String getCreatTime() {
            return creatTime;
        }

        public void setCreatTime(String creatTime) {
            this.creatTime = creatTime;
        }

        public String getDeviceCreatTime() {
            return deviceCreatTime;
        }

        public void setDeviceCreatTime(String deviceCreatTime) {
            this.deviceCreatTime = deviceCreatTime;
        }

        public int getAccStatus() {
            return accStatus;
        }

        public void setAccStatus(int accStatus) {
            this.accStatus = accStatus;
        }

        public Object getSerial() {
            return serial;
        }

        public void setSerial(Object serial) {
            this.serial = serial;
        }

        public int getCarTypeId() {
            return carTypeId;
        }

        public void setCarTypeId(int carTypeId) {
            this.carTypeId = carTypeId;
        }

        public int getAccOpenTime() {
            return accOpenTime;
        }

        public void setAccOpenTime(int accOpenTime) {
            this.accOpenTime = accOpenTime;
        }

        public int getAccOffTotalTime() {
            return accOffTotalTime;
        }

        public void setAccOffTotalTime(int accOffTotalTime) {
            this.accOffTotalTime = accOffTotalTime;
        }

        public int getIdleSpeedTotalTime() {
            return idleSpeedTotalTime;
        }

        public void setIdleSpeedTotalTime(int idleSpeedTotalTime) {
            this.idleSpeedTotalTime = idleSpeedTotalTime;
        }

        /**
         * A double, so this position may hold a fraction, unlike the int time fields around it.
         */
        public double getFootSpeedPosition() {
            return footSpeedPosition;
        }

        public void setFootSpeedPosition(double footSpeedPosition) {
            this.footSpeedPosition = footSpeedPosition;
        }

        /**
         * Object-typed like the other pressure fields here, so its runtime type must be checked
         * before use.
         */
        public Object getGadPressure() {
            return gadPressure;
        }

        public void setGadPressure(Object gadPressure) {
            this.gadPressure = gadPressure;
        }

        /**
         * A plain int with no unit conversion; it reads as 0 when never set.
         */
        public int getEngineOpenTime() {
            return engineOpenTime;
        }

        public void setEngineOpenTime(int engineOpenTime) {
            this.engineOpenTime = engineOpenTime;
        }
    }
}
