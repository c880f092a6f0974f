/*
 * Carries one dispatch task's details as fifteen strings: task id and number, dispatch and return
 * times, vehicle number and id, phone, state, return hospital id and name, admission address and
 * the four crew names. Being Parcelable, it can be passed between Android components.
 * writeToParcel writes the fields in a fixed order, the protected Parcel constructor reads them
 * back in the same order, and CREATOR is what Android calls to reach that constructor. Getters and
 * setters do no checking, and any field may be null.
 */
package cn.brinotor.zzphe.mobile.doctor.bean.other;

import android.os.Parcel;
import android.os.Parcelable;

public class MyPatientInformationBean implements Parcelable {

    private String taskID;
    private String taskNumber;
    private String dispatchTime;
    private String vehicleNo;
    private String vehicleId;
    private String phone;
    /**
     * Kept as a free string; no allowed values are checked or listed here.
     */
    private String state;
    private String returnTime;
    private String returnHospitalID;
    private String returnHospitalName;
    private String admissionAddress;
    private String driverSName;
    private String nurseSName;
    private String stretcherSName;
    private String doctorSName;

    /**
     * Leaves every field null. It must be declared explicitly, because declaring the Parcel
     * constructor removes the implicit no-arg one.
     */
    public MyPatientInformationBean() {
    }

    public String getTaskID() {
        return taskID;
    }

    public void setTaskID(String taskID) {
        this.taskID = taskID;
    }

    public String getTaskNumber() {
        return taskNumber;
    }

    public void setTaskNumber(String taskNumber) {
        this.taskNumber = taskNumber;
    }

    public String getDispatchTime() {
        return dispatchTime;
    }

    public void setDispatchTime(String dispatchTime) {
        this.dispatchTime = dispatchTime;
    }

    public String getVehicleNo() {
        return vehicleNo;
    }

    public void setVehicleNo(String vehicleNo) {
        this.vehicleNo = vehicleNo;
    }

    public String getVehicleId() {
        return vehicleId;
    }

    public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getReturnTime() {
        return returnTime;
    }

    public void setReturnTime(String returnTime) {
        this.returnTime = returnTime;
    }

    public String getReturnHospitalID() {
        return returnHospitalID;
    }

    public void setReturnHospitalID(String returnHospitalID) {
        this.returnHospitalID = returnHospitalID;
    }

    public String getReturnHospitalName() {
        return returnHospitalName;
    }

    public void setReturnHospitalName(String returnHospitalName) {
        this.returnHospitalName = returnHospitalName;
    }

    public String getAdmissionAddress() {
        return admissionAddress;
    }

    public void setAdmissionAddress(String admissionAddress) {
        this.admissionAddress = admissionAddress;
    }

    public String getDriverSName() {
        return driverSName;
    }

    public void setDriverSName(String driverSName) {
        this.driverSName = driverSName;
    }

    public String getNurseSName() {
        return nurseSName;
    }

    public void setNurseSName(String nurseSName) {
        this.nurseSName = nurseSName;
    }

    public String getStretcherSName() {
        return stretcherSName;
    }

    public void setStretcherSName(String stretcherSName) {
        this.stretcherSName = stretcherSName;
    }

    public String getDoctorSName() {
        return doctorSName;
    }

    public void setDoctorSName(String doctorSName) {
        this.doctorSName = doctorSName;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.taskID);
        dest.writeString(this.taskNumber);
        dest.writeString(this.dispatchTime);
        dest.writeString(this.vehicleNo);
        dest.writeString(this.vehicleId);
        dest.writeString(this.phone);
        dest.writeString(this.state);
        dest.writeString(this.returnTime);
        dest.writeString(this.returnHospitalID);
        dest.writeString(this.returnHospitalName);
        dest.writeString(this.admissionAddress);
        dest.writeString(this.driverSName);
        dest.writeString(this.nurseSName);
        dest.writeString(this.stretcherSName);
        dest.writeString(this.doctorSName);
    }

    /**
     * Reads the fifteen strings in exactly the order writeToParcel wrote them. It is protected, so
     * outside code rebuilds the bean through CREATOR.
     */
    protected MyPatientInformationBean(Parcel in) {
        this.taskID = in.readString();
        this.taskNumber = in.readString();
        this.dispatchTime = in.readString();
        this.vehicleNo = in.readString();
        this.vehicleId = in.readString();
        this.phone = in.readString();
        this.state = in.readString();
        this.returnTime = in.readString();
        this.returnHospitalID = in.readString();
        this.returnHospitalName = in.readString();
        this.admissionAddress = in.readString();
        this.driverSName = in.readString();
        this.nurseSName = in.readString();
        this.stretcherSName = in.readString();
        this.doctorSName = in.readString();
    }

    /**
     * Android finds this field by the exact name CREATOR, and it must be public and static.
     * Renaming it or dropping static breaks reading the bean back out of an Intent or Bundle.
     */
    public static final Creator<MyPatientInformationBean> CREATOR = new Creator<MyPatientInformationBean>() {
        @Override
        public MyPatientInformationBean createFromParcel(Parcel source) {
            return new MyPatientInformationBean(source);
        }

        @Override
        public MyPatientInformationBean[] newArray(int size) {
            // Returns an array of null slots of the requested size, which Parcel uses when reading
            // arrays of this type.
            return new MyPatientInformationBean[size];
        }
    };
}
