/*
 * Bitmap helpers for resizing and joining images. scale either stretches to a target size or
 * scales uniformly by a factor, unionL2R places two images side by side, and unionT2B masks the
 * sides of a title-bar capture with the top background colour and stacks it over a second image.
 * The union methods allocate new ARGB_8888 bitmaps, and only unionT2B recycles its inputs.
 */
package com.brinotor.smxy.ultrasonicwave.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.brinotor.smxy.ultrasonicwave.R;
import com.brinotor.smxy.ultrasonicwave.config.AppConfig;

public class UtilsBitmap {

    private UtilsBitmap() {}

    /**
     * <p> Description: 图片缩放 </p>
     * @param src 原流
     * @param width 指定宽度
     * @param height 指定高度
     * @param keep 保持缩放
     * @return 缩放结果
     */
    public static Bitmap scale(Bitmap src, int width, int height, boolean keep){
        Bitmap r = src;
        // With a null source or any non-positive size, the source itself is returned unscaled.
        if(src != null && src.getWidth() > 0 && src.getHeight() > 0 && width > 0 && height > 0){
            if(keep){
                // The smaller ratio keeps the whole image inside the box, e.g. 400x200 into
                // 100x100 gives min(0.25, 0.5) = 0.25 and a 100x50 result.
                float factor = Math.min((float) width / src.getWidth(), (float) height / src.getHeight());
                r = scale(src, factor);
            }
            else{
                // 缩放图片动作
                Matrix matrix = new Matrix();
                matrix.postScale((float) width / src.getWidth(), (float) height / src.getHeight());
                r = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
            }
        }
        return r;
    }


    /**
     * <p> Description: 保持比例缩放</p>
     * @param src 原流
     * @param factor 缩放因子 >=0
     * @return 缩放结果
     */
    public static Bitmap scale(Bitmap src, float factor){
        // src must be non-null; a zero-sized source gives null.
        Bitmap r = null;
        if(src.getWidth() > 0 && src.getHeight() > 0){
            // 缩放图片动作
            Matrix matrix = new Matrix();
            matrix.postScale(factor, factor);
            r = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
        }
        return r;
    }

    /**
     * <p> Description: 图片上下拼接</p>
     * @param vgTitle
     * @param top 上部
     * @param bottom 底部
     * @return
     */
    public static Bitmap unionT2B(ViewGroup vgTitle, @NonNull Bitmap top, @NonNull Bitmap bottom){
        Bitmap r = null;
        View vSep = vgTitle.findViewById(R.id.title_sep);
        View vOther = vgTitle.findViewById(R.id.title_tv_other);
        // left is the right edge of the separator view and right is the left edge of the other
        // view, both in vgTitle's coordinates, so top is treated as a capture laid out the same
        // way as vgTitle.
        int tWid = top.getWidth(), tHei = top.getHeight(),
                bWid = bottom.getWidth(), bHei = bottom.getHeight(),
                left = vSep.getLeft() + vSep.getWidth(),
                right = vOther.getLeft();
        Paint paint = new Paint();
        paint.setColor(AppConfig.getController().getResources().getColor(R.color.BackgroundTop));
        paint.setStyle(Paint.Style.FILL);
        Canvas canvas = new Canvas();
        // Drawing goes straight into top, so top must be mutable, and it is changed even when null
        // is returned.
        canvas.setBitmap(top);
        // 左侧留白
        canvas.drawRect(new Rect(0,0,left, tHei), paint);
        // 右侧留白
        canvas.drawRect(new Rect(right,0,tWid, tHei), paint);
        if(tWid >= bWid){
            // Top is centred over bottom by shifting it left by half the width difference, e.g.
            // widths 1000 and 800 give offset 100, so columns 100 to 899 of top are kept.
            int offset = (tWid - bWid) / 2;
            r = Bitmap.createBitmap(bWid, tHei + bHei, Bitmap.Config.ARGB_8888);
            // 拼接图片
            Canvas canvas1 = new Canvas(r);
            canvas1.drawBitmap(top, -offset, 0, null);
            canvas1.drawBitmap(bottom, 0, tHei, null);
            // Both inputs are recycled, so callers must not draw them again; when top is narrower
            // nothing is recycled and the result is null.
            top.recycle();
            bottom.recycle();
        }
        return r;
    }

    /**
     * <p> Description: 图片左右拼接</p>
     * @param left 左侧
     * @param right 右侧
     * @return
     */
    public static Bitmap unionL2R(Bitmap left, Bitmap right){
        int lWid = left.getWidth(), wid = lWid + right.getWidth(),
                height = Math.max(left.getHeight(), right.getHeight());
        // Height is the taller of the two; both are drawn from the top edge, and the unfilled part
        // beside the shorter one stays transparent.
        Bitmap r = Bitmap.createBitmap(wid, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(r);
        canvas.drawBitmap(left, 0, 0, null);
        canvas.drawBitmap(right, lWid, 0, null);
        return r;
    }
}
