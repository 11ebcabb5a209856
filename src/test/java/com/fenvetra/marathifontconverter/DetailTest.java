/*
 * Exercises the two post detail screens, text and image, end to end against TestServer. setUp
 * restores fresh static state, registers canned replies and seeds category 4 in the database. Each
 * test opens a screen with a serialized post through open(), which waits for the related-posts
 * card. It then clicks views and checks texts, drawables, clipboard, toasts and started intents,
 * and the requests that reached the server. Network work finishes off the main thread, so the
 * helpers poll with run() until a request, view state or download shows up before asserting.
 */
package com.fenvetra.marathifontconverter;

import static com.fenvetra.marathifontconverter.TestServer.received;
import static com.fenvetra.marathifontconverter.TestServer.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fenvetra.marathifontconverter.Fragments.BottomSheetConvert;
import com.fenvetra.marathifontconverter.models.StatusReadNew;
import com.fenvetra.marathifontconverter.utils.NewLikeManager;
import com.google.gson.Gson;
import com.gun0912.tedpermission.TedPermissionActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;

/** DetailTextNew and DetailImageNew against the in-process server. */
@RunWith(RobolectricTestRunner.class)
public class DetailTest {

    /**
     * Address of the image post; its status field is this URL, which the server answers with the
     * BMP reply registered in setUp. If the system property is unset, the string starts with
     * "null".
     */
    static final String IMG = System.getProperty("fontconverter.server") + "img.bmp";
    /**
     * Prefix of the counter request for post 3; tests append the what code and count. From the
     * assertions below, likes send 1, shares 0 and reports 2.
     */
    static final String COUNT = "updatecount.php?id=3&what=";
    /**
     * What copy and share are expected to produce for the "Hello" post; the trailing link equals
     * the last value of the catitem row inserted in setUp.
     */
    static final String SHARED = "Hello\n\nDP & Status 2019 :- http://share/4";
    /**
     * Granted or denied together so the storage permission check sees one consistent state.
     */
    static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    // A 1x1 BMP, all bytes below 0x80 to pass TestServer's String replies.
    static final String BMP = "BM:\0\0\0\0\0\0\0006\0\0\0(\0\0\0\1\0\0\0\1\0\0\0\1\0\30\0\0\0\0\0\4\0\0\0"
            + "\0\0\0\0\0\0\0\0\0\0\0\0\0\0\0\0\20 0\0";
    /**
     * Robolectric's application, used for intents, preferences, the database and permission
     * shadows.
     */
    Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // As in a fresh process: Glide and FileProvider's storage roots live in statics.
        Glide.tearDown();
        // sCache is read reflectively so the Map can be cleared; setAccessible lets the read
        // succeed on a non-public field.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // Clears replies and recorded requests before this test registers its own.
        TestServer.reset();
        // One related post, id 9 in category 4, which relatedRow expects to open.
        TestServer.replies.put("trendcatstatus.php", "{\"results\":[{\"id\":9,\"cat\":4,\"type\":1,\"status\":\"Related\"}]}");
        TestServer.replies.put("updatecount.php", "\"ok\"");
        TestServer.replies.put("img.bmp", BMP);
        DataBaseHelper db = new DataBaseHelper(app);
        db.getWritableDatabase().execSQL("insert into catitem values ('Festival', 4, 1, '', 'http://share/4')");
        db.close();
    }

    /**
     * Builds the post in lenient JSON (unquoted keys, single quotes), which Gson's fromJson
     * accepts. It round-trips through StatusReadNew so the screen receives the model's own
     * serialized form. time is 180000 ms before now, hence the expected "3 minutes ago".
     */
    static String post(int type, String status, String uid) {
        String json = "{id:3,cat:4,type:" + type + ",status:'" + status + "',likecount:5,sharecount:7,uid:'" + uid
                + "',name:'Asha',ustatus:'Hi all',time:" + (System.currentTimeMillis() - 180000) + "}";
        return new Gson().toJson(new Gson().fromJson(json, StatusReadNew.class));
    }

    <T extends Activity> T open(Class<T> cls, int from, String json) throws InterruptedException {
        // setup() drives the activity through create, start and resume with the from and myjson
        // extras the screens read.
        T a = Robolectric.buildActivity(cls, new Intent(app, cls).putExtra("from", from).putExtra("myjson", json)).setup().get();
        // Polls up to 100 times, 50 ms each, until the related-posts card is shown. No assertion
        // follows, so a card that never appears surfaces in the caller's checks.
        for (int i = 0; i < 100 && a.findViewById(R.id.trendcard).getVisibility() != View.VISIBLE; i++) run(50);
        return a;
    }

    DetailTextNew textScreen() throws InterruptedException {
        // Text post (type 1) opened with from=1, the value that sends back navigation to
        // MainActivity.
        return open(DetailTextNew.class, 1, post(1, "Hello", ""));
    }

    DetailImageNew imageScreen() throws InterruptedException {
        // Image post (type 2) whose status is IMG, so the screen downloads that URL.
        return open(DetailImageNew.class, 1, post(2, IMG, ""));
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void click(Activity a, int id) {
        // Idling the main looper afterwards runs anything the click posted before the caller
        // asserts.
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static int likeIcon(Activity a) {
        // Identifies which drawable resource the like icon was set from, for example
        // R.drawable.favorite versus favorite_final.
        return shadowOf(((ImageView) a.findViewById(R.id.favView)).getDrawable()).getCreatedFromResId();
    }

    static Intent started(Activity a) {
        // Pops the next started intent, so consecutive calls return successive starts and null
        // once none are left.
        return shadowOf(a).getNextStartedActivity();
    }

    static void sent(String query) throws InterruptedException {
        // Waits for a matching counter request, then asserts with the full request log as the
        // failure message. The callers' trailing space keeps, for example, "count=6" from matching
        // "count=60".
        for (int i = 0; i < 100 && !received("updatecount.php").contains(query); i++) run(30);
        assertTrue(TestServer.requests.toString(), received("updatecount.php").contains(query));
    }

    /** MyDownloadTask works on a real thread and hides the progress frame when done. */
    static void awaitDownload(Activity a) throws InterruptedException {
        // The frame is checked for GONE rather than for a file, so the loop ends on success or
        // failure alike.
        View frame = a.findViewById(R.id.relative_layout_progress_fragement_video);
        for (int i = 0; i < 100 && frame.getVisibility() != View.GONE; i++) run(50);
    }

    static File[] saved() {
        // listFiles returns null when the directory is missing, which becomes an empty array so
        // length checks read as zero files.
        File[] files = new File(Environment.getExternalStorageDirectory(), "FontConverter").listFiles();
        return files == null ? new File[0] : files;
    }

    static String read(File f) throws Exception {
        // ISO-8859-1 maps each byte to one char, so file content compares directly with the BMP
        // string and JPEG bytes become chars.
        return new String(Files.readAllBytes(f.toPath()), StandardCharsets.ISO_8859_1);
    }

    /** The one file under FontConverter, as the started chooser hands it on through the FileProvider. */
    static File shared(Activity a) {
        Intent chooser = started(a);
        // The screen shares through a chooser; the real send intent sits in its EXTRA_INTENT.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri uri = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://com.fenvetra.marathifontconverter", uri.getScheme() + "://" + uri.getAuthority());
        // Exactly one saved file is required, so the stream URI can be matched to it by name.
        assertEquals(1, saved().length);
        assertEquals(saved()[0].getName(), uri.getLastPathSegment());
        return saved()[0];
    }

    void likeToggles(Activity a) throws InterruptedException {
        // First tap likes: 5 becomes 6, the filled icon shows, the stored like is set and a what=1
        // request carries 6.
        click(a, R.id.favView);
        assertEquals("6 Likes", text(a, R.id.post_like));
        assertEquals(R.drawable.favorite_final, likeIcon(a));
        assertTrue(NewLikeManager.getLike(app, 3));
        sent(COUNT + "1&count=6 ");
        // Second tap undoes it, returning to 5 and sending count=5, so the screen bases each tap
        // on the current count and stored state.
        click(a, R.id.favView);
        assertEquals("5 Likes", text(a, R.id.post_like));
        assertEquals(R.drawable.favorite, likeIcon(a));
        assertFalse(NewLikeManager.getLike(app, 3));
        sent(COUNT + "1&count=5 ");
    }

    /** The row from trendcatstatus.php; a tap opens that status on the same screen. */
    static void relatedRow(Activity a, int type) {
        // The first related request must ask for the post's category 4 and the given type.
        assertTrue(received("trendcatstatus.php").get(0).startsWith("trendcatstatus.php?cat=4&type=" + type));
        assertEquals("Festival", text(a, R.id.cattitle));
        RecyclerView row = a.findViewById(R.id.cat_recycler);
        View cell = row.getChildAt(0);
        // A point 5 px inside the first cell; a down and an up 50 ms apart there are read as a tap
        // on position 0.
        float x = cell.getLeft() + 5, y = cell.getTop() + 5;
        row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
        Intent next = started(a);
        // The related post opens on the same screen class with from=10 and the id 9 from the
        // trendcatstatus reply.
        assertEquals(a.getClass().getName(), next.getComponent().getClassName());
        assertEquals(10, next.getIntExtra("from", 0));
        assertEquals(9, new Gson().fromJson(next.getStringExtra("myjson"), StatusReadNew.class).getId());
    }

    @Test
    public void textShowsPostCountsCategoryAndRelatedRow() throws Exception {
        DetailTextNew a = textScreen();
        assertEquals("Hello", text(a, R.id.posttext));
        assertEquals("5 Likes", text(a, R.id.post_like));
        assertEquals("7 Shares", text(a, R.id.post_share));
        assertEquals("Festival", text(a, R.id.profile_title));
        // 180000 ms ago, as set in post(), is rendered as "3 minutes ago".
        assertEquals("3 minutes ago", text(a, R.id.profile_status));
        relatedRow(a, 1);
    }

    @Test
    public void userPostShowsPosterAndTime() throws Exception {
        // A non-empty uid marks a user post, so poster name and status replace the category title
        // and time moves to post_time.
        DetailTextNew a = open(DetailTextNew.class, 1, post(1, "Hello", "u7"));
        assertEquals("Asha", text(a, R.id.profile_title));
        assertEquals("Hi all", text(a, R.id.profile_status));
        assertEquals("3 minutes ago", text(a, R.id.post_time));
        assertEquals(View.VISIBLE, a.findViewById(R.id.post_time).getVisibility());
        assertEquals("Festival", text(a, R.id.cattitle));
    }

    @Test
    public void likeThenUnlikeOnBothScreens() throws Exception {
        likeToggles(textScreen());
        // Clears the first screen's counter requests so sent() on the image screen can only match
        // its own.
        TestServer.requests.clear();
        likeToggles(imageScreen());
    }

    @Test
    public void storedLikeDecidesIconAndDirection() throws Exception {
        // Post 3 is stored as already liked, so the icon starts filled and a tap removes the like,
        // 5 becoming 4.
        NewLikeManager.setLike(3, true, app);
        DetailTextNew a = textScreen();
        assertEquals(R.drawable.favorite_final, likeIcon(a));
        click(a, R.id.favView);
        assertEquals("4 Likes", text(a, R.id.post_like));
    }

    @Test
    public void textCopyPutsTextAndShareStringOnClipboard() throws Exception {
        // On the text screen the likeView button copies the post instead of liking it.
        click(textScreen(), R.id.likeView);
        ClipboardManager cm = (ClipboardManager) app.getSystemService(Application.CLIPBOARD_SERVICE);
        assertEquals(SHARED, cm.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void textShareSendsTextAndCountsIt() throws Exception {
        DetailTextNew a = textScreen();
        click(a, R.id.shareView);
        Intent send = started(a);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(SHARED, send.getStringExtra(Intent.EXTRA_TEXT));
        // The share tap raises the count 7 to 8 and sends it with what=0.
        assertEquals("8 Shares", text(a, R.id.post_share));
        sent(COUNT + "0&count=8 ");
    }

    @Test
    public void shareAsImageAsksPermissionThenSharesJpeg() throws Exception {
        // Starting denied makes the first tap go through the TedPermission flow instead of
        // sharing.
        shadowOf(app).denyPermissions(STORAGE);
        DetailTextNew a = textScreen();
        click(a, R.id.shareasimage);
        Intent ask = started(a);
        assertEquals(TedPermissionActivity.class.getName(), ask.getComponent().getClassName());
        // The permission screen is built by hand from the started intent, because Robolectric does
        // not launch started activities.
        TedPermissionActivity ted = Robolectric.buildActivity(TedPermissionActivity.class, ask).setup().get();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming the positive button asks the platform for the runtime permissions.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", started(a).getAction());
        shadowOf(app).grantPermissions(STORAGE);
        // Request code 1 with results 0 (PERMISSION_GRANTED) for both permissions produces the
        // toast asking to tap again.
        ted.onRequestPermissionsResult(1, STORAGE, new int[]{0, 0});
        assertEquals("Permission Granted.. Perform task again", ShadowToast.getTextOfLatestToast());

        click(a, R.id.shareasimage);
        File jpeg = shared(a);
        // A .jpg file whose first two bytes are 0xFF 0xD8, the JPEG start-of-image marker.
        assertTrue(jpeg.getName().endsWith(".jpg") && read(jpeg).startsWith("\u00FF\u00D8"));
    }

    @Test
    public void reportSendsWhat2ImageReportCloses() throws Exception {
        // Reset so the assertion below shows the report set this static flag.
        MainActivity.report = false;
        DetailTextNew a = textScreen();
        DetailImageNew img = imageScreen();
        for (Activity act : new Activity[]{a, img}) {
            click(act, R.id.card_option_button);
            Dialog dialog = ShadowDialog.getLatestDialog();
            // signup_button is the confirm button of the report dialog.
            dialog.findViewById(R.id.signup_button).performClick();
            assertFalse(dialog.isShowing());
            // Only the image screen finishes after reporting; the text screen stays open.
            assertEquals(act == img, act.isFinishing());
        }
        assertTrue(MainActivity.report);
        // Each screen sends its own report, so two identical what=2&count=1 requests are awaited.
        for (int i = 0; i < 100 && received("updatecount.php").size() < 2; i++) run(30);
        assertEquals(Arrays.asList(COUNT + "2&count=1 ", COUNT + "2&count=1 "), received("updatecount.php"));
    }

    @Test
    public void seeMoreOpensCategoryPosts() throws Exception {
        for (int type = 1; type <= 2; type++) {
            Activity a = type == 1 ? textScreen() : imageScreen();
            click(a, R.id.catseemore);
            Intent next = started(a);
            assertEquals(CatPostNew.class.getName(), next.getComponent().getClassName());
            assertEquals(4, next.getIntExtra("cat", 0));
            // The index extra differs by type: 2 for a text post, 0 for an image post.
            assertEquals(type == 1 ? 2 : 0, next.getIntExtra("index", -1));
        }
    }

    @Test
    public void convertOpensBottomSheetWithText() throws Exception {
        DetailTextNew a = textScreen();
        click(a, R.id.convert);
        // The bottom sheet is looked up by the tag it is added under, and its arguments carry the
        // post text as "message".
        BottomSheetConvert sheet = (BottomSheetConvert) a.getSupportFragmentManager().findFragmentByTag("BottomSheet Fragment");
        assertEquals("Hello", sheet.getArguments().getString("message"));
    }

    @Test
    public void backWithFrom1ReturnsToMainElseJustCloses() throws Exception {
        for (Class<? extends Activity> cls : new Class[]{DetailTextNew.class, DetailImageNew.class}) {
            for (int from : new int[]{1, 10}) {
                // Both classes are opened with the same type-1 post that carries IMG as status, so
                // only from differs between runs.
                Activity a = open(cls, from, post(1, IMG, ""));
                a.onBackPressed();
                assertTrue(a.isFinishing());
                Intent next = started(a);
                // from=1 reopens MainActivity; any other value, here 10, just finishes without a
                // start.
                if (from == 1) assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
                else assertNull(next);
            }
        }
    }

    @Test
    public void imageLoadsWithProgressAndRelatedRow() throws Exception {
        DetailImageNew a = imageScreen();
        ImageView image = a.findViewById(R.id.mainImage);
        // Polls up to 100 times, 50 ms each, until the image view holds the decoded bitmap.
        for (int i = 0; i < 100 && !(image.getDrawable() instanceof BitmapDrawable); i++) run(50);
        // Exactly one request for img.bmp, so displaying the image does not fetch the file twice.
        assertEquals(1, received("img.bmp").size());
        assertTrue(image.getDrawable() instanceof BitmapDrawable);
        assertEquals(View.GONE, a.findViewById(R.id.progressBar).getVisibility());
        relatedRow(a, 2);
    }

    @Test
    public void imageSaveAsksPermissionThenDownloadsIntoFontConverter() throws Exception {
        shadowOf(app).denyPermissions(STORAGE);
        DetailImageNew a = imageScreen();
        click(a, R.id.likeView);
        assertEquals(TedPermissionActivity.class.getName(), started(a).getComponent().getClassName());
        // While permission is denied the progress frame stays GONE, so no download has started.
        assertEquals(View.GONE, a.findViewById(R.id.relative_layout_progress_fragement_video).getVisibility());
        shadowOf(app).grantPermissions(STORAGE);
        click(a, R.id.likeView);
        awaitDownload(a);
        assertEquals("Image saved to the gallery", ShadowToast.getTextOfLatestToast());
        assertTrue(saved()[0].getName().endsWith(".bmp"));
        // The saved file holds exactly the bytes the server sent.
        assertEquals(BMP, read(saved()[0]));
        // 9 is two above the post's 7 shares, one per tap, including the tap made while permission
        // was denied.
        assertEquals("9 Shares", text(a, R.id.post_share));
        sent(COUNT + "0&count=9 ");
    }

    @Test
    public void imageFailedDownloadIsToldAndNothingIsShared() throws Exception {
        shadowOf(app).grantPermissions(STORAGE);
        // Without a registered reply the image request fails, which drives the failure path for
        // each button.
        TestServer.replies.remove("img.bmp");
        DetailImageNew a = imageScreen();
        for (int id : new int[]{R.id.likeView, R.id.shareView, R.id.shareWhatsView}) {
            click(a, id);
            awaitDownload(a);
            assertEquals("Download failed", ShadowToast.getTextOfLatestToast());
            // After a failed download no share or send intent is started.
            assertNull(started(a));
        }
    }

    @Test
    public void imageWhatsappCountsAndSendsTheFileToWhatsapp() throws Exception {
        shadowOf(app).grantPermissions(STORAGE);
        DetailImageNew a = imageScreen();
        click(a, R.id.shareWhatsView);
        // The share count rises to 8 at the tap, before the download is awaited.
        assertEquals("8 Shares", text(a, R.id.post_share));
        sent(COUNT + "0&count=8 ");
        awaitDownload(a);
        Intent send = started(a);
        // The send intent targets one specific app package and streams the downloaded file.
        assertEquals("com.whatsapp", send.getPackage());
        assertEquals(saved()[0].getName(), ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getLastPathSegment());
    }

    @Test
    public void imageShareHandsOnTheDownloadedFile() throws Exception {
        shadowOf(app).grantPermissions(STORAGE);
        DetailImageNew a = imageScreen();
        click(a, R.id.shareView);
        awaitDownload(a);
        // The file handed to the chooser holds the same bytes the server returned.
        assertEquals(BMP, read(shared(a)));
    }
}
