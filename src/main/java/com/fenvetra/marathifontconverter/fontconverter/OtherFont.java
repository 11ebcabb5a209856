/*
 * An activity that turns the text in the input field into the encoding picked by the "font" intent
 * extra, using one of three FontConvert methods, and shows the result in a second field. onCreate
 * does all the wiring: it reads the extras and any plain-text clipboard content, loads a banner
 * and an interstitial ad, and attaches click handlers for paste, a quick-edit dialog, copy, share
 * and convert. The int fields conv, fromshare and sharead are shared between displayInterstitial,
 * onBackPressed and the interstitial's onAdClosed callback, and decide whether closing or skipping
 * an ad leads to MainActivity. The quick-edit dialog edits a copy of the input and writes it back
 * only when OK is pressed.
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OtherFont extends AppCompatActivity {

    /**
     * unitofont is the convert button, and onCreate sets its label to match the font. The other
     * four are action buttons whose click handlers are attached in onCreate.
     */
    TextView unitofont, copy, paste, quickedit, share;

    /**
     * uni holds the text to convert, and output holds the converted text that copy and share use.
     */
    EditText uni, output;
    Intent intent;
    /**
     * Filled once in onCreate from the clipboard, so the paste button inserts what the clipboard
     * held when the activity was created, not what it holds at click time.
     */
    String pasteData = "";
    InterstitialAd interstitial;
    /**
     * These flags are 0 or 1. conv is 1 while a convert click is showing an ad. fromshare set to 1
     * makes a back press route through an ad. sharead set to 1 makes the ad's close, or a missing
     * ad, open MainActivity.
     */
    int fromshare = 0, sharead = 0, conv = 0;
    AdRequest interstitialRequest;
    /**
     * One of "yogesh", "surekh" or "shivaji" selects a label, title and converter; any other value
     * gets none of them.
     */
    String font = "";
    Typeface fontface;

    public static boolean adshow;

    // Strips every URL found in the text
    private String removeUrl(String commentstr) {
        String urlPattern = "((https?|ftp|gopher|telnet|file|Unsure|http):((//)|(\\\\))+[\\w\\d:#@%/;$()~_?\\+-=\\\\\\.&]*)";
        Pattern p = Pattern.compile(urlPattern, Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(commentstr);
        // The matcher walks the original string, while each replace removes every copy of the
        // matched text from the working string and then trims its ends.
        while (m.find()) {
            commentstr = commentstr.replace(m.group(), "").trim();
        }
        return commentstr;
    }

    // Show ad when ad is ready to show else skip to next activity
    public void displayInterstitial() {
        // When no ad is ready, conv tells the two callers apart. With conv 0, as from a back
        // press, the flags reset and MainActivity opens. With conv 1, from a convert click, conv
        // is only cleared and the activity stays.
        if (interstitial.isLoaded()) {
            interstitial.show();
        } else {
            if (conv == 0) {
                fromshare = 0;
                sharead = 0;
                Intent k = new Intent(OtherFont.this, MainActivity.class);
                startActivity(k);
            }else
                conv=0;
        }
    }

    public SpannableString getErrorSpan(String errorMessage) {
        errorMessage = "Error: " + errorMessage;
        SpannableString span = new SpannableString(errorMessage);
        // The bold span covers indexes 0 to 6, exactly "Error:". For "x" the text becomes "Error:
        // x", 8 characters long, all red with the first six bold.
        span.setSpan(new StyleSpan(Typeface.BOLD), 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new ForegroundColorSpan(Color.RED), 0, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }


    @Override
    public void onBackPressed() {

        // super runs first, so the activity is already finishing when the ad or MainActivity is
        // started.
        super.onBackPressed();
        if (fromshare == 1) {
            sharead = 1;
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

        paste = findViewById(R.id.pastedata);
        quickedit = findViewById(R.id.quickedit);
        copy = findViewById(R.id.copydata);
        share = findViewById(R.id.share);
        uni = findViewById(R.id.uniedit);
        output = findViewById(R.id.krutiedit);
        uni.setMovementMethod(new ScrollingMovementMethod());
        output.setMovementMethod(new ScrollingMovementMethod());
        unitofont = findViewById(R.id.unitokruti);
        font = intent.getStringExtra("font");
        // Only the three known values change the layout's default label and the toolbar title.
        if (font.equals("yogesh")) {
            unitofont.setText(getResources().getString(R.string.unitoyougesh));
            getSupportActionBar().setTitle(getResources().getString(R.string.titleunitoyougesh));
        } else if (font.equals("surekh")) {
            unitofont.setText(getResources().getString(R.string.unitosurekh));
            getSupportActionBar().setTitle(getResources().getString(R.string.titleunitosurekh));
        } else if (font.equals("shivaji")) {
            unitofont.setText(getResources().getString(R.string.unitoshivaji));
            getSupportActionBar().setTitle(getResources().getString(R.string.titleunitoshivaji));
        }
        if (intent != null) {
            // Runs of two or more whitespace characters, newlines included, collapse to one space,
            // so "a\n\n  b" becomes "a b".
            if (intent.getStringExtra("message") != null && !intent.getStringExtra("message").equals("")) {
                String grabbedData = intent.getStringExtra("message");
                if (grabbedData != null) {
                    String s = grabbedData.replaceAll("\\s{2,}", " ");
                    uni.setText(s);
                }
            }
        }

        final AdView adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        // The banner is made visible only once an ad has actually loaded.
        adView.setAdListener(new AdListener() {
            public void onAdLoaded() {
                adView.setVisibility(View.VISIBLE);
                super.onAdLoaded();
            }

        });

        interstitial = new InterstitialAd(OtherFont.this);

        interstitial.setAdUnitId(getResources().getString(R.string.inter_ad));

        interstitialRequest = new AdRequest.Builder().build();

        interstitial.loadAd(interstitialRequest);
        interstitial.setAdListener(new AdListener() {
            public void onAdOpened() {
            }

            public void onAdLoaded() {
            }

            public void onAdFailedToLoad(int errorCode) {
            }

            public void onAdLeftApplication() {
            }

            public void onAdClosed() {
                // interstitialRequest is kept as a field so it can be passed again after every close.
                interstitial.loadAd(interstitialRequest);
                // A close that follows a back press goes on to MainActivity; a close after a
                // convert click only clears conv.
                if (sharead == 1) {
                    sharead = 0;
                    fromshare = 0;
                    Intent k = new Intent(OtherFont.this, MainActivity.class);
                    startActivity(k);
                }
                else
                    conv=0;
            }
        });

        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // Only a plain-text primary clip is read, and only its first item.
        if (clipboard.hasPrimaryClip() && clipboard.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
            ClipData primaryClip = clipboard.getPrimaryClip();
            ClipData.Item item = primaryClip.getItemAt(0);
            pasteData = item.getText().toString();
        }

        // The paste button is shown only if the clipboard held text when the activity was created.
        if (!pasteData.isEmpty() && !pasteData.equals(""))
            paste.setVisibility(View.VISIBLE);

        paste.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The same whitespace collapsing as for the "message" extra is applied, and the
                // result overwrites the input field.
                pasteData = pasteData.replaceAll("\\s{2,}", " ");
                uni.setText(pasteData);
            }
        });


        quickedit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Dialog dialog = new Dialog(OtherFont.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                // The dialog is sized to 90% of the screen, so a 1080 × 1920 px display gives a
                // 972 × 1728 px window.
                double width = getResources().getDisplayMetrics().widthPixels * 0.9;
                double height = getResources().getDisplayMetrics().heightPixels * 0.9;
                dialog.getWindow().setLayout((int) width, (int) height);
                dialog.setContentView(R.layout.edit_dialog);
                TextView cancel = dialog.findViewById(R.id.cancel);
                TextView ok = dialog.findViewById(R.id.ok);
                final TextView text = dialog.findViewById(R.id.text);
                text.setMovementMethod(new ScrollingMovementMethod());

                CheckBox removeurl = dialog.findViewById(R.id.removeurl);
                CheckBox removestar = dialog.findViewById(R.id.removestar);
                CheckBox removenewlineblank = dialog.findViewById(R.id.removenewline);

                CheckBox removeemoji = dialog.findViewById(R.id.removeemoji);
                CheckBox removehash = dialog.findViewById(R.id.removehash);
                CheckBox removeunderscore = dialog.findViewById(R.id.removeunderscore);

                // Each checkbox applies its change once, at the moment it is checked. Unchecking
                // does not restore the text, and the result depends on the order in which boxes
                // are checked.
                removeurl.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            text.setText(removeUrl(text.getText().toString()));
                        }
                    }
                });
                removestar.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            text.setText(text.getText().toString().replace("*", ""));
                        }
                    }
                });
                removehash.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            text.setText(text.getText().toString().replaceAll("#", ""));
                        }
                    }
                });
                removeunderscore.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            // Underscores become spaces rather than being deleted, so "a_b" turns
                            // into "a b".
                            text.setText(text.getText().toString().replaceAll("_", " "));
                        }
                    }
                });
                removenewlineblank.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            // Only "\n" is replaced; a "\r" before it stays in the text.
                            text.setText(text.getText().toString().replaceAll("\n", " "));
                        }
                    }
                });
                removeemoji.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            text.setText(remove_Emojis_For_Devices_API_24_Onwards(text.getText().toString()));
                        }
                    }
                });


                // The dialog edits a copy of the current input, so Cancel leaves uni untouched.
                text.setText(uni.getText().toString());
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Only OK copies the edited text back into the input field.
                        uni.setText(text.getText());
                        dialog.dismiss();
                    }
                });
                dialog.show();

            }
        });

        copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String text = output.getText().toString();
                // Before Honeycomb only the older android.text.ClipboardManager exists, and it
                // takes plain text directly instead of a ClipData.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                    android.text.ClipboardManager clipboard = (android.text.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboard.setText("" + text);
                    Toast.makeText(OtherFont.this, "" + text, Toast.LENGTH_SHORT).show();
                } else {
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("Clip", "" + text);
                    // The toast echoes the copied text itself rather than a confirmation message.
                    Toast.makeText(OtherFont.this, "" + text, Toast.LENGTH_SHORT).show();
                    clipboard.setPrimaryClip(clip);
                }
            }
        });
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty output shows a toast, and no share intent is sent.
                if (output.getText().toString().isEmpty() || output.getText().toString().equals("")) {
                    Toast.makeText(OtherFont.this, "No text to share!!", Toast.LENGTH_LONG).show();
                } else {
                    Intent sharingIntent = new Intent();
                    sharingIntent
                            .setAction(Intent.ACTION_SEND);
                    // Sends the output as plain text through ACTION_SEND, letting the system
                    // choose the receiving app.
                    sharingIntent.putExtra(Intent.EXTRA_TEXT,
                            "" + output.getText().toString());
                    sharingIntent.setType("text/plain");
                    startActivity(sharingIntent);
                }
            }
        });


        unitofont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // conv is set before displayInterstitial, so a missing ad does not open
                // MainActivity. The conversion below runs whether or not an ad is shown.
                conv = 1;
                displayInterstitial();
                try {
                    String converted = "";
                    // An unknown font value leaves converted as "", which clears the output.
                    if (font.equals("yogesh")) {
                        converted = FontConvert.uniToDVBTTYOGESH(uni.getText().toString());
                    } else if (font.equals("surekh")) {
                        converted = FontConvert.uniToDVBTTSUREKH(uni.getText().toString());
                    } else if (font.equals("shivaji")) {
                        converted = FontConvert.uniToShivaji(uni.getText().toString());
                    }
                    output.setText(converted);
                } catch (Exception e) {
                    // Any exception thrown during conversion leaves the output field as it was and
                    // shows a toast instead.
                    Toast.makeText(OtherFont.this, getResources().getString(R.string.wentwrong), Toast.LENGTH_LONG).show();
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
        if (id == R.id.action_refresh) {
            // The activity restarts with its own intent, so the "font" and "message" extras are
            // read again and all edits are lost.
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

    public String remove_Emojis_For_Devices_API_24_Onwards(String in) {
        ArrayList<Character> chars = new ArrayList<>();
        String out = "";
        // Filtering only runs above API 23. API 23 and below have no Character.UnicodeScript, so
        // there the text is returned as it is.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            // Character.UnicodeScript.of is given single UTF-16 chars, and surrogate code units
            // have script UNKNOWN, so both halves of every supplementary character are dropped.
            // That removes most emoji along with any other non-BMP character.
            for (int i = 0; i < in.length(); i++) {

                char ch = in.charAt(i);
                Character.UnicodeScript script = Character.UnicodeScript.of(ch);
                // Comparing the enum's string form to "UNKNOWN" keeps every char that belongs to
                // any assigned script, including COMMON and INHERITED.
                if (!(script + "").equals("UNKNOWN"))
                    chars.add(in.charAt(i));
            }

            // The kept chars are joined back in their original order.
            for (int i = 0; i < chars.size(); i++) {
                out += chars.get(i);
            }
        } else {
            out = in;
        }
        return out;
    }
}
