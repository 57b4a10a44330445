package com.example.nj_office.ddsd.util;

import android.content.Context;
import android.content.SharedPreferences;

/** Key/value settings of the signed-in user, in the file SharePreferenceUtils also uses. */
public class SharedPrefsUtils {

    static final String PREFS_FILE = "njOfficePrefs";

    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
    }

    /** The stored value, or "" when the key is missing. */
    public static String getStringPreference(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static void setStringPreference(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static void clearPreferences(Context context) {
        prefs(context).edit().clear().apply();
    }
}
