/*
 * Continuation for ManageDailyRecordsRealTime.manageRealTimeChanges with three untyped slots that
 * can outlive a suspension. Resuming saves the delivered value and re-enters manageRealTimeChanges
 * with two null arguments and this state, and it holds no owner field apart from machine.
 */
package app.meal.sync;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RealTimeChangesResumeState extends ContinuationImpl {
    public Object firstObject;
    public Object secondObject;
    public Object thirdObject;
    public Object result;
    public int label;
    public final ManageDailyRecordsRealTime machine;

    public RealTimeChangesResumeState(ManageDailyRecordsRealTime manageDailyRecordsRealTime, Continuation continuation) {
        super(continuation);
        machine = manageDailyRecordsRealTime;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return machine.manageRealTimeChanges(null, null, this);
    }
}
