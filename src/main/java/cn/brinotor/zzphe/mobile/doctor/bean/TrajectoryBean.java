/*
 * Models a result whose content holds a list of data entries, each with one point of double x and
 * y, read in list order. Only getters exist, so missing levels come back null.
 */
package cn.brinotor.zzphe.mobile.doctor.bean;

import java.util.List;

public class TrajectoryBean {

    private int code;
    private String msg;
    private ContentBean content;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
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

            private GeoJsonPointBean geoJsonPoint;

            public GeoJsonPointBean getGeoJsonPoint() {
                return geoJsonPoint;
            }

            public static class GeoJsonPointBean {

                /**
                 * Plain doubles default to 0.0, so an unset point cannot be told apart from one at
                 * 0,0.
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
