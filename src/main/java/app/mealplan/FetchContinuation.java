/*
 * invokeSuspend records the resumed value, sets the top bit of resumeFlags, and re-enters
 * loadCalendarWeeks with this frame.
 */
package app.mealplan;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Resume frame for MealPlanBuilderViewModel.loadCalendarWeeks. It carries that method's state between
 * suspensions.
 */
public final class FetchContinuation extends ContinuationImpl {
   /**
    * Slot that keeps a view model reference in the frame across a suspension.
    */
   public MealPlanBuilderViewModel viewModel;
   public Object result;
   public int resumeFlags;
   public final MealPlanBuilderViewModel owner;

   public FetchContinuation(MealPlanBuilderViewModel owner, ContinuationImpl completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.resumeFlags |= Integer.MIN_VALUE;
      return this.owner.loadCalendarWeeks(this);
   }
}
