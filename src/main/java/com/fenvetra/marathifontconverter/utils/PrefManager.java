/*
 * Wraps a private preferences file with a plain string setter and getter.
 */
package com.fenvetra.marathifontconverter.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * String settings in their own preferences file. An unset key reads "".
 */
public class PrefManager {

    /**
     * Its own file, so these keys cannot clash with keys in other preference files.
     */
    private static final String PREF_NAME = "fontconverter_pref";

    private SharedPreferences pref;

    public PrefManager(Context context) {
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public void setString(String key, String value) {
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(key, value);
        // commit writes synchronously, so a getString straight afterwards sees the value.
        editor.commit();
    }

    public String getString(String key) {
        return pref.getString(key, "");
    }
}
