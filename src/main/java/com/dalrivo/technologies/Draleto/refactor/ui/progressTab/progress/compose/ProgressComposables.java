/*
 * Packs seven small composable bodies into one Function2 class, chosen by the index fixed at
 * construction; each shared LAMBDA_n constant carries index n. invoke receives the Composer and
 * the changed-flags int, then switches on the index: cases 0 and 1 only honour skipping, cases 2
 * and 3 draw an icon through ProgressIcons.painterIcon, and cases 4, 5 and the default return zero
 * WindowInsets inside a replace group. ProgressDeleteLambdaCache and ProgressMoreLambdaCache wrap
 * indexes 0 to 3 in ComposableLambdaImpl instances.
 */
package com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.compose;

import com.dalrivo.technologies.Draleto.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.res.PainterResources_androidKt;

public final class ProgressComposables implements Function2 {
    public static final ProgressComposables LAMBDA_0 = new ProgressComposables(0);
    public static final ProgressComposables LAMBDA_1 = new ProgressComposables(1);
    public static final ProgressComposables LAMBDA_2 = new ProgressComposables(2);
    public static final ProgressComposables LAMBDA_3 = new ProgressComposables(3);
    public static final ProgressComposables LAMBDA_4 = new ProgressComposables(4);
    public static final ProgressComposables LAMBDA_5 = new ProgressComposables(5);
    public static final ProgressComposables LAMBDA_6 = new ProgressComposables(6);
    /**
     * Set once by the constructor; any value above 5, such as 6 for LAMBDA_6, takes the default
     * branch.
     */
    public final int index;

    public ProgressComposables(int i) {
        this.index = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.index;
        Composer composer = (Composer) obj;
        // Unboxed through Number, so any boxed numeric type works; a null or non-number second
        // argument throws.
        int changed = ((Number) obj2).intValue();
        // Cases 0 to 3 return Unit.INSTANCE; cases 4 and up return a new app.misc.J_2(0) instead.
        switch (i) {
            case 0: {
                // A masked value of 2 means the caller reports no changed parameters; only then,
                // and only if the composer is skipping, is the rest of the group skipped, and with
                // nothing else to emit both paths return Unit.
                if ((changed & 11) == 2) {
                    Composer composerImpl = (Composer) composer;
                    if (composerImpl.getSkipping()) {
                        composerImpl.skipToGroupEnd();
                    }
                }
                return Unit.INSTANCE;
            }
            case 1: {
                if ((changed & 11) == 2) {
                    Composer composerImpl = (Composer) composer;
                    if (composerImpl.getSkipping()) {
                        composerImpl.skipToGroupEnd();
                    }
                }
                return Unit.INSTANCE;
            }
            case 2: {
                Composer composerImpl;
                // The short-circuit keeps the cast and the getSkipping call off the path when the
                // flags show changes; any other outcome draws the icon, e.g. changed 0 masks to 0,
                // not 2, so the icon is drawn.
                if ((changed & 11) == 2 && (composerImpl = (Composer) composer).getSkipping()) {
                    composerImpl.skipToGroupEnd();
                } else {
                    ProgressIcons.painterIcon(PainterResources_androidKt.painterResource(R.drawable.icon_reciclaje, composer, 0), "Reorder", composer, 0);
                }
                return Unit.INSTANCE;
            }
            case 3: {
                Composer composerImpl;
                if ((changed & 11) == 2 && (composerImpl = (Composer) composer).getSkipping()) {
                    composerImpl.skipToGroupEnd();
                } else {
                    // Unlike case 2, this call also passes a 14 dp size modifier and a tint colour.
                    Modifier modifier = ProgressIcons.sizeDp(Modifier.Companion, 14);
                    ProgressIcons.painterIcon(PainterResources_androidKt.painterResource(R.drawable.icon_cerrar_modal, composer, 0), "Borrar", modifier, androidx.compose.ui.res.ColorResources_androidKt.colorResource(2131101730, composer, 0), composer, 0);
                }
                return Unit.INSTANCE;
            }
            case 4: {
                Composer composerImpl = (Composer) composer;
                // Each of these three branches opens a replace group under its own key and closes
                // it with endReplaceGroup before returning the insets, keeping the group structure
                // balanced.
                composerImpl.startReplaceGroup(-576395186);
                androidx.compose.foundation.layout.WindowInsets result = androidx.compose.foundation.layout.WindowInsetsKt.WindowInsets(0, 0, 0, 0);
                composerImpl.endReplaceGroup();
                return result;
            }
            case 5: {
                Composer composerImpl = (Composer) composer;
                composerImpl.startReplaceGroup(1597302127);
                androidx.compose.foundation.layout.WindowInsets result = androidx.compose.foundation.layout.WindowInsetsKt.WindowInsets(0, 0, 0, 0);
                composerImpl.endReplaceGroup();
                return result;
            }
            default: {
                Composer composerImpl = (Composer) composer;
                composerImpl.startReplaceGroup(-2089596876);
                androidx.compose.foundation.layout.WindowInsets result = androidx.compose.foundation.layout.WindowInsetsKt.WindowInsets(0, 0, 0, 0);
                composerImpl.endReplaceGroup();
                return result;
            }
        }
    }
}
