/*
 * Suspend lambda run after a meal paste succeeds. It reads the resulting DailyRecord from the
 * response payload, saves it with saveDailyRecord(record, true), assigns it to dailyRecordFlow and
 * dailyRecordState, and sets isLoadingFlow to true. It then assigns scoreFlow an ActionEvent of
 * type PASTE_MEAL that carries the captured pasteRecord. Unlike the day-paste action, it leaves
 * isWeekLoaded unchanged.
 */
package app.mealplan;

import app.plan.banner.ActionEvent;
import app.plan.banner.ActionType;
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response;
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class PasteMealAction extends SuspendLambda implements Function2<Object, Object, Object> {
   public final DailyRecord pasteRecord;
   public final Response.Success success;
   public final MealPlanBuilderViewModel owner;

   public PasteMealAction(Response.Success success, MealPlanBuilderViewModel owner, DailyRecord pasteRecord, Continuation completion) {
      super(2, completion);
      this.success = success;
      this.owner = owner;
      this.pasteRecord = pasteRecord;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      return new PasteMealAction(this.success, this.owner, this.pasteRecord, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((PasteMealAction)this.create((CoroutineScope)scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      ResultKt.throwOnFailure(result);
      // The cast throws ClassCastException unless the payload is a DailyRecord.
      DailyRecord record = (DailyRecord)this.success.getData();
      MealPlanBuilderViewModel owner = this.owner;
      owner.saveDailyRecord(record, true);
      owner.dailyRecordFlow.assign(null, record);
      owner.dailyRecordState.assign(null, record);
      owner.isLoadingFlow.assign(null, Boolean.TRUE);
      // The event holds pasteRecord rather than the record taken from the response.
      ActionEvent event = new ActionEvent(this.pasteRecord, ActionType.PASTE_MEAL);
      owner.scoreFlow.assign(null, event);
      return Unit.INSTANCE;
   }
}
