/*
 * Holds a list of MyPoiItem entries, each a point of interest with an AMap LatLonPoint coordinate
 * plus title, city, snippet, province, distance and business area text. Both types are mutable
 * holders with a getter and setter per field, so a caller fills each MyPoiItem, collects the items
 * into a list and sets it with setListPoiItem.
 */
package cn.brinotor.zzphe.mobile.doctor.bean.other;

import com.amap.api.services.core.LatLonPoint;
import java.util.List;

public class AmapListPoiItem {

    private List<MyPoiItem> listPoiItem;

    public List<MyPoiItem> getListPoiItem() {
        return listPoiItem;
    }

    public void setListPoiItem(List<MyPoiItem> listPoiItem) {
        this.listPoiItem = listPoiItem;
    }

    public static class MyPoiItem {

        /**
         * The LatLonPoint is stored by reference as given; the field and its accessors are spelled
         * patLonPoint and must be called by that name.
         */
        private LatLonPoint patLonPoint;
        private String title;
        private String cityName;
        private String snippet;
        private String provinceName;
        /**
         * Distance is a String, so it must be parsed before any numeric sort or comparison.
         */
        private String distance;
        private String businessArea;

        public LatLonPoint getPatLonPoint() {
            return patLonPoint;
        }

        public void setPatLonPoint(LatLonPoint patLonPoint) {
            this.patLonPoint = patLonPoint;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public String getSnippet() {
            return snippet;
        }

        public void setSnippet(String snippet) {
            this.snippet = snippet;
        }

        public String getProvinceName() {
            return provinceName;
        }

        public void setProvinceName(String provinceName) {
            this.provinceName = provinceName;
        }

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public String getBusinessArea() {
            return businessArea;
        }

        public void setBusinessArea(String businessArea) {
            this.businessArea = businessArea;
        }
    }
}
