/*
 * Only defines ItemModel, a mutable record of mode, name, user id and join time.
 */
package cn.brinotor.zzphe.mobile.doctor.rongyun;

/**
 * 会诊成员
 */
public class MembersDialog {

    public static class ItemModel {
        public String mode;
        public String name;
        public String userId;
        public long joinTime;
    }
}
