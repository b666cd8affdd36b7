/*
 * Builds four composable lambdas once, when the class loads, each a ComposableLambdaImpl with its
 * own fixed key. The first two wrap the shared SkippableLambda instances and the last two wrap
 * PlanComposables bodies.
 */
package app.food.screen;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class FoodItemComposables {
    public static final ComposableLambdaImpl skippableLambda0;
    public static final ComposableLambdaImpl skippableLambda1;
    public static final ComposableLambdaImpl lambda2;
    public static final ComposableLambdaImpl lambda3;

    static {
        SkippableLambda zeroLambda;
        zeroLambda = SkippableLambda.zeroInstance;
        // The false argument is the tracked flag: these bodies are static singletons that never
        // change, so no invalidation tracking is needed.
        skippableLambda0 = new ComposableLambdaImpl(1652606506, false, zeroLambda);
        SkippableLambda oneLambda;
        oneLambda = SkippableLambda.oneInstance;
        skippableLambda1 = new ComposableLambdaImpl(1581753684, false, oneLambda);
        PlanComposables lambda2Body;
        lambda2Body = PlanComposables.lambda2Content;
        lambda2 = new ComposableLambdaImpl(1788380197, false, lambda2Body);
        PlanComposables lambda3Body;
        lambda3Body = PlanComposables.lambda3Content;
        lambda3 = new ComposableLambdaImpl(1088315781, false, lambda3Body);
    }
}
