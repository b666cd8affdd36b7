package app.progress.actions;

/**
 * Six holders are created once at class load and shared. Each pairs a fixed int with one lambda
 * constant.
 */
public abstract class PhaseComposableCache {
    public static final b1.d_2 cacheA =
            new b1.d_2(1765880813, ItemContentLambda.ITEM_HEADER, false);

    public static final b1.d_2 cacheB =
            new b1.d_2(362549158, ItemContentLambda.ITEM_SUMMARY, false);

    public static final b1.d_2 cacheC =
            new b1.d_2(-26742811, ItemContentLambda.ITEM_PROGRESS, false);

    public static final b1.d_2 cacheD =
            new b1.d_2(-1579559897, ItemContentLambda.ITEM_CHART, false);

    public static final b1.d_2 cacheE =
            new b1.d_2(589095390, ToggleIconLambda.INSTANCE_ONE, false);

    public static final b1.d_2 cacheF =
            new b1.d_2(1233396294, ToggleIconLambda.INSTANCE_TWO, false);
}
