package com.bf.at.mjb.business.home.widget;

import android.view.animation.Interpolator;

/**
 * Interpolators for the popups' show animations.
 */
public class CustomInterpolatorFactory {
    /** A spring: overshoots, then settles at the end value with damped swings. */
    public static Interpolator getSpringInterPolator() {
        return new Interpolator() {
            @Override
            public float getInterpolation(float t) {
                return (float) (1 - Math.pow(2, -10 * t) * Math.cos(t * 3 * Math.PI));
            }
        };
    }
}
