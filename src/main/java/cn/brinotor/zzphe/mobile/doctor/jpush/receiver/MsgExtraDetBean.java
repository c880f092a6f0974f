/*
 * Reads a clinic id nested under an extras object; getExtras() is null when extras is absent.
 */
package cn.brinotor.zzphe.mobile.doctor.jpush.receiver;

public class MsgExtraDetBean {
    private ExtrasBean extras;

    public ExtrasBean getExtras() {
        return extras;
    }

    public static class ExtrasBean {
        private String clinicId;

        public String getClinicId() {
            return clinicId;
        }
    }
}
