/*
 * Pairs a saved image path with its scaled bitmap, both fixed at construction, and a selection
 * flag that starts false and is the only part that can change.
 */
package com.brinotor.smxy.ultrasonicwave.bean;

import android.graphics.Bitmap;

/**
 * 已保存的一张超声图片：文件路径、缩略图、是否选入报告
 */
public class BeanImage {
    private String path;
    private Bitmap bitmapScaled;
    private boolean selected;

    public BeanImage(String path, Bitmap bitmapScaled) {
        this.path = path;
        this.bitmapScaled = bitmapScaled;
    }

    public String getPath() {
        return path;
    }

    public Bitmap getBitmapScaled() {
        return bitmapScaled;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
