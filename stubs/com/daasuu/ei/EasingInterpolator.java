// Stand-in for the EasingInterpolator library (not served): the easing curve that ShineButton animates with.
package com.daasuu.ei;

import android.view.animation.Interpolator;

public class EasingInterpolator implements Interpolator {
    /** Ease has QUART_OUT alone, so the curve below is that one. */
    public EasingInterpolator(Ease ease) {
    }

    @Override
    public float getInterpolation(float input) {
        // QUART_OUT: fast at first, slowing to a stop.
        float rest = 1f - input;
        return 1f - rest * rest * rest * rest;
    }
}
