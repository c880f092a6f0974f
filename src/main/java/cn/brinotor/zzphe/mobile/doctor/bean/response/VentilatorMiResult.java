/*
 * Holds one record made of a device id, a receive time, a command type and a single
 * MiParameterBean group, with getters and setters and no other logic. Unlike the records in
 * VentilatorDataAccordingToTimeResult, it has no id, no alarm fields and no other parameter
 * groups. Its nested MiParameterBean has the same setting names as that class's version except
 * exprtTrigger. It also types pressureLimit and itesp as int and has no toString.
 */
package cn.brinotor.zzphe.mobile.doctor.bean.response;

/**
 * Not wrapped in a code and message envelope; the record fields sit directly on this class.
 */
public class VentilatorMiResult {

    private String devId;
    /**
     * Kept as the text received, with no format enforced. The sibling class's sample puts a colon
     * before the milliseconds.
     */
    private String receiveTime;
    private String cmdType;
    /**
     * Null until setMiParameter runs, so getMiParameter needs a null check before any nested
     * getter is called.
     */
    private MiParameterBean miParameter;

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public String getReceiveTime() {
        return receiveTime;
    }

    public void setReceiveTime(String receiveTime) {
        this.receiveTime = receiveTime;
    }

    public String getCmdType() {
        return cmdType;
    }

    public void setCmdType(String cmdType) {
        this.cmdType = cmdType;
    }

    public MiParameterBean getMiParameter() {
        return miParameter;
    }

    public void setMiParameter(MiParameterBean miParameter) {
        this.miParameter = miParameter;
    }

    /**
     * A separate type from the nested MiParameterBean in the other response class, so an instance
     * of one cannot be passed where the other is expected. Copying between them means assigning
     * fields one by one.
     */
    public static class MiParameterBean {
        /**
         * secretKey : 1
         * userType : 5
         * userTypeDesc : 压力支持通气(PSV)
         * respPattern : 2
         * respPatternDesc : 压力控制通气(PCV)
         * o2Concentration : 50
         * vt : 50
         * inspTime : 2000（am）
         * exprtTime : 3（am）
         * pressureRiseTime : 5(am)
         * respRate : 20(am)
         * sighCircle : 30(am)
         * finsp : 20(am)
         * triggerType : 2(am)
         * triggerTypeDesc : 压力触发(am)
         * triggerThreshold : 20(am)
         * platformTime : 5(am)
         * peep : 10(am)
         * pinsp : 50(am)
         * psupp : 10(am)
         * triggerWindow : 5(am)
         * chokePressure : 30(am)
         * apneaRate : 25(am)
         * pressureLimit : 20(am)
         * itesp : 5(am)
         * co2Module : 污浊(am)
         */

        private int secretKey;
        private int userType;
        private String userTypeDesc;
        private int respPattern;
        private String respPatternDesc;
        private int o2Concentration;
        private int vt;
        private int inspTime;
        private int exprtTime;
        private int pressureRiseTime;
        private int respRate;
        private int sighCircle;
        private int finsp;
        private int triggerType;
        private String triggerTypeDesc;
        private int triggerThreshold;
        private int platformTime;
        private int peep;
        private int pinsp;
        private int psupp;
        private int triggerWindow;
        private int chokePressure;
        private int apneaRate;
        /**
         * An int here, while the other class keeps the quoted sample value as a String. A value
         * that was never set reads as 0, which cannot be told apart from a real 0.
         */
        private int pressureLimit;
        /**
         * Same int-versus-String split as pressureLimit. Converting from the other class needs
         * Integer.parseInt, which throws NumberFormatException for null or non-numeric text.
         */
        private int itesp;
        private String co2Module;

        /**
         * Accessors are not in field order, but all 26 fields still have a getter and a matching
         * setter.
         */
        public int getPsupp() {
            return psupp;
        }

        public void setPsupp(int psupp) {
            this.psupp = psupp;
        }

        public int getApneaRate() {
            return apneaRate;
        }

        public void setApneaRate(int apneaRate) {
            this.apneaRate = apneaRate;
        }

        public int getChokePressure() {
            return chokePressure;
        }

        public void setChokePressure(int chokePressure) {
            this.chokePressure = chokePressure;
        }

        public int getPressureRiseTime() {
            return pressureRiseTime;
        }

        public void setPressureRiseTime(int pressureRiseTime) {
            this.pressureRiseTime = pressureRiseTime;
        }

        public int getO2Concentration() {
            return o2Concentration;
        }

        public void setO2Concentration(int o2Concentration) {
            this.o2Concentration = o2Concentration;
        }

        public int getPlatformTime() {
            return platformTime;
        }

        public void setPlatformTime(int platformTime) {
            this.platformTime = platformTime;
        }


        public int getSecretKey() {
            return secretKey;
        }

        public void setSecretKey(int secretKey) {
            this.secretKey = secretKey;
        }

        public int getUserType() {
            return userType;
        }

        public void setUserType(int userType) {
            this.userType = userType;
        }

        /**
         * Description text set independently of userType; nothing keeps the two in step.
         */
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

        public void setTriggerTypeDesc(String triggerTypeDesc) {
            this.triggerTypeDesc = triggerTypeDesc;
        }

        public int getTriggerThreshold() {
            return triggerThreshold;
        }

        public void setTriggerThreshold(int triggerThreshold) {
            this.triggerThreshold = triggerThreshold;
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

        public int getTriggerWindow() {
            return triggerWindow;
        }

        public void setTriggerWindow(int triggerWindow) {
            this.triggerWindow = triggerWindow;
        }

        /**
         * Returns 0 when the value was never set.
         */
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

        /**
         * Text value, stored and returned as given.
         */
        public String getCo2Module() {
            return co2Module;
        }

        public void setCo2Module(String co2Module) {
            this.co2Module = co2Module;
        }
    }

}
