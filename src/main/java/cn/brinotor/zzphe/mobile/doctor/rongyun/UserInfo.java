/*
 * Plain record of one member's name, id, join mode and timestamp.
 */
package cn.brinotor.zzphe.mobile.doctor.rongyun;

/**
 * 房间属性里的成员信息
 */
public class UserInfo {
    public String userName;
    /**
     * 0 音视频, 1 纯音频, 2 观察者
     */
    public int joinMode;
    public String userId;
    public long timestamp;
}
