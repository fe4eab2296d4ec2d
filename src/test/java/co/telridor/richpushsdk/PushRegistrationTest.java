/*
 * Robolectric tests of the push SDK's registration. Each test points the SDK at a local
 * SubscriptionServer through the richpush.subscription.url system property, then feeds FMService a
 * new token or starts the SDK. It then checks which JSON bodies the server kept and the
 * registration flag in the rich_push_preferences SharedPreferences. The result comes in
 * asynchronously, so the tests poll for the flag and run the main looper while they wait.
 */
package co.telridor.richpushsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.provider.Settings;

import co.telridor.richpushsdk.fcm.FMService;

import com.google.firebase.FirebaseApp;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import subscription.SubscriptionServer;

@RunWith(RobolectricTestRunner.class)
public class PushRegistrationTest {
    /**
     * Preferences key of the registration flag: the tests expect true once the server takes the
     * token and false once it refuses it.
     */
    private static final String REGISTERED = "prefs.push.registration.success";

    private Context app;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        prefs = app.getSharedPreferences("rich_push_preferences", Context.MODE_PRIVATE);
        // Fixes ANDROID_ID so that the body's gaid field can be checked against a known value.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "android-id-1");
    }

    @After
    public void tearDown() {
        // Stops a later test from reading the address of a server that has already been closed.
        System.clearProperty("richpush.subscription.url");
    }

    @Test
    public void newTokenIsSentWithTheDeviceFields() throws Exception {
        // These are the credentials the SDK is expected to send, so the server takes its POST and
        // answers 201.
        try (SubscriptionServer server = serve("USERNAME:PASSWORD")) {
            Robolectric.buildService(FMService.class).create().get().onNewToken("a token");
            waitForRegistrationResult();

            assertTrue(prefs.getBoolean(REGISTERED, false));
            JSONObject body = new JSONObject(server.received().get(0));
            assertEquals("a token", body.getString("token"));
            assertEquals("libra-publisher", body.getString("pubID"));
            assertEquals("com.evnelor.libra", body.getString("appID"));
            assertEquals("android-id-1", body.getString("gaid"));
            // These fields depend on the machine running the test, so only their presence is
            // checked: each must be non-empty.
            for (String field : new String[]{"country", "ip", "language", "local_time_zone", "device", "user_agent"}) {
                assertFalse(field, body.getString(field).isEmpty());
            }
        }
    }

    @Test
    public void refusedTokenMarksRegistrationFailed() throws Exception {
        // With credentials other than the SDK's, the server answers 401 and keeps no body.
        try (SubscriptionServer server = serve("OTHER:CREDENTIALS")) {
            Robolectric.buildService(FMService.class).create().get().onNewToken("a token");
            waitForRegistrationResult();

            // The default is true, so the assertion fails if the flag was never written, instead
            // of passing.
            assertFalse(prefs.getBoolean(REGISTERED, true));
            assertTrue(server.received().isEmpty());
        }
    }

    @Test
    public void startCountsSessionsAndSendsNothingWithoutAToken() throws Exception {
        FirebaseApp.initializeApp(app);
        try (SubscriptionServer server = serve("USERNAME:PASSWORD")) {
            // Two starts should count two sessions; no token exists yet, so there should be no
            // registration attempt.
            RichpushSdk.Companion.start(app);
            RichpushSdk.Companion.start(app);
            // Gives background work half a second, then runs whatever it has posted to the main
            // looper.
            Thread.sleep(500);
            shadowOf(Looper.getMainLooper()).idle();

            assertEquals(2, prefs.getLong("prefs.sessions.count", 0));
            assertFalse(prefs.contains(REGISTERED));
            assertTrue(server.received().isEmpty());
        }
    }

    private static SubscriptionServer serve(String credentials) throws Exception {
        SubscriptionServer server = new SubscriptionServer(credentials);
        // url() includes the free port the server was given and the subscription path.
        System.setProperty("richpush.subscription.url", server.url());
        return server;
    }

    /** The user agent is read on the main looper, which the test runs. */
    private void waitForRegistrationResult() throws InterruptedException {
        // commit writes the removal before the method returns, so the loop below waits for a newly
        // written flag.
        prefs.edit().remove(REGISTERED).commit();
        // Polls at most 1000 times with 10 ms sleeps, about 10 s, then returns anyway and leaves
        // the failure to the assertions.
        for (int i = 0; i < 1000 && !prefs.contains(REGISTERED); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
