package com.news.tharangam.Utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes the app's settings in one SharedPreferences file. The language code defaults
 * to "TE" when none has been saved.
 */
public class PrefManager {

    private static final String PREF_NAME = "tharangam";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Answers null when nothing is stored under key.
     */
    public static String getString(Context context, String key) {
        return prefs(context).getString(key, null);
    }

    public static void setString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    /**
     * Never answers null, because callers call equals on the result.
     */
    public static String getLanguagePreference(Context context, String key) {
        return prefs(context).getString(key, "TE");
    }

    public static void setLanguagePreference(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }
}
