// Stand-in backend: sign-in (security-auth), the current user (mgt-user) and position reports (position service).
package zzphe.backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;

final class AuthApi {

    static void register(Backend b) {
        // credential = Base64(JSON {username, password = Base64(RSA(password)), clientId, ...})
        b.open("GET zzphe-service-security-auth/auth/login", r -> {
            JsonObject credential = JsonParser.parseString(
                    new String(Base64.getMimeDecoder().decode(r.q("credential")), StandardCharsets.UTF_8)).getAsJsonObject();
            JsonObject user = b.find("users", "username", credential.get("username").getAsString());
            if (user == null || !user.get("password").getAsString().equals(decrypt(b, credential.get("password").getAsString()))) {
                return Backend.fail(1, "用户名或密码错误");
            }
            return Backend.ok(Backend.map("token", Backend.map(
                    "access_token", b.newToken(user), "refresh_token", java.util.UUID.randomUUID().toString())));
        });
        b.on("GET zzphe-service-mgt-user/users/current", r -> {
            JsonObject profile = r.user.deepCopy();
            profile.remove("username");
            profile.remove("password");
            return Backend.ok(profile);
        });
        // the latest position of each (geoTypes, uuid), as the map reads them back
        b.on("POST zzphe-service-position/updateGeoPosition.json", r -> {
            JsonObject row = b.find("positions", "uuid", r.q("uuid"));
            if (row == null || !row.get("geoTypes").getAsString().equals(r.q("geoTypes"))) {
                row = new JsonObject();
                b.table("positions").add(row);
            }
            JsonObject point = new JsonObject();
            point.addProperty("x", Double.parseDouble(r.q("lng")));
            point.addProperty("y", Double.parseDouble(r.q("lat")));
            row.addProperty("geoTypes", r.q("geoTypes"));
            row.addProperty("uuid", r.q("uuid"));
            row.addProperty("departmentId", r.q("deparmentId"));
            row.addProperty("flag", r.q("flag"));
            row.addProperty("name", r.q("name"));
            row.add("geoJsonPoint", point);
            row.addProperty("isOnline", true);
            row.addProperty("updateTime", System.currentTimeMillis());
            return Backend.ok();
        });
    }

    static String decrypt(Backend b, String base64) throws Exception {
        PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(
                Base64.getDecoder().decode(b.db.getAsJsonObject("auth").get("privateKey").getAsString())));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, key);
        return new String(cipher.doFinal(Base64.getMimeDecoder().decode(base64)), StandardCharsets.UTF_8);
    }

    private AuthApi() {
    }
}
