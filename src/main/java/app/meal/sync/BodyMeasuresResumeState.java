package app.meal.sync;

import coroutines.Continuation2;

import app.progress3.ZalreTecHistory;

/**
 * Resume state for ZalreTecHistory.saveBodyMeasures. No locals are saved, only result and
 * label.
 */
public final class BodyMeasuresResumeState extends Continuation2 {
    public Object result;
    public int label;
    public final ZalreTecHistory machine;

    public BodyMeasuresResumeState(ZalreTecHistory zalreTecHistory, Continuation2 continuation) {
        super(continuation);
        machine = zalreTecHistory;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return machine.saveBodyMeasures(null, this);
    }
}
