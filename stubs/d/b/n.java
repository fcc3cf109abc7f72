// Stand-in for the Facebook SDK's FacebookSdk: a() the application context (the current application,
// as Robolectric creates no manifest providers that could record it),
// b() the application id from the manifest meta-data (none here), c() whether app events are logged (no).
package d.b;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

public final class n {

    public static Context a() {
        try {
            // Unlike the SDK, this needs no prior sdkInitialize, where the SDK throws.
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
