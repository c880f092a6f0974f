// Stand-in for the HS USB ultrasound SDK's HS_ApiManager (vendor jar + native HS_USLib/HS_USApi): no probe; these fields are the device state the api.* classes report (a test may set them).
package api;

public class HS_ApiManager {
    public static boolean connected;
    public static String probeSN = "";
    /** true = imaging runs, false = frozen */
    public static boolean run;
    /** false = B mode, true = B/M mode */
    public static boolean modeBM;
    public static int cineIndex;
    public static int cineSize;
    public static boolean cinePlay;
    public static int part;
    /** the probe's exam presets, "index;name" */
    public static java.util.List<String> parts = new java.util.ArrayList<>();

    public static void alloc() {
    }

    public static void free() {
        run = false;
        cinePlay = false;
    }
}
