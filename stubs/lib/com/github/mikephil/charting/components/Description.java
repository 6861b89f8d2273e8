// Stand-in for MPAndroidChart's com.github.mikephil.charting.components.Description (not served
// here): the chart's description label; the app only switches it off, and it is never drawn.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
