/*
 * Mutable holder for a hospital position as latitude and longitude doubles plus an address string,
 * filled and read through plain setters and getters with no validation or conversion.
 */
package cn.brinotor.zzphe.mobile.doctor.bean.other;

public class HospitalDetailedAddressInformationData {

    /**
     * Defaults to 0.0 until set, so an unset coordinate can't be told apart from a real zero.
     */
    private double hospitalLatitude;
    private double hospitalLongitude;
    private String sentToTheHospitalAddress;

    public double getHospitalLatitude() {
        return hospitalLatitude;
    }

    public void setHospitalLatitude(double hospitalLatitude) {
        this.hospitalLatitude = hospitalLatitude;
    }

    public double getHospitalLongitude() {
        return hospitalLongitude;
    }

    public void setHospitalLongitude(double hospitalLongitude) {
        this.hospitalLongitude = hospitalLongitude;
    }

    public String getSentToTheHospitalAddress() {
        return sentToTheHospitalAddress;
    }

    public void setSentToTheHospitalAddress(String sentToTheHospitalAddress) {
        this.sentToTheHospitalAddress = sentToTheHospitalAddress;
    }
}
