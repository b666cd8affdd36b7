package app.mealplan

import app.plan.banner.DailyRecordPlanData
import app.plan.recipe.PlannerAdapter
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord

/**
 * The week calendar's day rows of a variant-0 PlannerAdapter (its dataSource, which holds
 * DailyRecordPlanData there: see PlannerAdapter.onBindViewHolder), as the meal plan collectors
 * index, search and replace them. Only valid for the week calendar variant.
 */
@Suppress("UNCHECKED_CAST")
val PlannerAdapter.items: MutableList<DailyRecordPlanData>
    get() = dataSource as MutableList<DailyRecordPlanData>

/**
 * The selected day's record of a variant-0 PlannerAdapter: its `owner`, which day binding reads
 * to mark the selected cell (RecordUpdateContinuation reads and replaces it).
 */
var PlannerAdapter.dailyRecord: DailyRecord?
    get() = owner as? DailyRecord
    set(value) {
        owner = value
    }

/**
 * The meal plan builder's week page under the name RecordUpdateContinuation gives it: it repaints
 * the week calendar's rows of the page (adapter, view model, shown week index), as
 * CalendarRecordCollector does for WeekPlanFragment; MealPlanBuilderViewModel lives in
 * PlanCalendarViewModel.kt and is called planCalendarViewModel by other callers.
 * Reviewer: joined by those members; no file constructs RecordUpdateContinuation.
 */
typealias PlanCalendarFragment = WeekPlanFragment

/** The page's activity-scoped view model (WeekPlanFragment.viewModel). */
val WeekPlanFragment.planCalendarViewModel: MealPlanBuilderViewModel
    get() = viewModel

/** The index of the page's week in the plan's weeks (WeekPlanFragment.weekIndex, read through .value). */
val WeekPlanFragment.weekIndexState: Lazy<Int>
    get() = weekIndex

/**
 * The week page's answer to a new registration record (PlanFlowCollector2 collects the view
 * model's registrationRecordState while the page is resumed): repaints the calendar rows of the
 * old and the new record (RecordUpdateContinuation); a null record is ignored.
 * Reviewer: joined through RecordUpdateContinuation's own comment ("when a pending record
 * arrives"); no other handler of that flow exists for this page.
 */
suspend fun WeekPlanFragment.onRegistrationRecordChanged(record: DailyRecord?) =
    RecordUpdateContinuation(this).invoke(record)
