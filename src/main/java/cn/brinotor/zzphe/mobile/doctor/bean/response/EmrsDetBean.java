/*
 * Medical record detail response. A code and a message wrap a content object whose data list holds
 * records. Each record has a person block, chief complaints with their source type, an assessment,
 * a hospital id, preliminary diagnoses, a service type and an alarm flag. Diagnoses and service
 * type share the same code-and-display shape but are separate classes. Every member is a read-only
 * getter, and nested objects stay null when the reply omits them.
 */
package cn.brinotor.zzphe.mobile.doctor.bean.response;

import java.util.List;

public class EmrsDetBean {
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
            private PersonBean person;
            private String chiefComplaintSrcType;
            private String assessment;
            /**
             * Complaints are a list of text entries; showing them as one line means joining them
             * in list order. The list may also be empty or null.
             */
            private List<ChiefComplaintsBean> chiefComplaints;
            private String hosId;
            private List<PrelimDxBean> prelimDx;
            private HcServiceTypeBean hcServiceType;
            /**
             * Defaults to false, so a record without the flag reads as not alarming.
             */
            private boolean isAlarming;

            public PersonBean getPerson() {
                return person;
            }

            public String getChiefComplaintSrcType() {
                return chiefComplaintSrcType;
            }

            public String getAssessment() {
                return assessment;
            }

            public List<ChiefComplaintsBean> getChiefComplaints() {
                return chiefComplaints;
            }

            public String getHosId() {
                return hosId;
            }

            public List<PrelimDxBean> getPrelimDx() {
                return prelimDx;
            }

            public HcServiceTypeBean getHcServiceType() {
                return hcServiceType;
            }

            public boolean isAlarming() {
                return isAlarming;
            }

            public static class PersonBean {
                private String name;
                /**
                 * Kept as a string, so no characters are lost to numeric parsing.
                 */
                private String idNum;
                private String gender;
                /**
                 * Age and ageCode are two free strings; nothing here combines or checks them.
                 */
                private String age;
                private String ageCode;
                private String ethnicity;
                private String phone;
                private String address;

                public String getName() {
                    return name;
                }

                public String getIdNum() {
                    return idNum;
                }

                public String getGender() {
                    return gender;
                }

                public String getAge() {
                    return age;
                }

                public String getAgeCode() {
                    return ageCode;
                }

                public String getEthnicity() {
                    return ethnicity;
                }

                public String getPhone() {
                    return phone;
                }

                public String getAddress() {
                    return address;
                }
            }

            public static class ChiefComplaintsBean {
                private String text;

                public String getText() {
                    return text;
                }
            }

            public static class PrelimDxBean {
                /**
                 * Each diagnosis pairs a code string with a display string; nothing here checks
                 * that the two agree.
                 */
                private String code;
                private String display;

                public String getCode() {
                    return code;
                }

                public String getDisplay() {
                    return display;
                }
            }

            /**
             * Has the same shape as PrelimDxBean but is a distinct type, so the two can't be
             * swapped for each other in code.
             */
            public static class HcServiceTypeBean {
                private String code;
                private String display;

                public String getCode() {
                    return code;
                }

                public String getDisplay() {
                    return display;
                }
            }
        }
    }
}
