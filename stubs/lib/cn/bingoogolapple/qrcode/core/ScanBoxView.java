// Stand-in for BGAQRCode's ScanBoxView (bingoogolapple/BGAQRCode-Android): keeps the tip text, draws nothing.
package cn.bingoogolapple.qrcode.core;

public class ScanBoxView {
    private String tipText = "";

    public String getTipText() {
        return tipText;
    }

    public void setTipText(String tipText) {
        this.tipText = tipText;
    }
}
