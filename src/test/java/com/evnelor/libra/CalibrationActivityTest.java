/*
 * Drives CalibrationActivity in Robolectric. One test checks that the first page's three rules
 * appear only after a delay, that the indicator follows the pager, and that a shine tap on page 2
 * starts LibraActivity with the right_in animation. The other test recreates the activity on page
 * 2 and expects the tap to still work; this depends on onAttachFragment setting the listener again
 * on the restored fragment.
 */
package com.evnelor.libra;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CalibrationActivityTest {
    @Test
    public void showsTheRulesThenTheTableStepWhoseTapLeadsToWeighing() {
        CalibrationActivity activity = Robolectric.buildActivity(CalibrationActivity.class).setup().get();
        // The indicator's content description is the current step, counted from 1.
        assertEquals("1", activity.indicator.getContentDescription());

        // idleFor moves the paused main looper's clock forward; at 900 ms rule1 is still empty,
        // and after 2100 ms in all, each of the three rules shows its text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        assertEquals("", text(activity, R.id.rule1TextView));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
        assertEquals(activity.getString(R.string.rule1), text(activity, R.id.rule1TextView));
        assertEquals(activity.getString(R.string.rule2), text(activity, R.id.rule2TextView));
        assertEquals(activity.getString(R.string.rule3), text(activity, R.id.rule3TextView));

        activity.viewPager.setCurrentItem(1);
        // Lets the pager finish switching pages on the main looper before the indicator and the
        // button are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2", activity.indicator.getContentDescription());
        tapShineButton(activity);
        assertEquals(LibraActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Only the enter animation is checked here; LogoActivityTest checks both halves of its own
        // transition.
        assertEquals(R.anim.right_in, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());
    }

    @Test
    public void restoredTableStepStillLeadsToWeighing() {
        ActivityController<CalibrationActivity> controller = Robolectric.buildActivity(CalibrationActivity.class).setup();
        controller.get().viewPager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();

        // recreate() destroys the activity and builds a new one, and the fragments come back from
        // saved state rather than from getItem.
        CalibrationActivity recreated = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        tapShineButton(recreated);
        assertEquals(LibraActivity.class.getName(),
                shadowOf(recreated).getNextStartedActivity().getComponent().getClassName());
    }

    private static String text(CalibrationActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void tapShineButton(CalibrationActivity activity) {
        // The tests rely on a click on po_image2 reaching onShineClick.
        activity.findViewById(R.id.po_image2).performClick();
    }
}
