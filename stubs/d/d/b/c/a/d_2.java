// Stand-in for the ads library's AdRequest and its Builder (`new d_2.a_2().a()`).
package d.d.b.c.a;

public class d_2 {

    public static class a_2 {
        public d_2 a() {
            return new d_2();
        }
    }
}
