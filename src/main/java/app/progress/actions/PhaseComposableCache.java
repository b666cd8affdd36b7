/*
 * Builds six composable lambdas once, at class initialization. Four wrap ItemContentLambda entries
 * and two wrap ToggleIconLambda instances, each under its own fixed key and untracked. Callers
 * reading these static fields get the same instances every time, so composition can compare them
 * by identity.
 */
package app.progress.actions;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class PhaseComposableCache {
    public static final ComposableLambdaImpl cacheA =
            new ComposableLambdaImpl(1765880813, false, ItemContentLambda.ITEM_HEADER);

    public static final ComposableLambdaImpl cacheB =
            new ComposableLambdaImpl(362549158, false, ItemContentLambda.ITEM_SUMMARY);

    public static final ComposableLambdaImpl cacheC =
            new ComposableLambdaImpl(-26742811, false, ItemContentLambda.ITEM_PROGRESS);

    public static final ComposableLambdaImpl cacheD =
            new ComposableLambdaImpl(-1579559897, false, ItemContentLambda.ITEM_CHART);

    public static final ComposableLambdaImpl cacheE =
            new ComposableLambdaImpl(589095390, false, ToggleIconLambda.INSTANCE_ONE);

    public static final ComposableLambdaImpl cacheF =
            new ComposableLambdaImpl(1233396294, false, ToggleIconLambda.INSTANCE_TWO);
}
