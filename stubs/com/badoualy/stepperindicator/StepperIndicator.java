// Stand-in for the stepper-indicator library's StepperIndicator (not served): one dot a page of the
// pager, the current one filled; its content description tells the current step, counted from 1.
package com.badoualy.stepperindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class StepperIndicator extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager pager;

    public StepperIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Accepts a pager without an adapter, where the library throws IllegalStateException.
     */
    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showStep(position);
            }
        });
        showStep(pager.getCurrentItem());
    }

    private void showStep(int position) {
        setContentDescription(String.valueOf(position + 1));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = pager == null || pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
        float radius = getHeight() / 4f;
        for (int step = 0; step < count; step++) {
            boolean current = step == pager.getCurrentItem();
            paint.setColor(current ? Color.rgb(63, 81, 181) : Color.LTGRAY);
            canvas.drawCircle(getWidth() * (step + 1f) / (count + 1), getHeight() / 2f, radius, paint);
        }
    }
}
