/*
 * Wraps a code, a msg and content whose data is a plain list of strings; nothing here picks which
 * element callers use.
 */
package cn.brinotor.zzphe.mobile.doctor.bean;

import java.util.List;

public class ImTokenBean {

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

        private List<String> data;

        public List<String> getData() {
            return data;
        }
    }
}
