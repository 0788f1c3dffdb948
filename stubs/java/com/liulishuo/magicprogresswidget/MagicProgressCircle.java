// Stand-in for MagicProgressWidget's MagicProgressCircle (com.liulishuo.magicprogresswidget): a
// ring filled clockwise to the percent (0..1), set at once or animated.
package com.liulishuo.magicprogresswidget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class MagicProgressCircle extends View {

    private static final long DEFAULT_DURATION = 1000;

    private float percent;
    private ValueAnimator animator;
    private final Paint track = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public MagicProgressCircle(Context context) {
        this(context, null);
    }

    public MagicProgressCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
        float stroke = 6 * context.getResources().getDisplayMetrics().density;
        track.setStyle(Paint.Style.STROKE);
        track.setStrokeWidth(stroke);
        track.setColor(0xFFE0E0E0);
        fill.setStyle(Paint.Style.STROKE);
        fill.setStrokeWidth(stroke);
        fill.setStrokeCap(Paint.Cap.ROUND);
        fill.setColor(0xFF2196F3);
    }

    public float getPercent() {
        return percent;
    }

    public void setPercent(float percent) {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        applyPercent(percent);
    }

    public void setSmoothPercent(float percent) {
        setSmoothPercent(percent, DEFAULT_DURATION);
    }

    public void setSmoothPercent(float target, long duration) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(percent, clamp(target));
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                applyPercent((Float) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    private void applyPercent(float p) {
        percent = clamp(p);
        invalidate();
    }

    private static float clamp(float p) {
        return Math.max(0f, Math.min(1f, p));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = fill.getStrokeWidth() / 2;
        float size = Math.min(getWidth(), getHeight());
        oval.set(half + (getWidth() - size) / 2, half + (getHeight() - size) / 2,
                (getWidth() + size) / 2 - half, (getHeight() + size) / 2 - half);
        canvas.drawArc(oval, 0, 360, false, track);
        canvas.drawArc(oval, -90, 360 * percent, false, fill);
    }
}
