/*
 * Message content that carries a title, position, name and organization name, which encode
 * serializes as a UTF-8 JSON object with those four keys.
 */
package cn.brinotor.zzphe.mobile.doctor.rongyun;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

import io.rong.imlib.model.MessageContent;

/**
 * 远程示教房间里的聊天消息
 */
public class RoomKickOffMessage extends MessageContent {
    private String title;
    private String position;
    private String name;
    private String orgName;

    public RoomKickOffMessage(String title, String position, String name, String orgName) {
        this.title = title;
        this.position = position;
        this.name = name;
        this.orgName = orgName;
    }

    public String getTitle() {
        return title;
    }

    public String getPosition() {
        return position;
    }

    public String getName() {
        return name;
    }

    public String getOrgName() {
        return orgName;
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            // org.json drops a key whose value is null, so unset fields are simply absent from the
            // encoded JSON.
            json.put("title", title);
            json.put("position", position);
            json.put("name", name);
            json.put("orgName", orgName);
        } catch (JSONException e) {
            // If a put fails, the stack trace is printed and the keys added so far are still
            // encoded.
            e.printStackTrace();
        }
        return json.toString().getBytes(StandardCharsets.UTF_8);
    }
}
