/*
 * Response envelope with a numeric code, a message and a content object whose data list is typed
 * as Object, so elements arrive untyped and must be cast or inspected by the caller.
 */
package cn.brinotor.zzphe.mobile.doctor.bean.response;

import java.util.List;

public class AdvanceNoticeResult {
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
        private List<Object> data;

        public List<Object> getData() {
            return data;
        }
    }
}
