/*
 * Builds a home screen that links to several font-converter screens and fills horizontal post
 * carousels from a home-status web call. onCreateView wires the buttons, then loadCached and
 * loadHomeData each enqueue a request. Each successful response replaces the list fields, stores
 * the app config, rebuilds the carousels through addData and rewrites the local catitem table on a
 * background task. The click listeners read those list fields when tapped, so they always index
 * into whichever response was handled last. The interstitial ad is loaded once the view is built
 * and reloaded after every close; each converter button tries to show it after starting its
 * activity.
 */
package com.fenvetra.marathifontconverter.Fragments;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;
import com.fenvetra.marathifontconverter.CatPostNew;
import com.fenvetra.marathifontconverter.DataBaseHelper;
import com.fenvetra.marathifontconverter.DetailImageNew;
import com.fenvetra.marathifontconverter.DetailTextNew;
import com.fenvetra.marathifontconverter.MainActivity;
import com.fenvetra.marathifontconverter.R;
import com.fenvetra.marathifontconverter.SupportActivity;
import com.fenvetra.marathifontconverter.adapter.HomeCatAdapter;
import com.fenvetra.marathifontconverter.adapter.HomeEnglishAdapter;
import com.fenvetra.marathifontconverter.adapter.HomeFestivalAdapter;
import com.fenvetra.marathifontconverter.adapter.HomeMarathiAdapter;
import com.fenvetra.marathifontconverter.api.MovieService;
import com.fenvetra.marathifontconverter.api.RetrofitManager;
import com.fenvetra.marathifontconverter.fontconverter.NewAMS;
import com.fenvetra.marathifontconverter.fontconverter.NewKruti;
import com.fenvetra.marathifontconverter.fontconverter.NewShree;
import com.fenvetra.marathifontconverter.fontconverter.OtherFont;
import com.fenvetra.marathifontconverter.models.Category;
import com.fenvetra.marathifontconverter.models.HomeStatus;
import com.fenvetra.marathifontconverter.models.StatusReadNew;
import com.fenvetra.marathifontconverter.pojo.AppConfig;
import com.fenvetra.marathifontconverter.utils.PrefManager;
import com.fenvetra.marathifontconverter.utils.UserStatus;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;
import retrofit2.Callback;

public class HomeFragmentBackup extends Fragment {

    /**
     * Used only as the tag of the debug log in loadHomeData.
     */
    private static final String TAG = "Category";

    /**
     * Passed to HomeCatAdapter as its second constructor argument when the category carousel is
     * built.
     */
    private static final int CAT = 1;
    private static final int FESTIVAL = 2;
    private static final int ENGLISH = 4;
    private static final int MARATHI = 5;

    /**
     * Built from RetrofitManager's cached Retrofit instance. loadCached uses it, and so does
     * loadHomeData when no network is active; movieService, built from the plain instance, serves
     * the online branch.
     */
    private MovieService cachedmovieService;
    RecyclerView rv_cat, rv_festival, rv_english, rv_marathi, rv_video;
    HomeCatAdapter adaptercat;
    HomeFestivalAdapter adapterfestival;
    HomeEnglishAdapter adapterenglish;
    HomeMarathiAdapter adaptermarathi;
    DataBaseHelper dataBaseHelper;
    /**
     * Starts as "0" but is overwritten in onCreateView from the LANGUAGE_DEFAULT preference,
     * before any request is built. It is sent with every home-status call.
     */
    private String language = "0";
    TextView title_cat, seemore_cat, title_festival, seemore_festival, title_english, seemore_english, title_marathi, seemore_marathi, title_video;

    CardView main;
    LinearLayout tips;
    /**
     * Holds the id of the second category once a response with at least two categories has been
     * shown; see catRecycle.
     */
    int trendfest = 1;
    /**
     * These five lists are replaced wholesale by each successful response rather than appended to.
     * The adapters receive their contents through addAll, while the click listeners read the
     * fields again at click time.
     */
    List<Category> catItemsList = new ArrayList<>();
    List<StatusReadNew> latastList = new ArrayList<>();
    List<StatusReadNew> firstList = new ArrayList<>();
    List<StatusReadNew> secondList = new ArrayList<>();
    List<StatusReadNew> videoList = new ArrayList<>();

    View catView, homeView;

    TextView unittoyogesh, unitokruti, unittoshree, unitoams, unitoshivaji, unitosurekh, spinner, report;

    String adimage = "http://ads.example/wp-content/uploads/2014/10/banner-chess-fff.jpg";
    ImageView ad1;

    private PrefManager prefManager;
    /**
     * Static, so the flag is shared by every instance of this fragment. Each converter button sets
     * it to true before starting its activity.
     */
    public static boolean adshow;
    private ViewPager mViewPager;

    Button btnRetry;
    TextView txtError;
    ProgressBar progressBar;
    LinearLayout errorLayout;
    /**
     * Built once in onCreateView and reused for the first load and for every reload after the ad
     * closes.
     */
    AdRequest interstitialRequest;

    InterstitialAd interstitial;
    private RetrofitManager retrofitManager;
    private MovieService movieService;

    public HomeFragmentBackup() {
    }

    /**
     * Inflates the layout, looks up the views, creates the database helper and both Retrofit
     * services, and attaches all button listeners. It then starts both home-status requests and
     * prepares the interstitial. The views that the response callbacks use, such as main and
     * progressBar, are assigned before loadCached and loadHomeData run.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        catView = inflater.inflate(R.layout.fragment_new_home_backup, container, false);
        // The pager belongs to the hosting activity, not to this fragment's layout, so it is found
        // through getActivity(). The "see more" handlers and the category carousel switch it to
        // page 1.
        mViewPager = getActivity().findViewById(R.id.viewpager);
        dataBaseHelper = new DataBaseHelper(getActivity());
        // Two separate RetrofitManager instances supply the plain and the cached Retrofit clients.
        // Both build the same MovieService interface.
        movieService = new RetrofitManager(getContext()).getRetrofit().create(MovieService.class);
        cachedmovieService = new RetrofitManager(getContext()).getCachedRetrofit().create(MovieService.class);
        progressBar = catView.findViewById(R.id.main_progress);
        errorLayout = catView.findViewById(R.id.error_layout);
        main = catView.findViewById(R.id.mainView);
        spinner = catView.findViewById(R.id.spinner);
        ad1 = catView.findViewById(R.id.ad1);
        tips = catView.findViewById(R.id.llTips);
        prefManager = new PrefManager(getActivity().getApplicationContext());
        // Read before any request is created, because callHomeStatusApi and
        // callHomeStatusApiCached pass this field as their second argument.
        language = prefManager.getString("LANGUAGE_DEFAULT");
        Log.e("Language", language);

        unittoshree = catView.findViewById(R.id.txtunittoshree);
        unitokruti = catView.findViewById(R.id.txtunitokruti);
        unitoams = catView.findViewById(R.id.txtunittoams);
        unittoyogesh = catView.findViewById(R.id.txtunitoyogesh);
        unitosurekh = catView.findViewById(R.id.txtunittosurkh);
        unitoshivaji = catView.findViewById(R.id.txtunittoshivaji);
        report = catView.findViewById(R.id.report);


        // Opens the tips page in whatever app handles ACTION_VIEW for a web URL. No ad is
        // attempted here.
        tips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://tips-site.example/fontconverter/tips/index.html"));
                    getContext().startActivity(browserIntent);

            }
        });

        // Each converter button follows the same order: it sets adshow, starts the converter
        // activity, then calls displayInterstitial. The ad is shown only if one has finished
        // loading; otherwise the click just opens the converter.
        unittoshree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), NewShree.class);
                adshow = true;
                startActivity(intent);
                displayInterstitial();
            }
        });
        unitokruti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), NewKruti.class);
                adshow = true;
                startActivity(intent);
                displayInterstitial();

            }
        });
        unitoams.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), NewAMS.class);
                adshow = true;
                startActivity(intent);
                displayInterstitial();
            }
        });
        // The three OtherFont buttons open the same activity and differ only in the "font" extra:
        // yogesh, surekh or shivaji.
        unittoyogesh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), OtherFont.class);
                intent.putExtra("font", "yogesh");
                adshow = true;
                startActivity(intent);
                displayInterstitial();
            }
        });
        unitosurekh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), OtherFont.class);
                intent.putExtra("font", "surekh");
                adshow = true;
                startActivity(intent);
                displayInterstitial();
            }
        });
        unitoshivaji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), OtherFont.class);
                intent.putExtra("font", "shivaji");
                adshow = true;
                startActivity(intent);
                displayInterstitial();
            }
        });

        // Opens the support screen, then tries the interstitial, but does not set adshow.
        report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), SupportActivity.class);
                startActivity(intent);
                displayInterstitial();
            }
        });

        // The target URL is read from the stored config at click time, so it reflects the last
        // config that addAppConfig saved.
        ad1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(UserStatus.getConfig(getContext()).getAdurl())));
            }
        });
        btnRetry = catView.findViewById(R.id.error_btn_retry);
        txtError = catView.findViewById(R.id.error_txt_cause);

        // Both requests are enqueued and both can succeed. Each success rebuilds the sections, so
        // the screen shows whichever response is handled last.
        loadCached();
        loadHomeData();

        // Created after the requests are enqueued. displayInterstitial reads this field, and it
        // runs only from click handlers on the returned view.
        interstitial = new InterstitialAd(getContext());
        interstitial.setAdUnitId(getResources().getString(R.string.inter_ad));
        interstitialRequest = new AdRequest.Builder()
                .build();


// Begin loading your interstitial.
        interstitial.loadAd(interstitialRequest);

        // Set the AdListener.
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdFailedToLoad(int errorCode) {

            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdLeftApplication() {

            }

            @Override
            public void onAdClosed() {
                // The request object built in onCreateView is issued again after each close, so
                // interstitialRequest must stay assigned for the fragment's lifetime.
                interstitial.loadAd(interstitialRequest);
            }
        });

        return catView;

    }

    /**
     * Reports true whenever the system has an active network, without checking that the server can
     * be reached. An unreachable server still goes down the online branch and ends in onFailure.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null;
    }

    /**
     * Returns -1 as a sentinel when Retrofit produced no parsed body, which the callbacks treat as
     * an error. Otherwise it returns the category count. A response with zero categories gives 0,
     * not -1, so it still goes on to build sections with an empty category list.
     */
    private int fetchTotalPosts(Response<HomeStatus> response) {
        HomeStatus allstatus = response.body();
        if (allstatus == null){
            return -1;
        }
        else {

            return allstatus.getCategory().size();
        }
    }

    /**
     * These fetch helpers dereference response.body() directly. They are called only after
     * fetchTotalPosts has returned something other than -1, which means the body is non-null.
     */
    private List<Category> fetchCategory(Response<HomeStatus> response) {

        return response.body().getCategory();

    }

    private List<StatusReadNew> fetchLatest(Response<HomeStatus> response) {
        return response.body().getLateststatus();

    }

    private List<StatusReadNew> fetchFirstLatast(Response<HomeStatus> response) {
        return response.body().getTrendcatone();

    }

    private List<StatusReadNew> fetchVideoLatast(Response<HomeStatus> response) {
        return response.body().getTrendvideostatus();

    }

    private List<StatusReadNew> fetchSecondLatast(Response<HomeStatus> response) {
        return response.body().getTrendcattwo();
    }


    private List<AppConfig> fetchAppConfig(Response<HomeStatus> response) {

        return response.body().getAllconfig();

    }

    /**
     * Hands each config entry to UserStatus.setConfig in list order, logging the share string of
     * each. An empty list logs a size of 0 and stores nothing.
     */
    public void addAppConfig(List<AppConfig> appConfigs) {


        Log.e("AppConfigSize", "" + appConfigs.size());
        for (int i = 0; i < appConfigs.size(); i++) {
            AppConfig appConfig = appConfigs.get(i);
            Log.e("AppConfigShrestring", "" + appConfig.getSharestring());
            UserStatus.setConfig(appConfig, getContext());

        }
    }


    /**
     * Uses the cached service regardless of connectivity, so stored data can fill the screen while
     * loadHomeData is still running.
     */
    private void loadCached() {
        callHomeStatusApiCached().enqueue(new Callback<HomeStatus>() {
            @Override
            public void onResponse(retrofit2.Call<HomeStatus> call, Response<HomeStatus> response) {
                // Got data. Send it to adapter
                hideErrorView();

                // -1 means the body was null; any other value, including 0, counts as usable data.
                int totalPost = fetchTotalPosts(response);
                if (totalPost == -1) {
                    displayErrorView();
                } else {

                    main.setVisibility(View.VISIBLE);
                    catItemsList = fetchCategory(response);
                    latastList = fetchLatest(response);
                    firstList = fetchFirstLatast(response);
                    secondList = fetchSecondLatast(response);
                    videoList = fetchVideoLatast(response);
                    // The progress bar is hidden only on a successful, non-null response. A
                    // failure or a null body leaves it as it was.
                    progressBar.setVisibility(View.GONE);
                    // The config is stored before addData so that later reads of
                    // UserStatus.getConfig, such as the ad1 click, see this response's values.
                    addAppConfig(fetchAppConfig(response));
                    addData();
                    // This try covers only the synchronous part of addCat, which opens the
                    // database. Exceptions inside doInBackground, the delete included, are thrown
                    // on another thread and never reach this catch.
                    try {

                    addCat(catItemsList);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(retrofit2.Call<HomeStatus> call, Throwable t) {
                t.printStackTrace();
                showErrorView(t);
            }
        });

    }

    /**
     * Chooses the live service when a network is active and the cached one otherwise. Both
     * branches share the same success steps as loadCached: check for a body, replace the lists,
     * store the config, rebuild the carousels, then rewrite the catitem table.
     */
    private void loadHomeData() {
        Log.d(TAG, "loadFirstPage: ");
        hideErrorView();
        if (isNetworkConnected()) {
            callHomeStatusApi().enqueue(new Callback<HomeStatus>() {
                @Override
                public void onResponse(retrofit2.Call<HomeStatus> call, Response<HomeStatus> response) {
                    // Got data. Send it to adapter
                    hideErrorView();

                    // Same sentinel check as in loadCached: -1 means the body was null.
                    int totalPost = fetchTotalPosts(response);
                    if (totalPost == -1) {
                        displayErrorView();
                    } else {

                        main.setVisibility(View.VISIBLE);
                        catItemsList = fetchCategory(response);
                        latastList = fetchLatest(response);
                        firstList = fetchFirstLatast(response);
                        secondList = fetchSecondLatast(response);
                        videoList = fetchVideoLatast(response);
                        progressBar.setVisibility(View.GONE);
                        addAppConfig(fetchAppConfig(response));
                        addData();
                        try {
                        // Stores this response's categories in the local table. Only the
                        // synchronous database open can throw into this catch.
                        addCat(catItemsList);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(retrofit2.Call<HomeStatus> call, Throwable t) {
                    t.printStackTrace();
                    showErrorView(t);
                }
            });
        } else {
            // With no active network, this repeats the cached request that loadCached has already
            // enqueued, so two cached responses can both render.
            callHomeStatusApiCached().enqueue(new Callback<HomeStatus>() {
                @Override
                public void onResponse(retrofit2.Call<HomeStatus> call, Response<HomeStatus> response) {
                    // Got data. Send it to adapter
                    hideErrorView();

                    int totalPost = fetchTotalPosts(response);
                    if (totalPost == -1) {
                        displayErrorView();
                    } else {

                        main.setVisibility(View.VISIBLE);
                        catItemsList = fetchCategory(response);
                        latastList = fetchLatest(response);
                        firstList = fetchFirstLatast(response);
                        secondList = fetchSecondLatast(response);
                        videoList = fetchVideoLatast(response);
                        progressBar.setVisibility(View.GONE);
                        addAppConfig(fetchAppConfig(response));
                        addData();
                        try {
                        addCat(catItemsList);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(retrofit2.Call<HomeStatus> call, Throwable t) {
                    t.printStackTrace();
                    showErrorView(t);
                }
            });
        }
    }

    /**
     * Each call builds a new Retrofit Call, because a Call instance can be enqueued only once.
     */
    private retrofit2.Call<HomeStatus> callHomeStatusApi() {
        return movieService.getHomeStatus(
                UserStatus.getKey(getContext()),
                language
        );
    }

    /**
     * Same request through the cached client, with the same key and language arguments.
     */
    private retrofit2.Call<HomeStatus> callHomeStatusApiCached() {
        return cachedmovieService.getHomeStatus(
                UserStatus.getKey(getContext()),
                language
        );
    }

    /**
     * Ignores the throwable and always returns the same fixed message.
     */
    private String fetchErrorMessage(Throwable throwable) {
        String errorMsg = "Sorry! Couldn\\'t fetch Posts. \\n Might be internet is not available. or \\n Server Not Responding!! Please try after some time.";

        return errorMsg;
    }

    /**
     * Only logs the throwable's message. The try block catches anything thrown while building that
     * log line, such as a null throwable.
     */
    private void showErrorView(Throwable throwable) {
        try {

            Log.e("Error", "Message " + throwable.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the ad only when isLoaded reports true. The reload after a close is handled by the
     * listener set in onCreateView.
     */
    public void displayInterstitial() {
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }

    /**
     * Opens the writable database on the calling thread, then does all deletes, queries and writes
     * on an AsyncTask. Each stored row has the columns name, cat, sort, image and shareurl. The
     * method returns before any row is written.
     */
    public void addCat(final List<Category> catItems) {
        SQLiteDatabase db = dataBaseHelper.getWritableDatabase();

        // The table is emptied in the task, just before its loop, so a later call's delete waits
        // for this list's rows (tasks run one at a time). The lookup
        // below therefore finds a row only when the same id appeared earlier in this list, and the
        // later entry overwrites it. Example: ids 3, 7, 3 leave two rows, with id 3 holding the
        // third entry's values.

        new AsyncTask<Void, Void, Void>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

            }

            @Override
            protected Void doInBackground(Void... voids) {

                db.delete("catitem", null, null);
                for (int i = 0; i < catItems.size(); i++) {
                    Category catItem = catItems.get(i);

                    // The category id is concatenated into the SQL text, and the same id forms the
                    // where clause of the update below.
                    String selectQuery = "select *  from catitem where cat= " + catItem.getId();
                    Cursor cursor = db.rawQuery(selectQuery, null);
                    // moveToFirst returns true only if the query matched at least one row, which
                    // picks update over insert.
                    if (cursor.moveToFirst()) {

                        ContentValues cv = new ContentValues();
                        cv.put("name", catItem.getName());
                        cv.put("cat", catItem.getId());
                        cv.put("sort", catItem.getSort());
                        cv.put("image", catItem.getImage());
                        cv.put("shareurl", catItem.getShareurl());

                        db.update("catitem", cv, "cat = " + catItem.getId(), null);

                    } else {

                        ContentValues cv = new ContentValues();

                        cv.put("name", catItem.getName());
                        cv.put("cat", catItem.getId());
                        cv.put("image", catItem.getImage());
                        cv.put("sort", catItem.getSort());
                        cv.put("shareurl", catItem.getShareurl());

                        db.insert("catitem", null, cv);

                    }
                    // Each iteration's cursor is closed before the next query is opened, so no
                    // more than one cursor is open at a time.
                    cursor.close();
                }
                return null;
            }


            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);


            }

        }.execute();
    }

    /**
     * Rebuilds the sections in a fixed order: categories, latest, first and second. catRecycle
     * runs first, so trendfest is updated before the other sections are built.
     */
    public void addData() {

        catRecycle();
        latestRecycle();
        firstRecycle();
        secondRecycle();

    }

    /**
     * Looks up the views again and creates a fresh adapter on every call. Each response therefore
     * replaces the carousel's contents instead of adding to them.
     */
    public void catRecycle() {

        rv_cat = catView.findViewById(R.id.cat_recycler);
        title_cat = catView.findViewById(R.id.cattitle);
        seemore_cat = catView.findViewById(R.id.catseemore);
        adaptercat = new HomeCatAdapter(getContext(), CAT);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        rv_cat.setLayoutManager(mLayoutManager);
        rv_cat.setItemAnimator(new DefaultItemAnimator());
        rv_cat.setAdapter(adaptercat);
        adaptercat.addAll(catItemsList);
        // Index 1 is read here and in secondRecycle, and index 0 in firstRecycle, each only when
        // the list has it. trendfest keeps the second category's id and stays 1 until a response
        // with two categories is handled.
        if (catItemsList.size() > 1) trendfest = catItemsList.get(1).getId();


        rv_cat.addOnItemTouchListener(new HomeCatAdapter.RecyclerTouchListener(getContext(), rv_cat, new HomeCatAdapter.ClickListener() {
            @Override
            public void onClick(View view, int position) {

                Log.e("Double", "Yes");
                // Taps on positions 0 to 4 open that category's post list. Taps further along, and
                // any long press, switch the pager to page 1. Example: a tap at position 2 opens
                // the third category's id; a tap at position 5 changes the page.
                if (position < 5) {
                    Intent intent = new Intent(getActivity(), CatPostNew.class);
                    intent.putExtra("cat", catItemsList.get(position).getId());
                    // Sets MainActivity's own static flag, which is a different field from this
                    // class's adshow.
                    MainActivity.adshow = true;
                    getActivity().startActivity(intent);
                } else {
                    mViewPager.setCurrentItem(1);
                }
            }

            @Override
            public void onLongClick(View view, int position) {
                mViewPager.setCurrentItem(1);
            }
        }));

        seemore_cat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mViewPager.setCurrentItem(1);
            }
        });

    }

    /**
     * Fills the section shown under the english views with firstList, titled after category 0.
     */
    public void firstRecycle() {

        rv_english = catView.findViewById(R.id.english_recycler);
        title_english = catView.findViewById(R.id.englishtitle);
        seemore_english = catView.findViewById(R.id.englishseemore);
        // The section title comes from the first category, and is empty when there is none.
        String title = catItemsList.isEmpty() ? "" : catItemsList.get(0).getName();
        title_english.setText(title);
        adapterenglish = new HomeEnglishAdapter(getContext(), true);
        // Recreates the helper only if it is null; onCreateView normally assigns it first.
        if (dataBaseHelper == null) dataBaseHelper = new DataBaseHelper(getActivity());
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        rv_english.setLayoutManager(mLayoutManager);
        rv_english.setItemAnimator(new DefaultItemAnimator());
        rv_english.setAdapter(adapterenglish);
        adapterenglish.addAll(firstList);

        rv_english.addOnItemTouchListener(new HomeEnglishAdapter.RecyclerTouchListener(getContext(), rv_english, new HomeEnglishAdapter.ClickListener() {
            @Override
            public void onClick(View view, int position) {

                Intent intent;
                // Type 1 opens the text detail screen; every other type opens the image detail
                // screen.
                if (firstList.get(position).getType() == 1) {
                    intent = new Intent(getContext(), DetailTextNew.class);
                } else {
                    intent = new  Intent(getContext(), DetailImageNew.class);
                }
                Gson gson = new Gson();
                // The tapped post is serialized to JSON with Gson and passed in the "myjson"
                // extra, together with from = 10, so the detail screen receives the whole object.
                String myjson = gson.toJson(firstList.get(position));
                intent.putExtra("from", 10);
                intent.putExtra("myjson", myjson);
                MainActivity.adshow = true;
                startActivity(intent);
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        seemore_english.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(getActivity(), CatPostNew.class);
                // Uses index 0, the same category whose name titles this section, so the heading
                // and the opened list match. Without it, cat 0 opens all posts.
                intent.putExtra("cat", catItemsList.isEmpty() ? 0 : catItemsList.get(0).getId());
                MainActivity.adshow = true;
                getActivity().startActivity(intent);
            }
        });

    }

    /**
     * Fills the festival views with latastList. It sets no title text, and its "see more" always
     * opens cat 0.
     */
    public void latestRecycle() {

        rv_festival = catView.findViewById(R.id.festival_recycler);
        title_festival = catView.findViewById(R.id.festivaltitle);
        seemore_festival = catView.findViewById(R.id.festivalseemore);
        adapterfestival = new HomeFestivalAdapter(getContext(), true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        rv_festival.setLayoutManager(mLayoutManager);
        rv_festival.setItemAnimator(new DefaultItemAnimator());
        rv_festival.setAdapter(adapterfestival);
        adapterfestival.addAll(latastList);

        rv_festival.addOnItemTouchListener(new HomeFestivalAdapter.RecyclerTouchListener(getContext(), rv_festival, new HomeFestivalAdapter.ClickListener() {
            @Override
            public void onClick(View view, int position) {

                Intent intent;
                if (latastList.get(position).getType() == 1) {
                    intent = new Intent(getContext(), DetailTextNew.class);
                } else {
                    intent = new  Intent(getContext(), DetailImageNew.class);
                }
                Gson gson = new Gson();
                String myjson = gson.toJson(latastList.get(position));
                // Uses the same extras as the other carousels: from = 10 and the tapped post as
                // JSON.
                intent.putExtra("from", 10);
                intent.putExtra("myjson", myjson);
                MainActivity.adshow = true;
                startActivity(intent);
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        seemore_festival.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(getActivity(), CatPostNew.class);
                intent.putExtra("cat", 0);
                MainActivity.adshow = true;
                getActivity().startActivity(intent);
            }
        });

    }

    /**
     * Fills the marathi views with secondList, titled after category 1. When there are fewer than
     * two categories, the title is left empty.
     */
    public void secondRecycle() {

        rv_marathi = catView.findViewById(R.id.marathi_recycler);
        title_marathi = catView.findViewById(R.id.marathititle);
        seemore_marathi = catView.findViewById(R.id.marathiseemore);
        String title = catItemsList.size() > 1 ? catItemsList.get(1).getName() : "";
        title_marathi.setText(title);
        adaptermarathi = new HomeMarathiAdapter(getContext(), true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        rv_marathi.setLayoutManager(mLayoutManager);
        rv_marathi.setItemAnimator(new DefaultItemAnimator());
        rv_marathi.setAdapter(adaptermarathi);
        adaptermarathi.addAll(secondList);

        rv_marathi.addOnItemTouchListener(new HomeMarathiAdapter.RecyclerTouchListener(getContext(), rv_marathi, new HomeMarathiAdapter.ClickListener() {
            @Override
            public void onClick(View view, int position) {

                Intent intent;
                // Same type rule as the other carousels: type 1 opens the text detail screen and
                // anything else opens the image detail screen.
                if (secondList.get(position).getType() == 1) {
                    intent = new Intent(getContext(), DetailTextNew.class);
                } else {
                    intent = new  Intent(getContext(), DetailImageNew.class);
                }
                Gson gson = new Gson();
                String myjson = gson.toJson(secondList.get(position));
                intent.putExtra("from", 10);
                intent.putExtra("myjson", myjson);
                MainActivity.adshow = true;
                startActivity(intent);
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        seemore_marathi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(getActivity(), CatPostNew.class);
                // Uses index 1, the same category whose name titles this section, else cat 0.
                intent.putExtra("cat", catItemsList.size() > 1 ? catItemsList.get(1).getId() : 0);
                MainActivity.adshow = true;
                getActivity().startActivity(intent);
            }
        });

    }


    private void displayErrorView() {

    }

    public void hideErrorView() {

    }

    public void retryPageLoad() {
    }


}
