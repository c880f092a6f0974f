/*
 * Holds the decoded reply for one task's details: a status code and message at the top, and under
 * content a list of task records. Each record carries the vehicle, a status, a set of timestamps
 * kept as strings, the caller, the return hospital, three locations and the staff on board. Every
 * type from DataBean down implements Serializable, so a record can be passed whole through Java
 * serialization, while the outer wrapper and ContentBean cannot. No field has a setter or
 * constructor, so values stay at their defaults unless filled reflectively.
 */
package cn.brinotor.zzphe.mobile.doctor.bean.response;

import java.io.Serializable;
import java.util.List;

public class TaskDetInfoResult {
    /**
     * A reply with no code field leaves code at 0, which is the same value as Common.SUCCESS.
     */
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
        /**
         * data stays null when the reply has no data key, so check for null before iterating.
         */
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        /**
         * No serialVersionUID is declared, so Java derives one from the class shape. Adding,
         * removing or retyping a field changes it, and a record serialized before that change no
         * longer reads back.
         */
        public static class DataBean implements Serializable {
            private String id;
            private String sn;
            private String vehicleId;
            private String vehicleNo;
            /**
             * status and all five time fields are raw strings; nothing here parses them or checks
             * their order.
             */
            private String status;
            private String assignedTime;
            private String departureTime;
            private String arrivalTime;
            private String boardingTime;
            private String returnTime;
            private String callReason;
            /**
             * Nested objects are null when absent from the reply, so chains such as
             * getCaller().getPhone() need a null check first.
             */
            private CallerBean caller;
            private ReturnHospitalBean returnHospital;
            /**
             * ReturnLocBean has only coordinates, while departureLoc and rescueLoc also carry an
             * address text.
             */
            private ReturnLocBean returnLoc;
            private DepartureLocBean departureLoc;
            private RescueLocBean rescueLoc;
            /**
             * The field is typed as List, so serializing a record works only if the list object
             * stored here is itself Serializable, as ArrayList is.
             */
            private List<StaffsBean> staffs;

            public String getId() {
                return id;
            }

            public String getSn() {
                return sn;
            }

            public String getVehicleId() {
                return vehicleId;
            }

            public String getVehicleNo() {
                return vehicleNo;
            }

            public String getStatus() {
                return status;
            }

            public String getAssignedTime() {
                return assignedTime;
            }

            public String getDepartureTime() {
                return departureTime;
            }

            public String getArrivalTime() {
                return arrivalTime;
            }

            public String getBoardingTime() {
                return boardingTime;
            }

            public String getReturnTime() {
                return returnTime;
            }

            public String getCallReason() {
                return callReason;
            }

            public CallerBean getCaller() {
                return caller;
            }

            public ReturnHospitalBean getReturnHospital() {
                return returnHospital;
            }

            public ReturnLocBean getReturnLoc() {
                return returnLoc;
            }

            public DepartureLocBean getDepartureLoc() {
                return departureLoc;
            }

            public RescueLocBean getRescueLoc() {
                return rescueLoc;
            }

            public List<StaffsBean> getStaffs() {
                return staffs;
            }

            public static class CallerBean implements Serializable {
                private String phone;

                public String getPhone() {
                    return phone;
                }
            }

            public static class ReturnHospitalBean implements Serializable {
                private String id;
                private String name;

                public String getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }
            }

            public static class ReturnLocBean implements Serializable {
                /**
                 * Coordinates are primitive doubles, so a missing latitude or longitude reads as
                 * 0.0 rather than null and cannot be told apart from a real zero.
                 */
                private double latitude;
                private double longitude;

                public double getLatitude() {
                    return latitude;
                }

                public double getLongitude() {
                    return longitude;
                }
            }

            public static class DepartureLocBean implements Serializable {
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

                public static class AddressBean implements Serializable {
                    private String text;

                    public String getText() {
                        return text;
                    }
                }
            }

            public static class RescueLocBean implements Serializable {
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

                /**
                 * This AddressBean has the same shape as DepartureLocBean.AddressBean but is a
                 * distinct type, so one cannot be assigned to the other.
                 */
                public static class AddressBean implements Serializable {
                    private String text;

                    public String getText() {
                        return text;
                    }
                }
            }

            /**
             * There is one entry per staff member on the task; post, name and phone are plain
             * strings.
             */
            public static class StaffsBean implements Serializable {
                private String staffPost;
                private String staffName;
                private String staffPhone;

                public String getStaffPost() {
                    return staffPost;
                }

                public String getStaffName() {
                    return staffName;
                }

                public String getStaffPhone() {
                    return staffPhone;
                }
            }
        }
    }
}
