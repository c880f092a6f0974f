/*
 * Models a response whose content list holds groups, each with a list of children. A child carries
 * an image URL, a name, a unit name and an int userId. Callers reach a child through two list
 * indexes, getData().get(i).getChildren().get(j), guarding each list against null.
 */
package cn.brinotor.zzphe.mobile.doctor.bean.response;

import java.util.List;

public class RyRoomListBean {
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

            public static class ChildrenBean {
                private String imageUrl;
                private String name;
                private String unitName;
                /**
                 * An int, so a missing id reads as 0 and cannot be told apart from a real id of 0.
                 */
                private int userId;

                public String getImageUrl() {
                    return imageUrl;
                }

                public String getName() {
                    return name;
                }

                public String getUnitName() {
                    return unitName;
                }

                public int getUserId() {
                    return userId;
                }
            }
        }
    }
}
