// Stand-in backend: ventilator services (zzphe-service-vt-t5, zzphe-service-vt-6kbp: cached Mi/Mj/Mp frames, recorded
// frames by time range and their timeline, system settings), blood-gas (blood-edan), troponin (troponin-roche) and
// ultrasound report details with the report PDF. Seed: stubs/backend/seed/vent.json.
package zzphe.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class VentApi {

    static void register(Backend b) {
        for (String service : new String[]{"zzphe-service-vt-t5", "zzphe-service-vt-6kbp"}) {
            // the last frame of each kind the device sent, as the services cache it
            b.on("GET " + service + "/api/getMiCache", r -> cached(b, r, "mi"));
            b.on("GET " + service + "/api/getMjCache", r -> cached(b, r, "mj"));
            b.on("GET " + service + "/api/getMpCache", r -> cached(b, r, "mp"));
            b.on("GET " + service + "/api/getVentData", r -> vent(records(b, r.q("devId"), r.q("start"), r.q("end"))));
        }
        b.on("GET zzphe-service-vt-6kbp/api/getVentTimeline", r -> timeline(b, r));
        // system settings: EtCO2 and HFNC modules on or off
        b.on("POST zzphe-service-vt-6kbp/api/setDevAp", r -> {
            Map<String, String> form = r.form();
            JsonObject device = b.find("ventilators", "devId", form.getOrDefault("devId", ""));
            if (device == null) {
                return vent(1, "设备不存在", JsonNull.INSTANCE);
            }
            JsonObject mp = device.getAsJsonObject("mp");
            if (form.containsKey("etco2OnOff")) {
                mp.addProperty("etco2OnOff", Integer.parseInt(form.get("etco2OnOff")));
                device.getAsJsonObject("mi").addProperty("co2Module", Integer.parseInt(form.get("etco2OnOff")));
            }
            if (form.containsKey("hfncOnOff")) {
                mp.addProperty("hfncOnOff", Integer.parseInt(form.get("hfncOnOff")));
            }
            return vent(0, "成功", JsonNull.INSTANCE);
        });

        // blood gas: a device's results, newest first, paged; one result by id
        b.on("GET zzphe-service-blood-edan/api/getDataesByParam.json", r -> {
            JsonArray found = new JsonArray();
            for (JsonElement e : b.table("bloodGasResults")) {
                JsonObject row = e.getAsJsonObject();
                int type = r.q("type").isEmpty() ? 0 : Integer.parseInt(r.q("type"));
                if (row.get("deviceNo").getAsString().equals(r.q("deviceNo")) && (type == 0 || row.get("type").getAsInt() == type)) {
                    found.add(row);
                }
            }
            sortDesc(found, row -> row.getAsJsonObject("sampleTest").get("testTime").getAsString());
            return Backend.okList(Backend.page(found, Integer.parseInt(r.q("page")), Integer.parseInt(r.q("pageSize"))));
        });
        b.on("GET zzphe-service-blood-edan/api/getSingle.json", r -> single(b, "bloodGasResults", "id", r.q("id")));

        // troponin: the newest `number` results of a device; one result by id
        b.on("GET zzphe-service-troponin-roche/api/getResultsByNumber.json", r -> {
            JsonArray found = new JsonArray();
            for (JsonElement e : b.table("troponinResults")) {
                if (e.getAsJsonObject().get("deviceName").getAsString().equals(r.q("deviceName"))) {
                    found.add(e);
                }
            }
            sortDesc(found, row -> row.get("testDatetime").getAsString());
            return Backend.okList(Backend.page(found, 1, Integer.parseInt(r.q("number"))));
        });
        b.on("GET zzphe-service-troponin-roche/api/getSingle.json", r -> single(b, "troponinResults", "id", r.q("id")));

        // ultrasound report: its files as absolute addresses of this server, and the report PDF itself
        b.on("GET zzphe-service-ultrasonic/DeviceCheckRecord/getByReportId.json", r -> {
            JsonObject row = b.find("ultrasoundReportDetails", "reportId", r.q("id"));
            if (row == null) {
                return Backend.fail(1, "报告不存在");
            }
            JsonObject report = row.deepCopy();
            for (String key : new String[]{"pictureUrls", "videoUrls"}) {
                String path = report.get(key).getAsString();
                report.addProperty(key, path.isEmpty() ? "" : "http://127.0.0.1:" + b.port + "/" + path);
            }
            return Backend.ok(report);
        });
        b.open("GET zzphe-service-ultrasonic/files/{name}", r -> {
            for (JsonElement e : b.table("ultrasoundReportDetails")) {
                JsonObject row = e.getAsJsonObject();
                if (row.get("pictureUrls").getAsString().endsWith("/" + r.vars.get("name"))) {
                    return new Backend.Response(200, "application/pdf", pdf(row.get("reportId").getAsString() + ": " + row.get("conclusion").getAsString()));
                }
            }
            return Backend.json(404, Backend.fail(404, "no such file"));
        });
    }

    /** The ventilator services' envelope: {code:"0", message, data}. */
    private static JsonObject vent(int code, String message, JsonElement data) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("code", String.valueOf(code));
        envelope.addProperty("message", message);
        envelope.add("data", data);
        return envelope;
    }

    private static JsonObject vent(JsonArray data) {
        return vent(0, "成功", data);
    }

    private static JsonObject cached(Backend b, Backend.Request r, String frame) {
        JsonObject device = b.find("ventilators", "devId", r.q("devId"));
        return device == null ? vent(1, "设备不在线", JsonNull.INSTANCE) : vent(0, "成功", device.get(frame));
    }

    /** A device's recorded frames with start <= receiveTime <= end ("yyyy-MM-dd HH:mm:ss"), oldest first. */
    private static JsonArray records(Backend b, String devId, String start, String end) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : b.table("ventRecords")) {
            JsonObject row = e.getAsJsonObject();
            String time = row.get("receiveTime").getAsString();
            if (row.get("devId").getAsString().equals(devId) && time.compareTo(start) >= 0 && time.compareTo(end) <= 0) {
                found.add(row);
            }
        }
        found.sort(Comparator.comparing(row -> row.get("receiveTime").getAsString()));
        JsonArray sorted = new JsonArray();
        found.forEach(sorted::add);
        return sorted;
    }

    /** The stretches of recorded frames in the range: a new stretch starts after a gap of more than one second. */
    private static JsonObject timeline(Backend b, Backend.Request r) throws Exception {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        JsonArray segments = new JsonArray();
        JsonObject current = null;
        for (JsonElement e : records(b, r.q("devId"), r.q("start"), r.q("end"))) {
            long time = format.parse(e.getAsJsonObject().get("receiveTime").getAsString()).getTime();
            if (current == null || time - current.get("endTimeMillis").getAsLong() > 1000) {
                current = new JsonObject();
                current.addProperty("devId", r.q("devId"));
                current.addProperty("startTimeMillis", time);
                segments.add(current);
            }
            current.addProperty("endTimeMillis", time);
        }
        JsonObject envelope = new JsonObject();
        envelope.addProperty("code", 0);
        envelope.addProperty("message", "成功");
        envelope.add("data", segments);
        return envelope;
    }

    private static JsonObject single(Backend b, String table, String field, String value) {
        JsonObject row = b.find(table, field, value);
        return row == null ? Backend.fail(1, "记录不存在") : Backend.ok(row);
    }

    private static void sortDesc(JsonArray rows, java.util.function.Function<JsonObject, String> key) {
        List<JsonObject> list = new ArrayList<>();
        rows.forEach(e -> list.add(e.getAsJsonObject()));
        list.sort(Comparator.comparing(key).reversed());
        while (rows.size() > 0) {
            rows.remove(0);
        }
        list.forEach(rows::add);
    }

    /** A one-page PDF showing the text (ASCII). */
    static byte[] pdf(String text) {
        String content = "BT /F1 14 Tf 40 780 Td (" + text.replaceAll("[()\\\\]", "").replaceAll("[^ -~]", "?") + ") Tj ET";
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + content.length() + " >>\nstream\n" + content + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objects.length];
        for (int i = 0; i < objects.length; i++) {
            offsets[i] = pdf.length();
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            pdf.append(String.format("%010d 00000 n \n", offset));
        }
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    private VentApi() {
    }
}
