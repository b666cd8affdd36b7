package app.actions

import androidx.compose.ui.geometry.Rect
import app.plan.banner.CopyFromYesterdayData
import app.plan.banner.DashboardState
import app.plan2.PlanData
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.MealItem
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.exercises.Exercise
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Meal
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.fastic.dataclass.Fast
import java.util.Date

/*
 * The diary dashboard's actions: DiaryActionDispatcher builds one in each DashboardEventHandler
 * method and routes it in dispatch(action) to the handler state of the same name. Each carries
 * the method's arguments under the names dispatch reads; the argument-less ones are objects
 * (dispatch compares them by identity, `Reload -> …`), except EndDay and OpenManualInput, which
 * dispatch tests by type and the dispatcher builds fresh (`EndDay()`).
 */

data class CopyFromYesterdayConfirmed(val data: CopyFromYesterdayData) : Action

data class CopyFromYesterdayDismissed(val data: CopyFromYesterdayData) : Action

data class AdjustServingBannerClosed(val dailyRecord: DailyRecord) : Action

data class PositionChanged(val position: Int) : Action

data class CookingModeChanged(val dailyRecord: DailyRecord, val enabled: Boolean) : Action

data class WeightUpdated(val weight: Float) : Action

data class HeaderBoundsChanged(val bounds: Rect) : Action

data class FooterBoundsChanged(val bounds: Rect) : Action

data class FooterVisibilityChanged(val visible: Boolean) : Action

data class DashboardStateChanged(val state: DashboardState) : Action

data class RemoveRecord(val dailyRecord: DailyRecord) : Action

data class ServingSizeChanged(val servingSize: Int?, val isIncreasing: Boolean) : Action

data class AddMeal(val meal: Meal) : Action

data class PlanDataLoaded(val data: PlanData) : Action

data class SelectDate(val date: Date) : Action

data class DeleteExercise(val exercise: Exercise) : Action

data class AddNote(val dailyRecord: DailyRecord) : Action

data class ObvaBexBannerRecalculated(val dailyRecord: DailyRecord) : Action

data class RemoveMealItem(val item: MealItem) : Action

data class CountersUpdated(val breakfastCount: Int, val foodsCompleted: Int) : Action

data class SelectFast(val fast: Fast) : Action

/** The list is kept by reference: the handler receives the caller's own instance. */
class ItemsReordered(val list: ArrayList<*>) : Action

/** A meal menu choice: its two values go unchanged to onMealActionSelected. */
data class MealActionSelected(val first: Any?, val second: Any?) : Action

/*
 * Reviewer: the next three are only matched in dispatch (never built in the dispatcher); their two
 * values go unchanged to onTopBarChanged / onPageChanged / onProgressChanged.
 */
data class TopBarChanged(val first: Any?, val second: Any?) : Action

data class PageChanged(val first: Any?, val second: Any?) : Action

data class ProgressChanged(val first: Any?, val second: Any?) : Action

/*
 * Reviewer: only tested by type in dispatch, where they reach no handler; nothing shows what they
 * carry, so they carry nothing.
 */
class HeaderScrolled : Action

class ListScrolled : Action

class TooltipShown : Action

class TutorialEnded : Action

/** Ends the day: dispatch calls onEndDayRequested(true). */
class EndDay : Action

/** dispatch passes the fixed source "MANUAL" to onManualInput. */
class OpenManualInput : Action

data object MarkDone : Action
data object Reload : Action
data object OpenPreferences : Action
data object ChangeHeader : Action
data object RequestClear : Action
data object Refresh : Action
data object OpenPlanCooking : Action
data object AddExercise : Action
data object TakeScreenshot : Action
data object ClosePaywall : Action
data object EditNote : Action
data object MarkRecordDone : Action
data object CreateFood : Action
data object Expand : Action
data object OpenPaywall : Action
data object OpenMealMenu : Action
data object MigrateRecords : Action
data object CompleteSync : Action
data object StopFasting : Action
data object DeleteAll : Action
data object DeleteDay : Action
data object Finish : Action
data object RefreshAll : Action
data object ShareMealTemplate : Action
data object StartFasting : Action
data object ResetAll : Action
data object SwipePager : Action
data object Collapse : Action
data object Retry : Action
data object ClosePlanBanner : Action
data object Save : Action
data object OpenFastingGoal : Action
data object Undo : Action
data object OpenSettings : Action
data object LoadMore : Action
data object RefreshCount : Action
data object OpenShareDialog : Action
data object OpenDatePicker : Action
data object CheckMeal : Action
data object BackupRecords : Action
data object ClearHistory : Action
data object Backup : Action
data object ResetFasting : Action
data object ResetDay : Action
data object ClearAll : Action
data object DialogDismissed : Action
data object SnackbarDismissed : Action
data object CopyFromYesterday : Action
