// Stand-in for the Facebook SDK's Validate: a(arg, name) throws when arg is null.
package d.b.t0;

public final class w {

    public static void a(Object arg, String name) {
        if (arg == null) {
            throw new NullPointerException("Argument '" + name + "' cannot be null");
        }
    }
}
