/*
 * Resume frame for CalendarDateFilter.emit. invokeSuspend stores the value it was resumed with,
 * sets the top bit of resumeFlags, and calls emit again, passing this frame back in.
 */
package app.mealplan;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CollectEmitContinuation extends ContinuationImpl {
   public Object result;
   public int resumeFlags;
   public final CalendarDateFilter owner;

   public CollectEmitContinuation(CalendarDateFilter owner, Continuation completion) {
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
