/*
 * Three shared composable lambdas chosen by mode. Mode 0 emits nothing and only honors the skip
 * request. Modes 1 and 2 each open a replace group under their own key, create WindowInsets with
 * all four sides set to 0, close the group and return those insets.
 */
package app.ui.compose2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;

/**
 * Composable lambda taking a composer and a changed-flags number.
 * Mode 0 renders nothing; modes 1 and 2 return a new {@code app.misc.J_2}.
 */
public final class PlaceholderComposable implements Function2 {
    public final int mode;

    /**
     * Reusable instances for modes 0, 1 and 2; callers can share them because the lambda keeps no
     * state besides its mode.
     */
    public static final PlaceholderComposable first = new PlaceholderComposable(0);
    public static final PlaceholderComposable second = new PlaceholderComposable(1);
    public static final PlaceholderComposable third = new PlaceholderComposable(2);

    public PlaceholderComposable(int i) {
        this.mode = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (mode) {
            case 0:
                Composer composer = (Composer) obj;
                // In Compose's changed-flags convention a masked value of 2 means no input
                // changed, so a composer that is skipping may jump to the end of the group.
                if ((((Number) obj2).intValue() & 11) == 2 && ((Composer) composer).getSkipping()) {
                    ((Composer) composer).skipToGroupEnd();
                }
                return Unit.INSTANCE;

            case 1:
                Composer composer2 = (Composer) obj;
                ((Number) obj2).intValue();
                ((Composer) composer2).startReplaceGroup(405670805);
                androidx.compose.foundation.layout.WindowInsets result = androidx.compose.foundation.layout.WindowInsetsKt.WindowInsets(0, 0, 0, 0);
                ((Composer) composer2).endReplaceGroup();
                return result;

            default:
                Composer composer3 = (Composer) obj;
                ((Number) obj2).intValue();
                ((Composer) composer3).startReplaceGroup(-594187522);
                androidx.compose.foundation.layout.WindowInsets result2 = androidx.compose.foundation.layout.WindowInsetsKt.WindowInsets(0, 0, 0, 0);
                ((Composer) composer3).endReplaceGroup();
                return result2;
        }
    }
}
