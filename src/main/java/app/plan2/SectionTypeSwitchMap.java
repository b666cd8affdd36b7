/*
 * Built once at class load and sized to the number of SectionType constants.
 */
package app.plan2;

import app.plan.banner.SectionType;

// Ordinal lookup table for switch statements over SectionType.
public abstract class SectionTypeSwitchMap {
    public static final int[] $SwitchMap$app$plan$banner$SectionType;

    static {
        // Ordinal 1 maps to 1, ordinal 0 to 2, and ordinals 2 and 3 to 3 and 4; any further
        // ordinals keep 0. Each assignment sits in its own try, so a NoSuchFieldError skips only
        // that entry.
        int[] is = new int[SectionType.values().length];
        try {
            kotlin.enums.EnumEntries entries = SectionType.ENTRIES;
            is[1] = 1;
        } catch (NoSuchFieldError e1) {}
        try {
            kotlin.enums.EnumEntries entries = SectionType.ENTRIES;
            is[0] = 2;
        } catch (NoSuchFieldError e1) {}
        try {
            kotlin.enums.EnumEntries entries = SectionType.ENTRIES;
            is[2] = 3;
        } catch (NoSuchFieldError e1) {}
        try {
            kotlin.enums.EnumEntries entries = SectionType.ENTRIES;
            is[3] = 4;
        } catch (NoSuchFieldError e1) {}
        $SwitchMap$app$plan$banner$SectionType = is;
    }
}
