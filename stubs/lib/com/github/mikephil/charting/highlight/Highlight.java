// Stand-in for MPAndroidChart's com.github.mikephil.charting.highlight.Highlight (not served here):
// only named as the type of PieChart.highlightValues, which the app calls with null.
package com.github.mikephil.charting.highlight;

public class Highlight {
}
