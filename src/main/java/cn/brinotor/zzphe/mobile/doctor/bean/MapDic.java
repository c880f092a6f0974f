/*
 * Wraps a code, a msg and a content.data list of entries, each a dictCode, dataCode and dataName
 * string triple.
 */
package cn.brinotor.zzphe.mobile.doctor.bean;

import java.util.List;

public class MapDic {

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

        /**
         * No lookup is built here: turning a code into its name means scanning getData() and
         * comparing strings. Equal dataCode values under different dictCode values remain separate
         * list entries.
         */
        public static class DataBean {

            private String dictCode;
            private String dataCode;
            private String dataName;

            public String getDictCode() {
                return dictCode;
            }

            public String getDataCode() {
                return dataCode;
            }

            public String getDataName() {
                return dataName;
            }
        }
    }
}
