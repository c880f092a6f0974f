package com.tencent.bugly.nativecrashreport;

/**
 * 腾讯Bugly SDK 资源类
 */
public final class R {
    private R() {
    }

    public static final class string {
        public static final int app_name = 2131755091;

        private string() {
        }
    }
}
