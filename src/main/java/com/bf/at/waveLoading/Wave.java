/*
 * Draws five equal bars spaced one bar-width apart, whose heights follow a phase that a repeating
 * 1.2-second animator moves from 0 to 1. Each animator update stores the phase and invalidates,
 * and draw offsets the phase per bar so the bars peak in turn. Until start is called the bars stay
 * at their phase-0 heights.
 */
package com.bf.at.waveLoading;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

/**
 * Loading indicator: five bars that rise and fall one after another.
 */
public class Wave extends Drawable implements Animatable {
    private static final int BARS = 5;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
    /**
     * Last animated value, in [0, 1]; only draw reads it.
     */
    private float phase;

    public Wave() {
        paint.setColor(0xff999999);
        animator.setDuration(1200);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phase = (float) animation.getAnimatedValue();
                invalidateSelf();
            }
        });
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // Five bars and four gaps make nine equal slots: a 90 px wide drawable gets 10 px bars
        // whose left edges sit at 0, 20, 40, 60 and 80.
        float barWidth = bounds.width() / (BARS * 2f - 1);
        for (int i = 0; i < BARS; i++) {
            // Each bar lags the one before by a tenth of the cycle, and adding 1 keeps the value
            // non-negative for %. With phase 0.05, bar 2 gets (0.05 + 1 − 0.2) % 1 = 0.85.
            float t = (phase + 1f - i * 0.1f) % 1f;
            // Height runs from 40 % to 100 % of the bounds: t = 0.85 gives 0.4 + 0.6 × sin(0.85π)
            // ≈ 0.67.
            float scale = 0.4f + 0.6f * (float) Math.abs(Math.sin(Math.PI * t));
            float h = bounds.height() * scale;
            float left = bounds.left + i * 2 * barWidth;
            canvas.drawRect(left, bounds.centerY() - h / 2, left + barWidth, bounds.centerY() + h / 2, paint);
        }
    }

    @Override
    public void start() {
        animator.start();
    }

    @Override
    public void stop() {
        // Cancel leaves the phase where it was, so the bars freeze on their last frame.
        animator.cancel();
    }

    @Override
    public boolean isRunning() {
        return animator.isRunning();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
