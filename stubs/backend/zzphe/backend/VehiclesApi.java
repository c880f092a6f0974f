// Stand-in backend: internet of vehicles and vehicle video (monitor tree of online vehicles/units, devices of a
// vehicle, their MQTT topics, OBD/tyre/oxygen/power/cabin history, track history, live and recorded video).
package zzphe.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

final class VehiclesApi {

    static void register(Backend b) {
        // online vehicles / units: ?online=true&types=VEHICLE,UNIT&withParent=true
        b.on("GET zzphe-service-mgt-gateway/monitor-map/flat-tree", r -> {
            List<String> types = Arrays.asList(r.q("types").split(","));
            JsonArray nodes = new JsonArray();
            for (JsonElement e : b.table("monitorTree")) {
                JsonObject node = e.getAsJsonObject().deepCopy();
                if ((r.q("types").isEmpty() || types.contains(node.get("type").getAsString()))
                        && (!"true".equals(r.q("online")) || node.get("online").getAsBoolean())) {
                    if (!"true".equals(r.q("withParent"))) {
                        node.remove("parent");
                    }
                    nodes.add(node);
                }
            }
            return Backend.okList(nodes);
        });
        b.on("GET zzphe-service-device/vehicle-device/search/vehicleNo/projection/summary",
                r -> Backend.okList(rows(b, "vehicleDevices", "vehicleNo", r.q("vehicleNo"), null, "", "")));
        // [{topicType, uuid}] -> one list of topics per item, from the topic patterns of its type
        b.on("POST zzphe-service-rtms/topicManager/getSubscribeTopic.json", r -> {
            JsonArray lists = new JsonArray();
            for (JsonElement e : JsonParser.parseString(r.text()).getAsJsonArray()) {
                JsonObject item = e.getAsJsonObject();
                JsonArray topics = new JsonArray();
                JsonObject patterns = b.db.getAsJsonObject("subscribeTopics");
                String type = item.get("topicType").getAsString();
                if (patterns.has(type)) {
                    for (JsonElement p : patterns.getAsJsonArray(type)) {
                        topics.add(p.getAsString().replace("{uuid}", item.get("uuid").getAsString()));
                    }
                }
                lists.add(topics);
            }
            return Backend.okList(lists);
        });
        // OBD: the latest record of a vehicle, and its records in a time range ({code, data} without content)
        b.on("GET zzphe-service-obd/getTheLastOneDataByVehicleNo.json", r -> {
            JsonArray all = rows(b, "obdData", "vehicleNo", r.q("vehicleNo"), "creatTime", "", "");
            JsonObject envelope = plain(all.size() == 0 ? new JsonArray() : single(all.get(all.size() - 1)));
            envelope.addProperty("count", all.size());
            return envelope;
        });
        b.on("GET zzphe-service-obd/getCommonDataInTime", r -> {
            JsonArray data = new JsonArray();
            for (JsonElement e : rows(b, "obdData", "vehicleNo", r.q("vehicleNo"), "creatTime", r.q("startTime"), r.q("endTime"))) {
                JsonObject obd = e.getAsJsonObject();
                JsonObject point = new JsonObject();
                point.addProperty("creatTime", obd.get("creatTime").getAsString());
                point.add("speed", obd.get("vehicleSpeed"));
                point.add("hundredOilUse", obd.get("averageGasUsed"));
                point.add("totalOilUse", obd.get("totalGasUsed"));
                point.add("totalKilometer", obd.get("totalMileage"));
                data.add(point);
            }
            return plain(data);
        });
        // vehicle terminal history: ?deviceNo&start&end
        history(b, "tp", "tyreHistory");
        history(b, "oxygen", "oxygenHistory");
        history(b, "ac", "powerHistory");
        history(b, "envQuality", "envHistory");
        // track of a device (the vehicle's recorder) in a time range
        b.on("GET zzphe-service-position/getVehicleNoLocationHistoryList.json",
                r -> Backend.okList(rows(b, "vehicleTracks", "vehicleNo", r.q("vehicleNo"), "time", r.q("startTime"), r.q("endTime"))));
        // live channels of a vehicle: one item with its channels in order
        b.on("GET zzphe-service-video/video/getOnlineVideoUrl.json", r -> {
            JsonArray channels = new JsonArray();
            for (JsonElement e : channels(b, r.q("vehicleNo"))) {
                if (e.getAsJsonObject().get("resType").getAsString().equals(r.q("resType"))) {
                    channels.add(e);
                }
            }
            JsonObject item = new JsonObject();
            item.add("channal", channels);
            return channels.size() == 0 ? Backend.okList(new JsonArray()) : Backend.okList(single(item));
        });
        // the video wall's streams of a vehicle, one per channel
        b.on("POST zzphe-service-tswl/vedio/getRtmpUrl.json", r -> {
            JsonArray urls = new JsonArray();
            for (JsonElement e : channels(b, r.q("vehicleNo"))) {
                JsonObject url = new JsonObject();
                url.add("url", e.getAsJsonObject().get("videoUrl"));
                urls.add(url);
            }
            return Backend.okList(urls);
        });
        // recorded periods of a vehicle that overlap the range (all channels, each period once)
        b.on("GET zzphe-service-video/video/getVideoHistoryList.json", r -> {
            JsonArray periods = new JsonArray();
            List<String> seen = new ArrayList<>();
            for (JsonElement e : recordings(b, r.q("vehicleNo"))) {
                JsonObject rec = e.getAsJsonObject();
                String start = rec.get("starttime").getAsString();
                String end = rec.get("endtime").getAsString();
                if (end.compareTo(r.q("startTime")) >= 0 && start.compareTo(r.q("endTime")) <= 0 && !seen.contains(start + end)) {
                    seen.add(start + end);
                    JsonObject period = new JsonObject();
                    period.addProperty("starttime", start);
                    period.addProperty("endtime", end);
                    periods.add(period);
                }
            }
            JsonObject item = new JsonObject();
            item.add("listFileXmlModel", periods);
            return Backend.okList(single(item));
        });
        // open the recording of one channel for a period: its playback address
        b.on("GET zzphe-service-video/video/openHistoryChannel.json", r -> {
            for (JsonElement e : recordings(b, r.q("vehicleNo"))) {
                JsonObject rec = e.getAsJsonObject();
                if (rec.get("channel").getAsString().equals(r.q("channel"))
                        && rec.get("starttime").getAsString().equals(r.q("startTime"))
                        && rec.get("endtime").getAsString().equals(r.q("endTime"))) {
                    return Backend.ok(rec.get("url").getAsString());
                }
            }
            return Backend.fail(1, "该通道暂无视频回放");
        });
    }

    private static void history(Backend b, String kind, String table) {
        b.on("GET zzphe-service-mqtt-modbus/history/" + kind + "/mobile",
                r -> Backend.okList(rows(b, table, "deviceNo", r.q("deviceNo"), "time", r.q("start"), r.q("end"))));
    }

    /** Rows whose key field equals the value, within [from, to] of the time field (if given), oldest first. */
    private static JsonArray rows(Backend b, String table, String keyField, String key, String timeField, String from, String to) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : b.table(table)) {
            JsonObject row = e.getAsJsonObject();
            if (!row.get(keyField).getAsString().equals(key)) {
                continue;
            }
            String time = timeField == null ? "" : row.get(timeField).getAsString();
            if ((from.isEmpty() || time.compareTo(from) >= 0) && (to.isEmpty() || time.compareTo(to) <= 0)) {
                found.add(row);
            }
        }
        if (timeField != null) {
            found.sort(Comparator.comparing(row -> row.get(timeField).getAsString()));
        }
        JsonArray array = new JsonArray();
        found.forEach(array::add);
        return array;
    }

    private static JsonArray channels(Backend b, String vehicleNo) {
        return rows(b, "vehicleVideoChannels", "vehicleNo", vehicleNo, "channel", "", "");
    }

    private static JsonArray recordings(Backend b, String vehicleNo) {
        return rows(b, "vehicleRecordings", "vehicleNo", vehicleNo, "starttime", "", "");
    }

    private static JsonArray single(JsonElement e) {
        JsonArray array = new JsonArray();
        array.add(e);
        return array;
    }

    /** {code:0, msg, data:[...]}: the OBD service's envelope. */
    private static JsonObject plain(JsonArray data) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("code", 0);
        envelope.addProperty("msg", "成功");
        envelope.add("data", data);
        return envelope;
    }

    private VehiclesApi() {
    }
}
