/*
 * Saves the state of ensureRecordForDate on its owning DailyRecordLoader between suspensions.
 */
package app.continuation2;

import java.util.List;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class DataLoadContinuation extends ContinuationImpl {
    public DailyRecordLoader context;
    public Object date;
    public List entries;
    public Object updatedLabel;
    public int label;
    public final /* synthetic */ DailyRecordLoader this$0;

    public DataLoadContinuation(DailyRecordLoader dailyRecordLoader, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = dailyRecordLoader;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // The resumed result goes to updatedLabel, and the sign bit of label marks a resumption
        // before ensureRecordForDate is re-entered with nulls in place of its other arguments.
        this.updatedLabel = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.ensureRecordForDate(this, null, null);
    }
}
