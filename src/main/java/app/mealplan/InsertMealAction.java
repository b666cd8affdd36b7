/*
 * Suspend lambda run after a meal insertion succeeds. It takes the updated daily record from the
 * response and saves it through the view model. It then searches that record's meals for one with
 * the same id as the captured meal; if found, it assigns the meal paired with the record to
 * pendingMealFlow. Last, it assigns the record to dailyRecordState and sets isLoadingFlow to true.
 * Unlike the other record actions in this package, it does not assign dailyRecordFlow.
 */
package app.mealplan;

import com.dalrivo.technologies.Draleto.refactor.core.bases.Response;
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord;
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Meal;
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.planner.domain.InsertMealItemMealResponse;

import java.util.Iterator;
import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class InsertMealAction extends SuspendLambda implements Function2<Object, Object, Object> {
   public final Meal meal;
   public final Response.Success success;
   public final MealPlanBuilderViewModel owner;

   public InsertMealAction(Response.Success success, MealPlanBuilderViewModel owner, Meal meal, Continuation completion) {
      super(2, completion);
      this.success = success;
      this.owner = owner;
      this.meal = meal;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      return new InsertMealAction(this.success, this.owner, this.meal, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((InsertMealAction)this.create((CoroutineScope)scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      ResultKt.throwOnFailure(result);
      // The payload must be an InsertMealItemMealResponse, or the cast throws ClassCastException.
      DailyRecord record = ((InsertMealItemMealResponse)this.success.getData()).getDailyrecord();
      MealPlanBuilderViewModel owner = this.owner;
      owner.saveDailyRecord(record, true);
      Meal meal = this.meal;
      // The record is dereferenced here through getMealProgress and getMeals, so a null record or
      // meal list throws NullPointerException.
      Iterator<Meal> iterator = record.getMealProgress().getMeals().iterator();

      // Find the meal in the updated record with the same id as the edited one
      Meal newMeal;
      while(true) {
         if (!iterator.hasNext()) {
            newMeal = null;
            break;
         }

         Meal it = iterator.next();
         // The first meal with an equal id wins, and later meals with the same id are never
         // examined.
         if (it.getId() == meal.getId()) {
            newMeal = it;
            break;
         }
      }

      // When no meal matches, pendingMealFlow keeps whatever it held, and only the record and
      // loading flag change.
      if (newMeal != null) {
         Pair pendingMeal = new Pair(newMeal, ((InsertMealItemMealResponse)this.success.getData()).getDailyrecord());
         owner.pendingMealFlow.assign(null, pendingMeal);
      }

      owner.dailyRecordState.assign(null, record);
      owner.isLoadingFlow.assign(null, Boolean.TRUE);
      return Unit.INSTANCE;
   }
}
