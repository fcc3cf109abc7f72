/*
 * Drives the app from its splash screen into the home screen under Robolectric, against the server
 * that TestServer starts, and prints what each screen shows instead of asserting anything. The
 * main looper is idled past the splash's one-second delay. TestServer.await then blocks until the
 * splash has either started the next activity or built its dialog. Only the intent the splash
 * started is used to build HomeActivity, so these steps must run in this order.
 */
package com.welbetec.tetsuccess;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welbetec.tetsuccess.activity.HomeActivity;
import com.welbetec.tetsuccess.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The start (README): `mvn test -Dtest=AppLauncher`. Runs the app from SplashActivity to HomeActivity against
 * the backend stand-in and prints what each screen shows. Not a test of the default run.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
    @Test
    public void start() {
        System.out.println("Backend stand-in at " + TestServer.start());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        System.out.println("[SplashActivity] app versionCode " + splash.versionCode + ", checking the version in 1 s");
        // Idles 1100 ms, just past the 1 s delay printed above, so the delayed version check has
        // run before the wait on its answer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        // peekNextStartedActivity leaves the intent queued for the getNextStartedActivity call
        // below. The dialog branch ends the run without building the home screen.
        TestServer.await(() -> shadowOf(splash).peekNextStartedActivity() != null || splash.alertDialog != null);
        if (splash.alertDialog != null) {
            System.out.println("[SplashActivity] dialog: " + splash.titleView.getText() + " - " + splash.messageView.getText());
            return;
        }
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("[SplashActivity] finished: " + splash.isFinishing() + ", starts " + next.getComponent().getShortClassName());
        // Building HomeActivity from the splash's own intent gives it exactly the extras the
        // splash sent.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        RecyclerView grid = home.findViewById(R.id.rvCategory);
        // The wait ends when the adapter is set or when the error text is shown, so it finishes
        // whether the category request succeeds or fails.
        TestServer.await(() -> grid.getAdapter() != null || home.findViewById(R.id.errorTextView).isShown());
        // Runs work still posted on the main thread before the title, tabs and rows are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        System.out.println("[HomeActivity] title: " + home.getSupportActionBar().getTitle());
        StringBuilder tabs = new StringBuilder();
        Menu menu = home.bottomBar.getMenu();
        // Puts " | " only between items, so three tabs print as "A | B | C".
        for (int i = 0; i < menu.size(); i++) tabs.append(i > 0 ? " | " : "").append(menu.getItem(i).getTitle());
        System.out.println("[HomeActivity] bottom bar: " + tabs + " (selected: " + home.bottomBar.getMenu().findItem(home.bottomBar.getSelectedItemId()).getTitle() + ")");
        TextView error = home.findViewById(R.id.errorTextView);
        if (error.isShown()) System.out.println("[HomeActivity] error: " + error.getText());
        // Only rows laid out as children are printed, which may be fewer than the adapter's items.
        for (int i = 0; i < grid.getChildCount(); i++) {
            System.out.println("[HomeActivity] post category: " + ((TextView) grid.getChildAt(i).findViewById(R.id.txtCategory)).getText());
        }
    }
}
