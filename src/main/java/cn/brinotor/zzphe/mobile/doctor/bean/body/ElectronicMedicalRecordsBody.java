/*
 * Holds one treatment record whose JSON keys are fixed by Gson's @SerializedName. The top level
 * carries an id, a serial string, two time strings and a departure string, plus five nested
 * sections, each a static inner class with its own accessors: person, vital signs, examination,
 * measures and bill. When Gson fills this object and the JSON omits a section, that field stays
 * null, so callers must check a section before reading from it. No method computes or validates
 * anything; every value is kept as given.
 */
package cn.brinotor.zzphe.mobile.doctor.bean.body;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 诊疗记录
 */

public class ElectronicMedicalRecordsBody {

    @SerializedName("id")
    private int id;
    @SerializedName("sn")
    private String sn;
    /**
     * Both time values are kept as raw strings; nothing in this class parses or compares them.
     */
    @SerializedName("createTime")
    private String createTime;
    @SerializedName("updateTime")
    private String updateTime;
    @SerializedName("departure")
    private String departure;
    @SerializedName("person")
    private PersonBean person;
    @SerializedName("vitalSign")
    private VitalSignBean vitalSign;
    @SerializedName("examination")
    private ExaminationBean examination;
    @SerializedName("measures")
    private MeasuresBean measures;
    @SerializedName("bill")
    private BillBean bill;

    /**
     * Returns the nested section object itself, with no copy, so edits made through it change this
     * record.
     */
    public BillBean getBill() {
        return bill;
    }

    public void setBill(BillBean bill) {
        this.bill = bill;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getDeparture() {
        return departure;
    }

    public void setDeparture(String departure) {
        this.departure = departure;
    }

    public ExaminationBean getExamination() {
        return examination;
    }

    public void setExamination(ExaminationBean examination) {
        this.examination = examination;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public MeasuresBean getMeasures() {
        return measures;
    }

    public void setMeasures(MeasuresBean measures) {
        this.measures = measures;
    }

    public PersonBean getPerson() {
        return person;
    }

    public void setPerson(PersonBean person) {
        this.person = person;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Returns null when the record had no "vitalSign" object, and reading any vital through that
     * null throws NullPointerException.
     */
    public VitalSignBean getVitalSign() {
        return vitalSign;
    }

    public void setVitalSign(VitalSignBean vitalSign) {
        this.vitalSign = vitalSign;
    }

    /**
     * Vital sign section under the "vitalSign" key. Every field is primitive, so a reading absent
     * from the JSON comes back as 0 or 0.0 rather than null; for example {"pulse":72} yields pulse
     * 72 and systolicPressure 0.0.
     */
    public static class VitalSignBean {
        @SerializedName("heartRate")
        private int heartRate;
        @SerializedName("pulse")
        private int pulse;
        /**
         * Two temperature values are stored independently; neither is derived from the other.
         */
        @SerializedName("temperature1")
        private double temperature1;
        @SerializedName("temperature2")
        private double temperature2;
        /**
         * Blood pressure is split into two doubles, with no check here that systolic exceeds
         * diastolic.
         */
        @SerializedName("diastolicPressure")
        private double diastolicPressure;
        @SerializedName("systolicPressure")
        private double systolicPressure;
        /**
         * These also default to 0.0, so a 0.0 reading may simply mean the key was absent.
         */
        @SerializedName("oxygenSaturationOfBlood")
        private double oxygenSaturationOfBlood;
        @SerializedName("bloodSugar")
        private double bloodSugar;
        @SerializedName("rr")
        private double rr;

        public double getBloodSugar() {
            return bloodSugar;
        }

        public void setBloodSugar(double bloodSugar) {
            this.bloodSugar = bloodSugar;
        }

        public double getDiastolicPressure() {
            return diastolicPressure;
        }

        public void setDiastolicPressure(double diastolicPressure) {
            this.diastolicPressure = diastolicPressure;
        }

        public int getHeartRate() {
            return heartRate;
        }

        public void setHeartRate(int heartRate) {
            this.heartRate = heartRate;
        }

        public double getOxygenSaturationOfBlood() {
            return oxygenSaturationOfBlood;
        }

        public void setOxygenSaturationOfBlood(double oxygenSaturationOfBlood) {
            this.oxygenSaturationOfBlood = oxygenSaturationOfBlood;
        }

        public int getPulse() {
            return pulse;
        }

        public void setPulse(int pulse) {
            this.pulse = pulse;
        }

        public double getRr() {
            return rr;
        }

        public void setRr(double rr) {
            this.rr = rr;
        }

        public double getSystolicPressure() {
            return systolicPressure;
        }

        public void setSystolicPressure(double systolicPressure) {
            this.systolicPressure = systolicPressure;
        }

        public double getTemperature1() {
            return temperature1;
        }

        public void setTemperature1(double temperature1) {
            this.temperature1 = temperature1;
        }

        public double getTemperature2() {
            return temperature2;
        }

        public void setTemperature2(double temperature2) {
            this.temperature2 = temperature2;
        }
    }

    /**
     * Patient section under the "person" key. Apart from age, every value is a string or a list of
     * strings. The allergy and past history topics each have both a free-text field and a list of
     * option strings.
     */
    public static class PersonBean {

        @SerializedName("address")
        private String address;
        @SerializedName("age")
        private int age;
        @SerializedName("assessmentBrief")
        private String assessmentBrief;
        @SerializedName("chief")
        private String chief;
        @SerializedName("historyOfAllergies")
        private String historyOfAllergies;
        @SerializedName("historyOfPresentIllness")
        private String historyOfPresentIllness;
        @SerializedName("idCardNo")
        private String idCardNo;
        /**
         * Name, phone and id card number are stored exactly as given; nothing trims or validates
         * them.
         */
        @SerializedName("name")
        private String name;
        @SerializedName("nation")
        private String nation;
        @SerializedName("pastHistory")
        private String pastHistory;
        @SerializedName("phone")
        private String phone;
        @SerializedName("preliminaryDiagnosis")
        private String preliminaryDiagnosis;
        /**
         * sex is a free string, not an enum, so any value the JSON carries is accepted.
         */
        @SerializedName("sex")
        private String sex;
        /**
         * The option lists sit beside the free-text historyOfAllergies and pastHistory fields; the
         * class does not keep them in step, so a setter on one leaves the other unchanged.
         */
        @SerializedName("historyOfAllergiesOptions")
        private List<String> historyOfAllergiesOptions;
        @SerializedName("pastHistoryOptions")
        private List<String> pastHistoryOptions;

        /**
         * Returns the stored list object itself, so changes a caller makes to it show up in this
         * bean; null when the key was absent and nothing was set.
         */
        public List<String> getHistoryOfAllergiesOptions() {
            return historyOfAllergiesOptions;
        }

        public void setHistoryOfAllergiesOptions(List<String> historyOfAllergiesOptions) {
            this.historyOfAllergiesOptions = historyOfAllergiesOptions;
        }

        public List<String> getPastHistoryOptions() {
            return pastHistoryOptions;
        }

        public void setPastHistoryOptions(List<String> pastHistoryOptions) {
            this.pastHistoryOptions = pastHistoryOptions;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public int getAge() {
            return age;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public String getAssessmentBrief() {
            return assessmentBrief;
        }

        public void setAssessmentBrief(String assessmentBrief) {
            this.assessmentBrief = assessmentBrief;
        }

        public String getChief() {
            return chief;
        }

        public void setChief(String chief) {
            this.chief = chief;
        }

        public String getHistoryOfAllergies() {
            return historyOfAllergies;
        }

        public void setHistoryOfAllergies(String historyOfAllergies) {
            this.historyOfAllergies = historyOfAllergies;
        }

        public String getHistoryOfPresentIllness() {
            return historyOfPresentIllness;
        }

        public void setHistoryOfPresentIllness(String historyOfPresentIllness) {
            this.historyOfPresentIllness = historyOfPresentIllness;
        }

        public String getIdCardNo() {
            return idCardNo;
        }

        public void setIdCardNo(String idCardNo) {
            this.idCardNo = idCardNo;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getNation() {
            return nation;
        }

        public void setNation(String nation) {
            this.nation = nation;
        }

        public String getPastHistory() {
            return pastHistory;
        }

        public void setPastHistory(String pastHistory) {
            this.pastHistory = pastHistory;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getPreliminaryDiagnosis() {
            return preliminaryDiagnosis;
        }

        public void setPreliminaryDiagnosis(String preliminaryDiagnosis) {
            this.preliminaryDiagnosis = preliminaryDiagnosis;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }
    }

    /**
     * Measures section. Its list field uses the same key as the outer field, so the JSON nests as
     * {"measures":{"measures":["a","b"]}}, and getMeasures().getMeasures() reaches the list.
     */
    public static class MeasuresBean {

        @SerializedName("description")
        private String description;
        /**
         * drugUse is a single string while measures is a list, so several measures can be held but
         * drug use only as one text.
         */
        @SerializedName("drugUse")
        private String drugUse;
        @SerializedName("measures")
        private List<String> measures;

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getDrugUse() {
            return drugUse;
        }

        public void setDrugUse(String drugUse) {
            this.drugUse = drugUse;
        }

        /**
         * Hands back the stored list reference, or null if none was set or received.
         */
        public List<String> getMeasures() {
            return measures;
        }

        public void setMeasures(List<String> measures) {
            this.measures = measures;
        }
    }

    /**
     * Examination section: mostly free-text findings, plus three numeric scores.
     */
    public static class ExaminationBean {
        @SerializedName("consciousness")
        private String consciousness;
        @SerializedName("pupil")
        private String pupil;
        /**
         * pupilLeft and pupilRight are separate keys from pupil; setting one does not fill the
         * others.
         */
        @SerializedName("pupilLeft")
        private String pupilLeft;
        @SerializedName("pupilRight")
        private String pupilRight;
        @SerializedName("muscleStrength")
        private String muscleStrength;
        @SerializedName("intestinalRinging")
        private String intestinalRinging;
        @SerializedName("abdomen")
        private String abdomen;
        /**
         * The three scores use boxed Double, unlike the primitive numbers in VitalSignBean, so a
         * score absent from the JSON reads as null rather than 0.0. Unboxing it, as in double g =
         * getGcsScore(), throws NullPointerException when it is null.
         */
        @SerializedName("gcsScore")
        private Double gcsScore;
        @SerializedName("mewsScore")
        private Double mewsScore;
        @SerializedName("issScore")
        private Double issScore;
        @SerializedName("airway")
        private String airway;
        @SerializedName("cycle")
        private String cycle;
        @SerializedName("chest")
        private String chest;
        /**
         * String here, unlike the int heartRate in VitalSignBean, so code moving the value between
         * the two sections must convert it.
         */
        @SerializedName("heartRate")
        private String heartRate;
        @SerializedName("lightReflection")
        private String lightReflection;
        @SerializedName("fractures")
        private String fractures;

        /**
         * Its own "description" key inside the "examination" object, independent of the one in
         * MeasuresBean.
         */
        @SerializedName("description")
        private String description;


        public String getPupil() {
            return pupil;
        }

        public void setPupil(String pupil) {
            this.pupil = pupil;
        }

        public String getAbdomen() {
            return abdomen;
        }

        public void setAbdomen(String abdomen) {
            this.abdomen = abdomen;
        }

        public String getAirway() {
            return airway;
        }

        public void setAirway(String airway) {
            this.airway = airway;
        }

        public String getChest() {
            return chest;
        }

        public void setChest(String chest) {
            this.chest = chest;
        }

        public String getConsciousness() {
            return consciousness;
        }

        public void setConsciousness(String consciousness) {
            this.consciousness = consciousness;
        }

        public String getCycle() {
            return cycle;
        }

        public void setCycle(String cycle) {
            this.cycle = cycle;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getFractures() {
            return fractures;
        }

        public void setFractures(String fractures) {
            this.fractures = fractures;
        }

        public Double getGcsScore() {
            return gcsScore;
        }

        public void setGcsScore(Double gcsScore) {
            this.gcsScore = gcsScore;
        }

        /**
         * Returns the examination's text heart rate; it must be parsed before any numeric
         * comparison with VitalSignBean.getHeartRate().
         */
        public String getHeartRate() {
            return heartRate;
        }

        public void setHeartRate(String heartRate) {
            this.heartRate = heartRate;
        }

        public String getIntestinalRinging() {
            return intestinalRinging;
        }

        public void setIntestinalRinging(String intestinalRinging) {
            this.intestinalRinging = intestinalRinging;
        }

        public Double getIssScore() {
            return issScore;
        }

        public void setIssScore(Double issScore) {
            this.issScore = issScore;
        }

        public String getLightReflection() {
            return lightReflection;
        }

        public void setLightReflection(String lightReflection) {
            this.lightReflection = lightReflection;
        }

        public Double getMewsScore() {
            return mewsScore;
        }

        public void setMewsScore(Double mewsScore) {
            this.mewsScore = mewsScore;
        }

        public String getMuscleStrength() {
            return muscleStrength;
        }

        public void setMuscleStrength(String muscleStrength) {
            this.muscleStrength = muscleStrength;
        }

        public String getPupilLeft() {
            return pupilLeft;
        }

        public void setPupilLeft(String pupilLeft) {
            this.pupilLeft = pupilLeft;
        }

        public String getPupilRight() {
            return pupilRight;
        }

        public void setPupilRight(String pupilRight) {
            this.pupilRight = pupilRight;
        }
    }

    /**
     * Billing section. total is stored as received or set, not summed from the other three. With
     * drugFees 10.5, fare 20 and inspectionFee 30, total stays 0.0 unless "total" is present or
     * setTotal is called.
     */
    public static class BillBean {

        @SerializedName("drugFees")
        private double drugFees;
        @SerializedName("fare")
        private double fare;
        @SerializedName("inspectionFee")
        private double inspectionFee;
        @SerializedName("total")
        private double total;

        /**
         * Fees are doubles, so a caller summing them can see binary rounding; for example, 0.1 +
         * 0.2 gives 0.30000000000000004.
         */
        public double getDrugFees() {
            return drugFees;
        }

        public void setDrugFees(double drugFees) {
            this.drugFees = drugFees;
        }

        public double getFare() {
            return fare;
        }

        public void setFare(double fare) {
            this.fare = fare;
        }

        public double getInspectionFee() {
            return inspectionFee;
        }

        public void setInspectionFee(double inspectionFee) {
            this.inspectionFee = inspectionFee;
        }

        public double getTotal() {
            return total;
        }

        /**
         * Setting any of the three fees leaves total unchanged, so code that edits a fee must also
         * set total if the two are to agree.
         */
        public void setTotal(double total) {
            this.total = total;
        }
    }

}
