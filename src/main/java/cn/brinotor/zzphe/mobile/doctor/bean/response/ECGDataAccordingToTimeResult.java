/*
 * Response for ECG data over a time range. A code and a message wrap a content object whose data
 * list holds samples. Each sample has a device number and series, a message time, a pleth
 * waveform, a respiration waveform, an observation block of vital signs and a list of heart
 * waveforms. The waveform fields reuse nested bean types declared in EcgPlethWaveformResult,
 * EcgRespWaveformResult and EcgHeartWaveResult, so changing those types also changes this model.
 * All members are read-only.
 */
package cn.brinotor.zzphe.mobile.doctor.bean.response;

import java.util.List;

public class ECGDataAccordingToTimeResult {
    private int code;
    private String msg;
    private ContentBean content;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {
            private String deviceNo;
            private String deviceSeries;
            /**
             * The message time is a string, so ordering samples by time requires parsing it first.
             */
            private String msgTime;
            private EcgPlethWaveformResult.PlethWaveformBean plethWaveform;
            private EcgRespWaveformResult.RespWaveformBean respWaveform;
            private ObservationBean observation;
            /**
             * Heart waveforms arrive as a list, while pleth and respiration are single objects, so
             * one sample may carry several heart waveform entries.
             */
            private List<EcgHeartWaveResult.HeartWaveformListBean> heartWaveformList;

            public String getDeviceNo() {
                return deviceNo;
            }

            public String getDeviceSeries() {
                return deviceSeries;
            }

            public String getMsgTime() {
                return msgTime;
            }

            public EcgPlethWaveformResult.PlethWaveformBean getPlethWaveform() {
                return plethWaveform;
            }

            public EcgRespWaveformResult.RespWaveformBean getRespWaveform() {
                return respWaveform;
            }

            public ObservationBean getObservation() {
                return observation;
            }

            public List<EcgHeartWaveResult.HeartWaveformListBean> getHeartWaveformList() {
                return heartWaveformList;
            }

            public static class ObservationBean {
                /**
                 * Every vital sign is a string, not a number. An absent or non-numeric value must
                 * be checked before parsing; for example, Integer.parseInt(null) throws
                 * NumberFormatException.
                 */
                private String heartRate;
                private String respRate;
                private String spo2;
                private String spo2PerfusionIndex;
                private String spo2PulseRate;
                /**
                 * Blood pressure comes as three separate strings, diastolic, mean and systolic,
                 * with no combined value.
                 */
                private String nibpDiastolic;
                private String nibpMean;
                private String nibpSystolic;

                public String getHeartRate() {
                    return heartRate;
                }

                public String getRespRate() {
                    return respRate;
                }

                public String getSpo2() {
                    return spo2;
                }

                public String getSpo2PerfusionIndex() {
                    return spo2PerfusionIndex;
                }

                public String getSpo2PulseRate() {
                    return spo2PulseRate;
                }

                public String getNibpDiastolic() {
                    return nibpDiastolic;
                }

                public String getNibpMean() {
                    return nibpMean;
                }

                public String getNibpSystolic() {
                    return nibpSystolic;
                }
            }
        }
    }
}
