/*
 * Holds a code and a top-level data list, with no content wrapper, whose entries each carry speed
 * plus oil-use and distance totals.
 */
package cn.brinotor.zzphe.mobile.doctor.bean;

import java.util.List;

public class ObdHisBean {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /**
         * speed is a float while the other values are doubles, so mixing them in arithmetic widens
         * speed to double.
         */
        private float speed;
        private double hundredOilUse;
        private double totalOilUse;
        private double totalKilometer;

        public float getSpeed() {
            return speed;
        }

        public double getHundredOilUse() {
            return hundredOilUse;
        }

        public double getTotalOilUse() {
            return totalOilUse;
        }

        public double getTotalKilometer() {
            return totalKilometer;
        }
    }
}
