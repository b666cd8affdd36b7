package app.food.screen;

import androidx.compose.runtime.internal.ComposableLambda;

/**
 * Fixed key for the shared body. Keep it stable and distinct from the other holders.
 */
public abstract class ComposableHolder {
    public static final ComposableLambda lambda;

    static {
        PlanComposables content;
        content = PlanComposables.holderContent;
        lambda = new ComposableLambda(-2074606297, content, false);
    }
}
