/*
 * Checks the app's entry flow and its converter screens under Robolectric, driving the main looper
 * by hand. Conv describes one converter screen, builds its launch intent and computes the expected
 * output with FontConvert; CONVS lists the six screens the loops run through. The splash tests
 * check when MainActivity is started. The converter tests paste, convert, copy, share, clean text
 * and take in incoming text on each screen. The sheet tests drive BottomSheetConvert inside a
 * plain AppCompatActivity. Every test builds its own activities.
 */
package com.fenvetra.marathifontconverter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import com.fenvetra.marathifontconverter.Fragments.BottomSheetConvert;
import com.fenvetra.marathifontconverter.fontconverter.FontConvert;
import com.fenvetra.marathifontconverter.fontconverter.NewAMS;
import com.fenvetra.marathifontconverter.fontconverter.NewKruti;
import com.fenvetra.marathifontconverter.fontconverter.NewShree;
import com.fenvetra.marathifontconverter.fontconverter.OtherFont;
import com.fenvetra.marathifontconverter.pojo.AppConfig;
import com.fenvetra.marathifontconverter.utils.UserStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The splash, the converters and the convert sheet. */
@RunWith(RobolectricTestRunner.class)
public class ConverterTest {

    /**
     * The pasted clip holds the same two words with extra spaces and a newline. Because the
     * expected output is computed from this single-spaced form, each screen must collapse that
     * whitespace before converting.
     */
    static final String TEXT = "कर्म स्थिर";

    /** One converter screen: its class, its `font` extra, its convert button and output field. */
    static class Conv {
        /**
         * button and output are view ids in the screen's layout.
         */
        final Class<? extends Activity> cls; final String font; final int button, output;
        Conv(Class<? extends Activity> cls, String font, int button, int output) {
            this.cls = cls; this.font = font; this.button = button; this.output = output;
        }
        Intent intent() {
            Intent i = new Intent(RuntimeEnvironment.getApplication(), cls);
            // A null font sends no extra at all, which matches the screens that take none.
            return font == null ? i : i.putExtra("font", font);
        }
        /**
         * The three fixed screens are matched by class first, so only OtherFont reaches the font
         * checks and font is never null there. Any font other than yogesh or surekh expects the
         * Shivaji conversion.
         */
        String expected(String in) {
            if (cls == NewShree.class) return FontConvert.uniToShree(in);
            if (cls == NewKruti.class) return FontConvert.uniToKruti(in);
            if (cls == NewAMS.class) return FontConvert.uniToAMS(in);
            if (font.equals("yogesh")) return FontConvert.uniToDVBTTYOGESH(in);
            if (font.equals("surekh")) return FontConvert.uniToDVBTTSUREKH(in);
            return FontConvert.uniToShivaji(in);
        }
    }

    /**
     * The three OtherFont entries use the same button and output ids as NewKruti. Order matters,
     * because quickEditCleansAndOkWritesBack takes only the first four entries.
     */
    static final Conv[] CONVS = {
            new Conv(NewShree.class, null, R.id.unitoshree, R.id.shreeedit),
            new Conv(NewKruti.class, null, R.id.unitokruti, R.id.krutiedit),
            new Conv(NewAMS.class, null, R.id.unitoams, R.id.amsedit),
            new Conv(OtherFont.class, "yogesh", R.id.unitokruti, R.id.krutiedit),
            new Conv(OtherFont.class, "surekh", R.id.unitokruti, R.id.krutiedit),
            new Conv(OtherFont.class, "shivaji", R.id.unitokruti, R.id.krutiedit)};

    static void idle() {
        // Runs the main-looper tasks that are already due; it does not wait for work on other
        // threads.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * After 2000 ms the splash must have started MainActivity and must be finishing.
     */
    @Test
    public void splashOpensMain() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TestServer.run(2000);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    /**
     * One splash is left with back and a second runs through pause, stop and destroy. 2000 ms
     * later the first must have started nothing, so leaving within the wait cancels the move on.
     * Only the first splash is checked.
     */
    @Test
    public void splashLeftWithinItsWaitOpensNothing() throws Exception {
        SplashActivity back = Robolectric.buildActivity(SplashActivity.class).setup().get();
        back.onBackPressed();
        Robolectric.buildActivity(SplashActivity.class).setup().pause().stop().destroy();
        TestServer.run(2000);
        assertNull(shadowOf(back).getNextStartedActivity());
    }

    @Test
    public void splashPromptsUpdateAndSkipOpensMain() throws Exception {
        // An entry with update 4 is stored before the splash starts, which makes the splash show
        // the update prompt instead of moving on.
        UserStatus.setConfig(new AppConfig(4, "", "", "", "Version 4 is out", "", ""), RuntimeEnvironment.getApplication());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TestServer.run(2000);
        // Nothing is started while the prompt is up.
        assertNull(shadowOf(splash).getNextStartedActivity());
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertEquals("Version 4 is out", ((TextView) prompt.findViewById(R.id.update_text_view_updates)).getText().toString());
        // The negative button skips the update; after idle, MainActivity must have been started.
        prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pasteConvertCopyShare() {
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        for (Conv c : CONVS) {
            // Reset on every pass, because the previous pass's copy replaced the clip.
            clipboard.setPrimaryClip(ClipData.newPlainText("Clip", "कर्म  \n स्थिर"));
            Activity a = Robolectric.buildActivity(c.cls, c.intent()).setup().get();
            assertEquals(View.VISIBLE, a.findViewById(R.id.pastedata).getVisibility());
            TextView output = a.findViewById(c.output);
            // While the output is still empty, share only shows a toast and starts nothing.
            a.findViewById(R.id.share).performClick();
            assertEquals(c.cls + " " + c.font, "No text to share!!", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(a).getNextStartedActivity());

            a.findViewById(R.id.pastedata).performClick();
            a.findViewById(c.button).performClick();
            idle();
            String codes = output.getText().toString();
            // The assertion messages carry the class and font so a failure shows which of the six
            // screens broke.
            assertEquals(c.cls + " " + c.font, c.expected(TEXT), codes);
            // Converting must not open any other screen.
            assertNull("convert stays on the screen", shadowOf(a).getNextStartedActivity());

            a.findViewById(R.id.copydata).performClick();
            // Copy must put exactly the converted text on the clipboard.
            assertEquals(codes, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

            a.findViewById(R.id.share).performClick();
            // Share then sends the same text as a plain-text ACTION_SEND intent.
            Intent sent = shadowOf(a).getNextStartedActivity();
            assertEquals(Intent.ACTION_SEND, sent.getAction());
            assertEquals("text/plain", sent.getType());
            assertEquals(codes, sent.getStringExtra(Intent.EXTRA_TEXT));
        }
    }

    @Test
    public void quickEditCleansAndOkWritesBack() {
        // Mixes a star, a hash, an underscore, a surrogate-pair character, a newline and a URL, so
        // each cleaning box has something to remove.
        String dirty = "नमस्ते*#मित्र_हो\uD83D\uDE00\nपुन्हा https://x.example/a";
        // Covers the first four CONVS entries: NewShree, NewKruti, NewAMS and the yogesh OtherFont
        // screen.
        for (int n = 0; n < 4; n++) {
            Activity a = Robolectric.buildActivity(CONVS[n].cls, CONVS[n].intent()).setup().get();
            TextView uni = a.findViewById(R.id.uniedit);
            uni.setText(dirty);
            a.findViewById(R.id.quickedit).performClick();
            idle();
            Dialog d = ShadowDialog.getLatestDialog();
            TextView text = d.findViewById(R.id.text);
            // The dialog opens holding the input text unchanged.
            assertEquals(dirty, text.getText().toString());
            // below API 24 (no Character.UnicodeScript) the emoji box leaves the text as it is
            int sdk = Build.VERSION.SDK_INT;
            // SDK_INT is forced to 23 only while the box is being checked, and is restored before
            // the assertion.
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 23);
            ((CheckBox) d.findViewById(R.id.removeemoji)).setChecked(true);
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
            assertEquals(CONVS[n].cls.getName(), dirty, text.getText().toString());
            ((CheckBox) d.findViewById(R.id.removeemoji)).setChecked(false);
            for (int box : new int[]{R.id.removeurl, R.id.removestar, R.id.removenewline, R.id.removeemoji,
                    R.id.removehash, R.id.removeunderscore}) {
                ((CheckBox) d.findViewById(box)).setChecked(true);
            }
            // Traced result: the star and hash vanish with no gap (नमस्तेमित्र), the underscore
            // becomes a space (मित्र हो), whatever lies between हो and पुन्हा ends as a single
            // space, and the URL is removed along with the space before it.
            assertEquals(CONVS[n].cls.getName(), "नमस्तेमित्र हो पुन्हा", text.getText().toString());
            // The input field stays untouched until OK is pressed.
            assertEquals(dirty, uni.getText().toString());
            d.findViewById(R.id.ok).performClick();
            // OK writes the cleaned text back to the input and dismisses the dialog.
            assertEquals("नमस्तेमित्र हो पुन्हा", uni.getText().toString());
            assertFalse(d.isShowing());
        }
    }

    @Test
    public void incomingTextFillsTheInput() {
        for (Conv c : CONVS) {
            // A message extra with a double space, a blank line and a leading space must arrive on
            // every screen as two words joined by one space.
            Activity a = Robolectric.buildActivity(c.cls, c.intent().putExtra("message", "एक  \n\n दोन")).setup().get();
            assertEquals(c.cls.getName(), "एक दोन", ((TextView) a.findViewById(R.id.uniedit)).getText().toString());
            // The share-intent part runs only for the three screens that take no font extra.
            if (c.font != null) continue;
            // A plain-text ACTION_SEND with a newline and a tab must also collapse to a single
            // space.
            Intent send = new Intent(Intent.ACTION_SEND).setClass(RuntimeEnvironment.getApplication(), c.cls)
                    .setType("text/plain").putExtra(Intent.EXTRA_TEXT, "तीन \n\tचार");
            a = Robolectric.buildActivity(c.cls, send).setup().get();
            assertEquals(c.cls.getName(), "तीन चार", ((TextView) a.findViewById(R.id.uniedit)).getText().toString());
            // back after shared text goes on to MainActivity (no ad loads)
            a.onBackPressed();
            assertEquals(c.cls.getName(), MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void convertSheetOpensTheChosenConverter() {
        // A plain host activity is enough to show the sheet through its fragment manager.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Object[][] choices = {{R.id.shree, NewShree.class, null}, {R.id.kruti, NewKruti.class, null},
                {R.id.ams, NewAMS.class, null}, {R.id.yogesh, OtherFont.class, "yogesh"},
                {R.id.surekh, OtherFont.class, "surekh"}, {R.id.shivaji, OtherFont.class, "shivaji"}};
        for (Object[] choice : choices) {
            // A fresh sheet is created on each pass, because each click closes the sheet that was
            // shown.
            BottomSheetConvert sheet = new BottomSheetConvert();
            Bundle args = new Bundle();
            // The message argument must reach the started screen as its message extra.
            args.putString("message", "नमस्ते मित्र");
            sheet.setArguments(args);
            sheet.show(host.getSupportFragmentManager(), "BottomSheet Fragment");
            idle();
            Dialog d = sheet.getDialog();
            assertTrue(d.isShowing());
            d.findViewById((Integer) choice[0]).performClick();
            idle();
            Intent next = shadowOf(host).getNextStartedActivity();
            assertEquals(((Class<?>) choice[1]).getName(), next.getComponent().getClassName());
            assertEquals("नमस्ते मित्र", next.getStringExtra("message"));
            // For the three fixed screens choice[2] is null, so the intent must carry no font
            // extra.
            assertEquals(choice[2], next.getStringExtra("font"));
            // Making a choice must close the sheet.
            assertFalse(d.isShowing());
        }
    }

    /** Dragged and let go, the sheet settles back open and keeps the choices. */
    @Test
    public void convertSheetStaysOpenWhenItSettles() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        BottomSheetConvert sheet = new BottomSheetConvert();
        // Empty arguments mean no message, and the sheet must still open.
        sheet.setArguments(new Bundle());
        sheet.show(host.getSupportFragmentManager(), "BottomSheet Fragment");
        idle();
        BottomSheetDialog d = (BottomSheetDialog) sheet.getDialog();
        // The sheet is set to expanded and then to collapsed, each given 500 ms to settle. After
        // each state the dialog must still be showing and the fragment must still be added.
        for (int state : new int[]{BottomSheetBehavior.STATE_EXPANDED, BottomSheetBehavior.STATE_COLLAPSED}) {
            d.getBehavior().setState(state);
            TestServer.run(500);
            assertTrue(d.isShowing() && sheet.isAdded());
        }
    }
}
