// Stand-in for the HS ultrasound SDK's HS_Connect: reports the connection and probe serial number of HS_ApiManager.
package api.os;

import api.HS_ApiManager;

public class HS_Connect {
    public boolean isStatusSuccessful() {
        return HS_ApiManager.connected;
    }

    public String getProbeSN() {
        return HS_ApiManager.probeSN;
    }
}
