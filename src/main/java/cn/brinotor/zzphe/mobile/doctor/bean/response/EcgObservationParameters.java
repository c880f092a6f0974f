/*
 * Holds one device message: a data type, a message time and the device identifiers as text, plus a
 * nested block of observed readings. Every value is a String, including numeric readings such as
 * heart rate or spo2. Callers must therefore parse values before comparing or computing with them,
 * and must handle null for any field that was not set. Neither class carries serialized-name
 * annotations. If a reflection-based mapper such as Gson fills them, the JSON keys must match the
 * field names exactly.
 */
package cn.brinotor.zzphe.mobile.doctor.bean.response;

/**
 * A plain getter/setter holder with no validation; every field is null until set.
 */
public class EcgObservationParameters {

    private String dataType;
    /**
     * Kept as raw text with no date parsing here, so its format is whatever the source supplied.
     */
    private String msgTime;
    /**
     * deviceNo and deviceSeries are separate strings, and nothing here combines or checks them.
     */
    private String deviceNo;
    private String deviceSeries;
    /**
     * Null until set, so callers must check it before reading any value inside it.
     */
    private ObservationDTO observation;

    public String getDeviceSeries() {
        return deviceSeries;
    }

    public void setDeviceSeries(String deviceSeries) {
        this.deviceSeries = deviceSeries;
    }

    public ObservationDTO getObservation() {
        return observation;
    }

    public void setObservation(ObservationDTO observation) {
        this.observation = observation;
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public String getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(String msgTime) {
        this.msgTime = msgTime;
    }

    public String getDeviceNo() {
        return deviceNo;
    }

    public void setDeviceNo(String deviceNo) {
        this.deviceNo = deviceNo;
    }

    /**
     * Holds twenty-nine readings, all as String. An absent reading is null rather than 0. A value
     * like "72" must be parsed, for example with Integer.parseInt, which throws on null or
     * non-numeric text.
     */
    public static class ObservationDTO {

        private String heartRate;
        private String ecgCoupletsRate;
        private String ecgCardBeatRate;
        private String ecgVPBRate;
        private String ecgVPCRate;
        private String ecgPauseRate;
        private String artSystolic;
        private String artDiastolic;
        private String artMean;
        private String artPulseRate;
        /**
         * spo2, spo2PulseRate and spo2PerfusionIndex are independent strings; one may be present
         * while the others are null.
         */
        private String spo2;
        private String spo2PulseRate;
        private String spo2PerfusionIndex;
        private String respRate;
        private String pvcRontRate;
        private String leftVentricularContractility;
        /**
         * Under JavaBeans naming, getPArtSystolic and setPArtSystolic describe a property named
         * PArtSystolic, because a name whose first two letters are uppercase keeps its case.
         * Bean-based tools therefore see a different name from this field. The same holds for
         * every field here that starts with a lowercase p followed by an uppercase letter.
         */
        private String pArtSystolic;
        private String pArtDiastolic;
        private String pArtMean;
        private String pArtPulseRate;
        private String pCVPMean;
        private String pulsePressureVariation;
        private String bloodTemp;
        private String injectTemp;
        private String temp1;
        private String temp2;
        private String tempDiff;
        private String bloodTempDiff;
        /**
         * The getters and setters below follow no field order, so field order carries no meaning
         * in this class.
         */
        private String missedBeatsRate;

        public String getArtMean() {
            return artMean;
        }

        public void setArtMean(String artMean) {
            this.artMean = artMean;
        }

        public String getArtSystolic() {
            return artSystolic;
        }

        public void setArtSystolic(String artSystolic) {
            this.artSystolic = artSystolic;
        }

        public String getPulsePressureVariation() {
            return pulsePressureVariation;
        }

        public void setPulsePressureVariation(String pulsePressureVariation) {
            this.pulsePressureVariation = pulsePressureVariation;
        }

        public String getBloodTempDiff() {
            return bloodTempDiff;
        }

        public void setBloodTempDiff(String bloodTempDiff) {
            this.bloodTempDiff = bloodTempDiff;
        }

        public String getSpo2PerfusionIndex() {
            return spo2PerfusionIndex;
        }

        public void setSpo2PerfusionIndex(String spo2PerfusionIndex) {
            this.spo2PerfusionIndex = spo2PerfusionIndex;
        }

        public String getTemp2() {
            return temp2;
        }

        public void setTemp2(String temp2) {
            this.temp2 = temp2;
        }

        public String getSpo2PulseRate() {
            return spo2PulseRate;
        }

        public void setSpo2PulseRate(String spo2PulseRate) {
            this.spo2PulseRate = spo2PulseRate;
        }

        public String getTemp1() {
            return temp1;
        }

        public void setTemp1(String temp1) {
            this.temp1 = temp1;
        }

        public String getEcgCoupletsRate() {
            return ecgCoupletsRate;
        }

        public void setEcgCoupletsRate(String ecgCoupletsRate) {
            this.ecgCoupletsRate = ecgCoupletsRate;
        }

        public String getLeftVentricularContractility() {
            return leftVentricularContractility;
        }

        public void setLeftVentricularContractility(String leftVentricularContractility) {
            this.leftVentricularContractility = leftVentricularContractility;
        }

        public String getPvcRontRate() {
            return pvcRontRate;
        }

        public void setPvcRontRate(String pvcRontRate) {
            this.pvcRontRate = pvcRontRate;
        }

        public String getTempDiff() {
            return tempDiff;
        }

        public void setTempDiff(String tempDiff) {
            this.tempDiff = tempDiff;
        }

        public String getInjectTemp() {
            return injectTemp;
        }

        public void setInjectTemp(String injectTemp) {
            this.injectTemp = injectTemp;
        }

        public String getEcgPauseRate() {
            return ecgPauseRate;
        }

        public void setEcgPauseRate(String ecgPauseRate) {
            this.ecgPauseRate = ecgPauseRate;
        }

        /**
         * Returns pArtSystolic, with the accessor spelling the prefix as PArt, as described at the
         * field.
         */
        public String getPArtSystolic() {
            return pArtSystolic;
        }

        public void setPArtSystolic(String pArtSystolic) {
            this.pArtSystolic = pArtSystolic;
        }

        public String getEcgCardBeatRate() {
            return ecgCardBeatRate;
        }

        public void setEcgCardBeatRate(String ecgCardBeatRate) {
            this.ecgCardBeatRate = ecgCardBeatRate;
        }

        public String getEcgVPCRate() {
            return ecgVPCRate;
        }

        public void setEcgVPCRate(String ecgVPCRate) {
            this.ecgVPCRate = ecgVPCRate;
        }

        public String getPCVPMean() {
            return pCVPMean;
        }

        public void setPCVPMean(String pCVPMean) {
            this.pCVPMean = pCVPMean;
        }

        public String getPArtDiastolic() {
            return pArtDiastolic;
        }

        public void setPArtDiastolic(String pArtDiastolic) {
            this.pArtDiastolic = pArtDiastolic;
        }

        public String getPArtPulseRate() {
            return pArtPulseRate;
        }

        public void setPArtPulseRate(String pArtPulseRate) {
            this.pArtPulseRate = pArtPulseRate;
        }

        public String getPArtMean() {
            return pArtMean;
        }

        public void setPArtMean(String pArtMean) {
            this.pArtMean = pArtMean;
        }

        public String getEcgVPBRate() {
            return ecgVPBRate;
        }

        public void setEcgVPBRate(String ecgVPBRate) {
            this.ecgVPBRate = ecgVPBRate;
        }

        /**
         * Returns the text as received, for example "72", or null if it was never set.
         */
        public String getHeartRate() {
            return heartRate;
        }

        public void setHeartRate(String heartRate) {
            this.heartRate = heartRate;
        }

        public String getSpo2() {
            return spo2;
        }

        public void setSpo2(String spo2) {
            this.spo2 = spo2;
        }

        public String getArtDiastolic() {
            return artDiastolic;
        }

        public void setArtDiastolic(String artDiastolic) {
            this.artDiastolic = artDiastolic;
        }

        public String getRespRate() {
            return respRate;
        }

        public void setRespRate(String respRate) {
            this.respRate = respRate;
        }

        public String getArtPulseRate() {
            return artPulseRate;
        }

        public void setArtPulseRate(String artPulseRate) {
            this.artPulseRate = artPulseRate;
        }

        public String getBloodTemp() {
            return bloodTemp;
        }

        public void setBloodTemp(String bloodTemp) {
            this.bloodTemp = bloodTemp;
        }

        public String getMissedBeatsRate() {
            return missedBeatsRate;
        }

        /**
         * Stores the given text as is. No numeric check is made, so any text, including null, is
         * accepted.
         */
        public void setMissedBeatsRate(String missedBeatsRate) {
            this.missedBeatsRate = missedBeatsRate;
        }
    }
}
