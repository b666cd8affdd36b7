package ui.configureplan;

/**
 * Each field holds one PlanComposableFactory variant. They are built once at class load and shared
 * by every caller.
 */
public abstract class PlanComposableCache {
    public static final b1.d_2 shimmerLambda = new b1.d_2(1205066497, PlanComposableFactory.SHIMMER, false);
    public static final b1.d_2 sectionLambda = new b1.d_2(1144068143, PlanComposableFactory.SECTION, false);
    public static final b1.d_2 layoutLambda = new b1.d_2(-611063080, PlanComposableFactory.LAYOUT, false);
    public static final b1.d_2 footerLambda = new b1.d_2(-1898275962, PlanComposableFactory.FOOTER, false);
}
