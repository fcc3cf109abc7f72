// Stand-in for the ads library's AdListener: a() closed, a(int) failed to load, c(), d(), e() the other events.
package d.d.b.c.a;

public interface b_2 {
    void a();

    void a(int errorCode);

    void c();

    void d();

    void e();
}
