/*
 * Read-only list view in which each data entry carries sn, a person, a task reduced to return
 * hospital and active flag, and a handover time. The DTO classes here are separate types from
 * HandoverDetBean's beans, even though several fields match, and no conversion exists between
 * them.
 */
package cn.brinotor.zzphe.mobile.doctor.bean;

import java.util.List;

public class HandoverListBean {

    private int code;
    private String msg;
    /**
     * content is null unless filled from outside, so guard getContent() before calling getData().
     */
    private ContentDTO content;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public ContentDTO getContent() {
        return content;
    }

    public static class ContentDTO {

        private List<DataDTO> data;

        public List<DataDTO> getData() {
            return data;
        }

        public static class DataDTO {

            /**
             * sn is the only identifier on a list entry. There is no int id, unlike
             * HandoverDetBean.DataBean.
             */
            private String sn;
            private PersonDTO person;
            private TaskDTO task;
            private HandoverDTO handover;

            public String getSn() {
                return sn;
            }

            public PersonDTO getPerson() {
                return person;
            }

            public TaskDTO getTask() {
                return task;
            }

            public HandoverDTO getHandover() {
                return handover;
            }

            public static class PersonDTO {

                private String name;
                private String gender;
                /**
                 * photoUrl is a plain string that is neither loaded nor checked here.
                 */
                private String photoUrl;
                private String ageCode;
                private String age;

                public String getName() {
                    return name;
                }

                public String getGender() {
                    return gender;
                }

                public String getPhotoUrl() {
                    return photoUrl;
                }

                public String getAgeCode() {
                    return ageCode;
                }

                public String getAge() {
                    return age;
                }
            }

            public static class TaskDTO {

                private ReturnHospitalDTO returnHospital;
                /**
                 * active is a primitive boolean, so an entry that never received it reads as
                 * inactive.
                 */
                private boolean active;

                public ReturnHospitalDTO getReturnHospital() {
                    return returnHospital;
                }

                public boolean isActive() {
                    return active;
                }

                /**
                 * Same shape as HandoverDetBean's TaskBean.ReturnHospitalBean, a single orgName,
                 * but a distinct class.
                 */
                public static class ReturnHospitalDTO {

                    private String orgName;

                    public String getOrgName() {
                        return orgName;
                    }
                }
            }

            public static class HandoverDTO {

                /**
                 * handoverTime stays a raw string, so any ordering by time must parse it
                 * elsewhere.
                 */
                private String handoverTime;

                public String getHandoverTime() {
                    return handoverTime;
                }
            }
        }
    }
}
