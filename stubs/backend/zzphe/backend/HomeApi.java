// Stand-in backend: the Home tab's services (attendance, announcements, statistics over the missions' tasks and patient
// records (rescueTasks, patientRecords), hospital beds, health records, the current task card).
package zzphe.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class HomeApi {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    static void register(Backend b) {
        // ---- attendance: one row per user and day; each punch moves on: on duty -> off duty -> on duty again
        b.on("GET zzphe-service-attendance/duty/getStatus.json", r -> {
            JsonObject row = today(b, r.user);
            return row == null ? Backend.ok() : Backend.ok(row);
        });
        b.on("POST zzphe-service-attendance/duty/dutySwich.json", r -> {
            if (r.q("address").isEmpty() || r.q("lat").isEmpty() || r.q("lng").isEmpty()) {
                return Backend.fail(1, "缺少打卡位置");
            }
            JsonObject row = today(b, r.user);
            String now = LocalDateTime.now().format(TIME);
            if (row == null) {
                row = new JsonObject();
                row.addProperty("userId", r.user.get("id").getAsString());
                row.addProperty("date", LocalDate.now().toString());
                b.table("attendance").add(row);
            }
            if (row.has("startWorkTime") && !row.has("endWorkTime")) {
                row.addProperty("endAddress", r.q("address"));
                row.addProperty("endWorkTime", now);
            } else {
                row.remove("endAddress");
                row.remove("endWorkTime");
                row.addProperty("startAddress", r.q("address"));
                row.addProperty("startWorkTime", now);
            }
            return Backend.ok(row);
        });

        // ---- announcements of the signed-in user (page is 0-based), newest first
        b.on("GET zzphe-service-personal/users/current/messages/announcement/stat", r -> {
            int unread = 0;
            for (JsonObject m : messages(b, r.user, "announcement")) {
                if (!m.get("isRead").getAsBoolean()) {
                    unread++;
                }
            }
            return Backend.ok(Backend.map("unreadCnt", Backend.map("total", unread)));
        });
        b.on("GET zzphe-service-personal/users/current/messages/briefs", r -> {
            List<JsonObject> list = messages(b, r.user, r.q("group"));
            list.sort((x, y) -> Long.compare(y.get("sentTime").getAsLong(), x.get("sentTime").getAsLong()));
            JsonArray briefs = new JsonArray();
            for (JsonObject m : list) {
                JsonObject brief = m.deepCopy();
                brief.getAsJsonObject("msg").remove("content");
                briefs.add(brief);
            }
            return Backend.okList(Backend.page(briefs, Integer.parseInt(r.q("page")) + 1, Integer.parseInt(r.q("size"))));
        });
        b.on("GET zzphe-service-personal/users/current/messages/{group}/{id}", r -> {
            JsonObject m = message(b, r);
            if (m == null) {
                return Backend.fail(404, "消息不存在");
            }
            if (Boolean.parseBoolean(r.q("autoRead"))) {
                m.addProperty("isRead", true);
            }
            return Backend.ok(m);
        });
        b.on("POST zzphe-service-personal/users/current/messages/{group}/{id}/delete", r -> {
            JsonObject m = message(b, r);
            if (m == null) {
                return Backend.fail(404, "消息不存在");
            }
            b.table("messages").remove(m);
            JsonObject done = Backend.ok();
            done.addProperty("msg", "删除成功");
            return done;
        });

        // ---- statistics over the tasks the user was staffed on and the patient records of those tasks
        b.on("GET zzphe-service-rescue-gateway/tasks/vehicle-task-stats/stat", r -> {
            LocalDate today = LocalDate.now();
            List<JsonObject> tasks = tasksOf(b, r.q("userId"));
            return Backend.ok(Backend.map(
                    "dailyCnt", count(tasks, today.atStartOfDay(), today.plusDays(1).atStartOfDay()),
                    "weeklyCnt", count(tasks, today.with(DayOfWeek.MONDAY).atStartOfDay(), today.plusDays(1).atStartOfDay()),
                    "monthlyCnt", count(tasks, today.withDayOfMonth(1).atStartOfDay(), today.plusDays(1).atStartOfDay())));
        });
        b.on("POST zzphe-service-statistics/getOilAndmileage", r -> {
            LocalDate today = LocalDate.now();
            List<JsonObject> tasks = tasksOf(b, r.user.get("id").getAsString());
            return Backend.ok(Backend.map(
                    "todayGoMelieage", mileage(tasks, today.atStartOfDay(), today.plusDays(1).atStartOfDay()),
                    "monthGoMelieage", mileage(tasks, today.withDayOfMonth(1).atStartOfDay(), today.plusDays(1).atStartOfDay())));
        });
        b.on("GET zzphe-service-emr-association/emrs/stats/assessments", r -> {
            LocalDateTime from;
            LocalDateTime to;
            LocalDate today = LocalDate.now();
            switch (r.q("timeFilter")) {
                case "TODAY":
                    from = today.atStartOfDay();
                    to = today.plusDays(1).atStartOfDay();
                    break;
                case "CURRENT_WEEK":
                    from = today.with(DayOfWeek.MONDAY).atStartOfDay();
                    to = from.plusWeeks(1);
                    break;
                case "CURRENT_MONTH":
                    from = today.withDayOfMonth(1).atStartOfDay();
                    to = from.plusMonths(1);
                    break;
                default:
                    from = LocalDateTime.parse(r.q("assignTimeStart"), TIME);
                    to = LocalDateTime.parse(r.q("assignTimeEnd"), TIME);
                    if (to.isBefore(from)) {
                        return Backend.fail(1, "结束时间不能早于开始时间");
                    }
                    to = to.toLocalDate().plusDays(1).atStartOfDay();
            }
            List<String> taskIds = new ArrayList<>();
            for (String staffId : r.q("staffIds").split(",")) {
                for (JsonObject task : tasksOf(b, staffId)) {
                    if (within(task, from, to) && !taskIds.contains(task.get("id").getAsString())) {
                        taskIds.add(task.get("id").getAsString());
                    }
                }
            }
            Map<String, Integer> counts = new LinkedHashMap<>();
            for (String key : new String[]{"criticalCnt", "severeCnt", "moderateCnt", "mildCnt", "otherCnt"}) {
                counts.put(key, 0);
            }
            for (JsonElement e : b.table("patientRecords")) {
                JsonObject emr = e.getAsJsonObject();
                if (!taskIds.contains(emr.get("taskId").getAsString())) {
                    continue;
                }
                String assessment = emr.has("assessment") && !emr.get("assessment").isJsonNull() ? emr.get("assessment").getAsString() : "";
                String key;
                switch (assessment) {
                    case "CRITICAL": key = "criticalCnt"; break;
                    case "SEVERE": key = "severeCnt"; break;
                    case "MODERATE": key = "moderateCnt"; break;
                    case "MILD": key = "mildCnt"; break;
                    default: key = "otherCnt";
                }
                counts.merge(key, 1, Integer::sum);
            }
            return Backend.ok(counts);
        });
        // task counts by day or month, the bucket of the end time included
        b.on("GET zzphe-service-rescue-gateway/tasks/vehicle-task-stats/histogram", r -> {
            boolean byMonth = "BY_MONTH".equals(r.q("type"));
            List<LocalDateTime> bounds = buckets(r.q("startTime"), r.q("endTime"), byMonth);
            if (bounds == null) {
                return Backend.fail(1, "结束时间不能早于开始时间");
            }
            List<JsonObject> tasks = tasksOf(b, r.q("userId"));
            JsonArray list = new JsonArray();
            int total = 0;
            for (int i = 0; i + 1 < bounds.size(); i++) {
                int cnt = count(tasks, bounds.get(i), bounds.get(i + 1));
                total += cnt;
                list.add(Backend.GSON.toJsonTree(Backend.map("key", bounds.get(i).format(TIME), "cnt", cnt)));
            }
            return Backend.ok(Backend.map("total", total, "buckets", list));
        });
        // mileage of the user's tasks by day ("yyyy-MM-dd") or month ("yyyy-MM"), the bucket of the end time included
        b.on("GET zzphe-service-statistics/getOilAndmileageStatistics", r -> {
            boolean byMonth = "Month".equals(r.q("timeFormat"));
            List<LocalDateTime> bounds = buckets(r.q("startTime"), r.q("endTime"), byMonth);
            if (bounds == null) {
                return Backend.fail(1, "结束时间不能早于开始时间");
            }
            List<JsonObject> tasks = tasksOf(b, r.user.get("id").getAsString());
            JsonArray series = new JsonArray();
            for (int i = 0; i + 1 < bounds.size(); i++) {
                String time = bounds.get(i).toLocalDate().toString();
                series.add(Backend.GSON.toJsonTree(Backend.map(
                        "time", byMonth ? time.substring(0, 7) : time,
                        "statistics", mileage(tasks, bounds.get(i), bounds.get(i + 1)))));
            }
            return Backend.ok(series);
        });

        // ---- hospital beds: the department rows grouped by hospital, optionally one hospital
        b.on("GET zzphe-service-emr-association/bed-info", r -> {
            Map<String, JsonArray> byOrg = new LinkedHashMap<>();
            for (JsonElement e : b.table("beds")) {
                JsonObject bed = e.getAsJsonObject();
                String org = bed.get("orgName").getAsString();
                if (r.q("orgName").isEmpty() || r.q("orgName").equals(org)) {
                    JsonObject dept = new JsonObject();
                    dept.add("deptName", bed.get("deptName"));
                    dept.add("freeBed", bed.get("freeBed"));
                    dept.add("actBed", bed.get("actBed"));
                    byOrg.computeIfAbsent(org, k -> new JsonArray()).add(dept);
                }
            }
            JsonArray data = new JsonArray();
            for (Map.Entry<String, JsonArray> org : byOrg.entrySet()) {
                data.add(Backend.GSON.toJsonTree(Backend.map("orgName", org.getKey(), "depts", org.getValue())));
            }
            return Backend.okList(data);
        });

        // ---- health record of one person, found by name and ID number together
        b.on("GET zzphe-service-emr-association/health-records", r -> {
            if (r.q("name").isEmpty() || r.q("idNum").isEmpty()) {
                return Backend.fail(1, "请输入姓名和身份证号");
            }
            JsonArray found = new JsonArray();
            for (JsonElement e : b.table("healthRecords")) {
                JsonObject rec = e.getAsJsonObject();
                if (r.q("name").equals(rec.get("name").getAsString()) && r.q("idNum").equalsIgnoreCase(rec.get("idNum").getAsString())) {
                    found.add(rec);
                }
            }
            return Backend.okList(found);
        });

        // ---- the user's tasks (active: not yet returned or canceled), newest first
        b.on("GET zzphe-service-rescue-gateway/tasks/vehicle-tasks/list", r -> {
            boolean active = Boolean.parseBoolean(r.q("active"));
            List<JsonObject> tasks = tasksOf(b, r.q("staffId"));
            tasks.removeIf(t -> active == isClosed(t));
            tasks.sort((x, y) -> y.get("assignedTime").getAsString().compareTo(x.get("assignedTime").getAsString()));
            JsonArray data = new JsonArray();
            tasks.forEach(data::add);
            return Backend.okList(data);
        });
        // where a task started, where it went to and where it returns to, from the task's locations
        b.on("GET zzphe-service-position/getEmergencyPosition.json", r -> {
            JsonObject task = b.find("rescueTasks", "id", r.q("eventId"));
            JsonArray data = new JsonArray();
            if (task != null) {
                addPosition(data, task, "departureLoc", "TaskStartPosition");
                addPosition(data, task, "rescueLoc", "TaskArrivePosition");
                addPosition(data, task, "returnLoc", "TaskBackPosition");
            }
            return Backend.okList(data);
        });
    }

    private static JsonObject today(Backend b, JsonObject user) {
        String userId = user.get("id").getAsString();
        for (JsonElement e : b.table("attendance")) {
            JsonObject row = e.getAsJsonObject();
            if (row.get("userId").getAsString().equals(userId) && row.get("date").getAsString().equals(LocalDate.now().toString())) {
                return row;
            }
        }
        return null;
    }

    private static List<JsonObject> messages(Backend b, JsonObject user, String group) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : b.table("messages")) {
            JsonObject m = e.getAsJsonObject();
            if (m.get("userId").getAsString().equals(user.get("id").getAsString()) && m.get("group").getAsString().equals(group)) {
                list.add(m);
            }
        }
        return list;
    }

    private static JsonObject message(Backend b, Backend.Request r) {
        for (JsonObject m : messages(b, r.user, r.vars.get("group"))) {
            if (m.get("id").getAsString().equals(r.vars.get("id"))) {
                return m;
            }
        }
        return null;
    }

    /** Tasks that have the user among their staff. */
    private static List<JsonObject> tasksOf(Backend b, String userId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : b.table("rescueTasks")) {
            JsonObject task = e.getAsJsonObject();
            if (task.getAsJsonArray("staffIds").contains(new JsonPrimitive(userId))) {
                list.add(task);
            }
        }
        return list;
    }

    private static boolean isClosed(JsonObject task) {
        String status = task.has("status") ? task.get("status").getAsString() : "";
        return "RETURNED".equals(status) || "CANCELED".equals(status);
    }

    private static boolean within(JsonObject task, LocalDateTime from, LocalDateTime to) {
        LocalDateTime at = LocalDateTime.parse(task.get("assignedTime").getAsString(), TIME);
        return !at.isBefore(from) && at.isBefore(to);
    }

    private static int count(List<JsonObject> tasks, LocalDateTime from, LocalDateTime to) {
        int n = 0;
        for (JsonObject task : tasks) {
            if (within(task, from, to)) {
                n++;
            }
        }
        return n;
    }

    /** Kilometres driven: station to scene once arrived, scene to hospital once returned (straight lines). */
    private static double mileage(List<JsonObject> tasks, LocalDateTime from, LocalDateTime to) {
        double km = 0;
        for (JsonObject task : tasks) {
            if (within(task, from, to)) {
                if (isSet(task, "arrivalTime")) {
                    km += distance(task, "departureLoc", "rescueLoc");
                }
                if (isSet(task, "returnTime")) {
                    km += distance(task, "rescueLoc", "returnLoc");
                }
            }
        }
        return Math.round(km * 100) / 100.0;
    }

    private static boolean isSet(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull();
    }

    private static double distance(JsonObject task, String a, String b) {
        if (!isSet(task, a) || !isSet(task, b)) {
            return 0;
        }
        JsonObject p = task.getAsJsonObject(a);
        JsonObject q = task.getAsJsonObject(b);
        double lat1 = Math.toRadians(p.get("latitude").getAsDouble());
        double lat2 = Math.toRadians(q.get("latitude").getAsDouble());
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(q.get("longitude").getAsDouble() - p.get("longitude").getAsDouble());
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371 * Math.asin(Math.sqrt(h));
    }

    /** Bucket bounds (day or month) from the start's bucket to the end's bucket, both included; null if end < start. */
    private static List<LocalDateTime> buckets(String start, String end, boolean byMonth) {
        LocalDate from = LocalDateTime.parse(start, TIME).toLocalDate();
        LocalDate to = LocalDateTime.parse(end, TIME).toLocalDate();
        if (to.isBefore(from)) {
            return null;
        }
        if (byMonth) {
            from = from.withDayOfMonth(1);
            to = to.withDayOfMonth(1);
        }
        List<LocalDateTime> bounds = new ArrayList<>();
        for (LocalDate d = from; !d.isAfter(to); d = byMonth ? d.plusMonths(1) : d.plusDays(1)) {
            bounds.add(d.atStartOfDay());
        }
        bounds.add((byMonth ? to.plusMonths(1) : to.plusDays(1)).atStartOfDay());
        return bounds;
    }

    private static void addPosition(JsonArray data, JsonObject task, String loc, String geoTypes) {
        if (!isSet(task, loc)) {
            return;
        }
        JsonObject l = task.getAsJsonObject(loc);
        String text = isSet(l, "address") ? l.getAsJsonObject("address").get("text").getAsString() : "";
        data.add(Backend.GSON.toJsonTree(Backend.map(
                "geoTypes", geoTypes, "address", text, "flag", text,
                "geoJsonPoint", Backend.map("x", l.get("longitude").getAsDouble(), "y", l.get("latitude").getAsDouble()))));
    }

    private HomeApi() {
    }
}
