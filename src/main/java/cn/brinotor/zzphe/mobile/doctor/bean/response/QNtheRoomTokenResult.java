/*
 * Carries a single token string from the response, read through getToken.
 */
package cn.brinotor.zzphe.mobile.doctor.bean.response;

public class QNtheRoomTokenResult {
    private String token;

    public String getToken() {
        return token;
    }
}
