/*
 * Carries one generated report to the upload side, with the file path plus patient and probe
 * details. Everything is set through setters after no-argument construction. A receiver sees null
 * for any unset string and 0 for an unset checkTime.
 */
package com.brinotor.smxy.ultrasonicwave.bean;

/**
 * 生成的超声报告 PDF，交给主界面上传（事件 medicalRecordPDFDocumentBody）
 */
public class MedicalRecordPDFDocumentBody {
    /** PDF 文件路径 */
    private String path;
    /** 病人姓名 */
    private String name;
    /** 病人身份证号 */
    private String identityNumber;
    /** 探头序列号 */
    private String serialNo;
    /** 检查时间（毫秒） */
    private long checkTime;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdentityNumber() {
        return identityNumber;
    }

    public void setIdentityNumber(String identityNumber) {
        this.identityNumber = identityNumber;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public long getCheckTime() {
        return checkTime;
    }

    public void setCheckTime(long checkTime) {
        this.checkTime = checkTime;
    }
}
