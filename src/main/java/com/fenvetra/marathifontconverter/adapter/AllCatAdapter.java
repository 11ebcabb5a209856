package com.fenvetra.marathifontconverter.adapter;

import android.content.Context;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fenvetra.marathifontconverter.R;
import com.fenvetra.marathifontconverter.models.Category;

import java.util.ArrayList;
import java.util.List;

public class AllCatAdapter extends RecyclerView.Adapter<AllCatAdapter.CatHolder> {

    private Context context;
    private List<Category> catItems = new ArrayList<>();
    int layout = R.layout.item_category;

    public AllCatAdapter(Context context) {
        this.context = context;
    }

    /**
     * Appends in list order, so adapter positions match the caller's list when it starts empty.
     */
    public void addAll(List<Category> items) {
        catItems.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public CatHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CatHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(CatHolder holder, int position) {
        Category category = catItems.get(position);
        holder.name.setText(category.getName());
        Glide.with(context).load(category.getImage()).placeholder(R.drawable.placeholder).into(holder.image);
    }

    @Override
    public int getItemCount() {
        return catItems.size();
    }

    static class CatHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView name;

        CatHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.cat_image);
            name = itemView.findViewById(R.id.cat_name);
        }
    }

    public interface ClickListener {
        void onClick(View view, int position);

        void onLongClick(View view, int position);
    }

    /**
     * Reports a single tap or a long press on a row with the row's adapter position. A reported
     * tap is taken, so a list given one listener per response opens its screen once.
     */
    public static class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {

        private GestureDetector gestureDetector;
        private ClickListener clickListener;

        public RecyclerTouchListener(Context context, final RecyclerView recyclerView, final ClickListener clickListener) {
            this.clickListener = clickListener;
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                    if (child != null) {
                        clickListener.onLongClick(child, recyclerView.getChildAdapterPosition(child));
                    }
                }
            });
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            View child = rv.findChildViewUnder(e.getX(), e.getY());
            if (child != null && gestureDetector.onTouchEvent(e)) {
                clickListener.onClick(child, rv.getChildAdapterPosition(child));
                return true;
            }
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    }
}
