// Stand-in for com.landetro.android.views.CircleBarView (in-house UI module): a round countdown
// bar. startCountdown runs the progress from 0 to 1 over the given time; at each step the listener
// gives the text shown in the bound text view.
package com.landetro.android.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

public class CircleBarView extends TextView {
    public interface OnAnimationListener {
        void changePaint(Paint mPaint, float radius, float startAngle, float sweepAngle);

        String getProgressText(float percent, float startAngle, float sweepAngle);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private OnAnimationListener listener;
    private TextView textView;
    private ValueAnimator animator;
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
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(a -> setPercent((float) a.getAnimatedValue()));
        setPercent(0f);
        animator.start();
    }

    public void finishAnimation() {
        if (animator != null) {
            animator.removeAllUpdateListeners();
            animator = null;
        }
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
        if (animator != null) {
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
