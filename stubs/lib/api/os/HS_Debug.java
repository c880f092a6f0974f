// Stand-in for the HS ultrasound SDK's HS_Debug (the SDK's own log file; the stand-in logs nothing).
package api.os;

public class HS_Debug {
    public void log_setFile(String path) {
    }

    public void log_setEnable(boolean enable) {
    }

    public void log_reset() {
    }
}
