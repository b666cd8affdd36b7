package ui.configureplan;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

/**
 * Each field holds one PlanComposableFactory variant. They are built once at class load and shared
 * by every caller.
 */
public abstract class PlanComposableCache {
    public static final ComposableLambdaImpl shimmerLambda = new b1.d_2(1205066497, PlanComposableFactory.SHIMMER, false);
    public static final ComposableLambdaImpl sectionLambda = new b1.d_2(1144068143, PlanComposableFactory.SECTION, false);
    public static final ComposableLambdaImpl layoutLambda = new b1.d_2(-611063080, PlanComposableFactory.LAYOUT, false);
    public static final ComposableLambdaImpl footerLambda = new b1.d_2(-1898275962, PlanComposableFactory.FOOTER, false);
}
