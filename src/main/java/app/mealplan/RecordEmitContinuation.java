/*
 * Resume frame for CalendarDateFilter.emit. It stores the resumed value in result, sets the top
 * bit of resumeFlags, and re-enters emit with this frame.
 */
package app.mealplan;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RecordEmitContinuation extends ContinuationImpl {
   public Object result;
   public int resumeFlags;
   public final CalendarDateFilter owner;

   public RecordEmitContinuation(CalendarDateFilter owner, Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.resumeFlags |= Integer.MIN_VALUE;
      return this.owner.emit(null, this);
   }
}
