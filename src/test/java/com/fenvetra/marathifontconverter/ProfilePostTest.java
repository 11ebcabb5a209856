/*
 * Exercises the profile editor and MainActivity's text and image posting under Robolectric, with
 * native graphics so that bitmaps are really encoded and decoded. setUp seeds the "newuser"
 * profile prefs, the language choice "2" and one catitem row (cat 7), which is what the category
 * sheet offers. TestServer answers useradd.php, newupload.php and post.php with canned replies.
 * Shared static helpers do the common steps: until polls by running the server, form turns a
 * recorded request into sorted fields, jpeg writes a red image, and mainStarted finds the
 * MainActivity launched. Tests compare the posted fields, stored prefs, toasts, dialogs and the
 * fragment extra given to MainActivity.
 */
package com.fenvetra.marathifontconverter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvetra.marathifontconverter.Fragments.FragmentModalBottomSheetCat;
import com.fenvetra.marathifontconverter.Fragments.FragmentModalBottomSheetPost;
import com.fenvetra.marathifontconverter.api.EventModel;
import com.fenvetra.marathifontconverter.utils.PrefManager;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.yalantis.ucrop.UCropActivity;
import com.zhihu.matisse.ui.MatisseActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Callable;

/** Profile update and posting. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfilePostTest {

    /**
     * The saved photo URL is the fontconverter.server system property plus p.jpg. When the photo
     * is unchanged it is posted back as firstimage.
     */
    static final String PHOTO = System.getProperty("fontconverter.server") + "p.jpg";
    SharedPreferences user;

    @Before
    public void setUp() {
        TestServer.reset();
        Context c = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the values are in place before any activity reads them.
        user = c.getSharedPreferences("newuser", Context.MODE_PRIVATE);
        user.edit().putString("name", "Asha").putString("status", "Hi").putString("mobile", "98")
                .putString("photo", PHOTO).putString("uid", "local-user").commit();
        // Posts carry this as their language field, which is checked as "2" in the post bodies.
        new PrefManager(c).setString("LANGUAGE_DEFAULT", "2");
        ContentValues row = new ContentValues();
        row.put("name", "Love");
        row.put("cat", 7);
        row.put("sort", 1);
        DataBaseHelper db = new DataBaseHelper(c);
        // The one category the sheet lists: name Love, cat 7, sort 1.
        db.getWritableDatabase().insert("catitem", null, row);
        db.close();
    }

    static void until(Callable<Boolean> done) throws Exception {
        // Runs the server for up to 100 rounds of 100 ms, about ten seconds, and stops as soon as
        // done is true. The final assert fails the test if the condition never held.
        for (int i = 0; i < 100 && !done.call(); i++) TestServer.run(100);
        assertTrue(done.call());
    }

    static Map<String, String> form(String request) throws Exception {
        Map<String, String> m = new TreeMap<>();
        // Drops everything up to the first space and splits the rest on "&". Each pair splits on
        // its first "=" only, and both sides are URL-decoded. Example: "X a=1&b=c%3Dd" gives {a=1,
        // b=c=d}. The TreeMap sorts the keys, so toString has a fixed order to compare against.
        for (String p : request.substring(request.indexOf(' ') + 1).split("&")) {
            String[] kv = p.split("=", 2);
            m.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
        }
        return m;
    }

    static File jpeg(Context c, String name, int w, int h) throws Exception {
        File f = new File(c.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            // A solid red image of the given size at JPEG quality 90. ProfileUpdate also reads
            // "woi.jpg" from the cache dir as the crop output.
            Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            b.eraseColor(Color.RED);
            b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return f;
    }

    static Intent mainStarted(Activity a) {
        Intent found = null;
        // getNextStartedActivity removes each intent it returns, so this drains the queue and
        // keeps the last MainActivity intent. A later call sees only activities started after it.
        for (Intent i; (i = shadowOf(a).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && i.getComponent().getClassName().endsWith(".MainActivity")) found = i;
        }
        return found;
    }

    static ProfileUpdate profile() {
        return Robolectric.buildActivity(ProfileUpdate.class).setup().get();
    }

    static ProfileUpdate save(ProfileUpdate p, String name) throws Exception {
        ((EditText) p.findViewById(R.id.username_edittext)).setText(name);
        p.findViewById(R.id.signup_button).performClick();
        // The progress dialog must appear on the click itself. Its closing marks the reply as
        // handled.
        assertTrue(p.dialog.isShowing());
        until(() -> !p.dialog.isShowing());
        return p;
    }

    static boolean previewIsRed(Activity a) {
        Drawable d = ((ImageView) a.findViewById(R.id.profile_picture)).getDrawable();
        if (!(d instanceof BitmapDrawable)) return false;
        Bitmap b = ((BitmapDrawable) d).getBitmap();
        int px = b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
        // Testing a range rather than exact red allows for the colour drift of JPEG.
        return Color.red(px) > 200 && Color.green(px) < 60;
    }

    @Test
    public void profileFieldsFromPrefsAndEmptyFieldErrors() throws Exception {
        ProfileUpdate p = profile();
        int[] ids = {R.id.username_edittext, R.id.status_edittext, R.id.phone_edittext};
        String[] saved = {"Asha", "Hi", "98"};
        // Blanks one field at a time and restores it, so each click fails on exactly that field
        // with R.string.empty.
        for (int i = 0; i < 3; i++) {
            EditText field = p.findViewById(ids[i]);
            assertEquals(saved[i], field.getText().toString());
            field.setText("");
            p.findViewById(R.id.signup_button).performClick();
            assertEquals(p.getString(R.string.empty), String.valueOf(field.getError()));
            field.setText(saved[i]);
        }
        TestServer.run(300);
        assertTrue(TestServer.received("useradd.php").isEmpty());
        assertNull(mainStarted(p));
    }

    @Test
    public void saveChangedNamePostsFirstImageAndPolicyAcceptOpensMain() throws Exception {
        TestServer.replies.put("useradd.php", "http://img.example/new.jpg");
        // "Asha-Rao" is posted as name=AshaRao, yet the prefs keep "Asha-Rao".
        ProfileUpdate p = save(profile(), "Asha-Rao");
        // imgchange=2 marks an unchanged photo, posted as firstimage. The photo pref stays PHOTO
        // even though the reply holds a new URL.
        assertEquals("{fcmid=, firstimage=" + PHOTO + ", imgchange=2, mobile=98, name=AshaRao, status=Hi, uid=local-user}",
                form(TestServer.received("useradd.php").get(0)).toString());
        assertEquals("Asha-Rao", user.getString("name", ""));
        assertEquals(PHOTO, user.getString("photo", ""));
        AlertDialog policy = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(policy.isShowing());
        assertNull(mainStarted(p));
        policy.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the work the positive button posted, which starts MainActivity and finishes
        // the profile.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(mainStarted(p) != null && p.isFinishing());
    }

    @Test
    public void cropResultShowsAndSavePostsBase64ImageAndStoresPhoto() throws Exception {
        ProfileUpdate p = profile();
        File crop = jpeg(p, "woi.jpg", 40, 40);
        // Request code 69 with uCrop's OutputUri extra stands for a finished crop. The preview
        // must show the red file at once.
        p.onActivityResult(69, Activity.RESULT_OK, new Intent().putExtra("com.yalantis.ucrop.OutputUri", Uri.fromFile(crop)));
        assertTrue(previewIsRed(p));
        TestServer.replies.put("useradd.php", "http://img.example/new.jpg");
        save(p, "Asha");
        Map<String, String> f = form(TestServer.received("useradd.php").get(0));
        assertTrue(Base64.decode(f.remove("image"), Base64.DEFAULT).length > 0);
        // After the image is removed, imgchange=1 is left without firstimage. The reply URL
        // becomes the stored photo.
        assertEquals("{fcmid=, imgchange=1, mobile=98, name=Asha, status=Hi, uid=local-user}", f.toString());
        assertEquals("http://img.example/new.jpg", user.getString("photo", ""));
    }

    @Test
    public void photoButtonCropShowsSquareAtMost800() throws Exception {
        ActivityController<ProfileUpdate> c = Robolectric.buildActivity(ProfileUpdate.class).setup();
        ProfileUpdate p = c.get();
        p.findViewById(R.id.photo_button).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(p).getNextStartedActivityForResult();
        // The photo button opens the picker with code 200. The pause, stop, restart and resume
        // around each result follow the activity leaving and coming back.
        assertEquals(200, pick.requestCode);
        c.pause().stop().restart();
        shadowOf(p).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(jpeg(p, "src.jpg", 1600, 1000))));
        c.resume();
        ShadowActivity.IntentForResult crop = shadowOf(p).getNextStartedActivityForResult();
        assertEquals(69, crop.requestCode);
        // Runs the real UCropActivity on the crop intent and hands its result code and intent back
        // to the profile.
        UCropActivity u = Robolectric.buildActivity(UCropActivity.class, crop.intent).setup().get();
        c.pause().stop().restart();
        shadowOf(p).receiveResult(crop.intent, shadowOf(u).getResultCode(), shadowOf(u).getResultIntent());
        c.resume();
        TestServer.run(1000);
        Bitmap out = BitmapFactory.decodeFile(new File(p.getCacheDir(), "woi.jpg").getPath());
        // A 1600x1000 source comes out square at 800x800 in woi.jpg.
        assertEquals("800x800", out.getWidth() + "x" + out.getHeight());
        assertTrue(previewIsRed(p));
    }

    @Test
    public void errorReplyAndNetworkErrorTellUserAndCloseDialogs() throws Exception {
        // An "error" reply is shown to the user word for word as a toast.
        TestServer.replies.put("useradd.php", "error");
        save(profile(), "Ravi");
        assertEquals("error", ShadowToast.getTextOfLatestToast());
        // With no reply at all, the second save still sends its request. It must give exactly one
        // more toast, close every dialog and keep the profile open.
        TestServer.replies.clear();
        int toasts = ShadowToast.shownToastCount();
        ProfileUpdate q = save(profile(), "Mira");
        assertEquals(2, TestServer.received("useradd.php").size());
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        for (Dialog d : ShadowDialog.getShownDialogs()) assertFalse(d.isShowing());
        assertFalse(q.isFinishing());
    }

    @Test
    public void changeRulesNoChangeOpensMainMobileChangePosts() throws Exception {
        ProfileUpdate p = profile();
        // Nothing changed, so saving sends no request and goes straight to MainActivity.
        p.findViewById(R.id.signup_button).performClick();
        TestServer.run(300);
        assertTrue(TestServer.received("useradd.php").isEmpty());
        assertTrue(mainStarted(p) != null && p.isFinishing());
        ProfileUpdate q = profile();
        ((EditText) q.findViewById(R.id.phone_edittext)).setText("99");
        save(q, "Asha");
        assertEquals("99", form(TestServer.received("useradd.php").get(0)).get("mobile"));
    }

    static <T extends Fragment> T sheet(MainActivity m, Class<T> c) {
        // Idling first lets pending fragment transactions commit, so a sheet that was just shown
        // can be found.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : m.getSupportFragmentManager().getFragments()) if (c.isInstance(f)) return c.cast(f);
        return null;
    }

    static void tapCategory(FragmentModalBottomSheetCat s) {
        RecyclerView rv = s.getDialog().findViewById(R.id.trend_recycler);
        View item = rv.getChildAt(0);
        // Sends a down and an up touch 50 ms apart at the centre of the first item. The tap
        // reaches the RecyclerView's touch handling rather than a click on the item view.
        float x = item.getLeft() + item.getWidth() / 2f, y = item.getTop() + item.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    static MainActivity postImage(String message) throws Exception {
        // The reply wraps message as a JSON string with its quotes escaped. The message is
        // therefore itself the JSON that the app reads from the success reply.
        TestServer.replies.put("newupload.php", "{\"success\":true,\"message\":\"" + message.replace("\"", "\\\"") + "\"}");
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(m).clickMenuItem(R.id.action_post_image);
        sheet(m, FragmentModalBottomSheetPost.class).getDialog().findViewById(R.id.image_button).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(m).getNextStartedActivityForResult();
        assertEquals(200, pick.requestCode);
        assertEquals(MatisseActivity.class.getName(), pick.intent.getComponent().getClassName());
        ArrayList<String> paths = new ArrayList<>();
        paths.add(jpeg(m, "pick.jpg", 60, 40).getPath());
        // Returns one picked path from the Matisse picker. The category sheet that follows must be
        // for type 2, an image post.
        shadowOf(m).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra(MatisseActivity.EXTRA_RESULT_SELECTION_PATH, paths));
        FragmentModalBottomSheetCat cat = sheet(m, FragmentModalBottomSheetCat.class);
        assertEquals(2, cat.getArguments().getInt("type"));
        tapCategory(cat);
        until(() -> !TestServer.received("newupload.php").isEmpty());
        return m;
    }

    @Test
    public void imagePostUploadsMultipartAndOpensImagePage() throws Exception {
        // status 1 finishes MainActivity and opens a new one on fragment 3.
        MainActivity m = postImage("{\"status\":1,\"msg\":\"ok\",\"image\":\"x\"}");
        until(m::isFinishing);
        String body = TestServer.received("newupload.php").get(0);
        assertTrue(body.contains("name=\"postdata\""));
        // The multipart body carries postdata as JSON with the chosen category, the type, the
        // saved uid and the language, plus the file under uploaded_file.
        assertTrue(body.contains("{\"cat\":7,\"type\":2,\"uid\":\"local-user\",\"language\":\"2\"}"));
        assertTrue(body.contains("name=\"uploaded_file\"; filename=\"pick.jpg\""));
        assertEquals(3, mainStarted(m).getIntExtra("fragment", 0));
    }

    /** The image sheet, dragged and let go, settles back open. */
    @Test
    public void postSheetStaysOpenWhenItSettles() throws Exception {
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(m).clickMenuItem(R.id.action_post_image);
        FragmentModalBottomSheetPost post = sheet(m, FragmentModalBottomSheetPost.class);
        BottomSheetDialog d = (BottomSheetDialog) post.getDialog();
        // Both settled states must leave the dialog showing and the fragment still added.
        for (int state : new int[]{BottomSheetBehavior.STATE_EXPANDED, BottomSheetBehavior.STATE_COLLAPSED}) {
            d.getBehavior().setState(state);
            TestServer.run(500);
            assertTrue(d.isShowing() && post.isAdded());
        }
    }

    @Test
    public void imagePostStatusZeroShowsMsgAndKeepsProgress() throws Exception {
        // status 0 toasts msg, leaves the progress dialog up at 100 and stays on the same screen.
        MainActivity m = postImage("{\"status\":0,\"msg\":\"too big\"}");
        until(() -> ShadowToast.showedToast("too big"));
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        assertEquals(100, progress.getProgress());
        assertFalse(m.isFinishing());
        assertNull(mainStarted(m));
        // a reply is handled without holding up the main thread
        long start = System.currentTimeMillis();
        EventBus.getDefault().post(new EventModel("response", "{\"status\":0,\"msg\":\"again\"}"));
        // The toast must already be shown when post returns, within 1000 ms of the start.
        assertTrue(ShadowToast.showedToast("again") && System.currentTimeMillis() - start < 1000);
    }

    @Test
    public void textPostPostsToPostPhpAndOpensPage3() throws Exception {
        TestServer.replies.put("post.php", "ok");
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(m).clickMenuItem(R.id.action_post_text);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) ((ViewGroup) ask.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0)).setText("Good morning");
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        FragmentModalBottomSheetCat cat = sheet(m, FragmentModalBottomSheetCat.class);
        tapCategory(cat);
        until(m::isFinishing);
        // color and pattern come from the category sheet's arguments and are posted as they are,
        // next to the category, the type 1 and the text.
        assertEquals("{cat=7, color=" + cat.getArguments().getInt("color") + ", language=2, pattern=" + cat.getArguments().getInt("pattern")
                + ", status=Good morning, type=1, uid=local-user}", form(TestServer.received("post.php").get(0)).toString());
        assertEquals(3, mainStarted(m).getIntExtra("fragment", 0));
    }

    /** The sheet closed while the text post is on its way: the reply still reports it and opens page 3. */
    @Test
    public void textPostAnsweredAfterSheetClosedOpensPage3() throws Exception {
        TestServer.replies.put("post.php", "ok");
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(m).clickMenuItem(R.id.action_post_text);
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        FragmentModalBottomSheetCat cat = sheet(m, FragmentModalBottomSheetCat.class);
        tapCategory(cat);
        // commitNow removes the sheet right after the tap, before the post.php reply can arrive.
        m.getSupportFragmentManager().beginTransaction().remove(cat).commitNow();
        until(m::isFinishing);
        assertTrue(ShadowToast.showedToast("Upload Done"));
        assertEquals(3, mainStarted(m).getIntExtra("fragment", 0));
    }
}
