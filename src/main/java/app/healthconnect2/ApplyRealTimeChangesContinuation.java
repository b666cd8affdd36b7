/*
 * Keeps the suspended state of DailyRecordSyncManager.applyRealTimeChanges, which invokeSuspend
 * re-enters with a null first argument and this object.
 */
package app.healthconnect2;

import java.util.ArrayList;
import kotlin.coroutines.jvm.internal.ContinuationImpl;


public final class ApplyRealTimeChangesContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    /**
     * list1, list2 and syncManager must carry whatever the method needs after resuming, because
     * re-entry passes null instead.
     */
    public ArrayList list1;
    public ArrayList list2;
    public DailyRecordSyncManager syncManager;
    public final DailyRecordSyncManager outer;

    public ApplyRealTimeChangesContinuation(DailyRecordSyncManager outer, ContinuationImpl completion) {
        super(completion);
        this.outer = outer;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= 0x80000000;
        return outer.applyRealTimeChanges(null, this);
    }
}
