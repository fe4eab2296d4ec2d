/*
 * Animates a LibraView's angle from its value at construction to a target, setting each step's
 * angle on the view and asking for a new layout. The first time the angle reaches 360, the
 * listener is told once.
 */
package com.evnelor.libra;

import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class CircleAngleAnimation extends Animation {
    private LibraView circle;
    private float oldAngle;
    private float newAngle;
    onCirclCompleteListener listener;
    public void setOnCircleCompleteListener(onCirclCompleteListener listener){
        this.listener = listener;
    }
    public CircleAngleAnimation(LibraView circle, int newAngle) {
        // The start angle is read here, not when the animation begins, so later changes to the
        // view's angle before start are ignored.
        this.oldAngle = circle.getAngle();
        this.newAngle = newAngle;
        this.circle = circle;
    }

    private boolean isCompleteNotified = false;
    @Override
    protected void applyTransformation(float interpolatedTime, Transformation transformation) {
        // Linear blend, e.g. old 90, new 360, interpolatedTime 0.5 gives 90 + 270 × 0.5 = 225.
        float angle = oldAngle + ((newAngle - oldAngle) * interpolatedTime);

        circle.setAngle(angle);
        circle.requestLayout();
        // The flag stops repeat callbacks, since later frames keep giving angles of 360 or more.
        if (angle >= 360 && !isCompleteNotified){
            listener.onCircleComplete();
            Log.d("TAG", "angle = " + angle);
            isCompleteNotified = true;
        }
    }

    public interface onCirclCompleteListener{
        void onCircleComplete();
    }
}
