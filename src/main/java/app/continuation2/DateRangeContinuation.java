/*
 * Saves the state of loadRange on a CalendarUseCase across suspension, keeping two Dates, a flag
 * and another value.
 */
package app.continuation2;

import java.util.Date;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class DateRangeContinuation extends ContinuationImpl {
    public CalendarUseCase context;
    public Date date;
    public Date updatedLabel;
    public Object current;
    public boolean entries;
    public Object tokenId;
    public int label;
    public final /* synthetic */ CalendarUseCase this$0;

    public DateRangeContinuation(CalendarUseCase calendarUseCase, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = calendarUseCase;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // The result lands in tokenId, and the sign bit of label flags a resumption. loadRange is
        // re-entered with null dates and false, which stand in for the saved values.
        this.tokenId = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.loadRange(null, null, false, this);
    }
}
