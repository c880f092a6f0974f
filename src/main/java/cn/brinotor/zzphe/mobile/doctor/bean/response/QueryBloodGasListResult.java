/*
 * Models a response listing blood gas results. Each entry names a device, a patient identifier
 * holding the gender, and a sample test with its type, time, doctor id and a list of result lines.
 * Each result line is a sub id, a value and its units, all strings. Reading one value goes
 * getData().get(i).getSampleTest().getTestResultList().get(j).getResultValue(), and each hop may
 * be null.
 */
package cn.brinotor.zzphe.mobile.doctor.bean.response;

import java.util.List;

public class QueryBloodGasListResult {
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
            private String deviceNo;
            private PatientIdentifierBean patientIdentifier;
            private SampleTestBean sampleTest;

            public String getDeviceNo() {
                return deviceNo;
            }

            public PatientIdentifierBean getPatientIdentifier() {
                return patientIdentifier;
            }

            public SampleTestBean getSampleTest() {
                return sampleTest;
            }

            public static class PatientIdentifierBean {
                private String gender;

                public String getGender() {
                    return gender;
                }
            }

            public static class SampleTestBean {
                private String testType;
                /**
                 * A string, so ordering results by time needs parsing, or a format whose text
                 * order matches time order.
                 */
                private String testTime;
                private String testDoctorID;
                private List<TestResultListBean> testResultList;

                public String getTestType() {
                    return testType;
                }

                public String getTestTime() {
                    return testTime;
                }

                public String getTestDoctorID() {
                    return testDoctorID;
                }

                public List<TestResultListBean> getTestResultList() {
                    return testResultList;
                }

                public static class TestResultListBean {
                    private String resultSubId;
                    /**
                     * Stored as text, so a numeric reading must be parsed before comparison. Units
                     * come separately through getUnits and are not applied to the value.
                     */
                    private String resultValue;
                    private String units;

                    public String getResultSubId() {
                        return resultSubId;
                    }

                    public String getResultValue() {
                        return resultValue;
                    }

                    public String getUnits() {
                        return units;
                    }
                }
            }
        }
    }
}
