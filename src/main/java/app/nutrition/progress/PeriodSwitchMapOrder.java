package app.nutrition.progress;

import periods.ChartFrequency;

// The when-mapping of the progress charts' period (once app.metrics.Frequency, joined to periods.ChartFrequency:
// the same four tabs WEEKLY, MONTHLY, YEARLY, CUSTOM). Guess: the two names are one enum.

public abstract class PeriodSwitchMapOrder {
    public static final int[] $EnumSwitchMapping$0;

    static {
        // Same layout as PeriodSwitchMap except slots 2 and 3 are swapped: slot 3 maps to 3 and
        // slot 2 maps to 4.
        int[] iArr = new int[ChartFrequency.values().length];
        try {
            ChartFrequency frequency = ChartFrequency.WEEKLY;
            iArr[0] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            ChartFrequency frequency = ChartFrequency.WEEKLY;
            iArr[1] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            ChartFrequency frequency = ChartFrequency.WEEKLY;
            iArr[3] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        try {
            ChartFrequency frequency = ChartFrequency.WEEKLY;
            iArr[2] = 4;
        } catch (NoSuchFieldError unused4) {
        }
        $EnumSwitchMapping$0 = iArr;
    }
}
