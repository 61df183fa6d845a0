/*
 * Runnable that unwinds a failed connection attempt. In order, it shows a toast in debug mode,
 * resets the connection state and stops the tunnel. It then restores the disconnected UI, shows a
 * retry warning and clears the active config and attempt counter. Last, it sends an err_ip report
 * and dismisses the progress dialog.
 */
package com.xd.vpn;

import android.widget.Toast;

import h4.a_2;

import j4.e_2;

class ConnectErrorTask implements Runnable {
    final MainActivity mainActivity;

    ConnectErrorTask(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void run() {

        if (mainActivity.debugMode)

            Toast.makeText(mainActivity.getApplicationContext(), "+++> connection error", Toast.LENGTH_SHORT).show();

        mainActivity.resetConnectionState();

        // Any exception from stopping the tunnel is ignored, so the UI reset and the report below
        // still run.
        try {
            XD_TUNNEL.getInstance().stop();
        } catch (Exception ignored) {
        }

        mainActivity.updateDisconnectedUi();

        mainActivity.showMessage("warning", 5000, mainActivity.config.translate("ERROR"), mainActivity.config.translate("Try Again Click Connect"));

        MainActivity.activeConfig = null;
        mainActivity.connectAttempts = 0;

        // report the failed connection to the server
        try {
            // The report's outcome has no effect: ErrorReportCallback has empty handlers, and any
            // exception while building the request is swallowed. The progress dialog is therefore
            // dismissed either way.
            a_2.b(mainActivity.getApiUrl(false))
                    .s("auth", mainActivity.getAuthToken())
                    .s("command", "err_ip")
                    .s("package", mainActivity.getPackageName())
                    .s("version", String.valueOf(MainActivity.appVersion))
                    .s("username", mainActivity.getUsername())
                    .s("ip", mainActivity.ipAddress).u(e_2.LOW).t().o(new ErrorReportCallback(this));
        } catch (Exception ignored) {
        }


        mainActivity.progressDialog.dismiss();
    }
}
