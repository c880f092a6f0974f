/*
 * Holds only a list of alarm strings, which is null when the key is absent.
 */
package cn.brinotor.zzphe.mobile.doctor.bean.response;

import java.util.List;

public class VentilatorMoResult {
    private List<String> alarmList;

    public List<String> getAlarmList() {
        return alarmList;
    }
}
