/*
 * Models a response whose content list holds report groups. Each group exposes seven public lists
 * of MedicalCaseOfIllnessBean, one per report category such as ECG or BLOOD.
 */
package cn.brinotor.zzphe.mobile.doctor.bean.response;

import cn.brinotor.zzphe.mobile.doctor.bean.other.MedicalCaseOfIllnessBean;
import java.util.List;

public class PatientMedicalReportResult {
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
             * These are public, named in capitals and have no getters, so callers read the lists
             * directly, and any name-based mapping must use keys spelled exactly like these.
             */
            public List<MedicalCaseOfIllnessBean> TROPONIN;
            public List<MedicalCaseOfIllnessBean> BLOOD;
            public List<MedicalCaseOfIllnessBean> DEFIBRILLATOR;
            public List<MedicalCaseOfIllnessBean> ECG;
            public List<MedicalCaseOfIllnessBean> ECGRPT;
            public List<MedicalCaseOfIllnessBean> ULTRASONIC;
            public List<MedicalCaseOfIllnessBean> VT;
        }
    }
}
