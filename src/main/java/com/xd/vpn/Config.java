/*
 * Wraps the default shared preferences that the activity reads its settings and translations from.
 */
package com.xd.vpn;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's settings, and the translations stored among them.
 */
class Config {
    final SharedPreferences prefs;

    Config(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * A missing "lang_" entry returns the text itself unchanged.
     */
    String translate(String text) {
        return prefs.getString("lang_" + text, text);
    }
}
