// Stand-in for RxTool's RxAppTool (tamsiree/RxTool RxKit).
package com.tamsiree.rxkit;

import android.content.Context;

public class RxAppTool {
    public static String getAppPackageName(Context context) {
        return context.getPackageName();
    }

    public static boolean isInstallApp(Context context, String packageName) {
        return context.getPackageManager().getLaunchIntentForPackage(packageName) != null;
    }
}
