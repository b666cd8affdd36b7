/*
 * Holds the state of a VPN dialog in a MutableStateFlow that starts hidden, with no text and no
 * actions. updateState publishes a visible DialogState whose buttons and dismiss action go through
 * ActionInvoker and DispatchAction wrappers bound to this holder. resetFlags hides the dialog but
 * keeps the last text and callbacks. Observers read the dialog through the read-only state view.
 */
package app.support;

import app.progress.widgets.DispatchAction;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class VpnStateHolder {
    public final MutableStateFlow stateFlow;
    public final StateFlow state;

    public VpnStateHolder() {
        this.stateFlow = StateFlowKt.MutableStateFlow(new DialogState(false, null, null, null, null, null, null, null, true, true));

        StateFlow readOnlyState = FlowKt.asStateFlow(this.stateFlow);
        this.state = readOnlyState;
    }

    public static void updateState(VpnStateHolder vpnStateHolder, String title, String message, String primaryButtonText, String secondaryButtonText, Function0 onPrimaryAction, Function0 onSecondaryAction, int flags) {
        // Bit 0x20 means the secondary action was left at its default
        if((flags & 0x20) != 0) {
            // When the bit is clear, the caller's onSecondaryAction is kept as given, even if it
            // is null.
            onSecondaryAction = null;
        }

        MutableStateFlow flow = vpnStateHolder.stateFlow;
        // The index 0 or 1 tells the primary invoker from the secondary one. Both invokers capture
        // this holder.
        ActionInvoker primaryInvoker = new ActionInvoker(onPrimaryAction, vpnStateHolder, 0);
        ActionInvoker secondaryInvoker = new ActionInvoker(onSecondaryAction, vpnStateHolder, 1);
        DispatchAction action = new DispatchAction(vpnStateHolder, 28);

        DialogState dialogState = new DialogState(true, title, message, primaryButtonText, secondaryButtonText, primaryInvoker, secondaryInvoker, action, true, true);
        flow.getClass();
        flow.setValue(dialogState);
    }

    public final void resetFlags() {
        MutableStateFlow flow = this.stateFlow;

        Object stateValue = flow.getValue();
        // Copies every field of the current value except the first, which becomes false. The
        // stored value must be a DialogState or the cast throws.
        DialogState dialogState = new DialogState(false, ((DialogState)stateValue).title, ((DialogState)stateValue).message, ((DialogState)stateValue).primaryButtonText, ((DialogState)stateValue).secondaryButtonText, ((DialogState)stateValue).onPrimaryAction, ((DialogState)stateValue).onSecondaryAction, ((DialogState)stateValue).onDismissAction, ((DialogState)stateValue).dismissOnBackPress, ((DialogState)stateValue).dismissOnClickOutside);
        flow.getClass();
        flow.setValue(dialogState);
    }
}
