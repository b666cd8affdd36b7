/*
 * Draws one of two fixed icons through PainterIcon.icon, chosen by mode: mode 0 uses the content
 * description "Volver", any other mode "Cerrar". Each branch loads a painter from its own resource
 * id and tints it with a color that ComposeUtils.resolveColor reads from the same color resource
 * in both branches.
 */
package app.callbacks5;



import androidx.compose.runtime.Composer;

import app.barcode.ComposeUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.ui.res.PainterResources_androidKt;

public final class BackButtonContent implements Function2 {

    public final int mode;

    /**
     * Shared instances: INSTANCE (mode 0) feeds BackButtonComposables, and CLOSE_LABEL (mode 1)
     * feeds ComposeLambdaHolder.closeLambda.
     */
    public static final BackButtonContent INSTANCE = new BackButtonContent(0);
    public static final BackButtonContent CLOSE_LABEL = new BackButtonContent(1);

    public BackButtonContent(int i) {
        this.mode = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                Composer it = (Composer) obj;
                // Skip check: with changed flags 2, 2 & 11 = 2 and a skipping composer, the group
                // is skipped; flags 3 give 3 & 11 = 3, so the icon is drawn.
                if ((((Number) obj2).intValue() & 11) == 2) {
                    Composer composer = (Composer) it;
                    if (composer.getSkipping()) {
                        composer.skipToGroupEnd();
                        return Unit.INSTANCE;
                    }
                }
                PainterIcon.icon(PainterResources_androidKt.painterResource(2131233408, it, 0), "Volver", null, ComposeUtils.resolveColor(it, 2131099951), it, 56, 4);
                return Unit.INSTANCE;
            default:
                Composer it2 = (Composer) obj;
                if ((((Number) obj2).intValue() & 11) == 2) {
                    Composer composer2 = (Composer) it2;
                    if (composer2.getSkipping()) {
                        composer2.skipToGroupEnd();
                        return Unit.INSTANCE;
                    }
                }
                PainterIcon.icon(PainterResources_androidKt.painterResource(2131231290, it2, 0), "Cerrar", null, ComposeUtils.resolveColor(it2, 2131099951), it2, 56, 4);
                return Unit.INSTANCE;
        }
    }
}
