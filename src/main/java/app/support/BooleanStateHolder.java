/*
 * Holds one boolean flag in a MutableStateFlow that starts false. show and hide write true and
 * false, and readers observe the flag through the read-only state view built over the same flow.
 */
package app.support;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class BooleanStateHolder {
    public final MutableStateFlow flow;
    public final StateFlow state;

    public BooleanStateHolder() {
        this.flow = StateFlowKt.MutableStateFlow(Boolean.FALSE);

        // The state view is a read-only wrapper over flow, so it reflects every later show or
        // hide.
        StateFlow readOnlyState = FlowKt.asStateFlow(this.flow);
        this.state = readOnlyState;
    }

    public final void hide() {
        Boolean value = Boolean.FALSE;
        MutableStateFlow flow = this.flow;
        flow.getClass();
        flow.setValue(value);
    }

    public final void show() {
        Boolean value = Boolean.TRUE;
        MutableStateFlow flow = this.flow;
        flow.getClass();
        flow.setValue(value);
    }
}
