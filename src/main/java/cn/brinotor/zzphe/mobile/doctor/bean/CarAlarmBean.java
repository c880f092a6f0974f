/*
 * Read-only, three-level response tree. content holds a list of data entries, and each entry holds
 * a list of alarmManagementDos items that expose only startTime.
 */
package cn.brinotor.zzphe.mobile.doctor.bean;

import java.util.List;

public class CarAlarmBean {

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
             * A list at any level may be null, so check content, data and alarmManagementDos each
             * for null before iterating.
             */
            private List<AlarmManagementDosBean> alarmManagementDos;

            public List<AlarmManagementDosBean> getAlarmManagementDos() {
                return alarmManagementDos;
            }

            public static class AlarmManagementDosBean {

                /**
                 * startTime stays a raw string, and no parsing or time-zone handling happens here.
                 */
                private String startTime;

                public String getStartTime() {
                    return startTime;
                }
            }
        }
    }
}
