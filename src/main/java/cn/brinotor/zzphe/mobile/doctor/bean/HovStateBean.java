/*
 * Wraps a code and a content list of entries, each holding a mode number, a prohModRule string and
 * a minsBeforeProhMod count; fields are only read here, never set.
 */
package cn.brinotor.zzphe.mobile.doctor.bean;

import java.util.List;

public class HovStateBean {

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

            private int mode;
            private String prohModRule;
            /**
             * An int, so an absent value reads as 0 rather than null.
             */
            private int minsBeforeProhMod;

            public int getMode() {
                return mode;
            }

            public String getProhModRule() {
                return prohModRule;
            }

            public int getMinsBeforeProhMod() {
                return minsBeforeProhMod;
            }
        }
    }
}
