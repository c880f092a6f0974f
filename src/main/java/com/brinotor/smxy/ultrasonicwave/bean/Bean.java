/*
 * Mutable record of one patient examination, holding the image folder path, birth as a long, sex
 * as an int, and the texts describle and notes. Every field starts as null or 0 until its setter
 * runs.
 */
package com.brinotor.smxy.ultrasonicwave.bean;

/**
 * 病人（检查）信息：图片保存目录、报告的超声所见与超声提示
 */
public class Bean {
    private String id;
    private String name;
    private String path;
    private long birth;
    private int sex;
    private String identityNumber;
    private String describle;
    private String notes;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getBirth() {
        return birth;
    }

    public void setBirth(long birth) {
        this.birth = birth;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getIdentityNumber() {
        return identityNumber;
    }

    public void setIdentityNumber(String identityNumber) {
        this.identityNumber = identityNumber;
    }

    public String getDescrible() {
        return describle;
    }

    public void setDescrible(String describle) {
        this.describle = describle;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    /**
     * Copies field by field. Strings are immutable, so sharing them is harmless, and later setter
     * calls on either object do not affect the other.
     */
    public Bean copy() {
        Bean bean = new Bean();
        bean.id = id;
        bean.name = name;
        bean.path = path;
        bean.birth = birth;
        bean.sex = sex;
        bean.identityNumber = identityNumber;
        bean.describle = describle;
        bean.notes = notes;
        return bean;
    }
}
