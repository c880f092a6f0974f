/*
 * Holds one hospital entry: a name, a type string, a GeoJSON point object reused from the
 * brain-hospital query response model, a distance and a time as a long. Instances order by that
 * time alone through compareTo, so sorting a list puts the smallest time first.
 */
package cn.brinotor.zzphe.mobile.doctor.bean.other;

import cn.brinotor.zzphe.mobile.doctor.bean.response.QueryBrainHospitalResult;

public class HospitalEntryBean implements Comparable<HospitalEntryBean> {

    private String name;
    private String geoTypes;
    private QueryBrainHospitalResult.ContentBean.DataBean.GeoJsonPointBean geoJsonPoint;
    /**
     * Not used by compareTo, so two entries with equal time but different distances compare as
     * equal.
     */
    private double distance;
    private long needsTime;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGeoTypes() {
        return geoTypes;
    }

    public void setGeoTypes(String geoTypes) {
        this.geoTypes = geoTypes;
    }

    public QueryBrainHospitalResult.ContentBean.DataBean.GeoJsonPointBean getGeoJsonPoint() {
        return geoJsonPoint;
    }

    public void setGeoJsonPoint(QueryBrainHospitalResult.ContentBean.DataBean.GeoJsonPointBean geoJsonPoint) {
        this.geoJsonPoint = geoJsonPoint;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public long getNeedsTime() {
        return needsTime;
    }

    public void setNeedsTime(long needsTime) {
        this.needsTime = needsTime;
    }

    // ordered by driving time (BrainHospitalDialog sorts the list by time)
    @Override
    public int compareTo(HospitalEntryBean o) {
        // Long.compare is used rather than subtracting, so very large or negative times can't
        // overflow into a wrong sign; equal times return 0.
        return Long.compare(needsTime, o.needsTime);
    }
}
