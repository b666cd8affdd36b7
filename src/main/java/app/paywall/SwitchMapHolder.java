/*
 * Builds once, at class load, an int table with one slot per TrialOfferType constant, setting
 * slots 1, 2 and 0 to 1, 2 and 3.
 */
package app.paywall;

public abstract class SwitchMapHolder {
    public static final int[] $SwitchMap$subscription$TrialOfferType;

    static {
        // Any slot whose try meets NoSuchFieldError keeps its default of 0.
        int[] is = new int[TrialOfferType.values().length];
        try {
            TrialOfferType type = TrialOfferType.SEVEN_DAYS_FREE_EXTENDED;
            is[1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            TrialOfferType type = TrialOfferType.SEVEN_DAYS_FREE_EXTENDED;
            is[2] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            TrialOfferType type = TrialOfferType.SEVEN_DAYS_FREE_EXTENDED;
            is[0] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$subscription$TrialOfferType = is;
    }
}
