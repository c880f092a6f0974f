// Stand-in for the HS ultrasound SDK's HS_Connect: reports the connection and probe serial number of HS_ApiManager.
package api.os;

import api.HS_ApiManager;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

public class HS_Connect {
    public boolean isStatusSuccessful() {
        return HS_ApiManager.connected;
    }

    public String getProbeSN() {
        return HS_ApiManager.probeSN;
    }

    /** Opens the probe on that USB device: imaging starts (no device: stays unconnected). */
    public boolean open(UsbManager manager, UsbDevice device) {
        HS_ApiManager.connected = device != null;
        HS_ApiManager.run = HS_ApiManager.connected;
        return HS_ApiManager.connected;
    }
}
