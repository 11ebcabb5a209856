/*
 * Writes a list of Language to a private preferences file as a single JSON string.
 */
package com.fenvetra.marathifontconverter.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenvetra.marathifontconverter.models.Language;
import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * Keeps the whole language list, selected flags included, as Gson JSON.
 */
public class LanguageStorage {

    /**
     * A preferences file of its own, separate from the other settings files.
     */
    private static final String PREF_NAME = "language";
    private static final String KEY_LANGUAGES = "languages";

    private SharedPreferences pref;

    public LanguageStorage(Context context) {
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public void StoreLang(ArrayList<Language> languages) {
        SharedPreferences.Editor editor = pref.edit();
        // The whole list is serialized on each call, replacing whatever was stored before.
        editor.putString(KEY_LANGUAGES, new Gson().toJson(languages));
        // commit writes synchronously, so the JSON is on disk when the call returns.
        editor.commit();
    }
}
