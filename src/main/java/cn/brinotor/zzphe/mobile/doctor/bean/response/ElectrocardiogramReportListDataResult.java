/*
 * Report-list response: a code, a message and a content object whose data list pairs each report
 * id with a file name, both read-only strings.
 */
package cn.brinotor.zzphe.mobile.doctor.bean.response;

import java.util.List;

public class ElectrocardiogramReportListDataResult {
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
            private String id;
            /**
             * Only the file name string is held; no path or download location is built here.
             */
            private String filename;

            public String getId() {
                return id;
            }

            public String getFilename() {
                return filename;
            }
        }
    }
}
