/*
 * Exercises MainActivity's pages (home, category grid, text feed and image feed) and CatPostNew
 * against TestServer replies registered in setUp. main() opens the hub on the page index given in
 * the "fragment" extra and waits for loading, and view() finds a page fragment's view by class.
 * Tests then tap rows, click buttons and scroll to check item counts, paging requests, counter
 * requests, stored preferences and started screens. page() supplies six posts per page, so a
 * loaded page shows 6 rows plus a footer while more pages remain.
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
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.fenvetra.marathifontconverter.Fragments.AllCategoryNew;
import com.fenvetra.marathifontconverter.Fragments.FragmentModalBottomSheetPost;
import com.fenvetra.marathifontconverter.Fragments.HomeFragmentBackup;
import com.fenvetra.marathifontconverter.Fragments.MainImageNew;
import com.fenvetra.marathifontconverter.Fragments.MainStatus;
import com.fenvetra.marathifontconverter.fontconverter.NewShree;
import com.fenvetra.marathifontconverter.fontconverter.OtherFont;
import com.fenvetra.marathifontconverter.utils.NewLikeManager;
import com.fenvetra.marathifontconverter.utils.PrefManager;
import com.fenvetra.marathifontconverter.utils.UserStatus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The hub, home, category grid, text and image feeds and category posts, against TestServer. */
@RunWith(RobolectricTestRunner.class)
public class FeedTest {

    /**
     * Two categories, ids 11 and 12; reused verbatim so tests can swap this array inside HOME with
     * replace().
     */
    static final String CATS = "\"category\":[{\"id\":11,\"name\":\"Love\",\"sort\":1},{\"id\":12,\"name\":\"Life\",\"sort\":2}]";
    /**
     * Home reply: the two categories, one text and one image latest post, empty trending rows and
     * a config whose sharestring is checked after loading.
     */
    static final String HOME = "{" + CATS + ",\"lateststatus\":[{\"id\":1,\"type\":1,\"status\":\"hello\"},{\"id\":2,\"type\":2,\"status\":\"\"}],"
            + "\"trendcatone\":[],\"trendcattwo\":[],\"trendvideostatus\":[],\"allconfig\":[{\"sharestring\":\"Shared by us\"}]}";

    /**
     * Robolectric's application, used for intents, preferences, the database and permission
     * shadows.
     */
    final Context app = RuntimeEnvironment.getApplication();
    /**
     * Kept so a test can pause and resume the same activity later.
     */
    ActivityController<MainActivity> controller;

    /** Six posts of one type, ids 1-6, each with 5 likes and 7 shares. */
    static String page(int type, int totalPages) {
        // total_pages controls whether the feed keeps paging: with 3 more pages follow, with 1
        // page 2 is the last one asked for.
        StringBuilder sb = new StringBuilder("{\"total_pages\":" + totalPages + ",\"total_posts\":6,\"results\":[");
        for (int i = 1; i <= 6; i++) {
            sb.append(i > 1 ? "," : "").append("{\"id\":" + i + ",\"cat\":11,\"type\":" + type + ",\"status\":\"post " + i
                    + "\",\"likecount\":5,\"sharecount\":7,\"uid\":\"\"}");
        }
        return sb.append("]}").toString();
    }

    @Before
    public void setUp() {
        // Clears replies and recorded requests left by the previous test.
        TestServer.reset();
        // fromlang is a static, so it is reset to keep an earlier test's value from forcing a
        // reload.
        MainActivity.fromlang = false;
        TestServer.replies.put("homestatus.php", HOME);
        TestServer.replies.put("allcat.php", "{" + CATS + "}");
        // Every page of status.php returns the same six ids, so a second page makes 12 posts.
        TestServer.replies.put("status.php", page(1, 3));
        TestServer.replies.put("images.php", page(2, 3));
        TestServer.replies.put("catstatus.php", page(1, 3));
        TestServer.replies.put("updatecount.php", "\"ok\"");
    }

    MainActivity main(int page) throws Exception {
        // The "fragment" extra picks the hub's starting page; setup() runs create, start and
        // resume.
        controller = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class).putExtra("fragment", page)).setup();
        // Gives the pages 1500 ms of run() to request and bind their first replies.
        run(1500);
        return controller.get();
    }

    static View view(FragmentActivity activity, Class<?> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f.getView();
        }
        // No fragment of that class means the page was never created, so the test fails here.
        throw new AssertionError("no page " + type.getSimpleName());
    }

    static Intent started(Activity activity, Class<?> screen) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // A missing start compares null against the expected class name, failing with both shown.
        assertEquals(screen.getName(), next == null ? null : next.getComponent().getClassName());
        return next;
    }

    /** A tap as RecyclerTouchListener sees it: down and up on the row. */
    static void tap(RecyclerView rv, int position) {
        // Only rows currently laid out can be tapped; findViewByPosition returns null otherwise.
        View row = rv.getLayoutManager().findViewByPosition(position);
        // Touch at the row's centre, e.g. a 100x40 row at left 0, top 40 is hit at (50, 60).
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void hubPagesMenuAndLanguageReload() throws Exception {
        // The stored language "1" must appear in home requests as language=1.
        new PrefManager(app).setString("LANGUAGE_DEFAULT", "1");
        MainActivity main = main(3);
        ViewPager pager = main.findViewById(R.id.viewpager);
        assertEquals(3, pager.getCurrentItem());
        // Starting on page 3 has asked for both feeds exactly once each.
        assertEquals(1, received("images.php").size());
        assertEquals(1, received("status.php").size());
        // Moving to page 0 is what brings up the home and category requests checked next.
        pager.setCurrentItem(0);
        run(1000);
        assertFalse(received("allcat.php").isEmpty());
        assertTrue(received("homestatus.php").get(0).contains("language=1"));

        shadowOf(main).clickMenuItem(R.id.action_language);
        started(main, LanguageActivity.class);
        shadowOf(main).clickMenuItem(R.id.action_profile);
        started(main, ProfileUpdate.class);
        shadowOf(main).clickMenuItem(R.id.action_post_image);
        run(100);
        // The post menu item adds the post bottom sheet under the tag "post".
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("post") instanceof FragmentModalBottomSheetPost);

        new PrefManager(app).setString("LANGUAGE_DEFAULT", "3");
        TestServer.requests.clear();
        // With the language changed and fromlang set, pause and resume must reload home with
        // language=3 and clear the flag.
        MainActivity.fromlang = true;
        controller.pause().resume();
        run(1000);
        assertFalse(MainActivity.fromlang);
        List<String> home = received("homestatus.php");
        assertFalse(home.isEmpty());
        // Every home request after the reload carries the new language, none the old one.
        for (String r : home) assertTrue(r, r.contains("language=3"));
    }

    @Test
    public void homeFillsRowsStoresConfigAndOpensScreens() throws Exception {
        MainActivity main = main(0);
        View home = view(main, HomeFragmentBackup.class);
        RecyclerView cats = home.findViewById(R.id.cat_recycler), latest = home.findViewById(R.id.festival_recycler);
        // Both rows hold two items, matching the two categories and two latest posts in HOME.
        assertEquals(2, cats.getAdapter().getItemCount());
        assertEquals(2, latest.getAdapter().getItemCount());
        assertEquals("Love", text(home, R.id.englishtitle));
        assertEquals("Life", text(home, R.id.marathititle));
        assertEquals("Shared by us", UserStatus.getConfig(app).getSharestring());
        // The category names in the reply end up in the local database, id 12 giving "Life".
        assertEquals("Life", new DataBaseHelper(app).getCatName(12));

        // Two home replies (cached and live) each set up the rows: a tap still opens one screen.
        tap(cats, 1);
        assertEquals(12, started(main, CatPostNew.class).getIntExtra("cat", 0));
        // A second start would mean the doubled row setup reacts twice to one tap.
        assertNull(shadowOf(main).getNextStartedActivity());
        tap(latest, 0);
        assertTrue(started(main, DetailTextNew.class).getStringExtra("myjson").contains("\"status\":\"hello\""));
        tap(latest, 1);
        // The second latest post has type 2 and so opens the image detail screen.
        started(main, DetailImageNew.class);

        home.findViewById(R.id.txtunittoshree).performClick();
        started(main, NewShree.class);
        home.findViewById(R.id.txtunitoyogesh).performClick();
        // OtherFont receives the font to convert to in its "font" extra.
        assertEquals("yogesh", started(main, OtherFont.class).getStringExtra("font"));
        home.findViewById(R.id.report).performClick();
        started(main, SupportActivity.class);
    }

    /** A home reply with one category or none still fills the latest row; see more opens all posts. */
    @Test
    public void homeWithFewCategoriesFillsLatestRow() throws Exception {
        // One category in the first run, an empty array in the second.
        for (String cats : new String[]{"{\"id\":11,\"name\":\"Love\",\"sort\":1}", ""}) {
            TestServer.replies.put("homestatus.php", HOME.replace(CATS, "\"category\":[" + cats + "]"));
            MainActivity main = main(0);
            View home = view(main, HomeFragmentBackup.class);
            assertEquals(2, ((RecyclerView) home.findViewById(R.id.festival_recycler)).getAdapter().getItemCount());
            home.findViewById(R.id.marathiseemore).performClick();
            // See more on the home page opens CatPostNew with category 0.
            assertEquals(0, started(main, CatPostNew.class).getIntExtra("cat", -1));
        }
    }

    @Test
    public void categoryGridRetriesAfterErrorAndOpensCategory() throws Exception {
        // Removing the reply makes the first load fail; the saved reply is put back before the
        // retry.
        String reply = TestServer.replies.remove("allcat.php");
        MainActivity main = main(1);
        View grid = view(main, AllCategoryNew.class);
        assertEquals(View.VISIBLE, grid.findViewById(R.id.error_layout).getVisibility());
        TestServer.replies.put("allcat.php", reply);
        int asked = received("allcat.php").size();
        grid.findViewById(R.id.error_btn_retry).performClick();
        run(1000);
        // The retry sends exactly one more request.
        assertEquals(asked + 1, received("allcat.php").size());
        assertEquals(View.GONE, grid.findViewById(R.id.error_layout).getVisibility());
        RecyclerView rv = grid.findViewById(R.id.trend_recycler);
        assertEquals(2, rv.getAdapter().getItemCount());
        tap(rv, 1);
        assertEquals(12, started(main, CatPostNew.class).getIntExtra("cat", 0));
    }

    @Test
    public void textFeedLoadsNextPageAndRetriesFailedOne() throws Exception {
        MainActivity main = main(2);
        RecyclerView rv = view(main, MainStatus.class).findViewById(R.id.main_recycler);
        // 6 posts plus the footer row at position 6.
        assertEquals(7, rv.getAdapter().getItemCount());
        assertEquals(1, received("status.php").size());
        // "[]" lacks the page fields, so loading page 2 fails and the footer shows its error.
        TestServer.replies.put("status.php", "[]");
        rv.scrollToPosition(6);
        run(1000);
        // Scrolling to the footer asks for page 2.
        assertTrue(received("status.php").get(1).startsWith("status.php?page=2&"));
        View footer = rv.getLayoutManager().findViewByPosition(6);
        assertEquals(View.VISIBLE, footer.findViewById(R.id.loadmore_errorlayout).getVisibility());
        assertTrue(text(footer, R.id.loadmore_errortxt).startsWith("Sorry!"));

        TestServer.replies.put("status.php", page(1, 3));
        footer.findViewById(R.id.loadmore_retry).performClick();
        run(1000);
        // The retry asks for page 2 again, the third request, and adds six rows: 12 posts plus the
        // footer makes 13.
        assertEquals(3, received("status.php").size());
        assertTrue(received("status.php").get(2).startsWith("status.php?page=2&"));
        assertEquals(13, rv.getAdapter().getItemCount());
    }

    @Test
    public void textFeedItemActions() throws Exception {
        MainActivity main = main(2);
        RecyclerView rv = view(main, MainStatus.class).findViewById(R.id.main_recycler);
        View item = rv.getLayoutManager().findViewByPosition(0);
        item.findViewById(R.id.shareView).performClick();
        // Share 7 to 8, like 5 to 6, then unlike 6 to 5; each change is sent as a counter request
        // checked after run(500).
        assertTrue(text(item, R.id.post_share).startsWith("8 "));
        item.findViewById(R.id.favView).performClick();
        assertTrue(text(item, R.id.post_like).startsWith("6 ") && NewLikeManager.getLike(app, 1));
        item.findViewById(R.id.favView).performClick();
        assertTrue(text(item, R.id.post_like).startsWith("5 ") && !NewLikeManager.getLike(app, 1));
        run(500);
        String counts = received("updatecount.php").toString();
        assertTrue(counts, counts.contains("id=1&what=0&count=8") && counts.contains("id=1&what=1&count=6") && counts.contains("id=1&what=1&count=5"));

        // In the feed, likeView copies the post text followed by more text after a newline.
        item.findViewById(R.id.likeView).performClick();
        ClipboardManager clip = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clip.getPrimaryClip().getItemAt(0).getText().toString().startsWith("post 1\n"));

        // Drops intents started by the earlier taps so the next one read is the detail screen.
        shadowOf(main).clearNextStartedActivities();
        item.findViewById(R.id.full_text).performClick();
        assertTrue(started(main, DetailTextNew.class).getStringExtra("myjson").contains("\"id\":1,"));

        item.findViewById(R.id.card_option_button).performClick();
        // Confirming the report sends what=2&count=1 and removes the post, leaving 5 posts plus
        // the footer.
        ShadowDialog.getLatestDialog().findViewById(R.id.signup_button).performClick();
        run(500);
        assertTrue(received("updatecount.php").toString().contains("id=1&what=2&count=1"));
        assertEquals(6, rv.getAdapter().getItemCount());
    }

    /** A card that cut a long post to five lines with "See more" loses both when it is recycled for a short post. */
    @Test
    public void textFeedRecycledCardFitsShortPost() throws Exception {
        // The first post's status becomes seven lines, long enough to be cut to five with See
        // more.
        TestServer.replies.put("status.php", page(1, 1).replace("post 1", "1\\n2\\n3\\n4\\n5\\n6\\n7"));
        RecyclerView rv = view(main(2), MainStatus.class).findViewById(R.id.main_recycler);
        RecyclerView.ViewHolder card = rv.findViewHolderForAdapterPosition(0);
        TextView status = card.itemView.findViewById(R.id.full_text);
        View expand = card.itemView.findViewById(R.id.expandPost);
        assertEquals(View.VISIBLE, expand.getVisibility());
        assertEquals(5, status.getMinLines());
        // Rebinding the same holder to position 1 reuses the card for the short "post 2".
        rv.getAdapter().bindViewHolder(card, 1);
        run(200);
        assertEquals("post 2", status.getText().toString());
        assertEquals(View.GONE, expand.getVisibility());
        // Both the See more view and the minimum of five lines must be undone for the short post.
        assertEquals(0, status.getMinLines());
    }

    @Test
    public void imageFeedKeepsColumnsPagesAndLikes() throws Exception {
        // The stored line setting of 3 becomes the grid's span count.
        UserStatus.setLine(3, app);
        MainActivity main = main(3);
        View feed = view(main, MainImageNew.class);
        RecyclerView rv = feed.findViewById(R.id.main_recycler);
        assertEquals(3, ((GridLayoutManager) rv.getLayoutManager()).getSpanCount());
        assertTrue(received("images.php").get(0).startsWith("images.php?page=1&"));
        // Scrolling to the last item, the footer, asks for page 2.
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        run(1000);
        assertTrue(received("images.php").get(1).startsWith("images.php?page=2&"));

        // oneline switches the layout and stores 1 as the line setting.
        feed.findViewById(R.id.oneline).performClick();
        run(1000);
        assertEquals(1, UserStatus.getLine(app));
        View item = rv.getLayoutManager().findViewByPosition(0);
        item.findViewById(R.id.favView).performClick();
        assertTrue(text(item, R.id.post_like).startsWith("6 "));
        run(500);
        // Like 5 to 6 is sent with what=1 for post 1.
        assertTrue(received("updatecount.php").toString().contains("id=1&what=1&count=6"));
    }

    /** A category's feeds switched to the grid leave the hub's feeds paging into their own lists. */
    @Test
    public void feedsKeepTheirLayoutWhenAnotherFeedSwitches() throws Exception {
        MainActivity main = main(2);
        // A separate CatPostNew for category 7 whose own feeds are switched to twoline.
        CatPostNew posts = Robolectric.buildActivity(CatPostNew.class, new Intent(app, CatPostNew.class).putExtra("cat", 7)).setup().get();
        run(1500);
        view(posts, MainStatus.class).findViewById(R.id.twoline).performClick();
        view(posts, MainImageNew.class).findViewById(R.id.twoline).performClick();
        run(1000);
        for (Class<?> feed : new Class<?>[]{MainStatus.class, MainImageNew.class}) {
            RecyclerView rv = view(main, feed).findViewById(R.id.main_recycler);
            rv.scrollToPosition(6);
            run(1000);
            // Each hub feed still grows to 12 posts plus footer, so the category screen's switch
            // did not redirect its paging.
            assertEquals(feed.getSimpleName(), 13, rv.getAdapter().getItemCount());
        }
    }

    /** An image the server no longer has (404): save, WhatsApp and share say so, and nothing is shared. */
    @Test
    public void imageFeedFailedDownloadIsNotSavedOrShared() throws Exception {
        // One column makes the item's buttons, including its progress frame, part of the laid-out
        // row.
        UserStatus.setLine(1, app);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Each status becomes the server address followed by "gone" and the post number, a path
        // with no registered reply.
        TestServer.replies.put("images.php", page(2, 1).replace("post ", System.getProperty("fontconverter.server") + "gone"));
        MainActivity main = main(3);
        View item = ((RecyclerView) view(main, MainImageNew.class).findViewById(R.id.main_recycler)).getLayoutManager().findViewByPosition(0);
        View progress = item.findViewById(R.id.relative_layout_progress_fragement_video);
        shadowOf(main).clearNextStartedActivities();
        for (int button : new int[]{R.id.likeView, R.id.shareWhatsView, R.id.shareView}) {
            // Reset so the toast read belongs to this button.
            ShadowToast.reset();
            item.findViewById(button).performClick();
            // i == 0 forces at least one run() before checking, since the progress frame may not
            // be shown yet when the click returns.
            for (int i = 0; i < 100 && (i == 0 || progress.getVisibility() != View.GONE); i++) run(50);
            // A failed download shows the wentwrong string, and nothing is started.
            assertEquals(app.getString(R.string.wentwrong), ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(main).getNextStartedActivity());
        }
    }

    @Test
    public void categoryPostsAskBothTypesOfTheirCategory() throws Exception {
        // index 2 opens the category's pager on page 1, the value asserted below.
        Intent intent = new Intent(app, CatPostNew.class).putExtra("cat", 7).putExtra("index", 2);
        CatPostNew posts = Robolectric.buildActivity(CatPostNew.class, intent).setup().get();
        run(1500);
        assertEquals(1, ((ViewPager) posts.findViewById(R.id.viewpager)).getCurrentItem());
        String asked = received("catstatus.php").toString();
        // The category screen asks catstatus.php for both type 2 and type 1 of category 7.
        assertTrue(asked, asked.contains("type=2&cat=7&") && asked.contains("type=1&cat=7&"));
    }

    /** Footer while currentPage <= total_pages, none past it and no further request; the error view's retry. */
    @Test
    public void feedErrorViewRetriesAndPagingStopsAfterLastPage() throws Exception {
        // With no reply the first load fails and the error view replaces the list.
        TestServer.replies.remove("status.php");
        View feed = view(main(2), MainStatus.class);
        assertEquals(View.VISIBLE, feed.findViewById(R.id.error_layout).getVisibility());
        // A single-page reply: total_pages is 1.
        TestServer.replies.put("status.php", page(1, 1));
        feed.findViewById(R.id.error_btn_retry).performClick();
        run(1000);
        assertEquals(View.GONE, feed.findViewById(R.id.error_layout).getVisibility());
        RecyclerView rv = feed.findViewById(R.id.main_recycler);
        // Page 1 loaded: 6 posts and a footer, since page 2 is still within reach.
        assertEquals(7, rv.getAdapter().getItemCount());
        // Scrolling to the footer loads page 2, the last; the footer then goes, leaving 12 rows.
        rv.scrollToPosition(6);
        run(1000);
        rv.scrollToPosition(11);
        // Scrolling to the new last row must not send a fourth request.
        run(1000);
        List<String> asked = received("status.php");
        assertEquals(3, asked.size());
        assertTrue(asked.get(1).startsWith("status.php?page=1&") && asked.get(2).startsWith("status.php?page=2&"));
        assertEquals(12, rv.getAdapter().getItemCount());
    }
}
