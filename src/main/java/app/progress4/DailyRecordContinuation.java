/*
 * Suspension frame for DailyRecordWriter.saveDailyRecord: its fields keep the record, key, value,
 * saved flag and helper across suspensions, with label marking the resume point.
 */
package app.progress4;

import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord;

import java.io.Serializable;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class DailyRecordContinuation extends ContinuationImpl {
    public DailyRecord dailyRecord;
    public DailyRecordWriter helper;
    public Serializable key;
    public final DailyRecordWriter owner;
    public boolean saved;
    public Serializable value;
    public Object result;
    public int label;

    public DailyRecordContinuation(DailyRecordWriter remoteDataCacheService, ContinuationImpl continuation) {
        super(continuation);
        this.owner = remoteDataCacheService;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit flags a resume; saveDailyRecord is re-entered with nulls since its state
        // sits in this frame.
        this.label |= Integer.MIN_VALUE;
        return this.owner.saveDailyRecord(null, null, this);
    }
}
