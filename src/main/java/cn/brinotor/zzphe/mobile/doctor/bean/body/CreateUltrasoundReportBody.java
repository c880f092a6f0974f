/*
 * Request bean for creating an ultrasound report. The outer object holds a record id, a device
 * name and a visit record string. A nested EventBean holds the serial, report id and check time,
 * and is attached with setEvent.
 */
package cn.brinotor.zzphe.mobile.doctor.bean.body;

public class CreateUltrasoundReportBody {

    private EventBean event;
    /**
     * Primitive int, so it reads 0 until setEmrId is called.
     */
    private int emrId;
    private String devName;
    private String visitRecordSn;

    public String getDevName() {
        return devName;
    }

    public void setDevName(String devName) {
        this.devName = devName;
    }

    public int getEmrId() {
        return emrId;
    }

    public void setEmrId(int emrId) {
        this.emrId = emrId;
    }

    public EventBean getEvent() {
        return event;
    }

    public void setEvent(EventBean event) {
        this.event = event;
    }

    /**
     * The visit record accessors read and write the field visitRecordSn, so anything that works on
     * field names sees visitRecordSn, not visitRecordId.
     */
    public String getVisitRecordId() {
        return visitRecordSn;
    }

    public void setVisitRecordId(String visitRecordId) {
        this.visitRecordSn = visitRecordId;
    }

    public static class EventBean {
        private String sn;
        private String reportId;
        private long checkTime;

        public long getCheckTime() {
            return checkTime;
        }

        public void setCheckTime(long checkTime) {
            this.checkTime = checkTime;
        }

        public String getReportId() {
            return reportId;
        }

        public void setReportId(String reportId) {
            this.reportId = reportId;
        }

        public String getSn() {
            return sn;
        }

        public void setSn(String sn) {
            this.sn = sn;
        }
    }
}
