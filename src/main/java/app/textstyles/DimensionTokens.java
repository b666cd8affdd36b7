package app.textstyles;

import androidx.compose.ui.unit.TextUnitKt;

public abstract class DimensionTokens {
    public static final float size18;
    public static final float smallSize;
    public static final float size19;
    public static final float size20;
    public static final float defaultSize;
    public static final float size32;
    public static final float size7;
    public static final long longDuration;
    public static final long shortDuration;
    public static final float size5;
    public static final float alternateDefaultSize;
    public static final float size11;
    public static final float alternateSize20;
    /**
     * Corner radius in dp of the plan's rounded rows and cards (swipe container, water card,
     * metrics card top corners).
     * guess: 16, the value is not given anywhere in the tree.
     */
    public static final float cornerRadius = 16;
    /** Corner radius (dp) of the bordered card outline CardBorderDrawer draws (modes 0 and 1): the
     * outlined card (PlanMetricsComposables) uses cornerRadius, so the outline matches it. */
    public static final float largeSize = cornerRadius;

    static {
        size18 = 18;
        smallSize = 6;
        size19 = 19;
        size20 = 20;
        defaultSize = 16;
        size32 = 32;
        size7 = 7;
        // The two durations come from j_2.U rather than plain numbers, so their unit is whatever U
        // returns.
        longDuration = TextUnitKt.getSp(20);
        shortDuration = TextUnitKt.getSp(13);
        size5 = 5;
        // alternateDefaultSize and alternateSize20 mirror defaultSize and size20, so changing
        // those two changes these as well.
        alternateDefaultSize = defaultSize;
        size11 = 11;
        alternateSize20 = size20;
    }
}
