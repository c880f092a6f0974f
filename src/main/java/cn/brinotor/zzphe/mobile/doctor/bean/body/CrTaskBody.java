/*
 * Builds a request that carries a list of ReqsBean entries, each describing one task: an assign
 * time, a call reason, a caller phone, a departure location, a rescue location, staff ids and a
 * vehicle id. Every type is a mutable holder with a getter and setter per field, so a caller
 * builds the nested objects first, sets them on a ReqsBean, adds that entry to a list and passes
 * the list to setReqs. Nothing is checked or defaulted, so any field that is not set stays null.
 */
package cn.brinotor.zzphe.mobile.doctor.bean.body;

import java.util.List;

public class CrTaskBody {
    /**
     * Holds the list reference given to setReqs, not a copy, so changes made to that list after
     * setting show up in this body.
     */
    private List<ReqsBean> reqs;

    public List<ReqsBean> getReqs() {
        return reqs;
    }

    public void setReqs(List<ReqsBean> reqs) {
        this.reqs = reqs;
    }

    public static class ReqsBean {
        private String assignTime;
        private String callReason;
        private CallerBean caller;
        private DepartureLocBean departureLoc;
        private RescueLocBean rescueLoc;
        /**
         * Stored by reference like reqs; an empty list and null are both kept exactly as given.
         */
        private List<String> staffIds;
        private String vehicleId;

        public String getAssignTime() {
            return assignTime;
        }

        public void setAssignTime(String assignTime) {
            this.assignTime = assignTime;
        }

        public String getCallReason() {
            return callReason;
        }

        public void setCallReason(String callReason) {
            this.callReason = callReason;
        }

        public CallerBean getCaller() {
            return caller;
        }

        public void setCaller(CallerBean caller) {
            this.caller = caller;
        }

        public DepartureLocBean getDepartureLoc() {
            return departureLoc;
        }

        public void setDepartureLoc(DepartureLocBean departureLoc) {
            this.departureLoc = departureLoc;
        }

        public RescueLocBean getRescueLoc() {
            return rescueLoc;
        }

        public void setRescueLoc(RescueLocBean rescueLoc) {
            this.rescueLoc = rescueLoc;
        }

        public List<String> getStaffIds() {
            return staffIds;
        }

        public void setStaffIds(List<String> staffIds) {
            this.staffIds = staffIds;
        }

        public String getVehicleId() {
            return vehicleId;
        }

        public void setVehicleId(String vehicleId) {
            this.vehicleId = vehicleId;
        }

        /**
         * Wraps only the caller phone, kept as a String so leading zeros and symbols survive.
         */
        public static class CallerBean {
            private String phone;

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }
        }

        /**
         * DepartureLocBean and RescueLocBean have the same fields but are distinct types, each
         * with its own AddressBean, so an address built for one cannot be set on the other.
         */
        public static class DepartureLocBean {
            private AddressBean address;
            /**
             * Latitude and longitude are Strings, so a numeric coordinate must be turned into text
             * before setting; for example, 31.2 becomes "31.2" through String.valueOf.
             */
            private String latitude;
            private String longitude;

            public AddressBean getAddress() {
                return address;
            }

            public void setAddress(AddressBean address) {
                this.address = address;
            }

            public String getLatitude() {
                return latitude;
            }

            public void setLatitude(String latitude) {
                this.latitude = latitude;
            }

            public String getLongitude() {
                return longitude;
            }

            public void setLongitude(String longitude) {
                this.longitude = longitude;
            }

            public static class AddressBean {
                private String text;

                public String getText() {
                    return text;
                }

                public void setText(String text) {
                    this.text = text;
                }
            }
        }

        /**
         * Built the same way as the departure location: create its own AddressBean, set its text,
         * then set it together with the latitude and longitude strings.
         */
        public static class RescueLocBean {
            private AddressBean address;
            private String latitude;
            private String longitude;

            public AddressBean getAddress() {
                return address;
            }

            public void setAddress(AddressBean address) {
                this.address = address;
            }

            public String getLatitude() {
                return latitude;
            }

            public void setLatitude(String latitude) {
                this.latitude = latitude;
            }

            public String getLongitude() {
                return longitude;
            }

            public void setLongitude(String longitude) {
                this.longitude = longitude;
            }

            public static class AddressBean {
                private String text;

                public String getText() {
                    return text;
                }

                public void setText(String text) {
                    this.text = text;
                }
            }
        }
    }
}
