/*
 * Turns USB broadcasts into empty messages on the handler given at construction, so the real
 * handling runs on that handler's thread. For the permission result, a missing
 * EXTRA_PERMISSION_GRANTED extra counts as denied. After clear, every later broadcast is ignored,
 * even while the receiver is still registered.
 */
package com.brinotor.smxy.ultrasonicwave.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbManager;
import android.os.Handler;

/**
 * USB 插拔与权限结果的广播：转成主界面 Handler 的消息
 * 12 插入，13 拔出，15 已授予权限，16 拒绝授予权限
 */
public class USBReceiver extends BroadcastReceiver {
    private Handler m_handler;

    public USBReceiver(Handler handler) {
        m_handler = handler;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (m_handler == null) {
            return;
        }
        String action = intent.getAction();
        if ("usb_hs_device_permisson".equals(action)) {
            m_handler.sendEmptyMessage(intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false) ? 15 : 16);
        } else if (UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(action)) {
            m_handler.sendEmptyMessage(12);
        } else if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(action)) {
            m_handler.sendEmptyMessage(13);
        }
    }

    public void clear() {
        m_handler = null;
    }
}
