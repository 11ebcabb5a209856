/*
 * Adapter for a paged feed in which each entry is a text post card, an image post card, or a
 * footer row that shows either a spinner or a retry error. All entries live in postResults, which
 * the host screen fills through add, addAll, setPosts and the footer methods. getItemViewType
 * picks a layout from each entry's type and status, and onBindViewHolder fills the card and wires
 * its buttons. Like and share taps change the in-memory counts, show them, and send the new value
 * to the server through updateCount. Image actions check storage permission and network, then run
 * a MyDownloadTask whose callbacks drive a progress overlay and store the downloaded file in
 * sharefile. One interstitial ad is loaded in the constructor, shown after a finished plain
 * download, and reloaded each time it closes.
 */
package com.fenvetra.marathifontconverter.adapter;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.budiyev.android.circularprogressbar.CircularProgressBar;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.fenvetra.marathifontconverter.CatPostNew;
import com.fenvetra.marathifontconverter.DataBaseHelper;
import com.fenvetra.marathifontconverter.DetailImageNew;
import com.fenvetra.marathifontconverter.DetailTextNew;
import com.fenvetra.marathifontconverter.Fragments.BottomSheetConvert;
import com.fenvetra.marathifontconverter.MainActivity;
import com.fenvetra.marathifontconverter.R;
import com.fenvetra.marathifontconverter.UserProfile;
import com.fenvetra.marathifontconverter.api.MovieService;
import com.fenvetra.marathifontconverter.api.RetrofitManager;
import com.fenvetra.marathifontconverter.models.StatusReadNew;
import com.fenvetra.marathifontconverter.ui.GlideImageLoader;
import com.fenvetra.marathifontconverter.utils.MyDownloadTask;
import com.fenvetra.marathifontconverter.utils.NewLikeManager;
import com.fenvetra.marathifontconverter.utils.PaginationAdapterCallback;
import com.fenvetra.marathifontconverter.utils.ShareUtil;
import com.fenvetra.marathifontconverter.utils.TimeAgo;
import com.fenvetra.marathifontconverter.utils.UserStatus;

import org.apache.commons.io.FilenameUtils;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import es.dmoral.toasty.Toasty;
import retrofit2.Callback;
import retrofit2.Call;
import retrofit2.Response;

public class AllAdapterStatusTextNew extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Created by permissionInit and handed to TedPermission by checkPermission. It only shows a
     * toast, so after granting, the user has to tap the action again.
     */
    PermissionListener permissionlistener;
    /**
     * Read by onAdClosed, which shows the download success toast only when this is 1. The save
     * button's completion handler sets it to 1 just before showing the ad, so for that ad the
     * toast appears after the ad is dismissed.
     */
    int which=2;
    private static final String BASE_URL_IMG = "https://image.tmdb.org/t/p/w150";
    /**
     * Last file reported by any download in this adapter. It is shared by all cards, and the
     * WhatsApp and share actions send whatever it holds when their download succeeds.
     */
    File sharefile=null;
    /**
     * True while the footer placeholder is in the list. addLoadingFooter sets it;
     * removeLoadingFooter and clear reset it.
     */
    private boolean isLoadingAdded = false;
    /**
     * Footer mode: true shows the error layout with errorMsg, false shows the spinner. showRetry
     * and showEnd set it.
     */
    private boolean retryPageLoad = false;
    /**
     * Label text for the footer's error layout. It keeps the last non-null message given to
     * showRetry or showEnd.
     */
    private String errorMsg;
    private Context context;
    /**
     * The list behind the adapter. RecyclerView positions index straight into it, so each
     * structural change here is followed by a notify call, except in setPosts.
     */
    private List<StatusReadNew> postResults;
    private MovieService cachedmovieservice;
    /**
     * Retrofit service supplied by the constructor; callUpdateCount is where it is used to build
     * the counter call.
     */
    private MovieService movieService;
    private RetrofitManager retrofitManager;
    /**
     * Set through setCallback. LoadingVH's retry calls it directly, so it must be set before the
     * footer's retry can be tapped, or the tap ends in a NullPointerException.
     */
    private PaginationAdapterCallback mCallback;
    /**
     * View type codes: ITEM for text cards, LOADING for the footer row, ITEMIMAGE for image cards.
     * getItemViewType returns them, and onCreateViewHolder and onBindViewHolder switch on them.
     */
    private static final int ITEM = 0;
    private static final int LOADING = 1;
    private static final int ITEMIMAGE = 2;
    private static final String SHARE_ID = "com.android.all";
    private static final String WHATSAPP_ID = "com.whatsapp";
    private static final String DOWNLOAD_ID = "com.android.download";
    /**
     * Local database helper. onBindViewHolder reads the category name, image and share URL for
     * each post's cat id; its SQLException is caught at the end of that method.
     */
    DataBaseHelper dataBaseHelper;
    boolean all;

    /**
     * Card background colours. onBindViewHolder indexes this with Random.nextInt(15), which yields
     * 0 to 14, so the array needs at least fifteen entries; it holds exactly fifteen.
     */
    private Integer[] cardColors = {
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
    /**
     * Tiled background patterns for text cards, indexed with Random.nextInt(3), which gives 0, 1
     * or 2.
     */
    private Integer[] pattrens = {
            R.drawable.heartfilter,
            R.drawable.masti,
            R.drawable.phool,

            R.drawable.pyaar,

    };

    /**
     * The context is later cast to Activity and to AppCompatActivity, so it must be an
     * AppCompatActivity. The constructor loads the interstitial with the unit id from resources
     * and registers a listener that loads it again after every close, so an ad can be ready for
     * the next download.
     */
    public AllAdapterStatusTextNew(Context context, boolean all,MovieService movieService) {
        this.context = context;
        this.all = all;
        this.postResults = new ArrayList<>();
        this.movieService = movieService;
        dataBaseHelper = new DataBaseHelper(context);
        // Each adapter instance builds and loads its own interstitial when it is created.
        interstitial = new InterstitialAd(context);
        interstitial.setAdUnitId(context.getResources().getString(R.string.inter_ad));
        Bundle extras = new Bundle();
        extras.putString("max_ad_content_rating", "G");
        AdRequest interstitialRequest = new AdRequest.Builder()
                .build();
        interstitial.loadAd(interstitialRequest);

        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // A shown interstitial cannot be shown again, so a new load starts as soon as it
                // closes. The same request object from the constructor is reused.
                interstitial.loadAd(interstitialRequest);
                // which == 1: the ad was shown after a finished download
                if(which==1)
                {
                    Toasty.success(context.getApplicationContext(), context.getResources().getString(R.string.images_downloaded), Toast.LENGTH_SHORT, true).show();
                }
            }

            @Override
            public void onAdClicked() {

            }
    
            @Override
            public void onAdFailedToLoad(int errorCode) {
        
            }
    
            @Override
            public void onAdLeftApplication() {
        
            }
    
            @Override
            public void onAdOpened() {
        
            }
    
            @Override
            public void onAdLoaded() {
        
            }
    
        });
        // Must run before any checkPermission call; otherwise TedPermission receives a null
        // listener.
        permissionInit();


    }
    /**
     * Sends the new absolute counter value, not a delta, and only when the device is online.
     * Offline, the change stays only in memory. As used in this class, tag 0 is the share count,
     * tag 1 is the like count, and tag 2 with value 1 is a report. The callbacks are empty, so the
     * user never sees whether the call succeeded.
     */
    private void updateCount(int key, int tag, int value) {
        Log.e("Update", "loadFirstPage: ");
        if (UserStatus.isNetworkConnected(context)) {
            callUpdateCount(key, tag, value).enqueue(new Callback<String>() {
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
     * Returns an unexecuted Call; updateCount enqueues it so the request runs off the UI thread.
     */
    private Call<String> callUpdateCount(int id, int tag, int value) {
        return movieService.updateCount(id, tag, value);
    }
    /**
     * Not static, so each instance of this adapter has its own. Each new adapter fills it with
     * an ad built on its own context.
     */
    InterstitialAd interstitial;

    /**
     * Shows the ad only if it has finished loading; otherwise the call does nothing.
     */
    public void displayInterstitial() {
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }
    /**
     * Only a non-null status makes a card. Type 1 becomes a text card and type 2 an image card.
     * Every other entry, such as type 1 with a null status or any other type value, falls through
     * to the footer row.
     */
    @Override
    public int getItemViewType(int position) {

        if (postResults.get(position).getType() == 1 && postResults.get(position).getStatus() != null) {
            return ITEM;
        } else if (postResults.get(position).getType() == 2 && postResults.get(position).getStatus() != null) {
            return ITEMIMAGE;
         }
        if (postResults.get(position).getStatus() != null && postResults.get(position).getStatus().isEmpty()) {
        }
        return LOADING;
    }

    /**
     * Inflates the layout for the type chosen by getItemViewType. Each holder class looks up its
     * child views once, in its own constructor.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View textFeedView;
        switch (viewType) {
            case ITEM:
                 textFeedView = inflater.inflate(R.layout.feed_post_text, parent, false);
                 viewHolder = new TextFeed(textFeedView);
                break;
            case ITEMIMAGE:
                View imageFeedView = inflater.inflate(R.layout.feed_post_image, parent, false);
                viewHolder = new ImageFeed(imageFeedView);
                break;

            case LOADING:
                View loadingView = inflater.inflate(R.layout.item_progress, parent, false);
                viewHolder = new LoadingVH(loadingView);
                break;

        }
        return viewHolder;


    }

    /**
     * Holders are recycled, so every bind resets icons, visibility and listeners from scratch. The
     * click listeners capture this call's position and result. The colour and pattern are drawn at
     * random on each bind, so a text card can look different when it scrolls back into view. If a
     * database lookup throws, the rest of the bind is skipped and the holder keeps whatever a
     * previous post left in it.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final StatusReadNew result = postResults.get(position);

        // x ranges over 0 to 14 for cardColors and p over 0 to 2 for pattrens. For example, x = 3
        // picks the fourth colour.
        Random ran = new Random();
        int x = ran.nextInt(15) + 0;
        int p = ran.nextInt(3) + 0;
        try {
            // These category values are the header defaults. For posts with a user id, username
            // and catImage are replaced further down by the poster's own name and picture.
            String username = dataBaseHelper.getCatName(result.getCat());
            String catImage = dataBaseHelper.getCatImage(result.getCat());
            String catshare = dataBaseHelper.getCatShareUrl(result.getCat());

        switch (getItemViewType(position)) {

            case ITEM:

                final TextFeed textFeed = (TextFeed) holder;

                // Decodes the pattern bitmap and sets REPEAT on both axes, so the image tiles
                // across the whole background instead of stretching.
                Bitmap myBitmap = BitmapFactory.decodeResource(context.getResources(),pattrens[p]);
                BitmapDrawable patterndrawable = new BitmapDrawable(myBitmap);
                patterndrawable.setTileModeXY(Shader.TileMode.REPEAT , Shader.TileMode.REPEAT);
                textFeed.patterns.setBackgroundDrawable(patterndrawable);
                textFeed.colors.setBackgroundColor(ContextCompat.getColor(context, cardColors[x]));

                // Reset because holders are recycled: a card cut to five lines for a long post
                // must not keep that height and the expand control for a short one.
                textFeed.status.setMinLines(0);
                textFeed.status.setMaxLines(Integer.MAX_VALUE);
                textFeed.expand.setVisibility(View.GONE);
                textFeed.status.setText(result.getStatus());

                textFeed.postLike.setText(result.getLikecount() + " " + context.getResources().getString(R.string.likestring));
                textFeed.postShare.setText(result.getSharecount() + " " + context.getResources().getString(R.string.sharestring));
                // Tints the options button's icon with the timestamp colour.
                Drawable mDrawable = textFeed.report.getDrawable();
                int cr=ContextCompat.getColor(context, R.color.timestamp);
                DrawableCompat.setTint(mDrawable, cr);
                // Starts from the empty heart because a recycled holder may still show another
                // post's filled one. The liked state comes from NewLikeManager keyed by post id,
                // not from the post's fav field.
                textFeed.favAnimView.setImageResource(R.drawable.favorite);
                if (NewLikeManager.getLike(context, result.getId())) {
                    textFeed.favAnimView.setImageResource(R.drawable.favorite_final);
                }

                    textFeed.convert.setVisibility(View.VISIBLE);

                // Opens the conversion bottom sheet with the post text under the "message" key. It
                // uses the context's support fragment manager, which is why the context must be an
                // AppCompatActivity.
                textFeed.convert.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        BottomSheetConvert bottomSheetFragment = new BottomSheetConvert();
                        Bundle bundle = new Bundle();
                        bundle.putString("message",result.getStatus());
                        bottomSheetFragment.setArguments(bundle);
                        bottomSheetFragment.show(((AppCompatActivity) context).getSupportFragmentManager(), "BottomSheet Fragment");

                    }
                });

                // On text cards this button copies the post text, together with the category's
                // share URL, through ShareUtil.
                textFeed.animationView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ShareUtil.copyText(result.getStatus(),context,catshare);
                    }});

                // Share adds one to the count before sending. For example, 7 becomes 8: the label
                // shows 8 and the server receives 8 with tag 0. Then the shared
                // MainActivity.adshow flag is set, as every action here that leaves this screen
                // does, and the text is shared with the category URL.
                textFeed.shareAnimView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int share=postResults.get(position).getSharecount()+1;
                        postResults.get(position).setSharecount(share);
                        textFeed.postShare.setText(share + " " + context.getResources().getString(R.string.sharestring));
                        updateCount(result.getId(), 0, share);



                        MainActivity.adshow = true;
                        ShareUtil.shareText(result.getStatus(),context,catshare);

                        }});

                // Same count update as the share button, but the text goes out through
                // ShareUtil.shareTextWhatsapp.
                textFeed.whatsAnimView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int share=postResults.get(position).getSharecount()+1;
                        postResults.get(position).setSharecount(share);
                        textFeed.postShare.setText(share + " " + context.getResources().getString(R.string.sharestring));
                        updateCount(result.getId(), 0, share);



                        MainActivity.adshow = true;
                        ShareUtil.shareTextWhatsapp(result.getStatus(),context, catshare);
                    }});

                // Toggles the like using NewLikeManager as the source of truth. Example: a post
                // with 10 likes that is not yet liked becomes 11, shows the filled heart, sends 11
                // with tag 1, and stores true. A second tap goes back to 10 and stores false.
                textFeed.favAnimView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if (NewLikeManager.getLike(context, result.getId())) {
                              int like = postResults.get(position).getLikecount()-1;
                              postResults.get(position).setLikecount(like);
                            textFeed.postLike.setText(like + " " + context.getResources().getString(R.string.likestring));
                            updateCount(result.getId(), 1, like);

                            textFeed.favAnimView.setImageResource(R.drawable.favorite);

                            postResults.get(position).setFav(0);
                            NewLikeManager.setLike(result.getId(), false, context);
                        } else {
                            int like = postResults.get(position).getLikecount()+1;
                            postResults.get(position).setLikecount(like);
                            textFeed.postLike.setText(like + " " + context.getResources().getString(R.string.likestring));
                            updateCount(result.getId(), 1, like);

                            textFeed.favAnimView.setImageResource(R.drawable.favorite_final);

                            postResults.get(position).setFav(1);
                            NewLikeManager.setLike(result.getId(), true, context);
                        }


                    }
                });



                // Line count is known only after layout; before that getLineCount returns 0. So
                // the check is posted to run after layout. Posts longer than five lines are cut to
                // five and the expand control is shown.
                textFeed.status.post(new Runnable(){
                    @Override
                    public void run() {
                        if(textFeed.status.getLineCount() > 5) {
                            textFeed.status.setLines(5);
                            textFeed.expand.setVisibility(View.VISIBLE);
                        }
                    }});

                // Category posts, with no uid, open the category list with the cat id. User posts
                // open that user's profile with the uid.
                textFeed.userName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(result.getUid() == null || result.getUid().isEmpty() || result.getUid().equals("")) {

                            Intent intent = new Intent(context, CatPostNew.class);
                            intent.putExtra("cat", result.getCat());
                            MainActivity.adshow = true;

                            context.startActivity(intent);
                        }
                        else
                        {
                            Intent intent = new Intent(context, UserProfile.class);
                            intent.putExtra("uid", result.getUid());
                            MainActivity.adshow = true;

                            context.startActivity(intent); }
                    }});

                // Opens the report dialog for this post. On confirm it removes the row at the
                // position captured at bind time.
                textFeed.report.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        updateReport(result.getId(),position);
                    }});

                // Opens the text detail screen with the whole post serialized to JSON by Gson,
                // plus a "from" value of 10.
                textFeed.status.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, DetailTextNew.class);
                        String myJson = new Gson().toJson(postResults.get(position));
                        intent.putExtra("from", 10);
                        intent.putExtra("myjson", myJson);
                        MainActivity.adshow = true;
                        context.startActivity(intent);

                    }});


                // Hides both optional header views first so a recycled card does not keep them. A
                // category post shows only the relative time under the name. A user post shows
                // "#category", the user's name and image, the time in postTime, and the user's
                // status line.
                textFeed.postTime.setVisibility(View.GONE);
                textFeed.postType.setVisibility(View.GONE);
                if(result.getUid() == null || result.getUid().isEmpty() || result.getUid().equals("")) {
                    textFeed.userStatus.setText(""+ TimeAgo.getTimeAgo(result.getTime()));
                }
                else
                {
                    textFeed.postType.setVisibility(View.VISIBLE);
                    // Set before username is overwritten, so the tag still shows the category name
                    // from the database and not the user's name.
                    textFeed.postType.setText("#"+username);
                    username = result.getName();
                    catImage = result.getImage();
                    
                    textFeed.postTime.setText(""+ TimeAgo.getTimeAgo(result.getTime()));
                    textFeed.postTime.setVisibility(View.VISIBLE);
                    textFeed.userStatus.setText(""+result.getUstatus());
                }

                textFeed.userName.setText(username);

                // Circle-cropped avatar with a placeholder, requested at high priority.
                RequestOptions profileOptions = RequestOptions.circleCropTransform();
                profileOptions = profileOptions
                        .placeholder(R.drawable.placeholder)
                        .priority(Priority.HIGH);

                GlideImageLoader profileImageLoader = new GlideImageLoader(textFeed.profileView);
                profileImageLoader.loadSimple(catImage, profileOptions);

                // Tapping anywhere on the card body opens the same detail screen as tapping the
                // text.
                textFeed.mainClick.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, DetailTextNew.class);
                        String myJson = new Gson().toJson(postResults.get(position));
                        intent.putExtra("from", 10);
                        intent.putExtra("myjson", myJson);
                        MainActivity.adshow = true;
                        context.startActivity(intent);
                    }
                });

                break;

            case ITEMIMAGE:

                final ImageFeed imageFeed = (ImageFeed) holder;

                    // Shows the placeholder at once so a recycled holder does not flash the
                    // previous post's picture while the new one loads.
                    imageFeed.mainImage.setImageDrawable(context.getResources().getDrawable(R.drawable.placeholder));
                imageFeed.postLike.setText(result.getLikecount() + " " + context.getResources().getString(R.string.likestring));
                imageFeed.postShare.setText(result.getSharecount() + " " + context.getResources().getString(R.string.sharestring));

                // On image cards this button is the save action, so its icon is reset to the save
                // drawable on every bind.
                imageFeed.animationView.setImageResource(R.drawable.whitesave);
                imageFeed.favAnimView.setImageResource(R.drawable.favorite);
                if (NewLikeManager.getLike(context, result.getId())) {
                    imageFeed.favAnimView.setImageResource(R.drawable.favorite_final);
                }

                // Save counts as a share: the count goes up and is sent before the permission and
                // network checks, so it rises even on taps that stop at the permission prompt.
                imageFeed.animationView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int share=postResults.get(position).getSharecount()+1;
                        postResults.get(position).setSharecount(share);
                        imageFeed.postShare.setText(share + " " + context.getResources().getString(R.string.sharestring));
                        updateCount(result.getId(), 0, share);


                        // Without storage permission the action only starts the permission request
                        // and ends; the user has to tap again after granting.
                        if ((!UserStatus.isStoragePermissionGranted(context))) {
                            checkPermission();
                        } else {
                            final boolean internetConnected = UserStatus.isNetworkConnected(context);

                            if (!internetConnected) {
                                Toast.makeText(context, "Internet Connection not Available!!", Toast.LENGTH_LONG).show();
                            } else {
                                // maindownloading is stored on the holder and blocks a second
                                // download from the same card. It is set before the task starts
                                // and cleared in onDownloadComplete on both the failure and
                                // success paths. A tap while it is true only shows the
                                // "downloading" toast.
                                if (!imageFeed.maindownloading) {

                                    imageFeed.maindownloading = true;


                                    MyDownloadTask.DownloadListener downloadListener = new MyDownloadTask.DownloadListener() {
                                        @Override
                                        public void onDownloadComplete(boolean status, int index) {


                                            // Failure: the flag is cleared, an error toast is
                                            // shown, and no ad is shown.
                                            if (!status) {
                                                imageFeed.maindownloading = false;
                                                Toasty.error(context.getApplicationContext(), context.getResources().getString(R.string.wentwrong), Toast.LENGTH_SHORT, true).show();
                                                return;
                                            }
                                            // Success with a ready ad: which is set to 1 and the
                                            // ad is shown, so the success toast comes from
                                            // onAdClosed afterwards. With no ad ready, the toast
                                            // is shown right away.
                                            if (interstitial.isLoaded()) {
                                                which=1;
                                                imageFeed.maindownloading = false;
                                                interstitial.show();

                                            } else {
                                                imageFeed.maindownloading = false;
                                                Toasty.success(context.getApplicationContext(), context.getResources().getString(R.string.images_downloaded), Toast.LENGTH_SHORT, true).show();
                                            }

                                        }
                                        @SuppressLint("SetTextI18n")
                                        @Override
                                        public void downloadProgress(int progress) {
                                            // Updates the card's overlay. For progress 42, the
                                            // label reads the "downloading" string followed by "
                                            // 42 %".
                                            imageFeed.progress_bar_fragement_video.setProgress(progress);
                                            imageFeed.text_view_progress_fragement_video.setText(context.getResources().getString(R.string.downloading)+" " + progress + " %");
                                        }

                                        @Override
                                        public void downlodedFile(File sharee) {
                                            Log.e("HHHHHHHHHHHHHH", "" + sharee.getAbsolutePath());
                                            sharefile=sharee;
                                            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(sharefile)));
                                        }

                                        @Override
                                        public void status(boolean status) {

                                            ((Activity) context).runOnUiThread(new Runnable() {
                                                public void run() {

                                                    if (!status) {
                                                        imageFeed.relative_layout_progress_fragement_video.setVisibility(View.GONE);


                                                    } else {
                                                        imageFeed.relative_layout_progress_fragement_video.setVisibility(View.VISIBLE);
                                                    }
                                                }
                                            });
                                        }
                                    };


                                    // For image posts the status field holds the image URL.
                                    // FilenameUtils.getExtension takes the text after the last dot
                                    // of its last part, for example "jpg" for ".../pic.jpg", and
                                    // an empty string if there is no dot.
                                    String filename = result.getStatus();
                                    String ext = FilenameUtils.getExtension(filename);

                                    // Starts the download task for the status URL with this
                                    // listener; all feedback arrives through the listener's
                                    // callbacks.
                                    new MyDownloadTask(context, result.getStatus(), ext, 1, downloadListener).execute(true);


                                }
                                else {
                                    Toasty.info(context.getApplicationContext(), context.getResources().getString(R.string.downloading), Toast.LENGTH_SHORT, true).show();
                                }
                            }

                        }
                    }});

                imageFeed.favAnimView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if (NewLikeManager.getLike(context, result.getId())) {
                             int like = postResults.get(position).getLikecount()-1;
                            postResults.get(position).setLikecount(like);
                            imageFeed.postLike.setText(like + " " + context.getResources().getString(R.string.likestring));
                            updateCount(result.getId(), 1, like);


                            imageFeed.favAnimView.setImageResource(R.drawable.favorite);

                            postResults.get(position).setFav(0);
                            NewLikeManager.setLike(result.getId(), false, context);
                        } else {
                            int like = postResults.get(position).getLikecount()+1;
                            postResults.get(position).setLikecount(like);
                            imageFeed.postLike.setText(like + " " + context.getResources().getString(R.string.likestring));
                            updateCount(result.getId(), 1, like);


                            imageFeed.favAnimView.setImageResource(R.drawable.favorite_final);

                            postResults.get(position).setFav(1);
                            NewLikeManager.setLike(result.getId(), true, context);
                        }

                    }
                });


                // Runs the same checks and download as the save button. On success it hands the
                // file in sharefile to ShareUtil.shareWhatsapp instead of showing the ad. The
                // count is raised before the checks, as with save.
                imageFeed.whatsAnimView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int share=postResults.get(position).getSharecount()+1;
                        postResults.get(position).setSharecount(share);
                        imageFeed.postShare.setText(share + " " + context.getResources().getString(R.string.sharestring));
                        updateCount(result.getId(), 0, share);



                        MainActivity.adshow = true;

                        String filename = result.getStatus();
                        String ext = FilenameUtils.getExtension(filename);
                        if(! UserStatus.isStoragePermissionGranted(context)){
                            checkPermission();
                        }
                        else {
                        final boolean internetConnected = UserStatus.isNetworkConnected(context);

                        if (!internetConnected) {
                            Toast.makeText(context, "Internet Connection not Available!!", Toast.LENGTH_LONG).show();
                        } else {
                            if (!imageFeed.maindownloading) {
                                imageFeed.maindownloading = true;
                                MyDownloadTask.DownloadListener downloadListener = new MyDownloadTask.DownloadListener() {
                                    @Override
                                    public void onDownloadComplete(boolean status, int index) {
                                        // Cleared before the status check, so both outcomes unlock
                                        // the card for another tap.
                                        imageFeed.maindownloading = false;
                                        if (!status) {
                                            Toasty.error(context.getApplicationContext(), context.getResources().getString(R.string.wentwrong), Toast.LENGTH_SHORT, true).show();
                                            return;
                                        }
                                        ShareUtil.shareWhatsapp(context,sharefile);


                                        Toasty.success(context.getApplicationContext(), context.getResources().getString(R.string.images_downloaded), Toast.LENGTH_SHORT, true).show();

                                    }
                                    @SuppressLint("SetTextI18n")
                                    @Override
                                    public void downloadProgress(int progress) {
                                        imageFeed.progress_bar_fragement_video.setProgress(progress);
                                        imageFeed.text_view_progress_fragement_video.setText(context.getResources().getString(R.string.downloading)+" " + progress + " %");
                                    }

                                    @Override
                                    public void downlodedFile(File sharee) {
                                        Log.e("HHHHHHHHHHHHHH", "" + sharee.getAbsolutePath());
                                        sharefile=sharee;
                                        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(sharefile)));
                                    }

                                    @Override
                                    public void status(boolean status) {

                                        ((Activity) context).runOnUiThread(new Runnable() {
                                            public void run() {

                                                if (!status) {
                                                    imageFeed.relative_layout_progress_fragement_video.setVisibility(View.GONE);


                                                } else {
                                                    imageFeed.relative_layout_progress_fragement_video.setVisibility(View.VISIBLE);
                                                }
                                            }
                                        });
                                    }
                                };


                                new MyDownloadTask(context, result.getStatus(), ext, 1, downloadListener).execute(true);

                            }
                            else {
                                Toasty.info(context.getApplicationContext(), context.getResources().getString(R.string.downloading), Toast.LENGTH_SHORT, true).show();
                            }
                        }
                        }
                    }
                });


                // Same download path as above. On success the file in sharefile goes to the
                // generic ShareUtil.share chooser, and no toast or ad is shown.
                imageFeed.shareAnimView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int share=postResults.get(position).getSharecount()+1;
                        postResults.get(position).setSharecount(share);
                        imageFeed.postShare.setText(share + " " + context.getResources().getString(R.string.sharestring));
                        updateCount(result.getId(), 0, share);



                        MainActivity.adshow = true;

                        String filename = result.getStatus();
                        String ext = FilenameUtils.getExtension(filename);
                        if(! UserStatus.isStoragePermissionGranted(context)){
                            checkPermission();
                        }
                        else {

                            final boolean internetConnected = UserStatus.isNetworkConnected(context);

                            if (!internetConnected) {
                                Toast.makeText(context, "Internet Connection not Available!!", Toast.LENGTH_LONG).show();
                            } else {
                                if (!imageFeed.maindownloading) {
                                    imageFeed.maindownloading = true;
                                    MyDownloadTask.DownloadListener downloadListener = new MyDownloadTask.DownloadListener() {
                                        @Override
                                        public void onDownloadComplete(boolean status, int index) {
                                            imageFeed.maindownloading = false;
                                            if (!status) {
                                                Toasty.error(context.getApplicationContext(), context.getResources().getString(R.string.wentwrong), Toast.LENGTH_SHORT, true).show();
                                                return;
                                            }
                                            ShareUtil.share(context,sharefile);

                                        }
                                        @SuppressLint("SetTextI18n")
                                        @Override
                                        public void downloadProgress(int progress) {
                                            imageFeed.progress_bar_fragement_video.setProgress(progress);
                                            imageFeed.text_view_progress_fragement_video.setText(context.getResources().getString(R.string.downloading)+" " + progress + " %");
                                        }

                                        @Override
                                        public void downlodedFile(File sharee) {
                                            Log.e("HHHHHHHHHHHHHH", "" + sharee.getAbsolutePath());
                                            sharefile=sharee;
                                            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(sharefile)));
                                        }

                                        @Override
                                        public void status(boolean status) {

                                            ((Activity) context).runOnUiThread(new Runnable() {
                                                public void run() {

                                                    if (!status) {
                                                        imageFeed.relative_layout_progress_fragement_video.setVisibility(View.GONE);


                                                    } else {
                                                        imageFeed.relative_layout_progress_fragement_video.setVisibility(View.VISIBLE);
                                                    }
                                                }
                                            });
                                        }
                                    };


                                    new MyDownloadTask(context, result.getStatus(), ext, 1, downloadListener).execute(true);

                                }
                                else {


                                    Toasty.info(context.getApplicationContext(), context.getResources().getString(R.string.downloading), Toast.LENGTH_SHORT, true).show();


                                }
                            }
                        }


                    }});

                // Image cards use the same report dialog as text cards.
                imageFeed.report.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        updateReport(result.getId(),position);
                    }});



                // Opens the image detail screen with the post as JSON and a "from" value of 10.
                imageFeed.mainImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, DetailImageNew.class);

                        String myJson = new Gson().toJson(postResults.get(position));
                        intent.putExtra("from", 10);
                        intent.putExtra("myjson", myJson);

                        MainActivity.adshow = true;
                        context.startActivity(intent);
                    }});

                // Same routing as on text cards: category screen when there is no uid, user
                // profile otherwise.
                imageFeed.userName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                     if(result.getUid() == null || result.getUid().isEmpty() || result.getUid().equals("")) {
                         Intent intent = new Intent(context, CatPostNew.class);
                         intent.putExtra("cat", result.getCat());
                         MainActivity.adshow = true;

                         context.startActivity(intent);
                     }
                     else
                     {
                         Intent intent = new Intent(context, UserProfile.class);
                         intent.putExtra("uid", result.getUid());
                         MainActivity.adshow = true;

                         context.startActivity(intent); }
                    }});


                // Same header rules as text cards. postType again takes the category name before
                // username is replaced by the poster's name.
                imageFeed.postTime.setVisibility(View.GONE);
                imageFeed.postType.setVisibility(View.GONE);
                if(result.getUid() == null || result.getUid().isEmpty() || result.getUid().equals("")) {
                    imageFeed.userStatus.setText(""+ TimeAgo.getTimeAgo(result.getTime()));
                }
                else
                {
                    imageFeed.postType.setVisibility(View.VISIBLE);
                    imageFeed.postType.setText("#"+username);
                    username = result.getName();
                    catImage = result.getImage();

                    imageFeed.postTime.setText(""+ TimeAgo.getTimeAgo(result.getTime()));
                    imageFeed.postTime.setVisibility(View.VISIBLE);
                    imageFeed.userStatus.setText(""+result.getUstatus());
                }

                imageFeed.userName.setText(username);

                RequestOptions options = RequestOptions.circleCropTransform();
                options = options
                        .placeholder(R.drawable.placeholder)
                        .priority(Priority.HIGH);

                // The avatar and the main image are both given the card's circular progress view.
                GlideImageLoader profileLoader = new GlideImageLoader(imageFeed.profileView, imageFeed.mProgress);
                profileLoader.loadSimpleProgress(catImage, options);

                RequestOptions imagesOptions = new RequestOptions();
                imagesOptions = imagesOptions
                        .placeholder(R.drawable.placeholder)
                        .priority(Priority.HIGH);

                final GlideImageLoader imageLoader = new GlideImageLoader(imageFeed.mainImage, imageFeed.mProgress);

                // Loads the post image from the URL kept in status, with the placeholder shown
                // until it arrives.
                imageLoader.loadSimpleProgress(result.getStatus(), imagesOptions);


                break;

            // The footer shows either the error layout or the spinner, never both. The error text
            // is set on every bind; a null errorMsg leaves the label empty.
            case LOADING:
                LoadingVH loadingVH = (LoadingVH) holder;
                loadingVH.mErrorLayout.setVisibility(retryPageLoad ? View.VISIBLE : View.GONE);
                loadingVH.mProgressBar.setVisibility(retryPageLoad ? View.GONE : View.VISIBLE);
                loadingVH.mErrorTxt.setText(errorMsg);
                break;

        }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
    /**
     * Asks for both external storage permissions at once, with a rationale shown on denial. The
     * outcome goes to permissionlistener, which only shows a toast; the blocked action does not
     * resume by itself.
     */
    public void checkPermission(){
        TedPermission.with(context)
                .setPermissionListener(permissionlistener)
                .setRationaleMessage("If you reject permission,you can not use this service\n\nPlease turn on permissions at [Setting] > [Permission]")
                .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .check();
    }
    /**
     * Builds the listener used by checkPermission. Granted asks the user to repeat the action;
     * denied lists the refused permissions in a toast.
     */
    public void permissionInit(){
        permissionlistener = new PermissionListener() {
            @Override
            public void onPermissionGranted() {
                Toast.makeText(context, "Permission Granted.. Perform task again", Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onPermissionDenied(List<String> deniedPermissions) {
                Toast.makeText(context, "Permission Denied\n" + deniedPermissions.toString(), Toast.LENGTH_SHORT).show();

            }
        };
    }
    @Override
    public int getItemCount() {
        // Treats a null list, which setPosts can install, as empty.
        return postResults == null ? 0 : postResults.size();
    }

    /**
     * Keeps the caller's list object itself, so later changes made through either reference affect
     * both. It sends no notification, so the caller has to refresh the view.
     */
    public void setPosts(List<StatusReadNew> posts) {
        this.postResults = posts;
    }

    public boolean isEmpty() {
        return getItemCount() == 0;
    }

    /**
     * Appends at the end and notifies that single new position, for example position 20 when the
     * list had 20 entries.
     */
    public void add(StatusReadNew r) {
        postResults.add(r);
        notifyItemInserted(postResults.size() - 1);
    }

    /**
     * Adds items one at a time, so RecyclerView receives one insert notification per element.
     */
    public void addAll(List<StatusReadNew> results) {
        for (StatusReadNew result : results) {
            add(result);
        }
    }

    /**
     * indexOf matches with equals and removes only the first match. An entry not in the list
     * leaves the adapter unchanged.
     */
    public void remove(StatusReadNew r) {
        int position = postResults.indexOf(r);
        if (position > -1) {
            postResults.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * Removes from the front until the list is empty, each step notifying a removal at position 0.
     * It also clears the footer flag.
     */
    public void clear() {
        isLoadingAdded = false;
        while (getItemCount() > 0) {
            remove(getItem(0));
        }
    }

    /**
     * The footer is represented by a blank StatusReadNew placed at the end of the list. Its row
     * type is whatever getItemViewType makes of that blank entry.
     */
    public void addLoadingFooter() {
        isLoadingAdded = true;
        add(new StatusReadNew());
    }

    /**
     * Removes the last entry, whatever it is, and does not check that it is the footer. The list
     * must not be empty: for size 0 the position is -1 and getItem throws
     * IndexOutOfBoundsException.
     */
    public void removeLoadingFooter() {
        isLoadingAdded = false;

        int position = postResults.size() - 1;
        StatusReadNew result = getItem(position);

        if (result != null) {
            postResults.remove(position);
            notifyItemRemoved(position);
        }
    }
    /**
     * Switches the footer mode and asks for the last row to be rebound. That rebind runs on a
     * later layout pass, so the message stored afterwards is still the one shown. A null message
     * keeps the previous text.
     */
    public void showRetry(boolean show, @Nullable String errorMsg) {
    retryPageLoad = show;
    notifyItemChanged(postResults.size() - 1);
    if (errorMsg != null) this.errorMsg = errorMsg;
}

    public void setCallback(PaginationAdapterCallback callback) {
        mCallback = callback;
    }

    public StatusReadNew getItem(int position) {
        return postResults.get(position);
    }

    public List<StatusReadNew> getPosts() {
        return postResults;
    }

    /**
     * Puts the footer into the same state as showRetry: error layout on when show is true, last
     * row rebound, and the message kept unless null.
     */
    public void showEnd(boolean show, @Nullable String errorMsg) {
    retryPageLoad = show;
    notifyItemChanged(postResults.size() - 1);
    if (errorMsg != null) this.errorMsg = errorMsg;
}
    /**
     * Views of an image card. The maindownloading guard is stored here, so it belongs to the row's
     * view and not to the post; a recycled holder carries the flag to the next post it shows.
     */
    protected class ImageFeed extends RecyclerView.ViewHolder {
        private TextView userName;
        private TextView userStatus;
        private TextView postLike;
        private TextView postShare;
        private ImageView profileView;
        private ImageView mainImage;
        private TextView postTime;
        private TextView postType;
        private CircularProgressBar mProgress;
        private ImageView animationView;
        private ImageView shareAnimView;
        private ImageView favAnimView;
        private ImageView whatsAnimView;
        private boolean maindownloading=false;
        private ImageView report;
        FrameLayout relative_layout_progress_fragement_video;
        TextView text_view_progress_fragement_video;
        ProgressBar progress_bar_fragement_video;
        public ImageFeed(View itemView) {
            super(itemView);
            userName = itemView.findViewById(R.id.user_name);
            userStatus = itemView.findViewById(R.id.user_status);
            postLike = itemView.findViewById(R.id.post_like);
            postShare = itemView.findViewById(R.id.post_share);
            profileView = itemView.findViewById(R.id.user_image);
            mainImage = itemView.findViewById(R.id.image);
            postTime = itemView.findViewById(R.id.post_time);
            postType = itemView.findViewById(R.id.post_type);
            mProgress = itemView.findViewById(R.id.progressBar);
            animationView = itemView.findViewById(R.id.likeView) ;
            shareAnimView = itemView.findViewById(R.id.shareView) ;
            favAnimView = itemView.findViewById(R.id.favView) ;
            whatsAnimView = itemView.findViewById(R.id.shareWhatsView) ;
            report= itemView.findViewById(R.id.card_option_button);
            relative_layout_progress_fragement_video = itemView.findViewById(R.id.relative_layout_progress_fragement_video);
            text_view_progress_fragement_video = itemView.findViewById(R.id.text_view_progress_fragement_video);
            progress_bar_fragement_video = itemView.findViewById(R.id.progress_bar_fragement_video);

        }

    }
    /**
     * Views of a text card. It includes the pattern and colour layers, the expand control, and the
     * convert button that only this card type has.
     */
    protected class TextFeed extends RecyclerView.ViewHolder {
        private TextView userName;
        private TextView userStatus;
        private TextView status;
        private TextView postLike;
        private TextView postShare;

        private TextView postTime;
        private TextView postType;
        private LinearLayout patterns;
        private FrameLayout convert;
        private FrameLayout colors;
        private FrameLayout mainClick;
        private RelativeLayout expand;
        private ImageView profileView;
        private ProgressBar mProgress;
        private ImageView animationView;
        private ImageView shareAnimView;
        private ImageView whatsAnimView;
        private ImageView favAnimView;
        private ImageView report;



        public TextFeed(View view) {
            super(view);
            userName = view.findViewById(R.id.user_name);
            userStatus = view.findViewById(R.id.user_status);
            status = view.findViewById(R.id.full_text);
            postLike = view.findViewById(R.id.post_like);
            postShare = view.findViewById(R.id.post_share);
            postTime= view.findViewById(R.id.post_time);
            postType= view.findViewById(R.id.post_type);
            profileView = view.findViewById(R.id.user_image);
            patterns = view.findViewById(R.id.pattern);
            convert = view.findViewById(R.id.convert);
            colors = view.findViewById(R.id.colors);
            mainClick = view.findViewById(R.id.mainClick);
            expand = view.findViewById(R.id.expandPost);
            animationView = view.findViewById(R.id.likeView) ;
            shareAnimView = view.findViewById(R.id.shareView) ;
            whatsAnimView = view.findViewById(R.id.shareWhatsView) ;
            favAnimView = view.findViewById(R.id.favView) ;
            report= view.findViewById(R.id.card_option_button) ;
        }
    }

    /**
     * Footer row. The retry button and the whole error area share one click handler.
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
            switch (view.getId()) {
                case R.id.loadmore_retry:
                case R.id.loadmore_errorlayout:
                    // Switches the footer back to the spinner before asking the host to load
                    // again; passing null keeps the old message.
                    showRetry(false, null);
                    retryPageLoad();
                    break;
            }
        }

        /**
         * Hands the reload to the host's PaginationAdapterCallback; the adapter does not fetch
         * pages itself.
         */
        void retryPageLoad() {
            mCallback.retryPageLoad();
        }
    }

    /**
     * Removes by index. The full data-set refresh after the removal notice rebinds the visible
     * rows, so click listeners that captured old positions get current ones.
     */
    public void removeImage(int position) {
        postResults.remove(position);
        notifyItemRemoved(position);
        notifyDataSetChanged();
    }
    /**
     * Removes a row by index exactly as removeImage does, including the full refresh.
     */
    public void removeVideo(int position) {
        postResults.remove(position);
        notifyItemRemoved(position);
        notifyDataSetChanged();
    }
    
    /**
     * Shows the report dialog. Cancel only closes it. Confirm sends tag 2 with value 1 for this
     * post, removes the row at the position captured when the card was bound, and shows a
     * confirmation toast.
     */
    public void updateReport(int key,int position){
        final Dialog dialog = new Dialog(context);

        dialog.setContentView(R.layout.report_dialog);

        LinearLayout cancel = dialog.findViewById(R.id.cancel);
        LinearLayout okay = dialog.findViewById(R.id.signup_button);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();

            }
        });
        okay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();




                updateCount(key,2,1);
                removeImage(position);
                Toast.makeText(context,"Report is submitted !! We will review and remove post if found violating our policy !!",Toast.LENGTH_LONG).show();

            }
        });

        dialog.show();

    }

    /**
     * Same dialog and report call as updateReport, but confirmation removes the row through
     * removeVideo.
     */
    public void updateReportNew(int key,int position){
        final Dialog dialog = new Dialog(context);

        dialog.setContentView(R.layout.report_dialog);

        LinearLayout cancel = dialog.findViewById(R.id.cancel);
        LinearLayout okay = dialog.findViewById(R.id.signup_button);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();

            }
        });
        okay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();




                updateCount(key,2,1);
                removeVideo(position);
                Toast.makeText(context,"Report is submitted !! We will review and remove post if found violating our policy !!",Toast.LENGTH_LONG).show();

            }
        });

        dialog.show();



    }



}
