/*
 * One Comparator whose behaviour is picked by sortKey, which is fixed at construction. Most keys
 * cast both arguments to one type and order them by a single property, so objects of another type
 * throw ClassCastException. Most keys delegate to Kotlin's compareValues, which puts null before
 * any value, while a few subtract ints or read named fields of library classes through
 * LibraryFields. Keys 21 to 28 and any unmatched key order ReplyResponse by sent time.
 */
package app.meal.sync;

import kotlin.comparisons.ComparisonsKt;
import androidx.recyclerview.widget.RecyclerView;

import app.chart3.ChartEntryLegacy;
import app.fasting.DashboardFastingHistoryResponse;
import entries.KeyedEntry;
import measures.BodyMeasureItem;
import priority.PriorityEntry;
import ranking.RankedItem;

import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord;
import com.dalrivo.technologies.Draleto.refactor.data.local.models.relations.DailyRecordsWithRelations;
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.MealProportions;
import com.dalrivo.technologies.Draleto.refactor.data.remote.services.draletoCoach.ReplyResponse;
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.referralFragment.dataclass.ReferralDays;
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.ProgressTrackerWidgetUi;

import java.util.Comparator;
import java.util.Date;

public final class SortKeyComparator implements Comparator {
    /**
     * ASCENDING uses key 7, which orders boxed Long values ascending through Long.compare, and
     * unboxing a null throws NullPointerException.
     */
    public static final SortKeyComparator ASCENDING = new SortKeyComparator(7);
    /**
     * Chooses the branch taken in compare, and as a final field it never changes after
     * construction.
     */
    public final int sortKey;

    public SortKeyComparator(int i) {
        this.sortKey = i;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        int order;
        switch (sortKey) {
            case 0:
                MealProportions o1 = (MealProportions) obj;
                MealProportions o2 = (MealProportions) obj2;
                // compareValues puts a null order first, so orders null, 2 and 1 sort as null, 1,
                // 2.
                order = ComparisonsKt.compareValues(o1.getOrder(), o2.getOrder());
                break;
            case 1:
                DailyRecord p0 = (DailyRecord) obj;
                DailyRecord p1 = (DailyRecord) obj2;
                // Ascending by real registration date, earliest first, with null dates before any
                // date; key 12 does the same.
                order = ComparisonsKt.compareValues(p0.getRealRegistrationDate(), p1.getRealRegistrationDate());
                break;
            case 2:
                Object firstItem = obj; // androidx.recyclerview.widget.DiffUtil.Diagonal (package-private)
                Object secondItem = obj2;
                // Difference of the x fields, so x 3 against x 7 gives -4 and the first argument
                // sorts earlier.
                order = LibraryFields.getInt(firstItem, "x") - LibraryFields.getInt(secondItem, "x");
                break;
            case 3:
                // Entries without a RecyclerView go last, flagged entries go first,
                // then by b descending and c ascending.
                Object leftCandidate = obj; // androidx.recyclerview.widget.GapWorker.Task (package-private)
                Object rightCandidate = obj2;
                RecyclerView recyclerView = (RecyclerView) LibraryFields.get(leftCandidate, "view");
                RecyclerView recyclerView2 = (RecyclerView) LibraryFields.get(rightCandidate, "view");
                // True when exactly one view is null, in which case a null left view gives 1 and a
                // null right view gives -1.
                if ((recyclerView == null) != (recyclerView2 == null)) {
                    order = recyclerView == null ? 1 : -1;
                    break;
                } else {
                    boolean leftFlag = LibraryFields.getBoolean(leftCandidate, "neededNextFrame");
                    if (leftFlag != LibraryFields.getBoolean(rightCandidate, "neededNextFrame")) {
                        order = leftFlag ? -1 : 1;
                        break;
                    } else {
                        // Higher viewVelocity sorts first, so left 5 against right 2 gives 2 - 5 =
                        // -3 and left comes before right.
                        order = LibraryFields.getInt(rightCandidate, "viewVelocity") - LibraryFields.getInt(leftCandidate, "viewVelocity");
                        if (order == 0) {
                            // Ties on velocity fall back to distanceToItem, so 4 against 9 gives
                            // -5 and the nearer item comes first.
                            order = LibraryFields.getInt(leftCandidate, "distanceToItem") - LibraryFields.getInt(rightCandidate, "distanceToItem");
                            break;
                        } else {
                            // Returning here and breaking above give the same result, and every
                            // path of this case leaves the switch, so nothing falls through into
                            // case 4.
                            return order;
                        }
                    }
                }
            case 4:
                Object leftInfo = obj; // androidx.viewpager.widget.ViewPager.ItemInfo (package-private)
                Object rightInfo = obj2;
                // Ascending by the position field, lower positions first.
                order = LibraryFields.getInt(leftInfo, "position") - LibraryFields.getInt(rightInfo, "position");
                break;
            case 5:
                PriorityEntry leftEntry = (PriorityEntry) obj;
                PriorityEntry rightEntry = (PriorityEntry) obj2;
                // checkNotNull throws NullPointerException on a null entry before any field is
                // read.
                com.google.android.gms.common.internal.Preconditions.checkNotNull(leftEntry); // J_2.g: guess
                com.google.android.gms.common.internal.Preconditions.checkNotNull(rightEntry);
                int leftPrimary = leftEntry.primaryPriority;
                int rightPrimary = rightEntry.primaryPriority;
                if (leftPrimary != rightPrimary) {
                    // Ascending by primary priority, so 2 against 5 gives -1 and 5 against 2 gives
                    // 1, while equal values go on to the secondary check.
                    return leftPrimary >= rightPrimary ? 1 : -1;
                }
                int leftSecondary = leftEntry.secondaryPriority;
                int rightSecondary = rightEntry.secondaryPriority;
                // Equal secondary priorities make the entries tie with 0, and otherwise the lower
                // secondary sorts first.
                if (leftSecondary == rightSecondary) {
                    return 0;
                }
                if (leftSecondary >= rightSecondary) {
                    return 1;
                }
                return -1;
            case 6:
                // Natural order from the first argument's own compareTo, so that argument must not
                // be null.
                order = ((Comparable) obj).compareTo((Comparable) obj2);
                break;
            case 7:
                order = Long.compare(((Long) obj).longValue(), ((Long) obj2).longValue());
                break;
            case 8:
                // Keys 8, 9 and 10 behave identically. Passing the second argument first reverses
                // the order ComparisonsKt.compareValues gives. A null record counts as -1 meal items.
                int mealItems = ((DailyRecordsWithRelations) obj2) != null ? ((DailyRecordsWithRelations) obj2).getMealItems() : -1;
                int mealItems2 = ((DailyRecordsWithRelations) obj) != null ? ((DailyRecordsWithRelations) obj).getMealItems() : -1;
                // With 3 items in the first record and 5 in the second, compareValues(5, 3) is
                // positive, so the record with 5 items comes first, and a null record at -1 sorts
                // after one with 0.
                order = ComparisonsKt.compareValues(mealItems, mealItems2);
                break;
            case 9:
                int mealItems3 = ((DailyRecordsWithRelations) obj2) != null ? ((DailyRecordsWithRelations) obj2).getMealItems() : -1;
                int mealItems4 = ((DailyRecordsWithRelations) obj) != null ? ((DailyRecordsWithRelations) obj).getMealItems() : -1;
                order = ComparisonsKt.compareValues(mealItems3, mealItems4);
                break;
            case 10:
                int mealItems5 = ((DailyRecordsWithRelations) obj2) != null ? ((DailyRecordsWithRelations) obj2).getMealItems() : -1;
                int mealItems6 = ((DailyRecordsWithRelations) obj) != null ? ((DailyRecordsWithRelations) obj).getMealItems() : -1;
                order = ComparisonsKt.compareValues(mealItems5, mealItems6);
                break;
            case 11:
                // The arguments are swapped, so later dates come first and a null date sorts after
                // every real date.
                order = ComparisonsKt.compareValues(((Date) obj2), ((Date) obj));
                break;
            case 12:
                order = ComparisonsKt.compareValues(((DailyRecord) obj).getRealRegistrationDate(), ((DailyRecord) obj2).getRealRegistrationDate());
                break;
            case 13:
                // Ascending by day, with null days first.
                order = ComparisonsKt.compareValues(((ReferralDays) obj).getDay(), ((ReferralDays) obj2).getDay());
                break;
            case 14:
                // Ascending by the key field, read directly rather than through a getter.
                order = ComparisonsKt.compareValues(((KeyedEntry) obj).key, ((KeyedEntry) obj2).key);
                break;
            case 15:
                // Ascending dates, the reverse of key 11, with null first.
                order = ComparisonsKt.compareValues(((Date) obj), ((Date) obj2));
                break;
            case 16:
                RankedItem leftRanked = (RankedItem) obj;
                RankedItem rightRanked = (RankedItem) obj2;
                // Lower rank first by int subtraction, so rank 1 against rank 4 gives -3.
                order = leftRanked.rank - rightRanked.rank;
                break;
            case 17:
                // Earliest fasting start date first.
                order = ComparisonsKt.compareValues(((DashboardFastingHistoryResponse) obj).getStartDate(), ((DashboardFastingHistoryResponse) obj2).getStartDate());
                break;
            case 18:
                // Swapped arguments put the newest chart date first.
                order = ComparisonsKt.compareValues(((ChartEntryLegacy) obj2).getDate(), ((ChartEntryLegacy) obj).getDate());
                break;
            case 19:
                // Swapped arguments put the larger sortValue first.
                order = ComparisonsKt.compareValues(((BodyMeasureItem) obj2).sortValue(), ((BodyMeasureItem) obj).sortValue());
                break;
            case 20:
                // Ascending by the default order within the category.
                order = ComparisonsKt.compareValues(((ProgressTrackerWidgetUi) obj).getDefaultOrderInCategory(), ((ProgressTrackerWidgetUi) obj2).getDefaultOrderInCategory());
                break;
            case 21:
                // Keys 21 to 28 and the default all order ReplyResponse by sentAt ascending,
                // oldest first with null first.
                order = ComparisonsKt.compareValues(((ReplyResponse) obj).getSentAt(), ((ReplyResponse) obj2).getSentAt());
                break;
            case 22:
                order = ComparisonsKt.compareValues(((ReplyResponse) obj).getSentAt(), ((ReplyResponse) obj2).getSentAt());
                break;
            case 23:
                order = ComparisonsKt.compareValues(((ReplyResponse) obj).getSentAt(), ((ReplyResponse) obj2).getSentAt());
                break;
            case 24:
                order = ComparisonsKt.compareValues(((ReplyResponse) obj).getSentAt(), ((ReplyResponse) obj2).getSentAt());
                break;
            case 25:
                order = ComparisonsKt.compareValues(((ReplyResponse) obj).getSentAt(), ((ReplyResponse) obj2).getSentAt());
                break;
            case 26:
                order = ComparisonsKt.compareValues(((ReplyResponse) obj).getSentAt(), ((ReplyResponse) obj2).getSentAt());
                break;
            case 27:
                order = ComparisonsKt.compareValues(((ReplyResponse) obj).getSentAt(), ((ReplyResponse) obj2).getSentAt());
                break;
            case 28:
                order = ComparisonsKt.compareValues(((ReplyResponse) obj).getSentAt(), ((ReplyResponse) obj2).getSentAt());
                break;
            default:
                // Reached by any key not listed above, including negative keys and keys above 28.
                order = ComparisonsKt.compareValues(((ReplyResponse) obj).getSentAt(), ((ReplyResponse) obj2).getSentAt());
                break;
        }
        return order;
    }
}
