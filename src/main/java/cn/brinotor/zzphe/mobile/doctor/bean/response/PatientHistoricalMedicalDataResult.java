/*
 * Models a response listing historical data records. Each record has a dataId, a devNetSn, begin
 * and end times, a patient name, gender, age, an emrSn and an active flag. Times and age arrive as
 * strings, so any date or number handling is left to the caller, and nothing here checks that the
 * end time follows the begin time.
 */
package cn.brinotor.zzphe.mobile.doctor.bean.response;

import java.util.List;

public class PatientHistoricalMedicalDataResult {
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
            private String dataId;
            private String devNetSn;
            private String beginTime;
            private String endTime;
            private String patientName;
            private String gender;
            /**
             * Kept as a String, so it holds the text as given and must be parsed before any
             * arithmetic.
             */
            private String age;
            private String emrSn;
            private boolean isActive;

            public String getDataId() {
                return dataId;
            }

            public String getDevNetSn() {
                return devNetSn;
            }

            public String getBeginTime() {
                return beginTime;
            }

            public String getEndTime() {
                return endTime;
            }

            public String getPatientName() {
                return patientName;
            }

            public String getGender() {
                return gender;
            }

            public String getAge() {
                return age;
            }

            public String getEmrSn() {
                return emrSn;
            }

            public boolean isActive() {
                return isActive;
            }
        }
    }
}
