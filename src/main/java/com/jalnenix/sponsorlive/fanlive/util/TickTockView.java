package com.jalnenix.sponsorlive.fanlive.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.util.Calendar;

/**
 * Countdown view of the quizzes: counts down from a start to an end moment, asks its listener for
 * the text to show at each second and once more with 0 at the end, and draws that text in a ring
 * that empties as the time runs out.
 */
public class TickTockView extends View {

    public interface OnTickListener {
        /** Text to show for the time left; called with 0 once when the countdown ends. */
        String getText(long timeRemaining);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ring = new RectF();

    private OnTickListener listener;
    private long startMillis;
    private long endMillis;
    /** When start was called, on the clock of the handler that runs the ticks. */
    private long startedAt;
    private long remaining;
    private String text = "";
    /** Bumped by start and stop, so a tick of an older run does nothing. */
    private int run;

    public TickTockView(Context context) {
        this(context, null);
    }

    public TickTockView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TickTockView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(4 * density);
        ringPaint.setColor(Color.parseColor("#2e96ef"));
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(4 * density);
        trackPaint.setColor(Color.LTGRAY);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(18 * density);
    }

    public void setOnTickListener(OnTickListener listener) {
        this.listener = listener;
    }

    /** Starts counting down from start to end; a running countdown is replaced. */
    public void start(Calendar start, Calendar end) {
        startMillis = start.getTimeInMillis();
        endMillis = end.getTimeInMillis();
        startedAt = SystemClock.uptimeMillis();
        final int current = ++run;
        tick(current);
    }

    /** Stops the countdown; the listener gets no more calls. */
    public void stop() {
        run++;
        handler.removeCallbacksAndMessages(null);
    }

    private void tick(final int current) {
        if (current != run) return;
        // Time left of the end - start span, counted on the handler's clock since start.
        remaining = Math.max(0, endMillis - startMillis - (SystemClock.uptimeMillis() - startedAt));
        if (listener != null) {
            String t = listener.getText(remaining);
            text = t != null ? t : "";
        }
        invalidate();
        if (current != run || remaining == 0) return;
        // Next call at the next whole second of time left (or at the end).
        long delay = remaining % 1000;
        if (delay == 0) delay = 1000;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                tick(current);
            }
        }, delay);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = ringPaint.getStrokeWidth();
        float size = Math.min(getWidth(), getHeight()) - stroke;
        float left = (getWidth() - size) / 2f;
        float top = (getHeight() - size) / 2f;
        ring.set(left, top, left + size, top + size);
        canvas.drawOval(ring, trackPaint);
        long total = endMillis - startMillis;
        float sweep = total > 0 ? 360f * remaining / total : 0f;
        canvas.drawArc(ring, -90, sweep, false, ringPaint);
        float y = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText(text, getWidth() / 2f, y, textPaint);
    }
}
