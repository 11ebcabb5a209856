/*
 * Stores one boolean per post id in the newlike preferences file, through two static methods.
 */
package com.fenvetra.marathifontconverter.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The liked flag of each post, keyed by post id. Unset reads false.
 */
public class NewLikeManager {

    /**
     * Reassigned on every call, so neither method needs a setup call first.
     */
    static SharedPreferences sp;

    public static boolean getLike(Context context, int id) {
        sp = context.getSharedPreferences("newlike", Context.MODE_PRIVATE);
        // The key is the id as decimal text, so id 42 is stored under "42".
        return sp.getBoolean(String.valueOf(id), false);
    }

    public static void setLike(int id, boolean value, Context context) {
        sp = context.getSharedPreferences("newlike", Context.MODE_PRIVATE);
        SharedPreferences.Editor mEditor = sp.edit();
        mEditor.putBoolean(String.valueOf(id), value);
        // commit writes synchronously, so a getLike straight afterwards sees the new value.
        mEditor.commit();
    }
}
