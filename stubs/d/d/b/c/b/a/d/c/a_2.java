// Stand-in for the Google sign-in library's options extension: a its type.
package d.d.b.c.b.a.d.c;

public class a_2 {

    public int a;
}
