/*
 * Carries the six values AppUtils.PromoBanner takes before its composer (a modifier, a boolean, a
 * long, two Function1 callbacks and a Function0) and, when invoked with a Composer, calls
 * PromoBanner with them and returns Unit.
 */
package app.callbacks5;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.bridge.AppUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import androidx.compose.ui.Modifier;

public final class ClickableTextAction implements Function2 {
    public final Function0 callback;
    public final boolean callback10;
    public final Function1 callback2;
    public final Function1 callback3;
    public final Modifier callback9;
    public final long interval;
    public final int mode;

    /**
     * Parameters map onto fields in order: noOp to callback9, showPromoBanner to callback10,
     * onPromoClick to callback2, onPromoCheckDismiss to callback3 and callback to callback; the
     * mode comes from the last parameter.
     */
    public ClickableTextAction(Modifier noOp, boolean showPromoBanner, long interval, Function1 onPromoClick, Function1 onPromoCheckDismiss, Function0 callback, int i, int mode) {
        this.mode = mode;
        this.callback9 = noOp;
        this.callback10 = showPromoBanner;
        this.interval = interval;
        this.callback2 = onPromoClick;
        this.callback3 = onPromoCheckDismiss;
        this.callback = callback;
    }

    @Override public Object invoke(Object obj, Object obj2) {
        // Mode 0 and every other mode execute identical code.
        switch (this.mode) {
            case 0:
                Composer composer = (Composer) obj;
                // The fixed value 27649 goes through updateChangedFlags to form the flags; the
                // second invoke argument is not consulted.
                int dirty = RecomposeScopeImplKt.updateChangedFlags(27649);
                AppUtils.PromoBanner(this.callback9, this.callback10, this.interval, this.callback2, this.callback3, this.callback, composer, dirty);
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                int dirty2 = RecomposeScopeImplKt.updateChangedFlags(27649);
                AppUtils.PromoBanner(this.callback9, this.callback10, this.interval, this.callback2, this.callback3, this.callback, composer2, dirty2);
                return Unit.INSTANCE;
        }
    }
}
