/*
 * Plain bean pairing a topic type string with a uuid string; each is read and set through its own
 * accessor and is null until set.
 */
package cn.brinotor.zzphe.mobile.doctor.bean.body;

public class TopBody {

    private String topicType;//主题类型
    private String uuid;//对接发送信息的设备SN

    public String getTopicType() {
        return topicType;
    }

    public void setTopicType(String topicType) {
        this.topicType = topicType;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
