/*
 * Builds the shared wait dialog without showing it. Because the dialog cannot be cancelled, every
 * request path must dismiss it, as the HTTP listeners do.
 */
package app.base.common.helpers;

import android.app.ProgressDialog;
import android.content.Context;

public final class ProgressDialogHelper {

    /**
     * The app's "Please wait..." dialog, which the user cannot cancel.
     */
    public static ProgressDialog create(Context context) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage("Please wait...");
        dialog.setCancelable(false);
        return dialog;
    }
}
