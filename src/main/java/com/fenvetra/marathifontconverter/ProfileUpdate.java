/*
 * Lets the user edit a profile (name, status, mobile number and photo) and posts it to a server.
 * onCreate fills the form from the "newuser" preferences, and those stored values are also the
 * baseline for spotting changes. A new photo travels through imageButtonClick, onActivityResult,
 * startCrop, UCrop, onActivityResult again and then handleCropResult, which sets selectedImage and
 * imageChange. On save, the checked text is written to preferences and uploadProfile posts a form
 * whose fields depend on imageChange. A successful reply leads through a privacy dialog to
 * MainActivity.
 */
package com.fenvetra.marathifontconverter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.fenvetra.marathifontconverter.api.MovieService;
import com.fenvetra.marathifontconverter.ui.CustomProgressDialog;
import com.fenvetra.marathifontconverter.ui.GlideImageLoader;
import com.fenvetra.marathifontconverter.utils.UserStatus;
import com.yalantis.ucrop.UCrop;

import es.dmoral.toasty.Toasty;
import net.khirr.android.privacypolicy.PrivacyPolicyDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Map;

public class ProfileUpdate extends AppCompatActivity {
    private static final int PERMISSION_REQUEST_CODE = 1;
    ImageView back;
    CustomProgressDialog dialog;
    FirebaseAuth firebaseAuth;
    FirebaseUser firebaseUser;
    /**
     * Read from the "first" extra in onCreate, with a default of 0.
     */
    int first;
    private ImageView imageView;
    Intent intent;

    Uri mCropImageUri;

    EditText mobile;

    MovieService movieService;

    EditText name;
    LinearLayout photoButton;
    String s_user_image;
    String s_user_mobile;
    String s_user_name;
    String s_user_status;
    String s_user_uid;
    Uri selectedImage;
    LinearLayout signUpButton;
    SharedPreferences sp;

    EditText status;
    String user_image;
    String user_mobile;
    String user_name;
    String user_status;

    /**
     * Set only by handleCropResult after a crop succeeds. It picks the image branch in getParams
     * and decides whether the server reply is stored as the photo.
     */
    boolean imageChange = false;
    /**
     * Set to true when any text field differs from the value loaded from preferences.
     */
    boolean datachange = false;
    boolean statusChange = false;
    boolean phoneChange = false;
    /**
     * Comes from the "finish" extra, which defaults to true. When it is true, leaving through the
     * system back button or the back arrow also starts MainActivity.
     */
    boolean finishOnBack = true;
    /**
     * The base address can be overridden with the fontconverter.server system property, and
     * "useradd.php" is appended to whichever base is used.
     */
    private String UPLOAD_URL = System.getProperty("fontconverter.server", "https://server.example/fontconverter/") + "useradd.php";

    /**
     * Writes the cropped file as JPEG at quality 50. Free-style cropping is off and the bottom
     * controls are hidden, so the frame stays at the ratio set in startCrop.
     */
    private UCrop advancedConfig(UCrop cropper) {
        UCrop.Options options = new UCrop.Options();

        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        options.setCompressionQuality(50);
        options.setFreeStyleCropEnabled(false);
        options.setHideBottomControls(true);

        cropper.withOptions(options);
        return cropper;

    }

    int Image_Request_Code = 200;
    String wantPermission = android.Manifest.permission.READ_PHONE_STATE;

    /**
     * Caps the cropped output at 800 by 800 pixels; with these constants the size check always
     * passes.
     */
    private UCrop basisConfig(UCrop cropper) {
        try {
            int maxX = 800;
            int maxY = 800;
            if (maxX > 10 && maxY > 10) {
                cropper.withMaxResultSize(maxX, maxY);
            }
        } catch (NumberFormatException e) {
            Log.e("SS", "Number please", e);
        }
        return cropper;
    }
    /**
     * Scales the image so its longer side equals maxSize, keeping the aspect ratio. For example,
     * 1000x500 with maxSize 400 gives a ratio of 2.0 and a result of 400x200, while 500x1000 gives
     * 0.5 and 200x400. A square image takes the else branch and becomes maxSize by maxSize.
     */
    public static Bitmap getResizedBitmapLessThan500KB(Bitmap image, int maxSize) {
        int width = image.getWidth();
        int height = image.getHeight();
        int finalWidth = maxSize;
        int finalHeight = maxSize;
        float bitmapRatio = (float)width/(float) height;
        if (bitmapRatio > 1) {
            finalWidth = maxSize;
            finalHeight = (int) (finalWidth / bitmapRatio);
        } else {
            finalHeight = maxSize;
            finalWidth = (int) (finalHeight * bitmapRatio);
        }
        return Bitmap.createScaledBitmap(image, finalWidth, finalHeight, true);

    }

    private void handleCropResult(Intent result) {
        try {
            // The preview shows the cropped file's Uri, and getParams later decodes the upload
            // from this same Uri.
            selectedImage = UCrop.getOutput(result);
            imageChange = true;
            // Glide restarts a failed photo load on onStart, which would then draw over the preview.
            Glide.with(this).clear(imageView);
            imageView.setImageURI(selectedImage);
        } catch (Exception e) {
            Log.e("onActivityResult()", e.toString());
        }
    }

    private void startCrop(Uri uri) {
        // The file name is fixed inside the cache directory, so each crop overwrites the previous
        // output.
        String destinationFileName = "woi" + ".jpg";
        UCrop cropper = UCrop.of(uri, Uri.fromFile(new File(getCacheDir(), destinationFileName)));
        // A 1:1 ratio forces a square crop.
        cropper.withAspectRatio(1, 1);
        cropper = basisConfig(cropper);
        cropper = advancedConfig(cropper);
        cropper.start(this);
    }

    /**
     * Posts the profile form. Any reply other than exactly "error" counts as success.
     */
    private void uploadProfile() {
        // The dialog can't be cancelled by the user; both listeners dismiss it, together with the
        // CustomProgressDialog that the save button shows.
        final ProgressDialog loading = ProgressDialog.show(this, "Uploading...", "Please wait...", false, false);
        // A new queue is built for each upload and stopped in whichever listener handles the
        // single request.
        final RequestQueue queue = Volley.newRequestQueue(this);
        Request<String> profileRequest = new StringRequest(Request.Method.POST, UPLOAD_URL, new Response.Listener<String>() {
            public void onResponse(String s) {
                loading.dismiss();
                queue.stop();
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (!s.equals("error")) {
                    // With a new photo, the reply body is stored under "photo", which is the value
                    // the next onCreate loads into the preview and sends as firstimage.
                    if (imageChange) {
                        SharedPreferences.Editor edit = sp.edit();
                        edit.putString("photo", s);
                        edit.commit();
                    }


                    Intent i = new Intent(ProfileUpdate.this, MainActivity.class);

                    // Accepting the dialog opens MainActivity. Cancelling it shows a toast and
                    // finishes without opening MainActivity.
                    PrivacyPolicyDialog policies = new PrivacyPolicyDialog(ProfileUpdate.this, "http://apps.example/privacy.html", "http://apps.example/privacy.html");
                    policies.addPoliceLine(getResources().getString(R.string.disclaim));
                    policies.setOnClickListener(new PrivacyPolicyDialog.OnClickListener() {
                        @Override
                        public void onAccept(boolean accepted) {
                            Log.e("MainActivity", "Policies accepted");
                            startActivity(i);
                            finish();
                        }

                        @Override
                        public void onCancel() {
                            Log.e("MainActivity", "Policies not accepted");
                            Toasty.info(ProfileUpdate.this, getResources().getString(R.string.downloading), Toast.LENGTH_SHORT, true).show();
                            finish();
                        }
                    });
                    policies.show();


                }else{
                    // On an "error" reply the user is still sent to MainActivity, and the toast
                    // shows the reply text.
                    startActivity(new Intent(ProfileUpdate.this, MainActivity.class));
                    finish();
                    Toast.makeText(ProfileUpdate.this, s, Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            public void onErrorResponse(VolleyError volleyError) {
                loading.dismiss();
                queue.stop();
                if (dialog.isShowing()) dialog.dismiss();
                Log.e("Volley Error", String.valueOf(volleyError.getMessage()));
                Toast.makeText(ProfileUpdate.this, String.valueOf(volleyError.getMessage()), Toast.LENGTH_LONG).show();
            }
        }) {
            protected Map<String, String> getParams() {
                Bitmap bm = null;
                Map<String, String> params;
                // The image branch sends the cropped picture through getStringImage with imgchange
                // "1". The other branch sends imgchange "2" and the stored photo value as
                // firstimage.
                if (imageChange) {
                    try {
                        bm = MediaStore.Images.Media.getBitmap(getContentResolver(), selectedImage);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    String image = getStringImage(bm);
                    params = new Hashtable();
                    params.put("image", image);
                    // The regex removes each -, +, ., ^, :, comma, single quote and double quote,
                    // so "Ram-Kumar." becomes "RamKumar". The mobile number is sent unchanged.
                    params.put("name", user_name.replaceAll("[-+.^:,'\"]", ""));
                    params.put("uid", s_user_uid);
                    params.put("mobile", user_mobile);
                    params.put("status", user_status.replaceAll("[-+.^:,'\"]", ""));
                    params.put("imgchange", "1");
                    params.put("fcmid", UserStatus.getFCMID(ProfileUpdate.this));


                } else {
                    params = new Hashtable();
                    params.put("imgchange", "2");
                    params.put("name", user_name.replaceAll("[-+.^:,'\"]", ""));
                    params.put("uid", s_user_uid);
                    params.put("mobile", user_mobile);
                    params.put("status", user_status.replaceAll("[-+.^:,'\"]", ""));
                    params.put("firstimage", s_user_image);
                    params.put("fcmid", UserStatus.getFCMID(ProfileUpdate.this));
                }
                return params;
            }
        };
        // Sets an initial timeout of 0 ms, one retry and a backoff multiplier of 1.0.
        profileRequest.setRetryPolicy(new DefaultRetryPolicy( 0, 1, 1.0f));
        queue.add(profileRequest);
    }

    /**
     * Encodes the image as JPEG at quality 50. Base64.DEFAULT inserts line breaks into the encoded
     * text.
     */
    public String getStringImage(Bitmap bmp) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();


        bmp.compress(Bitmap.CompressFormat.JPEG, 50, baos);
        return Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
    }



    /**
     * Opens a chooser for any image type; the picked Uri comes back through onActivityResult with
     * Image_Request_Code.
     */
    public void imageButtonClick() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Please Select Image"), Image_Request_Code);
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Crop results are recognised by UCrop.REQUEST_CROP. Any other request code that returns a
        // data Uri is treated as a picked image and sent to cropping, and results that were
        // cancelled or have no data are ignored.
        if (requestCode == UCrop.REQUEST_CROP) {
            if (resultCode == RESULT_OK && data != null) {
                handleCropResult(data);
            }
        } else if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            selectedImage = data.getData();

            // The outer condition has already checked data.getData(), so this branch is always
            // taken.
            if (selectedImage != null) {
                startCrop(selectedImage);
            } else {
                Toast.makeText(this, "So", Toast.LENGTH_SHORT).show();
            }
        }
    }
    @Override
    public void onBackPressed() {
        // super finishes this activity; MainActivity is then started only when finishOnBack is
        // true.
        super.onBackPressed();
        if(finishOnBack)        startActivity(new Intent(this, MainActivity.class));

    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_update);

        firebaseAuth = FirebaseAuth.getInstance();
        firebaseUser = firebaseAuth.getCurrentUser();

        intent = getIntent();
        finishOnBack = intent.getBooleanExtra("finish", true);
        first = intent.getIntExtra("first", 0);
        dialog = new CustomProgressDialog(this, "Loading");
        name = findViewById(R.id.username_edittext);
        status = findViewById(R.id.status_edittext);

        mobile = findViewById(R.id.phone_edittext);
        signUpButton = findViewById(R.id.signup_button);
        photoButton = findViewById(R.id.photo_button);
        imageView = findViewById(R.id.profile_picture);

        // These stored values fill the form and are the baseline that the save button compares
        // against.
        sp = getSharedPreferences("newuser", Context.MODE_PRIVATE);
        s_user_name =  sp.getString("name", "");
        s_user_image =  sp.getString("photo", "");
        s_user_mobile =  sp.getString("mobile", "");
        s_user_status =  sp.getString("status", "");
        s_user_uid =  sp.getString("uid", "");

        back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The back arrow always finishes this activity, and first starts MainActivity only
                // when finishOnBack is true.
                if(finishOnBack )        startActivity(new Intent(ProfileUpdate.this, MainActivity.class));

                finish();
            }
        });

        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.placeholder)
                .priority(Priority.HIGH);

        GlideImageLoader glideLoader = new GlideImageLoader(imageView);

        glideLoader.loadSimple(s_user_image, requestOptions);

        name.setText(s_user_name);
        status.setText(s_user_status);
        mobile.setText(s_user_mobile);


        photoButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                imageButtonClick();
            }
        });
        signUpButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                user_name = name.getText().toString();
                user_status = status.getText().toString();
                user_mobile = mobile.getText().toString();
                if (!s_user_name.equals(user_name) || !s_user_mobile.equals(user_mobile) || !s_user_status.equals(user_status))  datachange = true;

                // The fields are checked in the order name, status, mobile; the first empty one
                // gets an error and nothing is sent.
                if (user_name.length() == 0) {
                    name.setError(getString(R.string.empty));
                } else if (user_status.length() == 0) {

                    status.setError(getString(R.string.empty));

                } else if (user_mobile.length() == 0) {

                    mobile.setError(getString(R.string.empty));

                } else {
                    if (!s_user_name.equals(user_name) || !s_user_mobile.equals(user_mobile) || !s_user_status.equals(user_status))  datachange = true;


                    // When nothing has changed, the upload is skipped and the user goes straight
                    // to MainActivity.
                    if (!imageChange && !datachange) {
                        startActivity(new Intent(ProfileUpdate.this, MainActivity.class));
                        finish();
                    } else {


                        dialog.show();
                        // The text is saved locally before the upload, so it stays even if the
                        // request fails; the photo preference is updated only in the success
                        // listener.
                        SharedPreferences.Editor edit = sp.edit();
                        edit.putString("name", user_name);
                        edit.putString("mobile", user_mobile);
                        edit.putString("status", user_status);

                        edit.commit();

                        uploadProfile();
                    }


                }
            }
        });
    }
}
