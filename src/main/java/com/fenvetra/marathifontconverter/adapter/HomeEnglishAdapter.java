package com.fenvetra.marathifontconverter.adapter;

import android.content.Context;

public class HomeEnglishAdapter extends HomeFestivalAdapter {

    public HomeEnglishAdapter(Context context, boolean all) {
        super(context, all);
    }
}
