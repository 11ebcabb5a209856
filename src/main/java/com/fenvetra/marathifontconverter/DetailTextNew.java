/*
 * Shows one status post, passed in as JSON under the "myjson" extra, on a card with a random
 * background colour and a tiled pattern. It lets the user copy, share, like, report or convert
 * that text, and lists other posts of the same category in a horizontal row. onCreate must run
 * initView and permissionInit first, because every later step uses the views, the Retrofit
 * services and the permission listener they set up. statusRead, parsed once in onCreate, is the
 * state that all click handlers share. The row of related posts comes from a live or a cached
 * service, chosen by network state, and latastList holds what it shows.
 */
package com.fenvetra.marathifontconverter;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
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
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DefaultItemAnimator;

import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.fenvetra.marathifontconverter.Fragments.BottomSheetConvert;
import com.fenvetra.marathifontconverter.adapter.HomeFestivalAdapter;
import com.fenvetra.marathifontconverter.api.MovieService;
import com.fenvetra.marathifontconverter.api.RetrofitManager;
import com.fenvetra.marathifontconverter.models.StatusReadNew;
import com.fenvetra.marathifontconverter.models.TrendCatStatus;
import com.fenvetra.marathifontconverter.ui.GlideImageLoader;
import com.fenvetra.marathifontconverter.utils.NewLikeManager;
import com.fenvetra.marathifontconverter.utils.PrefManager;
import com.fenvetra.marathifontconverter.utils.ShareUtil;
import com.fenvetra.marathifontconverter.utils.TimeAgo;
import com.fenvetra.marathifontconverter.utils.UserStatus;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

public class DetailTextNew extends AppCompatActivity {
    /**
     * from comes from the "from" extra, and only the value 1 changes what back does; col and pat
     * are random indices into cardColors and pattrens.
     */
    int from,col,pat,id,cat;
    TextView status;
    String ustatus,image;
    String postKey;
    TextView userName,userStatus,postlike,postshare,postTime,cattitle,catseemore;
    long timestamp;
    Intent intent;

    PermissionListener permissionlistener;
    ImageView profileView, whatsAnimView,shareAnimView,favAnimView,animationView,report;
    LinearLayout colors,mainview,patterns;
    /**
     * Tiled background images for the patterns layout, picked by the index pat.
     */
    private Integer[] pattrens = {
            R.drawable.heartfilter, R.drawable.masti, R.drawable.phool,
            R.drawable.pyaar};
    FloatingActionButton fab;

    /**
     * Fifteen colour resources for the card, picked by the index col.
     */
    private Integer[] cardColors = {
            R.color.fbutton_color_turquoise, R.color.fbutton_color_pomegranate,
            R.color.fbutton_color_green_sea, R.color.fbutton_color_alizarin,
            R.color.fbutton_color_emerald, R.color.fbutton_color_pumpkin,
            R.color.fbutton_color_nephritis, R.color.fbutton_color_carrot,
            R.color.fbutton_color_peter_river, R.color.fbutton_color_sun_flower,
            R.color.fbutton_color_belize_hole, R.color.fbutton_color_orange,
            R.color.fbutton_color_amethyst, R.color.fbutton_color_wisteria,
            R.color.fbutton_color_wet_asphalt,};

    private RetrofitManager retrofitManager;
    RecyclerView recyclerView;
    ProgressBar arcProgressBar;
    HomeFestivalAdapter adapterfestival;
    /**
     * Each usable response replaces this list, and the item click listener reads it by adapter
     * position, so both must hold the same items in the same order.
     */
    List<StatusReadNew> latastList=new ArrayList<>();
    CardView trend;
    /**
     * catshare is given a starting value so the share helpers get a non-null argument even if the
     * database lookup in onCreate throws.
     */
    String catname,catimage,catshare="";
    private MovieService movieService,cachedmovieservice;
    StatusReadNew statusRead;
    FrameLayout convert;

    /**
     * This only checks that some active network is reported, not that the server can be reached;
     * loadHomeData uses it to choose between the live and the cached service.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        return connectivityManager.getActiveNetworkInfo() != null;
    }

    /**
     * Both call builders send the user key from UserStatus and the language read from preferences
     * in onCreate; they differ only in which Retrofit instance serves the request.
     */
    private Call<TrendCatStatus> callTrendCatStatusApi(int cat, int type) {
        return movieService.getTrendCatStatus(cat, type, UserStatus.getKey(DetailTextNew.this), language);
    }

    private Call<TrendCatStatus> callTrendCatStatusApiCached(int cat, int type) {
        return cachedmovieservice.getTrendCatStatus(cat, type, UserStatus.getKey(DetailTextNew.this), language);
    }

    private Call<String> callUpdateCount(int pid, int type, int count) {
        return movieService.updateCount(pid, type, count);
    }
    DataBaseHelper dataBaseHelper;
    private PrefManager prefManager;
    private String language= "0";

    /**
     * Draws v into a new ARGB_8888 bitmap of the given size; createBitmap throws if width or
     * height is zero, so the view must already be laid out.
     */
    public static Bitmap loadBitmapFromView(View v, int width, int height) {
        Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        v.draw(c);
        return b;
    }


    /**
     * Fire-and-forget: nothing is sent while offline, and both callbacks ignore the result, so the
     * count already shown on screen stays even if the server rejects it. Type 0 is used for
     * shares, type 1 for likes and type 2 for reports.
     */
    private void updateCount(int id, int type, int count) {
        if (UserStatus.isNetworkConnected(this)) {
            callUpdateCount(id, type, count).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {

                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                }
            });
        }

    }

    /**
     * Relies on permissionInit having set permissionlistener; with a null listener the result
     * would reach no one.
     */
    public void checkPermission() {
        TedPermission.Builder builder = TedPermission.with(this);
        builder.setPermissionListener(permissionlistener);
        builder.setRationaleMessage("If you reject permission,you can not use this service\n\nPlease turn on permissions at [Setting] > [Permission]");
        builder.setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        builder.check();
    }


    /**
     * Returns -1 when the body is null, which Retrofit gives for an unsuccessful HTTP response. An
     * empty results list returns 0, not -1, so the caller still builds the row and shows the card
     * with no items.
     */
    private int fetchTotalPosts(Response<TrendCatStatus> response) {
        TrendCatStatus trendCatStatus = response.body();
        if (trendCatStatus == null) {
            return -1;
        }
        return trendCatStatus.getResults().size();
    }

    /**
     * Called only after fetchTotalPosts returned something other than -1, which means the body is
     * not null here.
     */
    private List<StatusReadNew> fetchLatest(Response<TrendCatStatus> response) {
        TrendCatStatus trendCatStatus = response.body();
        return trendCatStatus.getResults();
    }

    /**
     * Online, the progress bar is shown and the live service is used. Offline, the cached service
     * is used and the bar is not shown first, but both branches hide it again on success and on
     * failure.
     */
    private void loadHomeData(int cat, int type) {
        if (isNetworkConnected()) {
            arcProgressBar.setVisibility(View.VISIBLE);
            callTrendCatStatusApi(cat, type).enqueue(new Callback<TrendCatStatus>() {
                @Override
                public void onResponse(Call<TrendCatStatus> call, Response<TrendCatStatus> response) {

                    arcProgressBar.setVisibility(View.GONE);
                    int totalStatus = fetchTotalPosts(response);
                    // Got data. Send it to adapter

                    if (totalStatus != -1) {

                        latastList = fetchLatest(response);

                        latestRecycle();

                    }
                }

                @Override
                public void onFailure(Call<TrendCatStatus> call, Throwable t) {
                    arcProgressBar.setVisibility(View.GONE);
                    t.printStackTrace();
                }
            });
        } else {
            // Offline branch: the same handling as above, but the response comes from the cached
            // Retrofit instance.
            callTrendCatStatusApiCached(cat, type).enqueue(new Callback<TrendCatStatus>() {
                @Override
                public void onResponse(Call<TrendCatStatus> call, Response<TrendCatStatus> response) {

                    arcProgressBar.setVisibility(View.GONE);
                    int totalStatus = fetchTotalPosts(response);
                    // Got data. Send it to adapter

                    if (totalStatus != -1) {

                        latastList = fetchLatest(response);

                        latestRecycle();

                    }
                }

                @Override
                public void onFailure(Call<TrendCatStatus> call, Throwable t) {
                    arcProgressBar.setVisibility(View.GONE);
                    t.printStackTrace();
                }
            });

        }
    }


    InterstitialAd interstitial;

    /**
     * interstitial is created and loaded in onCreate, so this must not be called before then; if
     * no ad has loaded yet, nothing is shown.
     */
    public void displayInterstitial() {
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }





    /**
     * Looks up every view and builds both Retrofit services; onCreate calls it before any other
     * step touches these fields.
     */
    public void initView()
    {

        dataBaseHelper = new DataBaseHelper(this);
        userName=findViewById(R.id.profile_title);
        userStatus=findViewById(R.id.profile_status);
        postlike=findViewById(R.id.post_like);
        postshare=findViewById(R.id.post_share);
        postTime=findViewById(R.id.post_time);
        cattitle=findViewById(R.id.cattitle);
        catseemore=findViewById(R.id.catseemore);
        profileView = findViewById(R.id.profile_image);
        status = findViewById(R.id.posttext);
        mainview=findViewById(R.id.mainview);
        patterns=findViewById(R.id.in);
        colors=findViewById(R.id.up);
        animationView=findViewById(R.id.likeView);
        whatsAnimView=findViewById(R.id.shareWhatsView);
        shareAnimView=findViewById(R.id.shareView);
        favAnimView=findViewById(R.id.favView);
        recyclerView=findViewById(R.id.cat_recycler);
        fab=findViewById(R.id.shareasimage);
        movieService = new RetrofitManager(this).getRetrofit().create(MovieService.class);
        cachedmovieservice = new RetrofitManager(this).getCachedRetrofit().create(MovieService.class);
        arcProgressBar = findViewById(R.id.progress_bar);
        trend=findViewById(R.id.trendcard);
        report =findViewById(R.id.card_option_button);
        convert =findViewById(R.id.convert);

    }

    /**
     * Builds a fresh adapter from latastList on each successful load and shows the trend card that
     * holds the row.
     */
    public  void latestRecycle()
    {
        arcProgressBar.setVisibility(View.GONE);
        // Descendant focus is blocked while the card becomes visible and allowed again afterwards,
        // so that a child such as the recycler does not take focus as the card appears.
        trend.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        trend.setVisibility(View.VISIBLE);
        trend.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);

        adapterfestival =new HomeFestivalAdapter(DetailTextNew.this,true);

        // Horizontal and not reversed, so items scroll sideways in list order.
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(DetailTextNew.this,LinearLayout.HORIZONTAL,false);

        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapterfestival);
        adapterfestival.addAll(latastList);

        recyclerView.addOnItemTouchListener(new HomeFestivalAdapter.RecyclerTouchListener(DetailTextNew.this, recyclerView, new HomeFestivalAdapter.ClickListener() {
            @Override
            public void onClick(View view, final int position) {

                // Opens another instance of this screen with from set to 10, so backing out of it
                // does not start MainActivity; the tapped post is passed as JSON in the same form
                // onCreate parses.
                Intent intent = new Intent(DetailTextNew.this, DetailTextNew.class);
                String myjson = new Gson().toJson(latastList.get(position));
                intent.putExtra("from", 10);
                intent.putExtra("myjson", myjson);
                DetailTextNew.this.startActivity(intent);

            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
        // Opens the full list for the current post's category; the value 2 sent as "index" is what
        // CatPostNew receives.
        catseemore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(DetailTextNew.this, CatPostNew.class);

                        intent.putExtra("cat", statusRead.getCat());
                        intent.putExtra("index",2);
                DetailTextNew.this.startActivity(intent);
            }
        });
    }

    /**
     * The screen finishes as usual. When it was opened with from equal to 1, MainActivity is also
     * started and its static adshow flag is set first.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if(from ==1)
        {
            MainActivity.adshow=true;
            startActivity(new Intent(DetailTextNew.this,MainActivity.class));
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_text_new);
        // The intent is stored before anything else, because the extras are read further down.
        intent=getIntent();

        prefManager = new PrefManager(getApplicationContext());
        language = prefManager.getString("LANGUAGE_DEFAULT");
        initView();
        permissionInit();
        AdView mAdView = findViewById(R.id.adView);
        Bundle extras = new Bundle();
        extras.putString("max_ad_content_rating", "G");
        // The banner stays as the layout defines it until onAdLoaded makes it visible.
        AdRequest adRequests = new AdRequest.Builder().build();
        mAdView.loadAd(adRequests);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                mAdView.setVisibility(View.VISIBLE);
                // Code to be executed when an ad finishes loading.
                super.onAdLoaded();
            }
        });

        interstitial = new InterstitialAd(DetailTextNew.this);
        interstitial.setAdUnitId(getResources().getString(R.string.inter_ad));
        Random random = new Random();
        // nextInt(15) yields 0 to 14, one index for each of the 15 colours in cardColors, so the
        // lookup below stays in bounds.
        col = random.nextInt(15) + 0;
        pat = random.nextInt(3) + 0;
        BitmapDrawable background = new BitmapDrawable(BitmapFactory.decodeResource(getResources(), pattrens[pat]));
        // With repeat tiling on both axes the image fills the layout as tiles instead of being
        // stretched.
        background.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        patterns.setBackgroundDrawable(background);
        colors.setBackgroundColor(ContextCompat.getColor(this, cardColors[col]));
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without storage permission the first tap only asks for it; the listener then
                // tells the user to tap again.
                if (!UserStatus.isStoragePermissionGranted(DetailTextNew.this)) {
                    checkPermission();
                } else {

                    // The button is hidden while the colours layout is captured and shown again
                    // afterwards, so it stays out of the shared image.
                    fab.setVisibility(View.GONE);

                    colors.setDrawingCacheEnabled(true);


                    Bitmap b = loadBitmapFromView(colors, colors.getWidth(), colors.getHeight());

                    ShareUtil.shareImage(b, DetailTextNew.this,catshare);
                    fab.setVisibility(View.VISIBLE);
                }

            }
        });

        AdRequest adRequest = new AdRequest.Builder().build();
        interstitial.loadAd(adRequest);
        // Defaults to 0 when the extra is missing, which means back does not start MainActivity.
        from = intent.getIntExtra("from",0);
        String myjson=intent.getStringExtra("myjson");
        // Every caller must supply "myjson"; a missing extra leaves statusRead null, and the next
        // line would throw.
        statusRead=new Gson().fromJson(myjson, StatusReadNew.class);
        postlike.setText(statusRead.getLikecount()+" "+getResources().getString(R.string.likestring));
        postshare.setText(statusRead.getSharecount()+" "+getResources().getString(R.string.sharestring));
        try {
            // The category name and image come from the local database and are the defaults for
            // the header. A SQLException leaves them unset, and only the stack trace is printed.
            catname=dataBaseHelper.getCatName(statusRead.getCat());
            catimage=dataBaseHelper.getCatImage(statusRead.getCat());

        } catch (SQLException e) {
            e.printStackTrace();
        }
        cattitle.setText(catname);
         postTime.setVisibility(View.GONE);
        // A post with a user id shows its author instead of the category: the author's name and
        // image replace the defaults, the time goes in postTime, and the status line shows the
        // user's status. Otherwise the status line shows the time.
        if (statusRead.getUid()!=null && !statusRead.getUid().isEmpty() && !statusRead.getUid().equals("")){
            catname=statusRead.getName();
            catimage=statusRead.getImage();
            postTime.setText(TimeAgo.getTimeAgo(statusRead.getTime())+"");
            postTime.setVisibility(View.VISIBLE);
            userStatus.setText(statusRead.getUstatus()+"");
        }else {
            userStatus.setText(TimeAgo.getTimeAgo(statusRead.getTime())+"");
        }
        userName.setText(catname);
        status.setText(statusRead.getStatus());
        status.setMovementMethod(new ScrollingMovementMethod());
        // The filled heart reflects the like stored locally for this post id, not the server's
        // count.
        if (NewLikeManager.getLike(this, statusRead.getId()))
            favAnimView.setImageResource(R.drawable.favorite_final);

        try {
            catshare=dataBaseHelper.getCatShareUrl(statusRead.getCat());
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // This button copies the text to the clipboard through ShareUtil and changes its own icon;
        // it does not touch the like count.
        animationView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                animationView.setImageResource(R.drawable.favorite);
                ShareUtil.copyText(statusRead.getStatus(), DetailTextNew.this,catshare);

            }
        });
        // The count goes up on screen and in statusRead before the server is told, and the new
        // total is sent, not the change. For example, a share count of 4 sends count 5 with type
        // 0.
        shareAnimView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int count=statusRead.getSharecount()+1;
                statusRead.setSharecount(count);
               postshare.setText(count+" "+getResources().getString(R.string.sharestring));
                updateCount(statusRead.getId(),0,count);
                ShareUtil.shareText(statusRead.getStatus(), DetailTextNew.this,catshare);

            }
        });
        // Same counting as the share button above; only the ShareUtil method used to send the text
        // differs.
        whatsAnimView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int count=statusRead.getSharecount()+1;
                statusRead.setSharecount(count);
                postshare.setText(count+" "+getResources().getString(R.string.sharestring));
                updateCount(statusRead.getId(),0,count);
                ShareUtil.shareTextWhatsapp(statusRead.getStatus(), DetailTextNew.this,catshare);

            }
        });

        // The stored like state decides the direction, and the new total is sent with type 1. For
        // example, a count of 10 that was liked sends 9 and clears the local like; one that was
        // not liked sends 11 and sets it.
        favAnimView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ( NewLikeManager.getLike(DetailTextNew.this, statusRead.getId())) {
                    int count=statusRead.getLikecount()-1;
                    statusRead.setLikecount(count);
                    postlike.setText(count+" "+getResources().getString(R.string.likestring));
                    updateCount(statusRead.getId(),1,count);
                    favAnimView.setImageResource(R.drawable.favorite);
                    statusRead.setFav(0);
                    NewLikeManager.setLike(statusRead.getId(), false, DetailTextNew.this);
                } else {
                    int count=statusRead.getLikecount()+1;
                    statusRead.setLikecount(count);
                    postlike.setText(count+" "+getResources().getString(R.string.likestring));
                    updateCount(statusRead.getId(),1,count);
                    favAnimView.setImageResource(R.drawable.favorite_final);
                    statusRead.setFav(1);
                    NewLikeManager.setLike(statusRead.getId(), true, DetailTextNew.this);
                }

            }
        });

        // A placeholder is shown until the image loads, and the memory cache stays in use.
        RequestOptions requestOptions = new RequestOptions()
                .skipMemoryCache(false)
                .placeholder(R.drawable.placeholder)
                .priority(Priority.HIGH);

        // Must come after the author check above, since catimage may have been replaced by the
        // user's image.
        new GlideImageLoader(profileView).loadSimple(catimage,requestOptions);
        // Fetches the related row using the post's own category and type.
        loadHomeData(statusRead.getCat(),statusRead.getType());
        report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateReport(statusRead.getId());
            }
        });

        // The bottom sheet receives the post text under the "message" key.
        convert.setVisibility(View.VISIBLE);
        convert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BottomSheetConvert bottomSheetFragment = new BottomSheetConvert();
                Bundle bundle=new Bundle();
                bundle.putString("message",statusRead.getStatus());
                bottomSheetFragment.setArguments(bundle);
                bottomSheetFragment.show(getSupportFragmentManager(), "BottomSheet Fragment");
            }
        });
    }

    /**
     * Neither callback runs the action that asked for the permission; granting it only shows a
     * toast asking the user to try again.
     */
    public void permissionInit()
    {
        permissionlistener = new PermissionListener() {
            @Override
            public void onPermissionGranted() {
                Toast.makeText(DetailTextNew.this, "Permission Granted.. Perform task again", Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onPermissionDenied(List<String> deniedPermissions) {
                Toast.makeText(DetailTextNew.this, "Permission Denied\n" + deniedPermissions.toString(), Toast.LENGTH_SHORT).show();

            }

        };
    }

    /**
     * Opens a confirmation dialog. Cancel only closes it. Confirm closes it and sends a report for
     * the post id as type 2 with count 1, but only when online, while the confirmation toast is
     * shown either way.
     */
    public void updateReport(final int key) {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.report_dialog);
        LinearLayout cancel = dialog.findViewById(R.id.cancel);
        LinearLayout signUp = dialog.findViewById(R.id.signup_button);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

            }
        });

        signUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                updateCount(key,2,1);
                Toast.makeText(DetailTextNew.this, "Report is submitted !! We will review and remove post if found violating our policy !!", Toast.LENGTH_LONG).show();
            }
        });

        dialog.show();
    }
}
