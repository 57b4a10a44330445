/*
 * Passes calls to SharedPrefsUtils with the arguments reordered, so both classes read and write
 * the same preferences file; a missing key reads as "".
 */
package com.example.nj_office.ddsd.util;

import android.content.Context;

/** Same store as SharedPrefsUtils, with the key first. */
public class SharePreferenceUtils {

    public static String getLocalStorage(String key, Context context) {
        return SharedPrefsUtils.getStringPreference(context, key);
    }

    public static void setLocalStorage(String key, String value, Context context) {
        SharedPrefsUtils.setStringPreference(context, key, value);
    }
}
