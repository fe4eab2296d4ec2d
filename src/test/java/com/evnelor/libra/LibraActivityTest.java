/*
 * Checks LibraActivity's gate on the weighing purchase and CircleAngleAnimation's completion
 * callback. The first test depends on purchases being refused, so weighing goes ahead only after
 * setBought. The callback test drives the animation frame by frame at chosen times and counts how
 * many times the listener fires.
 */
package com.evnelor.libra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import store.AppStoreBilling;

@RunWith(RobolectricTestRunner.class)
public class LibraActivityTest {
    @After
    public void notBought() {
        // The bought set is static, so without this reset a purchase would carry over into the
        // other tests in the same JVM.
        AppStoreBilling.setBought(LibraActivity.WEIGHING, false);
    }

    @Test
    public void weighsOnlyOnceWeighingIsBought() {
        LibraActivity activity = Robolectric.buildActivity(LibraActivity.class).setup().get();
        // FRUIT is picked so that the shown weight can be checked against its row of GRAMS.
        activity.spinner.setSelection(TypeOfLibra.FRUIT.ordinal());

        activity.btnLibra.performClick();
        // Three seconds of looper time is enough for the 2000 ms animation to run out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The purchase was refused, so no animation was ever started on the view.
        assertNull(activity.libraView.getAnimation());
        assertEquals(activity.getString(R.string.buy_weighing), ShadowToast.getTextOfLatestToast());
        assertEquals("", activity.txtLibra.getText().toString());

        AppStoreBilling.setBought(LibraActivity.WEIGHING, true);
        activity.btnLibra.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // A finished full turn leaves the view at exactly 360 degrees.
        assertEquals(360, activity.libraView.getAngle(), 0);
        String weight = activity.txtLibra.getText().toString();
        // Reads the grams from the start of the shown text, up to the first space.
        int grams = Integer.parseInt(weight.substring(0, weight.indexOf(' ')));
        int[] range = LibraActivity.GRAMS[TypeOfLibra.FRUIT.ordinal()];
        assertTrue(weight, grams >= range[0] && grams <= range[1]);
    }

    @Test
    public void circleCompleteFiresOnceOnReaching360() {
        LibraView view = new LibraView(Robolectric.buildActivity(LibraActivity.class).get(), null);
        view.setAngle(90);
        int[] calls = {0};
        // The test expects a linear turn from the view's current 90 to 450 over 1000 ms, so the
        // angle reaches 360 at 750 ms: 90 + 360 × 0.75.
        CircleAngleAnimation animation = new CircleAngleAnimation(view, 450);
        animation.setOnCircleCompleteListener(() -> calls[0]++);
        // initialize must come before getTransformation; the sizes are 0 because this animation
        // uses none of them.
        animation.initialize(0, 0, 0, 0);
        animation.setDuration(1000);
        animation.setInterpolator(new LinearInterpolator());
        Transformation transformation = new Transformation();

        // The first frame at time 0 sets the animation's start time.
        animation.getTransformation(0, transformation);
        // At 700 ms the angle is 90 + 360 × 0.7 = 342, still short of 360.
        animation.getTransformation(700, transformation);
        assertEquals(0, calls[0]);
        animation.getTransformation(750, transformation);
        assertEquals(360, view.getAngle(), 0);
        assertEquals(1, calls[0]);
        // Frames after 360 has been reached must not call the listener again.
        animation.getTransformation(900, transformation);
        assertEquals(1, calls[0]);
    }
}
