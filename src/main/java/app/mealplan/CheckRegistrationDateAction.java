package app.mealplan;

import continuations.SuspendLambda;
import coroutines.Continuation2;
import functions.Function2;
import app.flow.MutableStateFlow;
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord;
import im.CoroutineScope;
import kotlin2.Unit;
import collections.CollectionUtils;

import java.util.Date;
import java.util.List;
import app.weight.data.DateUtils;

/**
 * Coroutine body that republishes record only when the registration day appears in list.
 */
public final class CheckRegistrationDateAction extends SuspendLambda implements Function2 {
   public final List list;
   public final PlanCalendarViewModel owner;
   public final DailyRecord record;

   public CheckRegistrationDateAction(List list, PlanCalendarViewModel owner, DailyRecord record, Continuation2 completion) {
      super(2, completion);
      this.list = list;
      this.owner = owner;
      this.record = record;
   }

   /**
    * The value argument is dropped. The list, owner and record are reused.
    */
   @Override
   public final Continuation2 create(Object value, Continuation2 completion) {
      return new CheckRegistrationDateAction(this.list, this.owner, this.record, completion);
   }

   /**
    * Each invocation runs on a fresh copy, so concurrent launches share no resume state.
    */
   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((CheckRegistrationDateAction)this.create((CoroutineScope)scope, (Continuation2)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      com.bumptech.glide.d_2.U(result);
      Iterable dates = (Iterable)this.list;
      PlanCalendarViewModel owner = this.owner;
      DailyRecord current = (DailyRecord)((MutableStateFlow)owner.registrationRecordState.flow).getValue();
      Date registrationDate;
      Date date;
      // With no registration record, or no date on it, the lookup value stays null.
      if (current != null && (registrationDate = current.getRealRegistrationDate()) != null) {
         date = DateUtils.startOfDay(registrationDate);
      } else {
         date = null;
      }

      // Only refresh when the registration day is among the given dates
      if (CollectionUtils.contains(dates, date)) {
         // Neither saving nor the loading flag is touched here. Only the two record flows change.
         DailyRecord record = this.record;
         owner.dailyRecordFlow.assign(null, record);
         owner.dailyRecordState.assign(null, record);
      }

      return Unit.INSTANCE;
   }
}
