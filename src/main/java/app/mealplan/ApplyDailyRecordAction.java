/*
 * Suspend lambda run with a successful daily-record response. It takes the response payload as a
 * DailyRecord and passes it to the view model's saveDailyRecord with true. It then assigns that
 * record to dailyRecordFlow and dailyRecordState and sets isLoadingFlow to true. create makes a
 * fresh copy that keeps the same response and view model under a new completion, and invoke runs
 * that copy's body at once.
 */
package app.mealplan;

import com.dalrivo.technologies.Draleto.refactor.core.bases.Response;
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ApplyDailyRecordAction extends SuspendLambda implements Function2<Object, Object, Object> {
   public final Response.Success success;
   public final MealPlanBuilderViewModel owner;

   public ApplyDailyRecordAction(Response.Success success, MealPlanBuilderViewModel owner, Continuation completion) {
      super(2, completion);
      this.success = success;
      this.owner = owner;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      return new ApplyDailyRecordAction(this.success, this.owner, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((ApplyDailyRecordAction)this.create((CoroutineScope)scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      // Rethrows if the resumed value carries a failure, so nothing below runs on an error.
      ResultKt.throwOnFailure(result);
      // The cast throws ClassCastException when the payload is not a DailyRecord.
      DailyRecord dailyRecord = (DailyRecord)this.success.getData();
      MealPlanBuilderViewModel owner = this.owner;
      owner.saveDailyRecord(dailyRecord, true);
      owner.dailyRecordFlow.assign(null, dailyRecord);
      owner.dailyRecordState.assign(null, dailyRecord);
      owner.isLoadingFlow.assign(null, Boolean.TRUE);
      return Unit.INSTANCE;
   }
}
