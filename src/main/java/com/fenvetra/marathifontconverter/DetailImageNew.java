/*
 * Shows one post, received as JSON under the intent extra myjson, with its like and share counts,
 * a header (the category, or the poster for posts that carry a uid), a zoomable main image and a
 * horizontal row of related posts of the same category and type. The save, share and shareWhatsapp
 * buttons each raise the share count, report it through updateCount, then download the post's file
 * with MyDownloadTask. When a download finishes, the interstitial is shown if it is ready, and the
 * field which carries the pending action (1 toast, 2 shareWhatsapp, 3 share) to the ad's close
 * listener; otherwise the action runs at once. The like button toggles a flag kept by
 * NewLikeManager. The fields from and other decide whether leaving the screen opens MainActivity,
 * and a report dialog sends a report and closes the screen.
 */
package com.fenvetra.marathifontconverter;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DefaultItemAnimator;

import com.budiyev.android.circularprogressbar.CircularProgressBar;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.fenvetra.marathifontconverter.adapter.HomeFestivalAdapter;
import com.fenvetra.marathifontconverter.api.MovieService;
import com.fenvetra.marathifontconverter.api.RetrofitManager;
import com.fenvetra.marathifontconverter.models.StatusReadNew;
import com.fenvetra.marathifontconverter.models.TrendCatStatus;
import com.fenvetra.marathifontconverter.ui.GlideImageLoader;
import com.fenvetra.marathifontconverter.ui.zoomy.Zoomy;
import com.fenvetra.marathifontconverter.utils.MyDownloadTask;
import com.fenvetra.marathifontconverter.utils.NewLikeManager;
import com.fenvetra.marathifontconverter.utils.PrefManager;
import com.fenvetra.marathifontconverter.utils.ShareUtil;
import com.fenvetra.marathifontconverter.utils.TimeAgo;
import com.fenvetra.marathifontconverter.utils.UserStatus;

import org.apache.commons.io.FilenameUtils;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import es.dmoral.toasty.Toasty;
import retrofit2.Response;
import retrofit2.Callback;

public class DetailImageNew extends AppCompatActivity {

    String postKey;
    TextView postlike, postshare, postTime, cattitle, catseemore, userName, userStatus;
    FrameLayout relative_layout_progress_fragement_video;
    TextView text_view_progress_fragement_video;
    ProgressBar progress_bar_fragement_video, arcProgressBar;
    ImageView profileView, mainImage, animationView, whatsAnimView, favAnimView, shareAnimView, report;
    Intent intent;
    /**
     * from comes from the launching intent and defaults to 0; only the value 1 (with other at 0)
     * sends the user to MainActivity on leaving, and related posts open with 10, so they never
     * take that route.
     */
    int from, id, cat;
    long timestamp;
    private RetrofitManager retrofitManager;
    HomeFestivalAdapter adapterfestival;
    /**
     * Replaced whole by each successful related-posts reply; latestRecycle adds it to the adapter
     * and row taps index into it, so list and adapter positions stay the same.
     */
    List<StatusReadNew> latastList = new ArrayList<>();
    /**
     * The post on screen, decoded in onCreate; every button handler changes its counts and fav
     * flag in place, so the labels and later taps build on the last local value.
     */
    StatusReadNew statusRead;
    private PrefManager prefManager;
    /**
     * catname and catimage start from the local database lookup for the post's category and are
     * replaced by the post's own name and image when the post has a uid.
     */
    String ustatus, catname, catimage, catshare;
    DataBaseHelper dataBaseHelper;
    InterstitialAd interstitial;
    String image;
    AdRequest interstitialRequest;
    int adflag = 0;
    /**
     * Read only as 0 or 1: at 1, onResume calls displayInterstitial; displayInterstitial's
     * fallback and the back listener reset it to 0 so the routing runs once.
     */
    int other = 0;
    /**
     * Shared by all three download buttons so only one download runs at a time; set before the
     * task starts and cleared in onDownloadComplete whether or not it succeeded.
     */
    private boolean maindownloading = false;
    /**
     * Pending action for the interstitial's close listener: 0 none, 1 downloaded toast, 2
     * shareWhatsapp, 3 share; reset to 0 after each close.
     */
    int which = 0;
    /**
     * The file most recently delivered by a download's downlodedFile callback; both the direct
     * share path and the after-ad share path send this file.
     */
    File sharefile = null;
    /**
     * Stays "0" only until onCreate reads LANGUAGE_DEFAULT from PrefManager; it is sent with every
     * related-posts request, all of which start after that read.
     */
    private String language = "0";
    /**
     * Card around the related row; latestRecycle makes it visible, so it appears only after a
     * reply with a body arrives.
     */
    CardView trend;


    /**
     * Built in initView from a fresh RetrofitManager; used for the live related-posts call and for
     * every count update.
     */
    private MovieService movieService;
    /**
     * Built in initView from a separate RetrofitManager's cached Retrofit; used only when
     * isNetworkConnected reports no active network.
     */
    private MovieService cachedmovieservice;

    /**
     * Builds but does not send the request; the caller enqueues it. The key from UserStatus.getKey
     * and the current language go along with category and type.
     */
    private retrofit2.Call<TrendCatStatus> callTrendCatStatusApi(final int cat, final int type) {
        return movieService.getTrendCatStatus(
                cat,
                type,
                UserStatus.getKey(this),
                language
        );
    }

    /**
     * Same request as callTrendCatStatusApi, sent through the cached client so the row can fill
     * without a network.
     */
    private retrofit2.Call<TrendCatStatus> callTrendCatStatusApiCached(final int cat, final int type) {
        return cachedmovieservice.getTrendCatStatus(
                cat,
                type,
                UserStatus.getKey(this),
                language
        );
    }

    /**
     * Returns the reply's results list as it stands; loadHomeData calls it only after
     * fetchTotalPosts has found a non-null body.
     */
    private List<StatusReadNew> fetchLatest(Response<TrendCatStatus> response) {
        return response.body().getResults();
    }

    /**
     * Returns -1 when the body is null, which Retrofit gives for a non-success HTTP status, and
     * otherwise the number of results. Example: a body with 5 results gives 5; an empty results
     * list gives 0, which still passes the -1 check, so an empty row is shown.
     */
    private int fetchTotalPosts(Response<TrendCatStatus> response) {
        TrendCatStatus statuslist = response.body();
        if (statuslist == null)
            return -1;
        else
            return statuslist.getResults().size();
    }

    /**
     * Any active network counts, whether or not it reaches the server; with none, loadHomeData
     * falls back to the cached service.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null;
    }

    /**
     * Uses the live service when a network is active and the cached service otherwise. The
     * progress bar is shown only on the live path, and latestRecycle hides it. Failures are only
     * logged; any reply or failure also hides the progress bar.
     */
    private void loadHomeData(int cat, int type) {
        Log.d("Loading", "loadFirstPage: ");
        if (isNetworkConnected()) {
            arcProgressBar.setVisibility(View.VISIBLE);
            callTrendCatStatusApi(cat, type).enqueue(new Callback<TrendCatStatus>() {
                @Override
                public void onResponse(retrofit2.Call<TrendCatStatus> call, Response<TrendCatStatus> response) {
                    arcProgressBar.setVisibility(View.GONE);
                    int totalStatus = fetchTotalPosts(response);
                    if (totalStatus != -1) {
                        Log.e("Responce", response.toString());
                        latastList = fetchLatest(response);
                        latestRecycle();

                    }
                }


                @Override
                public void onFailure(retrofit2.Call<TrendCatStatus> call, Throwable t) {
                    arcProgressBar.setVisibility(View.GONE);
                    t.printStackTrace();
                }
            });
        } else {
            // The cached branch never shows the progress bar but still hides it in both callbacks,
            // so a bar left visible by an earlier live call is cleared too.
            callTrendCatStatusApiCached(cat, type).enqueue(new Callback<TrendCatStatus>() {
                @Override
                public void onResponse(retrofit2.Call<TrendCatStatus> call, Response<TrendCatStatus> response) {
                    arcProgressBar.setVisibility(View.GONE);
                    int totalStatus = fetchTotalPosts(response);
                    if (totalStatus != -1) {
                        Log.e("Responce", response.toString());
                        latastList = fetchLatest(response);
                        latestRecycle();

                    }
                }


                @Override
                public void onFailure(retrofit2.Call<TrendCatStatus> call, Throwable t) {
                    arcProgressBar.setVisibility(View.GONE);
                    t.printStackTrace();
                }
            });
        }
    }

    Matrix matrix = new Matrix();
    Matrix savedMatrix = new Matrix();

    // We can be in one of these 3 states
    static final int NONE = 0;
    static final int DRAG = 1;
    static final int ZOOM = 2;
    int mode = NONE;

    // Remember some things for zooming
    PointF start = new PointF();
    PointF mid = new PointF();
    float oldDist = 1f;
    private static final String TAG = "Touch";

    private static final float MIN_ZOOM = 1f, MAX_ZOOM = 1f;

    /**
     * Fire and forget: the reply and any failure are ignored, and nothing is sent when UserStatus
     * reports no network, so counts changed offline exist only in statusRead and the labels.
     */
    private void updateCount(int id, int action, int value) {
        Log.e("Update", "loadFirstPage: ");
        if (UserStatus.isNetworkConnected(this))
            callUpdateCount(id, action, value).enqueue(new Callback<String>() {
                @Override
                public void onResponse(retrofit2.Call<String> call, Response<String> response) {


                }

                @Override
                public void onFailure(retrofit2.Call<String> call, Throwable t) {

                }
            });
    }

    /**
     * action codes used on this screen are 0 for shares, 1 for likes and 2 for a report with value
     * 1; for shares and likes, value is the new total, not a step. Example: a share count of 7
     * sends 8.
     */
    private retrofit2.Call<String> callUpdateCount(final int id, final int action,
                                                  final int value) {
        return movieService.updateCount(
                id,
                action,
                value

        );

    }


    /**
     * Requests both storage permissions through TedPermission; on grant, the listener only shows a
     * toast, so the user must tap the button again to start the download.
     */
    public void checkPermission() {
        TedPermission.Builder builder = TedPermission.with(DetailImageNew.this);
        builder.setPermissionListener(permissionlistener);
        builder.setRationaleMessage("If you reject permission,you can not use this service\n\nPlease turn on permissions at [Setting] > [Permission]");
        builder.setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        builder.check();

    }

    /**
     * Assigned by permissionInit, which onCreate runs before any view is wired, so checkPermission
     * never sees it unset.
     */
    PermissionListener permissionlistener;

    /**
     * The fallback resets other to 0 so that a later onResume does not route the user again.
     */
    public void displayInterstitial() {
        // Show the interstitial if loaded, otherwise go back to the main screen when opened from outside
        if (interstitial.isLoaded()) {
            interstitial.show();
        } else {
            if (from == 1 && (other == 0)) {
                startActivity(new Intent(this, MainActivity.class));
            }

            other = 0;
        }
    }

    /**
     * Must run after setContentView, since every lookup reads the inflated layout, and before
     * loadHomeData and the button wiring, which use these views and both services.
     */
    public void initView() {
        dataBaseHelper = new DataBaseHelper(this);
        userName = findViewById(R.id.profile_title);
        userStatus = findViewById(R.id.profile_status);
        postlike = findViewById(R.id.post_like);
        postshare = findViewById(R.id.post_share);
        postTime = findViewById(R.id.post_time);

        cattitle = findViewById(R.id.cattitle);
        catseemore = findViewById(R.id.catseemore);

        profileView = findViewById(R.id.profile_image);
        progressBar = findViewById(R.id.progressBar);
        mainImage = findViewById(R.id.mainImage);
        // Attaches the Zoomy touch handling to the main image; it uses the view, so it follows the
        // lookup.
        new Zoomy.Builder(this).target(mainImage).register();


        animationView = findViewById(R.id.likeView);
        whatsAnimView = findViewById(R.id.shareWhatsView);
        favAnimView = findViewById(R.id.favView);
        shareAnimView = findViewById(R.id.shareView);
        animationView.setImageResource(R.drawable.whitesave);
        recyclerView = findViewById(R.id.cat_recycler);
        movieService = new RetrofitManager(this).getRetrofit().create(MovieService.class);
        cachedmovieservice = new RetrofitManager(this).getCachedRetrofit().create(MovieService.class);
        arcProgressBar = findViewById(R.id.progress_bar);
        trend = findViewById(R.id.trendcard);
        report = findViewById(R.id.card_option_button);


        relative_layout_progress_fragement_video = findViewById(R.id.relative_layout_progress_fragement_video);
        text_view_progress_fragement_video = findViewById(R.id.text_view_progress_fragement_video);
        progress_bar_fragement_video = findViewById(R.id.progress_bar_fragement_video);

    }


    RecyclerView recyclerView;
    CircularProgressBar progressBar;


    /**
     * Rebuilds the layout manager and adapter from latastList each time a reply arrives, so the
     * row always shows exactly the last reply's posts.
     */
    public void latestRecycle() {
        arcProgressBar.setVisibility(View.GONE);


        // Descendants may not take focus while the card becomes visible; FOCUS_AFTER_DESCENDANTS
        // is set again afterwards, so showing the card does not move focus into the row.
        trend.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        trend.setVisibility(View.VISIBLE);
        trend.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);

        adapterfestival = new HomeFestivalAdapter(DetailImageNew.this, true);
        // Related posts scroll sideways.
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(DetailImageNew.this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapterfestival);
        adapterfestival.addAll(latastList);

        recyclerView.addOnItemTouchListener(new HomeFestivalAdapter.RecyclerTouchListener(this,
                recyclerView, new HomeFestivalAdapter.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                // Each tap opens a new DetailImageNew for the tapped post, serialised back to JSON
                // the same way this screen receives its own post.
                Intent calliImage = new Intent(DetailImageNew.this, DetailImageNew.class);
                Gson gson = new Gson();
                String myJson = gson.toJson(latastList.get(position));
                calliImage.putExtra("from", 10);
                calliImage.putExtra("myjson", myJson);
                startActivity(calliImage);

            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));


        // Opens CatPostNew at index 0 for the category of the post on this screen, not of any row
        // item.
        catseemore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent catIntent = new Intent(DetailImageNew.this, CatPostNew.class);
                catIntent.putExtra("cat", statusRead.getCat());
                catIntent.putExtra("index", 0);
                startActivity(catIntent);
            }
        });


    }

    /**
     * super.onBackPressed runs first and finishes this screen; for the from == 1 case,
     * displayInterstitial then shows the ad or opens MainActivity.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        if (from == 1 & other == 0) {

            displayInterstitial();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detai_image_new);


        intent = getIntent();
        prefManager = new PrefManager(getApplicationContext());
        // Read before any request is built, so every related-posts call carries the stored
        // language.
        language = prefManager.getString("LANGUAGE_DEFAULT");
        from = intent.getIntExtra("from", 0);

        final AdView adView = findViewById(R.id.adView);
        Bundle extras = new Bundle();
        extras.putString("max_ad_content_rating", "G");
        AdRequest adRequest = new AdRequest.Builder().build();

        adView.loadAd(adRequest);
        // The banner is made visible only once an ad has loaded, so a failed load leaves it as
        // laid out.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adView.setVisibility(View.VISIBLE);
                super.onAdLoaded();
            }
        });

        permissionInit();
        // One request object is reused for the first load and every reload after an ad closes.
        interstitialRequest = new AdRequest.Builder().build();
        // Each DetailImageNew has its own interstitial, so its listener acts on this screen.
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(getResources().getString(R.string.inter_ad));

        // Back's routing; the listener set below runs it when the ad closes with nothing pending.
        final AdListener backListener = new AdListener() {

            @Override
            public void onAdClosed() {
                super.onAdClosed();


                if (from == 1 & other == 0) {
                    adflag = 0;
                    other = 0;

                    startActivity(new Intent(DetailImageNew.this, MainActivity.class));
                } else {
                    other = 0;

                    interstitial.loadAd(interstitialRequest);


                }
            }
        };
        // The first load starts before the listener is set; the listener is needed only once an ad
        // has been shown and closed.
        interstitial.loadAd(interstitialRequest);
        /*load ads*/
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Code to be executed when an ad request fails.
            }

            @Override
            public void onAdOpened() {
                // Code to be executed when the ad is displayed.
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdLeftApplication() {
                // Code to be executed when the user has left the app.
            }

            @Override
            public void onAdClosed() {


                // Reloads at once, so the next download or back press can show an ad again.
                interstitial.loadAd(interstitialRequest);
                // Example: a share download finishes while an ad is loaded, so which is 3 and the
                // ad shows; on close, ShareUtil.share sends sharefile and which returns to 0.
                if (which == 1) {
                    Toasty.success(getApplicationContext(), getResources().getString(R.string.images_downloaded), Toast.LENGTH_SHORT, true).show();

                } else if (which == 2) {
                    ShareUtil.shareWhatsapp(DetailImageNew.this, sharefile);


                } else if (which == 3) {
                    ShareUtil.share(DetailImageNew.this, sharefile);


                }
                // which is 0 only when the ad was shown by a back press or displayInterstitial, so
                // only then does the back routing run.
                if (which == 0) backListener.onAdClosed();
                which = 0;

            }
        });

        // Runs after the ad setup and before any view is filled, since every step below reads the
        // fields it assigns.
        initView();

        Gson gson = new Gson();
        Log.e("Data", "" + intent.getStringExtra("myjson"));
        // The launching intent must carry the post under myjson; everything below reads
        // statusRead.
        statusRead = gson.fromJson(intent.getStringExtra("myjson"), StatusReadNew.class);


        postlike.setText(statusRead.getLikecount() + " " + getResources().getString(R.string.likestring));
        postshare.setText(statusRead.getSharecount() + " " + getResources().getString(R.string.sharestring));


        /*reading from local database for cat image and name*/
        try {


            // If a lookup throws, catname and catimage stay as they were (null at first) and the
            // title and profile image are filled from those values.
            catname = dataBaseHelper.getCatName(statusRead.getCat());
            catimage = dataBaseHelper.getCatImage(statusRead.getCat());
        } catch (SQLException e) {
            e.printStackTrace();
        }
        cattitle.setText(catname);

        /*check for user post */
        postTime.setVisibility(View.GONE);
        // A non-empty uid marks a user post: the header shows the poster's name, image, status and
        // time. Otherwise it shows the category name and puts the time in the status line.
        if (statusRead.getUid() != null && !statusRead.getUid().isEmpty() && !statusRead.getUid().equals("")) {
            catname = statusRead.getName();
            catimage = statusRead.getImage();
            postTime.setText("" + TimeAgo.getTimeAgo(statusRead.getTime()));
            postTime.setVisibility(View.VISIBLE);
            userStatus.setText("" + statusRead.getUstatus());

        } else {

            userStatus.setText("" + TimeAgo.getTimeAgo(statusRead.getTime()));
        }
        userName.setText(catname);


        try {
            // Everything from here to the image and related-posts loads sits in this try, so a
            // SQLException here leaves the buttons unwired and nothing loaded; only the report
            // button is wired after the catch.
            catshare = dataBaseHelper.getCatShareUrl(statusRead.getCat());
        /*getting previous fav*/
            if (NewLikeManager.getLike(this, statusRead.getId())) {
                favAnimView.setImageResource(R.drawable.favorite_final);
            }

            animationView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The share count rises and is reported before the permission, network and
                    // busy checks, so a tap that ends in a prompt or a toast still counts.
                    // Example: 12 becomes 13 on screen and 13 is sent.
                    int share = statusRead.getSharecount() + 1;

                    statusRead.setSharecount(share);
                    postshare.setText(share + " " + getResources().getString(R.string.sharestring));

                    updateCount(statusRead.getId(), 0, share);

                    if (UserStatus.isStoragePermissionGranted(DetailImageNew.this)) {
                        if (UserStatus.isNetworkConnected(DetailImageNew.this)) {
                            // Checked against all three download buttons, so a second tap during
                            // any download only shows the downloading toast.
                            if (!maindownloading) {
                                maindownloading = true;
                                MyDownloadTask.DownloadListener listener = new MyDownloadTask.DownloadListener() {
                                    @Override
                                    public void downloadProgress(final int progress) {
                                        progress_bar_fragement_video.setProgress(progress);
                                        text_view_progress_fragement_video.setText(getResources().getString(R.string.downloading) + " " + progress + " %");

                                    }

                                    @Override
                                    public void downlodedFile(File file) {
                                        Log.e("HHHHHHHHHHHHHH", "" + file.getAbsolutePath());
                                        sharefile = file;
                                        // Asks the media scanner to index the saved file so other
                                        // apps can see it.
                                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(sharefile)));
                                    }

                                    @Override
                                    public void onDownloadComplete(boolean result, int code) {
                                        // Cleared before the result check so a failed download
                                        // frees the buttons again.
                                        maindownloading = false;
                                        if (!result) {
                                            Toast.makeText(DetailImageNew.this, "Download failed", Toast.LENGTH_LONG).show();
                                            return;
                                        }

                                        // With an ad ready, the success toast waits until the ad
                                        // closes (which = 1); otherwise it shows at once.
                                        if (interstitial.isLoaded()) {
                                            which = 1;
                                            interstitial.show();
                                        } else {

                                            Toasty.success(DetailImageNew.this, getResources().getString(R.string.images_downloaded), Toast.LENGTH_SHORT, true).show();

                                        }


                                    }

                                    @Override
                                    public void status(boolean isDownLoading) {
                                        // Switches to the UI thread before changing the overlay's
                                        // visibility.
                                        DetailImageNew.this.runOnUiThread(new Runnable() {
                                            public void run() {


                                                if (isDownLoading) {
                                                    relative_layout_progress_fragement_video.setVisibility(View.VISIBLE);
                                                } else {
                                                    relative_layout_progress_fragement_video.setVisibility(View.GONE);
                                                }
                                            }
                                        });
                                    }
                                };
                                // The status string serves as the download source as well as the
                                // image URL, and its extension is passed on to the task.
                                String extension = FilenameUtils.getExtension(statusRead.getStatus());
                                MyDownloadTask downloadFn = new MyDownloadTask(DetailImageNew.this, statusRead.getStatus(), extension, 1, listener);
                                downloadFn.execute(true);
                            } else {
                                Toasty.info(DetailImageNew.this, getResources().getString(R.string.downloading), Toast.LENGTH_SHORT, true).show();
                            }

                        } else {
                            Toast.makeText(DetailImageNew.this, "Internet Connection not Available!!", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        // Without storage permission no download starts; the user is asked, then
                        // must tap again.
                        checkPermission();
                    }
                }
            });
            // Same flow as the save button, but a finished download ends in ShareUtil.share, after
            // the ad when one is ready (which = 3).
            shareAnimView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int share = statusRead.getSharecount() + 1;
                    statusRead.setSharecount(share);
                    postshare.setText(share + " " + getResources().getString(R.string.sharestring));
                    updateCount(statusRead.getId(), 0, share);

                    if (UserStatus.isStoragePermissionGranted(DetailImageNew.this)) {
                        if (UserStatus.isNetworkConnected(DetailImageNew.this)) {
                            if (!maindownloading) {
                                maindownloading = true;

                                MyDownloadTask.DownloadListener listener = new MyDownloadTask.DownloadListener() {
                                    @Override
                                    public void downloadProgress(final int progress) {
                                        progress_bar_fragement_video.setProgress(progress);
                                        text_view_progress_fragement_video.setText(getResources().getString(R.string.downloading) + " " + progress + " %");

                                    }

                                    @Override
                                    public void downlodedFile(File file) {
                                        Log.e("HHHHHHHHHHHHHH", "" + file.getAbsolutePath());
                                        sharefile = file;
                                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(sharefile)));
                                    }

                                    @Override
                                    public void onDownloadComplete(boolean result, int code) {
                                        maindownloading = false;
                                        if (!result) {
                                            Toast.makeText(DetailImageNew.this, "Download failed", Toast.LENGTH_LONG).show();
                                            return;
                                        }


                                        // With an ad ready, the share waits for the ad's close
                                        // listener; otherwise sharefile is shared at once.
                                        if (interstitial.isLoaded()) {
                                            which = 3;
                                            interstitial.show();
                                        } else {
                                            ShareUtil.share(DetailImageNew.this, sharefile);
                                        }

                                    }

                                    @Override
                                    public void status(boolean isDownLoading) {
                                        DetailImageNew.this.runOnUiThread(new Runnable() {
                                            public void run() {


                                                if (isDownLoading) {
                                                    relative_layout_progress_fragement_video.setVisibility(View.VISIBLE);
                                                } else {
                                                    relative_layout_progress_fragement_video.setVisibility(View.GONE);
                                                }
                                            }
                                        });
                                    }
                                };

                                String extension = FilenameUtils.getExtension(statusRead.getStatus());
                                MyDownloadTask downloadFn = new MyDownloadTask(DetailImageNew.this, statusRead.getStatus(), extension, 1, listener);
                                downloadFn.execute(true);
                            } else {
                                Toasty.info(DetailImageNew.this, getResources().getString(R.string.downloading), Toast.LENGTH_SHORT, true).show();
                            }

                        } else {
                            Toast.makeText(DetailImageNew.this, "Internet Connection not Available!!", Toast.LENGTH_LONG).show();
                        }

                    } else {
                        checkPermission();
                    }

                }
            });
            // The locally stored flag decides the direction, and the new total is sent as action
            // 1. Example: a count of 4 already liked becomes 3 and is unliked; not yet liked, it
            // becomes 5 and is liked.
            favAnimView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (NewLikeManager.getLike(DetailImageNew.this, statusRead.getId())) {
                        int count = statusRead.getLikecount() - 1;
                        statusRead.setLikecount(count);
                        postlike.setText(count + " " + getResources().getString(R.string.likestring));
                        updateCount(statusRead.getId(), 1, count);

                        favAnimView.setImageResource(R.drawable.favorite);
                        statusRead.setFav(0);

                        NewLikeManager.setLike(statusRead.getId(), false, DetailImageNew.this);
                    } else {

                        int count = statusRead.getLikecount() + 1;
                        statusRead.setLikecount(count);
                        postlike.setText(count + " " + getResources().getString(R.string.likestring));
                        updateCount(statusRead.getId(), 1, count);

                        favAnimView.setImageResource(R.drawable.favorite_final);
                        statusRead.setFav(1);

                        NewLikeManager.setLike(statusRead.getId(), true, DetailImageNew.this);
                    }
                }
            });
            // Same flow as the save button, but a finished download ends in
            // ShareUtil.shareWhatsapp, after the ad when one is ready (which = 2).
            whatsAnimView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int share = statusRead.getSharecount() + 1;
                    statusRead.setSharecount(share);
                    postshare.setText(share + " " + getResources().getString(R.string.sharestring));
                    updateCount(statusRead.getId(), 0, share);

                    if (UserStatus.isStoragePermissionGranted(DetailImageNew.this)) {
                        if (UserStatus.isNetworkConnected(DetailImageNew.this)) {
                            if (!maindownloading) {
                                maindownloading = true;

                                MyDownloadTask.DownloadListener listener = new MyDownloadTask.DownloadListener() {
                                    @Override
                                    public void downloadProgress(final int progress) {
                                        progress_bar_fragement_video.setProgress(progress);
                                        text_view_progress_fragement_video.setText(getResources().getString(R.string.downloading) + " " + progress + " %");

                                    }

                                    @Override
                                    public void downlodedFile(File file) {
                                        Log.e("HHHHHHHHHHHHHH", "" + file.getAbsolutePath());
                                        sharefile = file;
                                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(sharefile)));
                                    }

                                    @Override
                                    public void onDownloadComplete(boolean result, int code) {
                                        maindownloading = false;
                                        if (!result) {
                                            Toast.makeText(DetailImageNew.this, "Download failed", Toast.LENGTH_LONG).show();
                                            return;
                                        }


                                        // With an ad ready, which = 2 defers the share to the ad's
                                        // close listener.
                                        if (interstitial.isLoaded()) {
                                            which = 2;
                                            interstitial.show();
                                        } else {
                                            ShareUtil.shareWhatsapp(DetailImageNew.this, sharefile);
                                        }
                                    }

                                    @Override
                                    public void status(boolean isDownLoading) {
                                        DetailImageNew.this.runOnUiThread(new Runnable() {
                                            public void run() {


                                                if (isDownLoading) {
                                                    relative_layout_progress_fragement_video.setVisibility(View.VISIBLE);
                                                } else {
                                                    relative_layout_progress_fragement_video.setVisibility(View.GONE);
                                                }
                                            }
                                        });
                                    }
                                };
                                String extension = FilenameUtils.getExtension(statusRead.getStatus());
                                MyDownloadTask downloadFn = new MyDownloadTask(DetailImageNew.this, statusRead.getStatus(), extension, 1, listener);
                                downloadFn.execute(true);
                            } else {
                                Toasty.info(DetailImageNew.this, getResources().getString(R.string.downloading), Toast.LENGTH_SHORT, true).show();
                            }

                        } else {
                            Toast.makeText(DetailImageNew.this, "Internet Connection not Available!!", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        checkPermission();
                    }
                }
            });

            //load status image
            RequestOptions options =
                    new RequestOptions()
                            .placeholder(R.drawable.placeholder)
                            .priority(Priority.HIGH);
            // Loads the post image with a progress indicator; the same status string is the one
            // downloaded by the buttons.
            new GlideImageLoader(mainImage, progressBar).loadSimpleProgress(statusRead.getStatus(), options);

            //load name and profile
            RequestOptions profileoptions =
                    new RequestOptions()
                            .skipMemoryCache(false)
                            .placeholder(R.drawable.placeholder)
                            .priority(Priority.HIGH);

            // catimage is either the category image or, for user posts, the poster's image, as
            // chosen above.
            new GlideImageLoader(profileView).loadSimple(catimage, profileoptions);


            // Starts last, after every view and service is ready, and asks for posts of this
            // post's category and type.
            loadHomeData(statusRead.getCat(), statusRead.getType());
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // Wired outside the try, so reporting works even when the database lookups fail.
        report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateReport(statusRead.getId());
            }
        });


    }


    @Override
    public void onResume() {
        super.onResume();

        // Only other == 1 triggers the ad or routing here; displayInterstitial's fallback resets
        // it.
        if (other == 1) {
            displayInterstitial();
        }
    }


    /**
     * Must run before checkPermission can be called; both outcomes only show a toast and start
     * nothing.
     */
    public void permissionInit() {
        permissionlistener = new PermissionListener() {
            @Override
            public void onPermissionGranted() {
                Toast.makeText(DetailImageNew.this, "Permission Granted.. Perform task again", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onPermissionDenied(List<String> deniedPermissions) {
                Toast.makeText(DetailImageNew.this, "Permission Denied\n" + deniedPermissions.toString(), Toast.LENGTH_SHORT).show();
            }


        };

    }

    /**
     * Shows a confirm dialog; only the confirm button sends anything.
     */
    public void updateReport(final int key) {

        final Dialog dialog = new Dialog(DetailImageNew.this);

        dialog.setContentView(R.layout.report_dialog);

        LinearLayout cancelLayout = dialog.findViewById(R.id.cancel);
        LinearLayout signupLayout = dialog.findViewById(R.id.signup_button);

        cancelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        signupLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {


                dialog.dismiss();

                // Sends the report as action 2 with value 1; like the count updates, nothing is
                // sent when offline.
                updateCount(key, 2, 1);
                // Sets the static flag on MainActivity before this screen finishes.
                MainActivity.report = true;
                finish();

                Toast.makeText(DetailImageNew.this, "Report is submitted !! We will review and remove post if found violating our policy !!", Toast.LENGTH_LONG).show();

            }
        });

        dialog.show();

    }


}
