/*
 * Carries a device number, a long start and end time, and an int start and end point, and moves
 * them between Android components as a Parcelable. writeToParcel writes the five fields in one
 * fixed order, and the Parcel constructor, reached through CREATOR, reads them back in that same
 * order.
 */
package cn.brinotor.zzphe.mobile.doctor.bean.other;

import android.os.Parcel;
import android.os.Parcelable;

public class ECGTimeIntervalData implements Parcelable {

    private String deviceNo;
    private long startTimeMills;
    private long endTimeMills;
    private int startingPoint;
    private int endPoint;

    /**
     * Empty constructor for building an instance and filling it through setters; the Parcel
     * constructor is only for unparceling.
     */
    public ECGTimeIntervalData() {
    }

    public String getDeviceNo() {
        return deviceNo;
    }

    public void setDeviceNo(String deviceNo) {
        this.deviceNo = deviceNo;
    }

    public long getStartTimeMills() {
        return startTimeMills;
    }

    public void setStartTimeMills(long startTimeMills) {
        this.startTimeMills = startTimeMills;
    }

    public long getEndTimeMills() {
        return endTimeMills;
    }

    public void setEndTimeMills(long endTimeMills) {
        this.endTimeMills = endTimeMills;
    }

    public int getStartingPoint() {
        return startingPoint;
    }

    public void setStartingPoint(int startingPoint) {
        this.startingPoint = startingPoint;
    }

    public int getEndPoint() {
        return endPoint;
    }

    public void setEndPoint(int endPoint) {
        this.endPoint = endPoint;
    }

    @Override
    public int describeContents() {
        // Returning 0 means the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is String, long, long, int, int. A new field must go at the same position here
        // and in the Parcel constructor, or every later read takes the wrong value.
        dest.writeString(this.deviceNo);
        dest.writeLong(this.startTimeMills);
        dest.writeLong(this.endTimeMills);
        dest.writeInt(this.startingPoint);
        dest.writeInt(this.endPoint);
    }

    protected ECGTimeIntervalData(Parcel in) {
        this.deviceNo = in.readString();
        this.startTimeMills = in.readLong();
        this.endTimeMills = in.readLong();
        this.startingPoint = in.readInt();
        this.endPoint = in.readInt();
    }

    /**
     * Android uses this static CREATOR to rebuild instances and arrays; newArray returns an array
     * whose slots are all null.
     */
    public static final Creator<ECGTimeIntervalData> CREATOR = new Creator<ECGTimeIntervalData>() {
        @Override
        public ECGTimeIntervalData createFromParcel(Parcel source) {
            return new ECGTimeIntervalData(source);
        }

        @Override
        public ECGTimeIntervalData[] newArray(int size) {
            return new ECGTimeIntervalData[size];
        }
    };
}
