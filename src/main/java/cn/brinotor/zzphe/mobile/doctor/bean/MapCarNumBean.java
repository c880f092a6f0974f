/*
 * Wraps a code and content.data, a list whose entries each hold five int counts: total, on duty,
 * in mission, in maintenance and transferred.
 */
package cn.brinotor.zzphe.mobile.doctor.bean;

import java.util.List;

public class MapCarNumBean {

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
             * Plain ints that default to 0 when unset. Nothing here checks that the four status
             * counts add up to totalCnt, so derived figures such as percentages must guard against
             * a totalCnt of 0.
             */
            private int totalCnt;
            private int onDutyCnt;
            private int inMissionCnt;
            private int inMaintenanceCnt;
            private int transferredCnt;

            public int getTotalCnt() {
                return totalCnt;
            }

            public int getOnDutyCnt() {
                return onDutyCnt;
            }

            public int getInMissionCnt() {
                return inMissionCnt;
            }

            public int getInMaintenanceCnt() {
                return inMaintenanceCnt;
            }

            public int getTransferredCnt() {
                return transferredCnt;
            }
        }
    }
}
