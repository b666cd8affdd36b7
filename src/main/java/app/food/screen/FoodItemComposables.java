package app.food.screen;

import androidx.compose.runtime.internal.ComposableLambda;

/**
 * Holders pairing each shared body with a fixed group key. The keys identify these groups to the
 * composer, so they must stay stable and distinct.
 */
public abstract class FoodItemComposables {
    public static final ComposableLambda skippableLambda0;
    public static final ComposableLambda skippableLambda1;
    public static final ComposableLambda lambda2;
    public static final ComposableLambda lambda3;

    static {
        SkippableLambda zeroLambda;
        zeroLambda = SkippableLambda.zeroInstance;
        skippableLambda0 = new ComposableLambda(1652606506, zeroLambda, false);
        SkippableLambda oneLambda;
        oneLambda = SkippableLambda.oneInstance;
        skippableLambda1 = new ComposableLambda(1581753684, oneLambda, false);
        PlanComposables lambda2Body;
        lambda2Body = PlanComposables.lambda2Content;
        lambda2 = new ComposableLambda(1788380197, lambda2Body, false);
        PlanComposables lambda3Body;
        lambda3Body = PlanComposables.lambda3Content;
        lambda3 = new ComposableLambda(1088315781, lambda3Body, false);
    }
}
