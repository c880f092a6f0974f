/*
 * Models a response whose records sit under an "_embedded" wrapper. Each record carries a person
 * section, a task result, a measures section and several untyped sections. Gson's @SerializedName
 * binds the underscored key to the embedded field, and the other fields bind by their own names.
 * Data flows from getEmbedded().getEmRs().get(i) down to the person and measures objects; any part
 * absent from the input stays null, or 0 for the int.
 */
package cn.brinotor.zzphe.mobile.doctor.bean.response;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class MedicalRecordsListResult {
    /**
     * Without this annotation Gson would look for a key named embedded and leave the field null
     * when the payload uses "_embedded".
     */
    @SerializedName("_embedded")
    private EmbeddedBean embedded;

    public EmbeddedBean getEmbedded() {
        return embedded;
    }

    public static class EmbeddedBean {
        private List<EmRsBean> emRs;

        public List<EmRsBean> getEmRs() {
            return emRs;
        }

        public static class EmRsBean {
            private PersonBean person;
            private String taskResult;
            /**
             * Typed as Object, so Gson fills it with generic values: a map for a JSON object, a
             * list for an array, a Double for a number.
             */
            private Object bill;
            private MeasuresBean measures;
            private Object vitalSign;
            private Object examination;

            public PersonBean getPerson() {
                return person;
            }

            public String getTaskResult() {
                return taskResult;
            }

            public Object getBill() {
                return bill;
            }

            public MeasuresBean getMeasures() {
                return measures;
            }

            public Object getVitalSign() {
                return vitalSign;
            }

            public Object getExamination() {
                return examination;
            }

            public static class PersonBean {
                private String preliminaryDiagnosis;
                private String chief;
                private String historyOfPresentIllness;
                private String pastHistory;
                private String historyOfAllergies;
                /**
                 * An int, so it reads 0 when the value is missing, and that cannot be told apart
                 * from a real 0.
                 */
                private int assessmentBrief;

                public String getPreliminaryDiagnosis() {
                    return preliminaryDiagnosis;
                }

                public String getChief() {
                    return chief;
                }

                public String getHistoryOfPresentIllness() {
                    return historyOfPresentIllness;
                }

                public String getPastHistory() {
                    return pastHistory;
                }

                public String getHistoryOfAllergies() {
                    return historyOfAllergies;
                }

                public int getAssessmentBrief() {
                    return assessmentBrief;
                }
            }

            public static class MeasuresBean {
                private String description;
                private Object drugUse;
                private Object measures;

                public String getDescription() {
                    return description;
                }

                public Object getDrugUse() {
                    return drugUse;
                }

                public Object getMeasures() {
                    return measures;
                }
            }
        }
    }
}
