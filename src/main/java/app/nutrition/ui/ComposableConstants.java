package app.nutrition.ui;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

/**
 * Composable lambda constants.
 */
public abstract class ComposableConstants {

    public static final ComposableLambdaImpl headerLambda =
        new b1.d_2(-63666310, HeaderComposables.HEADER_CONTENT, false);

    public static final ComposableLambdaImpl subheaderLambda =
        new b1.d_2(-276718758, HeaderComposables.SUBHEADER_CONTENT, false);

    /**
     * footerLambda reuses SUBTITLE_CONTENT and itemLambda reuses TITLE_CONTENT. Each constant gets
     * its own fixed int.
     */
    public static final ComposableLambdaImpl footerLambda =
        new b1.d_2(-556001519, SharedComposables.SUBTITLE_CONTENT, false);

    public static final ComposableLambdaImpl itemLambda =
        new b1.d_2(848243907, SharedComposables.TITLE_CONTENT, false);
}
