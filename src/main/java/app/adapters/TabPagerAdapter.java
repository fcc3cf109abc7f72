package app.adapters;

/**
 * Adds nothing to its superclass. The constructor only forwards the manager.
 */
public class TabPagerAdapter extends b.l.a.q {
    public TabPagerAdapter(b.l.a.j fragmentManager) {
        super(fragmentManager);
    }

}
