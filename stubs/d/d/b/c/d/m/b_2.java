// Stand-in for play-services' ApiException: b is the failed Status.
package d.d.b.c.d.m;

import com.google.android.gms.common.api.Status;

public class b_2 extends Exception {

    public final Status b;

    public b_2(Status status) {
        super(String.valueOf(status.getStatusCode()));
        b = status;
    }
}
