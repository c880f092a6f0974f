// Stand-in backend: the signed-in user's own data (mgt-user, personal, security-core, the RongCloud profile).
package zzphe.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

final class MeApi {

    static void register(Backend b) {
        // name, gender, phone
        b.on("POST zzphe-service-mgt-user/users/current", r -> {
            JsonObject body = r.json();
            for (String field : new String[] {"name", "gender", "phone"}) {
                if (body.has(field) && !body.get(field).isJsonNull()) {
                    r.user.add(field, body.get(field));
                }
            }
            return Backend.ok();
        });
        b.on("POST zzphe-service-personal/users/current/profile/update", r -> {
            r.user.add("speciality", r.json().get("speciality"));
            return Backend.ok();
        });
        // multipart part "image": the avatar bytes are kept and served back by GET users/{id}/image
        b.on("POST zzphe-service-mgt-user/users/current/image/update", r -> {
            byte[] image = r.file();
            if (image == null || image.length == 0) {
                return Backend.fail(1, "图片为空");
            }
            r.user.addProperty("image", Base64.getEncoder().encodeToString(image));
            return Backend.ok();
        });
        b.on("GET zzphe-service-mgt-user/users/{id}/image", r -> {
            JsonObject user = b.find("users", "id", r.vars.get("id"));
            if (user == null || !user.has("image")) {
                return new Backend.Response(404, "image/png", new byte[0]);
            }
            return new Backend.Response(200, "image/png", Base64.getDecoder().decode(user.get("image").getAsString()));
        });
        // RongCloud profile of the account: name and portrait
        b.on("POST zzphe-service-rongcloud/updateUser.json", r -> {
            JsonObject user = b.find("users", "accountId", r.q("userId"));
            if (user == null) {
                return Backend.fail(1, "用户不存在");
            }
            if (!r.q("userName").isEmpty()) {
                user.addProperty("ryName", r.q("userName"));
            }
            if (!r.q("url").isEmpty()) {
                user.addProperty("ryPortrait", r.q("url"));
            }
            return Backend.ok();
        });
        // form oldPass / newPass, each Base64(RSA(password))
        b.on("POST zzphe-service-security-core/users/current/password", r -> {
            Map<String, String> form = r.form();
            if (!r.user.get("password").getAsString().equals(AuthApi.decrypt(b, form.get("oldPass")))) {
                return Backend.fail(1, "原密码错误");
            }
            r.user.addProperty("password", AuthApi.decrypt(b, form.get("newPass")));
            b.tokens.values().removeIf(u -> u == r.user);
            return Backend.ok();
        });
        // the directory: users grouped by organisation, then department
        b.on("GET zzphe-service-personal/users/current/contacts/mobile", r -> {
            Map<String, JsonObject> orgs = new LinkedHashMap<>();
            Map<String, JsonObject> depts = new LinkedHashMap<>();
            for (JsonElement e : b.table("users")) {
                JsonObject u = e.getAsJsonObject();
                String orgKey = u.getAsJsonObject("org").get("id").getAsString();
                JsonObject org = orgs.computeIfAbsent(orgKey, k -> {
                    JsonObject o = new JsonObject();
                    o.add("org", u.get("org"));
                    o.add("contactsInDept", new JsonArray());
                    return o;
                });
                String deptKey = orgKey + "/" + u.getAsJsonObject("department").get("name").getAsString();
                JsonObject dept = depts.computeIfAbsent(deptKey, k -> {
                    JsonObject d = new JsonObject();
                    d.add("department", u.get("department"));
                    d.add("contacts", new JsonArray());
                    org.getAsJsonArray("contactsInDept").add(d);
                    return d;
                });
                JsonObject contact = new JsonObject();
                for (String field : new String[] {"id", "accountId", "name", "phone", "post"}) {
                    contact.add(field, u.get(field));
                }
                contact.add("roleName", u.get("post"));
                dept.getAsJsonArray("contacts").add(contact);
            }
            JsonArray data = new JsonArray();
            orgs.values().forEach(data::add);
            return Backend.okList(data);
        });
    }

    private MeApi() {
    }
}
