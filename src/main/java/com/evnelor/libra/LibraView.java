/*
 * Draws one stroked arc whose sweep is a float angle in degrees. setAngle stores the angle and
 * invalidates the view, and onDraw redraws the arc from that value. The arc is inset by half the
 * stroke width so the thick line stays inside the view.
 */
package com.evnelor.libra;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The dial: an arc of getAngle() degrees from the top, clockwise, that CircleAngleAnimation turns.
 */
public class LibraView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private float angle;

    public LibraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(24);
        paint.setColor(Color.rgb(63, 81, 181));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With a stroke of 24 the inset is 12, so on a 200 px wide view the arc's oval runs from
        // 12 to 188 and the outer edge of the stroke meets the view's edge.
        float inset = paint.getStrokeWidth() / 2;
        rect.set(inset, inset, getWidth() - inset, getHeight() - inset);
        // A start of -90 puts the arc's start at the top, and a positive sweep runs clockwise; a
        // sweep of 360 or more closes the ring.
        canvas.drawArc(rect, -90, angle, false, paint);
    }

    public float getAngle() {
        return angle;
    }

    public void setAngle(float angle) {
        this.angle = angle;
        // Schedules onDraw; without this call a new angle would show only at the next unrelated
        // redraw.
        invalidate();
    }
}
