/*
 * Shared no-argument function that does nothing and returns Unit, usable as a no-op callback.
 */
package app.paywall;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class UnitFunction implements Function0<Unit> {
    public static final UnitFunction INSTANCE = new UnitFunction();

    @Override
    public final Unit invoke() {
        return Unit.INSTANCE;
    }
}
