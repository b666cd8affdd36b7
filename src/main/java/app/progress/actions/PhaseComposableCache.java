package app.progress.actions;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

/**
 * Six holders are created once at class load and shared. Each pairs a fixed int with one lambda
 * constant.
 */
public abstract class PhaseComposableCache {
    public static final ComposableLambdaImpl cacheA =
            new b1.d_2(1765880813, ItemContentLambda.ITEM_HEADER, false);

    public static final ComposableLambdaImpl cacheB =
            new b1.d_2(362549158, ItemContentLambda.ITEM_SUMMARY, false);

    public static final ComposableLambdaImpl cacheC =
            new b1.d_2(-26742811, ItemContentLambda.ITEM_PROGRESS, false);

    public static final ComposableLambdaImpl cacheD =
            new b1.d_2(-1579559897, ItemContentLambda.ITEM_CHART, false);

    public static final ComposableLambdaImpl cacheE =
            new b1.d_2(589095390, ToggleIconLambda.INSTANCE_ONE, false);

    public static final ComposableLambdaImpl cacheF =
            new b1.d_2(1233396294, ToggleIconLambda.INSTANCE_TWO, false);
}
