/*
 * Models a response of counts: each content entry holds a total and a list of buckets, and each
 * bucket is a key with its count.
 */
package cn.brinotor.zzphe.mobile.doctor.bean.response;

import java.util.List;

public class TaskCountQueryResult {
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
        private List<DataDTO> data;

        public List<DataDTO> getData() {
            return data;
        }

        public static class DataDTO {
            /**
             * Counts are doubles, so a count of 3 comes back as 3.0 and needs a cast, (int) 3.0
             * giving 3, for integer display. Nothing here checks that the bucket counts add up to
             * the total.
             */
            private double total;
            private List<BucketsDTO> buckets;

            public double getTotal() {
                return total;
            }

            public List<BucketsDTO> getBuckets() {
                return buckets;
            }

            public static class BucketsDTO {
                private String key;
                private double cnt;

                public String getKey() {
                    return key;
                }

                public double getCnt() {
                    return cnt;
                }
            }
        }
    }
}
