// Stand-in for the shrunk play-services helper `d.d.b.c.d.r.d_2`: a(Context) the app's progress
// dialog.
package d.d.b.c.d.r;

import android.app.ProgressDialog;
import android.content.Context;

public final class d_2 {

    public static ProgressDialog a(Context context) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage("Please wait...");
        dialog.setCancelable(false);
        return dialog;
    }
}
