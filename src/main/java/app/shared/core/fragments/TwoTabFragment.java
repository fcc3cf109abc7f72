/*
 * A category tab fixed to menu "3"; everything else comes from CategoryTabFragment.
 */
package app.shared.core.fragments;

public class TwoTabFragment extends CategoryTabFragment {
    public TwoTabFragment() {
        super("3");
    }
}
