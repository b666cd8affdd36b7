package app.meal.sync;

import coroutines.Continuation2;

import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord;

/**
 * Resume state for DailyRecordNoteUpdater.updateRecordNote, keeping a DailyRecord across the
 * suspension.
 */
public final class DailyRecordResumeState extends Continuation2 {
    public DailyRecordNoteUpdater owner;
    public DailyRecord dailyRecord;
    public Object result;
    public int label;
    public final DailyRecordNoteUpdater machine;

    public DailyRecordResumeState(DailyRecordNoteUpdater dailyRecordNoteUpdater, Continuation2 continuation) {
        super(continuation);
        machine = dailyRecordNoteUpdater;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Re-entry passes null for both leading arguments.
        return machine.updateRecordNote(null, null, this);
    }
}
