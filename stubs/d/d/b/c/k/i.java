// Stand-in for the play-services TaskExecutors: a is the main-thread executor.
package d.d.b.c.k;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class i {

    public static final Executor a = command -> new Handler(Looper.getMainLooper()).post(command);
}
