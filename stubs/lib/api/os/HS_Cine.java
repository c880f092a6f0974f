// Stand-in for the HS ultrasound SDK's HS_Cine: reports the cine (frame loop) state of HS_ApiManager.
package api.os;

import api.HS_ApiManager;

public class HS_Cine {
    public int getIndex() {
        return HS_ApiManager.cineIndex;
    }

    public int getSize() {
        return HS_ApiManager.cineSize;
    }

    public boolean isPlay() {
        return HS_ApiManager.cinePlay;
    }
}
