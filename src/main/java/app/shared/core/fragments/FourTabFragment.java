/*
 * A category tab fixed to menu "5"; everything else comes from CategoryTabFragment.
 */
package app.shared.core.fragments;

public class FourTabFragment extends CategoryTabFragment {
    public FourTabFragment() {
        super("5");
    }
}
