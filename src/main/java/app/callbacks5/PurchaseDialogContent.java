/*
 * Builds three nested composable layers, chosen by mode. Mode 2 calls qd.c_2.e with a mode-0
 * DisableFlagAction, an l2.v_2 built from (7, false, false) and a remembered lambda holding a
 * mode-1 copy. Mode 1 calls E3_2.a with a color resolved from a resource and a remembered lambda
 * holding a mode-0 copy. Mode 0 calls InteropHelpers.UserPanel with the user, the tracker and a
 * mode-1 DisableFlagAction. The same view model, user and tracker travel unchanged through each
 * layer.
 */
package app.callbacks5;

import P0.E3_2;

import androidx.compose.runtime.Composer;

import app.barcode.ComposeUtils;
import app.healthconnect2.LogEventTracker;
import app.interop.InteropHelpers;

import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import paywall.PaywallViewModel;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public final class PurchaseDialogContent implements Function2 {
    public final PaywallViewModel dialog;
    public final LogEventTracker logEvent;
    public final int mode;
    public final User selectedUser;

    /**
     * The last parameter becomes the mode; the layers created inside invoke pass 0 or 1 here.
     */
    public PurchaseDialogContent(User currentUser, LogEventTracker logEvent, PaywallViewModel paywallViewModel, int placeholderPhase) {
        this.mode = placeholderPhase;
        this.selectedUser = currentUser;
        this.logEvent = logEvent;
        this.dialog = paywallViewModel;
    }

    /**
     * Always mode 2, the outermost layer.
     */
    public PurchaseDialogContent(PaywallViewModel paywallViewModel, User selectedUser, LogEventTracker logEvent) {
        this.mode = 2;
        this.dialog = paywallViewModel;
        this.selectedUser = selectedUser;
        this.logEvent = logEvent;
    }

    @Override public Object invoke(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                Composer composer = (Composer) obj;
                Composer skipping;
                // Standard skip: flags where (f & 11) == 2 on a skipping composer skip the whole
                // group, so none of the nested layers are rebuilt.
                if ((((Number) obj2).intValue() & 11) == 2 && (skipping = (Composer) composer).getSkipping()) {
                    skipping.skipToGroupEnd();
                } else {
                    // Both DisableFlagAction modes set restoreState to false, so this callback and
                    // the one given to qd.c_2.e act alike.
                    DisableFlagAction disableFlagAction = new DisableFlagAction(this.dialog, 1);
                    User currentUser = this.selectedUser;
                    LogEventTracker analytics = this.logEvent;
                    InteropHelpers.UserPanel(currentUser, analytics, disableFlagAction, composer, 64);
                }
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) obj;
                Composer skipping2;
                if ((((Number) obj2).intValue() & 11) == 2 && (skipping2 = (Composer) composer2).getSkipping()) {
                    skipping2.skipToGroupEnd();
                } else {
                    // rememberComposableLambda keeps one wrapper per call site and key and updates
                    // its block, so the inner mode-0 content is held in a remembered lambda rather
                    // than a new one on each recomposition.
                    E3_2.a(null, x0.f_2.b(30), ComposeUtils.resolveColor(composer2, 2131099740), 0L, 0.0f, 0.0f, null, ComposableLambdaKt.rememberComposableLambda(126510146, true, new PurchaseDialogContent(this.selectedUser, this.logEvent, this.dialog, 0), composer2, 54), composer2, 12582912, 121);
                }
                return Unit.INSTANCE;
            default:
                Composer composer3 = (Composer) obj;
                Composer skipping3;
                if ((((Number) obj2).intValue() & 11) == 2 && (skipping3 = (Composer) composer3).getSkipping()) {
                    skipping3.skipToGroupEnd();
                } else {
                    l2.v_2 dialogOptions = new l2.v_2(7, false, false);
                    qd.c_2.e(new DisableFlagAction(this.dialog, 0), dialogOptions, ComposableLambdaKt.rememberComposableLambda(2044461117, true, new PurchaseDialogContent(this.selectedUser, this.logEvent, this.dialog, 1), composer3, 54), composer3, 432, 0);
                }
                return Unit.INSTANCE;
        }
    }
}
