/*
 * Models a result whose content holds a list of data entries, each carrying a name and a portrait
 * string. There are getters only, so unset values read as 0 or null, and every level needs a null
 * check.
 */
package cn.brinotor.zzphe.mobile.doctor.bean;

import java.util.List;

public class RyUsBean {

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

            private String ryName;
            private String ryPortrait;

            public String getRyName() {
                return ryName;
            }

            public String getRyPortrait() {
                return ryPortrait;
            }
        }
    }
}
