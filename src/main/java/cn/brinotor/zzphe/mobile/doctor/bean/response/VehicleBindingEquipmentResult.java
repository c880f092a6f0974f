/*
 * Declares only a nested DataBean holding a device name and a net serial string; the outer class
 * has no fields.
 */
package cn.brinotor.zzphe.mobile.doctor.bean.response;

public class VehicleBindingEquipmentResult {
    public static class DataBean {
        private String devName;
        private String netSn;

        public String getDevName() {
            return devName;
        }

        public String getNetSn() {
            return netSn;
        }
    }
}
