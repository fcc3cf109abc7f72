// Stand-in for the chart library's PieChart: a View that keeps its settings and data and draws nothing.
// v is its animator, B the highlighted indices.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import d.c.a.a.a.a_2;
import d.c.a.a.c.c;
import d.c.a.a.c.e_2;
import d.c.a.a.d.f_2;

public class PieChart extends View {

    public final a_2 v = new a_2(animation -> postInvalidate());

    public Object[] B;

    private final c description = new c();

    private final e_2 legend = new e_2();

    private boolean usePercentValues, rotationEnabled, highlightPerTapEnabled, drawEntryLabels;

    private float extraLeftOffset, extraTopOffset, extraRightOffset, extraBottomOffset, dragDecelerationFrictionCoef, rotationAngle;

    private f_2 data;

    private Object lastHighlighted;

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public c getDescription() {
        return description;
    }

    public e_2 getLegend() {
        return legend;
    }

    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
    }

    public void setExtraLeftOffset(float offset) {
        extraLeftOffset = offset;
    }

    public void setExtraTopOffset(float offset) {
        extraTopOffset = offset;
    }

    public void setExtraRightOffset(float offset) {
        extraRightOffset = offset;
    }

    public void setExtraBottomOffset(float offset) {
        extraBottomOffset = offset;
    }

    public void setDragDecelerationFrictionCoef(float coef) {
        dragDecelerationFrictionCoef = coef;
    }

    public void setRotationAngle(float angle) {
        rotationAngle = angle;
    }

    public void setRotationEnabled(boolean enabled) {
        rotationEnabled = enabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        highlightPerTapEnabled = enabled;
    }

    public void setDrawEntryLabels(boolean enabled) {
        drawEntryLabels = enabled;
    }

    /**
     * Here setData only stores the data, while the library's setData also runs
     * notifyDataSetChanged to recalculate the chart.
     */
    public void setData(f_2 chartData) {
        data = chartData;
    }

    public void setLastHighlighted(Object highlight) {
        lastHighlighted = highlight;
    }
}
