/*
 * Task-count response: a code and a content object whose data list carries daily, weekly and
 * monthly counts as read-only ints. Counts default to 0 when absent. The data list may hold
 * several entries, and nothing here picks one.
 */
package cn.brinotor.zzphe.mobile.doctor.bean.response;

import java.util.List;

public class CarTaskStatisticsResult {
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
            private int dailyCnt;
            private int weeklyCnt;
            private int monthlyCnt;

            public int getDailyCnt() {
                return dailyCnt;
            }

            public int getWeeklyCnt() {
                return weeklyCnt;
            }

            public int getMonthlyCnt() {
                return monthlyCnt;
            }
        }
    }
}
