/*
 * Models a response listing hospitals: a code and a message sit beside a content object whose data
 * list wraps each hospital in its own entry. Each hospital carries an id, a name, an active flag,
 * a selection flag and a location with address text and coordinates. Read access goes content,
 * then data, hospital, location and address, and each hop returns null if that part was absent.
 */
package cn.brinotor.zzphe.mobile.doctor.bean.response;

import java.util.List;

public class HospitalListDataResult {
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
            /**
             * Each list entry holds one hospital object rather than the hospital fields directly,
             * so callers need an extra getHospital() hop.
             */
            private HospitalBean hospital;

            public HospitalBean getHospital() {
                return hospital;
            }

            public static class HospitalBean {
                private String id;
                private String name;
                private boolean isActive;
                /**
                 * This is the only field with a setter, so selection state set in the app is kept
                 * here beside the received values. It starts false.
                 */
                private boolean isChoose;
                private LocationBean location;

                public String getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }

                public boolean isActive() {
                    return isActive;
                }

                public boolean isChoose() {
                    return isChoose;
                }

                public void setChoose(boolean isChoose) {
                    this.isChoose = isChoose;
                }

                public LocationBean getLocation() {
                    return location;
                }

                public static class LocationBean {
                    private AddressBean address;
                    /**
                     * Primitive doubles stay 0.0 when unset, so a missing coordinate reads as 0.0
                     * rather than null.
                     */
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
}
