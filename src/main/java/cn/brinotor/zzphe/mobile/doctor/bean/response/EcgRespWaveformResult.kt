/*
 * Holds one respiration waveform for a device. The wave, its time range, sample rate and
 * resolution are all nullable Strings, so callers parse and null-check before use.
 */
package cn.brinotor.zzphe.mobile.doctor.bean.response

class EcgRespWaveformResult {
    var deviceNo: String? = null
    var deviceSeries: String? = null
    var msgTime: String? = null
    var respWaveform: RespWaveformBean? = null

    class RespWaveformBean {
        var wave: String? = null
        var resolution: String? = null
        var waveStartTime: String? = null
        var waveEndTime: String? = null
        var waveType: String? = null
        var sampleRate: String? = null
    }
}
