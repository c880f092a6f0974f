/*
 * Holds one device record whose nested bean carries twenty-five measured values: twenty-four
 * doubles and one String, ie. Unlike the Mj and Mn records it also has an id. None of its fields
 * carry @SerializedName, so a reflection-based mapper such as Gson, with default naming, matches
 * JSON keys to the field names themselves. getMkParameter() hands out the nested bean itself, so a
 * caller that changes it through its setters changes the one this record holds.
 */
package cn.brinotor.zzphe.mobile.doctor.bean.response;

public class VentilatorMkResult {

    /**
     * id appears here and in VentilatorMpResult but not in the Mj or Mn records, so code that
     * handles several record kinds cannot count on it.
     */
    private String id;
    private String devId;
    private String receiveTime;
    private String cmdType;
    /**
     * Stays null until it is set or filled from input, and getMkParameter() then returns null, so
     * callers check it before reading any value.
     */
    private MkParameterBean mkParameter;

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

    public MkParameterBean getMkParameter() {
        return mkParameter;
    }

    public void setMkParameter(MkParameterBean mkParameter) {
        this.mkParameter = mkParameter;
    }

    /**
     * Field names such as p01, tve1s and dyncCompliance are used as they stand. With no
     * annotations, renaming any of them changes the key it is read from.
     */
    public static class MkParameterBean {

        /**
         * Doubles keep fractional readings such as 12.5. A value that is never set stays 0.0,
         * which cannot be told apart from a real reading of 0.0.
         */
        private double ppeak;
        private double pplat;
        private double pmean;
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
         * ie is the only String in the bean, so it keeps its text as sent and needs no numeric
         * conversion. When absent it is null, not 0.0, so displaying it calls for a null check
         * rather than a number format.
         */
        private String ie;
        private double fsp;
        private double sponRate;
        private double airLock;
        private double statCompliance;
        private double dyncCompliance;
        /**
         * fio2 and etco2 are doubles here, but VentilatorMnResult keeps its etco2 as a float, so
         * moving a value from this bean to that one narrows it to float precision.
         */
        private double fio2;
        private double wob;
        private double rsbi;
        private double etco2;

        /**
         * The getters and setters below pass values through with no range check, rounding or unit
         * change, so any double, including a negative or NaN, reaches callers as stored.
         */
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
}
