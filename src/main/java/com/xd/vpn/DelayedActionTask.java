/*
 * Runnable that forwards to MainActivity.runDelayedAction, so that step can be posted to run
 * later.
 */
package com.xd.vpn;

class DelayedActionTask implements Runnable {
    final MainActivity mainActivity;

    DelayedActionTask(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }


    @Override
    public void run() {
        mainActivity.runDelayedAction();
    }
}
