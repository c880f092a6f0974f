/*
 * Builds a serializable handover record: a pin id plus one HandoverBean that holds a handover
 * time, two signature urls and two type codings, each coding a CodingsBean of code and display
 * strings. AdvanceNoticeBody, HandoverBean and CodingsBean each implement Serializable, so the
 * whole object graph can go through Java serialization. TraumaBean and PartsBean only nest
 * CodingsBean and hold no state.
 */
package cn.brinotor.zzphe.mobile.doctor.bean.body;

import java.io.Serializable;

public class AdvanceNoticeBody implements Serializable {
    /**
     * pinId has a getter but no setter, so it stays null unless written directly.
     */
    private String pinId;
    private HandoverBean handover;

    public String getPinId() {
        return pinId;
    }

    public HandoverBean getHandover() {
        return handover;
    }

    public void setHandover(HandoverBean handover) {
        this.handover = handover;
    }

    public static class HandoverBean implements Serializable {
        private String handoverTime;
        private String predSigUrl;
        private TraumaBean.PartsBean.CodingsBean predType;
        private String succrSigUrl;
        private TraumaBean.PartsBean.CodingsBean succrType;

        public String getHandoverTime() {
            return handoverTime;
        }

        public void setHandoverTime(String handoverTime) {
            this.handoverTime = handoverTime;
        }

        public String getPredSigUrl() {
            return predSigUrl;
        }

        public void setPredSigUrl(String predSigUrl) {
            this.predSigUrl = predSigUrl;
        }

        public TraumaBean.PartsBean.CodingsBean getPredType() {
            return predType;
        }

        public void setPredType(TraumaBean.PartsBean.CodingsBean predType) {
            this.predType = predType;
        }

        public String getSuccrSigUrl() {
            return succrSigUrl;
        }

        public void setSuccrSigUrl(String succrSigUrl) {
            this.succrSigUrl = succrSigUrl;
        }

        public TraumaBean.PartsBean.CodingsBean getSuccrType() {
            return succrType;
        }

        public void setSuccrType(TraumaBean.PartsBean.CodingsBean succrType) {
            this.succrType = succrType;
        }
    }

    public static class TraumaBean {
        public static class PartsBean {
            public static class CodingsBean implements Serializable {
                private String code;
                private String display;

                /**
                 * This constructor is the only way to set code and display, and neither field has
                 * a getter, so a CodingsBean is fixed once built and is read only by whatever
                 * serializes its fields.
                 */
                public CodingsBean(String code, String display) {
                    this.code = code;
                    this.display = display;
                }
            }
        }
    }
}
