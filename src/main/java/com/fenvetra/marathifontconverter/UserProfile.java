package com.fenvetra.marathifontconverter;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fenvetra.marathifontconverter.adapter.AllAdapterStatusTextNew;
import com.fenvetra.marathifontconverter.api.MovieService;
import com.fenvetra.marathifontconverter.api.RetrofitManager;
import com.fenvetra.marathifontconverter.models.AllMainStatus;
import com.fenvetra.marathifontconverter.models.UserDetail;
import com.fenvetra.marathifontconverter.utils.PaginationAdapterCallback;
import com.fenvetra.marathifontconverter.utils.PaginationScrollListener;
import com.fenvetra.marathifontconverter.utils.PrefManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Profile of the poster in the "uid" extra: name, status and photo, then the user's posts paged
 * like the single-line list of MainStatus.
 */
public class UserProfile extends AppCompatActivity implements PaginationAdapterCallback {

    AllAdapterStatusTextNew adapter;
    MovieService movieService;
    String uid;
    private String language = "0";

    private boolean isLoading = false;
    private boolean isLastPage = false;
    private int TOTAL_PAGES = 10;
    public int currentPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_profile);
        uid = getIntent().getStringExtra("uid");
        language = new PrefManager(getApplicationContext()).getString("LANGUAGE_DEFAULT");
        movieService = new RetrofitManager(this).getRetrofit().create(MovieService.class);

        final ImageView photo = findViewById(R.id.user_photo);
        final TextView name = findViewById(R.id.user_name);
        final TextView status = findViewById(R.id.user_status);
        movieService.userDetails(uid, 0).enqueue(new Callback<UserDetail>() {
            @Override
            public void onResponse(Call<UserDetail> call, Response<UserDetail> response) {
                UserDetail user = response.body();
                if (user == null) return;
                name.setText(user.getName());
                status.setText(user.getUstatus());
                Glide.with(UserProfile.this).load(user.getImage()).into(photo);
            }

            @Override
            public void onFailure(Call<UserDetail> call, Throwable t) {
                t.printStackTrace();
            }
        });

        adapter = new AllAdapterStatusTextNew(this, true, movieService);
        adapter.setCallback(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        RecyclerView rv = findViewById(R.id.user_posts);
        rv.setLayoutManager(linearLayoutManager);
        rv.setAdapter(adapter);
        rv.addOnScrollListener(new PaginationScrollListener(linearLayoutManager) {
            @Override
            protected void loadMoreItems() {
                isLoading = true;
                currentPage += 1;
                loadPage();
            }

            @Override public int getTotalPageCount() { return TOTAL_PAGES; }
            @Override public boolean isLastPage() { return isLastPage; }
            @Override public boolean isLoading() { return isLoading; }
        });

        loadPage();
    }

    /**
     * Loads currentPage. From the second page on, the loading footer added after the previous
     * page is removed first and a failure shows the retry row.
     */
    private void loadPage() {
        movieService.getUserStausAll(currentPage, uid, language).enqueue(new Callback<AllMainStatus>() {
            @Override
            public void onResponse(Call<AllMainStatus> call, Response<AllMainStatus> response) {
                if (currentPage > 1) adapter.removeLoadingFooter();
                isLoading = false;
                AllMainStatus all = response.body();
                if (all == null) {
                    isLastPage = true;
                    return;
                }
                adapter.addAll(all.getResults());
                TOTAL_PAGES = all.getTotal_pages();
                if (currentPage <= TOTAL_PAGES) adapter.addLoadingFooter();
                else isLastPage = true;
            }

            @Override
            public void onFailure(Call<AllMainStatus> call, Throwable t) {
                t.printStackTrace();
                if (currentPage > 1) adapter.showRetry(true, "Sorry! Couldn't fetch Posts.");
            }
        });
    }

    /**
     * Called from the retry row; currentPage was already advanced when the failed load started.
     */
    @Override
    public void retryPageLoad() {
        loadPage();
    }
}
