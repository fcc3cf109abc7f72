/*
 * A category tab fixed to menu "4"; everything else comes from CategoryTabFragment.
 */
package app.shared.core.fragments;

public class ThreeTabFragment extends CategoryTabFragment {
    public ThreeTabFragment() {
        super("4");
    }
}
