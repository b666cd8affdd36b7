/*
 * Composable lambda bodies for a FragmentActionLambda sheet, chosen by kind. Kind 0 shows
 * ShareTemplateScreen with the sheet's compose params and a LazyInitializer of kind 5 as its
 * callback. Any other kind renders ColorPreview around a remembered kind-0 body, so the template
 * screen sits inside that wrapper. Both branches break to a single Unit return.
 */
package app.sharing;

import app.taldaria.MealComposablesKt;
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public final class ComposeSheetContentWrapper implements Function2 {
    public final int kind;
    public final FragmentActionLambda sheet;

    public ComposeSheetContentWrapper(FragmentActionLambda fragmentActionLambda, int i) {
        this.kind = i;
        this.sheet = fragmentActionLambda;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composerImpl;
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                // Example: change flags 6 give 6 & 11 == 2, so if the composer is also skipping,
                // the previous output is kept by skipToGroupEnd; flags 1 give 1 and the screen is
                // drawn.
                if ((((Number) obj2).intValue() & 11) != 2 || !((Composer) composer).getSkipping()) {
                    // A new LazyInitializer is created each time this body runs; it is not
                    // remembered.
                    MealComposablesKt.ShareTemplateScreen((ComposeParams) this.sheet.composeParams.getValue(), new LazyInitializer(this.sheet, 5), composer, 8);
                } else {
                    composerImpl = (Composer) composer;
                    composerImpl.skipToGroupEnd();
                }
                break;
            default:
                Composer composer2 = (Composer) obj;
                if ((((Number) obj2).intValue() & 11) != 2 || !((Composer) composer2).getSkipping()) {
                    // The kind-0 lambda is stored in the composition under this fixed key, so the
                    // same holder is returned on recomposition.
                    ui.theme.ColorPreviewKt.ColorPreview(false, (kotlin.jvm.functions.Function2) ComposableLambdaKt.rememberComposableLambda(260593230, true, new ComposeSheetContentWrapper(this.sheet, 0), composer2, 54), composer2, 48);
                } else {
                    composerImpl = (Composer) composer2;
                    composerImpl.skipToGroupEnd();
                }
                break;
        }
        return Unit.INSTANCE;
    }
}
