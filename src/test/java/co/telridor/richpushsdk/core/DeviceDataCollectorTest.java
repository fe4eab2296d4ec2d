/*
 * Checks three results of the SDK's DeviceDataCollector: the time-zone offset string, the
 * formatted device model and the advertiser id with no Play Services present.
 */
package co.telridor.richpushsdk.core;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class DeviceDataCollectorTest {
    /**
     * The Kotlin companion object, reached from Java through its static Companion field.
     */
    private static final DeviceDataCollector.Companion COLLECTOR = DeviceDataCollector.Companion;

    @Test
    public void timeZoneOffsetIsTheStandardOffsetInMinutesWithItsSign() {
        // The default time zone is shared by the whole JVM, so the finally block puts the old one
        // back for the tests that follow.
        TimeZone original = TimeZone.getDefault();
        try {
            TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
            // Kolkata is 5 h 30 min ahead of UTC: 5 × 60 + 30 = 330 minutes, with an explicit plus
            // sign.
            assertEquals("+330", COLLECTOR.getTimeZoneOffset());
            TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
            // New York's standard offset of -5 h gives -300; by the test's name, daylight saving
            // is not expected to change it.
            assertEquals("-300", COLLECTOR.getTimeZoneOffset());
            TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
            // Zero still carries a plus sign.
            assertEquals("+0", COLLECTOR.getTimeZoneOffset());
        } finally {
            TimeZone.setDefault(original);
        }
    }

    @Test
    public void deviceModelNamesTheMakerOnceWithUnderscoresForBracketsAndHyphens() {
        ShadowBuild.setManufacturer("Acme");
        ShadowBuild.setModel("Acme X-1 (A)");
        // The maker already starts the model, so it is not added again; the hyphen and both
        // brackets each become an underscore, so "X-1" becomes "X_1" and "(A)" becomes "_A_".
        assertEquals("Acme X_1 _A_", COLLECTOR.getDeviceModel());
        ShadowBuild.setManufacturer("acme");
        ShadowBuild.setModel("Phone");
        // When the model lacks the maker, the maker is put in front, capitalised from "acme" to
        // "Acme".
        assertEquals("Acme Phone", COLLECTOR.getDeviceModel());
    }

    @Test
    public void advertiserIdFallsBackToTheAndroidIdWithoutPlayServices() {
        Context app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "android-id-2");
        // Robolectric has no Play Services, so the expected id is the ANDROID_ID set just above.
        assertEquals("android-id-2", COLLECTOR.getDeviceAdvertiserId(app));
    }
}
