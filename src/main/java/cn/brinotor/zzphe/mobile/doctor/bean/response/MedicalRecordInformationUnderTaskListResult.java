/*
 * Models a response listing medical records, each with a record id, a patient name and an
 * association flag. The flag is the only field with a setter, so callers can change it after
 * loading while the id and name stay as received.
 */
package cn.brinotor.zzphe.mobile.doctor.bean.response;

import java.util.List;

public class MedicalRecordInformationUnderTaskListResult {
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
            private String emrId;
            private String patientName;
            /**
             * Primitive, so it reads false until it is set by mapping or by setAssocData.
             */
            private boolean assocData;

            public String getEmrId() {
                return emrId;
            }

            public String getPatientName() {
                return patientName;
            }

            public boolean getAssocData() {
                return assocData;
            }

            public void setAssocData(boolean assocData) {
                this.assocData = assocData;
            }
        }
    }
}
