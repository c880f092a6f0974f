/*
 * Maps a heart waveform message through Gson: device fields, a message time, and a list of
 * waveform segments. Each @SerializedName pins the JSON key, so renaming a Kotlin property does
 * not change the key it reads.
 */
package cn.brinotor.zzphe.mobile.doctor.bean.response

import com.google.gson.annotations.SerializedName

class EcgHeartWaveResult {

    @SerializedName("deviceNo")
    var deviceNo : String? = null
    @SerializedName("deviceSeries")
    var deviceSeries : String? = null
    @SerializedName("msgTime")
    var msgTime : String? = null
    @SerializedName("heartWaveformList")
    var heartWaveformList: List<HeartWaveformListBean>? = null

    override fun toString(): String {
        // HeartWaveformListBean has no toString, so each list entry prints with the default class
        // name and hash rather than its fields.
        return "EcgHeartWaveResult(deviceNo=$deviceNo, deviceSeries=$deviceSeries, msgTime=$msgTime, heartWaveformList=$heartWaveformList)"
    }

    class HeartWaveformListBean {
        @SerializedName("wave")
        var wave : String? = null
        @SerializedName("heartLead")
        var heartLead : String? = null
        @SerializedName("waveStartTime")
        var waveStartTime : String? = null
        @SerializedName("waveEndTime")
        var waveEndTime : String? = null
        @SerializedName("waveType")
        var waveType : String? = null
        @SerializedName("sampleRate")
        var sampleRate : String? = null
        @SerializedName("resolution")
        var resolution : String? = null
    }
}
