/*
 * Holds two shared composable lambdas, one wrapping the SCREEN_ENABLED content and one wrapping
 * SCREEN_DISABLED, built once when the class initializes.
 */
package app.recipe.ui;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class PhotoScreenComposables {
    public static final ComposableLambdaImpl screenLambdaEnabled;
    public static final ComposableLambdaImpl screenLambdaDisabled;

    static {
        ScreenContentLambdas enabledContent = ScreenContentLambdas.SCREEN_ENABLED;
        // Each wrapper is given its own fixed key.
        screenLambdaEnabled = new ComposableLambdaImpl(-1697536301, false, enabledContent);
        ScreenContentLambdas disabledContent = ScreenContentLambdas.SCREEN_DISABLED;
        screenLambdaDisabled = new ComposableLambdaImpl(468757560, false, disabledContent);
    }
}
