// Stand-in for the chart library's PieDataSet: keeps its entries, label, colours (a) and value style.
package d.c.a.a.d;

import android.graphics.Typeface;

import d.c.a.a.e.c_2;
import d.c.a.a.g.a.d_2;

import java.util.List;

public class g_2 implements d_2 {

    public List<Integer> a;

    private final List<h_2> values;

    private final String label;

    private c_2 valueFormatter;

    private float valueTextSize;

    private int valueTextColor;

    private Typeface valueTypeface;

    public g_2(List<h_2> values, String label) {
        this.values = values;
        this.label = label;
    }

    @Override
    public void a(c_2 formatter) {
        valueFormatter = formatter;
    }

    /**
     * The size is kept as given, unlike the chart library, which converts it from dp to pixels.
     */
    @Override
    public void a(float size) {
        valueTextSize = size;
    }

    @Override
    public void b(int color) {
        valueTextColor = color;
    }

    @Override
    public void a(Typeface typeface) {
        valueTypeface = typeface;
    }
}
