// Stand-in for MPAndroidChart's com.github.mikephil.charting.animation.Easing (not served here):
// the easing options the app passes to PieChart.animateY.
package com.github.mikephil.charting.animation;

public class Easing {

    public enum EasingOption {
        EaseInOutQuad;

        /** Eased progress for a linear progress t in [0, 1]. */
        public float getInterpolation(float t) {
            return t < 0.5f ? 2 * t * t : 1 - 2 * (1 - t) * (1 - t);
        }
    }
}
