// Stand-in for the shrunk play-services helper `d.d.b.c.d.r.d_2`: a(Context) the app's progress
// dialog, e(result) a completed task (Tasks.forResult).
package d.d.b.c.d.r;

import android.app.ProgressDialog;
import android.content.Context;

import d.d.b.c.k.c0;
import d.d.b.c.k.g_2;

public final class d_2 {

    public static ProgressDialog a(Context context) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage("Please wait...");
        dialog.setCancelable(false);
        return dialog;
    }

    public static <T> g_2<T> e(T result) {
        c0<T> task = new c0<>();
        task.b(result);
        return task;
    }
}
