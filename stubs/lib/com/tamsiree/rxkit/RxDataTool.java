// Stand-in for RxTool's RxDataTool (tamsiree/RxTool RxKit).
package com.tamsiree.rxkit;

public class RxDataTool {
    public static double stringToDouble(String str) {
        try {
            return Double.parseDouble(str);
        } catch (NullPointerException | NumberFormatException e) {
            return 0;
        }
    }
}
