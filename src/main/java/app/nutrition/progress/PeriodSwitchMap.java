package app.nutrition.progress;

import periods.ChartFrequency;

// The when-mapping of the progress charts' period (once app.metrics.Frequency, joined to periods.ChartFrequency:
// the same four tabs WEEKLY, MONTHLY, YEARLY, CUSTOM). Guess: the two names are one enum.

public abstract class PeriodSwitchMap {
    public static final int[] $EnumSwitchMapping$0;

    static {
        // Each slot is set in its own try block, so a NoSuchFieldError leaves that slot at 0
        // instead of failing class initialisation.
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
            iArr[2] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        try {
            ChartFrequency frequency = ChartFrequency.WEEKLY;
            iArr[3] = 4;
        } catch (NoSuchFieldError unused4) {
        }
        $EnumSwitchMapping$0 = iArr;
    }
}
