/*
 * Suspend lambda run after a day is pasted. It first clears the view model's isWeekLoaded flag and
 * saves the captured record with saveDailyRecord(record, true). It then assigns the record to
 * dailyRecordFlow and dailyRecordState and sets isLoadingFlow to true. Finally it assigns
 * scoreFlow an ActionEvent of type PASTE_DAY carrying pasteRecord.
 */
package app.mealplan;

import app.plan.banner.ActionEvent;
import app.plan.banner.ActionType;
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class PasteDayAction extends SuspendLambda implements Function2<Object, Object, Object> {
   public final DailyRecord pasteRecord;
   public final MealPlanBuilderViewModel owner;
   public final DailyRecord record;

   /**
    * record is the value that is saved and published, while pasteRecord appears only inside the
    * emitted event.
    */
   public PasteDayAction(MealPlanBuilderViewModel owner, DailyRecord record, DailyRecord pasteRecord, Continuation completion) {
      super(2, completion);
      this.owner = owner;
      this.record = record;
      this.pasteRecord = pasteRecord;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      return new PasteDayAction(this.owner, this.record, this.pasteRecord, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((PasteDayAction)this.create((CoroutineScope)scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      ResultKt.throwOnFailure(result);
      MealPlanBuilderViewModel owner = this.owner;
      owner.isWeekLoaded = false;
      DailyRecord record = this.record;
      owner.saveDailyRecord(record, true);
      owner.dailyRecordFlow.assign(null, record);
      owner.dailyRecordState.assign(null, record);
      owner.isLoadingFlow.assign(null, Boolean.TRUE);
      // The event wraps pasteRecord, not the saved record, and is built only after both record
      // holders are updated.
      ActionEvent event = new ActionEvent(this.pasteRecord, ActionType.PASTE_DAY);
      owner.scoreFlow.assign(null, event);
      return Unit.INSTANCE;
   }
}
