// Stand-in for the chart library's value formatter.
package d.c.a.a.e;

import d.c.a.a.d.e_2;
import d.c.a.a.j.g_2;

public interface c_2 {
    String a(float value, e_2 entry, int dataSetIndex, g_2 viewPortHandler);
}
