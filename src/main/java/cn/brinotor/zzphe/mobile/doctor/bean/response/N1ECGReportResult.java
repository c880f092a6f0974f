/*
 * Holds an ECG report response: a code, no message, and a content whose data list carries reports.
 * Each report groups four things: waveform strings, the patient's name, age and gender,
 * interpretive statement texts, and general info with a device number and observation time. Every
 * leaf, including age and time, is kept as a string and not parsed here. Callers must convert the
 * values and check for null themselves.
 */
package cn.brinotor.zzphe.mobile.doctor.bean.response;

import java.util.List;

public class N1ECGReportResult {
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
            private List<WaveformsBean> waveforms;
            private PatientBean patient;
            private List<EcginterpretiveStatementsBean> ecginterpretiveStatements;
            private GeneralInfoBean generalInfo;

            public List<WaveformsBean> getWaveforms() {
                return waveforms;
            }

            public PatientBean getPatient() {
                return patient;
            }

            public List<EcginterpretiveStatementsBean> getEcginterpretiveStatements() {
                return ecginterpretiveStatements;
            }

            public GeneralInfoBean getGeneralInfo() {
                return generalInfo;
            }

            /**
             * Each waveform carries its samples as one unsplit string. This class has no field for
             * the lead or the sample rate.
             */
            public static class WaveformsBean {
                private String data;

                public String getData() {
                    return data;
                }
            }

            /**
             * Age and gender are kept as received strings, not numbers or enums. The name comes in
             * two separate parts, last and first.
             */
            public static class PatientBean {
                private String lastName;
                private String firstName;
                private String age;
                private String gender;

                public String getLastName() {
                    return lastName;
                }

                public String getFirstName() {
                    return firstName;
                }

                public String getAge() {
                    return age;
                }

                public String getGender() {
                    return gender;
                }
            }

            /**
             * Each statement holds a single text value. The list keeps the order in which the
             * statements arrived.
             */
            public static class EcginterpretiveStatementsBean {
                private String value;

                public String getValue() {
                    return value;
                }
            }

            /**
             * The observation time stays a raw string, and this class fixes no format for it.
             */
            public static class GeneralInfoBean {
                private String deviceNo;
                private String observationTime;

                public String getDeviceNo() {
                    return deviceNo;
                }

                public String getObservationTime() {
                    return observationTime;
                }
            }
        }
    }
}
