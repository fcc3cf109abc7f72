package app.callbacks;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.welbetec.tetsuccess.activity.HomeActivity;

public class HomeNavigationListener implements BottomNavigationView.OnNavigationItemSelectedListener {

    public final HomeActivity activity;

    public HomeNavigationListener(HomeActivity activity) {
        this.activity = activity;
    }
}
