/*
 * Read-only contacts tree. content.data lists entries, each pairing an org (id, orgName) with
 * contactsInDept. Each contactsInDept item joins a department name to a list of ContactsBeans.
 * Every getter returns the stored object or list itself, so a change made through the state setter
 * is visible to everything holding the same tree.
 */
package cn.brinotor.zzphe.mobile.doctor.bean;

import java.util.List;

public class ContactsBean {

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
         * May be null when absent. Each nested list below (contactsInDept, contacts) needs its own
         * null check as well.
         */
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {

            private OrgBean org;
            private List<ContactsInDeptBean> contactsInDept;

            public OrgBean getOrg() {
                return org;
            }

            public List<ContactsInDeptBean> getContactsInDept() {
                return contactsInDept;
            }

            public static class OrgBean {

                /**
                 * id is an int here, so a missing org id reads 0, while orgName reads null.
                 */
                private int id;
                private String orgName;

                public int getId() {
                    return id;
                }

                public String getOrgName() {
                    return orgName;
                }
            }

            /**
             * Groups contacts by department. One DataBean may hold several of these, one for each
             * department under its org.
             */
            public static class ContactsInDeptBean {

                private DepartmentBean department;
                private List<ContactsBeans> contacts;

                public DepartmentBean getDepartment() {
                    return department;
                }

                public List<ContactsBeans> getContacts() {
                    return contacts;
                }

                public static class DepartmentBean {

                    /**
                     * The department is reduced to its name, and no id is kept at this level.
                     */
                    private String name;

                    public String getName() {
                        return name;
                    }
                }

                /**
                 * The name differs from the outer ContactsBean only by the trailing s, so the two
                 * are easy to confuse in imports and type references.
                 */
                public static class ContactsBeans {

                    private int id;
                    private String name;
                    private String phone;
                    private String post;
                    private String roleName;
                    /**
                     * accountId is a separate int from id, and both default to 0 when not filled.
                     */
                    private int accountId;
                    /**
                     * state is the only field in the whole tree with a setter. It starts false
                     * unless filled, and callers flip it after loading.
                     */
                    private boolean state;

                    public int getId() {
                        return id;
                    }

                    public String getName() {
                        return name;
                    }

                    public String getPhone() {
                        return phone;
                    }

                    public String getPost() {
                        return post;
                    }

                    public String getRoleName() {
                        return roleName;
                    }

                    public int getAccountId() {
                        return accountId;
                    }

                    public boolean isState() {
                        return state;
                    }

                    /**
                     * The object is changed in place, so any list or adapter holding this contact
                     * sees the new state without a copy being made.
                     */
                    public void setState(boolean state) {
                        this.state = state;
                    }
                }
            }
        }
    }
}
