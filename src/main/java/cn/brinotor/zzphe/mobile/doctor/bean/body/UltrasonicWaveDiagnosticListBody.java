/*
 * Mutable request pair of start and end times held as long. Neither setter checks that start comes
 * before end, and both default to 0.
 */
package cn.brinotor.zzphe.mobile.doctor.bean.body;

public class UltrasonicWaveDiagnosticListBody {
    private long startTime;
    private long endTime;

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
}
