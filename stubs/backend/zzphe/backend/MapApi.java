// Stand-in backend: the map screen's data (dictionaries, vehicles and their slots, counts and alarms, hospitals,
// staff and first-aid stations with their positions, intercom accounts, nearest specialty centres).
package zzphe.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

final class MapApi {

    static void register(Backend b) {
        // seeded staff and station positions join the positions the app reports (updateGeoPosition.json)
        for (JsonElement e : b.table("mapPositions")) {
            b.table("positions").add(e.deepCopy());
        }

        b.on("GET zzphe-service-mgt-gateway/gateway/dict-data/list", r -> Backend.okList(select(b.table("dictData"),
                d -> r.q("active").isEmpty() || r.q("active").equals(s(d, "active")))));

        // vehicle slots of the user's org; inMission=true: the vehicles on a task
        b.on("GET zzphe-service-rescue-gateway/tasks/vehicle-slots/list", r -> Backend.okList(select(b.table("vehicleSlots"),
                v -> s(v, "orgId").equals(orgOf(r)) && (r.q("inMission").isEmpty() || r.q("inMission").equals(s(v, "inMission"))))));
        b.on("GET zzphe-service-rescue-gateway/tasks/vehicle-slot-stats", r -> {
            int total = 0, onDuty = 0, inMission = 0, maintenance = 0, transferred = 0;
            for (JsonObject v : rows(b.table("vehicleSlots"), v -> s(v, "orgId").equals(orgOf(r)))) {
                total++;
                if (v.get("inMission").getAsBoolean()) inMission++;
                else if ("ON_DUTY".equals(s(v, "state"))) onDuty++;
                else if ("MAINTENANCE".equals(s(v, "state"))) maintenance++;
                else if ("TRANSFERRED".equals(s(v, "state"))) transferred++;
            }
            return Backend.ok(Backend.map("totalCnt", total, "onDutyCnt", onDuty, "inMissionCnt", inMission,
                    "inMaintenanceCnt", maintenance, "transferredCnt", transferred));
        });

        // vehicles (id, number): GET lists the user's org by state, POST filters by org and number
        b.on("GET zzphe-service-device/vehicles/list/brief", r -> Backend.okList(select(b.table("mapVehicles"),
                v -> s(v, "orgId").equals(orgOf(r)) && (r.q("state").isEmpty() || r.q("state").equals(s(v, "state"))))));
        b.on("POST zzphe-service-device/vehicles/list/brief", r -> {
            JsonObject body = r.json();
            return Backend.okList(select(b.table("mapVehicles"), v -> matches(body, "orgId", s(v, "orgId"))
                    && matches(body, "vehicleNo", s(v, "vehicleNo"))));
        });

        // alarms, newest first, paged by count/page, in one group
        b.on("POST zzphe-service-statistics/getAlarmManagement.json", r -> {
            JsonObject body = r.json();
            List<String> orgIds = new ArrayList<>();
            if (body.has("orgIds") && !body.get("orgIds").isJsonNull()) {
                for (JsonElement e : body.getAsJsonArray("orgIds")) orgIds.add(e.getAsString());
            }
            List<JsonObject> found = rows(b.table("vehicleAlarms"), a -> matches(body, "alarmType", s(a, "alarmType"))
                    && matches(body, "equipmentNum", s(a, "equipmentNum")) && (orgIds.isEmpty() || orgIds.contains(s(a, "orgId"))));
            found.sort(Comparator.comparing((JsonObject a) -> s(a, "startTime")).reversed());
            JsonArray all = new JsonArray();
            found.forEach(all::add);
            int count = r.q("count").isEmpty() ? 10 : Integer.parseInt(r.q("count"));
            int page = r.q("page").isEmpty() ? 1 : Integer.parseInt(r.q("page"));
            JsonObject group = new JsonObject();
            group.add("alarmManagementDos", Backend.page(all, page, count));
            group.addProperty("total", all.size());
            return Backend.ok(group);
        });

        // organizations (hospitals) by id or state
        b.on("GET zzphe-service-security-core/organizations/list", r -> Backend.okList(select(b.table("mapOrganizations"),
                o -> (r.q("id").isEmpty() || r.q("id").equals(s(o, "id"))) && (r.q("state").isEmpty() || r.q("state").equals(s(o, "state"))))));

        // staff: the users and the other staff, by account ids and org (its org or department)
        b.on("GET zzphe-service-mgt-user/users/list", r -> {
            List<String> acctIds = list(r.q("acctIds"));
            JsonArray found = new JsonArray();
            for (JsonObject p : staff(b)) {
                if ((acctIds.isEmpty() || acctIds.contains(s(p, "accountId"))) && (r.q("orgId").isEmpty() || inOrg(p, r.q("orgId")))) {
                    JsonObject row = p.deepCopy();
                    row.remove("username");
                    row.remove("password");
                    found.add(row);
                }
            }
            return Backend.okList(found);
        });
        b.on("GET zzphe-service-rescue-gateway/unit/rescue-units/list", r -> {
            List<String> orgIds = list(r.q("orgIds"));
            return Backend.okList(select(b.table("rescueUnits"), u -> orgIds.isEmpty() || orgIds.contains(s(u, "orgId"))));
        });

        // positions of a type (Phone: staff, Single: stations) whose account is in the list
        b.on("GET zzphe-service-position/getDeviceLocationListByType.json", r -> {
            List<String> numbers = list(r.q("deviceNumberList"));
            JsonArray found = new JsonArray();
            for (JsonObject p : rows(b.table("positions"), p -> r.q("geoEnum").equals(s(p, "geoTypes")))) {
                JsonObject row = positionOf(b, p);
                if (numbers.contains(s(row, "userId"))) found.add(row);
            }
            return Backend.okList(found);
        });
        // who of a type is online in an org
        b.on("GET zzphe-service-position/getOnlineByGeoType.json", r -> {
            JsonArray found = new JsonArray();
            for (JsonObject p : rows(b.table("positions"), p -> r.q("geoType").equals(s(p, "geoTypes")) && p.get("isOnline").getAsBoolean())) {
                JsonObject person = person(b, s(p, "uuid"));
                if (r.q("departmentId").equals(s(p, "departmentId")) || person != null && inOrg(person, r.q("departmentId"))) {
                    found.add(positionOf(b, p));
                }
            }
            return Backend.okList(found);
        });

        // intercom: a vehicle's walkie-talkie accounts, and an account's RongCloud id
        b.on("GET zzphe-service-security-core/vehicle-wt-accts/list", r -> {
            List<String> ids = list(r.q("subjectIds"));
            return Backend.okList(select(b.table("vehicleWtAccts"), w -> ids.contains(s(w, "subjectId"))));
        });
        // specialty centres of a type within the distance (km) of a point, nearest first
        b.on("GET zzphe-service-position/getCommonHospitalList.json", r -> {
            double lng = Double.parseDouble(r.q("lng")), lat = Double.parseDouble(r.q("lat"));
            double km = Double.parseDouble(r.q("kilometre"));
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject h : rows(b.table("specialtyHospitals"), h -> list(s(h, "geoTypes")).contains(r.q("geoType")))) {
                JsonObject point = h.getAsJsonObject("geoJsonPoint");
                double d = distanceKm(lat, lng, point.get("y").getAsDouble(), point.get("x").getAsDouble());
                if (d <= km) {
                    JsonObject row = h.deepCopy();
                    row.addProperty("geoTypes", r.q("geoType"));
                    row.addProperty("distance", d);
                    found.add(row);
                }
            }
            found.sort(Comparator.comparingDouble(h -> h.get("distance").getAsDouble()));
            JsonArray all = new JsonArray();
            found.forEach(all::add);
            return Backend.okList(all);
        });
    }

    /** A position as the map reads it: userId is the account of the person (or station) it belongs to. */
    private static JsonObject positionOf(Backend b, JsonObject p) {
        JsonObject row = p.deepCopy();
        JsonObject person = "Phone".equals(s(p, "geoTypes")) ? person(b, s(p, "uuid")) : null;
        row.addProperty("userId", Integer.parseInt(person != null ? s(person, "accountId") : s(p, "uuid")));
        return row;
    }

    private static JsonObject person(Backend b, String id) {
        for (JsonObject p : staff(b)) {
            if (s(p, "id").equals(id)) return p;
        }
        return null;
    }

    private static List<JsonObject> staff(Backend b) {
        List<JsonObject> all = rows(b.table("users"), p -> true);
        all.addAll(rows(b.table("mapStaff"), p -> true));
        return all;
    }

    private static boolean inOrg(JsonObject person, String orgId) {
        return orgId.equals(s(person.getAsJsonObject("org"), "id")) || orgId.equals(s(person.getAsJsonObject("department"), "id"));
    }

    private static String orgOf(Backend.Request r) {
        return s(r.user.getAsJsonObject("org"), "id");
    }

    private static double distanceKm(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * 6371.0 * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    /** A body field that is absent or empty matches everything. */
    private static boolean matches(JsonObject body, String field, String value) {
        String wanted = s(body, field);
        return wanted.isEmpty() || wanted.equals(value);
    }

    private static List<String> list(String commaSeparated) {
        List<String> items = new ArrayList<>();
        for (String item : Arrays.asList(commaSeparated.split(","))) {
            if (!item.trim().isEmpty()) items.add(item.trim());
        }
        return items;
    }

    private static String s(JsonObject row, String field) {
        return row == null || !row.has(field) || row.get(field).isJsonNull() ? "" : row.get(field).getAsString();
    }

    private static List<JsonObject> rows(JsonArray table, Predicate<JsonObject> filter) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : table) {
            if (filter.test(e.getAsJsonObject())) found.add(e.getAsJsonObject());
        }
        return found;
    }

    private static JsonArray select(JsonArray table, Predicate<JsonObject> filter) {
        JsonArray found = new JsonArray();
        rows(table, filter).forEach(found::add);
        return found;
    }

    private MapApi() {
    }
}
