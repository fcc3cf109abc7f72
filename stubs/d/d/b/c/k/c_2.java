// Stand-in for the play-services OnCompleteListener.
package d.d.b.c.k;

public interface c_2<T> {
    void a(g_2<T> task);
}
