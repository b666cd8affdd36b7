/*
 * Observer that, on any change, records the user's chosen range of days in the fragment's view
 * model and then navigates to the meal plan builder screen. It marks the record as dirty, clears
 * the pending refresh, and logs the range size and start date. It then clears the selected dates,
 * passes in the captured days, and navigates. The emitted value is never read; only the fragment,
 * days and startDate captured at construction drive the work.
 */
package app.mealplan;

import androidx.lifecycle.Observer;

import com.dalrivo.technologies.Draleto.R;
import com.dalrivo.technologies.Draleto.refactor.ui.mealPlanBuilder.MealPlanBuilderSelectedRangeDaysFragment;
import extensions.AppUtils;
import navigation.NavigationHelper;

import java.util.ArrayList;
import java.util.Date;

public final class RangeDaysObserver implements Observer {
    public final MealPlanBuilderSelectedRangeDaysFragment fragment;
    public final ArrayList days;
    public final Date startDate;
    /**
     * 0 picks the first case and every other value the default. Both cases reach the same end
     * state and differ only in the order of the two flag writes and the log call.
     */
    public final int branchIndex;

    public RangeDaysObserver(MealPlanBuilderSelectedRangeDaysFragment fragment, ArrayList days, Date startDate,int branchIndex) {
        this.branchIndex=branchIndex;
        this.fragment = fragment;
        this.days = days;
        this.startDate = startDate;
    }

    @Override
    public final void onChanged(Object it) {
        switch (branchIndex) {
            case 0:
        MealPlanBuilderSelectedRangeDaysFragment mealPlanBuilderSelectedRangeDaysFragment = this.fragment;
        ArrayList days = this.days;
        Date date = this.startDate;
        mealPlanBuilderSelectedRangeDaysFragment.getMealPlanBuilderViewModel().isRecordDirty = true;
                mealPlanBuilderSelectedRangeDaysFragment.getMealPlanBuilderViewModel().isRefreshPending = false;
        // The count logged is the list size, so a selection of 3 days logs 3 together with the
        // start date.
        mealPlanBuilderSelectedRangeDaysFragment.getDraletoAnalyticsManager().logSelectedRangeDays(days.size(), date);
                // The selected dates are cleared before days is handed to setSelectedDates, and
                // both happen before navigation.
                mealPlanBuilderSelectedRangeDaysFragment.getMealPlanBuilderViewModel().clearSelectedDates();
                mealPlanBuilderSelectedRangeDaysFragment.getMealPlanBuilderViewModel().setSelectedDates(days);
        // Navigation happens last, after the view model already holds the new dates.
        NavigationHelper.navigate(AppUtils.findNavController(mealPlanBuilderSelectedRangeDaysFragment), R.id.mealPlanBuilderFragment, null);
                break;
            default:
                MealPlanBuilderSelectedRangeDaysFragment mealPlanBuilderSelectedRangeDaysFragment2 = this.fragment;
                ArrayList arrayList = this.days;
                Date date2 = this.startDate;
                // Here the refresh flag is cleared first and isRecordDirty is set after the log
                // call; the resulting view model state matches the first case.
                mealPlanBuilderSelectedRangeDaysFragment2.getMealPlanBuilderViewModel().isRefreshPending = false;
                mealPlanBuilderSelectedRangeDaysFragment2.getDraletoAnalyticsManager().logSelectedRangeDays(arrayList.size(), date2);
                mealPlanBuilderSelectedRangeDaysFragment2.getMealPlanBuilderViewModel().isRecordDirty = true;
                mealPlanBuilderSelectedRangeDaysFragment2.getMealPlanBuilderViewModel().clearSelectedDates();
                mealPlanBuilderSelectedRangeDaysFragment2.getMealPlanBuilderViewModel().setSelectedDates(arrayList);
                // As in the first case, navigation waits until the view model holds the new dates.
                NavigationHelper.navigate(AppUtils.findNavController(mealPlanBuilderSelectedRangeDaysFragment2), R.id.mealPlanBuilderFragment, null);
                break;

        }
    }
}
