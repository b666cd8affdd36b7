/*
 * Composable lambda bodies for ShareBottomSheet, chosen by kind. Kind 0 draws the close header
 * from the sheet's compose params and showClose state, passing a ShareSheetFunction0 of kind 5 as
 * its callback. Any other kind draws ColorPreview around a remembered kind-0 instance, so the
 * header always appears inside that wrapper. Both branches return Unit.
 */
package app.sharing;

import sharing.ShareCloseHeaderKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;

public final class ComposeSheetContent implements Function2 {
    public final int kind;
    public final ShareBottomSheet owner;

    public ComposeSheetContent(ShareBottomSheet owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composerImpl;
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                // Skip rule: when the change flags masked with 11 give 2, for example flags 2 or
                // 6, and the composer is skipping, the group is skipped; flags 0 give 0, so the
                // header is drawn.
                if ((((Number) obj2).intValue() & 11) != 2 || !((Composer) composer).getSkipping()) {
                    ShareBottomSheet shareBottomSheet = this.owner;
                    // Compose params and showClose are read on each run of this body, so a
                    // recomposition draws their current values.
                    ShareCloseHeaderKt.showCloseHeader((ComposeParams) shareBottomSheet.composeParams.getValue(), (Boolean) shareBottomSheet.showClose.getValue(), new ShareSheetFunction0(shareBottomSheet, 5), composer, 8);
                } else {
                    composerImpl = (Composer) composer;
                    composerImpl.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                if ((((Number) obj2).intValue() & 11) != 2 || !((Composer) composer2).getSkipping()) {
                    // rememberComposableLambda keeps the inner lambda in the composition under
                    // this fixed key, so recompositions reuse the remembered holder.
                    ui.theme.ColorPreviewKt.ColorPreview(false, (kotlin.jvm.functions.Function2) ComposableLambdaKt.rememberComposableLambda(1846958414, true, new ComposeSheetContent(this.owner, 0), composer2, 54), composer2, 48);
                } else {
                    composerImpl = (Composer) composer2;
                    composerImpl.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
