package cn.brinotor.zzphe.mobile.doctor.util

import com.zhihu.matisse.engine.ImageEngine

/**
 * 头像选择(Matisse)的图片加载引擎
 */
class MyLoad : ImageEngine
