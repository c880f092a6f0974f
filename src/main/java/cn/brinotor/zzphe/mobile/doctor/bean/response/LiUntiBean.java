/*
 * Models a response whose content list holds typed entries. Each entry has its own data
 * (organisation name, user name, vehicle number) and a parent whose data gives a short name. Only
 * getters exist, so instances are filled reflectively and are read-only afterwards. To show an
 * entry with its parent's short name, callers go
 * getData().get(i).getParent().getData().getShortName(), guarding each hop against null.
 */
package cn.brinotor.zzphe.mobile.doctor.bean.response;

import java.util.List;

public class LiUntiBean {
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
        private List<DataBeanXX> data;

        public List<DataBeanXX> getData() {
            return data;
        }

        /**
         * The suffixes keep the three nested data types apart: DataBeanXX is the list entry,
         * DataBeanX is that entry's own data, and ParentBean.DataBean is the parent's data.
         */
        public static class DataBeanXX {
            private String type;
            private DataBeanX data;
            private ParentBean parent;

            public String getType() {
                return type;
            }

            public DataBeanX getData() {
                return data;
            }

            public ParentBean getParent() {
                return parent;
            }

            public static class DataBeanX {
                private String orgName;
                private String userName;
                private String vehicleNo;

                public String getOrgName() {
                    return orgName;
                }

                public String getUserName() {
                    return userName;
                }

                public String getVehicleNo() {
                    return vehicleNo;
                }
            }

            public static class ParentBean {
                private DataBean data;

                public DataBean getData() {
                    return data;
                }

                public static class DataBean {
                    private String shortName;

                    public String getShortName() {
                        return shortName;
                    }
                }
            }
        }
    }
}
