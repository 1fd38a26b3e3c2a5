/*
 * Typed access to a private SharedPreferences file named GamePreferences, holding the login token
 * and the launch counter.
 */
package com.telrolia.framework.helpers;

import android.content.Context;

import com.googlecode.androidannotations.api.sharedpreferences.IntPrefField;
import com.googlecode.androidannotations.api.sharedpreferences.SharedPreferencesHelper;
import com.googlecode.androidannotations.api.sharedpreferences.StringPrefField;

public final class GamePreferences_ extends SharedPreferencesHelper {

    public GamePreferences_(Context context) {
        super(context.getSharedPreferences("GamePreferences", Context.MODE_PRIVATE));
    }

    public StringPrefField loginToken() {
        // Reads as an empty string when absent, so getGameUrl then appends nothing.
        return stringField("loginToken", "");
    }

    public IntPrefField launchCount() {
        // Starts at 0, so the first counted launch is 1.
        return intField("launchCount", 0);
    }
}
