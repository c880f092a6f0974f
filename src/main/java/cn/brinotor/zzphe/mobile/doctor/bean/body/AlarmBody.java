/*
 * Mutable request holder of an alarm type, an equipment number and a list of org ids. The setter
 * stores the list reference it is given, so later changes the caller makes to that list show
 * through getOrgIds.
 */
package cn.brinotor.zzphe.mobile.doctor.bean.body;

import java.util.List;

public class AlarmBody {
    private String alarmType;
    private String equipmentNum;
    private List<String> orgIds;

    public String getAlarmType() {
        return alarmType;
    }

    public void setAlarmType(String alarmType) {
        this.alarmType = alarmType;
    }

    public String getEquipmentNum() {
        return equipmentNum;
    }

    public void setEquipmentNum(String equipmentNum) {
        this.equipmentNum = equipmentNum;
    }

    public List<String> getOrgIds() {
        return orgIds;
    }

    public void setOrgIds(List<String> orgIds) {
        this.orgIds = orgIds;
    }
}
