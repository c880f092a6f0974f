/*
 * Carries a code and a content list typed as Object, so element shapes are not fixed here and
 * callers must check and cast each item.
 */
package cn.brinotor.zzphe.mobile.doctor.bean.response;

import java.util.List;

public class MapPerStateBean {
    private int code;
    private ContentBean content;

    public int getCode() {
        return code;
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
