// Stand-in for MPAndroidChart's com.github.mikephil.charting.charts.PieChart (not served here): a
// View that keeps the PieData it is given (getData) and draws its entries as plain arcs, as a ring
// when the hole is enabled, with a legend of one line per slice. Touch rotation, highlighting, the
// description, the hole's fill, the translucent circle and slice labels are not drawn (the app
// turns all of them off); their settings are accepted and ignored.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.highlight.Highlight;

public class PieChart extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final float density;
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private PieData data;
    private float phase = 1f;
    private ValueAnimator animator;

    private float[] extraOffsets = new float[4];
    private boolean drawHole = true;
    private float holeRadius = 50f;
    private float rotationAngle = 270f;

    public PieChart(Context context) {
        this(context, null);
    }

    public PieChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = context.getResources().getDisplayMetrics().density;
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setData(PieData data) {
        this.data = data;
        invalidate();
    }

    public PieData getData() {
        return data;
    }

    /** Extra space around the chart, in dp. */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        extraOffsets = new float[]{left, top, right, bottom};
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
    }

    public void setHoleColor(int color) {
    }

    /** Hole radius in percent of the pie radius. */
    public void setHoleRadius(float percent) {
        holeRadius = percent;
    }

    public void setTransparentCircleColor(int color) {
    }

    public void setTransparentCircleAlpha(int alpha) {
    }

    public void setTransparentCircleRadius(float percent) {
    }

    /** Angle in degrees where the first slice starts (0 = three o'clock, clockwise). */
    public void setRotationAngle(float angle) {
        rotationAngle = angle;
    }

    public void setDrawSliceText(boolean enabled) {
    }

    public void setEntryLabelColor(int color) {
    }

    public void setEntryLabelTextSize(float size) {
    }

    public void setUsePercentValues(boolean enabled) {
    }

    public void setDragDecelerationFrictionCoef(float coef) {
    }

    public void setDrawCenterText(boolean enabled) {
    }

    public void setRotationEnabled(boolean enabled) {
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
    }

    /** Nothing is highlighted by this chart; null clears highlights. */
    public void highlightValues(Highlight[] highlights) {
        invalidate();
    }

    /** Sweeps the slices in over the given time. */
    public void animateY(int durationMillis, final Easing.EasingOption easing) {
        if (animator != null) animator.cancel();
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.setInterpolator(easing::getInterpolation);
        animator.addUpdateListener(a -> {
            phase = (Float) a.getAnimatedValue();
            invalidate();
        });
        phase = 0f;
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data == null || data.getDataSet() == null) return;
        PieDataSet set = data.getDataSet();
        int count = set.getEntryCount();

        float left = getPaddingLeft() + extraOffsets[0] * density;
        float top = getPaddingTop() + extraOffsets[1] * density;
        float right = getWidth() - getPaddingRight() - extraOffsets[2] * density;
        float bottom = getHeight() - getPaddingBottom() - extraOffsets[3] * density;

        // Legend: one line per slice, above or below the pie.
        if (legend.isEnabled() && count > 0) {
            float textSize = legend.getTextSize() * density;
            float line = textSize + legend.getYEntrySpace() * density;
            float height = count * line + legend.getYOffset() * density;
            boolean atTop = legend.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP;
            float y = atTop ? top + legend.getYOffset() * density : bottom - height + legend.getYOffset() * density;
            paint.setStyle(Paint.Style.FILL);
            paint.setTextSize(textSize);
            for (int i = 0; i < count; i++) {
                paint.setColor(set.getColor(i));
                canvas.drawRect(left, y, left + textSize, y + textSize, paint);
                paint.setColor(legend.getTextColor());
                String label = set.getEntryForIndex(i).getLabel();
                if (label != null) canvas.drawText(label, left + textSize * 1.5f, y + textSize * 0.85f, paint);
                y += line;
            }
            if (atTop) top += height;
            else bottom -= height;
        }

        float radius = Math.max(0f, Math.min(right - left, bottom - top) / 2f);
        if (radius == 0f) return;
        float cx = (left + right) / 2f;
        float cy = (top + bottom) / 2f;
        float inner = drawHole ? radius * holeRadius / 100f : 0f;

        float sum = 0f;
        for (int i = 0; i < count; i++) sum += Math.max(0f, set.getEntryForIndex(i).getValue());

        // Slices as strokes of the ring between the hole and the outer radius.
        float ring = radius - inner;
        float mid = inner + ring / 2f;
        oval.set(cx - mid, cy - mid, cx + mid, cy + mid);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(ring);
        float space = mid > 0 ? (float) Math.toDegrees(set.getSliceSpace() * density / mid) : 0f;
        float angle = rotationAngle;
        for (int i = 0; i < count; i++) {
            float value = Math.max(0f, set.getEntryForIndex(i).getValue());
            float sweep = sum > 0 ? value / sum * 360f * phase : 0f;
            if (sweep > space) {
                paint.setColor(set.getColor(i));
                canvas.drawArc(oval, angle + space / 2f, sweep - space, false, paint);
            }
            angle += sweep;
        }
    }
}
