/*
 * Pairs a user id with an RCRTCInputStream from the RongCloud RTC SDK so one object carries both;
 * both fields change through setters and start as null.
 */
package cn.brinotor.zzphe.mobile.doctor.bean;

import cn.rongcloud.rtc.api.stream.RCRTCInputStream;

public class RomgStreamBean {

    private String userId;
    private RCRTCInputStream rcrtcInputStream;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public RCRTCInputStream getRcrtcInputStream() {
        return rcrtcInputStream;
    }

    public void setRcrtcInputStream(RCRTCInputStream rcrtcInputStream) {
        this.rcrtcInputStream = rcrtcInputStream;
    }
}
