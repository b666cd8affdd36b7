/*
 * Continuation that lets a suspended DailyRecordNoteUpdater.updateRecordNote call continue, and it
 * can keep a DailyRecord across the suspension. On resume the delivered value is stored and
 * updateRecordNote runs again with both of its ordinary arguments null.
 */
package app.meal.sync;


import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class DailyRecordResumeState extends ContinuationImpl {
    public DailyRecordNoteUpdater owner;
    public DailyRecord dailyRecord;
    public Object result;
    public int label;
    public final DailyRecordNoteUpdater machine;

    public DailyRecordResumeState(DailyRecordNoteUpdater dailyRecordNoteUpdater, Continuation continuation) {
        super(continuation);
        machine = dailyRecordNoteUpdater;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Only the top bit changes, so label 0 becomes Integer.MIN_VALUE and the step can still be
        // read from the low bits.
        this.label |= Integer.MIN_VALUE;
        return machine.updateRecordNote(null, null, this);
    }
}
