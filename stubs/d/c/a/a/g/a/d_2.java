// Stand-in for the chart library's IDataSet: value formatter, text size, text colour, typeface.
package d.c.a.a.g.a;

import android.graphics.Typeface;

import d.c.a.a.e.c_2;

public interface d_2 {
    void a(c_2 formatter);

    void a(float size);

    void b(int color);

    void a(Typeface typeface);
}
