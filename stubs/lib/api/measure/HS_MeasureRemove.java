// Stand-in for the HS ultrasound SDK's HS_MeasureRemove (the stand-in draws no measurements, so there is none to remove).
package api.measure;

public class HS_MeasureRemove {
    public void removeLast() {
    }
}
