/*
 * Read-only response whose data entries each carry four double tire-pressure values, named lf_,
 * rf_, lr_ and rr_. The getters keep those names.
 */
package cn.brinotor.zzphe.mobile.doctor.bean;

import java.util.List;

public class CarPresHisBean {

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
             * All four values share type and default. The getters return them unchanged, and any
             * value that was never set reads 0.0, with no range check.
             */
            private double lf_tirePressure;
            private double rf_tirePressure;
            private double lr_tirePressure;
            private double rr_tirePressure;

            public double getLf_tirePressure() {
                return lf_tirePressure;
            }

            public double getRf_tirePressure() {
                return rf_tirePressure;
            }

            public double getLr_tirePressure() {
                return lr_tirePressure;
            }

            public double getRr_tirePressure() {
                return rr_tirePressure;
            }
        }
    }
}
