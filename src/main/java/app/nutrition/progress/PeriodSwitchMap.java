package app.nutrition.progress;

import app.metrics.Frequency;

public abstract class PeriodSwitchMap {
    public static final int[] $EnumSwitchMapping$0;

    static {
        // Each slot is set in its own try block, so a NoSuchFieldError leaves that slot at 0
        // instead of failing class initialisation.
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
            iArr[2] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        try {
            Frequency frequency = Frequency.WEEKLY;
            iArr[3] = 4;
        } catch (NoSuchFieldError unused4) {
        }
        $EnumSwitchMapping$0 = iArr;
    }
}
