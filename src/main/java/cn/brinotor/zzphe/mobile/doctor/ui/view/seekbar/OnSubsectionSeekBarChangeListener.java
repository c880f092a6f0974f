package cn.brinotor.zzphe.mobile.doctor.ui.view.seekbar;

import android.view.View;

/**
 * 分段进度条拖动监听
 */
public interface OnSubsectionSeekBarChangeListener {
    /**
     * @param isPutUpEnd 手指抬起(拖动结束)时为 true
     */
    void onProgressChanged(View seekBar, int progress, boolean fromUser, boolean isPutUpEnd);
}
