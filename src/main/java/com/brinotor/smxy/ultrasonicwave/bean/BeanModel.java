/*
 * Four public string fields filled by the constructor in the order organ, name, result,
 * conclusion; any code can overwrite them later.
 */
package com.brinotor.smxy.ultrasonicwave.bean;

/**
 * 病历模板的一条：器官、特征、超声所见、超声提示
 */
public class BeanModel {
    public String m_strOrgan;
    public String m_strName;
    public String m_strResult;
    public String m_strConclusion;

    public BeanModel(String organ, String name, String result, String conclusion) {
        m_strOrgan = organ;
        m_strName = name;
        m_strResult = result;
        m_strConclusion = conclusion;
    }
}
