/*
 * Static checks for audio routes: whether the device has a Bluetooth adapter, whether an A2DP
 * device is connected, and whether a wired headset is plugged in.
 */
package cn.brinotor.zzphe.mobile.doctor.rongyun;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.media.AudioManager;

public class BluetoothUtil {

    public static boolean isSupportBluetooth() {
        return BluetoothAdapter.getDefaultAdapter() != null;
    }

    /**
     * 是否连着蓝牙耳机
     */
    public static boolean hasBluetoothA2dpConnected() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // Each condition short-circuits, so a missing or disabled adapter returns false without
        // querying the profile state.
        return adapter != null && adapter.isEnabled()
                && adapter.getProfileConnectionState(BluetoothProfile.A2DP) == BluetoothProfile.STATE_CONNECTED;
    }

    public static boolean isWiredHeadsetOn(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return audioManager != null && audioManager.isWiredHeadsetOn();
    }
}
