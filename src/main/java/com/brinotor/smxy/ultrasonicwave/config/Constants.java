/*
 * A single static flag that any code can read or set; it starts false.
 */
package com.brinotor.smxy.ultrasonicwave.config;

/**
 * 常量与全局状态
 */
public final class Constants {
    /** 是否连接着汇声超声探头 */
    public static boolean HAVE_THE_HSDEVICE = false;

    private Constants() {
    }
}
