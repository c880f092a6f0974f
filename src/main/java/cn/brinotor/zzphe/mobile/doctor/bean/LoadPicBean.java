/*
 * Wraps a code and content whose data is a list of strings, returned as the stored reference
 * without copying.
 */
package cn.brinotor.zzphe.mobile.doctor.bean;

import java.util.List;

public class LoadPicBean {

    private int code;
    private ContentBean content;

    public int getCode() {
        return code;
    }

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {

        private List<String> data;

        public List<String> getData() {
            return data;
        }
    }
}
