// Stand-in for the chart library's Easing: d_2 an easing function, a linear easing.
package d.c.a.a.a;

import android.animation.TimeInterpolator;

public class b_2 {

    public interface d_2 extends TimeInterpolator {
    }

    public static final d_2 a = input -> input;
}
