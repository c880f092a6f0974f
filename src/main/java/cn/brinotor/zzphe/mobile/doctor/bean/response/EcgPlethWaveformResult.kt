/*
 * Maps a pleth waveform message through Gson. Unlike the heart wave result, it holds a single
 * waveform object instead of a list.
 */
package cn.brinotor.zzphe.mobile.doctor.bean.response

import com.google.gson.annotations.SerializedName

class EcgPlethWaveformResult {

    @SerializedName("deviceNo")
    var deviceNo : String? = null
    @SerializedName("deviceSeries")
    var deviceSeries : String? = null
    @SerializedName("msgTime")
    var msgTime : String? = null

    @SerializedName("plethWaveform")
    var plethWaveform: PlethWaveformBean? = null

    class PlethWaveformBean {
        @SerializedName("wave")
        var wave : String? = null
        @SerializedName("resolution")
        var resolution : String? = null
        @SerializedName("waveStartTime")
        var waveStartTime : String? = null
        @SerializedName("waveEndTime")
        var waveEndTime : String? = null
        @SerializedName("waveType")
        var waveType : String? = null
        /**
         * Sample rate and resolution arrive as Strings and must be parsed before any numeric use.
         */
        @SerializedName("sampleRate")
        var sampleRate : String? = null
    }
}
