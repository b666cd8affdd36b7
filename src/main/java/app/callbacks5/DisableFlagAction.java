/*
 * Sets the restoreState flow of a PaywallViewModel to false when invoked and returns Unit; both
 * mode values behave the same.
 */
package app.callbacks5;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;


import paywall.PaywallViewModel;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class DisableFlagAction implements Function0 {
    public final PaywallViewModel callback;
    public final int mode;

    /**
     * The view model may be null; the mode is stored only for dispatch.
     */
    public DisableFlagAction(PaywallViewModel paywallViewModel, int i) {
        this.mode = i;
        this.callback = paywallViewModel;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                PaywallViewModel paywallViewModel = this.callback;
                // A null view model makes the call a no-op instead of failing; otherwise the
                // MutableStateFlow receives Boolean.FALSE, and collectors see a change only if it
                // held true before.
                if (paywallViewModel != null) {
                    Boolean boolValueOf = Boolean.FALSE;
                    MutableStateFlow restoreState = paywallViewModel.restoreState;
                    restoreState.setValue(boolValueOf);
                }
                return Unit.INSTANCE;
            default:
                PaywallViewModel paywallViewModel2 = this.callback;
                if (paywallViewModel2 != null) {
                    Boolean boolValueOf2 = Boolean.FALSE;
                    MutableStateFlow restoreState2 = paywallViewModel2.restoreState;
                    restoreState2.setValue(boolValueOf2);
                }
                return Unit.INSTANCE;
        }
    }
}
