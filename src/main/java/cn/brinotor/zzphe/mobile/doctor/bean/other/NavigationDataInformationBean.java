/*
 * Carries a destination address with start and end coordinates as doubles, and is Parcelable so it
 * can cross Android component boundaries. writeToParcel and the protected Parcel constructor must
 * agree on one layout: the address string first, then start latitude, start longitude, end
 * latitude and end longitude.
 */
package cn.brinotor.zzphe.mobile.doctor.bean.other;

import android.os.Parcel;
import android.os.Parcelable;

public class NavigationDataInformationBean implements Parcelable {

    private String address;
    private double startLatitude;
    private double startLongitude;
    private double endLatitude;
    private double endLongitude;

    /**
     * Leaves the address null and all four coordinates at 0.0.
     */
    public NavigationDataInformationBean() {
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getStartLatitude() {
        return startLatitude;
    }

    public void setStartLatitude(double startLatitude) {
        this.startLatitude = startLatitude;
    }

    public double getStartLongitude() {
        return startLongitude;
    }

    public void setStartLongitude(double startLongitude) {
        this.startLongitude = startLongitude;
    }

    public double getEndLatitude() {
        return endLatitude;
    }

    public void setEndLatitude(double endLatitude) {
        this.endLatitude = endLatitude;
    }

    public double getEndLongitude() {
        return endLongitude;
    }

    public void setEndLongitude(double endLongitude) {
        this.endLongitude = endLongitude;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The string must come before the doubles because the reader expects it there. If the two
        // sides disagree, each double is read from bytes that belong to another value, and no
        // error is raised.
        dest.writeString(this.address);
        dest.writeDouble(this.startLatitude);
        dest.writeDouble(this.startLongitude);
        dest.writeDouble(this.endLatitude);
        dest.writeDouble(this.endLongitude);
    }

    protected NavigationDataInformationBean(Parcel in) {
        this.address = in.readString();
        this.startLatitude = in.readDouble();
        this.startLongitude = in.readDouble();
        this.endLatitude = in.readDouble();
        this.endLongitude = in.readDouble();
    }

    /**
     * Android looks this up by the exact name CREATOR; createFromParcel only delegates to the
     * Parcel constructor.
     */
    public static final Creator<NavigationDataInformationBean> CREATOR = new Creator<NavigationDataInformationBean>() {
        @Override
        public NavigationDataInformationBean createFromParcel(Parcel source) {
            return new NavigationDataInformationBean(source);
        }

        @Override
        public NavigationDataInformationBean[] newArray(int size) {
            return new NavigationDataInformationBean[size];
        }
    };
}
