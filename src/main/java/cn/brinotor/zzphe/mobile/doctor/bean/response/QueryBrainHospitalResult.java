/*
 * Models a response listing places, each with a name, a geoTypes string, a distance and a point
 * with x and y coordinates. The point is the only part with setters, so callers can fill or move
 * coordinates after loading while the other fields stay as received.
 */
package cn.brinotor.zzphe.mobile.doctor.bean.response;

import java.util.List;

public class QueryBrainHospitalResult {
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
            private String name;
            private String geoTypes;
            /**
             * A primitive double, so a missing distance reads as 0.0, the same as a place at zero
             * distance.
             */
            private double distance;
            private GeoJsonPointBean geoJsonPoint;

            public String getName() {
                return name;
            }

            public String getGeoTypes() {
                return geoTypes;
            }

            public double getDistance() {
                return distance;
            }

            public GeoJsonPointBean getGeoJsonPoint() {
                return geoJsonPoint;
            }

            public static class GeoJsonPointBean {
                private double x;
                private double y;

                public double getX() {
                    return x;
                }

                public void setX(double x) {
                    this.x = x;
                }

                public double getY() {
                    return y;
                }

                public void setY(double y) {
                    this.y = y;
                }
            }
        }
    }
}
