/*
 * Wraps a code, a msg and a content.data list of entries, each holding only a severityCode and a
 * typeCode string.
 */
package cn.brinotor.zzphe.mobile.doctor.bean;

import java.util.List;

public class MapTaskDet {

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
             * Both are raw code strings; turning them into labels or levels is left to callers,
             * and either may be null.
             */
            private String severityCode;
            private String typeCode;

            public String getSeverityCode() {
                return severityCode;
            }

            public String getTypeCode() {
                return typeCode;
            }
        }
    }
}
