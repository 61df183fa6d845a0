/*
 * Application subclass that runs startup work once per process. It stores itself as the singleton
 * and asks Play services to install a security provider. It then records whether the app version
 * changed since the last launch and initializes MMKV storage.
 */
package com.xd.vpn;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.security.ProviderInstaller;
import com.tencent.mmkv.MMKV;

public class MyApplication extends Application {
    /**
     * Set in onCreate, so it stays null until then.
     */
    private static MyApplication instance;
    String versionKey = "pref_last_version";
    boolean versionUpdated = false;


    @Override
    protected void attachBaseContext(Context base) {


        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        instance = this;


        try {
            // If Play services is unavailable or needs repair, only a stack trace is printed and
            // startup continues.
            ProviderInstaller.installIfNeeded(this);
        } catch (GooglePlayServicesRepairableException | GooglePlayServicesNotAvailableException e) {
            e.printStackTrace();
        }

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        // The stored value is overwritten right away, so the flag is true only on the first launch
        // after a change. For example, a fresh install reads the default 0, giving true for any
        // nonzero appVersion. The next launch with the same version gives false.
        versionUpdated = (sp.getInt(versionKey, 0) != MainActivity.appVersion);
        if (versionUpdated) {
            sp.edit().putInt(versionKey, MainActivity.appVersion).apply();

        }

        MMKV.initialize(this);
    }


}
