/*
 * Dispose callback that reports state to onDispose when the effect leaves composition. With kind 0
 * it first clears state to null and then invokes onDispose with null. With any other kind it
 * leaves state unchanged and passes its current value instead.
 */
package app.plan2;

import kotlin.jvm.functions.Function1;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.DisposableEffectResult;

public final class DisposableStateReset implements DisposableEffectResult {
    public final int kind;
    public final Function1 onDispose;
    public final MutableState state;

    public DisposableStateReset(Function1 function1, MutableState mutableState, int i) {
        this.kind = i;
        this.onDispose = function1;
        this.state = mutableState;
    }

    @Override
    public final void dispose() {
        switch (this.kind) {
            case 0:
                this.state.setValue(null);
                this.onDispose.invoke(null);
                break;
            default:
                Object value = this.state.getValue();
                this.onDispose.invoke(value);
                break;
        }
    }
}
