/*
 * Keeps no animation state: each onDraw reads the uptime clock for the arc's start angle and
 * colour, draws a 270-degree arc and asks for the next frame, so it animates for as long as it is
 * drawn.
 */
package com.obmefen.vrhouse.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * A spinning arc. Each turn it takes the next colour given to setColorSchemeResources.
 */
public class CircleProgressBar extends View {
    private static final int TURN_MILLIS = 1000;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int[] colors = {Color.GRAY};

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // 4 dp in pixels, e.g. 8 px at density 2.
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    public void setColorSchemeResources(int... colorResIds) {
        colors = new int[colorResIds.length];
        for (int i = 0; i < colorResIds.length; i++) {
            colors[i] = getResources().getColor(colorResIds[i]);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        long time = SystemClock.uptimeMillis();
        float inset = paint.getStrokeWidth();
        oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        // The colour index is whole turns modulo the colour count, e.g. 7,500 ms with three
        // colours gives 7 % 3 = 1, the second colour.
        paint.setColor(colors[(int) (time / TURN_MILLIS % colors.length)]);
        // 500 ms into a turn gives 500 × 360 / 1000 = 180 degrees.
        canvas.drawArc(oval, time % TURN_MILLIS * 360f / TURN_MILLIS, 270, false, paint);
        postInvalidateOnAnimation();
    }
}
