/*
 * Holds an organization tree reply: code, message and a list of roots, each with up to three
 * levels of children beneath it. Every level below the root carries one InvitationDataBean
 * describing a person. The deepest level, ChildrenBean, has no children of its own, so the types
 * fix the depth of the tree. InvitationDataBean is the only mutable type, through its ckState
 * flag.
 */
package cn.brinotor.zzphe.mobile.doctor.bean.response;

import java.util.List;

public class UserOrgBean {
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
             * The root DataBean has no InvitationDataBean of its own; only its children and their
             * descendants do.
             */
            private List<ChildrenBeanXX> children;

            public List<ChildrenBeanXX> getChildren() {
                return children;
            }

            /**
             * ChildrenBeanXX, ChildrenBeanX and ChildrenBean are the first, second and third
             * levels below the root. Deeper levels in a reply have no field to land in.
             */
            public static class ChildrenBeanXX {
                private InvitationDataBean invitationData;
                private List<ChildrenBeanX> children;

                public InvitationDataBean getInvitationData() {
                    return invitationData;
                }

                public List<ChildrenBeanX> getChildren() {
                    return children;
                }

                public static class ChildrenBeanX {
                    private InvitationDataBean invitationData;
                    private List<ChildrenBean> children;

                    public InvitationDataBean getInvitationData() {
                        return invitationData;
                    }

                    public List<ChildrenBean> getChildren() {
                        return children;
                    }

                    public static class ChildrenBean {
                        private InvitationDataBean invitationData;

                        public InvitationDataBean getInvitationData() {
                            return invitationData;
                        }
                    }
                }
            }

            public static class InvitationDataBean {
                private String orgName;
                private String department;
                private String imageUrl;
                /**
                 * The booleans default to false and userId to 0 when the reply omits them.
                 */
                private boolean consultationBoolean;
                private String name;
                private String phone;
                private String unitName;
                private String fromSystem;
                private String status;
                private int userId;
                /**
                 * ckState is the only field with a setter, so code can change it after decoding;
                 * the change lives only in this object.
                 */
                private boolean ckState;

                public String getOrgName() {
                    return orgName;
                }

                public String getDepartment() {
                    return department;
                }

                public String getImageUrl() {
                    return imageUrl;
                }

                public boolean isConsultationBoolean() {
                    return consultationBoolean;
                }

                public String getName() {
                    return name;
                }

                public String getPhone() {
                    return phone;
                }

                public String getUnitName() {
                    return unitName;
                }

                public String getFromSystem() {
                    return fromSystem;
                }

                public String getStatus() {
                    return status;
                }

                public int getUserId() {
                    return userId;
                }

                /**
                 * The getter is named getCkState rather than isCkState, unlike
                 * isConsultationBoolean above.
                 */
                public boolean getCkState() {
                    return ckState;
                }

                public void setCkState(boolean ckState) {
                    this.ckState = ckState;
                }
            }
        }
    }
}
