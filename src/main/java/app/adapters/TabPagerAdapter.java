package app.adapters;

/**
 * Adds nothing to its superclass. The constructor only forwards the manager.
 */
public class TabPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {
    public TabPagerAdapter(androidx.fragment.app.FragmentManager fragmentManager) {
        super(fragmentManager);
    }

}
