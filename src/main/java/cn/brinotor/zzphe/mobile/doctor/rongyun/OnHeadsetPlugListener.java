package cn.brinotor.zzphe.mobile.doctor.rongyun;

/**
 * 耳机插拔监听
 */
public interface OnHeadsetPlugListener {

    /**
     * @param isPlugged    是否插入
     * @param headsetState 0 = 蓝牙耳机, 1 = 有线耳机
     */
    void onNotifyHeadsetState(boolean isPlugged, int headsetState);
}
