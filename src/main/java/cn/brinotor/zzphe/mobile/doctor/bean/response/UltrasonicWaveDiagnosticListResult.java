/*
 * Holds a list of ultrasonic check entries, each with a card id, serial number, check time, person
 * name and picture URLs, with no code or message at the top level.
 */
package cn.brinotor.zzphe.mobile.doctor.bean.response;

import java.util.List;

public class UltrasonicWaveDiagnosticListResult {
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
            private String cardId;
            private String serialNo;
            private String checkTime;
            private String personnelName;
            /**
             * pictureUrls is a single string, not a list, so nothing here splits it into separate
             * URLs.
             */
            private String pictureUrls;

            public String getCardId() {
                return cardId;
            }

            public String getSerialNo() {
                return serialNo;
            }

            public String getCheckTime() {
                return checkTime;
            }

            public String getPersonnelName() {
                return personnelName;
            }

            public String getPictureUrls() {
                return pictureUrls;
            }
        }
    }
}
