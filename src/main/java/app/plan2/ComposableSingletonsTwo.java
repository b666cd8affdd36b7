/*
 * Two static composable lambdas, built at class load from BarEntry2.first and BarEntry2.second, so
 * every reference reuses the same instance.
 */
package app.plan2;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class ComposableSingletonsTwo {
    public static final ComposableLambdaImpl firstContent = new ComposableLambdaImpl(-1255358384, false, BarEntry2.first);
    public static final ComposableLambdaImpl secondContent = new ComposableLambdaImpl(1824748776, false, BarEntry2.second);
}
