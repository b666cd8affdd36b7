/*
 * Turns each dashboard event into an Action and routes it through dispatch, which calls one of
 * twelve callbacks for a small set of actions and drops every other action. Each callback sits in
 * a MutableState and is read with .value only when an action arrives, so assigning a new lambda to
 * a state changes the target of every later dispatch without rebuilding the dispatcher. Most
 * methods only wrap their arguments in an action object or pick an enum constant, while a few
 * queries return fixed values. Payloads typed as IntakeLog are the same Meal type under an import
 * alias.
 */
package app.actions

import enums.PayWallSource
import app.plan.banner.CopyFromYesterdayData
import app.plan.banner.DashboardState
import app.plan2.OptionsData
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.MealItem
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.exercises.Exercise
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Meal
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Meal as IntakeLog // Reviewer: the meal RepeatMeal/EditMeal... carry to these callbacks
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.fastic.dataclass.Fast
import java.util.Date
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Rect

/**
 * Dispatcher that hands a fixed set of [Action]s to the callbacks held in its
 * state objects, reading each callback when the action is dispatched. Other
 * actions are ignored.
 */
class ActionDispatcher(
    val onComesFromAction: MutableState<(PayWallSource) -> Unit>,
    val onPrimaryAction: MutableState<() -> Unit>,
    val onScaleAction: MutableState<() -> Unit>,
    val onSelectionAction: MutableState<() -> Unit>,
    val onFastAction: MutableState<(Fast) -> Unit>,
    val onRecordAction: MutableState<(IntakeLog) -> Unit>,
    val onExerciseAction: MutableState<(IntakeLog) -> Unit>,
    val onDateAction: MutableState<(IntakeLog) -> Unit>,
    val onMealItemAction: MutableState<(IntakeLog) -> Unit>,
    val onMealAction: MutableState<(Meal) -> Unit>,
    val onMealItemRemoveAction: MutableState<(MealItem) -> Unit>,
    val onFallbackAction: MutableState<() -> Unit>
) : DashboardEventHandler {

    // Members not overridden here use DashboardEventHandler's default implementations.

    override fun confirmCopyFromYesterday(data: CopyFromYesterdayData) {
        // The data object travels unchanged inside the action, but dispatch has no branch for
        // CopyFromYesterdayConfirm, so it falls into the ignoring else case.
        dispatch(CopyFromYesterdayConfirm(data))
    }

    override fun openStreak() {
        dispatch(SimpleAction.OPEN_STREAK)
    }

    override fun openDailyRecord(dailyRecord: DailyRecord) {
        dispatch(OpenDailyRecord(dailyRecord))
    }

    /**
     * The index is not checked against any tab count before it is wrapped.
     */
    override fun selectTab(index: Int) {
        dispatch(SelectTab(index))
    }

    override fun editExercise(exercise: Exercise) {
        dispatch(EditExercise(exercise))
    }

    override fun setDailyRecordLocked(dailyRecord: DailyRecord, locked: Boolean) {
        dispatch(SetDailyRecordLocked(dailyRecord, locked))
    }

    override fun showAchievements() {
        dispatch(ViewAction.SHOW_ACHIEVEMENTS)
    }

    override fun openProfile() {
        dispatch(SimpleAction.OPEN_PROFILE)
    }

    /**
     * Fixed answer: editing is reported as disabled whatever the callbacks hold.
     */
    override fun isEditingEnabled(): Boolean = false

    override fun openNotes() {
        dispatch(SimpleAction.OPEN_NOTES)
    }

    override fun showStreak() {
        dispatch(ViewAction.SHOW_STREAK)
    }

    override fun openSettings() {
        dispatch(SimpleAction.OPEN_SETTINGS)
    }

    override fun showMacros() {
        dispatch(ViewAction.SHOW_MACROS)
    }

    override fun changeMealCount(dailyRecord: DailyRecord, count: Int) {
        dispatch(ChangeMealCount(dailyRecord, count))
    }

    /**
     * SetScale is not matched in dispatch here, because only SimpleAction.SCALE reaches
     * onScaleAction; a ForwardingActionDispatcher wrapped around this handler catches SetScale
     * itself.
     */
    override fun setScale(scale: Float) {
        dispatch(SetScale(scale))
    }

    /**
     * Same path as setScale: the nullable Rect is carried in SelectOption, which only a
     * ForwardingActionDispatcher in front of this handler acts on.
     */
    override fun selectOption(offset: Rect?) {
        dispatch(SelectOption(offset))
    }

    override fun openWaterTracker() {
        dispatch(SimpleAction.OPEN_WATER_TRACKER)
    }

    override fun setExpanded(expanded: Boolean) {
        dispatch(SetExpanded(expanded))
    }

    override fun openSteps() {
        dispatch(SimpleAction.OPEN_STEPS)
    }

    override fun showPremium() {
        dispatch(ViewAction.SHOW_PREMIUM)
    }

    override fun openTutorial() {
        dispatch(SimpleAction.OPEN_TUTORIAL)
    }

    override fun showSteps() {
        dispatch(ViewAction.SHOW_STEPS)
    }

    /**
     * A null state is wrapped and dispatched as is, with no check.
     */
    override fun updateDashboardState(state: DashboardState?) {
        dispatch(UpdateDashboardState(state))
    }

    override fun dismissCopyFromYesterday(data: CopyFromYesterdayData) {
        dispatch(CopyFromYesterdayDismiss(data))
    }

    override fun completeDailyRecord(dailyRecord: DailyRecord) {
        dispatch(CompleteDailyRecord(dailyRecord))
    }

    override fun selectAlternative(offset: Rect?) {
        dispatch(SelectAlternative(offset))
    }

    override fun showWater() {
        dispatch(ViewAction.SHOW_WATER)
    }

    /**
     * The value may be null while enabled is true; both are carried unvalidated in UpdateGoal.
     */
    override fun updateGoal(value: Int?, enabled: Boolean) {
        dispatch(UpdateGoal(value, enabled))
    }

    override fun refresh() {
        dispatch(SimpleAction.REFRESH)
    }

    override fun showCalendar() {
        dispatch(ViewAction.SHOW_CALENDAR)
    }

    override fun selectMenuOption(option: String) {
        dispatch(SelectMenuOption(option))
    }

    /**
     * Returns at once despite being suspend, and never reads the item, whether or not it is null.
     */
    override suspend fun prepareMealItem(item: MealItem?) = Unit

    /**
     * Like isEditingEnabled and selectedDate, this is a constant, so loading is never reported.
     */
    override fun isLoading(): Boolean = false

    override fun regeneratePlan() {
        dispatch(SimpleAction.REGENERATE_PLAN)
    }

    /**
     * AddMealItem is one of the matched actions, so the meal ends in onMealAction.
     */
    override fun addMealItem(meal: Meal) {
        dispatch(AddMealItem(meal))
    }

    override fun showExercises() {
        dispatch(ViewAction.SHOW_EXERCISES)
    }

    override fun openCamera() {
        // A fresh OpenCamera is built on each call, and since dispatch does not match it, no
        // callback runs.
        dispatch(OpenCamera())
    }

    override fun selectedDate(): Date? = null

    override fun openShoppingList() {
        dispatch(SimpleAction.OPEN_SHOPPING_LIST)
    }

    override fun openProgress() {
        dispatch(SimpleAction.OPEN_PROGRESS)
    }

    override fun showTips() {
        dispatch(ViewAction.SHOW_TIPS)
    }

    override fun showTutorial() {
        dispatch(ViewAction.SHOW_TUTORIAL)
    }

    override fun showWeight() {
        dispatch(ViewAction.SHOW_WEIGHT)
    }

    override fun showMicronutrients() {
        dispatch(ViewAction.SHOW_MICRONUTRIENTS)
    }

    override fun openWeightLog() {
        dispatch(SimpleAction.OPEN_WEIGHT_LOG)
    }

    override fun showOptions(data: OptionsData) {
        dispatch(ShowOptions(data))
    }

    /**
     * ViewAction.SHARE is the only ViewAction constant dispatch matches, and it calls
     * onSelectionAction with no argument.
     */
    override fun share() {
        dispatch(ViewAction.SHARE)
    }

    override fun showProgress() {
        dispatch(ViewAction.SHOW_PROGRESS)
    }

    override fun selectDate(date: Date) {
        dispatch(DateSelectAction(date))
    }

    override fun deleteExercise(exercise: Exercise) {
        dispatch(DeleteExerciseAction(exercise))
    }

    override fun showCalories() {
        dispatch(ViewAction.SHOW_CALORIES)
    }

    /**
     * Only the mealItem is forwarded, and it goes to onMealItemRemoveAction.
     */
    override fun openFood(mealItem: MealItem) {
        dispatch(OpenFood(mealItem))
    }

    override fun openCalendar() {
        dispatch(SimpleAction.OPEN_CALENDAR)
    }

    override fun showHealthConnect() {
        dispatch(ViewAction.SHOW_HEALTH_CONNECT)
    }

    override fun openRecipes() {
        dispatch(SimpleAction.OPEN_RECIPES)
    }

    override fun copyDailyRecord(dailyRecord: DailyRecord) {
        dispatch(CopyDailyRecord(dailyRecord))
    }

    /**
     * Data-carrying actions are matched by type with is, and SimpleAction and ViewAction constants
     * by equality. Each matched branch reads the current lambda from its state and calls it
     * synchronously on the caller's thread, so an exception thrown by a callback propagates out of
     * the public method that dispatched it.
     */
    override fun dispatch(action: Action) {
        when (action) {
            is NavigateToPaywall -> onComesFromAction.value(action.comesFrom)
            // Reached through delete().
            SimpleAction.DELETE -> onPrimaryAction.value()
            // No method of this class produces SimpleAction.SCALE, so it arrives only from callers
            // of dispatch.
            SimpleAction.SCALE -> onScaleAction.value()
            // Reached through share().
            ViewAction.SHARE -> onSelectionAction.value()
            is OpenFast -> onFastAction.value(action.fast)
            is RepeatMeal -> onRecordAction.value(action.meal)
            is SaveMealAsRecipe -> onExerciseAction.value(action.meal)
            is EditMeal -> onDateAction.value(action.meal)
            is ShareMealAsTemplate -> onMealItemAction.value(action.meal)
            is AddMealItem -> onMealAction.value(action.meal)
            is OpenFood -> onMealItemRemoveAction.value(action.mealItem)
            // No method here dispatches FALLBACK either, so onFallbackAction runs only for callers
            // outside this class.
            SimpleAction.FALLBACK -> onFallbackAction.value()
            // Every other action is ignored by this dispatcher.
            else -> {}
        }
    }

    override fun showPlanSummary() {
        dispatch(ViewAction.SHOW_PLAN_SUMMARY)
    }

    override fun showFasting() {
        dispatch(ViewAction.SHOW_FASTING)
    }

    override fun showMood() {
        dispatch(ViewAction.SHOW_MOOD)
    }

    override fun sharePlan() {
        dispatch(SimpleAction.SHARE_PLAN)
    }

    override fun showNotes() {
        dispatch(ViewAction.SHOW_NOTES)
    }

    override fun showSleep() {
        dispatch(ViewAction.SHOW_SLEEP)
    }

    override fun clearDailyRecord(dailyRecord: DailyRecord) {
        dispatch(ClearDailyRecord(dailyRecord))
    }

    /**
     * A null item is still wrapped in SwapMealItem and dispatched.
     */
    override fun swapMealItem(item: MealItem?) {
        dispatch(SwapMealItem(item))
    }

    override fun scanBarcode() {
        dispatch(ScanBarcode())
    }

    override fun showWeekSummary() {
        dispatch(ViewAction.SHOW_WEEK_SUMMARY)
    }

    override fun showSettings() {
        dispatch(ViewAction.SHOW_SETTINGS)
    }

    override fun showRecipes() {
        dispatch(ViewAction.SHOW_RECIPES)
    }

    override fun openChat() {
        dispatch(SimpleAction.OPEN_CHAT)
    }

    override fun showShoppingList() {
        dispatch(ViewAction.SHOW_SHOPPING_LIST)
    }

    override fun showReminders() {
        dispatch(ViewAction.SHOW_REMINDERS)
    }

    /**
     * Ends in onPrimaryAction through the SimpleAction.DELETE branch.
     */
    override fun delete() {
        dispatch(SimpleAction.DELETE)
    }

    /**
     * Yields an empty string for any text, including null.
     */
    override suspend fun resolveText(text: String?): String = ""

    override fun showSupplements() {
        dispatch(ViewAction.SHOW_SUPPLEMENTS)
    }

    override fun showDaySummary() {
        dispatch(ViewAction.SHOW_DAY_SUMMARY)
    }

    /**
     * The from and to values are passed on without range checks against any list.
     */
    override fun moveItem(from: Int, to: Int) {
        dispatch(MoveItem(from, to))
    }

    /**
     * Ends in onFastAction with the same Fast instance.
     */
    override fun openFast(fast: Fast) {
        dispatch(OpenFast(fast))
    }

    /**
     * Accepts a list of any element type, or null, and wraps it in ReorderMeals without inspecting
     * it.
     */
    override fun reorderMeals(list: ArrayList<*>?) {
        dispatch(ReorderMeals(list))
    }

    /**
     * Ends in onComesFromAction with the given PayWallSource.
     */
    override fun navigateToPaywall(comesFrom: PayWallSource) {
        dispatch(NavigateToPaywall(comesFrom))
    }

    override fun showGoals() {
        dispatch(ViewAction.SHOW_GOALS)
    }

    override fun showHistory() {
        dispatch(ViewAction.SHOW_HISTORY)
    }
}
