/*
 * Holds a nested response made of a status code and a content object. The content's data list
 * gives each entry a location with a text address and a latitude/longitude pair. Every field is
 * private and has only a getter, so values can only get in through reflection, as a JSON mapper
 * sets them. Reading one point means walking getContent().getData().get(i).getLocation(), and any
 * level along that path can be null.
 */
package cn.brinotor.zzphe.mobile.doctor.bean.response;

import java.util.List;

public class HosDetBean {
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
            private LocationBean location;

            public LocationBean getLocation() {
                return location;
            }

            public static class LocationBean {
                private AddressBean address;
                private double latitude;
                private double longitude;

                public AddressBean getAddress() {
                    return address;
                }

                public double getLatitude() {
                    return latitude;
                }

                public double getLongitude() {
                    return longitude;
                }

                public static class AddressBean {
                    private String text;

                    public String getText() {
                        return text;
                    }
                }
            }
        }
    }
}
