/*
 * Runs a screen that takes Unicode Marathi text, lets the user clean it, passes it to
 * FontConvert.uniToShree and shows the result in a field drawn with the bundled Shree font. Input
 * reaches the uni field from a plain-text share intent, from a "message" extra, or from the
 * clipboard text captured at creation. The result can be copied or shared as plain text. An
 * interstitial ad is shown on each conversion and on back press after arriving by share. The int
 * flags conv, sharead and fromshare decide, in displayInterstitial and in the ad's close callback,
 * whether MainActivity is opened afterwards.
 */
package com.fenvetra.marathifontconverter.fontconverter;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.fenvetra.marathifontconverter.MainActivity;
import com.fenvetra.marathifontconverter.R;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NewShree extends AppCompatActivity 

{
    /**
     * Built once in onCreate and reused for the first interstitial load and for every reload after
     * a close.
     */
    AdRequest interstitialRequest;
    Typeface fontface;
    EditText shree;
    EditText uni;
    InterstitialAd interstitial;
    /**
     * Starts as empty text, so the paste button stays as the layout sets it when the clipboard
     * holds no plain text.
     */
    String pasteData = "";
    TextView paste,quickedit,copy,share;
    TextView unitoshree;
    public static boolean adshow=false;
    Intent intent;
    /**
     * Set to 1 by onBackPressed and read by onAdClosed. When 1, closing the ad opens MainActivity.
     */
    int sharead = 0;
    /**
     * Set to 1 just before a conversion shows the ad, so displayInterstitial and onAdClosed treat
     * that case as a conversion and not as leaving the screen.
     */
    int conv =0;
    /**
     * Is 1 only when the screen was opened by an ACTION_SEND plain-text share. It gates the
     * back-press ad.
     */
    int fromshare = 0;
    /**
     * Outcome depends on the flags when interstitial.isLoaded() is false. With conv at 0 (the back-press
     * path) the share flags are reset and MainActivity is opened. With conv at 1 (the conversion
     * path) only conv is cleared, so the conversion screen stays put.
     */
    public void displayInterstitial() {
        if (interstitial.isLoaded()) {


            // Once the ad is shown, what happens next is decided in onAdClosed, not here.
            interstitial.show();
        }else
            if (conv == 0) {

                sharead = 0;

                fromshare = 0;
                Intent i =new Intent(this,MainActivity. class);
                startActivity(i);
            }else{
                conv = 0;
            
            }
    }

    private String removeUrl(String commentstr)
    {
        String urlPattern = "((https?|ftp|gopher|telnet|file|Unsure|http):((//)|(\\\\))+[\\w\\d:#@%/;$()~_?\\+-=\\\\\\.&]*)";
        Pattern p = Pattern.compile(urlPattern,Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(commentstr);
        // Each match is the whole URL; remove it literally from the text
        while (m.find()) {
            commentstr = commentstr.replace(m.group(),"").trim();
        }
        return commentstr;
    }

    /**
     * Builds "Error: " followed by the message. The whole string is red, and only the first six
     * characters, "Error:", are bold. For "x" the text is "Error: x", bold spans 0–6 and red spans
     * 0–8.
     */
    public SpannableString getErrorSpan(String str) {
        SpannableString s = new SpannableString("Error: " + str);
        s.setSpan(new StyleSpan(Typeface.BOLD), 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        s.setSpan(new ForegroundColorSpan(Color.RED), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return s;
    }

    @Override
    public void onBackPressed() {
        // The superclass call runs first. The ad and any MainActivity launch then follow the
        // default back handling.
        super.onBackPressed();
        if(fromshare==1) {
            // Marks the coming ad close as a back-press close. If no ad is loaded,
            // displayInterstitial opens MainActivity itself, provided conv is 0.
            sharead = 1;
            displayInterstitial();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_new_shree);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // A toolbar was just installed as the action bar, so the support action bar is present
        // here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        intent = getIntent();

        paste = findViewById(R.id.pastedata);
        quickedit = findViewById(R.id.quickedit) ;
        copy = findViewById(R.id.copydata) ;
        share = findViewById(R.id.share);
        uni = findViewById(R.id.uniedit) ;
        shree = findViewById(R.id.shreeedit) ;
        uni.setMovementMethod(new ScrollingMovementMethod());
        shree.setMovementMethod(new ScrollingMovementMethod());

        unitoshree = findViewById(R.id.unitoshree) ;


        String action = intent.getAction();
        String type = intent.getType();

        if (Intent.ACTION_SEND.equals(action) && type != null) {
            if ("text/plain".equals(type)) {
                String sharedText = intent.getStringExtra(Intent.EXTRA_TEXT);
                if (sharedText != null) {
                    // Any run of two or more whitespace characters, newlines included, becomes one
                    // space. For example, "a \n\n b" becomes "a b", while a single newline is left
                    // as it is.
                    sharedText = sharedText.replaceAll("\\s{2,}", " ");
                    uni.setText(sharedText);
                    fromshare = 1;

                }
            }
        }else{

            // Opened from inside the app rather than by a share. fromshare stays 0, so a back
            // press here shows no ad.
            if(intent != null)
            if(intent.getStringExtra("message")!= null){
                if(!intent.getStringExtra("message").equals("")){
                    String sharedText = intent.getStringExtra("message");

                    if (sharedText != null) {
                        sharedText = sharedText.replaceAll("\\s{2,}", " ");
                        uni.setText(sharedText);

                    }





                }}}

        final AdView adView = findViewById(R.id.adView);
        adView.loadAd(new AdRequest.Builder().build());
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // The banner is shown only after an ad has loaded.
                adView.setVisibility(View.VISIBLE);
                super.onAdLoaded();
            }
        });
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(getResources().getString(R.string.inter_ad));

        interstitialRequest = new AdRequest.Builder().build();
        // Loading starts at creation so the ad can be ready by the time the user converts or goes
        // back.
        interstitial.loadAd(interstitialRequest);





        interstitial.setAdListener(new AdListener() {
            // The same interstitialRequest is reused for the next load. sharead is 1 only when the close
            // follows a back press, which leads to MainActivity; a close after a conversion just
            // clears conv.
            public void onAdClosed() {
                interstitial.loadAd(interstitialRequest);

                if (sharead == 1) {
                    sharead = 0;

                    fromshare= 0;
                    Intent i =new Intent(NewShree.this,MainActivity. class);
                    startActivity(i);
                }else
                    conv = 0;

            }
            @Override
            public void onAdFailedToLoad(int errorCode) {
            }
            @Override
            public void onAdLeftApplication() {
            }

            public void onAdOpened() {
            }

            @Override
            public void onAdLoaded() {
            }
        });


        // Only the output field uses the Shree font. The input field keeps the default typeface.
        fontface = Typeface.createFromAsset(getAssets(), "fonts/shree.ttf");
        shree.setTypeface(fontface);
        // The clipboard is read once, at creation. Text copied later is not offered until the
        // activity is created again.
        ClipboardManager clipBoard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipBoard.hasPrimaryClip() && clipBoard.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
            ClipData.Item primaryClip = clipBoard.getPrimaryClip().getItemAt(0);
            pasteData = primaryClip.getText().toString();
        }
        if(!pasteData.isEmpty()&& !pasteData.equals("")) {
            // The paste button is made visible only when plain text was captured. Otherwise it
            // keeps its layout visibility.
            paste.setVisibility(View.VISIBLE);
        }  paste.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This also rewrites pasteData, so later pastes reuse the collapsed text.
                pasteData = pasteData.replaceAll("\\s{2,}", " ");
                uni.setText(pasteData);
            }




        });    quickedit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final Dialog d = new Dialog(NewShree.this);
                d.requestWindowFeature(Window.FEATURE_NO_TITLE);
                // The dialog window is sized to 90% of the screen in each direction and truncated
                // to int. For example, 1080x2340 pixels gives 972x2106.
                d.getWindow().setLayout(((int) (0.9 * getResources().getDisplayMetrics().widthPixels)), ((int) (0.9 * getResources().getDisplayMetrics().heightPixels)));
                d.setContentView(R.layout.edit_dialog);
                TextView cancel = d.findViewById(R.id.cancel);
                TextView ok = d.findViewById(R.id.ok);
                final TextView text;
                text = d.findViewById(R.id.text);
                text.setMovementMethod(new ScrollingMovementMethod());
                final CheckBox removeurl,removestar,removenewline,removeemoji,removehash,removeunderscore;
                removeurl = d.findViewById(R.id.removeurl);
                removestar = d.findViewById(R.id.removestar);
                removenewline= d.findViewById(R.id.removenewline);
                removeemoji= d.findViewById(R.id.removeemoji);
                removehash= d.findViewById(R.id.removehash);
                removeunderscore=d.findViewById(R.id.removeunderscore);
                // Each checkbox applies its filter once, when it becomes checked, to the dialog's
                // current text. Unchecking does not restore the removed text, and filters stack in
                // the order they are ticked.
                removeurl.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if(isChecked)
                            text.setText(removeUrl(text.getText().toString()));
                    }
                });

                removestar.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if(isChecked){
                            String str = text.getText().toString();
                            str =str.replace("*","");
                            text.setText(str);
                        }
                    }
                });

                removehash.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if(isChecked){
                            String str = text.getText().toString();
                            // "#" has no special meaning in a regex, so this removes every hash
                            // character literally.
                            str =str.replaceAll("#","");
                            text.setText(str);
                        }
                    }
                });
                removeunderscore.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if(isChecked){
                            String str = text.getText().toString();
                            str =str.replaceAll("_"," ");
                            text.setText(str);
                        }
                    }
                });
                removenewline.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if(isChecked){
                            String str = text.getText().toString();
                            // Only line feeds are replaced. In "\r\n" the carriage return stays
                            // before the new space.
                            str =str.replaceAll("\n"," ");
                            text.setText(str);
                        }
                    }
                });



                removeemoji.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if(isChecked)
                            text.setText(remove_Emojis_For_Devices_API_24_Onwards(text.getText().toString()));
                    }
                });
            // The dialog starts from the input field's current text. The filters never touch uni
            // until OK is pressed.
            text.setText(uni.getText().toString());
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        d.dismiss();
                    }
                });
                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // OK copies the edited text back to the input field. Cancel dismisses the
                        // dialog without writing anything.
                        uni.setText(text.getText());
                        d.dismiss();
                    }
                });

                d.show();
            }



        });

        copy.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")

            public void onClick(View v) {
                String str = shree.getText().toString();
                // Below Honeycomb, the older text-only clipboard service is used. Both branches
                // show the copied text in a toast.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {

                    android.text.ClipboardManager clipboard = (android.text.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);

                    clipboard.setText("" + str);
                    Toast.makeText(NewShree.this, "" + str, Toast.LENGTH_SHORT).show();
                } else {
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("Clip", "" + str);
                    Toast.makeText(NewShree.this, "" + str, Toast.LENGTH_SHORT).show();

                    clipboard.setPrimaryClip(clip);
                }
            }

        });



        share.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Sharing is refused when there is no converted text yet. The output field is the
                // only source, so unconverted input is never shared.
                if(shree.getText().toString().isEmpty() || shree.getText().toString().equals("")) {
                    Toast.makeText(NewShree.this, "No text to share!!", Toast.LENGTH_LONG).show();
                }else {
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.putExtra(Intent.EXTRA_TEXT, "" + shree.getText().toString());
                    sendIntent.setType("text/plain");
                    // A plain ACTION_SEND with no chooser wrapper. The system resolves which app
                    // receives the text.
                    startActivity(sendIntent);


                }
            }

        });


        unitoshree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // conv is set before displayInterstitial so that a missing ad only clears the flag
                // and does not open MainActivity.
                conv =1;
                displayInterstitial();
                // The conversion runs right away, whether or not the ad was shown. The converted
                // text sits under the ad while it is open.
                String shreestr = FontConvert.uniToShree(uni.getText().toString());
                shree.setText(shreestr);
            }

        });


    }

    /**
     * Keeps each UTF-16 char whose Unicode script is not UNKNOWN, on API 24 and above. Surrogate
     * halves of a supplementary character such as U+1F600 are in the UNKNOWN script, so both
     * halves are dropped. Unassigned code points are dropped too. Symbols inside the Basic
     * Multilingual Plane belong to the COMMON script and are kept, as are digits, punctuation and
     * spaces.
     */
    public String remove_Emojis_For_Devices_API_24_Onwards(String dirty) {

        String clean = "";
        ArrayList<Character> all = new ArrayList<Character>();

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            // Keep only characters that belong to a known Unicode script
            for (int loop = 0; loop < dirty.length(); loop++) {
                // The script enum is compared by its name, through string concatenation.
                if (!(Character.UnicodeScript.of(dirty.charAt(loop)) + "").equals("UNKNOWN")) {
                    all.add(dirty.charAt(loop));
                }
            }
            // The collected characters are joined back into one string, in their original order.
            for (int loop = 0; loop < all.size(); loop++) {
                clean += all.get(loop);
            }
        } else {
            // API 23 and below have no Character.UnicodeScript, so the text is kept as it is
            clean = dirty;
        }


        return clean;


    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.restart, menu);
        // Returning true keeps the inflated menu shown.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_refresh) {
            // Finishes this screen and starts it again with the same intent. The shared text or
            // message extra is reloaded, and any edits and converted output are lost.
            finish();
            startActivity(getIntent());
            return true;
        }

        return super.onOptionsItemSelected(item);
    }



    @Override
    protected void onStop() {
        super.onStop();
    }
}
