/*
 * Adds nothing of its own; it passes the context and the all flag straight to HomeFestivalAdapter.
 */
package com.fenvetra.marathifontconverter.adapter;

import android.content.Context;

public class HomeMarathiAdapter extends HomeFestivalAdapter {

    public HomeMarathiAdapter(Context context, boolean all) {
        super(context, all);
    }
}
