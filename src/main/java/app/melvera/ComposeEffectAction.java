/*
 * Composable body tied to a MealSuggestionBottomSheetFragment that renders the fragment's compose
 * params through one of two screens chosen by kind: 0 uses ViewModelUtils.renderContent, any other
 * value uses AppUtils.RechangeContent, both with 8 as their last argument.
 */
package app.melvera;

import androidx.compose.runtime.Composer;

import app.bridge.AppUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import screens.ViewModelUtils;

public final class ComposeEffectAction implements Function2 {
    public final MealSuggestionBottomSheetFragment owner;
    public final int kind;

    public ComposeEffectAction(MealSuggestionBottomSheetFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (kind) {
            case 0: {
                Composer composer = (Composer) p1;
                int changed = ((Number) p2).intValue();
                // Only flags whose bits under mask 11 equal 2 (e.g. 2 or 6) allow skipping, and
                // then only when the composer reports skipping; flags 3 render.
                if ((changed & 11) == 2) {
                    Composer impl = (Composer) composer;
                    if (impl.getSkipping()) {
                        impl.skipToGroupEnd();
                        return Unit.INSTANCE;
                    }
                }
                ViewModelUtils.renderContent(this.owner.getComposeParams(), composer, 8);
                break;
            }
            default: {
                Composer composer = (Composer) p1;
                int v = ((Number) p2).intValue();
                // Same skip rule as kind 0, written as one test: render unless both conditions
                // hold.
                if ((v & 11) != 2 || !((Composer) composer).getSkipping()) {
                    AppUtils.RechangeContent(this.owner.getComposeParams(), composer, 8);
                } else {
                    ((Composer) composer).skipToGroupEnd();
                }
                break;
            }
        }

        return Unit.INSTANCE;
    }
}
