/*
 * Update-check response: a numeric code and a data object reporting whether a newer build exists,
 * along with its version string, description text and download URL. Every member is read-only, and
 * getData returns null unless data was filled in.
 */
package cn.brinotor.zzphe.mobile.doctor.bean.response;

public class AppUpdateDetectResult {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Defaults to false, so a missing flag reads as no new version.
         */
        private boolean buildHaveNewVersion;
        private String buildVersion;
        private String buildUpdateDescription;
        private String downloadURL;

        public boolean isBuildHaveNewVersion() {
            return buildHaveNewVersion;
        }

        public String getBuildVersion() {
            return buildVersion;
        }

        public String getBuildUpdateDescription() {
            return buildUpdateDescription;
        }

        public String getDownloadURL() {
            return downloadURL;
        }
    }
}
