/*
 * Robolectric tests for the activity and its helpers. A local HttpServer plays both the
 * country-check endpoint and the reporting API. The connect helper stores preferences that point
 * at that server, clicks Connect and pumps the main looper until the tunnel state and the recorded
 * posts match the expected outcome. It then lets delayed tasks run and checks that the UI came
 * back. Other tests cover the application's version flag, exiting on back with System.exit
 * trapped, and the Typewriter's timing.
 */
package com.xd.vpn;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.security.Permission;
import java.time.Duration;
import java.util.Vector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import tr.vpn.tap.R;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * This is the same default preference store that Config reads, so values written here reach
     * the activity.
     */
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    /**
     * A Vector because the server's handler thread adds posts while the test thread reads them.
     */
    private final Vector<String> posts = new Vector<>();

    private static void idle(long millis) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    // The server answers a path with its name (500 with status 500) and records posts to /api.
    private MainActivity connect(String condition, String answer, boolean allowed) throws Exception {
        // Port 0 lets the system pick a free port, which is read back from the server's address
        // below.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Strips the leading slash, so a request for "/IR" is answered with the body "IR".
            String path = exchange.getRequestURI().getPath().substring(1);
            if (path.equals("api")) {
                posts.add(new String(exchange.getRequestBody().readAllBytes()));
            }
            // The content length uses the character count, which equals the byte count for the
            // ASCII paths used here.
            exchange.sendResponseHeaders(path.equals("500") ? 500 : 200, path.length());
            exchange.getResponseBody().write(path.getBytes());
            exchange.close();
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        // The check URL ends in the wanted answer, so the server replies with that answer. The
        // "lang_ERROR" entry makes the translated error title checkable, and commit writes
        // synchronously before the activity is built.
        prefs.edit().putString("country_check_condition", condition).putString("country_check_url", url + answer)
                .putString("api_url", url + "api").putString("auth_token", "key").putString("username", "ali")
                .putString("lang_ERROR", "Xata").commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.Connection_VPN_Manager).performClick();
        // The HTTP work happens off the main thread, so the looper is pumped repeatedly for at
        // most 500 rounds of about 10 ms. The loop stops once the tunnel state equals allowed and
        // the posts list is empty exactly when allowed.
        for (int i = 0; i < 500 && (XD_TUNNEL.getInstance().isRunning() != allowed || posts.isEmpty() != allowed); i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Ten seconds of virtual time run the one-second delayed check, dialog dismissals and
        // typing.
        idle(10000);
        server.stop(0);
        assertEquals(allowed, XD_TUNNEL.getInstance().isRunning());
        assertEquals(allowed ? "Connected" : "Disconnected", ((Typewriter) activity.findViewById(R.id.status)).getText().toString());
        assertTrue(activity.findViewById(R.id.Connection_VPN_Manager).isEnabled());
        assertEquals(1f, activity.findViewById(R.id.Connection_VPN_Manager).getAlpha(), 0);
        return activity;
    }

    @Test
    public void startFlagsTheUpdateOnce() {
        // Robolectric already ran onCreate once for the test, which set the flag. Calling it
        // again, with version 4 now stored, clears it.
        MyApplication application = (MyApplication) RuntimeEnvironment.getApplication();
        assertTrue(application.versionUpdated);
        assertEquals(4, prefs.getInt("pref_last_version", 0));
        application.onCreate();
        assertFalse(application.versionUpdated);
    }

    @Test
    public void refusedCountryReportsTheError() throws Exception {
        MainActivity activity = connect("country", "IR", false);
        // The ip field uses whatever address the activity found, which may be "".
        assertEquals("auth=key&command=err_ip&package=tr.vpn.tap&version=4&username=ali&ip=" + activity.ipAddress, posts.get(0));
        assertEquals("Xata", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        assertFalse(activity.progressDialog.isShowing());
        // It is 0 even though the click incremented the counter, so the error path resets it.
        assertEquals(0, activity.connectAttempts);
    }

    @Test
    public void allowedCountryStartsTheTunnel() throws Exception {
        connect("country", "US", true);
        assertTrue(posts.isEmpty());
    }

    @Test
    public void failedWebCheckRefuses() throws Exception {
        // A 500 reply from the check URL must leave the tunnel down and the UI disconnected.
        connect("web", "500", false);
    }

    @Test
    public void backFinishesAndExits() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        int[] exitStatus = {-1};
        // Allows every permission but turns System.exit into a SecurityException that records the
        // status, so the test JVM keeps running.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                exitStatus[0] = status;
                throw new SecurityException();
            }
        });
        activity.onBackPressed();
        // Runs the posted ExitTask.
        idle(0);
        System.setSecurityManager(null);
        assertTrue(activity.isFinishing());
        assertEquals(0, exitStatus[0]);
    }

    @Test
    public void typewriterTypesOneCharacterPerDelay() {
        Typewriter typewriter = new Typewriter(RuntimeEnvironment.getApplication(), null);
        typewriter.setCharacterDelay(100);
        typewriter.startTyping("abc");
        // Reading one value per 100 ms step, the first character appears 200 ms after the start
        // and each further one 100 ms later.
        for (String shown : new String[] {"", "", "a", "ab", "abc"}) {
            assertEquals(shown, typewriter.getText().toString());
            idle(100);
        }
        // A restart drops the pending tick.
        typewriter.startTyping("abc");
        idle(150);
        typewriter.startTyping("xy");
        idle(100);
        // "xy" has no character shown yet after 100 ms, consistent with the 200 ms first-character
        // delay.
        assertEquals("", typewriter.getText().toString());
    }
}
