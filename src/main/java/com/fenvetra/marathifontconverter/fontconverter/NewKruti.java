/*
 * Screen that takes text into the uni field (from a plain-text share, a "message" extra, a
 * clipboard paste or typing), lets the user clean it in a quick-edit dialog, converts it with
 * FontConvert.uniToKruti into the kruti field, and offers copy and share of the result. Banner and
 * interstitial ads are loaded in onCreate. The fields fromshare, sharead and conv are shared by
 * onBackPressed, displayInterstitial and the interstitial's onAdClosed. A back press after a share
 * shows an ad if one is ready and then opens MainActivity, while a conversion shows an ad without
 * navigating anywhere.
 */
package com.fenvetra.marathifontconverter.fontconverter;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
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

public class NewKruti extends AppCompatActivity {

    EditText uni, kruti;
    TextView unitokruti,paste,quickedit,copy,share;
    Intent intent;
    Typeface fontface;
    /**
     * Clipboard text is captured once in onCreate and stays empty when there is no plain-text
     * clip, which keeps the paste button hidden. The paste handler collapses whitespace in this
     * field itself, so later taps reuse the collapsed text.
     */
    String pasteData="";
    InterstitialAd interstitial ;
    AdRequest interstitialRequest ;
    /**
     * fromshare is 1 only when the screen was opened by a plain-text ACTION_SEND. sharead is set
     * to 1 on a back press in that case so that onAdClosed opens MainActivity. Both return to 0
     * once MainActivity is started.
     */
    int fromshare=0,sharead=0;
    public static boolean adshow;
    /**
     * Set to 1 just before a conversion asks for an interstitial, so that displayInterstitial and
     * onAdClosed reset it instead of navigating to MainActivity.
     */
    int conv=0;


    private String removeUrl(String commentstr)
    {
        String regex = "((https?|ftp|gopher|telnet|file|Unsure|http):((//)|(\\\\))+[\\w\\d:#@%/;$()~_?\\+-=\\\\\\.&]*)";
        Pattern p = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(commentstr);
        while (m.find()) {
            commentstr = commentstr.replace(m.group(), "").trim();
        }
        return commentstr;
    }
    /**
     * If interstitial.isLoaded() is false, conv decides the outcome. With conv at 0 the share flags are
     * cleared and MainActivity opens. With conv at 1 only conv is cleared.
     */
    public void displayInterstitial() {
        if ( interstitial.isLoaded()) {
            interstitial.show();
        }else if(conv==0){
            fromshare=0;
            sharead=0;
            startActivity(new Intent(this, MainActivity.class));
        }else{
            conv=0;
        }
    }
    public SpannableString getErrorSpan(String err){
        SpannableString newStr = new SpannableString("Error: "+err);
        // Offsets 0 to 6 cover exactly "Error:", so only the label is bold while red spans the
        // whole message.
        newStr.setSpan(new StyleSpan(Typeface.BOLD), 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        newStr.setSpan(new ForegroundColorSpan(Color.RED), 0, newStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return newStr;
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super has already begun finishing the screen. When it was opened from a share, the ad is
        // tried and MainActivity then opens, either from onAdClosed or directly in
        // displayInterstitial when no ad is loaded.
        if(fromshare==1){
            sharead=1;
            displayInterstitial();
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_kruti);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        intent = getIntent();
        paste=findViewById(R.id.pastedata);
        quickedit=findViewById(R.id.quickedit);
        copy=findViewById(R.id.copydata);
        share=findViewById(R.id.share);
        uni = findViewById(R.id.uniedit);
        kruti = findViewById(R.id.krutiedit);
        uni.setMovementMethod(new ScrollingMovementMethod());
        kruti.setMovementMethod(new ScrollingMovementMethod());
        unitokruti = findViewById(R.id.unitokruti);
        String action = intent.getAction();
        String type = intent.getType();
        // Only a plain-text ACTION_SEND fills the input and sets fromshare. Runs of two or more
        // whitespace characters, newlines included, collapse to one space, so "a \n  b" becomes "a
        // b".
        if (Intent.ACTION_SEND.equals(action) && type != null) {
            if ("text/plain".equals(type)) {
                String sharedText = intent.getStringExtra(Intent.EXTRA_TEXT);
                if (sharedText != null) {
                    String removeSpaces = sharedText.replaceAll("\\s{2,}", " ");
                    uni.setText(removeSpaces);
                    fromshare = 1;
                }
            }
        }else if(intent != null && intent.getStringExtra("message")!=null && !intent.getStringExtra("message").equals("")){
            String sharedText = intent.getStringExtra("message");
            if (sharedText != null) {
                String removeSpaces = sharedText.replaceAll("\\s{2,}", " ");
                uni.setText(removeSpaces);
            }
        }
        // The banner keeps its layout visibility until an ad loads, and is then made visible.
        final AdView adView=findViewById(R.id.adView);
        adView.loadAd(new AdRequest.Builder().build());
        adView.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded() {
                adView.setVisibility(View.VISIBLE);
                super.onAdLoaded();
            }
        });
        // loadAd here only starts the fetch, and displayInterstitial shows the ad only if it has
        // finished loading by then.
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(getResources().getString(R.string.inter_ad));
        interstitialRequest = new AdRequest.Builder().build();
        interstitial.loadAd(interstitialRequest);
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int error) {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClosed() {
                // Requests the next ad at once so a later conversion or back press can show one.
                // The flags then decide between opening MainActivity (share exit) and only
                // clearing conv (conversion).
                interstitial.loadAd(interstitialRequest);
                if(sharead==1){
                    sharead=0;
                    fromshare=0;
                    startActivity(new Intent(NewKruti.this, MainActivity.class));
                }else{
                    conv=0;
                }
            }
        });
        // The output field is drawn in the font from assets/fonts/kruti.ttf, while the input field
        // keeps its default typeface.
        fontface = Typeface.createFromAsset(getAssets(), "fonts/kruti.ttf");
        kruti.setTypeface(fontface);

        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);

        // pasteData is read only when a primary clip exists and its description lists text/plain.
        // The first item's text is taken and any further items are ignored.
        if (!(clipboard.hasPrimaryClip())) {

        } else if (!(clipboard.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN))) {

        } else {
            ClipData.Item item = clipboard.getPrimaryClip().getItemAt(0);
            pasteData = item.getText().toString();

        }
        if(!pasteData.isEmpty() && !pasteData.equals("")){
            paste.setVisibility(View.VISIBLE);
        }
        paste.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pasteData = pasteData.replaceAll("\\s{2,}", " ");
                uni.setText( pasteData);
            }
        });
        // Quick edit works on a copy of the input inside a dialog. Checking a box applies its
        // cleanup once to the dialog text, and unchecking does not restore it. OK writes the
        // result back to uni, while Cancel discards it.
        quickedit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialog = new Dialog(NewKruti.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                // The dialog is 90% of the screen in each direction, truncated to whole pixels: a
                // 1080 x 2340 screen gives 972 x 2106.
                double dialogwidth=getResources().getDisplayMetrics().widthPixels*0.9;
                double dialogheight=getResources().getDisplayMetrics().heightPixels*0.9;

                dialog.getWindow().setLayout((int)dialogwidth, (int)dialogheight);
                dialog.setContentView(R.layout.edit_dialog);

                TextView cancel = dialog.findViewById(R.id.cancel);
                TextView ok = dialog.findViewById(R.id.ok);
                final TextView text= dialog.findViewById(R.id.text);
                text.setMovementMethod(new ScrollingMovementMethod());
               final CheckBox removeurl=dialog.findViewById(R.id.removeurl);
                final CheckBox removestar=dialog.findViewById(R.id.removestar);
                final CheckBox removenewline=dialog.findViewById(R.id.removenewline);
                final CheckBox removeemoji=dialog.findViewById(R.id.removeemoji);
                final CheckBox removehash=dialog.findViewById(R.id.removehash);
                final CheckBox removeunderscore=dialog.findViewById(R.id.removeunderscore);

                removeurl.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if(isChecked) {
                            text.setText(removeUrl(text.getText().toString()));
                        }
                    }
                });
                removestar.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if(isChecked) {
                            text.setText(text.getText().toString().replace("*", ""));
                        }
                    }
                });
                removehash.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if(isChecked) {
                            // "#" has no regex meaning, so replaceAll removes every literal hash.
                            text.setText(text.getText().toString().replaceAll("#",""));
                        }
                    }
                });
                removeunderscore.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if(isChecked) {
                            // Underscores here, and newlines below, become spaces rather than
                            // being deleted, so the words they separated stay apart.
                            text.setText(text.getText().toString().replaceAll("_"," "));
                        }
                    }
                });

                removenewline.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if(isChecked) {
                            text.setText(text.getText().toString().replaceAll("\n"," "));
                        }
                    }
                });


                removeemoji.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if(isChecked) {
                            text.setText(remove_Emojis_For_Devices_API_24_Onwards(text.getText().toString()));
                        }
                    }
                });

                // The dialog text is seeded from uni after the listeners are attached. The boxes
                // start from their layout state, and each cleanup runs only when a box is checked.
                text.setText(uni.getText().toString());
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        uni.setText(text.getText());
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });

        copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = kruti.getText().toString();
                // Below Honeycomb the older text-only clipboard service is used. Otherwise a
                // ClipData labelled "Clip" becomes the primary clip. Both branches show the copied
                // text in a toast.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                    android.text.ClipboardManager clipboard = (android.text.ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    clipboard.setText(text + "");
                    Toast.makeText(NewKruti.this, "" + text, Toast.LENGTH_SHORT).show();
                } else {
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("Clip", "" + text);
                    Toast.makeText(NewKruti.this, "" + text, Toast.LENGTH_SHORT).show();
                    clipboard.setPrimaryClip(clip);
                }
            }
        });

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the converted output as plain text to an app that handles ACTION_SEND.
                // Empty output gives a toast instead.
                if(!kruti.getText().toString().isEmpty() && !kruti.getText().toString().equals("")) {
                    Intent share = new Intent();
                    share.setAction(Intent.ACTION_SEND);
                    share.putExtra(Intent.EXTRA_TEXT, "" + kruti.getText().toString());
                    share.setType("text/plain");
                    startActivity(share);
                }else{
                    Toast.makeText(NewKruti.this,"No text to share!!",Toast.LENGTH_LONG).show();
                }
            }
        });

        unitokruti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // conv is set before the ad call so that displayInterstitial, finding no loaded
                // ad, only clears the flag rather than opening MainActivity. The conversion runs
                // right after, whether or not an ad is shown. Any exception from
                // FontConvert.uniToKruti leaves the output unchanged and shows the wentwrong
                // message.
                conv=1;
                displayInterstitial();
                try {
                    String s = FontConvert.uniToKruti(uni.getText().toString());
                    kruti.setText(s);
                }catch (Exception e){
                    Toast.makeText(NewKruti.this, getResources().getString(R.string.wentwrong), Toast.LENGTH_LONG).show();
                }
            }
        });
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.restart, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId()== R.id.action_refresh) {
            // Restarts the screen by finishing it and relaunching with the same intent, so a
            // shared text or "message" extra is loaded again into the fresh instance.
            finish();
            startActivity(getIntent());
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStop () {
        super.onStop();
    }

    // Keeps only characters with a known Unicode script; returns the text as it is below API 24.
    public String remove_Emojis_For_Devices_API_24_Onwards(String text) {

            ArrayList<Character> chars = new ArrayList<>();
            String script="";
            // API 23 and below have no Character.UnicodeScript, so the text is kept as it is.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                // Each UTF-16 char is tested alone, and surrogate halves have script UNKNOWN, so
                // supplementary characters are dropped: "a", U+1F600, "b" gives "ab". Digits and
                // punctuation have script COMMON and are kept.
                for (int i = 0; i < text.length(); i++) {
                    script = "" + Character.UnicodeScript.of(text.charAt(i));
                    if (!script.equals("UNKNOWN"))
                        chars.add(text.charAt(i));

                }
                String str = "";
                // Kept characters are joined by string concatenation in their original order.
                // Empty input gives an empty string.
                for (int i = 0; i < chars.size(); i++)
                    str = str + chars.get(i);

                return str;
            }

        return text;
    }

}
