// Stand-in for the shrunk helper class `b.v.u` of the sign-in library (a not-null check, and the
// sign-in ApiException from a Status). Nothing is contacted.
package b.v;

import com.google.android.gms.common.api.Status;

import d.d.b.c.d.m.b_2;

public final class u {

    public static <T> T c(T reference) {
        if (reference == null) {
            throw new NullPointerException("null reference");
        }
        return reference;
    }

    public static b_2 a(Status status) {
        return new b_2(status);
    }
}
