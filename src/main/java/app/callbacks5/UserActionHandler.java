/*
 * Holds a PaywallViewModel, a LogEventTracker and a User and, when invoked with a Composer, passes
 * them to InteropHelpers.ConfirmContent and returns Unit.
 */
package app.callbacks5;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.healthconnect2.LogEventTracker;
import app.interop.InteropHelpers;

import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import paywall.PaywallViewModel;

public final class UserActionHandler implements Function2 {
    public final PaywallViewModel callback;
    public final LogEventTracker callback2;
    public final User callback3;
    public final int mode;

    /**
     * The fields follow the parameter order, except that the mode comes from the last parameter.
     */
    public UserActionHandler(PaywallViewModel paywallViewModel, LogEventTracker logEvent, User selectedUser, int placeholderPhase, int i) {
        this.mode = i;
        this.callback = paywallViewModel;
        this.callback2 = logEvent;
        this.callback3 = selectedUser;
    }

    @Override public Object invoke(Object obj, Object obj2) {
        // All three branches make the same ConfirmContent call, so the mode does not change what
        // is rendered.
        switch (this.mode) {
            case 0:
                Composer composer = (Composer) obj;
                // Flags are derived from the fixed value 73 through updateChangedFlags; the second
                // invoke argument is not read, so callers cannot influence them.
                int dirty = RecomposeScopeImplKt.updateChangedFlags(73);
                InteropHelpers.ConfirmContent(this.callback, this.callback2, this.callback3, composer, dirty);
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) obj;
                int dirty2 = RecomposeScopeImplKt.updateChangedFlags(73);
                InteropHelpers.ConfirmContent(this.callback, this.callback2, this.callback3, composer2, dirty2);
                return Unit.INSTANCE;
            default:
                Composer composer3 = (Composer) obj;
                int dirty3 = RecomposeScopeImplKt.updateChangedFlags(73);
                InteropHelpers.ConfirmContent(this.callback, this.callback2, this.callback3, composer3, dirty3);
                return Unit.INSTANCE;
        }
    }
}
