// Stand-in for the HS ultrasound SDK's HS_Freeze: reads/sets the run/freeze state of HS_ApiManager.
package api.hard;

import api.HS_ApiManager;

public class HS_Freeze {
    public boolean isRun() {
        return HS_ApiManager.run;
    }

    public void setFreeze() {
        HS_ApiManager.run = false;
    }

    public void setRun() {
        HS_ApiManager.run = HS_ApiManager.connected;
        HS_ApiManager.cinePlay = false;
    }
}
