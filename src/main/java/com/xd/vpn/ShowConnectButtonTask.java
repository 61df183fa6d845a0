/*
 * Runnable that re-enables the connect button and sets its alpha back to 1. Since it changes
 * views, it must be posted to the UI thread.
 */
package com.xd.vpn;

import tr.vpn.tap.R;

class ShowConnectButtonTask implements Runnable {
    final MainActivity mainActivity;

    ShowConnectButtonTask(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void run() {
        mainActivity.findViewById(R.id.Connection_VPN_Manager).setEnabled(true);
        mainActivity.findViewById(R.id.Connection_VPN_Manager).setAlpha(1f);
    }
}
