/*
 * Mutable request pair of a record id and a task id, both Strings that are null until set.
 */
package cn.brinotor.zzphe.mobile.doctor.bean.body;

public class MedicalRecordMedicalDataBody {
    private String recordId;
    private String taskId;

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }
}
