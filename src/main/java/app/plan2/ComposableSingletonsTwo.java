package app.plan2;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class ComposableSingletonsTwo {
    /**
     * Built once at class load around BarEntry2's first and second entries, each under a fixed
     * key.
     */
    public static final ComposableLambdaImpl firstContent = new b1.d_2(-1255358384, BarEntry2.first, false);
    public static final ComposableLambdaImpl secondContent = new b1.d_2(1824748776, BarEntry2.second, false);
}
