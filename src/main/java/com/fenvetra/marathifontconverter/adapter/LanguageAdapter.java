/*
 * Binds a list of Language to selectable rows and tracks which rows are selected. The constructor
 * seeds selectedItems from the items already flagged as selected. onBindViewHolder copies each
 * item's flag to its holder. Holders report every toggle back through onItemSelected, which
 * updates selectedItems and then forwards the item to the outer listener. getItemViewType gives
 * every row the same type, chosen once by isMultiSelectionEnabled.
 */
package com.fenvetra.marathifontconverter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvetra.marathifontconverter.R;
import com.fenvetra.marathifontconverter.models.Language;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the caller's list itself, so the holders' selection changes land in that list.
 */
public class LanguageAdapter extends RecyclerView.Adapter<SelectableLanguageViewHolder> implements SelectableLanguageViewHolder.OnItemSelectedListener {

    private List<Language> mValues;
    /**
     * Kept apart from mValues so it can record the order in which items became selected.
     */
    private List<Language> selectedItems = new ArrayList<>();
    private boolean isMultiSelectionEnabled;
    private SelectableLanguageViewHolder.OnItemSelectedListener listener;

    public LanguageAdapter(Context context, List<Language> items, boolean isMultiSelectionEnabled, SelectableLanguageViewHolder.OnItemSelectedListener listener) {
        this.mValues = items;
        this.isMultiSelectionEnabled = isMultiSelectionEnabled;
        this.listener = listener;
        // Seeds in list order, so items that start out selected come first.
        for (Language item : items) {
            if (item.isSelected()) {
                selectedItems.add(item);
            }
        }
    }

    @Override
    public SelectableLanguageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_language, parent, false);
        // Passing this makes the adapter the holder's listener, so every toggle goes through
        // onItemSelected.
        return new SelectableLanguageViewHolder(itemView, this);
    }

    @Override
    public void onBindViewHolder(SelectableLanguageViewHolder holder, int position) {
        Language item = mValues.get(position);
        holder.mItem = item;
        // The check state is taken from the model on each bind, so a recycled row never shows the
        // previous item's state.
        holder.setChecked(item.isSelected());
        holder.text_view_item_category_item_select.setText(item.getName());
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets the same type, so the holder kind is fixed by the flag given at
        // construction.
        return isMultiSelectionEnabled ? SelectableLanguageViewHolder.MULTI_SELECTION : SelectableLanguageViewHolder.SINGLE_SELECTION;
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    /**
     * Keeps the selection order, then passes the choice on.
     */
    @Override
    public void onItemSelected(Language item) {
        // Removing first prevents duplicates and moves a reselected item to the end. For example,
        // with [A, B] selected, deselecting A and then selecting it again gives [B, A]. An item
        // turned off is simply removed.
        selectedItems.remove(item);
        if (item.isSelected()) {
            selectedItems.add(item);
        }
        // The outer listener is called for deselections too, and only after selectedItems is
        // updated.
        listener.onItemSelected(item);
    }

    /**
     * The selected languages in selection order, those already selected at the start first.
     */
    public List<Language> getSelectedItems() {
        // Returns the live list rather than a copy, so later toggles show up in it and any change
        // the caller makes affects the adapter.
        return selectedItems;
    }
}
