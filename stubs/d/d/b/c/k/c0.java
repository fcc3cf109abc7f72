// Stand-in for the play-services Task implementation: completed by b(result) or a(exception).
package d.d.b.c.k;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class c0<T> extends g_2<T> {

    private boolean complete;

    private T result;

    private Exception exception;

    private final List<Runnable> pending = new ArrayList<>();

    public void b(T value) {
        result = value;
        complete();
    }

    public void a(Exception e) {
        exception = e;
        complete();
    }

    private void complete() {
        complete = true;
        for (Runnable r : pending) {
            r.run();
        }
        pending.clear();
    }

    @Override
    public boolean d() {
        return complete && exception == null;
    }

    @Override
    public Exception a() {
        return exception;
    }

    @Override
    public T b() {
        if (exception != null) {
            throw new RuntimeException(exception);
        }
        return result;
    }

    @Override
    public <X extends Throwable> T a(Class<X> exceptionType) throws X {
        if (exceptionType.isInstance(exception)) {
            throw exceptionType.cast(exception);
        }
        return b();
    }

    @Override
    public g_2<T> a(Executor executor, c_2<T> listener) {
        Runnable notify = () -> executor.execute(() -> listener.a(this));
        if (complete) {
            notify.run();
        } else {
            pending.add(notify);
        }
        return this;
    }
}
