/*
 * Holds one blood-pressure reading with systolic, diastolic and mean values. All are nullable
 * Strings, and the observation carries its own msgTime beside the outer one.
 */
package cn.brinotor.zzphe.mobile.doctor.bean.response

class EcgBloodPressureDataResult {
    var deviceNo: String? = null
    var deviceSeries: String? = null
    var msgTime: String? = null
    var observation: ObservationBean? = null

    class ObservationBean {
        var msgTime: String? = null
        var nibpDiastolic: String? = null
        var nibpMean: String? = null
        var nibpSystolic: String? = null
    }
}
