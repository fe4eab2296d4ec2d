/*
 * Launches LogoActivity through the app's launcher intent and moves the main looper forward 3 s.
 * It checks that the greeting text shows, that the shine button has an AlphaAnimation and that
 * exactly one session is counted in rich_push_preferences. A shine click must then start
 * CalibrationActivity with the right_in and left_out transition.
 */
package com.evnelor.libra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.animation.AlphaAnimation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LogoActivityTest {
    @Test
    public void greetsCountsTheSessionAndLeadsToCalibration() {
        Context app = RuntimeEnvironment.getApplication();
        // Uses the launcher intent so that the activity starts as it would from the home screen.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        LogoActivity activity = Robolectric.buildActivity(LogoActivity.class, launcher).setup().get();
        // Gives the delayed greeting and the button's animation time to start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        assertEquals(app.getString(R.string.hello), activity.fadeTextView.getText().toString());
        assertTrue(activity.shineButton.getAnimation() instanceof AlphaAnimation);
        // One launch counts exactly one session; the count is read with a default of 0.
        assertEquals(1, app.getSharedPreferences("rich_push_preferences", Context.MODE_PRIVATE)
                .getLong("prefs.sessions.count", 0));

        activity.shineButton.performClick();
        // Lets ButterKnife's click debouncing enable clicks again for the tests that follow.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity shadow = shadowOf(activity);
        // The click only recorded the intent; its target class shows which screen would open next.
        assertEquals(CalibrationActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertEquals(R.anim.right_in, shadow.getPendingTransitionEnterAnimationResourceId());
        assertEquals(R.anim.left_out, shadow.getPendingTransitionExitAnimationResourceId());
    }
}
