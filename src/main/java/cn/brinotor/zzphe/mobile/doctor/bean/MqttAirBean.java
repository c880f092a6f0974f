/*
 * Holds four double readings (temperature, humidity, co2 and pm25), read-only here and defaulting
 * to 0.0 when never assigned.
 */
package cn.brinotor.zzphe.mobile.doctor.bean;

public class MqttAirBean {

    private double temperature;
    private double humidity;
    private double co2;
    private double pm25;

    public double getTemperature() {
        return temperature;
    }

    public double getHumidity() {
        return humidity;
    }

    public double getCo2() {
        return co2;
    }

    public double getPm25() {
        return pm25;
    }
}
