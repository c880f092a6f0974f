/*
 * Holds a reply with a code and a list of entries, each giving today's and this month's mileage as
 * doubles.
 */
package cn.brinotor.zzphe.mobile.doctor.bean.response;

import java.util.List;

public class VehicleDrivingDataResult {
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
             * Both mileages are primitive doubles, so a missing value reads as 0.0.
             */
            private double todayGoMelieage;
            private double monthGoMelieage;

            public double getTodayGoMelieage() {
                return todayGoMelieage;
            }

            public double getMonthGoMelieage() {
                return monthGoMelieage;
            }
        }
    }
}
