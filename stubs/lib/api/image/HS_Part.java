// Stand-in for the HS ultrasound SDK's HS_Part: keeps the chosen body part (exam preset) index.
package api.image;

import api.HS_ApiManager;

import java.util.List;

public class HS_Part {
    public void setIndex(int index) {
        HS_ApiManager.part = index;
    }

    /** The presets of the probe, "index;name". */
    public List<String> getParts() {
        return HS_ApiManager.parts;
    }
}
