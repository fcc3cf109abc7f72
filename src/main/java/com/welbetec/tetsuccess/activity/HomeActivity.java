/*
 * Serves as the main screen, where a bottom navigation bar switches among five tab fragments in
 * one container. A toolbar menu opens either the profile or a sign-in screen, and back must be
 * pressed twice to leave the app. onCreate loads a banner, preloads an interstitial ad, selects
 * the home item and shows tab 0, and only then attaches HomeNavigationListener, which is built
 * with this activity. On the second back press the interstitial is shown if it has loaded, and
 * closing it ends the app's task through the ad listener set in onCreate.
 */
package com.welbetec.tetsuccess.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import com.google.android.gms.ads.MobileAds;

import com.google.android.gms.ads.AdView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.welbetec.tetsuccess.R;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import app.base.common.helpers.ProgressDialogHelper;
import app.base.common.helpers.ParamsHelper;
import app.callbacks.HomeNavigationListener;
import app.shared.core.fragments.FiveTabFragment;
import app.shared.core.fragments.FourTabFragment;
import app.shared.core.fragments.OneTabFragment;
import app.shared.core.fragments.ThreeTabFragment;
import app.shared.core.fragments.TwoTabFragment;
import app.utils.SessionManager;

public class HomeActivity extends BaseActivity {

    public RelativeLayout rootLayout;
    public BottomNavigationView bottomBar;
    public FrameLayout contentContainer;
    public ProgressDialog progressDialog;

    public SessionManager session;

    public Context context;
    public AdView adView;
    /**
     * This ad is loaded once in onCreate and shown only from onBackPressed. If it has not loaded
     * by then, the app closes without showing it.
     */
    public InterstitialAd interstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_home);
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        // The ad starts loading at once, which gives it the whole visit to be ready before the
        // user exits.
        interstitialAd.loadAd(new AdRequest.Builder().build());

        // When the interstitial is shown on exit, leaving the app depends on this onAdClosed() callback
        // calling finishAffinity(). The other callbacks do nothing.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                finishAffinity();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLoaded() {
            }
        });

        context = this;
        progressDialog = ProgressDialogHelper.create(this);
        session = new SessionManager(context);
        rootLayout = findViewById(R.id.rlRoot);
        bottomBar = findViewById(R.id.bottomBar);
        contentContainer = findViewById(R.id.contentContainer);

        // The home item is selected while no listener is attached, so showTab(0) is called
        // directly to place the first fragment.
        bottomBar.setSelectedItemId(R.id.nav_home);
        showTab(0);
        bottomBar.setOnNavigationItemSelectedListener(new HomeNavigationListener(this));
    }

    /**
     * Handles keys 0 to 4, which map to the tags "one" to "five"; any other key does nothing. The
     * chosen fragment is shown if one already exists under its tag. Otherwise it is created and
     * added to contentContainer, so an added tab is reused rather than rebuilt. Every other tab
     * fragment that already exists is then passed to ParamsHelper.hideFragment, each with a fresh
     * transaction of its own. For example, switching from 0 to 2 for the first time adds "three"
     * and hands "one" over, and going back to 0 shows "one" again and hands "three" over.
     */
    public void showTab(int key) {
        FragmentManager fm = getSupportFragmentManager();

        // tab 0
        if (key == 0) {
            FragmentTransaction transaction;
            // The fragment is looked up by tag, so these strings must match the tags used when the
            // fragments are added.
            if (fm.findFragmentByTag("one") != null) {
                transaction = getSupportFragmentManager().beginTransaction();
                transaction.show(fm.findFragmentByTag("one"));
            } else {
                transaction = fm.beginTransaction();
                transaction.add(R.id.contentContainer, new OneTabFragment(), "one");
            }
            // The target's transaction is committed first. Only after that are the other tags
            // checked, and only fragments already added are handed to hideFragment.
            transaction.commit();
            if (fm.findFragmentByTag("two") != null) {
                ParamsHelper.hideFragment(fm, "two", fm.beginTransaction());
            }
            if (fm.findFragmentByTag("three") != null) {
                ParamsHelper.hideFragment(fm, "three", fm.beginTransaction());
            }
            if (fm.findFragmentByTag("four") != null) {
                ParamsHelper.hideFragment(fm, "four", fm.beginTransaction());
            }
            if (fm.findFragmentByTag("five") != null) {
                ParamsHelper.hideFragment(fm, "five", fm.beginTransaction());
            }
        }

        // tab 1
        if (key == 1) {
            FragmentTransaction transaction;
            if (fm.findFragmentByTag("two") != null) {
                transaction = getSupportFragmentManager().beginTransaction();
                transaction.show(fm.findFragmentByTag("two"));
            } else {
                transaction = fm.beginTransaction();
                transaction.add(R.id.contentContainer, new TwoTabFragment(), "two");
            }
            // Tab 1 follows the same pattern as tab 0: "two" is shown or added, and any of the
            // other four that exist are handed to hideFragment.
            transaction.commit();
            if (fm.findFragmentByTag("one") != null) {
                ParamsHelper.hideFragment(fm, "one", fm.beginTransaction());
            }
            if (fm.findFragmentByTag("three") != null) {
                ParamsHelper.hideFragment(fm, "three", fm.beginTransaction());
            }
            if (fm.findFragmentByTag("four") != null) {
                ParamsHelper.hideFragment(fm, "four", fm.beginTransaction());
            }
            if (fm.findFragmentByTag("five") != null) {
                ParamsHelper.hideFragment(fm, "five", fm.beginTransaction());
            }
        }

        // tab 2
        if (key == 2) {
            FragmentTransaction transaction;
            if (fm.findFragmentByTag("three") != null) {
                transaction = getSupportFragmentManager().beginTransaction();
                transaction.show(fm.findFragmentByTag("three"));
            } else {
                transaction = fm.beginTransaction();
                transaction.add(R.id.contentContainer, new ThreeTabFragment(), "three");
            }
            transaction.commit();
            if (fm.findFragmentByTag("one") != null) {
                ParamsHelper.hideFragment(fm, "one", fm.beginTransaction());
            }
            if (fm.findFragmentByTag("two") != null) {
                ParamsHelper.hideFragment(fm, "two", fm.beginTransaction());
            }
            if (fm.findFragmentByTag("four") != null) {
                ParamsHelper.hideFragment(fm, "four", fm.beginTransaction());
            }
            if (fm.findFragmentByTag("five") != null) {
                ParamsHelper.hideFragment(fm, "five", fm.beginTransaction());
            }
        }

        // tab 3
        if (key == 3) {
            FragmentTransaction transaction;
            if (fm.findFragmentByTag("four") != null) {
                transaction = getSupportFragmentManager().beginTransaction();
                transaction.show(fm.findFragmentByTag("four"));
            } else {
                transaction = fm.beginTransaction();
                transaction.add(R.id.contentContainer, new FourTabFragment(), "four");
            }
            transaction.commit();
            if (fm.findFragmentByTag("one") != null) {
                ParamsHelper.hideFragment(fm, "one", fm.beginTransaction());
            }
            if (fm.findFragmentByTag("two") != null) {
                ParamsHelper.hideFragment(fm, "two", fm.beginTransaction());
            }
            if (fm.findFragmentByTag("three") != null) {
                ParamsHelper.hideFragment(fm, "three", fm.beginTransaction());
            }
            if (fm.findFragmentByTag("five") != null) {
                ParamsHelper.hideFragment(fm, "five", fm.beginTransaction());
            }
        }

        // tab 4
        if (key == 4) {
            FragmentTransaction transaction;
            if (fm.findFragmentByTag("five") != null) {
                transaction = getSupportFragmentManager().beginTransaction();
                transaction.show(fm.findFragmentByTag("five"));
            } else {
                transaction = fm.beginTransaction();
                // "five" is added only the first time tab 4 is chosen. Later choices find it by
                // tag and show it.
                transaction.add(R.id.contentContainer, new FiveTabFragment(), "five");
            }
            transaction.commit();
            if (fm.findFragmentByTag("one") != null) {
                ParamsHelper.hideFragment(fm, "one", fm.beginTransaction());
            }
            if (fm.findFragmentByTag("two") != null) {
                ParamsHelper.hideFragment(fm, "two", fm.beginTransaction());
            }
            if (fm.findFragmentByTag("three") != null) {
                ParamsHelper.hideFragment(fm, "three", fm.beginTransaction());
            }
            if (fm.findFragmentByTag("four") != null) {
                ParamsHelper.hideFragment(fm, "four", fm.beginTransaction());
            }
        }
    }

    /**
     * Set by the first back press and cleared again 2 seconds later. While it is true, the next
     * back press exits the app.
     */
    public boolean backPressedOnce = false;

    @Override
    public void onBackPressed() {
        // On a second press inside the window, the interstitial is shown if it has loaded, and
        // leaving the app is then left to its onAdClosed callback. If it has not loaded,
        // finishAffinity closes every activity in this task at once.
        if (backPressedOnce) {
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            } else {
                finishAffinity();
            }
            // Returning here means a second press does not re-arm the flag or show the toast
            // again.
            return;
        }
        backPressedOnce = true;
        Toast.makeText(this, "Press back again to exit.", Toast.LENGTH_SHORT).show();
        // For example, a press at t=0 sets the flag and posts a reset for t=2000 ms. A second
        // press at t=1500 exits the app, while a press at t=2500 only shows the toast again. Each
        // first press posts its own reset.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                backPressedOnce = false;
            }
        }, 2000);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true makes the inflated top_nav_menu visible.
        getMenuInflater().inflate(R.menu.top_nav_menu, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Returning true with no changes keeps the menu shown as it was inflated each time it is
        // prepared.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Logged-in users go to ProfileNewActivity. Everyone else goes to SocialLoginActivity with
        // menu set to "profile", which is the value LoginActivity and ForgotActivity check when
        // deciding not to forward the category extras.
        if (item.getItemId() == R.id.nav_profile) {
            Intent i;
            if (session.isLoggedIn()) {
                i = new Intent(this, ProfileNewActivity.class);
            } else {
                i = new Intent(this, SocialLoginActivity.class);
                i.putExtra("menu", "profile");
            }
            startActivity(i);
        }
        // Every item, including the profile item, is also passed on to the superclass.
        return super.onOptionsItemSelected(item);
    }
}
