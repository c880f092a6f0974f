/*
 * Holds one message entry built entirely in the constructor from time, post, name, orgName and msg
 * strings; there are no setters, so a changed message needs a new instance.
 */
package cn.brinotor.zzphe.mobile.doctor.bean;

public class LiveRoomMsgBean {

    private String time;
    private String post;
    private String name;
    private String orgName;
    private String msg;

    public LiveRoomMsgBean(String time, String post, String name, String orgName, String msg) {
        this.time = time;
        this.post = post;
        this.name = name;
        this.orgName = orgName;
        this.msg = msg;
    }

    public String getTime() {
        return time;
    }

    public String getPost() {
        return post;
    }

    public String getName() {
        return name;
    }

    public String getMsg() {
        return msg;
    }
}
