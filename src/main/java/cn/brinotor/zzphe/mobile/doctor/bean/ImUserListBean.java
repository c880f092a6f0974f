/*
 * Describes a tree: content.data holds top entries, each with a children list of ChildrenBean
 * nodes. Every node carries a UnitDataBean payload plus its own children list. Depth has no fixed
 * limit, so readers walk it recursively.
 */
package cn.brinotor.zzphe.mobile.doctor.bean;

import java.util.List;

public class ImUserListBean {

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

            private List<ChildrenBean> children;

            public List<ChildrenBean> getChildren() {
                return children;
            }

            /**
             * Self-referential node: a leaf is one whose children list is null or empty, and a
             * recursive walk must test for both to stop.
             */
            public static class ChildrenBean {

                private UnitDataBean unitData;
                private List<ChildrenBean> children;

                public UnitDataBean getUnitData() {
                    return unitData;
                }

                public List<ChildrenBean> getChildren() {
                    return children;
                }
            }

            /**
             * Plain payload of five strings attached to each node; type is a string, so any
             * branching on node kind compares text values.
             */
            public static class UnitDataBean {

                private String type;
                private String name;
                private String orgName;
                private String unitName;
                private String ryId;

                public String getType() {
                    return type;
                }

                public String getName() {
                    return name;
                }

                public String getOrgName() {
                    return orgName;
                }

                public String getUnitName() {
                    return unitName;
                }

                public String getRyId() {
                    return ryId;
                }
            }
        }
    }
}
