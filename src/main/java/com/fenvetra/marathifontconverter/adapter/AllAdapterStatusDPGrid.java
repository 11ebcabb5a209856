package com.fenvetra.marathifontconverter.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.fenvetra.marathifontconverter.DetailImageNew;
import com.fenvetra.marathifontconverter.DetailTextNew;
import com.fenvetra.marathifontconverter.MainActivity;
import com.fenvetra.marathifontconverter.R;
import com.fenvetra.marathifontconverter.api.MovieService;
import com.fenvetra.marathifontconverter.models.StatusReadNew;
import com.fenvetra.marathifontconverter.utils.PaginationAdapterCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged grid of posts with as many columns as lines. Cells are square and a tap opens the post's
 * detail screen. The paging API and the footer follow AllAdapterStatusTextNew.
 */
public class AllAdapterStatusDPGrid extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int ITEM = 0;
    private static final int LOADING = 1;
    private boolean retryPageLoad = false;
    private String errorMsg;
    private Context context;
    private List<StatusReadNew> postResults = new ArrayList<>();
    private PaginationAdapterCallback mCallback;
    boolean all;
    int lines;

    public AllAdapterStatusDPGrid(Context context, boolean all, MovieService movieService, int lines) {
        this.context = context;
        this.all = all;
        this.lines = lines;
    }

    public void setCallback(PaginationAdapterCallback mCallback) {
        this.mCallback = mCallback;
    }

    @Override
    public int getItemViewType(int position) {
        StatusReadNew result = postResults.get(position);
        // Same rule as AllAdapterStatusTextNew: the footer placeholder has type 0 and no status.
        if ((result.getType() == 1 || result.getType() == 2) && result.getStatus() != null) {
            return ITEM;
        }
        return LOADING;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == LOADING) {
            return new LoadingVH(inflater.inflate(R.layout.item_progress, parent, false));
        }
        // The row cell of the home lists, widened to its column. lines is also the column count, so
        // the screen width divided by it gives a square cell.
        View v = inflater.inflate(R.layout.item_home_status, parent, false);
        v.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        v.getLayoutParams().height = parent.getResources().getDisplayMetrics().widthPixels / lines;
        HomeFestivalAdapter.PostHolder holder = new HomeFestivalAdapter.PostHolder(v);
        holder.status.setMaxLines(lines == 3 ? 4 : 6);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (getItemViewType(position) == LOADING) {
            LoadingVH loadingVH = (LoadingVH) holder;
            loadingVH.mErrorLayout.setVisibility(retryPageLoad ? View.VISIBLE : View.GONE);
            loadingVH.mProgressBar.setVisibility(retryPageLoad ? View.GONE : View.VISIBLE);
            loadingVH.mErrorTxt.setText(errorMsg);
            return;
        }
        final StatusReadNew result = postResults.get(position);
        ((HomeFestivalAdapter.PostHolder) holder).bind(result, position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, result.getType() == 1 ? DetailTextNew.class : DetailImageNew.class);
                String myJson = new Gson().toJson(postResults.get(position));
                intent.putExtra("from", 10);
                intent.putExtra("myjson", myJson);
                MainActivity.adshow = true;
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return postResults.size();
    }

    public void add(StatusReadNew r) {
        postResults.add(r);
        notifyItemInserted(postResults.size() - 1);
    }

    public void addAll(List<StatusReadNew> results) {
        for (StatusReadNew result : results) {
            add(result);
        }
    }

    public void addLoadingFooter() {
        add(new StatusReadNew());
    }

    /**
     * Removes whatever item is last, on the assumption that the footer is still the last row.
     */
    public void removeLoadingFooter() {
        int position = postResults.size() - 1;
        postResults.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Rebinds only the last row, where the footer sits. A null message keeps the previous one.
     */
    public void showRetry(boolean show, @Nullable String errorMsg) {
        retryPageLoad = show;
        notifyItemChanged(postResults.size() - 1);
        if (errorMsg != null) this.errorMsg = errorMsg;
    }

    /**
     * Footer holder. A tap on the retry button or on the error area hides the retry state and then
     * asks the callback for the page again.
     */
    protected class LoadingVH extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ProgressBar mProgressBar;
        private ImageButton mRetryBtn;
        private TextView mErrorTxt;
        private LinearLayout mErrorLayout;

        public LoadingVH(View itemView) {
            super(itemView);
            mProgressBar = itemView.findViewById(R.id.loadmore_progress);
            mRetryBtn = itemView.findViewById(R.id.loadmore_retry);
            mErrorTxt = itemView.findViewById(R.id.loadmore_errortxt);
            mErrorLayout = itemView.findViewById(R.id.loadmore_errorlayout);

            mRetryBtn.setOnClickListener(this);
            mErrorLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            showRetry(false, null);
            mCallback.retryPageLoad();
        }
    }
}
