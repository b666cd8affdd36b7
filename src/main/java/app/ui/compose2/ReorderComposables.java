/*
 * Holds two shared composable lambda singletons with fixed keys and no tracking, one around
 * PlaceholderComposable.first and one around SearchBarContent.INSTANCE.
 */
package app.ui.compose2;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

/**
 * Composable lambda singletons used as slot content.
 */
public abstract class ReorderComposables {
    public static final ComposableLambdaImpl placeholderLambda =
            new ComposableLambdaImpl(1585256918, false, PlaceholderComposable.first);

    public static final ComposableLambdaImpl searchBarLambda =
            new ComposableLambdaImpl(-174571377, false, SearchBarContent.INSTANCE);

}
