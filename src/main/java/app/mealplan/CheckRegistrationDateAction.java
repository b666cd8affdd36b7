/*
 * Suspend lambda that publishes a daily record only when the registration day of the view model's
 * current registration record appears in a given list of dates. It reads the value held by
 * registrationRecordState and reduces its real registration date to the start of its day with
 * DateUtils.startOfDay. It then looks that value up in the list. On a match it assigns the
 * captured record to dailyRecordFlow and dailyRecordState; otherwise it changes nothing.
 */
package app.mealplan;

import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord;
import collections.CollectionUtils;

import java.util.Date;
import java.util.List;
import app.weight.data.DateUtils;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class CheckRegistrationDateAction extends SuspendLambda implements Function2<Object, Object, Object> {
   public final List list;
   public final MealPlanBuilderViewModel owner;
   public final DailyRecord record;

   public CheckRegistrationDateAction(List list, MealPlanBuilderViewModel owner, DailyRecord record, Continuation completion) {
      super(2, completion);
      this.list = list;
      this.owner = owner;
      this.record = record;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      return new CheckRegistrationDateAction(this.list, this.owner, this.record, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((CheckRegistrationDateAction)this.create((CoroutineScope)scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      ResultKt.throwOnFailure(result);
      Iterable dates = (Iterable)this.list;
      MealPlanBuilderViewModel owner = this.owner;
      // The holder's flow is cast to MutableStateFlow and its current value is read without
      // suspending.
      DailyRecord current = (DailyRecord)((MutableStateFlow)owner.registrationRecordState.flow).getValue();
      Date registrationDate;
      Date date;
      if (current != null && (registrationDate = current.getRealRegistrationDate()) != null) {
         // The start-of-day value, not the raw timestamp, is what gets looked up in the list.
         date = DateUtils.startOfDay(registrationDate);
      } else {
         // With no record or no registration date, date is null, and the update then happens only
         // if CollectionUtils.contains reports the list as containing null.
         date = null;
      }

      // Only refresh when the registration day is among the given dates
      if (CollectionUtils.contains(dates, date)) {
         DailyRecord record = this.record;
         owner.dailyRecordFlow.assign(null, record);
         owner.dailyRecordState.assign(null, record);
      }

      return Unit.INSTANCE;
   }
}
