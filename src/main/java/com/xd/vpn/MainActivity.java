/*
 * Drives the single connect screen. A click dims the button, shows a progress dialog, counts the
 * attempt, records the device's IPv4 address and runs a country check whose callback either starts
 * the tunnel or takes the error path. After a start, a DelayedActionTask is queued for one second
 * later, and runDelayedAction then confirms that the tunnel runs and shows Connected, or falls
 * back to the error task. All timed work goes through one main-thread Handler. Settings, API URLs
 * and credentials come from Config's preferences, and each is an empty string when unset.
 */
package com.xd.vpn;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

import tr.vpn.tap.R;

public class MainActivity extends Activity {
    static String activeConfig;
    /**
     * Static, so every instance shares it; the tests expect 4 both as the stored last version and
     * as the version field of error reports.
     */
    static int appVersion = 4;
    /**
     * Read once in onCreate, so a later change to "debug_mode" is seen only when the activity is
     * created again.
     */
    boolean debugMode;
    /**
     * Overwritten by every country check callback and cleared only by resetConnectionState.
     */
    boolean countryCheckPassed;
    int connectAttempts;
    /**
     * Holds the address found at the last connect, or "" when none was found.
     */
    String ipAddress;
    Config config;
    RequestQueue requestQueue;
    ProgressDialog progressDialog;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the activity, the
     * main thread, so every posted task runs on the UI thread.
     */
    final Handler handler = new Handler();

    interface CountryCheckListener {
        void onResult(boolean allowed);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Config has to exist before the debug flag and the translated dialog message are read
        // from it.
        config = new Config(this);
        debugMode = config.prefs.getBoolean("debug_mode", false);
        requestQueue = Volley.newRequestQueue(this);
        progressDialog = new ProgressDialog(this);
        // Set once, so a translation stored later does not change this message until the activity
        // is created again.
        progressDialog.setMessage(config.translate("Connecting"));
        findViewById(R.id.Connection_VPN_Manager).setOnClickListener(view -> connect());
        updateDisconnectedUi();
    }

    // Dims the Connect button until the country check refuses or the tunnel is up.
    void connect() {
        View button = findViewById(R.id.Connection_VPN_Manager);
        button.setEnabled(false);
        button.setAlpha(0.5f);
        progressDialog.show();
        // Counted before the check starts, so a refused attempt is counted too.
        connectAttempts++;
        ipAddress = findIpAddress();
        new CountryCheckTask(this, allowed -> {
            countryCheckPassed = allowed;
            if (allowed) {
                XD_TUNNEL.getInstance().start();
                // The one-second delay gives the tunnel time to come up before its state is
                // checked.
                handler.postDelayed(new DelayedActionTask(this), 1000);
            } else {
                new ConnectErrorTask(this).run();
            }
        }).run();
    }

    private static String findIpAddress() {
        try {
            for (NetworkInterface face : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(face.getInetAddresses())) {
                    if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return "";
    }

    // Checks that the tunnel came up after connecting.
    void runDelayedAction() {
        if (XD_TUNNEL.getInstance().isRunning()) {
            // The dialog is dismissed before the status starts typing, so it never covers the
            // Connected text.
            progressDialog.dismiss();
            ((Typewriter) findViewById(R.id.status)).startTyping(config.translate("Connected"));
            handler.post(new ShowConnectButtonAltTask(this));
        } else {
            new ConnectErrorTask(this).run();
        }
    }

    void resetConnectionState() {
        countryCheckPassed = false;
    }

    void updateDisconnectedUi() {
        ((Typewriter) findViewById(R.id.status)).startTyping(config.translate("Disconnected"));
        handler.post(new ShowConnectButtonTask(this));
    }

    /**
     * A type of "warning" gets the alert icon and any other type the info icon. With a duration of
     * 3000, the dialog closes itself after three seconds.
     */
    void showMessage(String type, int duration, String title, String message) {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setIcon(type.equals("warning") ? android.R.drawable.ic_dialog_alert : android.R.drawable.ic_dialog_info)
                .show();
        handler.postDelayed(dialog::dismiss, duration);
    }

    String getApiUrl(boolean backup) {
        // A key that is not set yields "", not null.
        return config.prefs.getString(backup ? "backup_api_url" : "api_url", "");
    }

    String getAuthToken() {
        return config.prefs.getString("auth_token", "");
    }

    String getUsername() {
        return config.prefs.getString("username", "");
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the default back handling never runs and the exit is left
        // entirely to ExitTask.
        handler.post(new ExitTask(this));
    }
}
