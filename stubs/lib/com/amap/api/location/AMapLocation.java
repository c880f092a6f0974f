// Stand-in for the Amap location SDK (com.amap.api.location): the real client needs a device's location providers and Amap's cloud, which Robolectric lacks; this one delivers the position a run sets.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    private String address;
    private int errorCode;
    private String errorInfo = "success";
    private String cityCode = "";

    public AMapLocation(String provider) {
        super(provider);
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }
}
