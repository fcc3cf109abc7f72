/*
 * Checks the logged-in profile screen and the About page against TestServer. The profile's two
 * tabs host a quiz-report fragment and an order-list fragment that load separately. On every poll
 * the wait therefore searches the fragment manager again, and it ends only when both fragments
 * exist, both lists have laid-out rows and the first tab title has gained its count in brackets.
 * The last row of each list is then tapped, and the started intents are checked for the extras the
 * detail screens read.
 */
package com.welbetec.tetsuccess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.welbetec.tetsuccess.activity.CompanyInfoActivity;
import com.welbetec.tetsuccess.activity.PdfOrderDetailActivity;
import com.welbetec.tetsuccess.activity.ProfileNewActivity;
import com.welbetec.tetsuccess.activity.QuizResultActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.shared.core.fragments.OrderListFragment;
import app.shared.core.fragments.QuizReportFragment;
import app.utils.SessionManager;

@RunWith(RobolectricTestRunner.class)
public class ProfileAboutTest {

    @Before
    public void setUp() {
        TestServer.start();
    }

    @Test
    public void profileShowsCountsAndListsOpenDetails() {
        // The session is stored before the activity is built, so the profile starts logged in as
        // user 1.
        new SessionManager(RuntimeEnvironment.getApplication()).createLoginSession("1", "Asha Verma", "9876543210", "asha@mail.example");
        ProfileNewActivity profile = Robolectric.buildActivity(ProfileNewActivity.class).setup().get();
        TabLayout tabs = profile.tabLayout;
        // One-element arrays let the wait lambda hand back the fragments it finds, because a
        // lambda cannot assign local variables.
        QuizReportFragment[] quiz = new QuizReportFragment[1];
        OrderListFragment[] orders = new OrderListFragment[1];
        TestServer.await(() -> {
            for (Fragment f : profile.getSupportFragmentManager().getFragments()) {
                if (f instanceof QuizReportFragment) quiz[0] = (QuizReportFragment) f;
                if (f instanceof OrderListFragment) orders[0] = (OrderListFragment) f;
            }
            // getChildCount > 0 requires laid-out rows and not just an adapter, since rows are
            // clicked by child index below. The "(" check waits until the tab titles have been
            // rewritten with their counts.
            return quiz[0] != null && orders[0] != null && quiz[0].reportList.getChildCount() > 0
                    && orders[0].orderList.getChildCount() > 0 && tabs.getTabAt(0).getText().toString().contains("(");
        });
        // Each title is its label followed by the adapter count in brackets, for example "Quiz(3)"
        // when there are three reports.
        assertEquals("Quiz(" + quiz[0].adapter.getItemCount() + ")", tabs.getTabAt(0).getText().toString());
        assertEquals("My Orders(" + orders[0].adapter.getItemCount() + ")", tabs.getTabAt(1).getText().toString());

        // The count minus one is used as a child index, so all rows must be laid out. The last
        // report row is report 1 with 2 correct, the same extras QuizTest's saved-report test
        // sends by hand.
        quiz[0].reportList.getChildAt(quiz[0].adapter.getItemCount() - 1).performClick();
        Intent report = shadowOf(profile).getNextStartedActivity();
        assertEquals(QuizResultActivity.class.getName(), report.getComponent().getClassName());
        assertEquals("report_list", report.getStringExtra("from"));
        assertEquals("1", report.getStringExtra("report_id"));
        assertEquals("2", report.getStringExtra("correct"));
        assertEquals("Arithmetic", report.getStringExtra("quiz_name"));

        // The last order row must pass its order id and both totals on to the order detail screen.
        orders[0].orderList.getChildAt(orders[0].adapter.getItemCount() - 1).performClick();
        Intent order = shadowOf(profile).getNextStartedActivity();
        assertEquals(PdfOrderDetailActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("ORD1000", order.getStringExtra("id"));
        assertTrue(order.hasExtra("total_pdf") && order.hasExtra("total_amount"));
    }

    @Test
    public void aboutPageShowsServerHtml() {
        CompanyInfoActivity about = Robolectric.buildActivity(CompanyInfoActivity.class).setup().get();
        assertEquals("About Us", about.getSupportActionBar().getTitle().toString());
        // The page HTML arrives from the server, so the test waits until the WebView has been
        // given data before reading it.
        TestServer.await(() -> shadowOf(about.webView).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(about.webView).getLastLoadDataWithBaseURL().data.contains("<h2>About Us</h2>"));
        // The progress dialog must be closed once the HTML has loaded.
        assertTrue(!about.progressDialog.isShowing());
    }
}
