/*
 * Read-only response with an int code and content whose data list holds entries of four doubles:
 * temperature, humidity, co2 and pm25.
 */
package cn.brinotor.zzphe.mobile.doctor.bean;

import java.util.List;

public class CarEnvHisBean {

    private int code;
    private ContentBean content;

    public int getCode() {
        return code;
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

            /**
             * These are primitives rather than Double, so a missing value surfaces as 0.0, not
             * null. A check such as co2 == 0 cannot detect absence.
             */
            private double temperature;
            private double humidity;
            private double co2;
            private double pm25;

            public double getTemperature() {
                return temperature;
            }

            public double getHumidity() {
                return humidity;
            }

            public double getCo2() {
                return co2;
            }

            public double getPm25() {
                return pm25;
            }
        }
    }
}
