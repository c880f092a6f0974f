package com.brinotor.smxy.ultrasonicwave.window;

/**
 * 功能：病历模板（手机），与大屏同一个界面
 */
public class WindowPrintModel extends WindowLargePrintModel {
}
