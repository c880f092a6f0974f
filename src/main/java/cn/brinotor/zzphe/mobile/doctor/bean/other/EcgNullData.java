package cn.brinotor.zzphe.mobile.doctor.bean.other;

import java.util.Collections;

/**
 * 空的心电波形: one packet (500 points) of "设备未使用" (R.string.ecgNotInUse), '^'-separated like the
 * device waves; a wave equal to it means the monitor sends no ECG.
 */
public class EcgNullData {

    private String ecg = String.join("^", Collections.nCopies(500, "设备未使用"));

    public String getEcg() {
        return ecg;
    }
}
