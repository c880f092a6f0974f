/*
 * Holds one blood-oxygen reading for a device. Every field is a nullable String that defaults to
 * null, so callers parse and null-check before numeric use.
 */
package cn.brinotor.zzphe.mobile.doctor.bean.response

class EcgBloodOxygenDataResult {
    var deviceNo: String? = null
    var deviceSeries: String? = null
    var msgTime: String? = null
    var observation: ObservationBean? = null

    class ObservationBean {
        var spo2: String? = null
        var spo2PulseRate: String? = null
    }
}
