package app.mealplan.listeners;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Composable body shared by the two cached lambdas in LambdaCache. Both kinds apply the same check
 * to the changed flags.
 */
public final class UnitInvoker implements Function2 {

    public final int kind;

    public UnitInvoker(int kind) {
        this.kind = kind;
    }

    public static final UnitInvoker INSTANCE_ONE = new UnitInvoker(0);
    public static final UnitInvoker INSTANCE_TWO = new UnitInvoker(1);

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        final T0.m_2 c = (T0.m_2) composerObj;
        switch (kind) {
            case 0:
                // Skips to the end of the group when nothing changed and the composer is skipping
                if ((((Number) changedObj).intValue() & 11) == 2) {
                    T0.s_2 composer = (T0.s_2) c;
                    if (composer.I()) {
                        composer.c0();
                    }
                }
                break;
            default:
                if ((((Number) changedObj).intValue() & 11) == 2) {
                    T0.s_2 composer = (T0.s_2) c;
                    if (composer.I()) {
                        composer.c0();
                    }
                }
                break;
        }
        // Every kind returns the same Unit.INSTANCE value.
        return Unit.INSTANCE;
    }
}
