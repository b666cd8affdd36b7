package app.progress4;

import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord;

import java.io.Serializable;

/**
 * State holder for a resumable saveDailyRecord call. The owner is fixed at construction.
 */
public final class DailyRecordContinuation extends Ck.c_2 {
    public DailyRecord dailyRecord;
    public DailyRecordWriter helper;
    public Serializable key;
    public final DailyRecordWriter owner;
    public boolean saved;
    public Serializable value;
    public Object result;
    public int label;

    public DailyRecordContinuation(DailyRecordWriter remoteDataCacheService, Ck.c_2 continuation) {
        super(continuation);
        this.owner = remoteDataCacheService;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Only the sign bit changes; the lower bits of label keep their value.
        this.label |= Integer.MIN_VALUE;
        return this.owner.saveDailyRecord(null, null, this);
    }
}
