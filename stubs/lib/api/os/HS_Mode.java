// Stand-in for the HS ultrasound SDK's HS_Mode: reports the imaging mode (B or B/M) of HS_ApiManager.
package api.os;

import api.HS_ApiManager;

public class HS_Mode {
    public boolean isModeB() {
        return !HS_ApiManager.modeBM;
    }

    public boolean isModeBM() {
        return HS_ApiManager.modeBM;
    }

    public void setModeB() {
        HS_ApiManager.modeBM = false;
    }

    public void setModeBM() {
        HS_ApiManager.modeBM = true;
    }
}
