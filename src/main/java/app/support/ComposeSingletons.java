/*
 * Builds two composable lambdas once, when the class loads, from the ComposeLambdaHolder
 * instances. Each has its own fixed key, so every caller shares the same two objects.
 */
package app.support;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class ComposeSingletons {
    public static final ComposableLambdaImpl altComposable;
    public static final ComposableLambdaImpl contentComposable;

    static {
        contentComposable = new ComposableLambdaImpl(-1567904190, false, ComposeLambdaHolder.screenContent);
        altComposable = new ComposableLambdaImpl(-1318439889, false, ComposeLambdaHolder.screenAlt);
    }
}
