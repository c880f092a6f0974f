/*
 * Wraps a reply that carries a code, a message and a data object of ten int settings. DataBean
 * matches VentilatorMpResult.MpParameterBean field for field but is a separate class. Settings
 * therefore move between them only by copying each value, and a field added to one has to be added
 * to the other.
 */
package cn.brinotor.zzphe.mobile.doctor.bean.response;

public class VentilatorRespiratorMPResult {

    /**
     * code and message are plain Strings with no check; a reply lacking either leaves it null, so
     * compare them with a null-safe check.
     */
    private String code;
    private String message;
    /**
     * Stays null when no data object arrives, so check getData() for null before reading a
     * setting.
     */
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
     * Every setting is a primitive int with no range check, so callers see an absent key and a
     * sent 0 as the same value.
     */
    public static class DataBean {
        private int systemStatus;
        private int alarmVolume;
        private int alarmMode;
        private int brightness;
        private int pressureUnit;
        private int desktopStyle;
        private int waveformStyle;
        private int language;
        private int etco2OnOff;
        private int hfncOnOff;

        /**
         * The accessors below pass each int through unchanged, matching those in
         * VentilatorMpResult.MpParameterBean.
         */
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
}
