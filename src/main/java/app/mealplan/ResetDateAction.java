/*
 * Suspend lambda that resets date state and moves to a new date. It sets the view model's
 * planRefreshEvent and calendarFlow to null, then calls selectDate on the view model with the
 * captured date, and finally calls onDateChanged with the same date on the PlanViewModel.
 */
package app.mealplan;

import app.plan.PlanViewModel;

import java.util.Date;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ResetDateAction extends SuspendLambda implements Function2<Object, Object, Object> {
   public final Date date;
   public final PlanViewModel plan;
   public final MealPlanBuilderViewModel owner;

   public ResetDateAction(MealPlanBuilderViewModel owner, Date date, PlanViewModel plan, Continuation completion) {
      super(2, completion);
      this.owner = owner;
      this.date = date;
      this.plan = plan;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      return new ResetDateAction(this.owner, this.date, this.plan, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((ResetDateAction)this.create((CoroutineScope)scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      ResultKt.throwOnFailure(result);
      MealPlanBuilderViewModel owner = this.owner;
      // Both holders are cleared before selectDate runs, and the plan view model hears of the date
      // only after the meal-plan view model has handled it.
      owner.planRefreshEvent.setValue(null);
      owner.calendarFlow.setValue(null);
      Date date = this.date;
      owner.selectDate(date);
      this.plan.onDateChanged(date);
      return Unit.INSTANCE;
   }
}
