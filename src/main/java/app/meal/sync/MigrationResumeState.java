package app.meal.sync;

import coroutines.Continuation2;

import java.util.Iterator;

/**
 * Resume state for MigrateDailyRecordsUseCase.migrateRecords. The iterator field keeps its
 * position across suspension.
 */
public final class MigrationResumeState extends Continuation2 {
    public MigrateDailyRecordsUseCase owner;
    public Iterator iterator;
    public Object result;
    public int label;
    public final MigrateDailyRecordsUseCase machine;

    public MigrationResumeState(MigrateDailyRecordsUseCase migrateDailyRecordsUseCase, Continuation2 continuation) {
        super(continuation);
        machine = migrateDailyRecordsUseCase;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Only the sign bit changes.
        this.label |= Integer.MIN_VALUE;
        return machine.migrateRecords(null, this);
    }
}
