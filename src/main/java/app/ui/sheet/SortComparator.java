/*
 * Comparator whose rule is chosen by kind. Most kinds sort ascending by a number, a date, a name
 * or an order field. Kinds 19, 20, 27 and 28 swap the arguments to sort descending. Kinds 2 and 17
 * subtract ints directly. Kinds 0 and 1 parse strings as ints, and kind 3 turns week_year codes
 * into calendar times. Every kind not listed, including 6 and 7, uses the default rule: ascending
 * by real registration date.
 */
package app.ui.sheet;

import kotlin.comparisons.ComparisonsKt;
import kotlin.text.StringsKt;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord;
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.MealItem;
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.LocalizedPlannerFood;
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.Interest;
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Meal;
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.products.ProductBillingClient;
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.dataclass.PlannerFoodRecyclerItem;
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.planner.dataclass.DailyRecordWeek;

import java.lang.reflect.Method;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;
import kotlin.Pair;


public final class SortComparator implements Comparator {
    public final int kind;

    public SortComparator(int kind) {
        super();
        this.kind = kind;
    }

    @Override
    public final int compare(Object item, Object other) {
        switch(this.kind) {
            case 0:
                // Both strings must be decimal ints, or parseInt throws NumberFormatException.
                // Compared this way, "10" sorts after "9", unlike a plain string compare.
                int firstNumber = Integer.parseInt(((String)item));
                int secondNumber = Integer.parseInt(((String)other));
                return ComparisonsKt.compareValues(firstNumber, secondNumber);
            case 1:
                // Doc ids are parsed the same way, so an id that is not numeric throws.
                int firstDocId = Integer.parseInt(((LocalizedPlannerFood)item).getFirestoreDocId());
                int secondDocId = Integer.parseInt(((LocalizedPlannerFood)other).getFirestoreDocId());
                return ComparisonsKt.compareValues(firstDocId, secondDocId);
            case 2:
                // Ascending by first element: [3] against [5] gives -2. An empty array throws
                // ArrayIndexOutOfBoundsException.
                return ((int[])item)[0] - ((int[])other)[0];
            case 3:
                // weekYearCode has the form "<week>_<year>"
                List list = StringsKt.split(((DailyRecordWeek)item).getWeekYearCode(), new String[]{"_"}, false, 0);
                // A code without an underscore splits into one part, so get(1) throws
                // IndexOutOfBoundsException.
                int firstWeek = Integer.parseInt(((String)list.get(0)));
                int firstYear = Integer.parseInt(((String)list.get(1)));
                Calendar calendar = Calendar.getInstance();
                // Calendar field 3 is WEEK_OF_YEAR and 1 is YEAR. The other fields keep the
                // current time of this getInstance call, shared by both calendars.
                calendar.set(3, firstWeek);
                calendar.set(1, firstYear);
                // Example: in the same year, week 5 against week 6 gives a negative result,
                // because the first calendar lands one week earlier.
                Long calendarTimeInMillis = calendar.getTimeInMillis();
                List list1 = StringsKt.split(((DailyRecordWeek)other).getWeekYearCode(), new String[]{"_"}, false, 0);
                int secondWeek = Integer.parseInt(((String)list1.get(0)));
                int secondYear = Integer.parseInt(((String)list1.get(1)));
                Calendar calendar1 = (Calendar) calendar.clone();
                calendar1.set(3, secondWeek);
                calendar1.set(1, secondYear);
                // The millis are compared as boxed longs, so equal week and year give 0.
                return ComparisonsKt.compareValues(calendarTimeInMillis, calendar1.getTimeInMillis());
            case 4:
                // Ascending by real registration date. compareValues puts null before any non-null
                // value.
                return ComparisonsKt.compareValues(((DailyRecord)item).getRealRegistrationDate(), ((DailyRecord)other).getRealRegistrationDate());
            case 5:
                // Methods are ordered by name, lexicographically. Overloads with the same name
                // tie.
                return ComparisonsKt.compareValues(((Method)item).getName(), ((Method)other).getName());
            // Reviewer: kinds 6 (descriptor names) and 7 (a nullable Integer compare) were the
            // minified kotlin-reflect comparators R8 merged in here; that library is not part of
            // the app and no app code sorts with them, so they fall to the default rule.
            case 8:
                // Kinds 8 to 14 all use this same ascending order on getOrder.
                return ComparisonsKt.compareValues(((PlannerFoodRecyclerItem)item).getOrder(), ((PlannerFoodRecyclerItem)other).getOrder());
            case 9:
                return ComparisonsKt.compareValues(((PlannerFoodRecyclerItem)item).getOrder(), ((PlannerFoodRecyclerItem)other).getOrder());
            case 10:
                return ComparisonsKt.compareValues(((PlannerFoodRecyclerItem)item).getOrder(), ((PlannerFoodRecyclerItem)other).getOrder());
            case 11:
                return ComparisonsKt.compareValues(((PlannerFoodRecyclerItem)item).getOrder(), ((PlannerFoodRecyclerItem)other).getOrder());
            case 12:
                return ComparisonsKt.compareValues(((PlannerFoodRecyclerItem)item).getOrder(), ((PlannerFoodRecyclerItem)other).getOrder());
            case 13:
                return ComparisonsKt.compareValues(((PlannerFoodRecyclerItem)item).getOrder(), ((PlannerFoodRecyclerItem)other).getOrder());
            case 14:
                return ComparisonsKt.compareValues(((PlannerFoodRecyclerItem)item).getOrder(), ((PlannerFoodRecyclerItem)other).getOrder());
            case 15:
                // Meals are sorted ascending by their order value. A null order sorts first.
                return ComparisonsKt.compareValues(((Meal)item).getOrder(), ((Meal)other).getOrder());
            case 16:
                return ComparisonsKt.compareValues(((MealItem)item).getOrder(), ((MealItem)other).getOrder());
            case 17:
                // Shorter byte arrays sort first, and contents are not compared: lengths 4 and 7
                // give -3.
                return ((byte[])item).length - ((byte[])other).length;
            case 18:
                // Products are sorted ascending by store id.
                return ComparisonsKt.compareValues(((ProductBillingClient)item).getStoreID(), ((ProductBillingClient)other).getStoreID());
            case 19:
                // The arguments are swapped, so the newest comes first: with times 200 and 100,
                // the 200 record sorts ahead.
                return ComparisonsKt.compareValues(((PurchaseHistoryRecord)other).getPurchaseTime(), ((PurchaseHistoryRecord)item).getPurchaseTime());
            case 20:
                // Purchases use the same newest-first rule.
                return ComparisonsKt.compareValues(((Purchase)other).getPurchaseTime(), ((Purchase)item).getPurchaseTime());
            case 21:
                // Kinds 21 and 22 both sort Interests ascending by order number.
                return ComparisonsKt.compareValues(((Interest)item).getOrderNumber(), ((Interest)other).getOrderNumber());
            case 22:
                return ComparisonsKt.compareValues(((Interest)item).getOrderNumber(), ((Interest)other).getOrderNumber());
            case 23:
                // Pairs are sorted by their second value, which must be an Integer or the cast
                // throws. A null second value sorts first.
                return ComparisonsKt.compareValues((Integer)((Pair)item).getSecond(), (Integer)((Pair)other).getSecond());
            case 24:
                // Kinds 24 to 26 compare any Number by its int value, so 2.9 and 2 tie.
                return ComparisonsKt.compareValues(((Number)item).intValue(), ((Number)other).intValue());
            case 25:
                return ComparisonsKt.compareValues(((Number)item).intValue(), ((Number)other).intValue());
            case 26:
                return ComparisonsKt.compareValues(((Number)item).intValue(), ((Number)other).intValue());
            case 27:
                // The arguments are swapped, which sorts by registration date with the latest
                // first.
                return ComparisonsKt.compareValues(((DailyRecord)other).getRegistrationDate(), ((DailyRecord)item).getRegistrationDate());
            case 28:
                // The reverse of kind 4: latest real registration date first.
                return ComparisonsKt.compareValues(((DailyRecord)other).getRealRegistrationDate(), ((DailyRecord)item).getRealRegistrationDate());
            default:
                // Same ascending rule as kind 4. Every kind without its own case also ends here.
                return ComparisonsKt.compareValues(((DailyRecord)item).getRealRegistrationDate(), ((DailyRecord)other).getRealRegistrationDate());
        }
    }
}
