// Stand-in for RxTool's RxRegTool (tamsiree/RxTool RxKit).
package com.tamsiree.rxkit;

import java.util.regex.Pattern;

public class RxRegTool {
    public static boolean isMobileSimple(CharSequence string) {
        return string != null && Pattern.matches("^1\\d{10}$", string);
    }
}
