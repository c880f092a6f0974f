/*
 * Severity-breakdown response: a code and a content object whose data list holds read-only int
 * counts for critical, severe, moderate, mild and other cases.
 */
package cn.brinotor.zzphe.mobile.doctor.bean.response;

import java.util.List;

public class ConditionStatisticsResult {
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
            /**
             * The five counts are separate fields with no total, so a total must be summed, for
             * example 1 + 2 + 3 + 4 + 0 = 10 cases. Each count is 0 when it was never set.
             */
            private int criticalCnt;
            private int severeCnt;
            private int moderateCnt;
            private int mildCnt;
            private int otherCnt;

            public int getCriticalCnt() {
                return criticalCnt;
            }

            public int getSevereCnt() {
                return severeCnt;
            }

            public int getModerateCnt() {
                return moderateCnt;
            }

            public int getMildCnt() {
                return mildCnt;
            }

            public int getOtherCnt() {
                return otherCnt;
            }
        }
    }
}
