/*
 * No-argument action that passes the captured DailyRecord to one of two callbacks. It calls
 * onBefore when isAfterEnd is true and onAfter otherwise. Both kind branches make the same choice,
 * one through a conditional expression and one through if/else.
 */
package planner.notes;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord;

public final class DailyRecordAction implements Function0 {
    public final int kind;
    public final boolean isAfterEnd;
    public final Function1 onAfter;
    public final Function1 onBefore;
    public final DailyRecord record;

    /**
     * The first Function1 becomes onBefore, the second becomes onAfter, and the trailing int is
     * the kind.
     */
    public DailyRecordAction(boolean z, Function1 function1, DailyRecord dailyRecord, Function1 function12, int i) {
        this.kind = i;
        this.isAfterEnd = z;
        this.onBefore = function1;
        this.record = dailyRecord;
        this.onAfter = function12;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                (this.isAfterEnd ? this.onBefore : this.onAfter).invoke(this.record);
                return Unit.INSTANCE;
            default:
                if (this.isAfterEnd) {
                    this.onBefore.invoke(this.record);
                } else {
                    this.onAfter.invoke(this.record);
                }
                return Unit.INSTANCE;
        }
    }
}
