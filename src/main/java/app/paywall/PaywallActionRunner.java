/*
 * Wraps one of several paywall composables as a two-argument function that Compose calls with a
 * Composer to draw it. The constructor stores a modifier and three callbacks, and kind selects the
 * screen invoke renders. Every branch passes the same four values plus the composer and returns
 * Unit.
 */
package app.paywall;

import androidx.compose.runtime.Composer;
import app.ui.UiHelpersKt;
import widgets.UiUtils;
import ui.ModifierCompanion;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class PaywallActionRunner implements Function2 {
    /**
     * kind comes from the last argument; the other stored values are passed unchanged to whichever
     * screen kind selects.
     */
    public PaywallActionRunner(ModifierCompanion modifier, Function0<Unit> onAction, Function0<Unit> onRetry, Function0<Unit> onDismiss, int n, int n2) {
        this.kind = n2;
        this.billingState = modifier;
        this.onAction = onAction;
        this.onRetry = onRetry;
        this.onDismiss = onDismiss;

    }

    public final int kind;
    public final ModifierCompanion billingState;
    public final Function0<Unit> onAction;
    public final Function0<Unit> onRetry;
    public final Function0<Unit> onDismiss;

    @Override
    public final Object invoke(Object object, Object object2) {
        // Kind 0 renders PremiumOffersScreen, 1 CancellationPaywall and 2 FamilyPlanSection; any
        // other value, such as 3, falls through to DeferredAction.Content below.
        switch (kind) {
            case 0: {
                // The first argument must be a Composer and the second a Number, or these casts
                // throw ClassCastException.
                Composer composer = (Composer) object;
                ((Number) object2).intValue();
                UiHelpersKt.PremiumOffersScreen(billingState, onAction, onRetry, onDismiss, composer, RecomposeScopeImplKt.updateChangedFlags(3073));
                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer = (Composer) object;
                ((Number) object2).intValue();
                PaywallCancellationScreenKt.CancellationPaywall(billingState, onAction, onRetry, onDismiss, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            }
            case 2: {
                Composer composer = (Composer) object;
                ((Number) object2).intValue();
                UiUtils.FamilyPlanSection(billingState, onAction, onRetry, onDismiss, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            }
        }
        Composer composer = (Composer) object;
        ((Number) object2).intValue();
        DeferredAction.Content(billingState, onAction, onRetry, onDismiss, composer, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
