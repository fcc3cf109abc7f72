/*
 * Maps a bottom navigation selection on the home screen to a tab index for HomeActivity.showTab,
 * in menu order: home 0, quiz 1, pdf 2, video 3, more 4.
 */
package app.callbacks;

import android.view.MenuItem;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.welbetec.tetsuccess.R;
import com.welbetec.tetsuccess.activity.HomeActivity;

public class HomeNavigationListener implements BottomNavigationView.OnNavigationItemSelectedListener {

    public final HomeActivity activity;

    public HomeNavigationListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.nav_home) {
            activity.showTab(0);
        } else if (id == R.id.nav_quiz) {
            activity.showTab(1);
        } else if (id == R.id.nav_pdf) {
            activity.showTab(2);
        } else if (id == R.id.nav_video) {
            activity.showTab(3);
        } else if (id == R.id.nav_more) {
            activity.showTab(4);
        }
        // Returning true for every item, including ids not listed, tells the navigation view to
        // show the tapped item as selected.
        return true;
    }
}
