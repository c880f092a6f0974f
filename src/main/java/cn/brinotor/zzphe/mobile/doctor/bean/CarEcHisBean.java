/*
 * Read-only response whose content holds a list of entries. Each entry gives three primitive
 * double readings: current, voltage and activePower.
 */
package cn.brinotor.zzphe.mobile.doctor.bean;

import java.util.List;

public class CarEcHisBean {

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
             * Primitive doubles default to 0.0, so a reading that was never set comes back as 0.0
             * and cannot be told apart from a real zero.
             */
            private double current;
            private double voltage;
            private double activePower;

            public double getCurrent() {
                return current;
            }

            public double getVoltage() {
                return voltage;
            }

            public double getActivePower() {
                return activePower;
            }
        }
    }
}
