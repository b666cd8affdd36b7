/*
 * Continuation for PlanDataLoader.getDailyRecordsMap that keeps no locals, only the resume value
 * and the step label, and resuming calls getDailyRecordsMap again with two null arguments and
 * itself.
 */
package app.meal.sync;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class DailyRecordsMapResumeState extends ContinuationImpl {
    public Object result;
    public int label;
    public final PlanDataLoader machine;

    public DailyRecordsMapResumeState(PlanDataLoader planDataLoader, Continuation continuation) {
        super(continuation);
        machine = planDataLoader;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return machine.getDailyRecordsMap(null, null, this);
    }
}
