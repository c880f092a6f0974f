/*
 * Wraps a code, a msg and a content.data list of person records. Each record has int id and
 * accountId, string fields such as name, age and phone, and nested org and department objects that
 * carry one name each.
 */
package cn.brinotor.zzphe.mobile.doctor.bean;

import java.util.List;

public class MapPerBean {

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
             * These ints default to 0 when absent, so an id of 0 can mean missing.
             */
            private int id;
            private int accountId;
            private String name;
            private String gender;
            /**
             * age is a string, not a number, so any arithmetic or sorting by age needs parsing; in
             * string order "10" sorts before "9".
             */
            private String age;
            private String phone;
            private String post;
            private String speciality;
            /**
             * org and department are separate objects that may be null, so calling
             * getOrg().getOrgName() or getDepartment().getName() needs a null check on the outer
             * object first.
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

            public String getGender() {
                return gender;
            }

            public String getAge() {
                return age;
            }

            public String getPhone() {
                return phone;
            }

            public String getPost() {
                return post;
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

            public static class OrgBean {

                private String orgName;

                public String getOrgName() {
                    return orgName;
                }
            }

            public static class DepartmentBean {

                private String name;

                public String getName() {
                    return name;
                }
            }
        }
    }
}
