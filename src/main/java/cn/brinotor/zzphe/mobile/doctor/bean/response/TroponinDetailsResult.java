/*
 * Holds a reply with code, message and a list of records, each carrying a list of result entries
 * that pair a value string with a unit string.
 */
package cn.brinotor.zzphe.mobile.doctor.bean.response;

import java.util.List;

public class TroponinDetailsResult {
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
            private List<ResultDataListBean> resultDataList;

            public List<ResultDataListBean> getResultDataList() {
                return resultDataList;
            }

            public static class ResultDataListBean {
                /**
                 * value is kept as a string, so it must be parsed before numbers are compared, and
                 * unit travels in a separate field.
                 */
                private String value;
                private String unit;

                public String getValue() {
                    return value;
                }

                public String getUnit() {
                    return unit;
                }
            }
        }
    }
}
