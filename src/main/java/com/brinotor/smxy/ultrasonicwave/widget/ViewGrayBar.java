/*
 * Fills the whole view with a vertical white-to-black gradient. The gradient is rebuilt on every
 * draw so it always spans the current height. CLAMP matters only outside 0..height, which the
 * rectangle never reaches.
 */
package com.brinotor.smxy.ultrasonicwave.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * 灰阶条：从白（上）到黑（下）
 */
public class ViewGrayBar extends View {
    private final Paint m_paint = new Paint();

    public ViewGrayBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        m_paint.setShader(new LinearGradient(0, 0, 0, getHeight(), Color.WHITE, Color.BLACK, Shader.TileMode.CLAMP));
        canvas.drawRect(0, 0, getWidth(), getHeight(), m_paint);
    }
}
