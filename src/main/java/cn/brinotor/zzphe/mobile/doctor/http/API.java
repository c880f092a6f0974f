/*
 * Builds absolute endpoint URLs by prefixing FlavorConfig.BASE_URL to fixed paths, so whatever
 * BASE_URL holds decides the host for every constant.
 */
package cn.brinotor.zzphe.mobile.doctor.http;

import config.FlavorConfig;

public class API {

    /**
     * The {UniqueId} and {userId} markers are literal text here and nothing in this class fills
     * them in; because no path starts with a slash, BASE_URL must end with one to form a valid
     * URL.
     */
    public static final String GET_VINNO_PATH = FlavorConfig.BASE_URL+"api/usapis/GetLiveUrlByUniqueId?terminalUniqueId={UniqueId}&userId={userId}";
    public static final String VINNO_PATH_CLOSE = FlavorConfig.BASE_URL+"api/usapis/CloseLiveByUniqueId?terminalUniqueId={UniqueId}&userId={userId}";
    public static final String CK_PSD=FlavorConfig.BASE_URL+"zzphe-service-security-core/users/current/password";

    public static final String LOAD_LOC= FlavorConfig.BASE_URL+"zzphe-service-position/updateGeoPosition.json";
    public static final String GET_PER_DET=FlavorConfig.BASE_URL+"zzphe-service-mgt-user/users/current";
    public static final String GET_PDF=FlavorConfig.BASE_URL+"zzphe-service-statistics/previewPDF?id={id}";
    public static final String GET_PDF_DET=FlavorConfig.BASE_URL+"zzphe-service-statistics/downloadPDF";
}
