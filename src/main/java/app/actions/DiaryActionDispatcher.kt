/*
 * Turns diary and dashboard UI events into calls on lambdas supplied by the caller. Most
 * DashboardEventHandler methods wrap their arguments in an Action and hand it to dispatch, which
 * picks the matching MutableState-held callback and invokes it. The meal item edit, replace and
 * move calls, meal changes, saving and text processing skip dispatch and go straight to
 * MealComposables, the ItemRepository or the StringSuspendAction. Three query methods return
 * whatever their provider lambdas produce. The dispatcher keeps no state of its own: each callback
 * is read from its holder at call time, so assigning a new lambda to a holder redirects later
 * events.
 */
package app.actions

import app.meal.compose.MealComposables
import enums.PayWallSource
import app.plan.banner.CopyFromYesterdayData
import app.plan.banner.DashboardState
import app.plan2.ItemRepository
import app.plan2.PlanData
import app.plan2.StringSuspendAction
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.MealItem
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.exercises.Exercise
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Meal
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.fastic.dataclass.Fast
import java.util.Date
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Rect

/**
 * The dispatcher only reads .value from its holders and never assigns it, so whoever builds the
 * dispatcher owns and updates them. The callbacks typed (Any?, Any?) receive the action's first
 * and second fields untyped, so their receivers must cast them.
 */
class DiaryActionDispatcher(
    val onNavigateToPaywall: MutableState<(PayWallSource) -> Unit>,
    val onClearHistory: MutableState<() -> Unit>,
    val onRefreshAll: MutableState<() -> Unit>,
    val onFastSelected: MutableState<(Fast) -> Unit>,
    val onMealAdded: MutableState<(Meal) -> Unit>,
    val onMealItemAdded: MutableState<(MealItem) -> Unit>,
    val onOpenSettings: MutableState<() -> Unit>,
    val onMealItemRemoved: MutableState<(MealItem) -> Unit>,
    val onPlanDataLoaded: MutableState<(PlanData) -> Unit>,
    val onItemsReordered: MutableState<(ArrayList<*>) -> Unit>,
    val onDashboardStateChanged: MutableState<(DashboardState) -> Unit>,
    val onEditNoteRequested: MutableState<() -> Unit>,
    val onDeleteDayRequested: MutableState<() -> Unit>,
    val onSelectDate: MutableState<(Date) -> Unit>,
    // Accepted but not stored.
    ignoredState: MutableState<*>,
    val onBackupRequested: MutableState<() -> Unit>,
    val onResetDay: MutableState<() -> Unit>,
    val onUndoRequested: MutableState<() -> Unit>,
    val onCopyFromYesterdayRequested: MutableState<() -> Unit>,
    val onExerciseMenuOpened: MutableState<() -> Unit>,
    val onSaveRequested: MutableState<() -> Unit>,
    val onPreferencesOpened: MutableState<() -> Unit>,
    val onOptionSelected: MutableState<(String) -> Unit>,
    val onBackupRecords: MutableState<() -> Unit>,
    val onPositionChanged: MutableState<(Int) -> Unit>,
    val onAddExerciseRequested: MutableState<() -> Unit>,
    val onSyncComplete: MutableState<() -> Unit>,
    val onCreateFoodRequested: MutableState<() -> Unit>,
    val onMealActionSelected: MutableState<(Any?, Any?) -> Unit>,
    val onDatePickerRequested: MutableState<() -> Unit>,
    val onPaywallClosed: MutableState<() -> Unit>,
    val onPaywallOpened: MutableState<() -> Unit>,
    val onConsumedServingsChanged: MutableState<(DailyRecord, Int) -> Unit>,
    val onFastingGoalRequested: MutableState<() -> Unit>,
    val onPlanCookingRequested: MutableState<() -> Unit>,
    val onPlanBannerClose: MutableState<() -> Unit>,
    val onFooterVisibilityChanged: MutableState<(Boolean) -> Unit>,
    val onAdjustServingBannerClose: MutableState<(DailyRecord) -> Unit>,
    val onRefreshRequested: MutableState<() -> Unit>,
    val onObvaBexBannerRecalc: MutableState<(DailyRecord) -> Unit>,
    val onTopBarChanged: MutableState<(Any?, Any?) -> Unit>,
    val onPageChanged: MutableState<(Any?, Any?) -> Unit>,
    val onProgressChanged: MutableState<(Any?, Any?) -> Unit>,
    val onShareDialogRequested: MutableState<() -> Unit>,
    val onCopyFromYesterdayConfirm: MutableState<(CopyFromYesterdayData) -> Unit>,
    val onCopyFromYesterdayDismiss: MutableState<(CopyFromYesterdayData) -> Unit>,
    val onFastingStart: MutableState<() -> Unit>,
    val onEndDayRequested: MutableState<(Boolean) -> Unit>,
    val onHeaderChanged: MutableState<() -> Unit>,
    val onEditExercise: MutableState<(Exercise) -> Unit>,
    val onDeleteExercise: MutableState<(Exercise) -> Unit>,
    val onRecordDone: MutableState<() -> Unit>,
    val onAddNoteClick: MutableState<(DailyRecord) -> Unit>,
    val onManualInput: MutableState<(String) -> Unit>,
    val onResetAll: MutableState<() -> Unit>,
    val onClearAll: MutableState<() -> Unit>,
    val onScreenshotRequested: MutableState<() -> Unit>,
    val onExpandRequested: MutableState<() -> Unit>,
    val onCollapseRequested: MutableState<() -> Unit>,
    val onMigrateRecords: MutableState<() -> Unit>,
    val onClearRequested: MutableState<() -> Unit>,
    val onLoadMore: MutableState<() -> Unit>,
    val onFastingStop: MutableState<() -> Unit>,
    val onReload: MutableState<() -> Unit>,
    val onFinish: MutableState<() -> Unit>,
    val onMarkDone: MutableState<() -> Unit>,
    val onResetFasting: MutableState<() -> Unit>,
    val onRetry: MutableState<() -> Unit>,
    val onDeleteAllRequested: MutableState<() -> Unit>,
    val onShareMealTemplate: MutableState<() -> Unit>,
    val onCountRefresh: MutableState<() -> Unit>,
    val onRemoveRecord: MutableState<(DailyRecord) -> Unit>,
    val onCookingModeChanged: MutableState<(DailyRecord, Boolean) -> Unit>,
    val onServingSizeChanged: MutableState<(Int?, Boolean) -> Unit>,
    val onMealMenuOpened: MutableState<() -> Unit>,
    val onCountersUpdated: MutableState<(Int, Int) -> Unit>,
    val onMealCheck: MutableState<() -> Unit>,
    val onPagerSwipe: MutableState<() -> Unit>,
    val itemRepository: MutableState<ItemRepository>,
    val textProcessor: MutableState<StringSuspendAction>,
    val fastingEnabledProvider: MutableState<() -> Boolean>,
    val selectedDateProvider: MutableState<() -> Date>,
    val premiumUserProvider: MutableState<() -> Boolean>,
) : DashboardEventHandler {

    // Confirming and dismissing the copy-from-yesterday banner go to two different callbacks, each
    // getting the same CopyFromYesterdayData passed in here.
    override fun confirmCopyFromYesterday(data: CopyFromYesterdayData) {
        dispatch(CopyFromYesterdayConfirmed(data))
    }

    override fun markDone() {
        dispatch(MarkDone)
    }

    override fun closeAdjustServingBanner(dailyRecord: DailyRecord) {
        dispatch(AdjustServingBannerClosed(dailyRecord))
    }

    override fun changePosition(position: Int) {
        dispatch(PositionChanged(position))
    }

    override fun editExercise(exercise: Exercise) {
        dispatch(EditExercise(exercise))
    }

    // The record and flag reach onCookingModeChanged in the same order, record first.
    override fun changeCookingMode(dailyRecord: DailyRecord, enabled: Boolean) {
        dispatch(CookingModeChanged(dailyRecord, enabled))
    }

    // Meal item editing bypasses dispatch. MealComposables receives this dispatcher, so any
    // follow-up it triggers comes back through the handler methods of this class.
    override fun editMealItem(item: MealItem, meal: Meal) {
        MealComposables.editMealItem(this, item, meal)
    }

    override fun reload() {
        dispatch(Reload)
    }

    override fun openPreferences() {
        dispatch(OpenPreferences)
    }

    // The provider runs on every call and nothing is cached, so the answer always reflects the
    // lambda currently stored in fastingEnabledProvider.
    override fun isFastingEnabled(): Boolean = fastingEnabledProvider.value.invoke()

    override fun changeHeader() {
        dispatch(ChangeHeader)
    }

    override fun requestClear() {
        dispatch(RequestClear)
    }

    override fun refresh() {
        dispatch(Refresh)
    }

    override fun openPlanCooking() {
        dispatch(OpenPlanCooking)
    }

    // For example, changeConsumedServings(record, 2) ends as
    // onConsumedServingsChanged.value(record, 2); the count is not checked or clamped here.
    override fun changeConsumedServings(dailyRecord: DailyRecord, servings: Int) {
        dispatch(ConsumedServingsChanged(dailyRecord, servings))
    }

    // dispatch maps WeightUpdated to Unit, so with the shown dispatch this call reaches no
    // callback.
    override fun updateWeight(weight: Float) {
        dispatch(WeightUpdated(weight))
    }

    // HeaderBoundsChanged has a Unit branch in dispatch, so the Rect is not forwarded to any
    // callback.
    override fun updateHeaderBounds(bounds: Rect) {
        dispatch(HeaderBoundsChanged(bounds))
    }

    override fun openExerciseMenu() {
        dispatch(OpenExerciseMenu)
    }

    override fun changeFooterVisibility(visible: Boolean) {
        dispatch(FooterVisibilityChanged(visible))
    }

    override fun addExercise() {
        dispatch(AddExercise)
    }

    override fun takeScreenshot() {
        dispatch(TakeScreenshot)
    }

    override fun closePaywall() {
        dispatch(ClosePaywall)
    }

    override fun editNote() {
        dispatch(EditNote)
    }

    override fun updateDashboardState(state: DashboardState) {
        dispatch(DashboardStateChanged(state))
    }

    override fun dismissCopyFromYesterday(data: CopyFromYesterdayData) {
        dispatch(CopyFromYesterdayDismissed(data))
    }

    override fun removeRecord(dailyRecord: DailyRecord) {
        dispatch(RemoveRecord(dailyRecord))
    }

    // FooterBoundsChanged shares the Unit branch with WeightUpdated, so these bounds are dropped
    // in dispatch too.
    override fun updateFooterBounds(bounds: Rect) {
        dispatch(FooterBoundsChanged(bounds))
    }

    override fun markRecordDone() {
        dispatch(MarkRecordDone)
    }

    // A null servingSize is forwarded as null together with isIncreasing; onServingSizeChanged
    // must handle both.
    override fun setServingSize(servingSize: Int?, isIncreasing: Boolean) {
        dispatch(ServingSizeChanged(servingSize, isIncreasing))
    }

    override fun createFood() {
        dispatch(CreateFood)
    }

    // This works like editMealItem, going directly to MealComposables with this dispatcher, the
    // item and its meal.
    override fun replaceMealItem(item: MealItem, meal: Meal) {
        MealComposables.replaceMealItem(this, item, meal)
    }

    override fun expand() {
        dispatch(Expand)
    }

    override fun selectOption(option: String) {
        dispatch(SelectOption(option))
    }

    // Saving runs in the caller's coroutine and returns once the repository's save returns; any
    // exception it throws reaches the caller, since nothing here catches it.
    override suspend fun saveMealItem(item: MealItem) {
        itemRepository.value.save(item)
    }

    // This is read fresh on every call from premiumUserProvider, so a change to premium status
    // shows up on the next query.
    override fun isPremiumUser(): Boolean = premiumUserProvider.value.invoke()

    override fun openPaywall() {
        dispatch(OpenPaywall)
    }

    // The argument order changes on the way out: MealComposables.changeMeal takes the Meal before
    // the new meal string.
    override fun changeMeal(newMeal: String, meal: Meal) {
        MealComposables.changeMeal(this, meal, newMeal)
    }

    override fun addMeal(meal: Meal) {
        dispatch(AddMeal(meal))
    }

    override fun openMealMenu() {
        dispatch(OpenMealMenu)
    }

    // EndDay is built as a fresh instance, but dispatch never reads its contents and always passes
    // true to onEndDayRequested.
    override fun endDay() {
        dispatch(EndDay())
    }

    // Each call invokes the provider, so two calls can return different dates if the stored
    // lambda's result changes between them.
    override fun getSelectedDate(): Date = selectedDateProvider.value.invoke()

    override fun migrateRecords() {
        dispatch(MigrateRecords)
    }

    override fun completeSync() {
        dispatch(CompleteSync)
    }

    override fun stopFasting() {
        dispatch(StopFasting)
    }

    override fun deleteAll() {
        dispatch(DeleteAll)
    }

    // Moving an item also bypasses dispatch; MealComposables decides what follow-up calls to make
    // on this dispatcher.
    override fun moveMealItem(item: MealItem, meal: Meal) {
        MealComposables.moveMealItem(this, item, meal)
    }

    override fun deleteDay() {
        dispatch(DeleteDay)
    }

    override fun copyFromYesterday() {
        dispatch(CopyFromYesterday)
    }

    override fun finish() {
        dispatch(Finish)
    }

    override fun loadPlanData(data: PlanData) {
        dispatch(PlanDataLoaded(data))
    }

    override fun refreshAll() {
        dispatch(RefreshAll)
    }

    override fun shareMealTemplate() {
        dispatch(ShareMealTemplate)
    }

    override fun selectDate(date: Date) {
        dispatch(SelectDate(date))
    }

    override fun deleteExercise(exercise: Exercise) {
        dispatch(DeleteExercise(exercise))
    }

    override fun startFasting() {
        dispatch(StartFasting)
    }

    override fun addMealItem(mealItem: MealItem) {
        dispatch(AddMealItem(mealItem))
    }

    override fun resetAll() {
        dispatch(ResetAll)
    }

    override fun swipePager() {
        dispatch(SwipePager)
    }

    override fun collapse() {
        dispatch(Collapse)
    }

    override fun addNote(dailyRecord: DailyRecord) {
        dispatch(AddNote(dailyRecord))
    }

    // Because this when is an expression body, the compiler requires it to cover every Action
    // subtype, so a new Action cannot compile until it gets a branch here. Data-carrying actions
    // are matched with is, and object actions by identity. DialogDismissed, SnackbarDismissed,
    // HeaderScrolled, ListScrolled, TooltipShown, TutorialEnded, WeightUpdated,
    // FooterBoundsChanged and HeaderBoundsChanged all end in Unit. Every other branch reads its
    // holder's .value only at this moment.
    override fun dispatch(action: Action) = when (action) {
        is NavigateToPaywall -> onNavigateToPaywall.value.invoke(action.comesFrom)
        ClearHistory -> onClearHistory.value.invoke()
        DialogDismissed -> Unit
        // RefreshAll, Refresh and Reload are separate actions with separate callbacks
        // (onRefreshAll, onRefreshRequested, onReload); none of them forwards to another.
        RefreshAll -> onRefreshAll.value.invoke()
        is SelectFast -> onFastSelected.value.invoke(action.fast)
        // No handler for these actions.
        is HeaderScrolled, is ListScrolled, is TooltipShown, is TutorialEnded -> Unit
        is AddMeal -> onMealAdded.value.invoke(action.meal)
        is AddMealItem -> onMealItemAdded.value.invoke(action.mealItem)
        SnackbarDismissed -> Unit
        OpenSettings -> onOpenSettings.value.invoke()
        is RemoveMealItem -> onMealItemRemoved.value.invoke(action.item)
        is PlanDataLoaded -> onPlanDataLoaded.value.invoke(action.data)
        is ItemsReordered -> onItemsReordered.value.invoke(action.list)
        is DashboardStateChanged -> onDashboardStateChanged.value.invoke(action.state)
        EditNote -> onEditNoteRequested.value.invoke()
        DeleteDay -> onDeleteDayRequested.value.invoke()
        is SelectDate -> onSelectDate.value.invoke(action.date)
        Backup -> onBackupRequested.value.invoke()
        ResetDay -> onResetDay.value.invoke()
        Undo -> onUndoRequested.value.invoke()
        // This action carries no data and goes to onCopyFromYesterdayRequested. It is distinct
        // from CopyFromYesterdayConfirmed and CopyFromYesterdayDismissed below, which carry
        // CopyFromYesterdayData.
        CopyFromYesterday -> onCopyFromYesterdayRequested.value.invoke()
        OpenExerciseMenu -> onExerciseMenuOpened.value.invoke()
        Save -> onSaveRequested.value.invoke()
        OpenPreferences -> onPreferencesOpened.value.invoke()
        is SelectOption -> onOptionSelected.value.invoke(action.option)
        BackupRecords -> onBackupRecords.value.invoke()
        is PositionChanged -> onPositionChanged.value.invoke(action.position)
        AddExercise -> onAddExerciseRequested.value.invoke()
        CompleteSync -> onSyncComplete.value.invoke()
        CreateFood -> onCreateFoodRequested.value.invoke()
        is MealActionSelected -> onMealActionSelected.value.invoke(action.first, action.second)
        OpenDatePicker -> onDatePickerRequested.value.invoke()
        // ClosePaywall and OpenPaywall call no-argument callbacks, separate from
        // NavigateToPaywall, which passes its PayWallSource.
        ClosePaywall -> onPaywallClosed.value.invoke()
        OpenPaywall -> onPaywallOpened.value.invoke()
        is ConsumedServingsChanged -> onConsumedServingsChanged.value.invoke(action.dailyRecord, action.servings)
        OpenFastingGoal -> onFastingGoalRequested.value.invoke()
        OpenPlanCooking -> onPlanCookingRequested.value.invoke()
        ClosePlanBanner -> onPlanBannerClose.value.invoke()
        is FooterVisibilityChanged -> onFooterVisibilityChanged.value.invoke(action.visible)
        is AdjustServingBannerClosed -> onAdjustServingBannerClose.value.invoke(action.dailyRecord)
        Refresh -> onRefreshRequested.value.invoke()
        is ObvaBexBannerRecalculated -> onObvaBexBannerRecalc.value.invoke(action.dailyRecord)
        is TopBarChanged -> onTopBarChanged.value.invoke(action.first, action.second)
        is PageChanged -> onPageChanged.value.invoke(action.first, action.second)
        is ProgressChanged -> onProgressChanged.value.invoke(action.first, action.second)
        OpenShareDialog -> onShareDialogRequested.value.invoke()
        is CopyFromYesterdayConfirmed -> onCopyFromYesterdayConfirm.value.invoke(action.data)
        is CopyFromYesterdayDismissed -> onCopyFromYesterdayDismiss.value.invoke(action.data)
        // StartFasting, StopFasting and ResetFasting each have their own callback; stopping does
        // not imply a reset.
        StartFasting -> onFastingStart.value.invoke()
        is EndDay -> onEndDayRequested.value.invoke(true)
        // This branch runs right after the EndDay branch, whose callback always receives true.
        ChangeHeader -> onHeaderChanged.value.invoke()
        is EditExercise -> onEditExercise.value.invoke(action.exercise)
        is DeleteExercise -> onDeleteExercise.value.invoke(action.exercise)
        MarkRecordDone -> onRecordDone.value.invoke()
        is AddNote -> onAddNoteClick.value.invoke(action.dailyRecord)
        is OpenManualInput -> onManualInput.value.invoke("MANUAL")
        ResetAll -> onResetAll.value.invoke()
        ClearAll -> onClearAll.value.invoke()
        TakeScreenshot -> onScreenshotRequested.value.invoke()
        Expand -> onExpandRequested.value.invoke()
        Collapse -> onCollapseRequested.value.invoke()
        MigrateRecords -> onMigrateRecords.value.invoke()
        RequestClear -> onClearRequested.value.invoke()
        LoadMore -> onLoadMore.value.invoke()
        StopFasting -> onFastingStop.value.invoke()
        Reload -> onReload.value.invoke()
        Finish -> onFinish.value.invoke()
        MarkDone -> onMarkDone.value.invoke()
        ResetFasting -> onResetFasting.value.invoke()
        Retry -> onRetry.value.invoke()
        DeleteAll -> onDeleteAllRequested.value.invoke()
        ShareMealTemplate -> onShareMealTemplate.value.invoke()
        // RefreshCount goes to onCountRefresh, which is a different callback from the one
        // CountersUpdated uses with its two numbers.
        RefreshCount -> onCountRefresh.value.invoke()
        is RemoveRecord -> onRemoveRecord.value.invoke(action.dailyRecord)
        is CookingModeChanged -> onCookingModeChanged.value.invoke(action.dailyRecord, action.enabled)
        is ServingSizeChanged -> onServingSizeChanged.value.invoke(action.servingSize, action.isIncreasing)
        OpenMealMenu -> onMealMenuOpened.value.invoke()
        is CountersUpdated -> onCountersUpdated.value.invoke(action.breakfastCount, action.foodsCompleted)
        CheckMeal -> onMealCheck.value.invoke()
        SwipePager -> onPagerSwipe.value.invoke()
        is WeightUpdated, is FooterBoundsChanged -> Unit
        is HeaderBoundsChanged -> Unit
    }

    override fun retry() {
        dispatch(Retry)
    }

    override fun closePlanBanner() {
        dispatch(ClosePlanBanner)
    }

    override fun save() {
        dispatch(Save)
    }

    override fun openFastingGoal() {
        dispatch(OpenFastingGoal)
    }

    override fun undo() {
        dispatch(Undo)
    }

    override fun openSettings() {
        dispatch(OpenSettings)
    }

    // Only the record is forwarded to onObvaBexBannerRecalc; no computation happens in this class.
    override fun recalculateObvaBexBanner(dailyRecord: DailyRecord) {
        dispatch(ObvaBexBannerRecalculated(dailyRecord))
    }

    override fun removeMealItem(item: MealItem) {
        dispatch(RemoveMealItem(item))
    }

    // dispatch ignores the fields of the new OpenManualInput and passes the fixed string "MANUAL"
    // to onManualInput.
    override fun openManualInput() {
        dispatch(OpenManualInput())
    }

    override fun loadMore() {
        dispatch(LoadMore)
    }

    override fun refreshCount() {
        dispatch(RefreshCount)
    }

    override fun openShareDialog() {
        dispatch(OpenShareDialog)
    }

    override fun openDatePicker() {
        dispatch(OpenDatePicker)
    }

    override fun checkMeal() {
        dispatch(CheckMeal)
    }

    override fun backupRecords() {
        dispatch(BackupRecords)
    }

    // ClearHistory, RequestClear, ClearAll and DeleteAll are distinct actions, each mapped to its
    // own callback rather than aliases of one another.
    override fun clearHistory() {
        dispatch(ClearHistory)
    }

    // This suspends until submit finishes and returns its result typed as Any?, so callers must
    // cast; it does not go through dispatch.
    override suspend fun processText(text: String): Any? = textProcessor.value.submit(text)

    override fun backup() {
        dispatch(Backup)
    }

    override fun resetFasting() {
        dispatch(ResetFasting)
    }

    // The counts are passed positionally to an (Int, Int) lambda, breakfastCount first. Swapping
    // them at the call site compiles silently, for example updateCounters(3, 5) yields
    // onCountersUpdated(3, 5).
    override fun updateCounters(breakfastCount: Int, foodsCompleted: Int) {
        dispatch(CountersUpdated(breakfastCount, foodsCompleted))
    }

    // The Fast goes to onFastSelected unchanged; selection does not start fasting, which needs a
    // separate startFasting call.
    override fun selectFast(fast: Fast) {
        dispatch(SelectFast(fast))
    }

    override fun reorderItems(list: ArrayList<*>) {
        dispatch(ItemsReordered(list))
    }

    // The PayWallSource is carried as comesFrom on the action and is the only argument
    // onNavigateToPaywall receives.
    override fun navigateToPaywall(comesFrom: PayWallSource) {
        dispatch(NavigateToPaywall(comesFrom))
    }

    // ResetDay goes to onResetDay, which is separate from resetAll and deleteDay.
    override fun resetDay() {
        dispatch(ResetDay)
    }

    // This reaches onClearAll, not the onClearRequested callback used by requestClear or the
    // onClearHistory callback used by clearHistory.
    override fun clearAll() {
        dispatch(ClearAll)
    }
}
