/*
 * Builds a static int table during class initialization, one slot per RecipeFilterType constant,
 * reachable under two names. Slots 0 to 13 hold 1 to 14, slot 14 holds 16 and slot 15 holds 15;
 * slots past 15 stay 0, which none of the assigned entries uses.
 */
package app.recipes;

import filters.RecipeFilterType;

// Maps RecipeSortOrder ordinals to the case labels of a switch.
public abstract class SortOrderSwitchMapAlt {
    public static final int[] $SwitchMap$sorting$RecipeSortOrder;

    static {
        // Sizing follows the enum, so it must have at least 16 constants; otherwise a write below
        // overruns the array, and the resulting ArrayIndexOutOfBoundsException escapes the
        // NoSuchFieldError handlers and fails class initialization.
        int[] is = new int[RecipeFilterType.values().length];
        // Every write is wrapped separately, so a NoSuchFieldError while reading the enum constant
        // drops only that single entry.
        try {
            RecipeFilterType sortOrder = RecipeFilterType.FromHigherToLowerCalories;
            is[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            RecipeFilterType sortOrder = RecipeFilterType.FromHigherToLowerCalories;
            is[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            RecipeFilterType sortOrder = RecipeFilterType.FromHigherToLowerCalories;
            is[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            RecipeFilterType sortOrder = RecipeFilterType.FromHigherToLowerCalories;
            is[3] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            RecipeFilterType sortOrder = RecipeFilterType.FromHigherToLowerCalories;
            is[4] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            RecipeFilterType sortOrder = RecipeFilterType.FromHigherToLowerCalories;
            is[5] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            RecipeFilterType sortOrder = RecipeFilterType.FromHigherToLowerCalories;
            is[6] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            RecipeFilterType sortOrder = RecipeFilterType.FromHigherToLowerCalories;
            is[7] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            RecipeFilterType sortOrder = RecipeFilterType.FromHigherToLowerCalories;
            is[8] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            RecipeFilterType sortOrder = RecipeFilterType.FromHigherToLowerCalories;
            is[9] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            RecipeFilterType sortOrder = RecipeFilterType.FromHigherToLowerCalories;
            is[10] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            RecipeFilterType sortOrder = RecipeFilterType.FromHigherToLowerCalories;
            is[11] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            RecipeFilterType sortOrder = RecipeFilterType.FromHigherToLowerCalories;
            is[12] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            RecipeFilterType sortOrder = RecipeFilterType.FromHigherToLowerCalories;
            is[13] = 14;
        } catch (NoSuchFieldError e) {}
        // Slot 15 is set to 15 here and slot 14 to 16 in the next block, so ordinal 14 yields 16
        // and ordinal 15 yields 15.
        try {
            RecipeFilterType sortOrder = RecipeFilterType.FromHigherToLowerCalories;
            is[15] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            RecipeFilterType sortOrder = RecipeFilterType.FromHigherToLowerCalories;
            is[14] = 16;
        } catch (NoSuchFieldError e) {}
        // switchMap below refers to this very array, so writes through either name show in both,
        // and its declaration has to remain after this block so the table is already assigned.
        $SwitchMap$sorting$RecipeSortOrder = is;
    }

    /** The same table under the name its callers (PlannerAdapter.applyFilter) read it by. */
    public static final int[] switchMap = $SwitchMap$sorting$RecipeSortOrder;
}
