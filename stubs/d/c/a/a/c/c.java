// Stand-in for the chart library's Description: a enabled.
package d.c.a.a.c;

public class c {

    public boolean a = true;
}
