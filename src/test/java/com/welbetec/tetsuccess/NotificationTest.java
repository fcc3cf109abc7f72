/*
 * Checks how NotificationActivity routes a tapped notification by its type, logged in and logged
 * out, using the seven rows TestServer returns in the order given in the class comment. open()
 * stores a session first when asked, builds the screen and waits for its adapter. Rows are reached
 * through PostVideoTest.row, which scrolls to a row and lays the list out. tap() returns whatever
 * the click started at once. tapAndAwait() is for rows that first make a server request behind the
 * adapter's progress dialog.
 */
package com.welbetec.tetsuccess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.welbetec.tetsuccess.activity.NotificationActivity;
import com.welbetec.tetsuccess.activity.PdfActivity;
import com.welbetec.tetsuccess.activity.PdfWebActivity;
import com.welbetec.tetsuccess.activity.PostDetailActivity;
import com.welbetec.tetsuccess.activity.QuizInstructionActivity;
import com.welbetec.tetsuccess.activity.SocialLoginActivity;
import com.welbetec.tetsuccess.activity.VideoPlayerActivity;
import com.welbetec.tetsuccess.activity.YoutubePlayerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.utils.SessionManager;

/** Rows come newest first: 0 type 5 without url, 1 type 5 with url, 2 type 4, 3 type 3, 4 type 2, 5 type 1 mp4, 6 type 1 YouTube. */
@RunWith(RobolectricTestRunner.class)
public class NotificationTest {

    /**
     * Set only by open(), and every other helper reads it, so each test must call open() first.
     */
    NotificationActivity screen;

    @Before
    public void setUp() {
        TestServer.start();
    }

    void open(boolean loggedIn) {
        if (loggedIn) {
            new SessionManager(RuntimeEnvironment.getApplication()).createLoginSession("1", "Asha Verma", "9876543210", "asha@mail.example");
        }
        screen = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        TestServer.await(() -> screen.recyclerView.getAdapter() != null);
        // Seven rows, one for each case the class comment lists.
        assertEquals(7, screen.adapter.getItemCount());
    }

    Intent tap(int position) {
        PostVideoTest.row(screen.recyclerView, position).performClick();
        return shadowOf(screen).getNextStartedActivity();
    }

    /**
     * The one-element array keeps the intent the lambda consumed, because a second
     * getNextStartedActivity call would return null. By the time the activity has started, the
     * progress dialog must be closed.
     */
    Intent tapAndAwait(int position) {
        tap(position);
        Intent[] started = new Intent[1];
        TestServer.await(() -> (started[0] = shadowOf(screen).getNextStartedActivity()) != null);
        assertFalse(screen.adapter.progressDialog.isShowing());
        return started[0];
    }

    static void assertOpens(Class<?> screen, Intent intent, String key, String value) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals(value, intent.getStringExtra(key));
    }

    @Test
    public void eachTypeRoutesWhenLoggedIn() {
        open(true);
        // Row 0 is type 5 without a url, so tapping it starts nothing.
        assertNull(tap(0));
        Intent link = tap(1);
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://news.example/exam-dates", link.getDataString());

        // PDF 2 is paid and not bought by user 1: its category's list opens.
        assertOpens(PdfActivity.class, tapAndAwait(2), "category", "10");
        // The quiz row opens directly, with the category id and name taken from the notification.
        Intent quiz = tap(3);
        assertOpens(QuizInstructionActivity.class, quiz, "category", "6");
        assertEquals("Arithmetic", quiz.getStringExtra("category_name"));
        Intent post = tapAndAwait(4);
        assertOpens(PostDetailActivity.class, post, "title", "Constitution Day");
        assertEquals("Facts about the Constitution.", post.getStringExtra("description1"));
        assertEquals("uploads/post/constitution.pdf", post.getStringExtra("pdf"));
        assertOpens(VideoPlayerActivity.class, tap(5), "video_link", "http://media.example/video/magnetism.mp4");
        assertOpens(YoutubePlayerActivity.class, tap(6), "video_link", "https://youtube.example/watch?v=photo01");
    }

    @Test
    public void boughtPdfOpensForViewing() {
        open(true);
        // Changing row 2's pdfId to "3" makes the PDF check find a bought PDF, so the file itself
        // opens for viewing instead of the category list.
        screen.adapter.notifications.get(2).pdfId = "3";
        assertOpens(PdfWebActivity.class, tapAndAwait(2), "url", "uploads/pdf/paper-2023.pdf");
    }

    @Test
    public void loggedOutOnlyQuizOpensLogin() {
        open(false);
        // When logged out, every row except the quiz row 3 shows the login toast and starts
        // nothing.
        for (int position : new int[] {1, 2, 4, 5, 6}) {
            assertNull(tap(position));
            assertEquals("You are not login account.", ShadowToast.getTextOfLatestToast());
        }
        // The quiz row sends the logged-out user to login with menu "3" and the quiz category, as
        // in HomeCategoryTest.
        Intent login = tap(3);
        assertOpens(SocialLoginActivity.class, login, "menu", "3");
        assertEquals("6", login.getStringExtra("category"));
    }

    @Test
    public void failedPostRequestShowsToast() {
        open(true);
        // Redirecting the server after open() keeps the loaded list and makes only row 4's post
        // request fail. The finally block calls TestServer.start again even if the wait throws.
        System.setProperty("tetsuccess.server", "http://127.0.0.1:1");
        try {
            tap(4);
            TestServer.await(() -> ShadowToast.getTextOfLatestToast() != null);
        } finally {
            TestServer.start();
        }
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Could not connect"));
        assertFalse(screen.adapter.progressDialog.isShowing());
        // A failed request must close the dialog and open no detail screen.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
