// Stand-in for the HS ultrasound SDK's HS_Part: keeps the chosen body part (exam preset) index.
package api.image;

import api.HS_ApiManager;

public class HS_Part {
    public void setIndex(int index) {
        HS_ApiManager.part = index;
    }
}
