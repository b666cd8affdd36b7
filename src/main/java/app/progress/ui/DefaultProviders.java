/*
 * Supplies zero-sized defaults as composable lambdas. The shared instances differ only in kind,
 * and invoke picks a branch from it: empty WindowInsets for kinds 0 and 1, and zero PaddingValues
 * for any other kind.
 */
package app.progress.ui;

import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;

/**
 * Valores por defecto de márgenes y rellenos, sin espacio.
 */
public final class DefaultProviders implements Function2 {
    public static final DefaultProviders EMPTY_INSETS = new DefaultProviders(0);
    public static final DefaultProviders EMPTY_CONTENT_INSETS = new DefaultProviders(1);
    public static final DefaultProviders ZERO_PADDING = new DefaultProviders(2);
    public final int kind;

    public DefaultProviders(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // Each branch runs inside its own replace group with a distinct key, so one call site that
        // switches kind does not reuse slots from another branch.
        switch (kind) {
            case 0:
                {
                    Composer composerImpl = (Composer) composer;
                    composerImpl.startReplaceGroup(-1570051057);
                    // WindowInsets(0, 0, 0, 0) adds no space on any side. Kinds 0 and 1 build
                    // equal values but keep separate group keys.
                    androidx.compose.foundation.layout.WindowInsets insets = androidx.compose.foundation.layout.WindowInsetsKt.WindowInsets(0, 0, 0, 0);
                    composerImpl.endReplaceGroup();
                    return insets;
                }
            case 1:
                {
                    Composer composerImpl = (Composer) composer;
                    composerImpl.startReplaceGroup(819693159);
                    androidx.compose.foundation.layout.WindowInsets insets = androidx.compose.foundation.layout.WindowInsetsKt.WindowInsets(0, 0, 0, 0);
                    composerImpl.endReplaceGroup();
                    return insets;
                }
            default:
                {
                    Composer composerImpl = (Composer) composer;
                    composerImpl.startReplaceGroup(2118157058);
                    float zero = 0;
                    androidx.compose.foundation.layout.PaddingValues padding = androidx.compose.foundation.layout.PaddingValues.Companion.getZero();
                    composerImpl.endReplaceGroup();
                    return padding;
                }
        }
    }
}
