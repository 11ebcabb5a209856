/*
 * Provides a screen where Unicode text is entered, optionally cleaned in an edit dialog, and
 * converted by FontConvert.uniToAMS into a second field drawn with a bundled font, ready to copy
 * or share. Input arrives from a plain-text send intent, from a "message" extra, or from the
 * clipboard through a paste button. The int flags fromshare, sharead and conv are shared between
 * the back, convert and ad-close handlers, and they decide whether closing or skipping the
 * interstitial opens MainActivity or only clears conv. The interstitial is created and starts
 * loading in onCreate, so displayInterstitial relies on onCreate having run.
 */
package com.fenvetra.marathifontconverter.fontconverter;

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
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NewAMS extends AppCompatActivity {

    /**
     * Loaded from assets in onCreate and set only on the ams field, so input keeps the default
     * font while output shows glyphs of the bundled font.
     */
    Typeface fontface;
    TextView paste, quickedit, copy, share;
    EditText uni, ams;
    TextView unitoams;
    Intent intent;
    /**
     * Text of the first clipboard item, read once in onCreate and kept empty when the clipboard
     * holds no plain text; the paste button appears only when it is non-empty.
     */
    String pasteData = "";

    /**
     * Created in onCreate, and the same request object is reused for each reload after the ad
     * closes.
     */
    InterstitialAd interstitial;
    AdRequest interstitialRequest;

    //1 if from share
    int fromshare = 0, sharead = 0, conv = 0;
    public static boolean adshow = false;

    private String removeUrl(String commentstr) {
        String urlPattern = "((https?|ftp|gopher|telnet|file|Unsure|http):((//)|(\\\\))+[\\w\\d:#@%/;$()~_?\\+-=\\\\\\.&]*)";
        Pattern p = Pattern.compile(urlPattern, Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(commentstr);
        while (m.find()) {
            // remove every matched URL literally
            commentstr = commentstr.replace(m.group(), "").trim();
        }
        return commentstr;
    }

    /**
     * If an ad is ready, the ad-close listener decides what follows. Otherwise conv tells the
     * callers apart: the convert click sets it to 1 and only clears it here, while a back press
     * with conv at 0 resets the share flags and opens MainActivity.
     */
    public void displayInterstitial() {
        if (interstitial.isLoaded()) {
            interstitial.show();

        } else if (conv == 0) {
            fromshare = 0;
            sharead = 0;
            startActivity(new Intent(NewAMS.this, MainActivity.class));
        } else {
            conv = 0;
        }
    }

    /**
     * "Error:" is exactly six characters, so the bold span 0 to 6 covers that label and the red
     * span covers all of it. For example, "x" gives "Error: x" of length 8, bold on "Error:" and
     * red on all eight characters.
     */
    public SpannableString getErrorSpan(String txt) {
        SpannableString span = new SpannableString("Error: " + txt);
        span.setSpan(new StyleSpan(Typeface.BOLD), 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new ForegroundColorSpan(Color.RED), 0, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }


    @Override
    public void onBackPressed() {
        // The default back handling runs first, and the ad or MainActivity is started after it.
        super.onBackPressed();
        // Only a launch through a text/plain send intent sets fromshare, so other launches just
        // take the default back behaviour.
        if (fromshare == 1) {
            sharead = 1;
            displayInterstitial();

        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_ams);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        intent = getIntent();

        paste = findViewById(R.id.pastedata);
        quickedit = findViewById(R.id.quickedit);
        copy = findViewById(R.id.copydata);
        share = findViewById(R.id.share);
        uni = findViewById(R.id.uniedit);
        ams = findViewById(R.id.amsedit);
        // Lets long text scroll inside each field.
        uni.setMovementMethod(new ScrollingMovementMethod());
        ams.setMovementMethod(new ScrollingMovementMethod());


        unitoams = findViewById(R.id.unitoams);
        String action = intent.getAction();
        String type = intent.getType();

        // A shared text sets fromshare to 1, which enables the ad path on back; text from the
        // "message" extra leaves fromshare at 0.
        if (Intent.ACTION_SEND.equals(action) && type != null) {
            if ("text/plain".equals(type)) {
                String textFromWhatsapp =
                        intent.getStringExtra(Intent.EXTRA_TEXT);
                if (textFromWhatsapp != null) {
                    // Collapses any run of two or more whitespace characters, newlines included,
                    // into one space. For example, "a \n\n b" becomes "a b".
                    textFromWhatsapp = textFromWhatsapp.replaceAll("\\s{2,}", " ");
                    uni.setText(textFromWhatsapp);
                    fromshare = 1;
                }

            }
        } else if (intent != null && intent.getStringExtra("message") != null && !intent.getStringExtra("message").equals("")) {
            String textFromWhatsapp =
                    intent.getStringExtra("message");
            if (textFromWhatsapp != null) {
                textFromWhatsapp = textFromWhatsapp.replaceAll("\\s{2,}", " ");
                uni.setText(textFromWhatsapp);
            }

        }

        final AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // The banner is set visible only after an ad has loaded.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                mAdView.setVisibility(View.VISIBLE);
                super.onAdLoaded();
            }
        });


        // The first interstitial request is made at creation. onAdClosed re-requests with the same
        // interstitialRequest for later displays.
        interstitial = new InterstitialAd(NewAMS.this);
        interstitial.setAdUnitId(getResources().getString(R.string.inter_ad));

        interstitialRequest = new AdRequest.Builder().build();

        interstitial.loadAd(interstitialRequest);
        interstitial.setAdListener(new AdListener() {

            @Override
            public void onAdClosed() {
                interstitial.loadAd(interstitialRequest);
                // sharead is set to 1 only in onBackPressed, so closing the ad after a back press
                // opens MainActivity and resets both share flags. After a convert click it only
                // clears conv. The same interstitialRequest is sent again first, so the next display call
                // has a fresh request behind it.
                if (sharead == 1) {
                    sharead = 0;
                    fromshare = 0;
                    startActivity(new Intent(NewAMS.this, MainActivity.class));
                } else {
                    conv = 0;
                }

            }

            // With a failed load isLoaded stays false, so displayInterstitial takes its branches
            // that show no ad.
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

        fontface = Typeface.createFromAsset(getAssets(), "fonts/ams.ttf");
        ams.setTypeface(fontface);

        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);

        // The clipboard is read once here, so copies made while the screen is open are not offered
        // by the paste button.
        if (clipboard.hasPrimaryClip()) {

            if (clipboard.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {

                // Gets the 'text/plain' data from the item.
                ClipData.Item item = clipboard.getPrimaryClip().getItemAt(0);

                pasteData = item.getText().toString();
            }
        }

        if (!pasteData.isEmpty() && !pasteData.equals("")) {
            paste.setVisibility(View.VISIBLE);
        }

        paste.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Applies the same whitespace collapsing as shared text before filling the input
                // field.
                pasteData = pasteData.replaceAll("\\s{2,}", " ");
                uni.setText(pasteData);
            }
        });


        // The dialog edits a copy of the input text; the input field changes only when OK is
        // pressed.
        quickedit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialog = new Dialog(NewAMS.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                // Ninety percent of each screen dimension, truncated by the int cast. For example,
                // 1080 by 2160 pixels gives 972 by 1944.
                double width = getResources().getDisplayMetrics().widthPixels * 0.90;
                double height = getResources().getDisplayMetrics().heightPixels * 0.90;
                dialog.getWindow().setLayout((int) width, (int) height);
                dialog.setContentView(R.layout.edit_dialog);

                TextView cancel = dialog.findViewById(R.id.cancel);
                TextView ok = dialog.findViewById(R.id.ok);
                final TextView text = dialog.findViewById(R.id.text);
                text.setMovementMethod(new ScrollingMovementMethod());
                CheckBox removeurl = dialog.findViewById(R.id.removeurl);
                CheckBox removestar = dialog.findViewById(R.id.removestar);
                CheckBox removenewline = dialog.findViewById(R.id.removenewline);
                CheckBox removeemoji = dialog.findViewById(R.id.removeemoji);
                CheckBox removehash = dialog.findViewById(R.id.removehash);
                CheckBox removeunder = dialog.findViewById(R.id.removeunderscore);


                // Each cleanup runs once at the moment its box is checked, and unchecking does not
                // restore the text, so the order in which boxes are checked can change the result.
                removeurl.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked)
                            text.setText(removeUrl(text.getText().toString()));

                    }
                });

                removestar.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked)
                            text.setText(text.getText().toString().replace("*", ""));

                    }
                });


                removehash.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked)
                            text.setText(text.getText().toString().replaceAll("#", ""));

                    }
                });


                removeunder.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Underscores become spaces rather than being deleted.
                        if (isChecked)
                            text.setText(text.getText().toString().replaceAll("_", " "));

                    }
                });

                removenewline.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Only "\n" is replaced, so a "\r" from a "\r\n" pair stays in the text.
                        if (isChecked)
                            text.setText(text.getText().toString().replaceAll("\n", " "));

                    }
                });

                removeemoji.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked)
                            text.setText(remove_Emojis_For_Devices_API_24_Onwards(text.getText().toString()));

                    }
                });


                // Seeds the dialog with the current input after all listeners are attached.
                text.setText(uni.getText().toString());

                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });


                // Copies the edited text back into the input field; cancel discards it.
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

                // Copies the converted output, not the input, and shows it in a toast.
                String result = ams.getText().toString();

                // Below Honeycomb the older text-only ClipboardManager is used, because ClipData
                // is not available there.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                    android.text.ClipboardManager myClipboard;
                    myClipboard = (android.text.ClipboardManager) getSystemService(NewAMS.this.CLIPBOARD_SERVICE);
                    myClipboard.setText("" + result);
                    Toast.makeText(NewAMS.this, "" + result, Toast.LENGTH_SHORT).show();

                } else {
                    ClipboardManager myClipboard;
                    myClipboard = (ClipboardManager) getSystemService(NewAMS.this.CLIPBOARD_SERVICE);
                    ClipData myClip;
                    myClip = ClipData.newPlainText("Clip", "" + result);
                    Toast.makeText(NewAMS.this, "" + result, Toast.LENGTH_SHORT).show();
                    myClipboard.setPrimaryClip(myClip);
                }
            }
        });


        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the converted output is shared, and only when it is non-empty.
                if (ams.getText().toString().isEmpty() || ams.getText().toString().equals("")) {
                    Toast.makeText(NewAMS.this, "No text to share!!", Toast.LENGTH_LONG).show();
                } else {
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.putExtra(Intent.EXTRA_TEXT, "" + ams.getText().toString());
                    sendIntent.setType("text/plain");
                    startActivity(sendIntent);
                }
            }
        });

        unitoams.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // conv is set before displayInterstitial so that, with no ad ready, the call only
                // clears conv instead of opening MainActivity. The conversion below runs whether
                // or not an ad is shown.
                conv = 1;
                displayInterstitial();

                try {
                    // Any exception from the conversion shows a toast and leaves the output field
                    // unchanged.
                    String out = FontConvert.uniToAMS(uni.getText().toString());
                    ams.setText(out);
                } catch (Exception e) {
                    Toast.makeText(NewAMS.this, getResources().getString(R.string.wentwrong), Toast.LENGTH_LONG).show();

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
        int id = item.getItemId();
        // Restarts the screen with the same intent, so shared or "message" text is applied again
        // on a fresh instance.
        if (id == R.id.action_refresh) {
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


    /**
     * On API 24 and up, each UTF-16 char is kept only when its Unicode script is not UNKNOWN.
     * Surrogate code units have script UNKNOWN, so both halves of an emoji outside the Basic
     * Multilingual Plane are dropped: "hi😀" becomes "hi". Symbols in the Common script, such as
     * U+263A, are kept.
     */
    public String remove_Emojis_For_Devices_API_24_Onwards(String text) {
        List<Character> characters = new ArrayList<Character>();
        String cString = "";

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            for (int i = 0; i < text.length(); i++) {
                if (!Character.UnicodeScript.of(text.charAt(i)).toString().equals("UNKNOWN")) {
                    characters.add(text.charAt(i));
                }
            }
            // Builds the result by adding the kept characters one at a time in their original
            // order.
            for (int i = 0; i < characters.size(); i++) {
                cString += characters.get(i);
            }
        } else {
            // API 23 and below have no Character.UnicodeScript, so the text is kept as it is
            cString = text;
        }

        return cString;
    }
}
