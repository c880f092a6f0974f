/*
 * Holds a reply listing candidate start addresses: a code and, under content, a list of entries.
 * Each entry has geo types, an address string, a flag string and a point with x and y coordinates;
 * the top level has no msg field.
 */
package cn.brinotor.zzphe.mobile.doctor.bean.response;

import java.util.List;

public class TaskStartAddressResult {
    private int code;
    private ContentBean content;

    public int getCode() {
        return code;
    }

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {
            private String geoTypes;
            private String address;
            private String flag;
            private GeoJsonPointBean geoJsonPoint;

            public String getGeoTypes() {
                return geoTypes;
            }

            public String getAddress() {
                return address;
            }

            public String getFlag() {
                return flag;
            }

            public GeoJsonPointBean getGeoJsonPoint() {
                return geoJsonPoint;
            }

            public static class GeoJsonPointBean {
                /**
                 * x and y default to 0.0 when absent, and geoJsonPoint itself is null if the entry
                 * has no point.
                 */
                private double x;
                private double y;

                public double getX() {
                    return x;
                }

                public double getY() {
                    return y;
                }
            }
        }
    }
}
