// Stand-in for RongCloud IMKit's R class: kit ids are merged into the app's R, so each one takes the app's value (read at run time).
package io.rong.imkit;

public final class R {
    public static final class id {
        public static int tv_title = appId("tv_title");
    }

    private static int appId(String name) {
        try {
            return Class.forName("cn.brinotor.zzphe.mobile.doctor.R$id").getField(name).getInt(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
