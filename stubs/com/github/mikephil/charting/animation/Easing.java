// Stand-in for com.github.mikephil.charting.animation.Easing (MPAndroidChart, served only from JitPack,
// which this machine can't reach): the easing curves chart animations take; only the one the app uses.
package com.github.mikephil.charting.animation;

import android.animation.TimeInterpolator;

public class Easing {

    public interface EasingFunction extends TimeInterpolator {
        @Override
        float getInterpolation(float input);
    }

    /** Cubic ease in the first half, cubic ease out in the second. */
    public static final EasingFunction EaseInOutCubic = input -> {
        input *= 2f;
        if (input < 1f) {
            return 0.5f * input * input * input;
        }
        input -= 2f;
        return 0.5f * (input * input * input + 2f);
    };
}
