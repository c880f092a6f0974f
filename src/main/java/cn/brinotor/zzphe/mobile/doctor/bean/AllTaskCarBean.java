/*
 * Read-only view of a response: an int code, and a content object whose data list holds entries
 * that expose only the string no.
 */
package cn.brinotor.zzphe.mobile.doctor.bean;

import java.util.List;

public class AllTaskCarBean {

    /**
     * No code in the class assigns the fields, so unless they are filled from outside, code stays
     * 0 and content stays null.
     */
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

            private String no;

            public String getNo() {
                return no;
            }
        }
    }
}
