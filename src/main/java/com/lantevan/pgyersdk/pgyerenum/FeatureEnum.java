/*
 * Two feature constants; getValue maps each to its lowercase string key.
 */
package com.lantevan.pgyersdk.pgyerenum;

public enum FeatureEnum {
    ANALYTICE_FUNCTION_SHAKE,
    CHECK_UPDATE;

    public String getValue() {
        switch(this) {
            case ANALYTICE_FUNCTION_SHAKE:
                return "function_shake";
            case CHECK_UPDATE:
                return "check_update";
            // Gives every path a return value; neither current constant reaches it.
            default:
                return "none";
        }
    }
}
