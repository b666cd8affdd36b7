/*
 * Resume frame for RecordFlowCollector.emit. On resumption it keeps the incoming value in result,
 * sets the sign bit of resumeFlags, and re-enters emit with this same frame.
 */
package app.mealplan;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CountEmitContinuation extends ContinuationImpl {
   public Object result;
   public int resumeFlags;
   public final RecordFlowCollector owner;

   public CountEmitContinuation(RecordFlowCollector owner, Continuation completion) {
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
