/*
 * Holds four composable lambdas, one for each PlanComposableFactory constant. They are created
 * once when this class loads and shared by every caller, and each pairs its factory body with a
 * fixed key.
 */
package ui.configureplan;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class PlanComposableCache {
    public static final ComposableLambdaImpl shimmerLambda = new ComposableLambdaImpl(1205066497, false, PlanComposableFactory.SHIMMER);
    public static final ComposableLambdaImpl sectionLambda = new ComposableLambdaImpl(1144068143, false, PlanComposableFactory.SECTION);
    public static final ComposableLambdaImpl layoutLambda = new ComposableLambdaImpl(-611063080, false, PlanComposableFactory.LAYOUT);
    public static final ComposableLambdaImpl footerLambda = new ComposableLambdaImpl(-1898275962, false, PlanComposableFactory.FOOTER);
}
