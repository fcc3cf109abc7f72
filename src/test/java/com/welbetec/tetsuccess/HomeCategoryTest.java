/*
 * Checks the home flow end to end: splash to HomeActivity, the four category tabs of the bottom
 * bar, the rows of the More tab, and the path from a parent category through its sub-category
 * screen to either the login screen or the item list. The helpers share one sequence. They select
 * a tab, idle the main looper so the fragment transaction runs, and wait on TestServer until the
 * fragment's list has an adapter. Then they measure and lay out the list at a fixed size, so its
 * rows exist as children before they are read or clicked. setUp starts TestServer before every
 * test.
 */
package com.welbetec.tetsuccess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welbetec.tetsuccess.activity.CompanyInfoActivity;
import com.welbetec.tetsuccess.activity.FeedbackActivity;
import com.welbetec.tetsuccess.activity.HomeActivity;
import com.welbetec.tetsuccess.activity.NotificationActivity;
import com.welbetec.tetsuccess.activity.PaymentActivity;
import com.welbetec.tetsuccess.activity.PdfActivity;
import com.welbetec.tetsuccess.activity.PdfCategoryActivity;
import com.welbetec.tetsuccess.activity.PostActivity;
import com.welbetec.tetsuccess.activity.PostCategoryActivity;
import com.welbetec.tetsuccess.activity.QuizCategoryActivity;
import com.welbetec.tetsuccess.activity.QuizInstructionActivity;
import com.welbetec.tetsuccess.activity.SocialLoginActivity;
import com.welbetec.tetsuccess.activity.SplashActivity;
import com.welbetec.tetsuccess.activity.VideoCategoryActivity;
import com.welbetec.tetsuccess.activity.VideoListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.shared.core.fragments.CategoryTabFragment;
import app.utils.SessionManager;

@RunWith(RobolectricTestRunner.class)
public class HomeCategoryTest {
    /**
     * NAVS and TAGS are paired by index: NAVS[i] is the menu id of tab i and TAGS[i] is the tag
     * its fragment is found under, so tab 0 is nav_home with tag "one".
     */
    static final int[] NAVS = {R.id.nav_home, R.id.nav_quiz, R.id.nav_pdf, R.id.nav_video};
    static final String[] TAGS = {"one", "two", "three", "four"};

    @Before
    public void setUp() {
        TestServer.start();
    }

    /**
     * Builds a splash, idles past its 1 s delay and waits until it has started an activity or
     * shown a dialog. The started intent is only peeked, so it stays queued for the caller.
     */
    SplashActivity checkedSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        TestServer.await(() -> shadowOf(splash).peekNextStartedActivity() != null || splash.alertDialog != null);
        return splash;
    }

    /**
     * Selecting the item triggers the fragment swap, and idle() runs it. Only after that can the
     * fragment be found by its tag. The await then covers the category request for that tab.
     */
    static RecyclerView grid(HomeActivity home, int tab) {
        home.bottomBar.setSelectedItemId(NAVS[tab]);
        shadowOf(Looper.getMainLooper()).idle();
        CategoryTabFragment tabFragment = (CategoryTabFragment) home.getSupportFragmentManager().findFragmentByTag(TAGS[tab]);
        TestServer.await(() -> tabFragment.categoryList.getAdapter() != null);
        return tabFragment.categoryList;
    }

    static List<String> shown(RecyclerView list) {
        // Robolectric lays nothing out by itself, so the list is measured and laid out at
        // 1080x1920 to create its row views. Rows that would fall below that height are not
        // returned.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) names.add(((TextView) list.getChildAt(i).findViewById(R.id.txtCategory)).getText().toString());
        return names;
    }

    /**
     * position is a child index, which matches the adapter position only while the list shows its
     * first row at the top. Returns the intent the click started from `from`, or null if it
     * started nothing.
     */
    static Intent click(Activity from, RecyclerView list, int position) {
        shown(list);
        list.getChildAt(position).performClick();
        return shadowOf(from).getNextStartedActivity();
    }

    @Test
    public void startReachesHomeListingPostCategories() {
        SplashActivity splash = checkedSplash();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        assertEquals(Arrays.asList("Current Affairs", "General Knowledge"), shown(grid(home, 0)));
    }

    @Test
    public void newerVersionDialogContinuesOrExits() {
        // Setting the installed versionCode to 0 makes the version the server reports newer, so
        // the splash shows the update dialog instead of moving on.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionCode = 0;
        SplashActivity splash = checkedSplash();
        assertTrue(splash.alertDialog.isShowing());
        assertEquals("Update Available", splash.titleView.getText().toString());
        assertEquals("Continue", splash.positiveButton.getText().toString());
        splash.positiveButton.performClick();
        assertFalse(splash.alertDialog.isShowing());
        assertTrue(splash.isFinishing());
        assertEquals(HomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        // The second splash sees the same versionCode 0 and gets the same dialog. Exit finishes it
        // without starting any activity, hence the null.
        SplashActivity other = checkedSplash();
        assertEquals("Exit", other.negativeButton.getText().toString());
        other.negativeButton.performClick();
        assertFalse(other.alertDialog.isShowing());
        assertTrue(other.isFinishing());
        assertNull(shadowOf(other).getNextStartedActivity());
    }

    @Test
    public void failedCheckShowsTheErrorInTheDialog() {
        // Points the app's server property at a local port that refuses connections, so the
        // version check fails and the dialog message carries the connection error.
        System.setProperty("tetsuccess.server", "http://127.0.0.1:1");
        SplashActivity splash = checkedSplash();
        assertTrue(splash.alertDialog.isShowing());
        assertTrue(splash.messageView.getText().toString().startsWith("Could not connect"));
    }

    @Test
    public void eachTabListsItsMenusCategoriesAndMoreOpensItsScreens() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        String[][] expected = {{"Current Affairs", "General Knowledge"}, {"Mathematics", "Child Pedagogy"},
                {"Study Notes", "Previous Papers"}, {"Video Lessons", "Exam Tips"}};
        // Each tab must list its own categories; the expected rows are indexed the same way as
        // NAVS.
        for (int tab = 0; tab < 4; tab++) assertEquals(Arrays.asList(expected[tab]), shown(grid(home, tab)));
        // After going back to tab 0, only fragment "one" is visible. The other three are still
        // found by their tags, so switching hides them instead of removing them.
        grid(home, 0);
        for (int tab = 0; tab < 4; tab++) assertEquals(tab == 0, home.getSupportFragmentManager().findFragmentByTag(TAGS[tab]).isVisible());
        home.bottomBar.setSelectedItemId(R.id.nav_more);
        shadowOf(Looper.getMainLooper()).idle();
        // rows[i] must start screens[i]. The More tab's views exist only after its selection has
        // been idled.
        int[] rows = {R.id.llNotification, R.id.llSubscription, R.id.llFeedback, R.id.llAbout};
        Class<?>[] screens = {NotificationActivity.class, PaymentActivity.class, FeedbackActivity.class, CompanyInfoActivity.class};
        for (int i = 0; i < 4; i++) {
            home.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void parentOpensSubCategoriesAndLeafOpensListOrLogin() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        List<Class<? extends Activity>> subScreens = Arrays.asList(PostCategoryActivity.class, QuizCategoryActivity.class, PdfCategoryActivity.class, VideoCategoryActivity.class);
        Class<?>[] lists = {PostActivity.class, QuizInstructionActivity.class, PdfActivity.class, VideoListActivity.class};
        // Category ids of the first sub-category under each tab. They are expected in the
        // "category" extra of both the login intent and the list intent.
        String[] firstChild = {"2", "6", "10", "14"};
        SessionManager session = new SessionManager(home);
        for (int tab = 0; tab < 4; tab++) {
            Intent sub = click(home, grid(home, tab), 0);
            assertEquals(subScreens.get(tab).getName(), sub.getComponent().getClassName());
            Activity subScreen = Robolectric.buildActivity(subScreens.get(tab), sub).setup().get();
            RecyclerView children = subScreen.findViewById(R.id.rvCategory);

            // Clearing the session preferences logs the user out, so the leaf row leads to
            // SocialLoginActivity. The "menu" extra is tab + 2, so tab 0 sends "2" and tab 3 sends
            // "5".
            session.pref.edit().clear().commit();
            Intent login = click(subScreen, children, 0);
            assertEquals(SocialLoginActivity.class.getName(), login.getComponent().getClassName());
            assertEquals(String.valueOf(tab + 2), login.getStringExtra("menu"));
            assertEquals(firstChild[tab], login.getStringExtra("category"));

            // With a session stored, the same row opens the tab's list screen with the same
            // category.
            session.createLoginSession("1", "Asha Verma", "9876543210", "asha@mail.example");
            Intent list = click(subScreen, children, 0);
            assertEquals(lists[tab].getName(), list.getComponent().getClassName());
            assertEquals(firstChild[tab], list.getStringExtra("category"));
        }
    }
}
