/*
 * Holds a reply of test records with no code or message. Each record has a test time string, a
 * list of result entries with dn, value and unit, a two-level list of note strings and a reagent
 * with a lot number.
 */
package cn.brinotor.zzphe.mobile.doctor.bean.response;

import java.util.List;

public class TroponinResult {
    /**
     * With no code field, success can only be judged by whether content and data are present.
     */
    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {
            private String testDatetime;
            private List<ResultDataListBean> resultDataList;
            /**
             * notes is a list of string lists; an empty outer list and a null field both mean no
             * notes reached this object.
             */
            private List<List<String>> notes;
            private ReagentBean reagent;

            public String getTestDatetime() {
                return testDatetime;
            }

            public List<ResultDataListBean> getResultDataList() {
                return resultDataList;
            }

            public List<List<String>> getNotes() {
                return notes;
            }

            public ReagentBean getReagent() {
                return reagent;
            }

            public static class ResultDataListBean {
                private String dn;
                private String value;
                private String unit;

                public String getDn() {
                    return dn;
                }

                public String getValue() {
                    return value;
                }

                public String getUnit() {
                    return unit;
                }
            }

            public static class ReagentBean {
                private String lotNumber;

                public String getLotNumber() {
                    return lotNumber;
                }
            }
        }
    }
}
