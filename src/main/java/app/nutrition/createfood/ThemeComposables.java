/*
 * Builds three composable lambdas once at class initialisation, each a fixed key around one
 * content singleton.
 */
package app.nutrition.createfood;

import lambda.ComposableLambda;

public abstract class ThemeComposables {
    public static final ComposableLambda primaryLambda;
    public static final ComposableLambda secondaryLambda;
    public static final ComposableLambda tertiaryLambda;

    static {
        SimpleComposables emptyContent = SimpleComposables.emptyContent;
        // Wraps index 0 of SimpleComposables, which draws a placeholder box; the other two wrap
        // DropdownComposables singletons.
        primaryLambda = new ComposableLambda(-315329166, emptyContent, false);
        DropdownComposables secondaryContent = DropdownComposables.secondaryContent;
        secondaryLambda = new ComposableLambda(-613035354, secondaryContent, false);
        DropdownComposables tertiaryContent = DropdownComposables.tertiaryContent;
        tertiaryLambda = new ComposableLambda(-2047651491, tertiaryContent, false);
    }
}
