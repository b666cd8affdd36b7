/*
 * When the coroutine runtime resumes this continuation, invokeSuspend keeps the delivered value
 * and re-enters saveBodyMeasures with itself as the continuation, with the step number still held
 * in label.
 */
package app.meal.sync;


import app.progress3.ZalreTecHistory;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Resume state for ZalreTecHistory.saveBodyMeasures. No locals are saved, only result and
 * label.
 */
public final class BodyMeasuresResumeState extends ContinuationImpl {
    public Object result;
    public int label;
    public final ZalreTecHistory machine;

    public BodyMeasuresResumeState(ZalreTecHistory zalreTecHistory, Continuation continuation) {
        super(continuation);
        machine = zalreTecHistory;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // ORing in Integer.MIN_VALUE sets only the top bit and keeps the step number in the low
        // bits, so label 1 becomes -2147483647.
        this.label |= Integer.MIN_VALUE;
        return machine.saveBodyMeasures(null, this);
    }
}
