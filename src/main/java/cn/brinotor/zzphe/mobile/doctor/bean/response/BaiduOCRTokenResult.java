/*
 * Holds the access_token value; the field name matches the reply's JSON key.
 */
package cn.brinotor.zzphe.mobile.doctor.bean.response;

public class BaiduOCRTokenResult {
    private String access_token;

    public String getAccess_token() {
        return access_token;
    }
}
