/*
 * Models a user profile result: content holds a list of data entries, each with personal and job
 * fields plus a nested organisation and a nested department, each given as an id and a name. There
 * are getters only, except for name and gender, which also have setters so a caller can change
 * them in place on a loaded entry.
 */
package cn.brinotor.zzphe.mobile.doctor.bean;

import java.util.List;

public class UserInfoBean {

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

            /**
             * Both ids default to 0 when unset, and the getters return that 0 with no way to tell
             * it from a real value.
             */
            private int id;
            private int accountId;
            private String name;
            private String gender;
            private String phone;
            private String jobNumber;
            private String post;
            private String title;
            private String speciality;
            /**
             * org and department are nested objects that may be null, so guard getOrg() and
             * getDepartment() before reading their id or name.
             */
            private OrgBean org;
            private DepartmentBean department;

            public int getId() {
                return id;
            }

            public int getAccountId() {
                return accountId;
            }

            public String getName() {
                return name;
            }

            /**
             * Setting the name changes only this in-memory entry; the setter sends nothing
             * anywhere.
             */
            public void setName(String name) {
                this.name = name;
            }

            public String getGender() {
                return gender;
            }

            public void setGender(String gender) {
                this.gender = gender;
            }

            public String getPhone() {
                return phone;
            }

            public String getJobNumber() {
                return jobNumber;
            }

            public String getPost() {
                return post;
            }

            public String getTitle() {
                return title;
            }

            public String getSpeciality() {
                return speciality;
            }

            public OrgBean getOrg() {
                return org;
            }

            public DepartmentBean getDepartment() {
                return department;
            }

            /**
             * OrgBean and DepartmentBean have the same id-plus-name shape but are separate types,
             * so one cannot be passed where the other is expected.
             */
            public static class OrgBean {

                private int id;
                private String orgName;

                public int getId() {
                    return id;
                }

                public String getOrgName() {
                    return orgName;
                }
            }

            public static class DepartmentBean {

                private int id;
                private String name;

                public int getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }
            }
        }
    }
}
