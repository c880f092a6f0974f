/*
 * Holds a mileage statistics reply whose content.data is a list of lists, where each inner entry
 * pairs a numeric statistics value with a time string.
 */
package cn.brinotor.zzphe.mobile.doctor.bean.response;

import java.util.List;

public class TotalMissionMileageQueryResult {
    private int code;
    private String msg;
    private ContentDTO content;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public ContentDTO getContent() {
        return content;
    }

    public static class ContentDTO {
        /**
         * The list has two levels: data.get(0).get(0) is the first entry of the first group, and
         * either level can be empty or null.
         */
        private List<List<DataDTO>> data;

        public List<List<DataDTO>> getData() {
            return data;
        }

        public static class DataDTO {
            private double statistics;
            private String time;

            public double getStatistics() {
                return statistics;
            }

            public String getTime() {
                return time;
            }
        }
    }
}
