/*
 * Request bean carrying three strings for an app update check; each private field is reached only
 * through its getter and setter, and stays null until set.
 */
package cn.brinotor.zzphe.mobile.doctor.bean.body;

public class AppUpdateDetectBody {

    private String _api_key;//API Token
    private String appKey;//App ID
    private String buildVersion;//版本号

    public String get_api_key() {
        return _api_key;
    }

    /**
     * The accessor names keep the field's leading underscore.
     */
    public void set_api_key(String _api_key) {
        this._api_key = _api_key;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getBuildVersion() {
        return buildVersion;
    }

    public void setBuildVersion(String buildVersion) {
        this.buildVersion = buildVersion;
    }
}
