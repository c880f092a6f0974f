package com.brinotor.smxy.ultrasonicwave.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

/**
 * 运行是动态权限检测工具
 *
 */
public class UtlisPermission {

    private UtlisPermission() {
    }

    /**
     * 检查单个权限
     *
     * @param context    上下文
     * @param permission 权限
     * @return true 可用，false 不可用
     */
    public static boolean checkPermission(@NonNull Context context, @NonNull String permission) {
        // @NonNull is not enforced at runtime, so the null check still applies to callers.
        if (context == null || permission == null) {
            return false;
        }
        boolean r = ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
        return r;
    }

    /**
     * 请求单个权限
     *
     * @param activity    请求授权的页面
     * @param requestcode 请求码
     * @param permissions 权限
     */
    public static void requestPermission(@NonNull Activity activity, int requestcode, String... permissions) {
        // Does nothing for an empty permission list. Activity.requestPermissions exists only from
        // API 23. The answer arrives in the Activity's onRequestPermissionsResult with
        // requestcode.
        if (activity == null || permissions.length == 0) {
            return;
        }
        //检测运行版本 6.0之前默认有权限
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        //请求权限
        activity.requestPermissions(permissions, requestcode);
    }

    /**
     * 请求权限的反馈
     *
     * @param permissions  权限
     * @param grantResults 权限结果
     * @return true 受权成功，false 授权失败
     */
    public static boolean onRequestPermissionsResult(@NonNull String permissions[], @NonNull int[] grantResults) {
        //检测运行版本 6.0之前默认有权限
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Returns true below API 23 without reading the arrays, since requestPermission never
            // asks there.
            return true;
        }
        // Empty arrays, as after a cancelled request, count as denied. A single denied entry fails
        // the whole set.
        if (permissions.length == 0 || grantResults.length == 0) {
            return false;
        }
        boolean r = true;
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                r = false;
                break;
            }
        }
        return r;
    }
}
