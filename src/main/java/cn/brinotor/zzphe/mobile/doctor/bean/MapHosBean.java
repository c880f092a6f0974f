/*
 * Wraps a code and content.data, a list of places, each with orgName, shortName, imageUrl and a
 * nested location. The location holds latitude, longitude and an address with a text field. Every
 * level is a separate object that may be null, so reading the address text means checking location
 * and address first.
 */
package cn.brinotor.zzphe.mobile.doctor.bean;

import java.util.List;

public class MapHosBean {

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

            private String orgName;
            private String shortName;
            private String imageUrl;
            private LocationBean location;

            public String getOrgName() {
                return orgName;
            }

            public String getShortName() {
                return shortName;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public LocationBean getLocation() {
                return location;
            }

            public static class LocationBean {

                /**
                 * Primitive doubles default to 0.0 when unset, so a missing coordinate reads as
                 * 0,0 and cannot be told apart from a real zero by these fields alone.
                 */
                private double latitude;
                private double longitude;
                private AddressBean address;

                public double getLatitude() {
                    return latitude;
                }

                public double getLongitude() {
                    return longitude;
                }

                public AddressBean getAddress() {
                    return address;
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
