/*
 * Drawing surface for a handwritten signature. Touch moves build a smoothed path, which onDraw
 * paints over a cached white bitmap; when the finger lifts, the stroke is baked into the bitmap
 * and the path is cleared. clear repaints the bitmap white, getSigstatus reports whether any
 * stroke has moved since the last clear, and save writes the bitmap as PNG. The bitmap exists only
 * after the first size change, so save needs the view to have been laid out.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 手写签名板
 */
public class SignatureView extends View {
    private final Paint paint = new Paint();
    private final Path path = new Path();
    private Bitmap bitmap;
    private Canvas cacheCanvas;
    /**
     * Set only by a move, so a bare tap leaves it false.
     */
    private boolean sigstatus;
    /**
     * The previous touch point, used as the control point of the next curve.
     */
    private float lastX;
    private float lastY;

    public SignatureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(6);
        paint.setColor(Color.BLACK);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Every size change replaces the bitmap with a blank one, so earlier strokes are lost when
        // the view resizes.
        bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        cacheCanvas = new Canvas(bitmap);
        cacheCanvas.drawColor(Color.WHITE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, 0, 0, null);
        }
        canvas.drawPath(path, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                path.moveTo(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                // Curves toward the midpoint of the last and current points with the last point as
                // control; for example, last (10,10) and now (20,30) add a curve ending at
                // (15,20). Joining midpoints keeps the line smooth between events.
                path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
                sigstatus = true;
                break;
            case MotionEvent.ACTION_UP:
                if (cacheCanvas != null) {
                    // Baking the stroke first lets the path be reset without losing it.
                    cacheCanvas.drawPath(path, paint);
                }
                path.reset();
                break;
            default:
                break;
        }
        lastX = x;
        lastY = y;
        invalidate();
        return true;
    }

    /** 清除签名 */
    public void clear() {
        if (cacheCanvas != null) {
            cacheCanvas.drawColor(Color.WHITE);
        }
        path.reset();
        sigstatus = false;
        invalidate();
    }

    /** 是否已签名 */
    public boolean getSigstatus() {
        return sigstatus;
    }

    /** 保存签名为 png */
    public boolean save(String path) throws IOException {
        // try-with-resources closes the stream even if compress throws. PNG is lossless, so the
        // quality of 100 has no effect.
        try (FileOutputStream out = new FileOutputStream(path)) {
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
