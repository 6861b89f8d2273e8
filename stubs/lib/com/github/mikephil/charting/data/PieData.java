// Stand-in for MPAndroidChart's com.github.mikephil.charting.data.PieData (not served here): the
// chart's one data set. Values are not written on the slices, so the value text settings are ignored.
package com.github.mikephil.charting.data;

public class PieData {

    private final PieDataSet dataSet;

    public PieData(PieDataSet dataSet) {
        this.dataSet = dataSet;
    }

    public PieDataSet getDataSet() {
        return dataSet;
    }

    public void setValueTextSize(float size) {
    }

    public void setValueTextColor(int color) {
    }
}
