/*
 * Runnable that decides through a Volley request whether a connection may proceed, and reports the
 * answer through the listener once the request completes. The stored "country_check_condition"
 * picks the mode. "web", the default, passes on any successful response. Any other value fetches a
 * country code and fails on an Iran code. In both modes a network error yields false.
 */
package com.xd.vpn;

import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.VolleyError;

import com.android.volley.toolbox.StringRequest;

class CountryCheckTask implements Runnable {
    final MainActivity mainActivity;
    final MainActivity.CountryCheckListener listener;

    CountryCheckTask(MainActivity mainActivity, MainActivity.CountryCheckListener value) {
        this.mainActivity = mainActivity;
        this.listener = value;
    }

    /**
     * In web mode the body is only logged; any successful response counts as a pass, whatever it
     * contains.
     */
    private static void allowConnection(MainActivity.CountryCheckListener value, String response) {
        Log.e("====>", response);
        value.onResult(true);
    }

    private static void onWebCheckError(MainActivity.CountryCheckListener value, VolleyError error) {
        error.printStackTrace();
        value.onResult(false);
    }

    /**
     * The whole body is compared exactly. For example, "IR" or "ir" yields false and "DE" yields
     * true.
     */
    private static void checkCountryNotIran(MainActivity.CountryCheckListener value, String response) {
        if (response.equals("IR") || response.equals("ir")) {
            value.onResult(false);
        } else {
            value.onResult(true);
        }
    }

    private static void onCountryCheckError(MainActivity.CountryCheckListener value, VolleyError error) {
        error.printStackTrace();
        value.onResult(false);
    }

    @Override
    public void run() {
        // Cleared before the request is sent; nothing in this class sets it back to true.
        mainActivity.countryCheckPassed = false;
        Request<String> stringRequest;

        if (mainActivity.config.prefs.getString("country_check_condition", "web").equals("web")) {
            // Both modes read the same "country_check_url" key, so only the fallback URL differs
            // between them.
            String url = mainActivity.config.prefs.getString("country_check_url", "https://ipinfo.io");

            stringRequest = new StringRequest(Request.Method.GET, url,
                    response -> allowConnection(listener, response),
                    error -> onWebCheckError(listener, error));
        } else {
            String url = mainActivity.config.prefs.getString("country_check_url", "https://ipinfo.io/country");

            stringRequest = new StringRequest(Request.Method.GET, url,
                    response -> checkCountryNotIran(listener, response),
                    error -> onCountryCheckError(listener, error));
        }

        // With caching off, each check goes to the network instead of reusing an earlier answer.
        stringRequest.setShouldCache(false);
        // 3000 ms timeout, one retry and a backoff multiplier of 1.0, so the retry also waits 3000
        // ms.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(3000, 1, 1.0F));
        mainActivity.requestQueue.add(stringRequest);
    }
}
