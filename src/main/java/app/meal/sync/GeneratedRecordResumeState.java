package app.meal.sync;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Resume state for GeneratedRecordFetcher.fetchGeneratedRecord. This object is passed as the last
 * argument (the continuation), after the record id and the date.
 */
public final class GeneratedRecordResumeState extends ContinuationImpl {
    public Object result;
    public int label;
    public final GeneratedRecordFetcher machine;

    public GeneratedRecordResumeState(GeneratedRecordFetcher generatedRecordFetcher, Continuation continuation) {
        super(continuation);
        machine = generatedRecordFetcher;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return machine.fetchGeneratedRecord(null, null, this);
    }
}
