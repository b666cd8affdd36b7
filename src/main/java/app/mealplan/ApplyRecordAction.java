/*
 * Suspend lambda that assigns an already-available DailyRecord to the view model's dailyRecordFlow
 * and dailyRecordState and then sets isLoadingFlow to true. It does not save the record first.
 * create keeps the captured record and view model in a copy bound to a new completion, and invoke
 * runs that copy immediately.
 */
package app.mealplan;

import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ApplyRecordAction extends SuspendLambda implements Function2<Object, Object, Object> {
   public final DailyRecord record;
   public final MealPlanBuilderViewModel owner;

   /**
    * The completion comes first in this constructor, and create keeps the same order.
    */
   public ApplyRecordAction(Continuation completion, MealPlanBuilderViewModel owner, DailyRecord record) {
      super(2, completion);
      this.owner = owner;
      this.record = record;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      return new ApplyRecordAction(completion, this.owner, this.record);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((ApplyRecordAction)this.create((CoroutineScope)scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      ResultKt.throwOnFailure(result);
      MealPlanBuilderViewModel owner = this.owner;
      DailyRecord record = this.record;
      owner.dailyRecordFlow.assign(null, record);
      owner.dailyRecordState.assign(null, record);
      owner.isLoadingFlow.assign(null, Boolean.TRUE);
      return Unit.INSTANCE;
   }
}
