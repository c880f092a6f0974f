/*
 * Models a response made of a status code, a message and a block of ventilation control settings,
 * with every JSON key pinned by a Gson SerializedName annotation. The wrapper only stores its
 * three fields. The nested bean holds the settings as getter/setter pairs, mostly ints; three
 * settings also carry a text description, and exprtTrigger is kept as text. The class does no
 * parsing or checking of its own. When Gson reads it, fields are matched by these annotated keys,
 * and the getters return whatever was set.
 */
package cn.brinotor.zzphe.mobile.doctor.bean.response;

import com.google.gson.annotations.SerializedName;

/**
 * Has the same code, message and data shape as the alarm threshold response, but is not
 * Parcelable.
 */
public class ObtainVentilationControlParametersResult {

    /**
     * Each annotation repeats the field name. A Java field can therefore be renamed without
     * changing the JSON key, as long as its annotation stays.
     */
    @SerializedName("code")
    private String code;
    @SerializedName("message")
    private String message;
    /**
     * Null when the JSON has no data key or holds null there, so callers must check it before
     * reading settings.
     */
    @SerializedName("data")
    private DataBean data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Every int field stays 0 when its key is absent, so a missing setting cannot be told apart
     * from a real 0. A JSON number with a fraction, such as 5.5, in an int key makes Gson reject
     * the whole parse.
     */
    public static class DataBean {

        /**
         * Parsed like the other ints; nothing in this class uses its value.
         */
        @SerializedName("secretKey")
        private int secretKey;
        /**
         * userType, respPattern and triggerType each come with a matching Desc string. The int and
         * its text are set separately, and nothing keeps them consistent.
         */
        @SerializedName("userType")
        private int userType;
        @SerializedName("userTypeDesc")
        private String userTypeDesc;
        @SerializedName("respPattern")
        private int respPattern;
        @SerializedName("respPatternDesc")
        private String respPatternDesc;
        @SerializedName("o2Concentration")
        private int o2Concentration;
        /**
         * vt, inspTime, exprtTime and the other numeric settings are stored as whole numbers, with
         * no unit conversion or range check.
         */
        @SerializedName("vt")
        private int vt;
        @SerializedName("inspTime")
        private int inspTime;
        @SerializedName("exprtTime")
        private int exprtTime;
        @SerializedName("pressureRiseTime")
        private int pressureRiseTime;
        @SerializedName("respRate")
        private int respRate;
        @SerializedName("sighCircle")
        private int sighCircle;
        @SerializedName("finsp")
        private int finsp;
        @SerializedName("triggerType")
        private int triggerType;
        @SerializedName("triggerTypeDesc")
        private String triggerTypeDesc;
        @SerializedName("triggerThreshold")
        private int triggerThreshold;
        @SerializedName("platformTime")
        private int platformTime;
        /**
         * The only setting held as a String apart from the Desc texts. It is null when absent
         * instead of 0, and callers must parse it if they need a number.
         */
        @SerializedName("exprtTrigger")
        private String exprtTrigger;
        @SerializedName("peep")
        private int peep;
        @SerializedName("pinsp")
        private int pinsp;
        @SerializedName("psupp")
        private int psupp;
        @SerializedName("triggerWindow")
        private int triggerWindow;
        @SerializedName("chokePressure")
        private int chokePressure;
        @SerializedName("apneaRate")
        private int apneaRate;
        @SerializedName("pressureLimit")
        private int pressureLimit;
        @SerializedName("itesp")
        private int itesp;
        /**
         * The last mapped key. Adding a setting needs a new field with its own SerializedName,
         * plus a getter and setter.
         */
        @SerializedName("co2Module")
        private int co2Module;

        public int getSecretKey() {
            return secretKey;
        }

        /**
         * Like every setter here, it stores the value as given and does not check it against the
         * other settings.
         */
        public void setSecretKey(int secretKey) {
            this.secretKey = secretKey;
        }

        public int getUserType() {
            return userType;
        }

        public void setUserType(int userType) {
            this.userType = userType;
        }

        public String getUserTypeDesc() {
            return userTypeDesc;
        }

        public void setUserTypeDesc(String userTypeDesc) {
            this.userTypeDesc = userTypeDesc;
        }

        public int getRespPattern() {
            return respPattern;
        }

        public void setRespPattern(int respPattern) {
            this.respPattern = respPattern;
        }

        public String getRespPatternDesc() {
            return respPatternDesc;
        }

        public void setRespPatternDesc(String respPatternDesc) {
            this.respPatternDesc = respPatternDesc;
        }

        public int getO2Concentration() {
            return o2Concentration;
        }

        public void setO2Concentration(int o2Concentration) {
            this.o2Concentration = o2Concentration;
        }

        public int getVt() {
            return vt;
        }

        public void setVt(int vt) {
            this.vt = vt;
        }

        public int getInspTime() {
            return inspTime;
        }

        public void setInspTime(int inspTime) {
            this.inspTime = inspTime;
        }

        public int getExprtTime() {
            return exprtTime;
        }

        public void setExprtTime(int exprtTime) {
            this.exprtTime = exprtTime;
        }

        public int getPressureRiseTime() {
            return pressureRiseTime;
        }

        public void setPressureRiseTime(int pressureRiseTime) {
            this.pressureRiseTime = pressureRiseTime;
        }

        public int getRespRate() {
            return respRate;
        }

        public void setRespRate(int respRate) {
            this.respRate = respRate;
        }

        public int getSighCircle() {
            return sighCircle;
        }

        public void setSighCircle(int sighCircle) {
            this.sighCircle = sighCircle;
        }

        public int getFinsp() {
            return finsp;
        }

        public void setFinsp(int finsp) {
            this.finsp = finsp;
        }

        public int getTriggerType() {
            return triggerType;
        }

        public void setTriggerType(int triggerType) {
            this.triggerType = triggerType;
        }

        public String getTriggerTypeDesc() {
            return triggerTypeDesc;
        }

        /**
         * Updating the description does not change triggerType, and changing triggerType does not
         * update the description.
         */
        public void setTriggerTypeDesc(String triggerTypeDesc) {
            this.triggerTypeDesc = triggerTypeDesc;
        }

        public int getTriggerThreshold() {
            return triggerThreshold;
        }

        public void setTriggerThreshold(int triggerThreshold) {
            this.triggerThreshold = triggerThreshold;
        }

        public int getPlatformTime() {
            return platformTime;
        }

        public void setPlatformTime(int platformTime) {
            this.platformTime = platformTime;
        }

        public String getExprtTrigger() {
            return exprtTrigger;
        }

        /**
         * Accepts any text, including null.
         */
        public void setExprtTrigger(String exprtTrigger) {
            this.exprtTrigger = exprtTrigger;
        }

        public int getPeep() {
            return peep;
        }

        public void setPeep(int peep) {
            this.peep = peep;
        }

        public int getPinsp() {
            return pinsp;
        }

        public void setPinsp(int pinsp) {
            this.pinsp = pinsp;
        }

        public int getPsupp() {
            return psupp;
        }

        public void setPsupp(int psupp) {
            this.psupp = psupp;
        }

        public int getTriggerWindow() {
            return triggerWindow;
        }

        public void setTriggerWindow(int triggerWindow) {
            this.triggerWindow = triggerWindow;
        }

        public int getChokePressure() {
            return chokePressure;
        }

        public void setChokePressure(int chokePressure) {
            this.chokePressure = chokePressure;
        }

        public int getApneaRate() {
            return apneaRate;
        }

        public void setApneaRate(int apneaRate) {
            this.apneaRate = apneaRate;
        }

        public int getPressureLimit() {
            return pressureLimit;
        }

        public void setPressureLimit(int pressureLimit) {
            this.pressureLimit = pressureLimit;
        }

        public int getItesp() {
            return itesp;
        }

        public void setItesp(int itesp) {
            this.itesp = itesp;
        }

        public int getCo2Module() {
            return co2Module;
        }

        /**
         * Stores the value as given; nothing limits it to particular codes.
         */
        public void setCo2Module(int co2Module) {
            this.co2Module = co2Module;
        }
    }
}
