/*
 * Continuation for MigrateDailyRecordsUseCase.migrateRecords that can keep an Iterator between
 * suspensions, holding a place in a sequence. Resuming stores the value and re-enters
 * migrateRecords with a null first argument and this state.
 */
package app.meal.sync;


import java.util.Iterator;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class MigrationResumeState extends ContinuationImpl {
    public MigrateDailyRecordsUseCase owner;
    public Iterator iterator;
    public Object result;
    public int label;
    public final MigrateDailyRecordsUseCase machine;

    public MigrationResumeState(MigrateDailyRecordsUseCase migrateDailyRecordsUseCase, Continuation continuation) {
        super(continuation);
        machine = migrateDailyRecordsUseCase;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return machine.migrateRecords(null, this);
    }
}
