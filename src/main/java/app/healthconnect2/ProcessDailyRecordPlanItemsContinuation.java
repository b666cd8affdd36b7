/*
 * Keeps the suspended state of DailyRecordSyncManager.processDailyRecordPlanItems: invokeSuspend
 * re-enters it with a null argument and this object, so the user, the iterator and the previous
 * and current plan items are held here between suspensions.
 */
package app.healthconnect2;

import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User;
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.dataclass.DailyRecordPlanItem;

import java.util.Iterator;
import kotlin.coroutines.jvm.internal.ContinuationImpl;


public final class ProcessDailyRecordPlanItemsContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public User user;
    /**
     * The stored iterator resumes from where it stopped, not from the start.
     */
    public Iterator iterator;
    public DailyRecordPlanItem previousItem;
    public DailyRecordPlanItem item;
    public DailyRecordSyncManager syncManager;
    public final DailyRecordSyncManager outer;

    public ProcessDailyRecordPlanItemsContinuation(DailyRecordSyncManager outer, ContinuationImpl completion) {
        super(completion);
        this.outer = outer;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= 0x80000000;
        return outer.processDailyRecordPlanItems(null, this);
    }
}
