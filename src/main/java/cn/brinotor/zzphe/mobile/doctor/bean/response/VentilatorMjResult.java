/*
 * Holds one device record as Gson reads it from JSON: a device id, a receive time and a command
 * type kept as plain strings, plus a nested bean of thirteen int limits. Each outer field has a
 * @SerializedName equal to its own name, so the JSON keys stay fixed even if a field is renamed in
 * Java. getMjParameter() returns null when the JSON has no mjParameter object, because the field
 * has no initializer, so callers check it for null before using the nested getters.
 */
package cn.brinotor.zzphe.mobile.doctor.bean.response;

import com.google.gson.annotations.SerializedName;

public class VentilatorMjResult {

    @SerializedName("devId")
    private String devId;
    /**
     * receiveTime stays a String; nothing here parses it or applies a time zone, so whatever
     * format the sender uses passes through unchanged.
     */
    @SerializedName("receiveTime")
    private String receiveTime;
    /**
     * Nothing checks cmdType against the nested bean; any string is accepted, and mjParameter is
     * filled on its own whatever this value is.
     */
    @SerializedName("cmdType")
    private String cmdType;
    @SerializedName("mjParameter")
    private MjParameterBean mjParameter;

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

    public MjParameterBean getMjParameter() {
        return mjParameter;
    }

    public void setMjParameter(MjParameterBean mjParameter) {
        this.mjParameter = mjParameter;
    }

    public static class MjParameterBean {

        /**
         * All thirteen fields are primitive ints, so a key missing from the JSON leaves the value
         * at 0, which looks the same as a sent 0. A fractional number such as 1.5 makes Gson throw
         * rather than round.
         */
        private int secretKey;
        private int pmax;
        /**
         * No check ties a min to its max: the setters accept any int, so pmin may exceed pmax. The
         * same holds for the mv, o2Concentration, vt and etCO2 pairs.
         */
        private int pmin;
        private int mvMax;
        private int mvMin;
        private int respRateMax;
        private int apneaTime;
        private int o2ConcentrationMax;
        private int o2ConcentrationMin;
        private int vtMax;
        private int vtMin;
        private int etCO2Max;
        private int etCO2Min;

        /**
         * The getters and setters below store and return each int unchanged, with no range check
         * or unit conversion.
         */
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
}
