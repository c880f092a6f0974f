package cn.brinotor.zzphe.mobile.doctor.bean.other;

import java.util.Collections;

/**
 * 缺少的导联的默认波形: one packet (500 points at the 500 Hz sample rate) of the default point "--"
 * (R.string.ecgDefault), '^'-separated like the device waves.
 */
public class EcgMRData {

    private String ecg = String.join("^", Collections.nCopies(500, "--"));

    public String getEcg() {
        return ecg;
    }
}
