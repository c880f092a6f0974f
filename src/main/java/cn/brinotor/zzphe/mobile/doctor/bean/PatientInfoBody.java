/*
 * Holds a mutable record around a patient: person details, an assessment, a chiefComplaintSrcType,
 * lists of chiefComplaints and prelimDx entries, a hcServiceType code pair, a task id and two
 * flags. Every field in the top class and its nested classes has a plain getter and setter.
 * Callers therefore fill it step by step, and nothing checks completeness or consistency.
 */
package cn.brinotor.zzphe.mobile.doctor.bean;

import java.util.List;

public class PatientInfoBody {

    private PersonBean person;
    private String assessment;
    private String chiefComplaintSrcType;
    /**
     * chiefComplaints and prelimDx share the AbdomenSignsBean type of code, display and text, so
     * both lists hold entries of the same shape.
     */
    private List<AbdomenSignsBean> chiefComplaints;
    private List<AbdomenSignsBean> prelimDx;
    private HcServiceTypeBean hcServiceType;
    private TaskBean task;
    /**
     * The flags are primitive booleans that start false; there is no unset state, so false and
     * never-assigned look the same.
     */
    private boolean isAlarming;
    private boolean isMedicalDataAssocd;

    public PersonBean getPerson() {
        return person;
    }

    public void setPerson(PersonBean person) {
        this.person = person;
    }

    public String getAssessment() {
        return assessment;
    }

    public void setAssessment(String assessment) {
        this.assessment = assessment;
    }

    public String getChiefComplaintSrcType() {
        return chiefComplaintSrcType;
    }

    public void setChiefComplaintSrcType(String chiefComplaintSrcType) {
        this.chiefComplaintSrcType = chiefComplaintSrcType;
    }

    public List<AbdomenSignsBean> getChiefComplaints() {
        return chiefComplaints;
    }

    /**
     * Stores the list reference as given, not a copy, so entries added to the caller's list
     * afterwards also appear here.
     */
    public void setChiefComplaints(List<AbdomenSignsBean> chiefComplaints) {
        this.chiefComplaints = chiefComplaints;
    }

    public List<AbdomenSignsBean> getPrelimDx() {
        return prelimDx;
    }

    public void setPrelimDx(List<AbdomenSignsBean> prelimDx) {
        this.prelimDx = prelimDx;
    }

    public HcServiceTypeBean getHcServiceType() {
        return hcServiceType;
    }

    public void setHcServiceType(HcServiceTypeBean hcServiceType) {
        this.hcServiceType = hcServiceType;
    }

    public TaskBean getTask() {
        return task;
    }

    public void setTask(TaskBean task) {
        this.task = task;
    }

    public boolean isAlarming() {
        return isAlarming;
    }

    /**
     * The field is isAlarming, read by isAlarming() and written by setAlarming, so under JavaBeans
     * naming the property is alarming. isMedicalDataAssocd follows the same pattern.
     */
    public void setAlarming(boolean isAlarming) {
        this.isAlarming = isAlarming;
    }

    public boolean isMedicalDataAssocd() {
        return isMedicalDataAssocd;
    }

    public void setMedicalDataAssocd(boolean isMedicalDataAssocd) {
        this.isMedicalDataAssocd = isMedicalDataAssocd;
    }

    /**
     * Person details are all strings, including idNum and phone, so leading zeros and formatting
     * are kept exactly as set.
     */
    public static class PersonBean {

        private String name;
        private String idNum;
        private String gender;
        /**
         * age and ageCode are separate strings; nothing here ties them together, so changing one
         * leaves the other as it was.
         */
        private String age;
        private String ageCode;
        private String ethnicity;
        private String phone;
        private String address;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIdNum() {
            return idNum;
        }

        public void setIdNum(String idNum) {
            this.idNum = idNum;
        }

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public String getAge() {
            return age;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public String getAgeCode() {
            return ageCode;
        }

        public void setAgeCode(String ageCode) {
            this.ageCode = ageCode;
        }

        public String getEthnicity() {
            return ethnicity;
        }

        public void setEthnicity(String ethnicity) {
            this.ethnicity = ethnicity;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }
    }

    public static class AbdomenSignsBean {

        private String code;
        private String display;
        private String text;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getDisplay() {
            return display;
        }

        public void setDisplay(String display) {
            this.display = display;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }

    /**
     * Holds a code and a display string, with no check that they match each other.
     */
    public static class HcServiceTypeBean {

        private String code;
        private String display;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getDisplay() {
            return display;
        }

        public void setDisplay(String display) {
            this.display = display;
        }
    }

    /**
     * Wraps only a task id string; a null task and a task with a null id are distinct states for
     * readers.
     */
    public static class TaskBean {

        private String id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
