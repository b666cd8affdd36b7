/*
 * One Comparator type whose kind, fixed at construction, selects both the element type and the
 * sort key, so callers pick an order by number. Most kinds compare one property through
 * ComparisonsKt.compareValues, which puts null before any value. Kinds that pass b before a sort
 * in descending order. Kind 22 subtracts ranks, and kind 24 compares runtime class names. Any kind
 * without its own case, negatives included, orders Views by Z, highest first. Each element must be
 * of the type its kind casts to, otherwise compare throws ClassCastException.
 */
package app.sharing;

import androidx.health.connect.client.records.ExerciseLap;
import androidx.health.connect.client.records.SpeedRecord;
import androidx.health.connect.client.records.StepsCadenceRecord;
import androidx.health.connect.client.records.ExerciseSegment;
import androidx.health.connect.client.records.HeartRateRecord;
import androidx.health.connect.client.records.CyclingPedalingCadenceRecord;
import androidx.health.connect.client.records.PowerRecord;
import androidx.health.connect.client.records.SleepSessionRecord;
import app.chart3.ChartEntry;
import billing.BillingProduct;
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.MealItem;
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.Team;
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Meal;
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.shoppingList.dataclass.ShoppingListItem;
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.CheckInData;
import nutrition.cards.NutritionData;
import ranking.RankedItem;

import android.view.View;

import java.util.Comparator;
import java.util.Date;
import java.util.WeakHashMap;
import kotlin.comparisons.ComparisonsKt;
import androidx.core.view.ViewCompat;

public final class SortComparator implements Comparator {
    /**
     * Read on every compare call and never changed, so one instance always applies a single order.
     */
    public final int kind;

    public SortComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object a, Object b) {
        switch (kind) {
            case 0: {
                // Ascending by order: order 1 sorts before order 3.
                return ComparisonsKt.compareValues(((MealItem) a).getOrder(), ((MealItem) b).getOrder());
            }
            case 1: {
                // Kinds 1 and 2 use the same ascending x-value order.
                return ComparisonsKt.compareValues(((ChartEntry) a).getXValue(), ((ChartEntry) b).getXValue());
            }
            case 2: {
                // Identical to kind 1.
                return ComparisonsKt.compareValues(((ChartEntry) a).getXValue(), ((ChartEntry) b).getXValue());
            }
            case 3: {
                return ComparisonsKt.compareValues(((Meal) a).getOrder(), ((Meal) b).getOrder());
            }
            case 4: {
                // Arguments are swapped, so newer dates come first: if a is later than b,
                // b.compareTo(a) is negative and a sorts first.
                return ComparisonsKt.compareValues((Date) b, (Date) a);
            }
            case 5: {
                // Kind 5 lists check-ins oldest first; kind 6 below reverses it.
                return ComparisonsKt.compareValues(((CheckInData) a).getDate(), ((CheckInData) b).getDate());
            }
            case 6: {
                return ComparisonsKt.compareValues(((CheckInData) b).getDate(), ((CheckInData) a).getDate());
            }
            case 7: {
                // Swapped arguments order the pairs by their team's ranking value, highest first.
                return ComparisonsKt.compareValues(((Team) ((kotlin.Pair) b).getFirst()).getRankingAccordingToUserInterest(), ((Team) ((kotlin.Pair) a).getFirst()).getRankingAccordingToUserInterest());
            }
            case 8: {
                // Ascending by the start date of each team's current challenge, earliest first.
                return ComparisonsKt.compareValues(((Team) ((kotlin.Pair) a).getFirst()).getCurrentChallenge().getStartDate(), ((Team) ((kotlin.Pair) b).getFirst()).getCurrentChallenge().getStartDate());
            }
            case 9: {
                return ComparisonsKt.compareValues(((l3.k_2) a).b, ((l3.k_2) b).b);
            }
            case 10: {
                // Kinds 10 and 26 both sort pairs by the Double second value, largest first: with
                // 0.9 and 0.4, compareValues(0.4, 0.9) is negative, so the 0.9 pair comes first.
                return ComparisonsKt.compareValues((Double) ((kotlin.Pair) b).getSecond(), (Double) ((kotlin.Pair) a).getSecond());
            }
            case 11: {
                // Kinds 11 to 18 are the Health Connect converters' sortedBy orders (their classes
                // were the minified A3 names; see HealthConnectDataTypes): samples by time, laps,
                // segments and sleep stages by start time.
                return ComparisonsKt.compareValues(((CyclingPedalingCadenceRecord.Sample) a).getTime(), ((CyclingPedalingCadenceRecord.Sample) b).getTime());
            }
            case 12: {
                return ComparisonsKt.compareValues(((ExerciseLap) a).getStartTime(), ((ExerciseLap) b).getStartTime());
            }
            case 13: {
                return ComparisonsKt.compareValues(((ExerciseSegment) a).getStartTime(), ((ExerciseSegment) b).getStartTime());
            }
            case 14: {
                return ComparisonsKt.compareValues(((HeartRateRecord.Sample) a).getTime(), ((HeartRateRecord.Sample) b).getTime());
            }
            case 15: {
                return ComparisonsKt.compareValues(((PowerRecord.Sample) a).getTime(), ((PowerRecord.Sample) b).getTime());
            }
            case 16: {
                return ComparisonsKt.compareValues(((SleepSessionRecord.Stage) a).getStartTime(), ((SleepSessionRecord.Stage) b).getStartTime());
            }
            case 17: {
                return ComparisonsKt.compareValues(((SpeedRecord.Sample) a).getTime(), ((SpeedRecord.Sample) b).getTime());
            }
            case 18: {
                return ComparisonsKt.compareValues(((StepsCadenceRecord.Sample) a).getTime(), ((StepsCadenceRecord.Sample) b).getTime());
            }
            case 19:
            case 20: {
                // Kinds 19 and 20 share one ascending sortKey order.
                return ComparisonsKt.compareValues(((BillingProduct) a).sortKey, ((BillingProduct) b).sortKey);
            }
            case 21: {
                // Plain ascending integers; a null element sorts before all others.
                return ComparisonsKt.compareValues((Integer) a, (Integer) b);
            }
            case 22: {
                // Subtraction gives ascending rank: ranks 2 and 5 return -3, so rank 2 comes
                // first.
                return ((RankedItem) a).rank - ((RankedItem) b).rank;
            }
            case 23: {
                // Newest date first, because the arguments are reversed.
                return ComparisonsKt.compareValues(((NutritionData) b).getDate(), ((NutritionData) a).getDate());
            }
            case 24: {
                Class<?> classA = ((x9.g_2) a).getClass();
                String canonicalName = classA.getCanonicalName();
                Class<?> classB = ((x9.g_2) b).getClass();
                // Orders by fully qualified class name, so two instances of the same class compare
                // equal whatever their contents.
                return canonicalName.compareTo(classB.getCanonicalName());
            }
            case 25: {
                // Largest total size first.
                return ComparisonsKt.compareValues(((ShoppingListItem) b).getTotalSize(), ((ShoppingListItem) a).getTotalSize());
            }
            case 26: {
                return ComparisonsKt.compareValues((Double) ((kotlin.Pair) b).getSecond(), (Double) ((kotlin.Pair) a).getSecond());
            }
            default: {
                View viewA = (View) a;
                View viewB = (View) b;
                float valueA = ViewCompat.getZ(viewA);
                float valueB = ViewCompat.getZ(viewB);
                // Descending: larger values first
                return valueA > valueB ? -1 : valueA < valueB ? 1 : 0;
            }
        }
    }
}
