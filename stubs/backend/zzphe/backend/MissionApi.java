// Stand-in backend, missions area: vehicle tasks (current, history, status steps, destination, create, cancel),
// crew and hospital lists, patient records (EMRs) of a task with the edit window, a task's device data and the
// patient it belongs to, handover sheets with signature images and their PDF.
// It also stands in for Baidu OCR (oauth/2.0/token, rest/2.0/ocr/v1/idcard), which the app reaches through
// FlavorConfig.BASE_URL: a token it issued is required, and a non-empty image is "read" as the seed card of that side.
package zzphe.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;

final class MissionApi {

    static final List<String> ACTIVE = Arrays.asList("ASSIGNED", "HEADING", "ARRIVED", "BACKING");
    private static final List<String> DEVICE_TYPES = Arrays.asList("TROPONIN", "BLOOD", "DEFIBRILLATOR", "ECG", "ECGRPT", "ULTRASONIC", "VT");
    private static final String TIME = "yyyy-MM-dd HH:mm:ss";

    static void register(Backend b) {
        // the primary-diagnosis dictionary joins the dictionary that dict-data/list serves
        for (JsonElement row : b.table("prelimDxDict")) {
            b.table("dictData").add(row);
        }

        // ---- tasks ----
        b.on("GET zzphe-service-rescue-gateway/tasks/vehicle-tasks/list/detail", r -> {
            List<JsonObject> found = rows(b.table("rescueTasks"), t ->
                    (r.q("staffId").isEmpty() || t.getAsJsonArray("staffIds").contains(new com.google.gson.JsonPrimitive(r.q("staffId"))))
                            && (r.q("active").isEmpty() || Boolean.parseBoolean(r.q("active")) == ACTIVE.contains(s(t, "status")))
                            && (r.q("ids").isEmpty() || Arrays.asList(r.q("ids").split(",")).contains(s(t, "id")))
                            && (r.q("keyword").isEmpty() || matches(t, r.q("keyword"))));
            found.sort(Comparator.comparingLong((JsonObject t) -> Long.parseLong(s(t, "id"))).reversed());
            JsonArray out = new JsonArray();
            found.forEach(t -> out.add(detail(b, t)));
            if (Boolean.parseBoolean(r.q("paged"))) {
                int size = r.q("size").isEmpty() ? 20 : Integer.parseInt(r.q("size"));
                int page = r.q("page").isEmpty() ? 0 : Integer.parseInt(r.q("page"));
                return Backend.okList(Backend.page(out, page + 1, size));
            }
            return Backend.okList(out);
        });
        b.on("POST zzphe-service-rescue-gateway/tasks/vehicle-tasks/update/depart", r -> step(b, r.json(), "ASSIGNED", "HEADING", "departureTime"));
        b.on("POST zzphe-service-rescue-gateway/tasks/vehicle-tasks/update/arrive", r -> step(b, r.json(), "HEADING", "ARRIVED", "arrivalTime"));
        b.on("POST zzphe-service-rescue-gateway/tasks/vehicle-tasks/update/board", r -> {
            JsonObject body = r.json();
            JsonObject task = b.find("rescueTasks", "id", s(body, "id"));
            JsonObject hospital = body.has("backReq") && body.getAsJsonObject("backReq").has("returnHospital")
                    ? body.getAsJsonObject("backReq").getAsJsonObject("returnHospital") : null;
            if (task != null && hospital != null && !s(hospital, "id").isEmpty()) {
                JsonObject row = b.find("rescueHospitals", "id", s(hospital, "id"));
                if (row == null) {
                    return Backend.fail(1, "送达医院不存在");
                }
                setHospital(task, row);
            }
            return step(b, body, "ARRIVED", "BACKING", "boardingTime");
        });
        b.on("POST zzphe-service-rescue-gateway/tasks/vehicle-tasks/update/end", r -> {
            JsonObject result = step(b, r.json(), "BACKING", "RETURNED", "returnTime");
            if (result.get("code").getAsInt() == 0) {
                freeVehicle(b, b.find("rescueTasks", "id", s(r.json(), "id")));
            }
            return result;
        });
        b.on("POST zzphe-service-rescue-gateway/tasks/vehicle-tasks/update/cancel", r -> {
            JsonObject body = r.json();
            JsonObject task = b.find("rescueTasks", "id", s(body, "id"));
            if (task == null) {
                return Backend.fail(1, "任务不存在");
            }
            if (!ACTIVE.contains(s(task, "status"))) {
                return Backend.fail(1, "任务已结束，无法取消");
            }
            task.addProperty("status", "CANCELED");
            task.addProperty("cancelTime", time(body));
            freeVehicle(b, task);
            return Backend.ok();
        });
        b.on("POST zzphe-service-rescue-gateway/tasks/vehicle-tasks/update/return-hospital", r -> {
            JsonObject body = r.json();
            JsonObject task = b.find("rescueTasks", "id", s(body, "id"));
            if (task == null) {
                return Backend.fail(1, "任务不存在");
            }
            if (!ACTIVE.contains(s(task, "status"))) {
                return Backend.fail(1, "任务已结束，无法修改送达医院");
            }
            JsonObject row = b.find("rescueHospitals", "id", s(body.getAsJsonObject("returnHospital"), "id"));
            if (row == null) {
                return Backend.fail(1, "送达医院不存在");
            }
            setHospital(task, row);
            return Backend.ok();
        });
        b.on("POST zzphe-service-rescue-gateway/tasks/vehicle-tasks/create-batch", r -> {
            JsonArray reqs = r.json().getAsJsonArray("reqs");
            List<JsonObject> created = new ArrayList<>();
            for (JsonElement e : reqs) {
                JsonObject req = e.getAsJsonObject();
                JsonObject vehicle = b.find("vehicleSlots", "id", s(req, "vehicleId"));
                if (vehicle == null) {
                    return Backend.fail(1, "车辆不存在");
                }
                if (!rows(b.table("rescueTasks"), t -> ACTIVE.contains(s(t, "status")) && s(t, "vehicleId").equals(s(vehicle, "id"))).isEmpty()) {
                    return Backend.fail(1, "车辆" + s(vehicle, "no") + "正在执行任务");
                }
                JsonArray staffIds = new JsonArray();
                boolean driver = false;
                for (JsonElement id : req.getAsJsonArray("staffIds")) {
                    JsonObject person = staff(b, id.getAsString());
                    if (person == null) {
                        return Backend.fail(1, "人员不存在");
                    }
                    if (busy(b, s(person, "id"))) {
                        return Backend.fail(1, s(person, "name") + "正在执行任务");
                    }
                    driver |= "DRIVER".equals(s(person, "post"));
                    staffIds.add(s(person, "id"));
                }
                if (!driver) {
                    return Backend.fail(1, "请选择司机");
                }
                JsonObject task = new JsonObject();
                long id = 0;
                for (JsonObject t : rows(b.table("rescueTasks"), t -> true)) {
                    id = Math.max(id, Long.parseLong(s(t, "id")));
                }
                String assigned = s(req, "assignTime").isEmpty() ? now() : s(req, "assignTime");
                task.addProperty("id", String.valueOf(id + 1));
                task.addProperty("sn", "R" + assigned.substring(0, 10).replace("-", "") + String.format(Locale.ROOT, "%03d", (id + 1) % 1000));
                task.addProperty("vehicleId", s(vehicle, "id"));
                task.addProperty("vehicleNo", s(vehicle, "no"));
                task.addProperty("status", "ASSIGNED");
                task.addProperty("assignedTime", assigned);
                for (String f : new String[]{"departureTime", "arrivalTime", "boardingTime", "returnTime", "cancelTime"}) {
                    task.add(f, JsonNull.INSTANCE);
                }
                task.addProperty("callReason", s(req, "callReason"));
                task.add("caller", req.has("caller") ? req.get("caller") : JsonNull.INSTANCE);
                task.add("departureLoc", place(req.getAsJsonObject("departureLoc")));
                task.add("rescueLoc", place(req.getAsJsonObject("rescueLoc")));
                task.add("returnHospital", JsonNull.INSTANCE);
                task.add("returnLoc", JsonNull.INSTANCE);
                task.add("staffIds", staffIds);
                b.table("rescueTasks").add(task);
                vehicle.addProperty("inMission", true);
                created.add(task);
            }
            JsonArray out = new JsonArray();
            created.forEach(t -> out.add(detail(b, t)));
            return Backend.okList(out);
        });

        // ---- crew, hospitals, organizations ----
        b.on("GET zzphe-service-rescue-gateway/tasks/staff-slots/list", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject p : rows(b.table("rescueStaff"), p -> (r.q("hospitalId").isEmpty() || r.q("hospitalId").equals(s(p, "orgId")))
                    && (r.q("post").isEmpty() || r.q("post").equals(s(p, "post")))
                    && (r.q("inMission").isEmpty() || Boolean.parseBoolean(r.q("inMission")) == busy(b, s(p, "id"))))) {
                JsonObject row = p.deepCopy();
                row.addProperty("inMission", busy(b, s(p, "id")));
                out.add(row);
            }
            return Backend.okList(out);
        });
        b.on("GET zzphe-service-rescue-gateway/tasks/hospital-slots/list", r -> {
            List<JsonObject> found = rows(b.table("rescueHospitals"), h -> !(Boolean.parseBoolean(r.q("excludeTopLevel")) && h.get("topLevel").getAsBoolean()));
            if ("hospital.sort".equals(r.q("sort"))) {
                found.sort(Comparator.comparingInt(h -> h.get("sort").getAsInt()));
            }
            JsonArray out = new JsonArray();
            for (JsonObject h : found.subList(0, Math.min(found.size(), r.q("size").isEmpty() ? 20 : Integer.parseInt(r.q("size"))))) {
                JsonObject slot = new JsonObject();
                slot.add("hospital", h.deepCopy());
                out.add(slot);
            }
            return Backend.okList(out);
        });
        b.on("GET zzphe-service-mgt-gateway/user/healthcare-services/list/brief", r -> Backend.okList(select(b.table("healthcareServices"),
                h -> r.q("providedById").equals(s(h, "providedById")))));
        b.on("GET zzphe-service-mgt-gateway/gateway/organizations/list", r -> Backend.okList(select(b.table("gatewayOrganizations"),
                o -> s(o, "orgName").contains(r.q("name")))));

        // ---- patient records (EMRs) of a task ----
        b.on("GET zzphe-service-emr-association/emrs/settings/modify-permission", r -> Backend.ok(b.db.get("emrSettings")));
        b.on("GET zzphe-service-emr-association/tasks/briefs", r -> {
            JsonArray emrs = new JsonArray();
            for (JsonObject emr : rows(b.table("patientRecords"), e -> r.q("taskId").equals(s(e, "taskId")))) {
                JsonObject row = emr.deepCopy();
                row.addProperty("assocData", hasData(b, s(emr, "id")));
                emrs.add(row);
            }
            JsonObject brief = new JsonObject();
            brief.addProperty("taskId", r.q("taskId"));
            brief.add("emrs", emrs);
            return Backend.ok(brief);
        });
        b.on("GET zzphe-service-emr-association/emrs/{id}", r -> {
            JsonObject emr = b.find("patientRecords", "id", r.vars.get("id"));
            return emr == null ? Backend.fail(1, "患者信息不存在") : Backend.ok(emr);
        });
        b.on("POST zzphe-service-emr-association/emrs", r -> {
            JsonObject body = r.json();
            JsonObject task = b.find("rescueTasks", "id", body.has("task") ? s(body.getAsJsonObject("task"), "id") : "");
            if (task == null) {
                return Backend.fail(1, "任务不存在");
            }
            long id = 0;
            int ofTask = 0;
            for (JsonObject e : rows(b.table("patientRecords"), e -> true)) {
                id = Math.max(id, Long.parseLong(s(e, "id")));
                ofTask += s(e, "taskId").equals(s(task, "id")) ? 1 : 0;
            }
            JsonObject emr = new JsonObject();
            emr.addProperty("id", String.valueOf(id + 1));
            emr.addProperty("sn", "P" + s(task, "sn").substring(1, 9) + String.format(Locale.ROOT, "%03d", ofTask + 1));
            emr.addProperty("taskId", s(task, "id"));
            emr.add("hosId", JsonNull.INSTANCE);
            emr.add("medicalHistory", new JsonObject());
            emr.addProperty("createdTime", now());
            fill(b, emr, body, task);
            b.table("patientRecords").add(emr);
            return Backend.ok(emr);
        });
        b.on("POST zzphe-service-emr-association/emrs/{id}/patch", r -> {
            JsonObject emr = b.find("patientRecords", "id", r.vars.get("id"));
            if (emr == null) {
                return Backend.fail(1, "患者信息不存在");
            }
            JsonObject task = b.find("rescueTasks", "id", s(emr, "taskId"));
            if (!editable(b, emr, task)) {
                return Backend.fail(1, "已超过病历修改时限，无法修改");
            }
            fill(b, emr, r.json(), task);
            return Backend.ok(emr);
        });

        // ---- a task's device data and the patient it belongs to ----
        b.on("GET zzphe-service-medicinfo-link/medicdata/list/task", r -> {
            List<JsonObject> data = rows(b.table("taskMedicData"), d -> r.q("taskId").equals(s(d, "taskId")));
            if (data.isEmpty()) {
                return Backend.okList(new JsonArray());
            }
            JsonObject groups = new JsonObject();
            for (String type : DEVICE_TYPES) {
                JsonArray list = new JsonArray();
                for (JsonObject d : data) {
                    if (type.equals(s(d, "devType"))) {
                        list.add(d.deepCopy());
                    }
                }
                groups.add(type, list);
            }
            return Backend.ok(groups);
        });
        b.on("GET zzphe-service-medicinfo-link/medicdata/emrs", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject emr : rows(b.table("patientRecords"), e -> r.q("taskId").equals(s(e, "taskId")))) {
                JsonObject row = new JsonObject();
                row.addProperty("emrId", s(emr, "id"));
                row.addProperty("patientName", s(emr.getAsJsonObject("person"), "name"));
                row.addProperty("assocData", hasData(b, s(emr, "id")));
                out.add(row);
            }
            return Backend.okList(out);
        });
        b.on("POST zzphe-service-medicinfo-link/medicdata/confirm_asso", r -> {
            JsonObject body = r.json();
            JsonObject emr = b.find("patientRecords", "id", s(body, "recordId"));
            if (emr == null || !s(emr, "taskId").equals(s(body, "taskId"))) {
                return Backend.fail(1, "患者不属于该任务");
            }
            associate(b, s(body, "taskId"), s(emr, "id"));
            return Backend.ok();
        });

        // ---- Baidu OCR stand-in: ID-card recognition ----
        b.open("GET oauth/2.0/token", r -> {
            // Every request gets a new token here, and no client_id or client_secret is read or
            // checked, unlike Baidu's OAuth endpoint, which refuses a request without a valid API
            // key and secret key.
            JsonObject token = new JsonObject();
            token.addProperty("access_token", "ocr-" + java.util.UUID.randomUUID());
            token.addProperty("expires_in", 2592000);
            b.table("ocrTokens").add(token);
            return token;
        });
        b.open("POST rest/2.0/ocr/v1/idcard", r -> {
            JsonObject out = new JsonObject();
            java.util.Map<String, String> form = r.form();
            // A token issued here stays valid for good, since expires_in is only reported and
            // never enforced, whereas Baidu's tokens stop working once that many seconds have
            // passed.
            if (b.find("ocrTokens", "access_token", r.q("access_token")) == null) {
                out.addProperty("error_code", 110);
                out.addProperty("error_msg", "Access token invalid or no longer valid");
            } else if (form.getOrDefault("image", "").isEmpty() || !b.db.getAsJsonObject("ocrIdCards").has(form.getOrDefault("id_card_side", ""))) {
                out.addProperty("error_code", 216101);
                out.addProperty("error_msg", "param image or id_card_side not exist");
            } else {
                // log_id is the count of tokens issued so far, so requests made under the same
                // token count share one value, unlike Baidu, which gives each request its own log
                // id.
                out.addProperty("log_id", b.table("ocrTokens").size());
                // Only log_id and words_result come back, whereas Baidu's ID-card response also
                // carries fields such as words_result_num and image_status.
                out.add("words_result", b.db.getAsJsonObject("ocrIdCards").get(form.get("id_card_side")).deepCopy());
            }
            return out;
        });

        // ---- signature images, handover sheets and their PDF ----
        b.on("POST zzphe-service-dfs/record/uploadImageFile.json", r -> {
            byte[] file = r.file();
            if (file == null || file.length == 0) {
                return Backend.fail(1, "文件为空");
            }
            JsonObject row = new JsonObject();
            row.addProperty("id", String.valueOf(b.table("dfsFiles").size() + 1));
            row.addProperty("uuid", r.q("uuid"));
            row.addProperty("data", Base64.getEncoder().encodeToString(file));
            b.table("dfsFiles").add(row);
            return Backend.ok("http://127.0.0.1:" + b.port + "/zzphe-service-dfs/record/file?id=" + s(row, "id"));
        });
        b.on("GET zzphe-service-dfs/record/file", r -> {
            JsonObject row = b.find("dfsFiles", "id", r.q("id"));
            return row == null ? Backend.json(404, Backend.fail(404, "文件不存在"))
                    : new Backend.Response(200, "image/png", Base64.getDecoder().decode(s(row, "data")));
        });
        b.on("POST zzphe-service-emr-association/handover-sheets", r -> {
            JsonObject body = r.json();
            JsonObject emr = b.find("patientRecords", "id", s(body, "pinId"));
            if (emr == null) {
                return Backend.fail(1, "患者信息不存在");
            }
            JsonObject handover = body.has("handover") && body.get("handover").isJsonObject() ? body.getAsJsonObject("handover") : null;
            if (handover == null || s(handover, "predSigUrl").isEmpty() || s(handover, "succrSigUrl").isEmpty()) {
                return Backend.fail(1, "请交接双方签字");
            }
            JsonObject sheet = sheetOf(b, emr);
            sheet.addProperty("id", b.table("handoverSheets").size() + 1);
            sheet.addProperty("sn", "H" + s(emr, "sn").substring(1));
            sheet.add("handover", handover.deepCopy());
            b.table("handoverSheets").add(sheet);
            return Backend.ok(sheet);
        });
        b.on("GET zzphe-service-emr-association/handover-sheets/{id}", r -> {
            JsonObject sheet = b.find("handoverSheets", "id", r.vars.get("id"));
            return sheet == null ? Backend.fail(1, "交接单不存在") : Backend.ok(sheet);
        });
        // preview: the sheet an EMR would give; download: a stored sheet
        b.on("GET zzphe-service-statistics/previewPDF", r -> {
            JsonObject emr = b.find("patientRecords", "id", r.q("id"));
            return emr == null ? Backend.json(404, Backend.fail(404, "患者信息不存在")) : pdf(sheetOf(b, emr));
        });
        b.on("GET zzphe-service-statistics/downloadPDF", r -> {
            JsonObject sheet = b.find("handoverSheets", "id", r.q("id"));
            return sheet == null ? Backend.json(404, Backend.fail(404, "交接单不存在")) : pdf(sheet);
        });
    }

    // ---- tasks ----

    /** One status step: only from the status before it; stamps the step's time. */
    private static JsonObject step(Backend b, JsonObject body, String from, String to, String timeField) {
        JsonObject task = b.find("rescueTasks", "id", s(body, "id"));
        if (task == null) {
            return Backend.fail(1, "任务不存在");
        }
        if (!from.equals(s(task, "status"))) {
            return Backend.fail(1, "任务当前状态不能进行此操作");
        }
        task.addProperty("status", to);
        task.addProperty(timeField, time(body));
        return Backend.ok();
    }

    /** The task as vehicle-tasks/list/detail gives it: crew with post, name and phone. */
    private static JsonObject detail(Backend b, JsonObject task) {
        JsonObject out = task.deepCopy();
        JsonArray staffs = new JsonArray();
        for (JsonElement id : task.getAsJsonArray("staffIds")) {
            JsonObject person = staff(b, id.getAsString());
            if (person != null) {
                JsonObject s = new JsonObject();
                s.addProperty("staffId", s(person, "id"));
                s.addProperty("staffPost", s(person, "post"));
                s.addProperty("staffName", s(person, "name"));
                s.addProperty("staffPhone", s(person, "phone"));
                staffs.add(s);
            }
        }
        out.add("staffs", staffs);
        return out;
    }

    private static boolean matches(JsonObject task, String keyword) {
        String caller = task.get("caller").isJsonObject() ? s(task.getAsJsonObject("caller"), "phone") : "";
        String address = task.get("rescueLoc").isJsonObject() ? s(task.getAsJsonObject("rescueLoc").getAsJsonObject("address"), "text") : "";
        for (String field : new String[]{s(task, "sn"), s(task, "vehicleNo"), s(task, "callReason"), caller, address}) {
            if (field.contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    private static void setHospital(JsonObject task, JsonObject hospital) {
        JsonObject returnHospital = new JsonObject();
        returnHospital.addProperty("id", s(hospital, "id"));
        returnHospital.addProperty("name", s(hospital, "name"));
        task.add("returnHospital", returnHospital);
        task.add("returnLoc", hospital.get("location").deepCopy());
    }

    private static void freeVehicle(Backend b, JsonObject task) {
        JsonObject vehicle = b.find("vehicleSlots", "id", s(task, "vehicleId"));
        if (vehicle != null) {
            vehicle.addProperty("inMission", false);
        }
    }

    private static JsonObject staff(Backend b, String id) {
        JsonObject person = b.find("rescueStaff", "id", id);
        return person != null ? person : b.find("rescueStaff", "accountId", id);
    }

    private static boolean busy(Backend b, String staffId) {
        return !rows(b.table("rescueTasks"), t -> ACTIVE.contains(s(t, "status"))
                && t.getAsJsonArray("staffIds").contains(new com.google.gson.JsonPrimitive(staffId))).isEmpty();
    }

    /** A place as sent (latitude/longitude as text) stored as numbers. */
    private static JsonElement place(JsonObject loc) {
        if (loc == null) {
            return JsonNull.INSTANCE;
        }
        JsonObject out = new JsonObject();
        out.add("address", loc.get("address"));
        out.addProperty("latitude", s(loc, "latitude").isEmpty() ? 0 : Double.parseDouble(s(loc, "latitude")));
        out.addProperty("longitude", s(loc, "longitude").isEmpty() ? 0 : Double.parseDouble(s(loc, "longitude")));
        return out;
    }

    // ---- patient records ----

    /** The record's fields from a PatientInfoBody; the pre-hospital notice goes to the task's hospital. */
    private static void fill(Backend b, JsonObject emr, JsonObject body, JsonObject task) {
        String sn = emr.has("person") ? s(emr.getAsJsonObject("person"), "sn") : s(emr, "sn");
        JsonObject person = body.has("person") && body.get("person").isJsonObject() ? body.getAsJsonObject("person").deepCopy() : new JsonObject();
        person.addProperty("sn", sn.isEmpty() ? s(emr, "sn") : sn);
        emr.add("person", person);
        for (String f : new String[]{"assessment", "chiefComplaintSrcType", "chiefComplaints", "prelimDx", "hcServiceType", "isAlarming", "isMedicalDataAssocd"}) {
            emr.add(f, body.has(f) ? body.get(f) : JsonNull.INSTANCE);
        }
        if (body.has("isAlarming") && body.get("isAlarming").getAsBoolean() && task.get("returnHospital").isJsonObject()) {
            emr.addProperty("hosId", s(task.getAsJsonObject("returnHospital"), "id"));
        }
        if (body.has("isMedicalDataAssocd") && body.get("isMedicalDataAssocd").getAsBoolean()) {
            associate(b, s(task, "id"), s(emr, "id"));
        }
    }

    /** modify-permission: in system mode a record of an ended task can be changed only within the window. */
    private static boolean editable(Backend b, JsonObject emr, JsonObject task) throws Exception {
        JsonObject rule = b.db.getAsJsonObject("emrSettings");
        if (task == null || rule.get("mode").getAsInt() != 1 || ACTIVE.contains(s(task, "status"))) {
            return true;
        }
        String ended = s(task, "returnTime").isEmpty() ? s(task, "cancelTime") : s(task, "returnTime");
        long since = ended.isEmpty() ? 0 : System.currentTimeMillis() - new SimpleDateFormat(TIME, Locale.ROOT).parse(ended).getTime();
        switch (s(rule, "prohModRule")) {
            case "INSTANT":
                return false;
            case "AFTER_TEN_MINS":
                return since <= 10 * 60_000L;
            case "AFTER_THIRTY_MINS":
                return since <= 30 * 60_000L;
            case "AFTER_SIXTY_MINS":
                return since <= 60 * 60_000L;
            case "CUSTOMIZED":
                return since <= rule.get("minsBeforeProhMod").getAsLong() * 60_000L;
            case "ONCE_HOS_SUBMITTED":
                return s(emr, "hosId").isEmpty();
            default:
                return true;
        }
    }

    private static boolean hasData(Backend b, String emrId) {
        return !rows(b.table("taskMedicData"), d -> emrId.equals(s(d, "emrId"))).isEmpty();
    }

    /** All device data of the task belongs to that patient from now on. */
    private static void associate(Backend b, String taskId, String emrId) {
        for (JsonObject d : rows(b.table("taskMedicData"), d -> taskId.equals(s(d, "taskId")))) {
            d.addProperty("emrId", emrId);
        }
    }

    // ---- handover sheets ----

    private static JsonObject sheetOf(Backend b, JsonObject emr) {
        JsonObject task = b.find("rescueTasks", "id", s(emr, "taskId"));
        JsonObject sheet = new JsonObject();
        sheet.addProperty("emrId", s(emr, "id"));
        sheet.add("person", emr.get("person").deepCopy());
        JsonObject t = new JsonObject();
        if (task != null) {
            t.addProperty("plateNum", s(task, "vehicleNo"));
            JsonObject arrive = new JsonObject();
            arrive.addProperty("addr", task.get("rescueLoc").isJsonObject() ? s(task.getAsJsonObject("rescueLoc").getAsJsonObject("address"), "text") : "");
            t.add("arriveLocation", arrive);
            t.add("returnTime", task.get("returnTime"));
            JsonObject hospital = new JsonObject();
            hospital.addProperty("orgName", task.get("returnHospital").isJsonObject() ? s(task.getAsJsonObject("returnHospital"), "name") : "");
            t.add("returnHospital", hospital);
        }
        sheet.add("task", t);
        sheet.add("assessment", emr.get("assessment"));
        JsonArray dx = emr.has("prelimDx") && emr.get("prelimDx").isJsonArray() ? emr.getAsJsonArray("prelimDx") : new JsonArray();
        sheet.addProperty("preliminaryDiagnosis", dx.size() > 0 ? s(dx.get(0).getAsJsonObject(), "display") : "");
        return sheet;
    }

    /** A one-page PDF listing the sheet (ASCII fields; the standard font has no CJK glyphs). */
    private static Backend.Response pdf(JsonObject sheet) {
        List<String> lines = new ArrayList<>();
        lines.add("Handover sheet " + s(sheet, "sn"));
        lines.add("EMR " + s(sheet, "emrId") + "  vehicle " + s(sheet.getAsJsonObject("task"), "plateNum") + "  returned " + s(sheet.getAsJsonObject("task"), "returnTime"));
        if (sheet.has("handover")) {
            lines.add("handover time " + s(sheet.getAsJsonObject("handover"), "handoverTime"));
        }
        StringBuilder text = new StringBuilder("BT /F1 12 Tf 50 780 Td");
        for (String line : lines) {
            text.append(" (").append(line.replaceAll("[^\\x20-\\x7e]", "?").replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") Tj 0 -18 Td");
        }
        text.append(" ET");
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder out = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objects.length];
        for (int i = 0; i < objects.length; i++) {
            offsets[i] = out.length();
            out.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = out.length();
        out.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            out.append(String.format(Locale.ROOT, "%010d 00000 n \n", offset));
        }
        out.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return new Backend.Response(200, "application/pdf", out.toString().getBytes(StandardCharsets.ISO_8859_1));
    }


    // ---- helpers ----

    private static String time(JsonObject body) {
        return s(body, "time").isEmpty() ? now() : s(body, "time");
    }

    private static String now() {
        return new SimpleDateFormat(TIME, Locale.ROOT).format(new Date());
    }

    static String s(JsonObject o, String field) {
        return o != null && o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
    }

    private static List<JsonObject> rows(JsonArray table, Predicate<JsonObject> filter) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : table) {
            if (filter.test(e.getAsJsonObject())) {
                found.add(e.getAsJsonObject());
            }
        }
        return found;
    }

    private static JsonArray select(JsonArray table, Predicate<JsonObject> filter) {
        JsonArray found = new JsonArray();
        rows(table, filter).forEach(found::add);
        return found;
    }

    private MissionApi() {
    }
}
