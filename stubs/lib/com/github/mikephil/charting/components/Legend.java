// Stand-in for MPAndroidChart's com.github.mikephil.charting.components.Legend (not served here):
// the legend settings. PieChart draws the legend as one line per slice (colour box and label), at
// the top or bottom.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {

    public enum LegendVerticalAlignment {
        TOP, CENTER, BOTTOM
    }

    public enum LegendOrientation {
        HORIZONTAL, VERTICAL
    }

    private LegendVerticalAlignment verticalAlignment = LegendVerticalAlignment.BOTTOM;
    private float yEntrySpace = 0f;

    public void setVerticalAlignment(LegendVerticalAlignment verticalAlignment) {
        this.verticalAlignment = verticalAlignment;
    }

    public LegendVerticalAlignment getVerticalAlignment() {
        return verticalAlignment;
    }

    /** The legend is always drawn as a column. */
    public void setOrientation(LegendOrientation orientation) {
    }

    /** The legend is always drawn outside the pie. */
    public void setDrawInside(boolean drawInside) {
    }

    public void setXEntrySpace(float space) {
    }

    /** Space between legend lines, in dp. */
    public void setYEntrySpace(float space) {
        yEntrySpace = space;
    }

    public float getYEntrySpace() {
        return yEntrySpace;
    }
}
