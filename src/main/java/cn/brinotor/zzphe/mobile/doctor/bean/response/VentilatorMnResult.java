/*
 * Holds one device record read by Gson, with a nested bean of a status code, its text and four
 * float values. Every field, outer and nested, has a @SerializedName equal to its own name, so the
 * JSON keys stay fixed if a field is renamed in Java. getMnParameter() returns null when the JSON
 * has no mnParameter object, so callers check it before reading the readings.
 */
package cn.brinotor.zzphe.mobile.doctor.bean.response;

import com.google.gson.annotations.SerializedName;

public class VentilatorMnResult {

    @SerializedName("devId")
    private String devId;
    @SerializedName("receiveTime")
    private String receiveTime;
    @SerializedName("cmdType")
    private String cmdType;
    @SerializedName("mnParameter")
    private MnParameterBean mnParameter;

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

    public MnParameterBean getMnParameter() {
        return mnParameter;
    }

    public void setMnParameter(MnParameterBean mnParameter) {
        this.mnParameter = mnParameter;
    }

    public static class MnParameterBean {

        /**
         * status and statusDesc are separate fields and nothing links them, so a status of 2 can
         * arrive with any description or with none, leaving statusDesc null.
         */
        @SerializedName("status")
        private int status;
        @SerializedName("statusDesc")
        private String statusDesc;
        /**
         * The four readings are floats, which hold about seven significant digits. A missing key
         * leaves the value at 0.0f, the same as a sent zero.
         */
        @SerializedName("paw")
        private float paw;
        @SerializedName("etco2")
        private float etco2;
        @SerializedName("peau")
        private float peau;
        @SerializedName("tbfv")
        private float tbfv;

        /**
         * The tbfv and peau accessors come before those of the other fields; Gson matches by key,
         * so this order has no effect on parsing.
         */
        public float getTbfv() {
            return tbfv;
        }

        public void setTbfv(float tbfv) {
            this.tbfv = tbfv;
        }

        public float getPeau() {
            return peau;
        }

        public void setPeau(float peau) {
            this.peau = peau;
        }

        public float getStatus() {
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

        public float getEtco2() {
            return etco2;
        }

        public void setEtco2(float etco2) {
            this.etco2 = etco2;
        }
    }
}
