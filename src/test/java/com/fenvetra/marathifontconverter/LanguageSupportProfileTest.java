/*
 * Drives the language picker, the support form and the user profile screen under Robolectric
 * against TestServer, which answers each endpoint from its replies map and records what it
 * received. Each test puts canned replies in place, builds an activity, lets TestServer.run work
 * for a time budget, and then checks the requests sent and what was saved. Saved state is read
 * from PrefManager's LANGUAGE_DEFAULT and from the "language" shared preferences. The language
 * tests share the LANGS reply. Its three rows are tied to positions, so each position stands for
 * one fixed id.
 */
package com.fenvetra.marathifontconverter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvetra.marathifontconverter.utils.PrefManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LanguageSupportProfileTest {

    /**
     * Rows follow reply order: position 0 is id 1 English, 1 is id 2 Hindi and 2 is id 5 Marathi.
     */
    private static final String LANGS = "{\"results\":[{\"id\":1,\"name\":\"English\"},{\"id\":2,\"name\":\"Hindi\"},{\"id\":5,\"name\":\"Marathi\"}]}";
    /**
     * Takes the same number twice, once for id and once in the status text. Ten of these make one
     * page of the profile feed.
     */
    private static final String POST = "{\"id\":%d,\"cat\":1,\"type\":1,\"status\":\"Post %d\",\"uid\":\"u7\",\"name\":\"Asha\",\"time\":1500000000000}";

    /**
     * Reads the comma-joined id list that the picker writes under LANGUAGE_DEFAULT.
     */
    private final PrefManager prefs = new PrefManager(RuntimeEnvironment.getApplication());

    @Before
    public void setUp() {
        TestServer.reset();
        TestServer.replies.put("language.php", LANGS);
        // fromlang is static, so it is reset here so that each test starts with it false.
        MainActivity.fromlang = false;
    }

    private LanguageActivity openLanguages() throws InterruptedException {
        // The server run after setup lets the language.php reply be handled before any row is
        // read.
        LanguageActivity activity = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        TestServer.run(1500);
        return activity;
    }

    private RecyclerView.ViewHolder row(LanguageActivity activity, int position) {
        // findViewHolderForAdapterPosition gives null for rows not laid out; the tests only use
        // positions 0 to 2.
        return ((RecyclerView) activity.findViewById(R.id.selection_list)).findViewHolderForAdapterPosition(position);
    }

    private boolean checked(LanguageActivity activity, int position) {
        return ((CheckedTextView) row(activity, position).itemView.findViewById(R.id.checked_text_item)).isChecked();
    }

    private void select(LanguageActivity activity) {
        activity.findViewById(R.id.button_select_langauge).performClick();
    }

    @Test
    public void languageChoiceIsSavedAndReachesTheFeed() throws Exception {
        TestServer.replies.put("status.php", "{\"results\":[],\"total_pages\":1,\"total_posts\":0}");
        // Opens the feed (fragment 2) first, with an empty status.php page, so there is a
        // MainActivity to resume after the choice.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("fragment", 2)).setup();
        TestServer.run(1500);

        LanguageActivity activity = openLanguages();
        assertEquals(1, TestServer.received("language.php").size());
        assertEquals("Marathi", ((TextView) row(activity, 2).itemView.findViewById(R.id.text_view_item_category_item_select)).getText().toString());
        // Marathi is tapped before Hindi, and the saved "5,2" keeps that tap order rather than id
        // order.
        row(activity, 2).itemView.performClick();
        row(activity, 1).itemView.performClick();
        assertTrue(checked(activity, 2));
        select(activity);

        assertEquals("5,2", prefs.getString("LANGUAGE_DEFAULT"));
        // The whole list is also kept as JSON with a selected flag for every row, checked or not.
        String stored = RuntimeEnvironment.getApplication().getSharedPreferences("language", Context.MODE_PRIVATE).getString("languages", "");
        assertTrue(stored, stored.contains("\"id\":5,\"name\":\"Marathi\",\"selected\":true"));
        assertTrue(stored, stored.contains("\"id\":1,\"name\":\"English\",\"selected\":false"));
        assertTrue(MainActivity.fromlang);
        assertTrue(activity.isFinishing());

        // Cleared so that received("status.php") holds only the reload done after resume.
        TestServer.requests.clear();
        main.pause().resume();
        TestServer.run(1500);
        List<String> feed = TestServer.received("status.php");
        assertFalse(feed.isEmpty());
        // The saved ids travel as the language parameter, with the comma URL-encoded as %2C.
        assertTrue(feed.get(0), feed.get(0).contains("language=5%2C2"));
    }

    @Test
    public void languageRules() throws Exception {
        // Saved ids are marked on the next load; the ones kept come first, then the new ones as tapped.
        prefs.setString("LANGUAGE_DEFAULT", "2,5");
        // With "2,5" saved, Hindi and Marathi load checked and English does not.
        LanguageActivity activity = openLanguages();
        assertFalse(checked(activity, 0));
        assertTrue(checked(activity, 1));
        assertTrue(checked(activity, 2));
        // Checking English adds its id after the ids that were kept, which gives "2,5,1".
        row(activity, 0).itemView.performClick();
        select(activity);
        assertEquals("2,5,1", prefs.getString("LANGUAGE_DEFAULT"));

        // Back leaves without saving.
        MainActivity.fromlang = false;
        activity = openLanguages();
        // Unchecks Hindi, but Back drops that change and leaves fromlang false.
        row(activity, 1).itemView.performClick();
        activity.findViewById(R.id.button_back_langauge).performClick();
        assertTrue(activity.isFinishing());
        assertEquals("2,5,1", prefs.getString("LANGUAGE_DEFAULT"));
        assertFalse(MainActivity.fromlang);

        // Unchecking every language saves "".
        activity = openLanguages();
        // With "2,5,1" saved all three rows start checked, so one tap on each clears them all.
        for (int i = 0; i < 3; i++) row(activity, i).itemView.performClick();
        select(activity);
        assertEquals("", prefs.getString("LANGUAGE_DEFAULT"));

        // Select when the languages could not be loaded keeps the saved choice.
        prefs.setString("LANGUAGE_DEFAULT", "2");
        // With no reply for language.php the list stays empty, and Select leaves "2" in place.
        TestServer.replies.clear();
        select(openLanguages());
        assertEquals("2", prefs.getString("LANGUAGE_DEFAULT"));
    }

    @Test
    public void supportSendsTheForm() throws Exception {
        TestServer.replies.put("userReport.php", "ok");
        SupportActivity activity = Robolectric.buildActivity(SupportActivity.class).setup().get();
        EditText email = activity.findViewById(R.id.support_email);
        EditText name = activity.findViewById(R.id.support_name);
        EditText message = activity.findViewById(R.id.support_message);

        email.setText("asha@example.com");
        message.setText("Fonts look wrong");
        activity.findViewById(R.id.support_send).performClick();
        // The empty name is caught before any request goes out.
        TestServer.run(500);
        assertNotNull(name.getError());
        assertTrue(TestServer.received("userReport.php").isEmpty());

        name.setText("Asha");
        activity.findViewById(R.id.support_send).performClick();
        TestServer.run(1500);
        List<String> sent = TestServer.received("userReport.php");
        assertEquals(1, sent.size());
        // The form is sent in the order email, name, message, and it is URL-encoded with @ as %40
        // and spaces as %20.
        assertTrue(sent.get(0), sent.get(0).endsWith(" email=asha%40example.com&name=Asha&message=Fonts%20look%20wrong"));
        assertEquals("Sent", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void userProfileShowsDetailsAndPagesPosts() throws Exception {
        StringBuilder posts = new StringBuilder();
        // Joins ten posts with commas, so the first page is complete and total_pages 2 promises
        // one more.
        for (int i = 1; i <= 10; i++) posts.append(i > 1 ? "," : "").append(String.format(POST, i, i));
        TestServer.replies.put("userdetail.php", "{\"name\":\"Asha\",\"ustatus\":\"Writes poems\",\"image\":\"\"}");
        TestServer.replies.put("userstatus.php", "{\"results\":[" + posts + "],\"total_pages\":2,\"total_posts\":20}");
        UserProfile activity = Robolectric.buildActivity(UserProfile.class,
                new Intent(RuntimeEnvironment.getApplication(), UserProfile.class).putExtra("uid", "u7")).setup().get();
        TestServer.run(1500);

        assertEquals("Asha", ((TextView) activity.findViewById(R.id.user_name)).getText().toString());
        assertEquals("Writes poems", ((TextView) activity.findViewById(R.id.user_status)).getText().toString());
        assertTrue(TestServer.received("userdetail.php").get(0).contains("uid=u7"));
        List<String> pages = TestServer.received("userstatus.php");
        assertEquals(1, pages.size());
        assertTrue(pages.get(0), pages.get(0).contains("page=1&uid=u7"));
        RecyclerView list = activity.findViewById(R.id.user_posts);
        // The count is one above the posts loaded: ten posts give 11 and twenty give 21.
        assertEquals(11, list.getAdapter().getItemCount());

        // Scrolling to the last position asks for page 2 with the same uid.
        list.scrollToPosition(10);
        TestServer.run(1500);
        pages = TestServer.received("userstatus.php");
        assertEquals(2, pages.size());
        assertTrue(pages.get(1), pages.get(1).contains("page=2&uid=u7"));
        assertEquals(21, list.getAdapter().getItemCount());
    }
}
