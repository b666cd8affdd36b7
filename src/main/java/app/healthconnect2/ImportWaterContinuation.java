/*
 * Holds the suspended state of HealthConnectSync.importWaterFromHealthConnect, which invokeSuspend
 * re-enters with only this object, so the daily record, iterator, sync instance and two values
 * kept here are what the method resumes with.
 */
package app.healthconnect2;

import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecordModel;

import java.util.Iterator;
import kotlin.coroutines.jvm.internal.ContinuationImpl;


// ─── Continuation objects ───────────────────────────────────────────────────────

public final class ImportWaterContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public DailyRecordModel dailyRecord;
    /**
     * The stored iterator continues from its last position after resuming, not from the start.
     */
    public Iterator iterator;
    public HealthConnectSync healthSync;
    public Object value1;
    public Object value2;
    public final HealthConnectSync outer;

    public ImportWaterContinuation(HealthConnectSync outer, ContinuationImpl completion) {
        super(completion);
        this.outer = outer;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= 0x80000000;
        return outer.importWaterFromHealthConnect(this);
    }
}
