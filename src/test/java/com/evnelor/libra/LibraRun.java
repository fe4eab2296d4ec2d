/*
 * Launches LogoActivity with the launcher intent and moves the paused main looper's clock forward
 * so that delayed text and animations run. It then builds each following screen from the intent
 * the previous one started, because Robolectric records started activities instead of launching
 * them. It asserts nothing, so it only fails if a step throws. A local SubscriptionServer takes
 * the SDK's requests for the length of the run.
 */
package com.evnelor.libra;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import subscription.SubscriptionServer;

/**
 * Starts the app in Robolectric as Android starts a launcher, walks through its screens by tapping
 * as a user would, and prints what each one shows. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class LibraRun {
    @Test
    public void run() throws Exception {
        // try-with-resources stops the server at the end, even when a step throws.
        try (SubscriptionServer server = new SubscriptionServer("USERNAME:PASSWORD")) {
            // Set before the app starts, so the SDK's requests go to the local server.
            System.setProperty("richpush.subscription.url", server.url());
            Context app = RuntimeEnvironment.getApplication();
            // The intent that a home-screen launcher sends to open the app.
            Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            LogoActivity logo = Robolectric.buildActivity(LogoActivity.class, launcher).setup().get();
            // Three seconds of looper time lets the logo's delayed greeting and fade run.
            waitSeconds(3);
            System.out.println("LogoActivity shows: " + logo.fadeTextView.getText());
            System.out.println("Sessions counted: " + app.getSharedPreferences("rich_push_preferences", Context.MODE_PRIVATE)
                    .getLong("prefs.sessions.count", 0));

            logo.shineButton.performClick();
            // The tap only recorded an intent; next turns it into a running CalibrationActivity.
            CalibrationActivity calibration = next(logo, CalibrationActivity.class);
            waitSeconds(3);
            System.out.println("CalibrationActivity, step " + calibration.indicator.getContentDescription() + ": "
                    + text(calibration, R.id.rule1TextView) + " / " + text(calibration, R.id.rule2TextView)
                    + " / " + text(calibration, R.id.rule3TextView));
            // Moves to the table step; the second print should then show step 2.
            calibration.viewPager.setCurrentItem(1);
            waitSeconds(1);
            System.out.println("CalibrationActivity, step " + calibration.indicator.getContentDescription());

            calibration.findViewById(R.id.po_image2).performClick();
            LibraActivity libra = next(calibration, LibraActivity.class);
            System.out.println("LibraActivity shows: " + libra.txtLastStep.getText() + ", kind " + libra.spinner.getSelectedItem());
            libra.btnLibra.performClick();
            waitSeconds(3);
            // Prints the latest toast, since the purchase can be refused, and the weight in
            // quotes, so an empty one can be seen.
            System.out.println("Tapping " + libra.btnLibra.getText() + ": " + ShadowToast.getTextOfLatestToast()
                    + " Weight shown: '" + libra.txtLibra.getText() + "'");
        }
    }

    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity takes the oldest recorded intent off the queue, and the new
        // activity is taken through setup into the resumed state.
        return Robolectric.buildActivity(type, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void waitSeconds(int seconds) {
        // Moves the main looper's clock forward and runs every task that falls due within that
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }
}
