/*
 * Holds the reply for the current day's attendance: code, message and a list of entries. Each
 * entry pairs a start address and start time with an end address and end time, all as strings.
 */
package cn.brinotor.zzphe.mobile.doctor.bean.response;

import java.util.List;

public class TodaySAttendanceInformationResult {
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
            /**
             * Each of the four strings is null when absent from the reply, and the times are not
             * parsed here.
             */
            private String startAddress;
            private String startWorkTime;
            private String endAddress;
            private String endWorkTime;

            public String getStartAddress() {
                return startAddress;
            }

            public String getStartWorkTime() {
                return startWorkTime;
            }

            public String getEndAddress() {
                return endAddress;
            }

            public String getEndWorkTime() {
                return endWorkTime;
            }
        }
    }
}
