package com.fenvetra.marathifontconverter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fenvetra.marathifontconverter.R;
import com.fenvetra.marathifontconverter.models.StatusReadNew;

import java.util.ArrayList;
import java.util.List;

/**
 * A horizontal row of posts. HomeEnglishAdapter and HomeMarathiAdapter are this adapter under
 * other names. Taps are reported by the nested RecyclerTouchListener.
 */
public class HomeFestivalAdapter extends RecyclerView.Adapter<HomeFestivalAdapter.PostHolder> {

    /**
     * The fifteen card colours, picked by position.
     */
    static final int[] colors = {
            R.color.fbutton_color_turquoise,
            R.color.fbutton_color_pomegranate,
            R.color.fbutton_color_green_sea,
            R.color.fbutton_color_alizarin,
            R.color.fbutton_color_emerald,
            R.color.fbutton_color_pumpkin,
            R.color.fbutton_color_nephritis,
            R.color.fbutton_color_carrot,
            R.color.fbutton_color_peter_river,
            R.color.fbutton_color_sun_flower,
            R.color.fbutton_color_belize_hole,
            R.color.fbutton_color_orange,
            R.color.fbutton_color_amethyst,
            R.color.fbutton_color_wisteria,
            R.color.fbutton_color_wet_asphalt,
    };

    private List<StatusReadNew> postResults = new ArrayList<>();
    boolean all;

    public HomeFestivalAdapter(Context context, boolean all) {
        this.all = all;
    }

    public void addAll(List<StatusReadNew> results) {
        postResults.addAll(results);
        notifyDataSetChanged();
    }

    @Override
    public PostHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PostHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_status, parent, false));
    }

    @Override
    public void onBindViewHolder(PostHolder holder, int position) {
        holder.bind(postResults.get(position), position);
    }

    @Override
    public int getItemCount() {
        return postResults.size();
    }

    /**
     * One post cell: type 1 shows its text on a coloured card, any other type loads its status as
     * an image URL.
     */
    static class PostHolder extends RecyclerView.ViewHolder {
        TextView status;
        ImageView image;

        PostHolder(View itemView) {
            super(itemView);
            status = itemView.findViewById(R.id.post_text);
            image = itemView.findViewById(R.id.post_image);
        }

        void bind(StatusReadNew result, int position) {
            boolean text = result.getType() == 1;
            status.setVisibility(text ? View.VISIBLE : View.GONE);
            image.setVisibility(text ? View.GONE : View.VISIBLE);
            if (text) {
                status.setText(result.getStatus());
                status.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), colors[position % colors.length]));
            } else {
                Glide.with(image).load(result.getStatus()).placeholder(R.drawable.placeholder).into(image);
            }
        }
    }

    public interface ClickListener extends AllCatAdapter.ClickListener {
    }

    public static class RecyclerTouchListener extends AllCatAdapter.RecyclerTouchListener {
        public RecyclerTouchListener(Context context, RecyclerView recyclerView, ClickListener clickListener) {
            super(context, recyclerView, clickListener);
        }
    }
}
