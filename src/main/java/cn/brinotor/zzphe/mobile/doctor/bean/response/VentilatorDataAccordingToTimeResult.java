/*
 * Holds a response made of a status code, a message and a list of records. Each record carries a
 * device id, a receive time, a command type, five nested parameter groups and an alarm list. The
 * nested static classes only hold fields through getters and setters, and MiParameterBean.toString
 * is the one method with any logic. Field names mirror the keys of the sample payloads in the
 * comments, so renaming a field breaks that match. Setters store lists and nested objects as given
 * without copying or validating them, and any of them can be null.
 */
package cn.brinotor.zzphe.mobile.doctor.bean.response;

import java.util.List;

/**
 * Top-level envelope around the record list. It adds no behaviour, so every value read back is
 * exactly what the matching setter stored.
 */
public class VentilatorDataAccordingToTimeResult {

    /**
     * code : 0
     * message : null
     * data : [{"id":"001","devId":"001","receiveTime":"2021-06-05 14:30:35:635","cmdType":"mi","miParameter":{"secretKey":1,"userType":5,"userTypeDesc":"压力支持通气(PSV)","respPattern":2,"respPatternDesc":"压力控制通气(PCV)","o2Concentration":50,"vt":50,"inspTime":2000,"exprtTime":3,"pressureRiseTime":5,"respRate":20,"sighCircle":30,"finsp":20,"triggerType":2,"triggerTypeDesc":"压力触发","triggerThreshold":20,"platformTime":5,"exprtTrigger":"0","peep":10,"pinsp":50,"psupp":10,"triggerWindow":5,"chokePressure":30,"apneaRate":25,"pressureLimit":"20","itesp":"5","co2Module":"污浊"},"mjParameter":null,"mpParameter":null,"mkParameter":null,"mnParameter":null,"alarmList":[],"alarmTime":null},{"id":"001","devId":"001","receiveTime":"2021-06-05 14:30:45:889","cmdType":"mi","miParameter":{"secretKey":1,"userType":5,"userTypeDesc":"压力支持通气(PSV)","respPattern":2,"respPatternDesc":"压力控制通气(PCV)","o2Concentration":50,"vt":50,"inspTime":2000,"exprtTime":3,"pressureRiseTime":5,"respRate":20,"sighCircle":30,"finsp":20,"triggerType":2,"triggerTypeDesc":"压力触发","triggerThreshold":20,"platformTime":5,"exprtTrigger":"0","peep":10,"pinsp":50,"psupp":10,"triggerWindow":5,"chokePressure":30,"apneaRate":25,"pressureLimit":"20","itesp":"5","co2Module":"污浊"},"mjParameter":null,"mpParameter":null,"mkParameter":null,"mnParameter":null,"alarmList":[],"alarmTime":null}]
     */

    private String code;
    /**
     * Null in the sample where code is 0, so getMessage can return null and callers must not
     * assume a text is present.
     */
    private String message;
    /**
     * Null until setData runs. The sample holds two records from the same device a few seconds
     * apart.
     */
    private List<DataBean> data;


    /**
     * code is a String although the sample shows a bare number 0, so status checks must compare
     * text, for example "0".equals(getCode()). Writing getCode().equals("0") throws
     * NullPointerException when the code was never set.
     */
    public String getCode() {
        return code;
    }

    /**
     * Stores the reference unchanged, with no check that the text is numeric.
     */
    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later changes to that list show
     * through getData.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One record from a device. In the first sample, cmdType mi comes with only miParameter filled
     * and the other four groups null, while the second sample fills all five. Each group getter
     * therefore has to be null-checked before use.
     */
    public static class DataBean {
        /**
         * id : 001
         * devId : 001
         * receiveTime : 2021-06-05 14:30:35:635
         * cmdType : mi
         * miParameter : {"secretKey":1,"userType":5,"userTypeDesc":"压力支持通气(PSV)","respPattern":2,"respPatternDesc":"压力控制通气(PCV)","o2Concentration":50,"vt":50,"inspTime":2000,"exprtTime":3,"pressureRiseTime":5,"respRate":20,"sighCircle":30,"finsp":20,"triggerType":2,"triggerTypeDesc":"压力触发","triggerThreshold":20,"platformTime":5,"exprtTrigger":"0","peep":10,"pinsp":50,"psupp":10,"triggerWindow":5,"chokePressure":30,"apneaRate":25,"pressureLimit":"20","itesp":"5","co2Module":"污浊"}
         * mjParameter : null
         * mpParameter : null
         * mkParameter : null
         * mnParameter : null
         * alarmList : []
         * alarmTime : null
         */

        /**
         * id : 001
         * devId : 001
         * receiveTime : 2021-06-05 15:08:01:385
         * cmdType : mi
         * miParameter : {"secretKey":1,"userType":5,"userTypeDesc":"压力支持通气(PSV)","respPattern":1,"respPatternDesc":"容积控制通气(VCV)","o2Concentration":20,"vt":15,"inspTime":2000,"exprtTime":3,"pressureRiseTime":5,"respRate":20,"sighCircle":30,"finsp":20,"triggerType":1,"triggerTypeDesc":"流速触发","triggerThreshold":20,"platformTime":5,"exprtTrigger":"0","peep":10,"pinsp":50,"psupp":10,"triggerWindow":5,"chokePressure":30,"apneaRate":25,"pressureLimit":"20","itesp":"5","co2Module":"污浊"}
         * mjParameter : {"apneaTime":10,"etCO2Max":2,"etCO2Min":2,"mvMax":2,"mvMin":2,"o2ConcentrationMax":2,"o2ConcentrationMin":2,"pmax":2,"pmin":2,"respRateMax":2,"secretKey":1,"vtMax":2,"vtMin":2}
         * mpParameter : {"systemStatus":2,"alarmVolume":5,"alarmMode":1,"brightness":1,"pressureUnit":1,"desktopStyle":1,"waveformStyle":1,"language":1,"etco2OnOff":1,"hfncOnOff":1}
         * mkParameter : {"ppeak":10,"pplat":20,"pmean":20,"peep":12,"p01":2,"mifr":20,"pefr":30,"vti":200,"vtexp":20,"vitot":2,"vetot":4,"tve1s":3,"tinsp":20,"te":20,"respTime":60,"ie":"2/3","fsp":2,"sponRate":2,"airLock":20,"statCompliance":2,"dyncCompliance":2,"fio2":20,"wob":10,"rsbi":10,"etco2":30}
         * mnParameter : {"status":0,"statusDesc":"CPR启动","paw":20,"peau":20,"tbfv":50.6,"etco2":30.4}
         * alarmList : ["alarm1","alarm2","alarm3","alarm4"]
         * alarmTime : 1
         */

        private String alarmTime;
        /**
         * Both samples use 001 for id and for devId, so id alone does not tell records apart; only
         * receiveTime differs between them.
         */
        private String id;
        private String devId;
        /**
         * Text laid out as a date, a space, then hours:minutes:seconds:milliseconds, with the
         * milliseconds after a colon rather than a dot. A parser pattern must use a colon in that
         * position. Sorting the raw strings orders records by time only while every value keeps
         * this zero-padded layout.
         */
        private String receiveTime;
        /**
         * A short text code such as mi, compared as a String, so case and exact spelling matter.
         */
        private String cmdType;
        private MiParameterBean miParameter;
        private MjParameterBean mjParameter;
        private MpParameterBean mpParameter;
        private MkParameterBean mkParameter;
        private MnParameterBean mnParameter;
        /**
         * Plain strings in the second sample. The first sample sends an empty list, and a null
         * list is also possible when the key is absent.
         */
        private List<String> alarmList;

        /**
         * alarmTime is a String although the samples show a number 1 in one record and null in the
         * other. Callers must handle null and convert the text themselves.
         */
        public String getAlarmTime() {
            return alarmTime;
        }

        public void setAlarmTime(String alarmTime) {
            this.alarmTime = alarmTime;
        }

        /**
         * Returns the stored list itself, so changes a caller makes through it alter this record.
         */
        public List<String> getAlarmList() {
            return alarmList;
        }

        public void setAlarmList(List<String> alarmList) {
            this.alarmList = alarmList;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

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
         * Null in the first sample. Each max/min pair sits in this one object, so one null check
         * covers both limits of a pair.
         */
        public MjParameterBean getMjParameter() {
            return mjParameter;
        }

        public void setMjParameter(MjParameterBean mjParameter) {
            this.mjParameter = mjParameter;
        }

        public MkParameterBean getMkParameter() {
            return mkParameter;
        }

        public void setMkParameter(MkParameterBean mkParameter) {
            this.mkParameter = mkParameter;
        }

        public MnParameterBean getMnParameter() {
            return mnParameter;
        }

        public void setMnParameter(MnParameterBean mnParameter) {
            this.mnParameter = mnParameter;
        }

        /**
         * Null in the first sample. Its values are int codes, so read them only after that check.
         */
        public MpParameterBean getMpParameter() {
            return mpParameter;
        }

        public void setMpParameter(MpParameterBean mpParameter) {
            this.mpParameter = mpParameter;
        }


        /**
         * All ten values are int codes, and the class holds no mapping from code to meaning, so a
         * value such as language 1 is meaningless here on its own. A key absent from the payload
         * leaves Java's default 0, which cannot be told apart from a real 0.
         */
        public static class MpParameterBean {
            /**
             * systemStatus : 2
             * alarmVolume : 5
             * alarmMode : 1
             * brightness : 1
             * pressureUnit : 1
             * desktopStyle : 1
             * waveformStyle : 1
             * language : 1
             * etco2OnOff : 1
             * hfncOnOff : 1
             */

            private int systemStatus;
            private int alarmVolume;
            private int alarmMode;
            private int brightness;
            private int pressureUnit;
            private int desktopStyle;
            private int waveformStyle;
            private int language;
            /**
             * etco2OnOff and hfncOnOff are ints, not booleans. The sample only shows 1, and
             * nothing here defines any other value.
             */
            private int etco2OnOff;
            private int hfncOnOff;

            public int getSystemStatus() {
                return systemStatus;
            }

            public void setSystemStatus(int systemStatus) {
                this.systemStatus = systemStatus;
            }

            public int getAlarmVolume() {
                return alarmVolume;
            }

            public void setAlarmVolume(int alarmVolume) {
                this.alarmVolume = alarmVolume;
            }

            public int getAlarmMode() {
                return alarmMode;
            }

            public void setAlarmMode(int alarmMode) {
                this.alarmMode = alarmMode;
            }

            public int getBrightness() {
                return brightness;
            }

            public void setBrightness(int brightness) {
                this.brightness = brightness;
            }

            /**
             * Returns the code as stored. No pressure field in any group carries a unit of its
             * own.
             */
            public int getPressureUnit() {
                return pressureUnit;
            }

            public void setPressureUnit(int pressureUnit) {
                this.pressureUnit = pressureUnit;
            }

            public int getDesktopStyle() {
                return desktopStyle;
            }

            public void setDesktopStyle(int desktopStyle) {
                this.desktopStyle = desktopStyle;
            }

            public int getWaveformStyle() {
                return waveformStyle;
            }

            public void setWaveformStyle(int waveformStyle) {
                this.waveformStyle = waveformStyle;
            }

            public int getLanguage() {
                return language;
            }

            public void setLanguage(int language) {
                this.language = language;
            }

            public int getEtco2OnOff() {
                return etco2OnOff;
            }

            public void setEtco2OnOff(int etco2OnOff) {
                this.etco2OnOff = etco2OnOff;
            }

            public int getHfncOnOff() {
                return hfncOnOff;
            }

            public void setHfncOnOff(int hfncOnOff) {
                this.hfncOnOff = hfncOnOff;
            }
        }

        /**
         * Limits arranged mostly in pairs. etCO2, mv, o2Concentration, p and vt each have a max
         * and a min, respRateMax has no min partner, and apneaTime and secretKey stand alone.
         * Nothing checks that a max is at least its min; in the sample every pair is 2 and 2.
         */
        public static class MjParameterBean {
            /**
             * apneaTime : 10
             * etCO2Max : 2
             * etCO2Min : 2
             * mvMax : 2
             * mvMin : 2
             * o2ConcentrationMax : 2
             * o2ConcentrationMin : 2
             * pmax : 2
             * pmin : 2
             * respRateMax : 2
             * secretKey : 1
             * vtMax : 2
             * vtMin : 2
             */

            private int apneaTime;
            /**
             * Spelled etCO2 with capitals here, while MkParameterBean and MnParameterBean use
             * etco2, so each group's spelling must match its own key.
             */
            private int etCO2Max;
            private int etCO2Min;
            private int mvMax;
            private int mvMin;
            private int o2ConcentrationMax;
            private int o2ConcentrationMin;
            private int pmax;
            private int pmin;
            private int respRateMax;
            private int secretKey;
            private int vtMax;
            private int vtMin;

            public int getSecretKey() {
                return secretKey;
            }

            public void setSecretKey(int secretKey) {
                this.secretKey = secretKey;
            }

            public int getPmax() {
                return pmax;
            }

            public void setPmax(int pmax) {
                this.pmax = pmax;
            }

            public int getPmin() {
                return pmin;
            }

            public void setPmin(int pmin) {
                this.pmin = pmin;
            }

            public int getMvMax() {
                return mvMax;
            }

            public void setMvMax(int mvMax) {
                this.mvMax = mvMax;
            }

            public int getMvMin() {
                return mvMin;
            }

            public void setMvMin(int mvMin) {
                this.mvMin = mvMin;
            }

            public int getRespRateMax() {
                return respRateMax;
            }

            public void setRespRateMax(int respRateMax) {
                this.respRateMax = respRateMax;
            }

            public int getApneaTime() {
                return apneaTime;
            }

            public void setApneaTime(int apneaTime) {
                this.apneaTime = apneaTime;
            }

            public int getO2ConcentrationMax() {
                return o2ConcentrationMax;
            }

            public void setO2ConcentrationMax(int o2ConcentrationMax) {
                this.o2ConcentrationMax = o2ConcentrationMax;
            }

            public int getO2ConcentrationMin() {
                return o2ConcentrationMin;
            }

            public void setO2ConcentrationMin(int o2ConcentrationMin) {
                this.o2ConcentrationMin = o2ConcentrationMin;
            }

            public int getVtMax() {
                return vtMax;
            }

            public void setVtMax(int vtMax) {
                this.vtMax = vtMax;
            }

            public int getVtMin() {
                return vtMin;
            }

            public void setVtMin(int vtMin) {
                this.vtMin = vtMin;
            }

            public int getEtCO2Max() {
                return etCO2Max;
            }

            public void setEtCO2Max(int etCO2Max) {
                this.etCO2Max = etCO2Max;
            }

            public int getEtCO2Min() {
                return etCO2Min;
            }

            public void setEtCO2Min(int etCO2Min) {
                this.etCO2Min = etCO2Min;
            }
        }


        /**
         * Every value except ie is a double, so a whole number such as vti 200 reads back as 200.0
         * and fractional readings are kept. An absent key leaves 0.0, which cannot be told apart
         * from a measured zero.
         */
        public static class MkParameterBean {

            /**
             * ppeak : 10
             * pplat : 20
             * pmean : 20
             * peep : 12
             * p01 : 2
             * mifr : 20
             * pefr : 30
             * vti : 200
             * vtexp : 20
             * vitot : 2
             * vetot : 4
             * tve1s : 3
             * tinsp : 20
             * te : 20
             * respTime : 60
             * ie : 2/3
             * fsp : 2
             * sponRate : 2
             * airLock : 20
             * statCompliance : 2
             * dyncCompliance : 2
             * fio2 : 20
             * wob : 10
             * rsbi : 10
             * etco2 : 30
             */

            private double ppeak;
            private double pplat;
            private double pmean;
            /**
             * peep also appears in MiParameterBean, typed there as int. The two are separate
             * fields in separate groups, and neither is derived from the other.
             */
            private double peep;
            private double p01;
            private double mifr;
            private double pefr;
            private double vti;
            private double vtexp;
            private double vitot;
            private double vetot;
            private double tve1s;
            private double tinsp;
            private double te;
            private double respTime;
            /**
             * A String because the sample value 2/3 is a ratio written with a slash, not a number.
             * Code that needs a numeric ratio has to split on the slash (2/3 gives 2 divided by 3,
             * about 0.667) and handle null or text without a slash.
             */
            private String ie;
            private double fsp;
            private double sponRate;
            private double airLock;
            private double statCompliance;
            private double dyncCompliance;
            private double fio2;
            private double wob;
            private double rsbi;
            /**
             * A double here, while MnParameterBean keeps a float etco2 (30.4 in the sample) and
             * MjParameterBean keeps int limits. Comparing a reading with a limit therefore mixes
             * three numeric types.
             */
            private double etco2;

            public double getPpeak() {
                return ppeak;
            }

            public void setPpeak(double ppeak) {
                this.ppeak = ppeak;
            }

            public double getPplat() {
                return pplat;
            }

            public void setPplat(double pplat) {
                this.pplat = pplat;
            }

            public double getPmean() {
                return pmean;
            }

            public void setPmean(double pmean) {
                this.pmean = pmean;
            }

            public double getPeep() {
                return peep;
            }

            public void setPeep(double peep) {
                this.peep = peep;
            }

            public double getP01() {
                return p01;
            }

            public void setP01(double p01) {
                this.p01 = p01;
            }

            public double getMifr() {
                return mifr;
            }

            public void setMifr(double mifr) {
                this.mifr = mifr;
            }

            public double getPefr() {
                return pefr;
            }

            public void setPefr(double pefr) {
                this.pefr = pefr;
            }

            public double getVti() {
                return vti;
            }

            public void setVti(double vti) {
                this.vti = vti;
            }

            public double getVtexp() {
                return vtexp;
            }

            public void setVtexp(double vtexp) {
                this.vtexp = vtexp;
            }

            public double getVitot() {
                return vitot;
            }

            public void setVitot(double vitot) {
                this.vitot = vitot;
            }

            public double getVetot() {
                return vetot;
            }

            public void setVetot(double vetot) {
                this.vetot = vetot;
            }

            public double getTve1s() {
                return tve1s;
            }

            public void setTve1s(double tve1s) {
                this.tve1s = tve1s;
            }

            public double getTinsp() {
                return tinsp;
            }

            public void setTinsp(double tinsp) {
                this.tinsp = tinsp;
            }

            public double getTe() {
                return te;
            }

            public void setTe(double te) {
                this.te = te;
            }

            public double getRespTime() {
                return respTime;
            }

            public void setRespTime(double respTime) {
                this.respTime = respTime;
            }

            public String getIe() {
                return ie;
            }

            public void setIe(String ie) {
                this.ie = ie;
            }

            public double getFsp() {
                return fsp;
            }

            public void setFsp(double fsp) {
                this.fsp = fsp;
            }

            public double getSponRate() {
                return sponRate;
            }

            public void setSponRate(double sponRate) {
                this.sponRate = sponRate;
            }

            public double getAirLock() {
                return airLock;
            }

            public void setAirLock(double airLock) {
                this.airLock = airLock;
            }

            public double getStatCompliance() {
                return statCompliance;
            }

            public void setStatCompliance(double statCompliance) {
                this.statCompliance = statCompliance;
            }

            public double getDyncCompliance() {
                return dyncCompliance;
            }

            public void setDyncCompliance(double dyncCompliance) {
                this.dyncCompliance = dyncCompliance;
            }

            public double getFio2() {
                return fio2;
            }

            public void setFio2(double fio2) {
                this.fio2 = fio2;
            }

            public double getWob() {
                return wob;
            }

            public void setWob(double wob) {
                this.wob = wob;
            }

            public double getRsbi() {
                return rsbi;
            }

            public void setRsbi(double rsbi) {
                this.rsbi = rsbi;
            }

            public double getEtco2() {
                return etco2;
            }

            public void setEtco2(double etco2) {
                this.etco2 = etco2;
            }
        }

        /**
         * Numbers are floats, so a sample value such as tbfv 50.6 is held only to float precision.
         * Widening it to double gives a value slightly off 50.6.
         */
        public static class MnParameterBean {
            /**
             * status : 0
             * statusDesc : CPR启动
             * paw : 20
             * peau : 20
             * tbfv : 50.6
             * etco2 : 30.4
             */

            private int status;
            /**
             * Text sent alongside the int status, for example status 0 with its description. The
             * class does not keep the two in step, so code that sets one should set the other.
             */
            private String statusDesc;
            private float paw;
            private float peau;
            private float tbfv;
            private float etco2;

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public String getStatusDesc() {
                return statusDesc;
            }

            public void setStatusDesc(String statusDesc) {
                this.statusDesc = statusDesc;
            }

            public float getPaw() {
                return paw;
            }

            public void setPaw(float paw) {
                this.paw = paw;
            }

            public float getPeau() {
                return peau;
            }

            public void setPeau(float peau) {
                this.peau = peau;
            }

            public float getTbfv() {
                return tbfv;
            }

            public void setTbfv(float tbfv) {
                this.tbfv = tbfv;
            }

            public float getEtco2() {
                return etco2;
            }

            public void setEtco2(float etco2) {
                this.etco2 = etco2;
            }
        }

        /**
         * Pairs int codes with their text descriptions: userType with userTypeDesc, respPattern
         * with respPatternDesc and triggerType with triggerTypeDesc. After a code is set, the
         * matching Desc field keeps its old text until it is set too.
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
             * inspTime : 2000
             * exprtTime : 3
             * pressureRiseTime : 5
             * respRate : 20
             * sighCircle : 30
             * finsp : 20
             * triggerType : 2
             * triggerTypeDesc : 压力触发
             * triggerThreshold : 20
             * platformTime : 5
             * exprtTrigger : 0
             * peep : 10
             * pinsp : 50
             * psupp : 10
             * triggerWindow : 5
             * chokePressure : 30
             * apneaRate : 25
             * pressureLimit : 20
             * itesp : 5
             * co2Module : 污浊
             */

            private int secretKey;
            private int userType;
            private String userTypeDesc;
            private int respPattern;
            private String respPatternDesc;
            private int o2Concentration;
            private int vt;
            /**
             * Stored as received with no unit conversion. The sample pairs inspTime 2000 with
             * exprtTime 3.
             */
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
            /**
             * A String, quoted as "0" in the sample, so a zero check must compare text, not
             * numbers.
             */
            private String exprtTrigger;
            private int peep;
            private int pinsp;
            private int psupp;
            private int triggerWindow;
            private int chokePressure;
            private int apneaRate;
            /**
             * pressureLimit and itesp are Strings here, matching the quoted values in the sample,
             * whereas VentilatorMiResult.MiParameterBean declares both as int. Moving data between
             * the two classes needs Integer.parseInt, which throws NumberFormatException on null
             * or non-numeric text.
             */
            private String pressureLimit;
            private String itesp;
            private String co2Module;

            /**
             * Builds one line of text listing every field in declaration order. String fields are
             * wrapped in single quotes and numbers are not, so userType 5 prints as userType=5. A
             * null String prints as the word null through concatenation instead of failing, so a
             * null userTypeDesc gives userTypeDesc='null'.
             */
            @Override
            public String toString() {
                // A new field must be added to this chain by hand, or the printed text will leave
                // it out.
                return "MiParameterBean{" +
                        "secretKey=" + secretKey +
                        ", userType=" + userType +
                        ", userTypeDesc='" + userTypeDesc + '\'' +
                        ", respPattern=" + respPattern +
                        ", respPatternDesc='" + respPatternDesc + '\'' +
                        ", o2Concentration=" + o2Concentration +
                        ", vt=" + vt +
                        ", inspTime=" + inspTime +
                        ", exprtTime=" + exprtTime +
                        ", pressureRiseTime=" + pressureRiseTime +
                        ", respRate=" + respRate +
                        ", sighCircle=" + sighCircle +
                        ", finsp=" + finsp +
                        ", triggerType=" + triggerType +
                        ", triggerTypeDesc='" + triggerTypeDesc + '\'' +
                        ", triggerThreshold=" + triggerThreshold +
                        ", platformTime=" + platformTime +
                        ", exprtTrigger='" + exprtTrigger + '\'' +
                        ", peep=" + peep +
                        ", pinsp=" + pinsp +
                        ", psupp=" + psupp +
                        ", triggerWindow=" + triggerWindow +
                        ", chokePressure=" + chokePressure +
                        ", apneaRate=" + apneaRate +
                        ", pressureLimit='" + pressureLimit + '\'' +
                        ", itesp='" + itesp + '\'' +
                        ", co2Module='" + co2Module + '\'' +
                        '}';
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

            public String getUserTypeDesc() {
                return userTypeDesc;
            }

            public void setUserTypeDesc(String userTypeDesc) {
                this.userTypeDesc = userTypeDesc;
            }

            /**
             * The two samples show respPattern 2 and 1, each with its own description text. Code
             * and text must change together.
             */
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

            /**
             * The samples pair triggerType 2 and 1 with different triggerTypeDesc texts, so a new
             * code needs a matching description set as well.
             */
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

            public int getPlatformTime() {
                return platformTime;
            }

            public void setPlatformTime(int platformTime) {
                this.platformTime = platformTime;
            }

            public String getExprtTrigger() {
                return exprtTrigger;
            }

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

            /**
             * Returns the raw text. Nothing parses it here, so it may be null or non-numeric.
             */
            public String getPressureLimit() {
                return pressureLimit;
            }

            public void setPressureLimit(String pressureLimit) {
                this.pressureLimit = pressureLimit;
            }

            public String getItesp() {
                return itesp;
            }

            public void setItesp(String itesp) {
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
}
