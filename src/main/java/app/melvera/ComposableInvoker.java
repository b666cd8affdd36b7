/*
 * Composable body for a RechangeBottomSheet: with change flags 2 (2 & 11 == 2) and a skipping
 * composer it skips the group; otherwise, e.g. flags 3, it renders ReviewCardSection with a
 * BaseBottomSheetFragment built from the owner and kind 4.
 */
package app.melvera;

import androidx.compose.runtime.Composer;

import composables.BottomSheetKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposableInvoker implements Function2 {
    public final RechangeBottomSheet owner;

    public ComposableInvoker(RechangeBottomSheet owner) {
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        if ((((Number) obj2).intValue() & 11) == 2) {
            Composer composerImpl = (Composer) composer;
            if (composerImpl.getSkipping()) {
                composerImpl.skipToGroupEnd();
                return Unit.INSTANCE;
            }
        }
        BottomSheetKt.ReviewCardSection(new BaseBottomSheetFragment(this.owner, 4), composer, 0);
        return Unit.INSTANCE;
    }
}
