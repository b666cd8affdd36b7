/*
 * Compose content block tied to a RecipeListAdapter: invoked with a Composer and change flags, it
 * either skips its group or emits UiHelpersKt.InterviewBanner with a PopupItemAction built from
 * the adapter.
 */
package app.recipes;

import app.ui.UiHelpersKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;

public final class ScreenContentLambda implements Function2 {
    public final RecipeListAdapter owner;

    public ScreenContentLambda(RecipeListAdapter targetVal) {
        this.owner = targetVal;
    }

    @Override
    public final Object invoke(Object arg0, Object arg1) {
        Composer composer = (Composer) arg0;
        Composer composerImpl;
        // With unchanged inputs (flags & 11 == 2) the group is skipped when allowed.
        if ((((Number) arg1).intValue() & 11) == 2 && (composerImpl = (Composer) composer).getSkipping()) {
            composerImpl.skipToGroupEnd();
        } else {
            // Runs whenever the skip check fails, such as when inputs changed or skipping is not
            // allowed.
            UiHelpersKt.InterviewBanner(new PopupItemAction(owner, 3), composer, 0);
        }
        return Unit.INSTANCE;
    }
}
