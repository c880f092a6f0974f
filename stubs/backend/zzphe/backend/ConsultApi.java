// Stand-in backend: the RongCloud service of the app's backend (zzphe-service-rongcloud) for consultation rooms
// (lists by type, temporary rooms, invitations pushed over MQTT), doctor/department trees, IM tokens, user and group
// info, intercom groups (fixed/temporary, pinned, members, rename, add, leave), unit members. People: the accounts
// (users) and their colleagues who do not sign in here (rcStaff, same shape); a person's RongCloud id is "ry" + accountId.
// Seed: seed/consult.json (rcStaff, rcClinics, rcGroups).
package zzphe.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.fusesource.mqtt.client.BlockingConnection;
import org.fusesource.mqtt.client.MQTT;
import org.fusesource.mqtt.client.QoS;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

final class ConsultApi {

    static final String RC = "zzphe-service-rongcloud/";

    static void register(Backend b) {
        // consultation rooms of a type (Vehicle, Org, Knapsack, LiveClass); Temporary: only the rooms the user is in
        b.on("GET " + RC + "getAppClinics", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : b.table("rcClinics")) {
                JsonObject clinic = e.getAsJsonObject();
                if (clinic.get("type").getAsString().equals(r.q("type"))
                        && (!"Temporary".equals(r.q("type")) || ids(clinic, "memberIds").contains(r.q("myId")))) {
                    list.add(clinicView(b, clinic));
                }
            }
            return Backend.ok(Backend.map("total", list.size(), "list", list));
        });
        b.on("GET " + RC + "getDoctorTree", r -> {
            Map<String, JsonArray> byOrg = new LinkedHashMap<>();
            for (JsonObject staff : others(b, r)) {
                if ("DOCTOR".equals(staff.get("post").getAsString())) {
                    group(byOrg, orgName(staff)).add(node(invitation(b, staff), null));
                }
            }
            JsonArray orgs = new JsonArray();
            for (Map.Entry<String, JsonArray> org : byOrg.entrySet()) {
                orgs.add(node(Backend.map("orgName", org.getKey()), org.getValue()));
            }
            return Backend.ok(Backend.map("children", orgs));
        });
        b.on("GET " + RC + "getDepartmentUserTree", r -> {
            Map<String, Map<String, JsonArray>> tree = new LinkedHashMap<>();
            for (JsonObject staff : others(b, r)) {
                Map<String, JsonArray> depts = tree.computeIfAbsent(orgName(staff), k -> new LinkedHashMap<>());
                group(depts, department(staff)).add(node(invitation(b, staff), null));
            }
            JsonArray orgs = new JsonArray();
            for (Map.Entry<String, Map<String, JsonArray>> org : tree.entrySet()) {
                JsonArray depts = new JsonArray();
                for (Map.Entry<String, JsonArray> dept : org.getValue().entrySet()) {
                    depts.add(node(Backend.map("orgName", org.getKey(), "department", dept.getKey()), dept.getValue()));
                }
                orgs.add(node(Backend.map("orgName", org.getKey()), depts));
            }
            return Backend.ok(Backend.map("children", orgs));
        });
        // an ad-hoc room with the creator and the participants, who are invited
        b.on("POST " + RC + "createTemporaryClinic", r -> {
            JsonObject body = r.json();
            JsonObject creator = staff(b, "accountId", body.get("createUserId").getAsString());
            if (creator == null) {
                return Backend.fail(1, "用户不存在");
            }
            JsonArray members = new JsonArray();
            members.add(creator.get("accountId").getAsString());
            for (JsonElement id : body.getAsJsonArray("participantsIds")) {
                if (!members.contains(id)) {
                    members.add(id);
                }
            }
            JsonObject clinic = new JsonObject();
            clinic.addProperty("id", nextId(b.table("rcClinics"), "id"));
            clinic.addProperty("name", creator.get("name").getAsString() + "的会诊室");
            clinic.addProperty("type", body.get("type").getAsString());
            clinic.addProperty("useStatus", "会诊中");
            clinic.addProperty("progressTime", System.currentTimeMillis());
            clinic.addProperty("presidentAccountId", creator.get("accountId").getAsString());
            clinic.add("memberIds", members);
            b.table("rcClinics").add(clinic);
            invite(b, clinic, creator, body.getAsJsonArray("participantsIds"));
            return Backend.ok(Backend.map("id", clinic.get("id").getAsInt()));
        });
        // invite users into a room (from the call and live screens)
        b.on("POST " + RC + "sendMessage", r -> {
            JsonObject body = r.json();
            JsonObject clinic = clinic(b, body.get("clinicId").getAsString());
            JsonObject master = staff(b, "accountId", body.get("masterUserId").getAsString());
            if (clinic == null || master == null) {
                return Backend.fail(1, "会诊室不存在");
            }
            JsonArray members = clinic.getAsJsonArray("memberIds");
            for (JsonElement id : body.getAsJsonArray("userId")) {
                if (!members.contains(id)) {
                    members.add(id);
                }
            }
            invite(b, clinic, master, body.getAsJsonArray("userId"));
            return Backend.ok();
        });
        // RongCloud IM token of a user (by account id or RongCloud id): "<ryId>@<random>"
        b.on("POST " + RC + "getRyToken.json", r -> {
            JsonObject staff = staff(b, "accountId", r.q("userId").replaceFirst("^ry", ""));
            if (staff == null) {
                return Backend.fail(1, "用户不存在");
            }
            return Backend.ok(ryId(staff) + "@" + UUID.randomUUID());
        });
        b.on("GET " + RC + "getRyId.json", r -> {
            JsonObject staff = staff(b, "accountId", r.q("userId"));
            JsonObject account = b.find("ryIds", "userId", r.q("userId"));
            return staff != null ? Backend.ok(ryId(staff))
                    : account != null ? Backend.ok(account.get("ryId").getAsString()) : Backend.fail(1, "该账号未注册融云");
        });
        b.on("POST " + RC + "getRyInfoDetali.json", r -> {
            JsonObject staff = staff(b, "accountId", r.q("ryId").replaceFirst("^ry", ""));
            return staff == null ? Backend.fail(1, "用户不存在") : Backend.ok(Backend.map(
                    "ryName", text(staff, "ryName", staff.get("name").getAsString()), "ryPortrait", text(staff, "ryPortrait", staff.get("id").getAsString())));
        });
        b.on("GET " + RC + "getTeamByid.json", r -> {
            JsonObject group = b.find("rcGroups", "groupId", r.q("groupId"));
            return group == null ? Backend.fail(1, "群组不存在") : Backend.ok(Backend.map(
                    "groupId", group.get("groupId").getAsString(), "name", group.get("name").getAsString(),
                    "teamType", group.get("teamType").getAsString()));
        });
        // the user's groups of one type (固定分组 / 临时分组), as one list
        b.on("GET " + RC + "getUserTeam.json", r -> {
            JsonArray groups = new JsonArray();
            for (JsonObject group : groupsOf(b, r.q("userId"), r.q("teamType"))) {
                groups.add(tree(Backend.map("groupId", group.get("groupId").getAsString(), "name", group.get("name").getAsString())));
            }
            return Backend.ok(groups);
        });
        // the pinned group among the user's groups of that type (topTeam null when none is pinned)
        b.on("GET " + RC + "getUserTeamTop.json", r -> {
            Object top = null;
            for (JsonObject group : groupsOf(b, r.q("userId"), r.q("teamType"))) {
                if (group.has("top") && group.get("top").getAsBoolean()) {
                    top = Backend.map("groupId", group.get("groupId").getAsString());
                    break;
                }
            }
            return Backend.ok(Backend.map("topTeam", top));
        });
        b.on("GET " + RC + "getTeamUser.json", r -> {
            JsonObject group = b.find("rcGroups", "groupId", r.q("groupId"));
            if (group == null) {
                return Backend.fail(1, "群组不存在");
            }
            JsonArray children = new JsonArray();
            for (String id : ids(group, "memberIds")) {
                JsonObject staff = staff(b, "accountId", id);
                if (staff != null) {
                    children.add(tree(Backend.map("imageUrl", imageUrl(b, staff), "name", staff.get("name").getAsString(),
                            "unitName", orgName(staff), "userId", staff.get("accountId").getAsInt())));
                }
            }
            return Backend.ok(Backend.map("children", children));
        });
        b.on("POST " + RC + "updateTeamName", r -> {
            JsonObject group = b.find("rcGroups", "groupId", r.q("groupId"));
            if (group == null) {
                return Backend.fail(1, "群组不存在");
            }
            group.addProperty("name", r.q("groupName"));
            return Backend.ok();
        });
        // add members (RongAddBody list) to a group
        b.on("POST " + RC + "joinTeam.json", r -> {
            JsonObject group = b.find("rcGroups", "groupId", r.q("groupId"));
            if (group == null) {
                return Backend.fail(1, "群组不存在");
            }
            JsonArray members = group.getAsJsonArray("memberIds");
            for (JsonElement e : JsonParser.parseString(r.text()).getAsJsonArray()) {
                JsonElement id = tree(e.getAsJsonObject().get("userId").getAsString());
                if (!members.contains(id)) {
                    members.add(id);
                }
            }
            return Backend.ok();
        });
        b.on("POST " + RC + "quitUser.json", r -> {
            JsonObject group = b.find("rcGroups", "groupId", r.q("groupId"));
            if (group == null || !group.getAsJsonArray("memberIds").remove(tree(r.q("userIds")))) {
                return Backend.fail(1, "不在该群组中");
            }
            return Backend.ok();
        });
        // intercom directory: organisations (机构) > departments (机构) > people (人员), without the user
        b.on("POST " + RC + "getUnitUser.json", r -> {
            Map<String, Map<String, JsonArray>> tree = new LinkedHashMap<>();
            for (JsonObject staff : people(b)) {
                if (staff.get("id").getAsString().equals(r.q("userId"))) {
                    continue;
                }
                Map<String, JsonArray> depts = tree.computeIfAbsent(orgName(staff), k -> new LinkedHashMap<>());
                group(depts, department(staff)).add(unit("人员", staff.get("name").getAsString(),
                        orgName(staff), department(staff), ryId(staff), new JsonArray()));
            }
            JsonArray orgs = new JsonArray();
            for (Map.Entry<String, Map<String, JsonArray>> org : tree.entrySet()) {
                JsonArray depts = new JsonArray();
                for (Map.Entry<String, JsonArray> dept : org.getValue().entrySet()) {
                    depts.add(unit("机构", dept.getKey(), org.getKey(), dept.getKey(), "", dept.getValue()));
                }
                orgs.add(unit("机构", org.getKey(), org.getKey(), org.getKey(), "", depts));
            }
            return Backend.ok(Backend.map("children", orgs));
        });
    }

    /** The room as the lists show it: clinicDo (with the host's name and RongCloud id) and its members' names. */
    private static JsonObject clinicView(Backend b, JsonObject clinic) {
        JsonObject president = staff(b, "accountId", clinic.get("presidentAccountId").getAsString());
        JsonArray users = new JsonArray();
        for (String id : ids(clinic, "memberIds")) {
            JsonObject staff = staff(b, "accountId", id);
            if (staff != null) {
                users.add(tree(Backend.map("userName", staff.get("name").getAsString())));
            }
        }
        return tree(Backend.map("clinicDo", Backend.map("id", clinic.get("id").getAsInt(), "name", clinic.get("name").getAsString(),
                "useStatus", clinic.get("useStatus").getAsString(), "progressTime", clinic.get("progressTime").getAsLong(),
                "presidentName", president == null ? "" : president.get("name").getAsString(),
                "presidentRyId", president == null ? "" : ryId(president)), "clinicUserDos", users)).getAsJsonObject();
    }

    /** A person of the invitation trees; consultationBoolean: already in a room that is in session. */
    private static Map<String, Object> invitation(Backend b, JsonObject staff) {
        boolean inSession = false;
        for (JsonElement e : b.table("rcClinics")) {
            JsonObject clinic = e.getAsJsonObject();
            inSession |= "会诊中".equals(clinic.get("useStatus").getAsString()) && !"LiveClass".equals(clinic.get("type").getAsString())
                    && ids(clinic, "memberIds").contains(staff.get("accountId").getAsString());
        }
        return Backend.map("orgName", orgName(staff), "department", department(staff),
                "imageUrl", imageUrl(b, staff), "consultationBoolean", inSession, "name", staff.get("name").getAsString(),
                "phone", staff.get("phone").getAsString(), "unitName", orgName(staff),
                "fromSystem", text(staff, "fromSystem", "App"), "status", text(staff, "status", "0"),
                "userId", staff.get("accountId").getAsInt(), "ckState", false);
    }

    /**
     * Pushes the invitation to each invitee on /zzphe/rongcloud/account/{accountId}/data, as the app's MQTT client reads
     * it (RtcInUserBean): a consultation names the inviter; a live class names its host.
     */
    private static void invite(Backend b, JsonObject clinic, JsonObject inviter, JsonArray accountIds) throws Exception {
        boolean live = "LiveClass".equals(clinic.get("type").getAsString());
        JsonObject host = live ? staff(b, "accountId", clinic.get("presidentAccountId").getAsString()) : inviter;
        String payload = Backend.GSON.toJson(Backend.map("clinicId", clinic.get("id").getAsInt(), "clinicName", clinic.get("name").getAsString(),
                "userName", host.get("name").getAsString(), "imageUrl", imageUrl(b, host),
                "masterUserRyId", ryId(host), "isStream", !live));
        MQTT mqtt = new MQTT();
        mqtt.setHost("127.0.0.1", b.mqttPort);
        BlockingConnection connection = mqtt.blockingConnection();
        connection.connect();
        for (JsonElement id : accountIds) {
            connection.publish("/zzphe/rongcloud/account/" + id.getAsString() + "/data", payload.getBytes(StandardCharsets.UTF_8), QoS.AT_LEAST_ONCE, false);
        }
        connection.disconnect();
    }

    private static List<JsonObject> groupsOf(Backend b, String accountId, String teamType) {
        List<JsonObject> groups = new ArrayList<>();
        for (JsonElement e : b.table("rcGroups")) {
            JsonObject group = e.getAsJsonObject();
            if (group.get("teamType").getAsString().equals(teamType) && ids(group, "memberIds").contains(accountId)) {
                groups.add(group);
            }
        }
        return groups;
    }

    /** Everyone but the signed-in user. */
    private static List<JsonObject> others(Backend b, Backend.Request r) {
        List<JsonObject> staff = new ArrayList<>();
        for (JsonObject person : people(b)) {
            if (!person.get("accountId").getAsString().equals(r.user.get("accountId").getAsString())) {
                staff.add(person);
            }
        }
        return staff;
    }

    /** The accounts and their colleagues (rcStaff). */
    private static List<JsonObject> people(Backend b) {
        List<JsonObject> people = new ArrayList<>();
        for (String table : new String[] {"users", "rcStaff"}) {
            for (JsonElement e : b.table(table)) {
                people.add(e.getAsJsonObject());
            }
        }
        return people;
    }

    private static JsonObject staff(Backend b, String field, String value) {
        JsonObject person = b.find("users", field, value);
        return person != null ? person : b.find("rcStaff", field, value);
    }

    private static String ryId(JsonObject person) {
        return "ry" + person.get("accountId").getAsString();
    }

    private static String orgName(JsonObject person) {
        return person.getAsJsonObject("org").get("orgName").getAsString();
    }

    private static String department(JsonObject person) {
        return person.getAsJsonObject("department").get("name").getAsString();
    }

    /** A text field of the row, or the value it has when absent. */
    private static String text(JsonObject row, String field, String absent) {
        return row.has(field) && !row.get(field).isJsonNull() ? row.get(field).getAsString() : absent;
    }

    private static JsonObject clinic(Backend b, String id) {
        return b.find("rcClinics", "id", id);
    }

    private static List<String> ids(JsonObject row, String field) {
        List<String> ids = new ArrayList<>();
        for (JsonElement e : row.getAsJsonArray(field)) {
            ids.add(e.getAsString());
        }
        return ids;
    }

    private static String imageUrl(Backend b, JsonObject staff) {
        return "http://127.0.0.1:" + b.port + "/zzphe-service-mgt-user/users/" + staff.get("id").getAsString() + "/image";
    }

    private static int nextId(JsonArray rows, String field) {
        int max = 0;
        for (JsonElement e : rows) {
            max = Math.max(max, e.getAsJsonObject().get(field).getAsInt());
        }
        return max + 1;
    }

    private static JsonArray group(Map<String, JsonArray> groups, String key) {
        return groups.computeIfAbsent(key, k -> new JsonArray());
    }

    /** {invitationData, children} node of the invitation trees. */
    private static JsonObject node(Map<String, Object> invitationData, JsonArray children) {
        return tree(Backend.map("invitationData", invitationData, "children", children == null ? new JsonArray() : children)).getAsJsonObject();
    }

    /** {unitData, children} node of the intercom directory. */
    private static JsonObject unit(String type, String name, String orgName, String unitName, String ryId, JsonArray children) {
        return tree(Backend.map("unitData", Backend.map("type", type, "name", name, "orgName", orgName, "unitName", unitName, "ryId", ryId),
                "children", children)).getAsJsonObject();
    }

    private static JsonElement tree(Object o) {
        return Backend.GSON.toJsonTree(o);
    }

    private ConsultApi() {
    }
}
