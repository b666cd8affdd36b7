/*
 * Holds one composable lambda, created once when the class loads, that wraps
 * PlanComposables.skipHolderContent under a fixed key.
 */
package app.food.screen;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class SkipLambdaHolder {
    public static final ComposableLambdaImpl lambda;

    static {
        PlanComposables content;
        content = PlanComposables.skipHolderContent;
        lambda = new ComposableLambdaImpl(-375804372, false, content);
    }
}
