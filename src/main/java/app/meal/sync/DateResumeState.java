/*
 * Continuation for DailyRecordLoader3.loadDailyRecord, with room to keep a Date and an owner
 * reference over a suspension. Resuming stores the value and re-enters loadDailyRecord with two
 * null arguments and this state.
 */
package app.meal.sync;


import java.util.Date;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class DateResumeState extends ContinuationImpl {
    public DailyRecordLoader3 owner;
    public Date date;
    public Object result;
    public int label;
    public final DailyRecordLoader3 stepOwner;

    public DateResumeState(DailyRecordLoader3 dailyRecordLoader, Continuation continuation) {
        super(continuation);
        stepOwner = dailyRecordLoader;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return stepOwner.loadDailyRecord(null, null, this);
    }
}
