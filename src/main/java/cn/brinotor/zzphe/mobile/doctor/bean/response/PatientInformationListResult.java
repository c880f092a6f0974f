/*
 * Models a response whose content list holds groups, each with a list of emrs entries. An entry
 * carries its id, sn, hosId, an association flag, a person block and a medicalHistory block. The
 * person block holds identity fields such as name, gender, age and photo URL. Reaching a patient
 * takes two list indexes, getData().get(i).getEmrs().get(j).getPerson(), and either list may be
 * null or empty.
 */
package cn.brinotor.zzphe.mobile.doctor.bean.response;

import java.util.List;

public class PatientInformationListResult {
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
            private List<EmrsBean> emrs;

            public List<EmrsBean> getEmrs() {
                return emrs;
            }

            public static class EmrsBean {
                private String id;
                private String sn;
                private String hosId;
                /**
                 * The only settable field in the whole tree, so association state changed in the
                 * app is kept on the entry itself. It starts false.
                 */
                private boolean assocData;
                private PersonBean person;
                private MedicalHistoryBean medicalHistory;

                public String getId() {
                    return id;
                }

                public String getSn() {
                    return sn;
                }

                public String getHosId() {
                    return hosId;
                }

                public boolean getAssocData() {
                    return assocData;
                }

                public void setAssocData(boolean assocData) {
                    this.assocData = assocData;
                }

                public PersonBean getPerson() {
                    return person;
                }

                public MedicalHistoryBean getMedicalHistory() {
                    return medicalHistory;
                }

                public static class PersonBean {
                    /**
                     * The person has its own sn, kept separately from the entry's sn, so the two
                     * getters can return different values.
                     */
                    private String sn;
                    private String name;
                    private String gender;
                    private String ageCode;
                    private String age;
                    private String idNum;
                    private String photoUrl;

                    public String getSn() {
                        return sn;
                    }

                    public String getName() {
                        return name;
                    }

                    public String getGender() {
                        return gender;
                    }

                    public String getAgeCode() {
                        return ageCode;
                    }

                    public String getAge() {
                        return age;
                    }

                    public String getIdNum() {
                        return idNum;
                    }

                    public String getPhotoUrl() {
                        return photoUrl;
                    }
                }

                /**
                 * Declares no fields, so no data can be stored in it; only whether it is null or
                 * present can be observed.
                 */
                public static class MedicalHistoryBean {
                }
            }
        }
    }
}
