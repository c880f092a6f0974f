package cn.brinotor.zzphe.mobile.doctor.ui.vehicles

import android.content.Context
import android.util.AttributeSet
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer

/**
 * 多画面同时播放的播放器（GSYVideoPlayer 示例 MultiSampleVideo）
 */
class MultiSampleVideo(context: Context, attrs: AttributeSet?) : StandardGSYVideoPlayer(context, attrs)
