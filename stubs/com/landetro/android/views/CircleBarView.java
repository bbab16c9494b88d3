// Stand-in for com.landetro.android.views.CircleBarView (in-house UI module): a round countdown
// bar. startCountdown runs the progress from 0 to 1 over the given time, a step each 100 ms of the
// main looper; at each step the listener gives the text shown in the bound text view.
package com.landetro.android.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.TextView;

public class CircleBarView extends TextView {
    public interface OnAnimationListener {
        void changePaint(Paint paint, float radius, float startAngle, float sweepAngle);

        String getProgressText(float percent, float startAngle, float sweepAngle);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private OnAnimationListener listener;
    private TextView textView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = this::tick;
    private boolean running;
    private long startTime;
    private long duration;
    private int maxNum;
    private float percent;

    public CircleBarView(Context context) {
        super(context);
    }

    public CircleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
    }

    public void setMaxNum(int maxNum) {
        this.maxNum = maxNum;
    }

    public int getMaxNum() {
        return maxNum;
    }

    public void setOnAnimationListener(OnAnimationListener listener) {
        this.listener = listener;
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    public void startCountdown(int num, long durationMillis) {
        maxNum = num;
        duration = Math.max(1, durationMillis);
        startTime = SystemClock.uptimeMillis();
        running = true;
        setPercent(0f);
        handler.postDelayed(tick, 100);
    }

    private void tick() {
        setPercent(Math.min(1f, (SystemClock.uptimeMillis() - startTime) / (float) duration));
        if (running && percent < 1f) {
            handler.postDelayed(tick, 100);
        }
    }

    public void finishAnimation() {
        running = false;
        handler.removeCallbacks(tick);
        percent = 1f;
        invalidate();
    }

    private void setPercent(float value) {
        percent = value;
        if (listener != null && textView != null) {
            textView.setText(listener.getProgressText(value, -90f, value * 360f));
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (running) {
            float r = Math.min(getWidth(), getHeight()) / 2f - 4;
            bounds.set(getWidth() / 2f - r, getHeight() / 2f - r, getWidth() / 2f + r, getHeight() / 2f + r);
            if (listener != null) {
                listener.changePaint(paint, r, -90f, percent * 360f);
            }
            canvas.drawArc(bounds, -90f, percent * 360f, false, paint);
        }
        super.onDraw(canvas);
    }
}
