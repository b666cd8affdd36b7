package app.ui.compose2;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

/**
 * Composable lambda singletons used as slot content.
 */
public abstract class ReorderComposables {
    /**
     * Both wrappers are created once at class load and shared by every caller. Their keys are
     * fixed numbers.
     */
    public static final ComposableLambdaImpl placeholderLambda =
            new b1.d_2(1585256918, PlaceholderComposable.first, false);

    public static final ComposableLambdaImpl searchBarLambda =
            new b1.d_2(-174571377, SearchBarContent.INSTANCE, false);

}
