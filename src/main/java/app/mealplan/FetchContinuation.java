package app.mealplan;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Resume frame for PlanCalendarViewModel.loadCalendarWeeks. It carries that method's state between
 * suspensions.
 */
public final class FetchContinuation extends ContinuationImpl {
   public PlanCalendarViewModel viewModel;
   public Object result;
   public int resumeFlags;
   public final PlanCalendarViewModel owner;

   public FetchContinuation(PlanCalendarViewModel owner, ContinuationImpl completion) {
      super(completion);
      this.owner = owner;
   }

   /**
    * Setting the sign bit marks this frame as resumed. Passing the frame back lets
    * loadCalendarWeeks continue from it instead of starting over.
    */
   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.resumeFlags |= Integer.MIN_VALUE;
      return this.owner.loadCalendarWeeks(this);
   }
}
