// Stand-in for the chart library's PieData: i_2 its data sets.
package d.c.a.a.d;

import d.c.a.a.g.a.d_2;

import java.util.ArrayList;
import java.util.List;

public class f_2 {

    public final List<d_2> i_2 = new ArrayList<>();

    public f_2(d_2 dataSet) {
        i_2.add(dataSet);
    }
}
