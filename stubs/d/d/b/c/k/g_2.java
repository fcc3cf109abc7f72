// Stand-in for the play-services Task: d() successful, a() exception, b() result,
// a(Class) result or that exception, a(Executor, listener) on completion.
package d.d.b.c.k;

import java.util.concurrent.Executor;

public abstract class g_2<T> {

    public abstract boolean d();

    public abstract Exception a();

    public abstract T b();

    public abstract <X extends Throwable> T a(Class<X> exceptionType) throws X;

    public abstract g_2<T> a(Executor executor, c_2<T> listener);
}
