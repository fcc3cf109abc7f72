// Stand-in for the chart library's ColorTemplate: a a colour palette, a(int[]) the colours as a list.
package d.c.a.a.j;

import java.util.ArrayList;
import java.util.List;

public class a_2 {

    public static final int[] a = {0xFF2ECC71, 0xFFF1C40F, 0xFFE74C3C, 0xFF3498DB};

    public static List<Integer> a(int[] colors) {
        List<Integer> list = new ArrayList<>();
        for (int color : colors) {
            list.add(color);
        }
        return list;
    }
}
