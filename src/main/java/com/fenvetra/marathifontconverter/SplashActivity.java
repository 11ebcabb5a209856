/*
 * Shows a full-screen splash with a title in a font loaded from the assets folder. After 1.5
 * seconds it compares the installed version code with the update value from the UserStatus config.
 * If the install is older, a dialog that can't be dismissed offers to open the store page or to
 * skip to MainActivity; otherwise MainActivity opens directly. Every route finishes the splash.
 */
package com.fenvetra.marathifontconverter;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.fenvetra.marathifontconverter.utils.UserStatus;

import java.util.Timer;
import java.util.TimerTask;

public class SplashActivity extends AppCompatActivity {
    public static final int version = 3;
    private static final String LOG_TAG = "iabv3";
    private ProgressBar intro_progress;
    TextView title;

    private void checkAccount() {
        // Stays at -1 if the package lookup fails, so any non-negative required version then shows
        // the dialog.
        int code = -1;
        try {
            code = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // For example, installed version 5 with a config update of 6 shows the dialog, while 6 or
        // higher goes straight to MainActivity.
        if (code < UserStatus.getConfig(this).getUpdate()) {
            View mView = getLayoutInflater().inflate(R.layout.update_message, null);
            final TextView title_msg = mView.findViewById(R.id.update_text_view_title);
            final TextView update_msg = mView.findViewById(R.id.update_text_view_updates);
            title_msg.setText(getResources().getString(R.string.app_name));
            update_msg.setText(UserStatus.getConfig(this).getUpdatestring());
            AlertDialog.Builder mBuilder = new AlertDialog.Builder(this);
            mBuilder.setTitle("New Update");
            mBuilder.setView(mView);
            mBuilder.setPositiveButton(getResources().getString(R.string.update_now), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    String appPackageName = getApplication().getPackageName();
                    try {
                        // Tries the store app's link first; if no activity can handle it, falls
                        // back to the store's web page.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                    } catch (ActivityNotFoundException e) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
                    }
                    finish();
                }
            });
            mBuilder.setNegativeButton(getResources().getString(R.string.skip), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    startActivity(new Intent(SplashActivity.this, MainActivity.class));
                    overridePendingTransition(R.anim.enter, R.anim.exit);
                    finish();
                }
            });
            // Can't be cancelled, so the user must choose update or skip to leave the splash.
            mBuilder.setCancelable(false);
            mBuilder.setIcon(R.drawable.ic_update);
            mBuilder.show();
        } else {
            startActivity(new Intent(this, MainActivity.class));
            overridePendingTransition(R.anim.enter, R.anim.exit);
            finish();
        }
    }

    /**
     * Sticky immersive mode hides the status and navigation bars and lays content out as if they
     * were absent; a swipe shows the bars only briefly.
     */
    public void hideSystemUI() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_new);

        hideSystemUI();
        this.title = findViewById(R.id.apptitle);

        // Loading fonts from assets folder
        Typeface facetitle = Typeface.createFromAsset(getAssets(), "fonts/title.ttf");
        title.setTypeface(facetitle);


        this.intro_progress = findViewById(R.id.intro_progress);
        // The timer fires on a background thread. checkAccount shows a dialog and starts
        // activities, so it is posted to the UI thread, and skipped once this screen is left.
        new Timer().schedule(new TimerTask() {
            public void run() {
                runOnUiThread(new Runnable() {
                    public void run() {

                        if (!isFinishing() && !isDestroyed()) checkAccount();
                    }
                });
            }
        }, 1500);
    }
}
