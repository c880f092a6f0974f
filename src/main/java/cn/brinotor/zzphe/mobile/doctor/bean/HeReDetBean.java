/*
 * Mirrors a nested shape: a code, a content wrapper, and a list of per-person records holding
 * identity fields and many string-list history sections. Nothing in these classes assigns a field,
 * so values arrive only by reflection or deserialization and otherwise stay null or 0. The top
 * class, ContentBean and DataBean all implement Serializable, so a whole instance can go through
 * Java serialization together.
 */
package cn.brinotor.zzphe.mobile.doctor.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape. Adding, removing
 * or retyping a field changes it and stops older serialized instances from being read back.
 */
public class HeReDetBean implements Serializable {

    private int code;
    private ContentBean content;

    public int getCode() {
        return code;
    }

    public ContentBean getContent() {
        return content;
    }

    /**
     * Must stay Serializable because it is reachable from HeReDetBean.content; any
     * non-serializable member in the object graph makes writing the outer object throw
     * NotSerializableException.
     */
    public static class ContentBean implements Serializable {

        /**
         * The declared type is the List interface, so serialization also needs the concrete list
         * stored here at runtime to be serializable.
         */
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean implements Serializable {

            private String name;
            private String gender;
            private String idType;
            private String idNum;
            private String nationality;
            private String ethnicity;
            /**
             * birthDate and uploadTime are plain strings with no parsing, so their format is
             * whatever the source supplies.
             */
            private String birthDate;
            private String birthPlace;
            private String mobileNumber;
            private String marital;
            private String aboBloodTypeDisplay;
            private String uploadTime;
            /**
             * Each history list is independent and may be null when absent, so callers check every
             * one separately before iterating.
             */
            private List<String> disHist;
            private List<String> infectDisHist;
            private List<String> vaxHist;
            private List<String> surgicalHist;
            private List<String> bloodTransfusionHist;
            private List<String> allergyHist;
            private List<String> personalHist;
            private List<String> obstetricHist;
            private List<String> presentIllnessHist;
            private List<String> pastHist;
            private List<String> familyHist;
            private List<String> menstrualHist;

            public String getName() {
                return name;
            }

            public String getGender() {
                return gender;
            }

            public String getIdType() {
                return idType;
            }

            public String getIdNum() {
                return idNum;
            }

            public String getNationality() {
                return nationality;
            }

            public String getEthnicity() {
                return ethnicity;
            }

            public String getBirthDate() {
                return birthDate;
            }

            public String getBirthPlace() {
                return birthPlace;
            }

            public String getMobileNumber() {
                return mobileNumber;
            }

            public String getMarital() {
                return marital;
            }

            public String getAboBloodTypeDisplay() {
                return aboBloodTypeDisplay;
            }

            public String getUploadTime() {
                return uploadTime;
            }

            public List<String> getDisHist() {
                return disHist;
            }

            public List<String> getInfectDisHist() {
                return infectDisHist;
            }

            public List<String> getVaxHist() {
                return vaxHist;
            }

            public List<String> getSurgicalHist() {
                return surgicalHist;
            }

            public List<String> getBloodTransfusionHist() {
                return bloodTransfusionHist;
            }

            public List<String> getAllergyHist() {
                return allergyHist;
            }

            public List<String> getPersonalHist() {
                return personalHist;
            }

            public List<String> getObstetricHist() {
                return obstetricHist;
            }

            public List<String> getPresentIllnessHist() {
                return presentIllnessHist;
            }

            public List<String> getPastHist() {
                return pastHist;
            }

            public List<String> getFamilyHist() {
                return familyHist;
            }

            public List<String> getMenstrualHist() {
                return menstrualHist;
            }
        }
    }
}
