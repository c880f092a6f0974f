/*
 * Holds one heart-rate and respiration reading for a device. Both values are nullable Strings that
 * must be parsed and null-checked by callers.
 */
package cn.brinotor.zzphe.mobile.doctor.bean.response

class EcgHeartRateDataResult {
    var deviceNo: String? = null
    var deviceSeries: String? = null
    var msgTime: String? = null
    var observation: ObservationBean? = null

    class ObservationBean {
        var respRate: String? = null
        var heartRate: String? = null
    }
}
