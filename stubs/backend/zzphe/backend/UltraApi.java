// Stand-in backend, ultrasound: VINNO's live service (live address of a terminal, closing it), the ultrasound check
// records (page by time, submit a report), the file service the report PDF is uploaded to, and Qiniu room tokens for
// screen sharing.
package zzphe.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class UltraApi {
    private static final String TIME = "yyyy-MM-dd HH:mm:ss";

    /** files stored by the file service: name -> bytes */

    static void register(Backend b) {
        // VINNO live service (its own answers, no token): one live session per terminal and viewer
        b.open("GET api/usapis/GetLiveUrlByUniqueId", r -> {
            JsonObject terminal = b.find("vinnoTerminals", "terminalUniqueId", r.q("terminalUniqueId"));
            if (terminal == null || !terminal.get("online").getAsBoolean()) {
                return vinno("Failed", null);
            }
            JsonObject session = liveSession(b, r.q("terminalUniqueId"), r.q("userId"));
            if (session == null) {
                session = new JsonObject();
                session.addProperty("terminalUniqueId", r.q("terminalUniqueId"));
                session.addProperty("userId", r.q("userId"));
                b.table("vinnoLiveSessions").add(session);
            }
            session.addProperty("open", true);
            return vinno("Success", terminal.get("liveUrl").getAsString());
        });
        b.open("GET api/usapis/CloseLiveByUniqueId", r -> {
            JsonObject session = liveSession(b, r.q("terminalUniqueId"), r.q("userId"));
            if (session == null || !session.get("open").getAsBoolean()) {
                return vinno("Failed", null);
            }
            session.addProperty("open", false);
            return vinno("Success", null);
        });

        // check records whose time lies in [startTime, endTime] (ms), newest first; page counts from 0
        b.on("POST zzphe-service-ultrasonic/DeviceCheckRecord/findPageRecord.json", r -> {
            Map<String, String> form = r.form();
            long start = Long.parseLong(form.get("startTime"));
            long end = Long.parseLong(form.get("endTime"));
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : b.table("ultrasoundRecords")) {
                JsonObject row = e.getAsJsonObject();
                long time = millis(row.get("checkTime").getAsString());
                if (time >= start && time <= end) {
                    JsonObject record = row.deepCopy();
                    String url = record.get("pictureUrls").getAsString();
                    record.addProperty("pictureUrls", url.isEmpty() || url.startsWith("http") ? url : "http://127.0.0.1:" + b.port + "/" + url);
                    found.add(record);
                }
            }
            found.sort((x, y) -> y.get("checkTime").getAsString().compareTo(x.get("checkTime").getAsString()));
            JsonArray all = new JsonArray();
            found.forEach(all::add);
            return Backend.okList(Backend.page(all, Integer.parseInt(form.get("page")) + 1, Integer.parseInt(form.get("limit"))));
        });
        // a new check record with its report PDF, which must have been uploaded to the file service first
        b.on("POST zzphe-service-ultrasonic/DeviceCheckRecord/submitRecord.json", r -> {
            Map<String, String> form = r.form();
            String url = form.getOrDefault("pictureUrls", "");
            if (b.find("dfsFiles", "id", url.substring(url.lastIndexOf('=') + 1)) == null) {
                return Backend.fail(1, "报告文件不存在");
            }
            JsonObject row = new JsonObject();
            row.addProperty("reportId", String.format("US-R-%04d", b.table("ultrasoundRecords").size() + 1));
            row.addProperty("cardId", form.getOrDefault("cardId", ""));
            row.addProperty("serialNo", form.getOrDefault("serialNo", ""));
            row.addProperty("personnelName", form.getOrDefault("personnelName", ""));
            row.addProperty("checkTime", new SimpleDateFormat(TIME).format(new Date(Long.parseLong(form.get("checkTime")))));
            row.addProperty("pictureUrls", url);
            b.table("ultrasoundRecords").add(row);
            return Backend.ok(row);
        });

        // Qiniu RTC room token for screen sharing: the room of a vehicle and room type, for the signed-in user
        b.on("POST zzphe-service-new-rescue-h5/vendors/qiniu/room-tokens/obtain", r -> {
            JsonObject body = r.json();
            String vehicleNo = body.has("vehicleNo") ? body.get("vehicleNo").getAsString() : "";
            if (vehicleNo.isEmpty()) {
                return Backend.fail(1, "车牌号为空");
            }
            JsonObject grant = new JsonObject();
            grant.addProperty("roomName", vehicleNo + "-" + body.get("roomType").getAsInt());
            grant.addProperty("userId", r.user.get("id").getAsString());
            grant.addProperty("expireAt", System.currentTimeMillis() / 1000 + 3600);
            // The token is the prefix zzphe: plus URL-safe Base64 of the grant JSON with no
            // signature, unlike a Qiniu room token, which is signed with the app's secret key.
            String token = "zzphe:" + Base64.getUrlEncoder().encodeToString(grant.toString().getBytes(StandardCharsets.UTF_8));
            grant.addProperty("token", token);
            b.table("qnRoomTokens").add(grant);
            JsonObject result = Backend.ok();
            result.addProperty("token", token);
            return result;
        });
    }

    /** VINNO's answer: {status, url}. */
    private static JsonObject vinno(String status, String url) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", status);
        answer.addProperty("url", url);
        return answer;
    }

    private static JsonObject liveSession(Backend b, String terminal, String userId) {
        for (JsonElement e : b.table("vinnoLiveSessions")) {
            JsonObject row = e.getAsJsonObject();
            if (row.get("terminalUniqueId").getAsString().equals(terminal) && row.get("userId").getAsString().equals(userId)) {
                return row;
            }
        }
        return null;
    }

    private static long millis(String time) throws ParseException {
        return new SimpleDateFormat(TIME).parse(time).getTime();
    }

    private UltraApi() {
    }
}
