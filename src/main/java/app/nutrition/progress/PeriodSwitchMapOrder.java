package app.nutrition.progress;

import app.metrics.Frequency;

public abstract class PeriodSwitchMapOrder {
    public static final int[] $EnumSwitchMapping$0;

    static {
        // Same layout as PeriodSwitchMap except slots 2 and 3 are swapped: slot 3 maps to 3 and
        // slot 2 maps to 4.
        int[] iArr = new int[Frequency.values().length];
        try {
            Frequency frequency = Frequency.WEEKLY;
            iArr[0] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            Frequency frequency = Frequency.WEEKLY;
            iArr[1] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            Frequency frequency = Frequency.WEEKLY;
            iArr[3] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        try {
            Frequency frequency = Frequency.WEEKLY;
            iArr[2] = 4;
        } catch (NoSuchFieldError unused4) {
        }
        $EnumSwitchMapping$0 = iArr;
    }
}
