/*
 * A category tab fixed to menu "2"; everything else comes from CategoryTabFragment.
 */
package app.shared.core.fragments;

public class OneTabFragment extends CategoryTabFragment {
    public OneTabFragment() {
        super("2");
    }
}
