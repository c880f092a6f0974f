/*
 * Finds the wanted device among attached USB devices and checks access to it. getManager fetches
 * the USB service, the two lookups walk getDeviceList under different matching rules, and
 * checkPermission reports whether the app may open the device found.
 */
package com.brinotor.smxy.ultrasonicwave.utils;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Build;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * USB 操作
 */
public class UtilsUsb {

    private UtilsUsb() {
    }

    /**
     * 从 Context 获得 UsbManager 的实例
     *
     * @param context Context
     * @return UsbManager
     */
    public static UsbManager getManager(@NonNull Context context) {
        return (UsbManager) context.getSystemService(Context.USB_SERVICE);
    }

    /**
     * 取穿戴设备信息
     *
     * @param usbmanager UsbManager
     * @return 设备信息
     */
    public static UsbDevice getHSDevice(@NonNull UsbManager usbmanager) {
        UsbDevice mUsbDevice = null;
        // Entries come from a HashMap, so when several devices match, which one is returned is not
        // fixed.
        HashMap<String, UsbDevice> deviceList = usbmanager.getDeviceList();
        if (deviceList == null || deviceList.size() == 0) {
            return null;
        }
        Iterator<Map.Entry<String, UsbDevice>> iterator = deviceList.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, UsbDevice> entry = iterator.next();
            mUsbDevice = entry.getValue();
            // Both the fixed vendor ID and the fixed product ID must match; the first such device
            // is returned at once, and null otherwise.
            if (mUsbDevice.getVendorId() == 1204 && mUsbDevice.getProductId() == 34323) {
                return mUsbDevice;
            } else {
                mUsbDevice = null;
                continue;
            }
        }
        return mUsbDevice;
    }


    /**
     * 取穿戴设备信息
     *
     * @param usbmanager UsbManager
     * @return 设备信息
     */
    public static UsbDevice getDevice(@NonNull UsbManager usbmanager) {
        UsbDevice mUsbDevice = null;
        HashMap<String, UsbDevice> deviceList = usbmanager.getDeviceList();
        if (deviceList == null || deviceList.size() == 0) {
            return null;
        }
        Iterator<Map.Entry<String, UsbDevice>> iterator = deviceList.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, UsbDevice> entry = iterator.next();
            mUsbDevice = entry.getValue();
            // getManufacturerName exists from API 21, so older releases match on IDs only.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Any one criterion is enough: the fixed manufacturer name, the vendor ID or the
                // product ID; e.g. a device whose product ID alone matches is still chosen.
                if ("HealSon".equals(mUsbDevice.getManufacturerName()) || mUsbDevice.getVendorId() == 1204 || mUsbDevice.getProductId() == 34323) {
                    break;
                } else {
                    // Reset so that the value left after the loop is null when nothing matched.
                    mUsbDevice = null;
                    continue;
                }
            } else {
                if (mUsbDevice.getVendorId() == 1204 || mUsbDevice.getProductId() == 34323) {
                    break;
                } else {
                    mUsbDevice = null;
                    continue;
                }
            }
        }
        return mUsbDevice;
    }

    /**
     * 检测是否具有USB权限
     *
     * @param usbmanager UsbManager
     * @param usbdevice  设备
     * @return true 具有访问权限，false 无访问权限
     */
    public static boolean checkPermission(@NonNull UsbManager usbmanager, @NonNull UsbDevice usbdevice) {
        // Reports whether the app already has access to this device; no prompt is shown.
        return usbmanager.hasPermission(usbdevice);
    }

    /**
     * 请求usb权限
     *
     * @param usbmanager UsbManager
     * @param usbdevice  设备信息
     */
    public static void requestPermission(@NonNull UsbManager usbmanager, @NonNull UsbDevice usbdevice) {
    }
}
