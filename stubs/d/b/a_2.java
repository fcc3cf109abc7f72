// Stand-in for the Facebook SDK's AccessToken: c() whether a current token is active (none is kept here).
package d.b;

public class a_2 {

    public static boolean c() {
        // Always false here.
        return false;
    }
}
