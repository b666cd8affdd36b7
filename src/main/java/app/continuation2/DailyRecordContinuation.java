/*
 * Keeps the state of DailyRecordLoader.createMissingRecords across suspension; label records the
 * resume point and the other fields hold saved values.
 */
package app.continuation2;

import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class DailyRecordContinuation extends ContinuationImpl {
    public DailyRecordLoader context;
    public Object entries;
    public Object updatedLabel;
    public DailyRecord date;
    public Object tokenId;
    public int label;
    public final /* synthetic */ DailyRecordLoader this$0;

    public DailyRecordContinuation(DailyRecordLoader dailyRecordLoader, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = dailyRecordLoader;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.tokenId = obj;
        // The resumed result goes to tokenId, and the sign bit of label marks a resumption.
        // createMissingRecords is re-entered with null arguments, so it must restore its values
        // from these fields.
        this.label |= Integer.MIN_VALUE;
        return DailyRecordLoader.createMissingRecords(this.this$0, null, null, null, this);
    }
}
