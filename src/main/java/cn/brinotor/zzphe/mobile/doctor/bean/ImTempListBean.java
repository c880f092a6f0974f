/*
 * Holds a code, a msg and content whose data is a list of lists of entries, each entry being a
 * groupId and name pair.
 */
package cn.brinotor.zzphe.mobile.doctor.bean;

import java.util.List;

public class ImTempListBean {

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
         * Two levels of nesting: callers iterate the outer list, then each inner list, and either
         * level may be null or empty.
         */
        private List<List<DataBean>> data;

        public List<List<DataBean>> getData() {
            return data;
        }

        public static class DataBean {

            private String groupId;
            private String name;

            public String getGroupId() {
                return groupId;
            }

            public String getName() {
                return name;
            }
        }
    }
}
