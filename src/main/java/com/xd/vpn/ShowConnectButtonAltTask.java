/*
 * Runnable that re-enables the connect button and restores its full opacity, the same steps as
 * ShowConnectButtonTask. It touches views, so it must run on the UI thread.
 */
package com.xd.vpn;

import tr.vpn.tap.R;

class ShowConnectButtonAltTask implements Runnable {
    final MainActivity mainActivity;

    ShowConnectButtonAltTask(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void run() {
        mainActivity.findViewById(R.id.Connection_VPN_Manager).setEnabled(true);
        mainActivity.findViewById(R.id.Connection_VPN_Manager).setAlpha(1f);
    }
}
