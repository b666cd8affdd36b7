/*
 * Holds one composable lambda, created once when the class loads, that wraps
 * PlanComposables.holderContent under a fixed key.
 */
package app.food.screen;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class ComposableHolder {
    public static final ComposableLambdaImpl lambda;

    static {
        PlanComposables content;
        content = PlanComposables.holderContent;
        lambda = new ComposableLambdaImpl(-2074606297, false, content);
    }
}
