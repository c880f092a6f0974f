/*
 * Mutable holder of the six values of a login request: client id and secret, grant type, password,
 * scope and username, each with a getter and setter. The password and client secret are kept as
 * plain Strings in memory for as long as the object lives, and none of the values is checked, so
 * any field not set stays null.
 */
package cn.brinotor.zzphe.mobile.doctor.bean.body;

public class LoginBody {
    private String clientId;
    private String clientSecret;
    private String grantType;
    private String password;
    private String scope;
    private String username;

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getClientSecret() {
        return clientSecret;
    }

    public void setClientSecret(String clientSecret) {
        this.clientSecret = clientSecret;
    }

    public String getGrantType() {
        return grantType;
    }

    public void setGrantType(String grantType) {
        this.grantType = grantType;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getScope() {
        return scope;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
