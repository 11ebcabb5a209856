/*
 * Shows a paged feed of statuses from a REST service in a RecyclerView. The feed appears as a
 * one-column text list or as a two- or three-column grid, chosen by a stored preference and three
 * toggle icons. Choosing a layout resets the paging state, builds a fresh adapter and scroll
 * listener, and loads the first page. Scrolling near the end then advances currentPage and loads
 * the next page. Requests use the live service when a network is active and a cached service
 * otherwise, while lines decides which adapter field every callback writes to and isLoading and
 * isLastPage gate further paging.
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DefaultItemAnimator;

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

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

/**
 * A simple {@link Fragment} subclass.
 */
public class MainImageNew extends Fragment implements PaginationAdapterCallback{

    /**
     * Tag for the page-load logs, which are written at error level.
     */
    private static final String TAG = "Home";
    View homeView;
    private RetrofitManager retrofitManager;
    private PrefManager prefManager;
    /**
     * Placeholder until onCreateView reads LANGUAGE_DEFAULT from preferences; the value is sent
     * with every request.
     */
    private String language = "0";
    /**
     * Live service, used whenever isNetworkConnected reports an active network.
     */
    private MovieService movieService;
    /**
     * Service built on the cached Retrofit instance, used for every request made while no network
     * is active.
     */
    private MovieService cachedmovieservice;
    private RelativeLayout mainview;
    /**
     * Only the adapter matching lines is in use; the other adapter fields may be null or hold a
     * detached adapter from an earlier layout.
     */
    AllAdapterStatusTextNew adapter;
    AllAdapterStatusDPGrid adaptergrid;
    /**
     * Three-column grid adapter; adaptergrid above is the two-column one.
     */
    AllAdapterStatusDPGrid adaptergridthree;
    RecyclerView rv;
    LinearLayoutManager linearLayoutManager;
    /**
     * Shared by the two- and three-column layouts and replaced on each switch.
     */
    GridLayoutManager gridLayoutManager;
    private LinearLayout mSignInButtonGoogle;
    ImageView singleline;
    ImageView doubleline;
    ImageView threeline;
    /**
     * Per instance, so each feed keeps its own layout. The values 1, 2 and 3 pick which adapter the
     * network callbacks write into, so this must always match the adapter set by the most recent
     * set* call.
     */
    public int lines = 1;
    ProgressBar progressBar;
    LinearLayout errorLayout;
    Button btnRetry;
    TextView txtError;
    /**
     * Category from the arguments bundle; 0 selects the main feed, any other value the category
     * feed.
     */
    int cat;


    /**
     * Reset to 1 by each set* method before it is copied into currentPage.
     */
    private int PAGE_START = 1;
    /**
     * True while a next-page request is in flight; the scroll listener reads it to avoid duplicate
     * loads.
     */
    private boolean isLoading = false;
    /**
     * Set once a response shows no more pages or has no body; it stops the scroll listener from
     * loading.
     */
    private boolean isLastPage = false;
    /**
     * Starting guess for the scroll listener until a response replaces it with the server's page
     * count.
     */
    private int TOTAL_PAGES = 10;
    /**
     * Page number the next request sends; the request builders read it when called, so it must be
     * updated before loadNextPage runs.
     */
    public int currentPage = PAGE_START;


    /**
     * Fragments need a public no-argument constructor so the system can recreate them; input comes
     * through the arguments bundle instead.
     */
    public MainImageNew() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        homeView = inflater.inflate(R.layout.fragment_home_image, container, false);
        // Requires an arguments bundle; a missing "cat" key gives 0, the main feed.
        cat = getArguments().getInt("cat",0);
        // Both services come from separate RetrofitManager instances; isNetworkConnected picks one
        // for each call.
        movieService = new RetrofitManager(getContext()).getRetrofit().create(MovieService.class);
        cachedmovieservice = new RetrofitManager(getContext()).getCachedRetrofit().create(MovieService.class);
        mainview = homeView.findViewById(R.id.mainview);
        singleline = homeView.findViewById(R.id.oneline);
        doubleline = homeView.findViewById(R.id.twoline);
        threeline = homeView.findViewById(R.id.threeline);
        rv = homeView.findViewById(R.id.main_recycler);
        progressBar = homeView.findViewById(R.id.main_progress);
        errorLayout = homeView.findViewById(R.id.error_layout);
        btnRetry = homeView.findViewById(R.id.error_btn_retry);
        txtError = homeView.findViewById(R.id.error_txt_cause);
        prefManager = new PrefManager(getActivity().getApplicationContext());
        // Read once here, so a later change to the language preference takes effect only when the
        // view is built again.
        language = prefManager.getString("LANGUAGE_DEFAULT");
        // Restores the stored layout: tint the chosen icon with the accent colour, dim the others,
        // and build the matching adapter. A stored value outside 1 to 3 matches no branch, so no
        // adapter is attached and nothing loads.
        if (UserStatus.getLine(getContext()) == 1) {
            // Set before setSingleline, because the network callbacks pick their adapter by lines.
            lines = 1;
            singleline.setColorFilter(ContextCompat.getColor(getContext(), R.color.colorAccent), PorterDuff.Mode.MULTIPLY);
            doubleline.setColorFilter(ContextCompat.getColor(getContext(), R.color.light_text), PorterDuff.Mode.MULTIPLY);
            threeline.setColorFilter(ContextCompat.getColor(getContext(), R.color.light_text), PorterDuff.Mode.MULTIPLY);
            setSingleline();

        } else if (UserStatus.getLine(getContext()) == 2) {
            // Must come before setDoubleline, which passes lines to the grid adapter's
            // constructor.
            lines = 2;
            singleline.setColorFilter(ContextCompat.getColor(getContext(), R.color.light_text), PorterDuff.Mode.MULTIPLY);
            doubleline.setColorFilter(ContextCompat.getColor(getContext(), R.color.colorAccent), PorterDuff.Mode.MULTIPLY);
            threeline.setColorFilter(ContextCompat.getColor(getContext(), R.color.light_text), PorterDuff.Mode.MULTIPLY);
            setDoubleline();

        } else if (UserStatus.getLine(getContext()) == 3) {
            lines = 3;
            singleline.setColorFilter(ContextCompat.getColor(getContext(), R.color.light_text), PorterDuff.Mode.MULTIPLY);
            doubleline.setColorFilter(ContextCompat.getColor(getContext(), R.color.light_text), PorterDuff.Mode.MULTIPLY);
            threeline.setColorFilter(ContextCompat.getColor(getContext(), R.color.colorAccent), PorterDuff.Mode.MULTIPLY);
            setThreeline();
        }

        // Each icon persists its choice, retints all three icons, updates lines and rebuilds the
        // feed; the progress bar stays up until loadFirstPage gets a usable response.
        singleline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Persisted so the next onCreateView restores this layout.
                UserStatus.setLine(1, getContext());
                singleline.setColorFilter(ContextCompat.getColor(getContext(), R.color.colorAccent), PorterDuff.Mode.MULTIPLY);
                doubleline.setColorFilter(ContextCompat.getColor(getContext(), R.color.light_text), PorterDuff.Mode.MULTIPLY);
                threeline.setColorFilter(ContextCompat.getColor(getContext(), R.color.light_text), PorterDuff.Mode.MULTIPLY);
                lines = 1;
                progressBar.setVisibility(View.VISIBLE);
                setSingleline();
            }

        });

        doubleline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserStatus.setLine(2, getContext());
                singleline.setColorFilter(ContextCompat.getColor(getContext(), R.color.light_text), PorterDuff.Mode.MULTIPLY);
                doubleline.setColorFilter(ContextCompat.getColor(getContext(), R.color.colorAccent), PorterDuff.Mode.MULTIPLY);
                threeline.setColorFilter(ContextCompat.getColor(getContext(), R.color.light_text), PorterDuff.Mode.MULTIPLY);
                lines = 2;
                progressBar.setVisibility(View.VISIBLE);
                setDoubleline();
            }
        });

        threeline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserStatus.setLine(3, getContext());
                singleline.setColorFilter(ContextCompat.getColor(getContext(), R.color.light_text), PorterDuff.Mode.MULTIPLY);
                doubleline.setColorFilter(ContextCompat.getColor(getContext(), R.color.light_text), PorterDuff.Mode.MULTIPLY);
                threeline.setColorFilter(ContextCompat.getColor(getContext(), R.color.colorAccent), PorterDuff.Mode.MULTIPLY);
                lines = 3;
                progressBar.setVisibility(View.VISIBLE);
                setThreeline();
            }
        });
        // Reruns the full-screen first-page path with whatever currentPage holds. A response
        // without a body set isLastPage, so it is cleared for paging to resume.
        btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isLastPage = false;
                loadFirstPage();
            }
        });

        return homeView;
    }

    /**
     * The adapters call this through the callback they receive from setCallback when their retry
     * footer is tapped. loadMoreItems has already advanced currentPage, so the failed page is
     * requested again. The failure left isLoading true, which keeps the scroll listener idle until
     * then.
     */
    public void retryPageLoad() {
        loadNextPage();
    }

    /**
     * Switches to a two-column grid. Resets paging to page 1 with a guessed 10 pages, because the
     * new adapter starts empty and the old page count belonged to the previous feed.
     */
    public void setDoubleline() {
        PAGE_START = 1;
        isLoading = false;
        isLastPage = false;
        TOTAL_PAGES = 10;
        currentPage = PAGE_START;
        // Built fresh each time so no items from the previous layout carry over; lines must
        // already be 2.
        adaptergrid = new AllAdapterStatusDPGrid(getContext(), true, movieService, lines);
        adaptergrid.setCallback(this);
        gridLayoutManager = new GridLayoutManager(getContext(), 2);
        rv.setLayoutManager(gridLayoutManager);
        rv.setItemAnimator(new DefaultItemAnimator());
        rv.setAdapter(adaptergrid);

        // Drops the listener tied to the previous layout manager; without this, both listeners
        // would fire and request pages twice.
        rv.clearOnScrollListeners();
        rv.addOnScrollListener(new PaginationScrollListener(gridLayoutManager) {
            @Override
            protected void loadMoreItems() {
                // Set before the request so the scroll listener does not fire again for the same
                // page while it is in flight. The page is advanced first because
                // callMainImagesApi reads currentPage.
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
        // Runs last, once the adapter matching lines is attached, because its callback writes into
        // that adapter.
        loadFirstPage();
    }

    /**
     * Same reset and reload as setDoubleline, but with the text adapter in a vertical list; this
     * adapter takes no lines argument.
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

        rv.clearOnScrollListeners();
        rv.addOnScrollListener(new PaginationScrollListener(linearLayoutManager) {
            @Override
            protected void loadMoreItems() {
                // Same order as in the two-column listener: mark loading, advance the page, then
                // request it.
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
     * Three-column version of setDoubleline, with the same reset, fresh adapter, listener swap and
     * first-page load.
     */
    public void setThreeline() {
        PAGE_START = 1;
        isLoading = false;
        isLastPage = false;
        TOTAL_PAGES = 10;
        currentPage = PAGE_START;
        adaptergridthree = new AllAdapterStatusDPGrid(getContext(), true, movieService, lines);
        adaptergridthree.setCallback(this);
        gridLayoutManager = new GridLayoutManager(getContext(), 3);
        rv.setLayoutManager(gridLayoutManager);
        rv.setItemAnimator(new DefaultItemAnimator());
        rv.setAdapter(adaptergridthree);

        rv.clearOnScrollListeners();
        rv.addOnScrollListener(new PaginationScrollListener(gridLayoutManager) {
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
     * Builds the request for currentPage on the live service, reading currentPage, the stored key
     * and the language at the moment it is called. cat 0 asks for the main feed; any other cat
     * asks for that category's feed, with a fixed second argument of 2.
     */
    private Call<AllMainStatus> callMainImagesApi() {
        if(cat == 0) {
            return movieService.getMainImages(
                    currentPage, UserStatus.getKey(getContext()), language
            );
        }else {
            return movieService.getCatStatus(
                    currentPage, 2, cat, UserStatus.getKey(getContext()), language
            );
        }
    }

    /**
     * Chooses the endpoint the same way as callMainImagesApi, but on the cached service, for use
     * while offline.
     */
    private Call<AllMainStatus> callMainImagesApiCached() {
        if(cat == 0) {
            return cachedmovieservice.getMainImages(
                    currentPage, UserStatus.getKey(getContext()), language
            );
        }else {
            return cachedmovieservice.getCatStatus(
                    currentPage, 2, cat, UserStatus.getKey(getContext()), language
            );
        }
    }

    /**
     * Returns -1 when the response has no body, which Retrofit gives for non-success HTTP codes,
     * and callers treat -1 as failure. A body that reports 0 posts is not -1 and takes the normal
     * path.
     */
    private int fetchTotalPosts(Response<AllMainStatus> response) {
        AllMainStatus allMainStatus = response.body();
        if(allMainStatus == null)
            return -1;
        else
            return allMainStatus.getTotal_posts();
    }

    /**
     * Precondition: the body is non-null. This helper and fetchResults are only called after
     * fetchTotalPosts returned something other than -1.
     */
    private int fetchTotalPages(Response<AllMainStatus> response) {
        return response.body().getTotal_pages();
    }

    private List<StatusReadNew> fetchResults(Response<AllMainStatus> response) {
        return response.body().getResults();
    }

    /**
     * Loads currentPage into the freshly attached adapter and shows any failure full screen.
     * Clearing the error view first also brings the progress bar back if the error had been
     * showing, as happens on retry.
     */
    private void loadFirstPage() {
        Log.e(TAG, "loadFirstPage: "+currentPage );
        hideErrorView();
        if(isNetworkConnected()) {
            callMainImagesApi().enqueue(new Callback<AllMainStatus>() {
                @Override
                public void onResponse(Call<AllMainStatus> call, Response<AllMainStatus> response) {
                    hideErrorView();
                    // No body: show the full-screen error and stop paging; only the retry button
                    // clears isLastPage again.
                    if (fetchTotalPosts(response)==-1){
                        displayErrorView();
                        isLastPage = true;
                    }else {

                        List<StatusReadNew> results = fetchResults(response);
                        // The spinner is hidden here only for a usable response; the error paths
                        // hide it through the error views.
                        progressBar.setVisibility(View.GONE);
                        if (lines == 1) {
                            adapter.addAll(results);
                        } else if (lines == 2) {
                            adaptergrid.addAll(results);
                        } else if (lines == 3) {
                            adaptergridthree.addAll(results);
                        }
                        // Replaces the starting guess of 10 with the server's count. For example,
                        // with 3 total pages a response at currentPage 1 adds a footer, while a
                        // response at currentPage 4 sets isLastPage instead.
                        TOTAL_PAGES = fetchTotalPages(response);
                        if (currentPage <= TOTAL_PAGES) {
                            if (lines == 1) {
                                adapter.addLoadingFooter();
                            } else if (lines == 2) {
                                adaptergrid.addLoadingFooter();
                            } else if (lines == 3) {
                                adaptergridthree.addLoadingFooter();
                            }
                        } else isLastPage = true;
                    }
                }

                @Override
                public void onFailure(Call<AllMainStatus> call, Throwable t) {
                    t.printStackTrace();
                    // Network or parsing failure shows the full-screen error with the fixed
                    // message and leaves isLastPage unchanged.
                    showErrorView(t);
                }
            });
        }else {
            // Offline path: it handles the response the same way as the online branch and only the
            // service differs, so any change to response handling must be made in both branches.
            callMainImagesApiCached().enqueue(new Callback<AllMainStatus>() {
                @Override
                public void onResponse(Call<AllMainStatus> call, Response<AllMainStatus> response) {
                    hideErrorView();
                    if (fetchTotalPosts(response)==-1){
                        displayErrorView();
                        isLastPage = true;
                    }else {

                        List<StatusReadNew> results = fetchResults(response);
                        progressBar.setVisibility(View.GONE);
                        if (lines == 1) {
                            adapter.addAll(results);
                        } else if (lines == 2) {
                            adaptergrid.addAll(results);
                        } else if (lines == 3) {
                            adaptergridthree.addAll(results);
                        }
                        TOTAL_PAGES = fetchTotalPages(response);
                        if (currentPage <= TOTAL_PAGES) {
                            if (lines == 1) {
                                adapter.addLoadingFooter();
                            } else if (lines == 2) {
                                adaptergrid.addLoadingFooter();
                            } else if (lines == 3) {
                                adaptergridthree.addLoadingFooter();
                            }
                        } else isLastPage = true;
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
     * Appends currentPage to the adapter chosen by lines. Unlike loadFirstPage, it leaves the
     * full-screen views alone and reports failure through the adapter's retry footer, so loaded
     * items stay visible.
     */
    private void loadNextPage() {
        Log.e(TAG, "loadNextPage: "+currentPage );
        if(isNetworkConnected()) {
            callMainImagesApi().enqueue(new Callback<AllMainStatus>() {
                @Override
                public void onResponse(Call<AllMainStatus> call, Response<AllMainStatus> response) {

                    // The footer added after the previous page is removed first so it does not end
                    // up between the old and new items.
                    if (lines == 1) {
                        adapter.removeLoadingFooter();
                    } else if (lines == 2) {
                        adaptergrid.removeLoadingFooter();
                    } else if (lines == 3) {
                        adaptergridthree.removeLoadingFooter();
                    }
                    // Cleared before the checks so the scroll listener can ask for more once this
                    // page is in, unless isLastPage is set below.
                    isLoading = false;
                    if (fetchTotalPosts(response)==-1){
                        displayErrorView();
                        isLastPage = true;
                    }else {
                        List<StatusReadNew> results = fetchResults(response);
                        if (lines == 1) {
                            adapter.addAll(results);
                        } else if (lines == 2) {
                            adaptergrid.addAll(results);
                        } else if (lines == 3) {
                            adaptergridthree.addAll(results);
                        }
                        TOTAL_PAGES = fetchTotalPages(response);
                        if (currentPage <= TOTAL_PAGES) {
                            if (lines == 1) {
                                adapter.addLoadingFooter();
                            } else if (lines == 2) {
                                adaptergrid.addLoadingFooter();
                            } else if (lines == 3) {
                                adaptergridthree.addLoadingFooter();
                            }
                        } else isLastPage = true;
                    }
                }

                @Override
                public void onFailure(Call<AllMainStatus> call, Throwable t) {
                    t.printStackTrace();
                    // isLoading stays true here, so scrolling requests nothing more; only
                    // retryPageLoad sends the request again.
                    if (lines == 1) {
                        adapter.showRetry(true, fetchErrorMessage(t));
                    } else if (lines == 2) {
                        adaptergrid.showRetry(true, fetchErrorMessage(t));
                    } else if (lines == 3) {
                        adaptergridthree.showRetry(true, fetchErrorMessage(t));
                    }
                }
            });
        }else {
            // Handles the response the same way as the online branch above, using the cached
            // service.
            callMainImagesApiCached().enqueue(new Callback<AllMainStatus>() {
                @Override
                public void onResponse(Call<AllMainStatus> call, Response<AllMainStatus> response) {

                    if (lines == 1) {
                        adapter.removeLoadingFooter();
                    } else if (lines == 2) {
                        adaptergrid.removeLoadingFooter();
                    } else if (lines == 3) {
                        adaptergridthree.removeLoadingFooter();
                    }
                    isLoading = false;
                    if (fetchTotalPosts(response)==-1){
                        displayErrorView();
                        isLastPage = true;
                    }else {
                        List<StatusReadNew> results = fetchResults(response);
                        if (lines == 1) {
                            adapter.addAll(results);
                        } else if (lines == 2) {
                            adaptergrid.addAll(results);
                        } else if (lines == 3) {
                            adaptergridthree.addAll(results);
                        }
                        TOTAL_PAGES = fetchTotalPages(response);
                        if (currentPage <= TOTAL_PAGES) {
                            if (lines == 1) {
                                adapter.addLoadingFooter();
                            } else if (lines == 2) {
                                adaptergrid.addLoadingFooter();
                            } else if (lines == 3) {
                                adaptergridthree.addLoadingFooter();
                            }
                        } else isLastPage = true;
                    }
                }

                @Override
                public void onFailure(Call<AllMainStatus> call, Throwable t) {
                    t.printStackTrace();
                    if (lines == 1) {
                        adapter.showRetry(true, fetchErrorMessage(t));
                    } else if (lines == 2) {
                        adaptergrid.showRetry(true, fetchErrorMessage(t));
                    } else if (lines == 3) {
                        adaptergridthree.showRetry(true, fetchErrorMessage(t));
                    }
                }
            });
        }
    }
    /**
     * The throwable is ignored; every error path shows the same fixed text.
     */
    private String fetchErrorMessage(Throwable throwable) {
        return "Sorry! Couldn't fetch Posts. \n Might be internet is not available. or \n Server Not Responding!! Please try after some time.";
    }

    /**
     * Acts only while the error layout is hidden, so a second failure while it shows leaves the
     * text and spinner as they are.
     */
    private void showErrorView(Throwable throwable) {

        if (errorLayout.getVisibility() == View.GONE) {
            errorLayout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);

            txtError.setText(fetchErrorMessage(throwable));
        }
    }
    /**
     * Counts any active network reported by ConnectivityManager as online, without checking that
     * the internet is reachable. getContext is dereferenced here, so the fragment must be
     * attached.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);

        return cm.getActiveNetworkInfo() != null;
    }

    /**
     * Reverses the error views: hiding the error also shows the spinner, since a load is about to
     * start. If the layout is already hidden, nothing changes.
     */
    private void hideErrorView() {
        if (errorLayout.getVisibility() == View.VISIBLE) {
            errorLayout.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Used for responses without a body, where no throwable exists; a blank one is passed because
     * fetchErrorMessage ignores its argument.
     */
    private void displayErrorView() {

        if (errorLayout.getVisibility() == View.GONE) {
            errorLayout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            Throwable t  =  new Throwable();
            txtError.setText(fetchErrorMessage(t));
        }
    }
}
