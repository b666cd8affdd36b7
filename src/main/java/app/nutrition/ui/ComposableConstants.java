/*
 * Holds four shared ComposableLambdaImpl instances. Each wraps one Function2 singleton from
 * HeaderComposables or SharedComposables under a fixed key, with false as the second argument, so
 * every use of a field passes the same lambda object instead of building a new one.
 */
package app.nutrition.ui;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

/**
 * Composable lambda constants.
 */
public abstract class ComposableConstants {

    public static final ComposableLambdaImpl headerLambda =
        new ComposableLambdaImpl(-63666310, false, HeaderComposables.HEADER_CONTENT);

    public static final ComposableLambdaImpl subheaderLambda =
        new ComposableLambdaImpl(-276718758, false, HeaderComposables.SUBHEADER_CONTENT);

    public static final ComposableLambdaImpl footerLambda =
        new ComposableLambdaImpl(-556001519, false, SharedComposables.SUBTITLE_CONTENT);

    public static final ComposableLambdaImpl itemLambda =
        new ComposableLambdaImpl(848243907, false, SharedComposables.TITLE_CONTENT);
}
