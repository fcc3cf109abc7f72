/*
 * Small request helpers. getParams shows the progress dialog as a side effect before returning a
 * fresh map, so the response listener must dismiss it. hideFragment hides the tagged fragment and
 * commits at once.
 */
package app.base.common.helpers;

import android.app.ProgressDialog;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.HashMap;

public class ParamsHelper {

    /**
     * Shows the dialog and returns an empty map for the request's params.
     */
    public static HashMap<String, String> getParams(ProgressDialog progressDialog) {
        progressDialog.show();
        return new HashMap<String, String>();
    }

    public static void hideFragment(FragmentManager fm, String tag, FragmentTransaction transaction) {
        transaction.hide(fm.findFragmentByTag(tag));
        // A transaction can be committed only once, so the caller must not reuse it after this
        // call.
        transaction.commit();
    }
}
