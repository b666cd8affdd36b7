/*
 * Continuation state for UpdateChangeCoroutine.process, holding the resume value, a label and a
 * ShareBottomSheet slot between suspensions. Resuming hands this object back to process.
 */
package app.sharing;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SheetStateContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public ShareBottomSheet sheet;
    public final UpdateChangeCoroutine coroutine;

    public SheetStateContinuation(UpdateChangeCoroutine updateChangeCoroutine, Continuation continuation) {
        super(continuation);
        this.coroutine = updateChangeCoroutine;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the top bit of label while keeping the low bits, so label 1 becomes
        // Integer.MIN_VALUE | 1 before process is re-entered.
        this.label |= Integer.MIN_VALUE;
        return this.coroutine.process(null, this);
    }
}
