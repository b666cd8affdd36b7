/*
 * Orders many kinds of app and library objects with one class: in compare, sortType picks the
 * class both arguments are cast to, the getter that supplies the key, and whether the order is
 * ascending (first against second) or descending (second against first). Every case delegates to
 * Kotlin's compareValues, which ranks null before any non-null value and otherwise uses compareTo,
 * so a descending case puts nulls last. An instance only works on elements of the class its
 * sortType expects; any other type fails the cast with ClassCastException.
 */
package app.healthconnect2;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.dalrivo.technologies.Draleto.refactor.data.local.TempExerciseData;
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord;
import com.dalrivo.technologies.Draleto.refactor.data.local.models.fast.FastModel;
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.MealItem;
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.QuickItemModel;
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.FoodModel;
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.LocalizedPlannerFood;
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.RecipeModel;
import com.dalrivo.technologies.Draleto.refactor.data.local.models.relations.DailyRecordsWithRelations;
import com.dalrivo.technologies.Draleto.refactor.data.local.models.relations.MealsRelations;
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.Interest;
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Meal;
import com.dalrivo.technologies.Draleto.refactor.data.remote.models.SubscriptionPurchaseV2;
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.dataclass.DailyRecordPlanItem;
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.dataclass.PlannerFoodRecyclerItem;
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.fastic.dataclass.Fast;

import androidx.health.connect.client.records.ActiveCaloriesBurnedRecord;
import androidx.health.connect.client.records.SleepSessionRecord;
import androidx.health.connect.client.records.TotalCaloriesBurnedRecord;

import java.util.Comparator;
import kotlin.comparisons.ComparisonsKt;

/**
 * Comparador cuyo criterio (clave y sentido del orden) se elige con sortType.
 */
public final class SortComparator implements Comparator {

    /**
     * Fixed at construction; values 0 to 28 each select a case, and anything else, negatives
     * included, behaves like 28.
     */
    public final int sortType;

    public SortComparator(int sortType) {
        this.sortType = sortType;
    }

    /**
     * The descending cases are written by swapping the arguments, so keep the order of first and
     * second exactly as written when editing a case.
     */
    @Override
    public final int compare(Object first, Object second) {
        switch (sortType) {
            // Ascending by UTC registration date, earliest plan item first.
            case 0:
                return ComparisonsKt.compareValues(((DailyRecordPlanItem) first).getRegistrationDateUTC(),
                        ((DailyRecordPlanItem) second).getRegistrationDateUTC());
            // Descending by int value: for 3 and 7 this returns compareValues(7, 3), a positive
            // number, so 7 sorts ahead of 3.
            case 1:
                return ComparisonsKt.compareValues(((Number) second).intValue(), ((Number) first).intValue());
            // Descending by meal item count, where a null element gives a null key; for a null
            // first and a non-null second the call is compareValues(count, null), which is 1, so
            // nulls end up last.
            case 2:
                {
                    DailyRecordsWithRelations secondRelations = (DailyRecordsWithRelations) second;
                    Integer secondCount = secondRelations != null ? Integer.valueOf(secondRelations.getMealItems()) : null;
                    DailyRecordsWithRelations firstRelations = (DailyRecordsWithRelations) first;
                    return ComparisonsKt.compareValues(secondCount, firstRelations != null ? Integer.valueOf(firstRelations.getMealItems()) : null);
                }
            // Descending by registration date, newest record first.
            case 3:
                return ComparisonsKt.compareValues(((DailyRecord) second).getRegistrationDate(), ((DailyRecord) first).getRegistrationDate());
            // Descending by real registration date.
            case 4:
                return ComparisonsKt.compareValues(((DailyRecord) second).getRealRegistrationDate(),
                        ((DailyRecord) first).getRealRegistrationDate());
            // Newest fast first by UTC start date.
            case 5:
                return ComparisonsKt.compareValues(((FastModel) second).getStartDateUTC(), ((FastModel) first).getStartDateUTC());
            // Cases 6, 7 and 14 are identical: ascending by real registration date, oldest record
            // first.
            case 6:
                return ComparisonsKt.compareValues(((DailyRecord) first).getRealRegistrationDate(),
                        ((DailyRecord) second).getRealRegistrationDate());
            case 7:
                return ComparisonsKt.compareValues(((DailyRecord) first).getRealRegistrationDate(),
                        ((DailyRecord) second).getRealRegistrationDate());
            // Same newest-first order as case 5, for Fast rather than FastModel.
            case 8:
                return ComparisonsKt.compareValues(((Fast) second).getStartDateUTC(), ((Fast) first).getStartDateUTC());
            // Cases 9, 10 and 12 held the minified records A3.c_2, A3.G0_2 and A3.A0_2 (identified in
            // HealthConnectDataTypes); their field a is the start time.
            case 9:
                // Ascending, so the earliest interval comes first; cases 10 and 12 follow the same
                // direction.
                return ComparisonsKt.compareValues(((ActiveCaloriesBurnedRecord) first).getStartTime(), ((ActiveCaloriesBurnedRecord) second).getStartTime());
            case 10:
                return ComparisonsKt.compareValues(((TotalCaloriesBurnedRecord) first).getStartTime(), ((TotalCaloriesBurnedRecord) second).getStartTime());
            // Ascending by the start time of each entry's exercise session, reached through
            // getSession.
            case 11:
                return ComparisonsKt.compareValues(((TempExerciseData) first).getSession().getStartTime(), ((TempExerciseData) second).getSession().getStartTime());
            case 12:
                return ComparisonsKt.compareValues(((SleepSessionRecord) first).getStartTime(), ((SleepSessionRecord) second).getStartTime());
            // Plain String order, case-sensitive by character code: "Banana" sorts before "apple"
            // because 'B' is 66 and 'a' is 97.
            case 13:
                return ComparisonsKt.compareValues((String) first, (String) second);
            case 14:
                return ComparisonsKt.compareValues(((DailyRecord) first).getRealRegistrationDate(),
                        ((DailyRecord) second).getRealRegistrationDate());
            // Ascending by the selection order number.
            case 15:
                return ComparisonsKt.compareValues(((LocalizedPlannerFood) first).getOrderSelected(),
                        ((LocalizedPlannerFood) second).getOrderSelected());
            // Cases 16 to 19 sort newest first by registration date, each for its own item model.
            case 16:
                return ComparisonsKt.compareValues(((MealItem) second).getRegistrationDate(), ((MealItem) first).getRegistrationDate());
            case 17:
                return ComparisonsKt.compareValues(((FoodModel) second).getRegistrationDate(), ((FoodModel) first).getRegistrationDate());
            case 18:
                return ComparisonsKt.compareValues(((QuickItemModel) second).getRegistrationDate(), ((QuickItemModel) first).getRegistrationDate());
            case 19:
                return ComparisonsKt.compareValues(((RecipeModel) second).getRegistrationDate(), ((RecipeModel) first).getRegistrationDate());
            // Newest meal first by UTC registration date.
            case 20:
                return ComparisonsKt.compareValues(((Meal) second).getRegistrationDateUTC(), ((Meal) first).getRegistrationDateUTC());
            // Newest first by the real registration date of the meal inside each relation.
            case 21:
                return ComparisonsKt.compareValues(((MealsRelations) second).getMeal().getRealRegistrationDate(),
                        ((MealsRelations) first).getMeal().getRealRegistrationDate());
            // Cases 22 and 23 are the same ascending order by position.
            case 22:
                return ComparisonsKt.compareValues(((PlannerFoodRecyclerItem) first).getOrder(), ((PlannerFoodRecyclerItem) second).getOrder());
            case 23:
                return ComparisonsKt.compareValues(((PlannerFoodRecyclerItem) first).getOrder(), ((PlannerFoodRecyclerItem) second).getOrder());
            // Ascending by the meal item's order field.
            case 24:
                return ComparisonsKt.compareValues(((MealItem) first).getOrder(), ((MealItem) second).getOrder());
            // Newest purchase first: times are epoch milliseconds, so 2000 sorts ahead of 1000;
            // case 26 does the same for history records.
            case 25:
                return ComparisonsKt.compareValues(((Purchase) second).getPurchaseTime(), ((Purchase) first).getPurchaseTime());
            case 26:
                return ComparisonsKt.compareValues(((PurchaseHistoryRecord) second).getPurchaseTime(),
                        ((PurchaseHistoryRecord) first).getPurchaseTime());
            // Newest first by start time, which is a String here, so the order is by text and
            // follows time only when all values share one fixed-width format; a null purchase
            // gives a null key and sorts last.
            case 27:
                {
                    SubscriptionPurchaseV2 secondPurchase = (SubscriptionPurchaseV2) second;
                    String secondStart = secondPurchase != null ? secondPurchase.getStartTime() : null;
                    SubscriptionPurchaseV2 firstPurchase = (SubscriptionPurchaseV2) first;
                    return ComparisonsKt.compareValues(secondStart, firstPurchase != null ? firstPurchase.getStartTime() : null);
                }
            // Ascending by order number; the default branch repeats this for any other sortType.
            case 28:
                return ComparisonsKt.compareValues(((Interest) first).getOrderNumber(), ((Interest) second).getOrderNumber());
            default:
                return ComparisonsKt.compareValues(((Interest) first).getOrderNumber(), ((Interest) second).getOrderNumber());
        }
    }
}
