// Stand-in for the Facebook SDK's FacebookSdk: a() the application context (recorded by ContextProvider;
// Robolectric creates no manifest providers, so then it is the current application),
// b() the application id from the manifest meta-data (none here), c() whether app events are logged (no).
package d.b;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

public final class n {

    static Context context;

    public static Context a() {
        if (context != null) {
            return context;
        }
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String b() {
        try {
            Bundle metaData = a().getPackageManager().getApplicationInfo(a().getPackageName(), PackageManager.GET_META_DATA).metaData;
            return metaData == null ? null : metaData.getString("com.facebook.sdk.ApplicationId");
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static boolean c() {
        return false;
    }
}
