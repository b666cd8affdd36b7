/*
 * Provides empty composable bodies. For both kind values, invoke draws nothing, lets the Composer
 * skip to the group end when the changed flags allow it, and returns Unit.
 */
package app.mealplan.listeners;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;

public final class UnitInvoker implements Function2 {

    public final int kind;

    public UnitInvoker(int kind) {
        this.kind = kind;
    }

    /**
     * Kind 0 and kind 1 each get one shared instance, and LambdaCache wraps these instances.
     */
    public static final UnitInvoker INSTANCE_ONE = new UnitInvoker(0);
    public static final UnitInvoker INSTANCE_TWO = new UnitInvoker(1);

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        final Composer c = (Composer) composerObj;
        switch (kind) {
            case 0:
                // Skips to the end of the group when nothing changed and the composer is skipping
                if ((((Number) changedObj).intValue() & 11) == 2) {
                    Composer composer = (Composer) c;
                    if (composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    }
                }
                break;
            default:
                // Same test as kind 0: a changed value of 2 or 6 masks with 11 to 2, so a skipping
                // Composer jumps to the group end; a value of 3 masks to 3 and no skip happens.
                if ((((Number) changedObj).intValue() & 11) == 2) {
                    Composer composer = (Composer) c;
                    if (composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    }
                }
                break;
        }
        // Every kind returns the same Unit.INSTANCE value.
        return Unit.INSTANCE;
    }
}
