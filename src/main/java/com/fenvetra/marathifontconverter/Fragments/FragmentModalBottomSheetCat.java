/*
 * Lets the user pick a category from a three-column grid loaded from the local database, then
 * posts the content passed in the fragment arguments under that category. setupDialog reads the
 * arguments, builds both progress dialogs and wires the grid. A tap sends text posts (type 1) as a
 * Volley form POST in uploadPost, and image posts (type 2) through NetworkCallNew in uploadVideo,
 * which reports progress back through the UploadCallbacks methods. onEvent, registered on EventBus
 * only between onStart and onStop, reads the server's JSON reply. On success both paths restart
 * MainActivity with fragment=3 in a cleared task and finish the current activity.
 */
package com.fenvetra.marathifontconverter.Fragments;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DefaultItemAnimator;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.fenvetra.marathifontconverter.DataBaseHelper;
import com.fenvetra.marathifontconverter.MainActivity;
import com.fenvetra.marathifontconverter.R;
import com.fenvetra.marathifontconverter.adapter.AllCatAdapter;
import com.fenvetra.marathifontconverter.api.EventModel;
import com.fenvetra.marathifontconverter.api.MovieService;
import com.fenvetra.marathifontconverter.api.NetworkCallNew;
import com.fenvetra.marathifontconverter.api.ProgressRequestBody;
import com.fenvetra.marathifontconverter.api.RetrofitManager;
import com.fenvetra.marathifontconverter.models.Category;
import com.fenvetra.marathifontconverter.models.VideoPojo;
import com.fenvetra.marathifontconverter.ui.CustomProgressDialog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements UploadCallbacks so that uploadVideo can pass the fragment itself to NetworkCallNew as
 * the progress listener.
 */
public class FragmentModalBottomSheetCat extends BottomSheetDialogFragment implements ProgressRequestBody.UploadCallbacks {

    LinearLayout errorLayout;
    ProgressBar progressBar;
    DataBaseHelper dataBaseHelper;
    View contentView;
    /**
     * Filled from the arguments only for text posts; for image posts both stay 0.
     */
    int pattern,color;
    String finalImage,uid;
    private static final String TAG = "Category";
    Uri finalImageUri;
    private static final int PAGE_START = 0;
    AllCatAdapter adapter;
    MovieService movieService;
    View catView,homeView;
    Dialog dialogMy;
    String language;
    String finalMessage;
    int postType;
    /**
     * Replaced in initFireBase by the database rows, and tap positions index straight into it to
     * get the category id, so it must stay in the same order as the adapter's items.
     */
    List<Category> catItemsList = new ArrayList<>();
    CustomProgressDialog customDialog;
    RecyclerView rv;
    Button btnRetry;
    FirebaseAuth firebaseAuth;
    FirebaseUser firebaseUser;
    TextView txtError;
    GridLayoutManager gridLayoutManager;
    private ProgressDialog mProgressDialog;
    String picturePath = "";
    int finalcat = 1;
    /**
     * Read once per fragment instance from the fontconverter.server system property, falling back
     * to the fixed base when it is unset, and post.php is appended directly, so the base must end
     * with a slash.
     */
    private String UPLOAD_URL = System.getProperty("fontconverter.server", "https://upload.example/fontconverter/") + "post.php";

    /**
     * Treats any non-null active network as connected, without checking its connection state.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null;
    }

    /**
     * Scales the bitmap to fit inside a width by height box while keeping its aspect ratio, and
     * scales up as well as down, so a 400x300 image becomes 800x600 for an 800x800 box.
     */
    private static Bitmap resize(Bitmap b, int width, int height) {
        // A zero or negative box returns the original bitmap unscaled.
        if (height <= 0 || width <= 0) {
            return b;
        }
        float ratio = (float) b.getWidth() / b.getHeight();

        // The box is wider than the image, so height is kept and width shrinks. Example: 1200x1600
        // has ratio 0.75, and 800/800 = 1 > 0.75 gives 600x800. For 1600x1200 (ratio 1.33) width
        // is kept and height becomes 800/1.33 = 600.
        if ((float) width / height > ratio) {
            width = (int) (height * ratio);
        } else {
            height = (int) (width / ratio);
        }
        return Bitmap.createScaledBitmap(b, width, height, true);
    }

    /**
     * Sends the post as URL-encoded form fields under the tapped category, with customDialog shown
     * until Volley calls one of the two listeners.
     */
    private void uploadPost(final int catid) {
        customDialog.show();
        // Kept for the reply, which may come after the sheet is closed and detached.
        final Activity activity = getActivity();
        Request<String> stringRequest = new StringRequest(Request.Method.POST, UPLOAD_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The dialog is dismissed only if it is still showing.
                        if (customDialog.isShowing())
                            customDialog.dismiss();
                        Toast.makeText(activity, "Upload Done", Toast.LENGTH_LONG).show();
                        Intent intent = new Intent(activity, MainActivity.class);
                        intent.putExtra("fragment", 3);
                        // NEW_TASK together with CLEAR_TASK drops the whole back stack, so the new
                        // MainActivity starts alone and Back cannot return to the posting screens.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        activity.startActivity(intent);
                        activity.finish();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (customDialog.isShowing()) {
                            customDialog.dismiss();
                        }
                        Log.e("Volley Error", String.valueOf(error.getMessage()));
                        Toast.makeText(activity, activity.getResources().getString(R.string.serverposterror), Toast.LENGTH_LONG).show();
                    }
                }) {
            // Volley calls this when it builds the request body, so for image posts the image is
            // read from finalImageUri and encoded at send time, not when the category is tapped.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params;
                if (postType == 2) {
                    Bitmap bitmap = null;
                    try {
                        bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), finalImageUri);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    String encodedImage = getStringImage(bitmap);
                    // Hashtable rejects null values, which is why numbers and language are joined
                    // with an empty string; null language is sent as the text null.
                    params = new Hashtable<String, String>();
                    params.put("cat", "" + catid);
                    params.put("type", "" + postType);
                    params.put("uid", firebaseUser.getUid());
                    params.put("status", encodedImage);
                    params.put("color", "" + color);
                    params.put("pattern", "" + pattern);
                    params.put("language", "" + language);
                } else {
                    params = new Hashtable<String, String>();
                    params.put("cat", "" + catid);
                    params.put("type", "" + postType);
                    params.put("uid", firebaseUser.getUid());
                    // Put in as it stands, so finalMessage must be non-null for text posts or the
                    // put throws.
                    params.put("status", finalMessage);
                    params.put("color", "" + color);
                    params.put("pattern", "" + pattern);
                    params.put("language", "" + language);

                }
                return params;
            }
        };
        // Sets a 0 ms initial timeout, at most one retry and a backoff multiplier of 1.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, 1, 1f));
        // A new request queue is created for every upload and is never stopped here.
        Volley.newRequestQueue(getContext()).add(stringRequest);
    }

    /**
     * Shrinks the image to fit 800x800, compresses it to JPEG at quality 70 and returns the bytes
     * as Base64 text for the status form field.
     */
    public String getStringImage(Bitmap bmp) {
        bmp = resize(bmp, 800, 800);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 70, baos);
        byte[] imageBytes = baos.toByteArray();
        // Base64.DEFAULT inserts line breaks into the output, and the server receives them inside
        // the field.
        String encodedImage = Base64.encodeToString(imageBytes, Base64.DEFAULT);
        return encodedImage;
    }

    /**
     * Must run after contentView is inflated in setupDialog, because it looks up the grid and
     * error views there and fills the grid from the database.
     */
    public void initFireBase() {
        firebaseAuth = FirebaseAuth.getInstance();
        // Null when no one is signed in, and both upload paths call getUid on it, so they need a
        // signed-in user.
        firebaseUser = firebaseAuth.getCurrentUser();
        dataBaseHelper = new DataBaseHelper(getActivity());
        rv = contentView.findViewById(R.id.trend_recycler);
        progressBar = contentView.findViewById(R.id.main_progress);
        errorLayout = contentView.findViewById(R.id.error_layout);
        btnRetry = contentView.findViewById(R.id.error_btn_retry);
        txtError = contentView.findViewById(R.id.error_txt_cause);
        adapter = new AllCatAdapter(getContext());
        dataBaseHelper = new DataBaseHelper(getActivity());
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        rv.setLayoutManager(gridLayoutManager);
        rv.setItemAnimator(new DefaultItemAnimator());
        rv.setAdapter(adapter);
        // The same list is handed to the adapter, which keeps grid positions and catItemsList
        // indexes in step.
        catItemsList = dataBaseHelper.getMainGridItems();
        adapter.addAll(catItemsList);
        // Used only by uploadPost; image uploads use mProgressDialog instead.
        customDialog = new CustomProgressDialog(getActivity(), "Uploading Post, Please Wait!");
    }

    /**
     * Delivered on the main thread, so the dialogs, toasts and activity start here can touch the
     * UI directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventModel event) {
        if (event.isTagMatchWith("response")) {
            Log.e("This is Response", "Response from Server:\n" + event.getMessage());
            // Replies are acted on only while the image upload's progress dialog is on screen; any
            // other response event is just logged.
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                try {
                    JSONObject temp_json = new JSONObject(event.getMessage());
                    // status comes as a string and is parsed to an int: 0 carries a msg to show, 1
                    // means the upload succeeded, and any other value is ignored.
                    int status = Integer.parseInt(temp_json.getString("status"));
                    if (status == 0) {
                        Toast.makeText(getContext(), temp_json.getString("msg"), Toast.LENGTH_LONG).show();
                    } else if (status == 1) {
                        Log.e("Data", "Image:" + temp_json.getString("image"));
                        Log.e("Inside", "Image:");
                        mProgressDialog.dismiss();
                        Toast.makeText(getContext() , "Upload Done" , Toast.LENGTH_LONG).show();
                        Intent intent = new Intent(getContext(), MainActivity.class);
                        intent.putExtra("fragment", 3);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        getActivity().finish();
                    }
                } catch (JSONException e) {
                    // A reply that is not the expected JSON closes the progress dialog and shows
                    // the generic post error.
                    e.printStackTrace();
                    mProgressDialog.dismiss();
                    Toast.makeText(getContext(), getContext().getResources().getString(R.string.serverposterror), Toast.LENGTH_LONG).show();
                }
            }

        }
    }

    @Override
    public void onProgressUpdate(int percentage) {
        // The dialog uses the default maximum of 100, so percentage maps directly onto the bar.
        mProgressDialog.setProgress(percentage);
    }

    @Override
    public void onError() {
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void uploadStart() {

    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration is paired with onStop, so events posted while the fragment is stopped are
        // not delivered here.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void setupDialog(final Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        // The layout is inflated into the dialog here, not in onCreateView, and every view lookup
        // afterwards goes through contentView.
        contentView = View.inflate(getContext(), R.layout.fragment_modal_bottomsheet_cat, null);
        dialog.setContentView(contentView);
        Bundle args = getArguments();
        movieService = new RetrofitManager(getContext()).getRetrofit().create(MovieService.class);
        mProgressDialog = new ProgressDialog(getContext());
        mProgressDialog.setIndeterminate(false);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProgressDialog.setTitle("Upload In Progress");
        mProgressDialog.setMessage("Uploading Assets");
        mProgressDialog.setProgressDrawable(ContextCompat.getDrawable(getContext(), R.drawable.gradient_drawable));
        mProgressDialog.setCanceledOnTouchOutside(false);
        // Arguments must be set before showing the sheet; type picks the post kind, and language
        // and uid are read for either kind.
        postType = args.getInt("type");
        language = args.getString("language");
        Log.e(TAG, "Language:  " + language);
        uid = args.getString("uid");

        // Type 2 expects an image URI string, and type 1 expects the text with its pattern and
        // color; any other type reads neither, and a tap then uploads nothing.
        if (postType == 2) {
            finalImage = args.getString("image");
            finalImageUri = Uri.parse(finalImage);
            Log.e(TAG, "Image: " + postType + " " + finalImage);
        } else if (postType == 1) {
            finalMessage = args.getString("message");
            pattern = args.getInt("pattern");
            color = args.getInt("color");
            Log.e(TAG, "Status: " + postType + " " + finalMessage + " " + pattern + " " + color);
        }
        // Must come before the touch listener is added, because rv is assigned inside
        // initFireBase.
        initFireBase();
        rv.addOnItemTouchListener(new AllCatAdapter.RecyclerTouchListener(getContext(), rv, new AllCatAdapter.ClickListener() {
            @Override
            public void onClick(final View view, int position) {
                // Text posts take the Volley form path, and image posts take the NetworkCallNew
                // upload path with its progress dialog.
                if (postType == 1) {
                    uploadPost(catItemsList.get(position).getId());
                } else if (postType == 2) {
                    uploadVideo(catItemsList.get(position).getId());
                }
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));



    }
    /**
     * Shows the percentage dialog, packs category, post type, user id and language into a
     * VideoPojo, and hands it with the raw image URI string to NetworkCallNew, which reports
     * progress back to this fragment.
     */
    public void uploadVideo(int cat) {
        mProgressDialog.show();
        VideoPojo video = new VideoPojo(cat, postType, firebaseUser.getUid(), language);
        NetworkCallNew.VideoUploadNew(finalImage, video, getContext(), FragmentModalBottomSheetCat.this);
    }
}
