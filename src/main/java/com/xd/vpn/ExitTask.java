/*
 * Runnable that finishes the activity and then ends the whole process with status 0, ignoring any
 * exception thrown on the way.
 */
package com.xd.vpn;

class ExitTask implements Runnable {
    final MainActivity mainActivity;


    ExitTask(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void run() {
        try {

            mainActivity.finish();
            System.exit(0);

        } catch (Exception ignored) {
        }
    }
}
