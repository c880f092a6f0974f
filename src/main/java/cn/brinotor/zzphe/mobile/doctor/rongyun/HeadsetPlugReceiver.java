/*
 * Turns headset broadcasts into calls on one listener held in a static field that every receiver
 * instance shares. The second argument is 1 for wired events and 0 for Bluetooth events.
 */
package cn.brinotor.zzphe.mobile.doctor.rongyun;

import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 有线耳机插拔和蓝牙耳机连接的广播
 */
public class HeadsetPlugReceiver extends BroadcastReceiver {
    private static OnHeadsetPlugListener mOnHeadsetPlugListener;

    public static void setOnHeadsetPlugListener(OnHeadsetPlugListener listener) {
        mOnHeadsetPlugListener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Without a listener set, every broadcast is dropped.
        if (mOnHeadsetPlugListener == null) {
            return;
        }
        if (Intent.ACTION_HEADSET_PLUG.equals(intent.getAction()) && intent.hasExtra("state")) {
            mOnHeadsetPlugListener.onNotifyHeadsetState(intent.getIntExtra("state", 0) == 1, 1);
        } else if (BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED.equals(intent.getAction())) {
            int state = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, BluetoothProfile.STATE_DISCONNECTED);
            // Only fully connected and fully disconnected states are reported, and in-between
            // states such as connecting are ignored. An intent without the state extra counts as
            // disconnected.
            if (state == BluetoothProfile.STATE_CONNECTED) {
                mOnHeadsetPlugListener.onNotifyHeadsetState(true, 0);
            } else if (state == BluetoothProfile.STATE_DISCONNECTED) {
                mOnHeadsetPlugListener.onNotifyHeadsetState(false, 0);
            }
        }
    }
}
