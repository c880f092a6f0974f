// Stand-in backend, devices tab: organisations and their vehicles, device look-up by serial or by
// patient serial number, device records, ECG monitor timeline and messages, 12-lead ECG reports, the medical record
// of the current task, vehicle positions for the vehicle info card and the PTZ camera clients.
package zzphe.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

final class DeviceApi {

    static void register(Backend b) {
        // organisations (state 0 = in use)
        b.on("GET zzphe-service-security-core/organizations/list/brief", r -> Backend.okList(
                select(b, "deviceOrgs", o -> r.q("state").isEmpty() || r.q("state").equals(s(o, "state")), "id", "orgName")));
        b.on("GET zzphe-service-device/api/organizations/{orgId}/vehicles/idAndNo", r -> Backend.okList(
                select(b, "deviceVehicles", v -> r.vars.get("orgId").equals(s(v, "orgId")), "id", "vehicleNo")));
        // a device by its serial number (or its network serial number), among the vehicles' devices (vehicles.json)
        b.on("GET zzphe-service-device/devices/conditions", r -> {
            JsonArray found = new JsonArray();
            for (JsonObject d : rows(b, "vehicleDevices", d -> r.q("devSn").equals(s(d, "devSn")) || r.q("devSn").equals(s(d, "netSn")))) {
                JsonObject category = new JsonObject();
                category.addProperty("devName", s(d, "devName"));
                JsonObject row = pick(d, "devSn", "netSn", "devType");
                row.add("deviceCategory", category);
                found.add(row);
            }
            return Backend.okList(found);
        });
        // the network serial numbers of the devices of that type that recorded the patient (emrSn)
        b.on("GET zzphe-service-medicinfo-link/medicdata/devNetSn", r -> {
            JsonArray netSns = new JsonArray();
            for (JsonObject m : rows(b, "medicData", m -> r.q("emrSn").equals(s(m, "emrSn")) && r.q("devType").equals(s(m, "devType")))) {
                if (!netSns.contains(m.get("devNetSn"))) {
                    netSns.add(m.get("devNetSn"));
                }
            }
            return netSns.size() == 0 ? Backend.fail(1, "该患者流水号未关联设备") : Backend.okList(netSns);
        });
        // device records of a patient or of a device, newest first, within [beginTime, endTime], pages from 0
        b.on("GET zzphe-service-medicinfo-link/medicdata/list_by_emr", r -> records(b, r, "emrSn", r.q("emrSn")));
        b.on("GET zzphe-service-medicinfo-link/medicdata/list_by_dev", r -> records(b, r, "devNetSn", r.q("devNetSn")));

        // ECG monitor: one timeline segment for each minute that holds messages of the device in the range
        b.on("GET zzphe-service-ecg-mindray/api/getEcgTimeline.json", r -> {
            JsonArray segments = new JsonArray();
            JsonObject segment = null;
            for (JsonObject m : ecgMessages(b, r)) {
                long t = millis(s(m, "msgTime"));
                if (segment == null || t / 60000 != segment.get("startTimeMills").getAsLong() / 60000) {
                    segment = new JsonObject();
                    segment.addProperty("deviceNo", s(m, "deviceNo"));
                    segment.addProperty("startTimeMills", t);
                    segments.add(segment);
                }
                segment.addProperty("endTimeMills", t + 1000);
            }
            return service(segments);
        });
        b.on("GET zzphe-service-ecg-mindray/api/getMobileEcgListByMsgTimeRange.json", r -> {
            JsonArray messages = new JsonArray();
            ecgMessages(b, r).forEach(messages::add);
            return Backend.okList(messages);
        });

        // 12-lead ECG machine reports
        b.on("GET zzphe-service-ecgrpt-mindray/api/mindray/getSingleReport.json", r -> {
            JsonObject report = b.find("ecgReports", "id", r.q("id"));
            return report == null ? Backend.fail(1, "报告不存在")
                    : Backend.ok(pick(report, "waveforms", "patient", "ecginterpretiveStatements", "generalInfo"));
        });
        b.on("GET zzphe-service-ecgrpt-mindray/api/mindray/getReportsByPage.json", r -> {
            List<JsonObject> list = rows(b, "ecgReports", e -> r.q("deviceNo").equals(e.getAsJsonObject("generalInfo").get("deviceNo").getAsString()));
            list.sort(Comparator.comparing((JsonObject e) -> e.getAsJsonObject("generalInfo").get("createTime").getAsString()).reversed());
            JsonArray all = new JsonArray();
            list.forEach(e -> all.add(pick(e, "id", "filename")));
            return Backend.okList(Backend.page(all, Integer.parseInt(r.q("page")), Integer.parseInt(r.q("pageSize"))));
        });

        b.on("GET zzphe-service-new-rescue-h5/emrs", r -> {
            List<JsonObject> list = rows(b, "emrs", e -> r.q("sn").isEmpty() || r.q("sn").equals(s(e, "sn")));
            list.sort(Comparator.comparingInt((JsonObject e) -> e.get("id").getAsInt()));
            if (!r.q("sort").endsWith(",asc")) {
                java.util.Collections.reverse(list);
            }
            JsonArray all = new JsonArray();
            list.forEach(all::add);
            int size = Integer.parseInt(r.q("size"));
            JsonObject embedded = new JsonObject();
            embedded.add("emRs", Backend.page(all, Integer.parseInt(r.q("page")) + 1, size));
            JsonObject body = new JsonObject();
            body.add("_embedded", embedded);
            JsonObject page = new JsonObject();
            page.addProperty("size", size);
            page.addProperty("totalElements", all.size());
            page.addProperty("number", Integer.parseInt(r.q("page")));
            body.add("page", page);
            return body;
        });

        // vehicle info card (its online vehicles come from the monitor tree, VehiclesApi): positions of the named vehicles
        b.on("GET zzphe-service-position/getDeviceLocationListByVehicleNo.json", r -> {
            List<String> names = List.of(r.q("vehicleNoList").split(","));
            JsonArray found = new JsonArray();
            for (JsonObject p : rows(b, "vehiclePositions", p -> names.contains(s(p, "name")))) {
                JsonObject row = p.deepCopy();
                if (!"true".equals(r.q("isNeedAddress"))) {
                    row.remove("address");
                }
                found.add(row);
            }
            return Backend.okList(found);
        });

        // PTZ cameras in a consultation room, and their control
        b.on("GET api/bjtme-service-ptz-rc/getPtzClients", r -> {
            JsonArray clients = select(b, "ptzClients", c -> r.q("roomId").equals(s(c, "roomId")), "rongCloudUserId", "userNickname");
            JsonObject answer = Backend.okList(clients);
            if (clients.size() == 0) {
                answer.addProperty("msg", "该房间暂无可控设备");
            }
            return answer;
        });
        b.on("POST api/bjtme-service-ptz-rc/control", r -> {
            for (JsonObject c : rows(b, "ptzClients", c -> r.q("roomId").equals(s(c, "roomId")) && r.q("rongCloudUserId").equals(s(c, "rongCloudUserId")))) {
                c.addProperty("lastOperation", r.q("operation"));
                return Backend.ok();
            }
            return Backend.fail(1, "设备不在该房间");
        });
    }

    private static JsonObject records(Backend b, Backend.Request r, String field, String value) {
        String begin = r.q("beginTime");
        String end = r.q("endTime");
        List<JsonObject> list = rows(b, "medicData", m -> value.equals(s(m, field)) && r.q("devType").equals(s(m, "devType"))
                && (begin.isEmpty() || s(m, "endTime").compareTo(begin) >= 0) && (end.isEmpty() || s(m, "beginTime").compareTo(end) <= 0));
        list.sort(Comparator.comparing((JsonObject m) -> s(m, "beginTime")).reversed());
        JsonArray all = new JsonArray();
        list.forEach(all::add);
        return Backend.okList(Backend.page(all, Integer.parseInt(r.q("pageNumber")) + 1, Integer.parseInt(r.q("pageSize"))));
    }

    /** The ECG messages of deviceNo with start <= msgTime <= end, in time order. */
    private static List<JsonObject> ecgMessages(Backend b, Backend.Request r) throws ParseException {
        long start = millis(r.q("start"));
        long end = millis(r.q("end"));
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject m : rows(b, "ecgData", m -> r.q("deviceNo").equals(s(m, "deviceNo")))) {
            long t = millis(s(m, "msgTime"));
            if (t >= start && t <= end) {
                list.add(m);
            }
        }
        list.sort(Comparator.comparing(m -> s(m, "msgTime")));
        return list;
    }

    /** The ECG/ventilator services' envelope: {code:"0", message, data}. */
    private static JsonObject service(JsonArray data) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("code", "0");
        envelope.addProperty("message", "成功");
        envelope.add("data", data);
        return envelope;
    }

    private static long millis(String time) throws ParseException {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime();
    }

    private static List<JsonObject> rows(Backend b, String table, Predicate<JsonObject> keep) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : b.table(table)) {
            if (keep.test(e.getAsJsonObject())) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    private static JsonArray select(Backend b, String table, Predicate<JsonObject> keep, String... fields) {
        JsonArray out = new JsonArray();
        rows(b, table, keep).forEach(row -> out.add(pick(row, fields)));
        return out;
    }

    private static JsonObject pick(JsonObject row, String... fields) {
        JsonObject out = new JsonObject();
        for (String f : fields) {
            if (row.has(f)) {
                out.add(f, row.get(f));
            }
        }
        return out;
    }

    private static String s(JsonObject row, String field) {
        return row == null || !row.has(field) || row.get(field).isJsonNull() ? "" : row.get(field).getAsString();
    }

    private DeviceApi() {
    }
}
