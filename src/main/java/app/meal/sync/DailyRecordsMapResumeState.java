package app.meal.sync;

import coroutines.Continuation2;

/**
 * Resume state for PlanDataLoader.getDailyRecordsMap. It saves no locals, only result and label.
 */
public final class DailyRecordsMapResumeState extends Continuation2 {
    public Object result;
    public int label;
    public final PlanDataLoader machine;

    public DailyRecordsMapResumeState(PlanDataLoader planDataLoader, Continuation2 continuation) {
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
