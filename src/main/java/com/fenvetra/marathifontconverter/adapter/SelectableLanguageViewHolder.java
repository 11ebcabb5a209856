/*
 * Binds one selectable language row in a RecyclerView: a click on the card updates the bound
 * Language item's selected flag and the row's CheckedTextView, then passes the item to the
 * listener given to the constructor. mItem must be assigned before the first click, because the
 * click handler reads it without a null check. Whether a second click can uncheck the row depends
 * on the adapter's item view type.
 */
package com.fenvetra.marathifontconverter.adapter;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvetra.marathifontconverter.R;
import com.fenvetra.marathifontconverter.models.Language;

public class SelectableLanguageViewHolder extends RecyclerView.ViewHolder{

    OnItemSelectedListener itemSelectedListener;
    CardView card_view_category_item_select;
    CheckedTextView textView;
    TextView text_view_item_category_item_select;
    Language mItem;
    /**
     * Compared against getItemViewType(), so the adapter must report one of these two values; with
     * SINGLE_SELECTION, clicking a selected row leaves it checked.
     */
    public static final int SINGLE_SELECTION = 0x01;
    public static final int MULTI_SELECTION = 0x02;

    public SelectableLanguageViewHolder(View itemView, OnItemSelectedListener itemSelectedListener) {
        super(itemView);
        this.itemSelectedListener=itemSelectedListener;

        card_view_category_item_select= itemView.findViewById(R.id.card_view_category_item_select);
        textView= itemView.findViewById(R.id.checked_text_item);
        text_view_item_category_item_select= itemView.findViewById(R.id.text_view_item_category_item_select);

        card_view_category_item_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // only multi-selection items can be unchecked by a second click
                if (mItem.isSelected() && getItemViewType() == MULTI_SELECTION) {
                    setChecked(false);
                } else {
                    setChecked(true);
                }
                // The listener is called on every click, even when the state did not change, for
                // example a repeat click on a selected single-selection row.
                itemSelectedListener.onItemSelected(mItem);
            }
        });

    }

    /**
     * Updates the model flag and the visible check mark together, so the row always shows what the
     * Language item holds.
     */
    public void setChecked(boolean value) {
        mItem.setSelected(value);
        textView.setChecked(value);
    }


    public interface OnItemSelectedListener {
        void onItemSelected(Language item);
    }

}
