// Stand-in for the Google sign-in library's switch map over the sign-in implementations
// (1 fallback, 2 plain, 3 none).
package d.d.b.c.b.a.d;

public final class h_2 {

    public static final int[] a = {1, 2, 3};
}
