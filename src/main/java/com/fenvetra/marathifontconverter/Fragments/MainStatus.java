/*
 * A fragment that shows a paged feed of statuses fetched with Retrofit, either as a vertical list
 * or as a two-column grid. The "cat" argument chooses between the main feed request and a category
 * request, and both send the user key and the stored language. Choosing a mode, either at creation
 * from UserStatus or by tapping one of the two icons, resets the paging fields, builds a new
 * adapter and scroll listener, and loads page 1. The listener then asks for later pages while
 * isLoading and isLastPage are false. Each response appends to the adapter of the current mode and
 * keeps a loading footer at the end; a missing body or a failure shows the error layout or the
 * adapter's retry row.
 */
package com.fenvetra.marathifontconverter.Fragments;

import android.content.Context;
import android.graphics.PorterDuff;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvetra.marathifontconverter.R;
import com.fenvetra.marathifontconverter.adapter.AllAdapterStatusDPGrid;
import com.fenvetra.marathifontconverter.adapter.AllAdapterStatusTextNew;
import com.fenvetra.marathifontconverter.api.MovieService;
import com.fenvetra.marathifontconverter.api.RetrofitManager;
import com.fenvetra.marathifontconverter.models.AllMainStatus;
import com.fenvetra.marathifontconverter.models.StatusReadNew;
import com.fenvetra.marathifontconverter.utils.PaginationAdapterCallback;
import com.fenvetra.marathifontconverter.utils.PaginationScrollListener;
import com.fenvetra.marathifontconverter.utils.PrefManager;
import com.fenvetra.marathifontconverter.utils.UserStatus;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Each adapter receives this fragment through setCallback, so it can call retryPageLoad from its
 * retry row.
 */
public class MainStatus extends Fragment implements PaginationAdapterCallback {

    private static final String TAG = "Home";
    private PrefManager prefManager;

    AllAdapterStatusTextNew adapter;
    AllAdapterStatusDPGrid adaptergrid;
    LinearLayoutManager linearLayoutManager;
    GridLayoutManager gridLayoutManager;

    RecyclerView rv;
    ProgressBar progressBar;
    LinearLayout errorLayout;
    Button btnRetry;
    TextView txtError;
    private LinearLayout mSignInButtonGoogle;
    private RetrofitManager retrofitManager;
    private MovieService movieService,cachedmovieservice;
    private RelativeLayout mainview;
    View homeView;
    ImageView singleline, doubleline;
    /**
     * Per instance, so each feed keeps its own mode. 1 selects the list adapter and 2
     * the grid adapter. Callbacks read it when the response arrives, so a response that lands
     * after a toggle goes to the adapter of the mode current at that moment.
     */
    public int lines = 1;

    /**
     * These paging fields are shared by the scroll listener and the response callbacks.
     * setSingleline and setDoubleline reset them together. The TOTAL_PAGES value of 10 holds only
     * until the first response replaces it with the server's total_pages.
     */
    private int PAGE_START = 1;
    private boolean isLoading = false;
    private boolean isLastPage = false;
    private int TOTAL_PAGES = 10;
    /**
     * Both request builders read this at call time, so it must be set before a request is built.
     */
    public int currentPage = PAGE_START;

    /**
     * 0 selects getMainStatus; any other value is sent as the category to getCatStatus.
     */
    int cat = 0;

    /**
     * Replaced in onCreateView by the stored "LANGUAGE_DEFAULT" preference and sent with every
     * request.
     */
    private String language = "0";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        homeView = inflater.inflate(R.layout.fragment_home, container, false);

        // Arguments must have been set on the fragment; when the "cat" key is absent, the main
        // feed is used.
        cat = this.getArguments().getInt("cat", 0);

        // movieService serves live requests and is handed to the adapters; cachedmovieservice,
        // built from the cached Retrofit instance, is used only when isNetworkConnected is false.
        movieService = new RetrofitManager(getContext()).getRetrofit().create(MovieService.class);
        cachedmovieservice = new RetrofitManager(getContext()).getCachedRetrofit().create(MovieService.class);


        mainview = homeView.findViewById(R.id.mainview);

        singleline = homeView.findViewById(R.id.oneline);
        doubleline = homeView.findViewById(R.id.twoline);

        rv = homeView.findViewById(R.id.main_recycler);
        progressBar = homeView.findViewById(R.id.main_progress);
        errorLayout = homeView.findViewById(R.id.error_layout);
        btnRetry = homeView.findViewById(R.id.error_btn_retry);
        txtError = homeView.findViewById(R.id.error_txt_cause);

        prefManager = new PrefManager(getActivity().getApplicationContext());
        language = prefManager.getString("LANGUAGE_DEFAULT");


        // The icon tints mark the active mode. When the stored mode is neither 1 nor 2, neither
        // branch runs, so no adapter is attached and nothing loads until an icon is tapped.
        if (UserStatus.getLineStatus(getContext()) == 1) {
            lines = 1;
            singleline.setColorFilter(ContextCompat.getColor(getContext(), R.color.colorAccent), PorterDuff.Mode.MULTIPLY);
            doubleline.setColorFilter(ContextCompat.getColor(getContext(), R.color.light_text), PorterDuff.Mode.MULTIPLY);

            setSingleline();
        } else if (UserStatus.getLineStatus(getContext()) == 2) {
            lines = 2;
            singleline.setColorFilter(ContextCompat.getColor(getContext(), R.color.light_text), PorterDuff.Mode.MULTIPLY);
            doubleline.setColorFilter(ContextCompat.getColor(getContext(), R.color.colorAccent), PorterDuff.Mode.MULTIPLY);

            setDoubleline();
        }


        singleline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Storing the choice lets the next onCreateView restore this mode. The progress
                // bar is shown here because hideErrorView only shows it when the error layout was
                // visible.
                UserStatus.setLineStatus(1, getContext());

                singleline.setColorFilter(ContextCompat.getColor(getContext(), R.color.colorAccent), PorterDuff.Mode.MULTIPLY);
                doubleline.setColorFilter(ContextCompat.getColor(getContext(), R.color.light_text), PorterDuff.Mode.MULTIPLY);

                lines = 1;
                progressBar.setVisibility(View.VISIBLE);

                setSingleline();

            }
        });

        doubleline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same sequence as the list icon, but it stores and applies mode 2.
                UserStatus.setLineStatus(2, getContext());

                singleline.setColorFilter(ContextCompat.getColor(getContext(), R.color.light_text), PorterDuff.Mode.MULTIPLY);
                doubleline.setColorFilter(ContextCompat.getColor(getContext(), R.color.colorAccent), PorterDuff.Mode.MULTIPLY);

                lines = 2;
                progressBar.setVisibility(View.VISIBLE);

                setDoubleline();
            }
        });

        btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                // Retries with currentPage as it stands, appending to the existing adapter. A
                // response without a body set isLastPage, so it is cleared for paging to resume.
                isLastPage = false;
                // In the list and grid modes, this re-requests the page in currentPage and appends
                // the result to the adapter that is already showing.
                loadFirstPage();
            }
        });

        return homeView;

    }


    /**
     * Builds the status request for the current page.
     * The same call is used for pagination, as {@link #currentPage}
     * is incremented by {@link PaginationScrollListener} to load the next page.
     */
    private Call<AllMainStatus> callMainStatusApi() {

        if (cat == 0) {
            return movieService.getMainStatus(
                    currentPage, UserStatus.getKey(getContext()),language
            );
        } else {
            return movieService.getCatStatus(
                    currentPage, 1, cat, UserStatus.getKey(getContext()), language
            );
        }

    }

    /**
     * Same request as {@link #callMainStatusApi()}, used when no network is available.
     */
    private Call<AllMainStatus> callMainStatusApiCached() {
        if (cat == 0) {
            return cachedmovieservice.getMainStatus(
                    currentPage, UserStatus.getKey(getContext()),language
            );
        } else {
            return cachedmovieservice.getCatStatus(
                    currentPage, 1, cat, UserStatus.getKey(getContext()), language
            );
        }

    }

    /**
     * Requests whatever currentPage holds and does not reset any state. Callers that want page 1
     * reset the fields first, as setSingleline and setDoubleline do.
     */
    private void loadFirstPage() {
        Log.e(TAG, "loadFirstPage: " + currentPage);

        hideErrorView();

        // With an active network the live service is used; otherwise the same request goes through
        // the cached service.
        if (isNetworkConnected()) {

            callMainStatusApi().enqueue(new Callback<AllMainStatus>() {
                @Override
                public void onResponse(Call<AllMainStatus> call, Response<AllMainStatus> response) {
                    // Got data. Send it for populating data
                    hideErrorView();

                    // A null body yields -1. The error layout is shown and isLastPage stops the
                    // listener. This check must come before fetchResults and fetchTotalPages,
                    // because both dereference the body.
                    if (fetchTotalPosts(response) == -1) {
                        displayErrorView();
                        isLastPage = true;
                    } else {
                        List<StatusReadNew> results = fetchResults(response);
                        // The progress bar is hidden only on this success path; a failure hides it
                        // through showErrorView.
                        progressBar.setVisibility(View.GONE);

                        if (lines == 1) {
                            adapter.addAll(results);
                        } else if (lines == 2) {
                            adaptergrid.addAll(results);
                        }


                        // Example: if total_pages is 3, pages 1 to 3 each leave a footer.
                        // Scrolling then asks for page 4, and its response appends its results;
                        // since 4 > 3, isLastPage is set and no footer is added.
                        TOTAL_PAGES = fetchTotalPages(response);
                        if (currentPage <= TOTAL_PAGES) {
                            if (lines == 1) {
                                adapter.addLoadingFooter();
                            } else if (lines == 2) {
                                adaptergrid.addLoadingFooter();
                            }
                        }
                        else isLastPage = true;
                    }
                }

                @Override
                public void onFailure(Call<AllMainStatus> call, Throwable t) {
                    // Only the full-screen error layout is shown here. isLastPage stays unchanged,
                    // so the retry button can request the same page again.
                    t.printStackTrace();
                    showErrorView(t);
                }
            });

        } else {
            // Mirrors the live branch, including the null-body and footer handling, with the
            // cached service.
            callMainStatusApiCached().enqueue(new Callback<AllMainStatus>() {
                @Override
                public void onResponse(Call<AllMainStatus> call, Response<AllMainStatus> response) {
                    // Got data. Send it for populating data
                    hideErrorView();

                    if (fetchTotalPosts(response) == -1) {
                        displayErrorView();
                        isLastPage = true;
                    } else {
                        List<StatusReadNew> results = fetchResults(response);
                        progressBar.setVisibility(View.GONE);

                        if (lines == 1) {
                            adapter.addAll(results);
                        } else if (lines == 2) {
                            adaptergrid.addAll(results);
                        }


                        TOTAL_PAGES = fetchTotalPages(response);
                        if (currentPage <= TOTAL_PAGES) {
                            if (lines == 1) {
                                adapter.addLoadingFooter();
                            } else if (lines == 2) {
                                adaptergrid.addLoadingFooter();
                            }
                        }
                        else isLastPage = true;
                    }
                }

                @Override
                public void onFailure(Call<AllMainStatus> call, Throwable t) {
                    t.printStackTrace();
                    showErrorView(t);
                }
            });
        }


    }


    /**
     * @param response response whose body holds the list of {@link StatusReadNew}.
     * @return the statuses of the loaded page
     */
    private List<StatusReadNew> fetchResults(Response<AllMainStatus> response) {
        // Precondition: the body is non-null. Callers check fetchTotalPosts first.
        return response.body().getResults();
    }

    private int fetchTotalPages(Response<AllMainStatus> response) {
        return response.body().getTotal_pages();
    }

    /**
     * Returns -1 as a marker for a missing body; otherwise it returns the server's total_posts,
     * which callers compare only against -1.
     */
    private int fetchTotalPosts(Response<AllMainStatus> response) {
        AllMainStatus allMainStatus = response.body();
        if (allMainStatus == null) return -1;
        else
            return allMainStatus.getTotal_posts();
    }

    /**
     * Called after loadMoreItems has already advanced currentPage, so it fetches the page after
     * the last loaded one.
     */
    private void loadNextPage() {
        Log.e(TAG, "loadNextPage: " + currentPage);
        if (isNetworkConnected()) {

            callMainStatusApi().enqueue(new Callback<AllMainStatus>() {
                @Override
                public void onResponse(Call<AllMainStatus> call, Response<AllMainStatus> response) {

                    // The footer is removed before the results are appended, so the footer added
                    // later again ends up as the last item.
                    if (lines == 1) {
                        adapter.removeLoadingFooter();
                    } else if (lines == 2) {
                        adaptergrid.removeLoadingFooter();
                    }
                    // Cleared on any response so the listener can fire again. On failure it stays
                    // true, which blocks further scroll loads until a retry gets a response.
                    isLoading = false;
                    if (fetchTotalPosts(response) == -1) {
                        displayErrorView();
                        isLastPage = true;
                    } else {
                        List<StatusReadNew> results = fetchResults(response);
                        if (lines == 1) {
                            adapter.addAll(results);
                        } else if (lines == 2) {
                            adaptergrid.addAll(results);
                        }


                        TOTAL_PAGES = fetchTotalPages(response);
                        if (currentPage <= TOTAL_PAGES) {
                            if (lines == 1) {
                                adapter.addLoadingFooter();
                            } else if (lines == 2) {
                                adaptergrid.addLoadingFooter();
                            }
                        }
                        else isLastPage = true;
                    }
                }

                @Override
                public void onFailure(Call<AllMainStatus> call, Throwable throwable) {
                    // Shows the retry row inside the adapter instead of the error layout, so the
                    // items already loaded stay visible.
                    throwable.printStackTrace();
                    if (lines == 1) {
                        adapter.showRetry(true, fetchErrorMessage(throwable));
                    } else if (lines == 2) {
                        adaptergrid.showRetry(true, fetchErrorMessage(throwable));
                    }
                }
            });
        } else {
            // Offline counterpart of the branch above, with the same footer, isLoading and
            // last-page handling.
            callMainStatusApiCached().enqueue(new Callback<AllMainStatus>() {
                @Override
                public void onResponse(Call<AllMainStatus> call, Response<AllMainStatus> response) {

                    if (lines == 1) {
                        adapter.removeLoadingFooter();
                    } else if (lines == 2) {
                        adaptergrid.removeLoadingFooter();
                    }
                    isLoading = false;
                    if (fetchTotalPosts(response) == -1) {
                        displayErrorView();
                        isLastPage = true;
                    } else {
                        List<StatusReadNew> results = fetchResults(response);
                        if (lines == 1) {
                            adapter.addAll(results);
                        } else if (lines == 2) {
                            adaptergrid.addAll(results);
                        }

                        TOTAL_PAGES = fetchTotalPages(response);
                        if (currentPage <= TOTAL_PAGES) {
                            if (lines == 1) {
                                adapter.addLoadingFooter();
                            } else if (lines == 2) {
                                adaptergrid.addLoadingFooter();
                            }
                        }
                        else isLastPage = true;
                    }
                }

                @Override
                public void onFailure(Call<AllMainStatus> call, Throwable throwable) {
                    throwable.printStackTrace();
                    if (lines == 1) {
                        adapter.showRetry(true, fetchErrorMessage(throwable));
                    } else if (lines == 2) {
                        adaptergrid.showRetry(true, fetchErrorMessage(throwable));
                    }
                }
            });
        }


    }


    /**
     * Acts only when the layout is hidden, so repeated failures do not reset the text or the
     * progress bar.
     */
    private void showErrorView(Throwable throwable) {

        if (errorLayout.getVisibility() == View.GONE) {
            errorLayout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            txtError.setText(fetchErrorMessage(throwable));
        }
    }

    /**
     * Used for a null body, where there is no throwable. One is created only to pass to
     * fetchErrorMessage.
     */
    private void displayErrorView() {
        if (errorLayout.getVisibility() == View.GONE) {
            errorLayout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            Throwable throwable = new Throwable();
            txtError.setText(fetchErrorMessage(throwable));
        }
    }

    /**
     * Restores the progress bar only when leaving the error state; otherwise its visibility is
     * left as it is.
     */
    private void hideErrorView() {
        if (errorLayout.getVisibility() == View.VISIBLE) {
            errorLayout.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The text is fixed, whatever throwable is passed in.
     */
    private String fetchErrorMessage(Throwable throwable) {
        String errorMsg = "Sorry! Couldn't fetch Posts. \n Might be internet is not available. or \n Server Not Responding!! Please try after some time.";

        return errorMsg;
    }

    /**
     * Any non-null active network counts as connected, even if it cannot reach the server.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null;
    }

    /**
     * Switches to the vertical list. The new adapter starts empty, so items loaded in the previous
     * mode are dropped and paging restarts from page 1.
     */
    public void setSingleline() {
        PAGE_START = 1;
        isLoading = false;
        isLastPage = false;
        TOTAL_PAGES = 10;
        currentPage = PAGE_START;

        adapter = new AllAdapterStatusTextNew(getContext(), true, movieService);
        adapter.setCallback(this);
        linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        rv.setLayoutManager(linearLayoutManager);

        rv.setItemAnimator(new DefaultItemAnimator());

        rv.setAdapter(adapter);

        // loadMoreItems sets isLoading before the request so the listener does not fire again
        // while it is pending. It advances currentPage before loadNextPage because the call reads
        // it. The listener of the mode left is removed first.
        rv.clearOnScrollListeners();
        rv.addOnScrollListener(new PaginationScrollListener(linearLayoutManager) {
            @Override
            protected void loadMoreItems() {
                isLoading = true;
                currentPage += 1;

                loadNextPage();

            }

            @Override
            public int getTotalPageCount() {
                return TOTAL_PAGES;
            }

            @Override
            public boolean isLastPage() {
                return isLastPage;
            }

            @Override
            public boolean isLoading() {
                return isLoading;
            }

        });

        loadFirstPage();
    }

    /**
     * Switches to the grid with the same reset as setSingleline. Both callers set lines to 2
     * before calling, so the grid adapter always receives 2.
     */
    public void setDoubleline() {
        PAGE_START = 1;
        isLoading = false;
        isLastPage = false;
        TOTAL_PAGES = 10;
        currentPage = PAGE_START;

        adaptergrid = new AllAdapterStatusDPGrid(getContext(), true, movieService,lines);
        adaptergrid.setCallback(this);
        // Two items per row.
        gridLayoutManager = new GridLayoutManager(getContext(), 2);
        rv.setLayoutManager(gridLayoutManager);

        rv.setItemAnimator(new DefaultItemAnimator());

        rv.setAdapter(adaptergrid);

        // Removes the listener of the list mode so only the grid's listener advances currentPage.
        rv.clearOnScrollListeners();
        rv.addOnScrollListener(new PaginationScrollListener(gridLayoutManager) {
            @Override
            protected void loadMoreItems() {
                isLoading = true;
                currentPage += 1;

                loadNextPage();

            }

            @Override public int getTotalPageCount() { return TOTAL_PAGES; }
            @Override public boolean isLastPage() { return isLastPage; }
            @Override public boolean isLoading() { return isLoading; }
        });

        loadFirstPage();
    }

    /**
     * Reached through the adapter's retry row. Since the failed request did not change
     * currentPage, the same page is requested again rather than the next one.
     */
    public void retryPageLoad() {
        loadNextPage();
    }

}
