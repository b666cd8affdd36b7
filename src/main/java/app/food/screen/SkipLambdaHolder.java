package app.food.screen;

import androidx.compose.runtime.internal.ComposableLambda;

/**
 * Fixed key for the shared body. Keep it stable and distinct from the other holders.
 */
public abstract class SkipLambdaHolder {
    public static final ComposableLambda lambda;

    static {
        PlanComposables content;
        content = PlanComposables.skipHolderContent;
        lambda = new ComposableLambda(-375804372, content, false);
    }
}
