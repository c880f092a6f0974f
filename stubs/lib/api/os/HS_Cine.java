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

    public void setIndex(int index) {
        HS_ApiManager.cineIndex = Math.max(0, Math.min(index, HS_ApiManager.cineSize - 1));
    }

    public void play() {
        HS_ApiManager.cinePlay = true;
    }

    public void stop() {
        HS_ApiManager.cinePlay = false;
    }

    /** Saves the cine loop to that file; the stand-in has no frames, so nothing is saved. */
    public boolean save(String path) {
        return false;
    }
}
