/*
 * Tests FMService's handling of incoming messages against a local HttpServer that serves the app's
 * ic_fiber.png at /picture.png. A message with all five data keys and a picture that loads must
 * post exactly one notification carrying the title, text, small icon, channel and link. A message
 * missing any one key, or pointing to a picture that fails to load, must post nothing. The picture
 * is fetched over HTTP, so the tests sleep and then run the main looper before checking.
 */
package co.telridor.richpushsdk.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.net.Uri;
import android.os.Looper;

import co.telridor.richpushsdk.R;

import com.google.firebase.messaging.RemoteMessage;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotificationManager;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class FMServiceTest {
    /**
     * The URI that the notification's tap intent must carry as its data.
     */
    private static final String LINK = "https://libra.example/offer";

    private HttpServer pictures;
    private FMService service;
    private ShadowNotificationManager notifications;

    @Before
    public void setUp() throws Exception {
        // The path is relative to the working directory, so the tests must run from the module's
        // folder.
        byte[] png = Files.readAllBytes(Paths.get("src/main/res/drawable/ic_fiber.png"));
        // Port 0 lets the system choose a free loopback port, which url() reads back; a backlog of
        // 0 leaves the system default.
        pictures = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // Only this path is served; HttpServer answers 404 on any path with no context, which is
        // what the missing.png case uses.
        pictures.createContext("/picture.png", exchange -> {
            exchange.sendResponseHeaders(200, png.length);
            try (OutputStream body = exchange.getResponseBody()) {
                body.write(png);
            }
        });
        pictures.start();
        // create() runs the service's onCreate before the tests call it.
        service = Robolectric.buildService(FMService.class).create().get();
        notifications = shadowOf((NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    @After
    public void tearDown() {
        // A delay of 0 closes the server at once, without waiting for open exchanges.
        pictures.stop(0);
    }

    @Test
    public void messageWithPicturesPostsTheRichNotification() throws Exception {
        service.onMessageReceived(message(url("picture.png"), null));
        // Polls up to 500 times with at least 10 ms each, about 5 s, and stops as soon as a
        // notification is posted.
        for (int i = 0; i < 500 && notifications.size() == 0; i++) {
            runMainLooperAWhile(10);
        }

        assertEquals(1, notifications.size());
        Notification notification = notifications.getAllNotifications().get(0);
        assertEquals("Title", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Description", notification.extras.getString(Notification.EXTRA_TEXT));
        // The small icon must be the app's own drawable resource, not the downloaded picture.
        assertEquals(R.drawable.ic_fiber, notification.getSmallIcon().getResId());
        assertEquals(service.getString(R.string.default_notification_channel_id), notification.getChannelId());
        // The saved Intent inside the content PendingIntent carries LINK as its data.
        assertEquals(Uri.parse(LINK), shadowOf(notification.contentIntent).getSavedIntent().getData());
    }

    @Test
    public void messageMissingAKeyOrAPicturePostsNothing() throws Exception {
        // Five messages, each missing a different key, all with a working picture URL.
        for (String key : new String[]{"image", "icon", "title", "description", "link"}) {
            service.onMessageReceived(message(url("picture.png"), key));
        }
        // All keys are present, but this picture URL gets a 404.
        service.onMessageReceived(message(url("missing.png"), null));
        // Nothing should appear, so there is no condition to poll for; the test waits one fixed
        // second and then checks.
        runMainLooperAWhile(1000);

        assertTrue(notifications.getAllNotifications().isEmpty());
    }

    private String url(String file) {
        return "http://127.0.0.1:" + pictures.getAddress().getPort() + "/" + file;
    }

    /**
     * A null leftOut keeps all five keys, and image and icon both get the same picture URL.
     */
    private static RemoteMessage message(String picture, String leftOut) {
        RemoteMessage.Builder builder = new RemoteMessage.Builder("sender@fcm.googleapis.com");
        String[][] data = {{"image", picture}, {"icon", picture}, {"title", "Title"}, {"description", "Description"}, {"link", LINK}};
        for (String[] entry : data) {
            if (!entry[0].equals(leftOut)) {
                builder.addData(entry[0], entry[1]);
            }
        }
        return builder.build();
    }

    private static void runMainLooperAWhile(long millis) throws InterruptedException {
        // Sleeps first so background work can post to the main looper, then idle runs what was
        // posted.
        Thread.sleep(millis);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
