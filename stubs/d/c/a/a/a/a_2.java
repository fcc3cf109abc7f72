// Stand-in for the chart library's ChartAnimator: keeps the phases the ObjectAnimators set;
// a is the chart's update listener.
package d.c.a.a.a;

import android.animation.ValueAnimator;

public class a_2 {

    public final ValueAnimator.AnimatorUpdateListener a;

    private float phaseX = 1f, phaseY = 1f;

    public a_2(ValueAnimator.AnimatorUpdateListener listener) {
        a = listener;
    }

    public void setPhaseX(float phase) {
        phaseX = phase;
    }

    public void setPhaseY(float phase) {
        phaseY = phase;
    }
}
