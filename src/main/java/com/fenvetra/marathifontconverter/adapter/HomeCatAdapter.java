package com.fenvetra.marathifontconverter.adapter;

import android.content.Context;

import com.fenvetra.marathifontconverter.R;

/**
 * The category grid's adapter drawn as a horizontal row. The nested RecyclerTouchListener and
 * ClickListener are AllCatAdapter's.
 */
public class HomeCatAdapter extends AllCatAdapter {

    int type;

    public HomeCatAdapter(Context context, int type) {
        super(context);
        this.type = type;
        layout = R.layout.item_home_category;
    }
}
