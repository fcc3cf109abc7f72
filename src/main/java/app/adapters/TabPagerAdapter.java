package app.adapters;

import app.shared.core.fragments.OrderListFragment;
import app.shared.core.fragments.QuizReportFragment;

/**
 * The profile's two pages: the quiz reports, then the orders. ProfileTabsCallback later adds the
 * counts to the tab titles.
 */
public class TabPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {
    public TabPagerAdapter(androidx.fragment.app.FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public androidx.fragment.app.Fragment getItem(int position) {
        return position == 0 ? new QuizReportFragment() : new OrderListFragment();
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return position == 0 ? "Quiz" : "My Orders";
    }
}
