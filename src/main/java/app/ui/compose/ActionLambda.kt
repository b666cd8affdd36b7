/*
 * Bundles many small UI handlers into one Function0 whose behavior is chosen by caseId when
 * invoke() runs. A caller builds an ActionLambda with one of four constructors, which differ only
 * in how their positional arguments map onto primary, secondary and tertiary, and calls invoke()
 * later, typically from a click. The matching when-branch casts the three captured values to the
 * types it expects, then updates Compose state, starts view-model coroutines, opens screens or
 * dialogs, or forwards to callbacks. Most branches return Unit; branch 11 returns a list instead.
 */
package app.ui.compose

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.SheetState
import androidx.compose.material3.SheetValue
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.positionInWindow
import androidx.compose.ui.unit.IntOffset
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import app.actions.ActionDispatcher
import app.actions.AdjustMealCallback
import app.actions.DashboardEventHandler
import app.actions.PlanEditActions
import app.healthconnect2.LogEventTracker
import app.analytics.AnalyticsLogger
import app.nutrition.progress.CommonHelpers
import app.nutrition.progress.ProgressTrackerViewModel
import app.chart.SaveGoalSummaryTask
import config.AppConfig
import app.control.AppConstants2
import app.constants.DietGoal
import enums.PayWallSource
import app.database.migrations.AppPreferences
import app.dialogs.WaterGoalDialogFragment
import belderia.BelderiaPhotoViewModel
import app.belderia.request.BelderiaRequest
import app.importdata.ImportDataViewModel
import app.importdata.SetImportWeightUnitEnabled
import countries.CountryCodes
import app.meal.sync.ExportType
import app.mealplan.LoadSelectedRangeWeeks
import app.mealplan.RangeDaysObserver
import app.menu.MenuViewModel
import app.navigation.NavBackStack
import app.navigation.BackStackKey
import app.nutrition.createfood.CreateFoodUIState
import app.plan.EnableAdjustMacrosOptionTask
import app.plan.PlanActionHandler
import app.plan.PlanViewModel
import app.plan.SaveAdjustedRecordTask
import app.plan.SaveMealTask
import app.plan.banner.DailyRecordPlanData
import app.plan.banner.PlanUiState
import app.plan.banner.StreakCalendarSwipe
import app.nutrition.ui.DelayedAction
import app.plan.notes.PlanNotesCoroutine
import app.progress.actions.PhaseNavigationSummary
import app.progress.actions.SwipeDeleteAction
import app.progress.events.ProgressEvent
import app.progress.items.SelectedItem
import progress.photo.createIntent
import progress.photo.PhotoViewUIState
import app.recipe.ui.CreateRecipeUIState
import app.recipe.ui.EditWeightState
import app.records.RecordConversions
import app.runner.DispatchRunnable
import app.util3.AppUtils
import app.summary.UiHelpers
import app.ui.callbacks.CallbackLambda
import app.ui.compose2.MealPlanComposables
import app.ui.compose2.PendingMealToggle
import util.CopyUtils
import utils.ViewUtils
import app.weight.data.DateUtils
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Meal
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.cameraBarcode.BarcodeAndDraletoBelderiaFragment
import com.dalrivo.technologies.Draleto.refactor.ui.importData.ImportDataUiState
import com.dalrivo.technologies.Draleto.refactor.ui.mealPlanBuilder.MealPlanBuilderSelectedRangeDaysFragment
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.fastic.FasticActivity
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.fastic.dataclass.Fast
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.ZalreTecImmutable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Date

/** Runs one of several UI callbacks, selected by [caseId], on three captured values. */
class ActionLambda : Function0<Any?> {
    /**
     * The three values are stored untyped and read only inside invoke(); each branch decides their
     * real types, so passing the wrong kind for a caseId fails with a ClassCastException at invoke
     * time, not at construction.
     */
    val primary: Any?
    val secondary: Any?
    val tertiary: Any?
    val caseId: Int

    /**
     * Maps its arguments in declaration order: caseId, then primary, secondary, tertiary.
     */
    constructor(caseId: Int, primary: MutableState<*>?, secondary: Any?, tertiary: Any?) {
        this.caseId = caseId
        this.secondary = secondary
        this.tertiary = tertiary
        this.primary = primary
    }

    /**
     * Fixes caseId to 0, the import-data branch; note that the second parameter becomes tertiary
     * (the view model) and the third becomes secondary (the bottom-sheet flag).
     */
    constructor(primary: MutableState<*>?, tertiary: ImportDataViewModel?, secondary: MutableState<*>?) {
        this.caseId = 0
        this.primary = primary
        this.tertiary = tertiary
        this.secondary = secondary
    }

    /**
     * Here the first argument is stored as tertiary and caseId comes last, so callers must keep
     * this order distinct from the 4-argument overload below.
     */
    constructor(tertiary: Any?, primary: MutableState<*>?, secondary: MutableState<*>?, caseId: Int) {
        this.caseId = caseId
        this.tertiary = tertiary
        this.primary = primary
        this.secondary = secondary
    }

    /**
     * Same parameter count as the previous overload, but untyped in every position; arguments map
     * to primary, secondary, tertiary in order, with caseId last.
     */
    constructor(arg: Any?, arg2: Any?, arg3: Any?, caseId: Int) {
        this.caseId = caseId
        this.primary = arg
        this.secondary = arg2
        this.tertiary = arg3
    }

    /**
     * Dispatches on caseId; any id not listed, negative ones included, falls into the else branch,
     * which launches the plan-notes coroutine.
     */
    override fun invoke(): Any? = when (caseId) {
        0 -> {
            val uiState = primary as State<ImportDataUiState>
            val showUnitWeightBottomsheet = secondary as MutableState<Boolean>
            // For the "healthConnect" app the weight-import flag is flipped in the background; for
            // any other app the unit sheet opens only when a weight unit is already selected, and
            // otherwise nothing happens.
            if (uiState.value.uiData?.selectedApp == "healthConnect") {
                uiState.value.uiData?.let { data ->
                    val isActivated = !data.canImportWeights
                    val viewModel = tertiary as ImportDataViewModel
                    // Toggle import weight option
                    viewModel.viewModelScope.launch(
                        Dispatchers.IO,
                        block = SetImportWeightUnitEnabled(viewModel, isActivated, null)
                    )
                }
            } else if (uiState.value.uiData?.selectedWeightUnit != null) {
                // Setting this state makes the composition show the weight-unit bottom sheet.
                showUnitWeightBottomsheet.value = true
            }
            Unit
        }

        1 -> {
            val fragment = primary as MealPlanBuilderSelectedRangeDaysFragment
            val date = secondary as Date
            val originalWeeksData = tertiary as ArrayList<Any?>
            val mealPlanCalendarViewModel = fragment.getViewModel()
            // Weeks are loaded from the start of the clicked day, so any time-of-day part of the
            // date has no effect on the range.
            val startDate = DateUtils.startOfDay(date)
            // A new LiveData is created on every invocation; it runs LoadSelectedRangeWeeks in the
            // view model's coroutine context against the current weeks list.
            val updatedData = liveData(
                mealPlanCalendarViewModel.coroutineContext,
                block = LoadSelectedRangeWeeks(
                    mealPlanCalendarViewModel,
                    startDate,
                    originalWeeksData,
                    null
                )
            )
            // Observing with viewLifecycleOwner ties the observer to the fragment's view, so it is
            // removed when that view is destroyed rather than the fragment itself.
            updatedData.observe(
                fragment.viewLifecycleOwner,
                RangeDaysObserver(
                    fragment,
                    originalWeeksData,
                    date,
                    1
                )
            )
            Unit
        }

        2 -> {
            val handler = primary as PlanActionHandler
            val record = secondary as DailyRecord
            val viewModel = tertiary as PlanViewModel
            // The handler is invoked with true before the deletion starts, and the same handler is
            // wrapped in CallbackLambda (id 11) as the completion passed to onDeleteMeal.
            handler.invoke(true)
            viewModel.onDeleteMeal(
                record,
                false,
                false,
                RecordConversions.fromDailyRecord(record),
                1,
                true,
                ExportType.PLAN_THREE_DOTS,
                CallbackLambda(handler, 11)
            )
            Unit
        }

        3 -> {
            val onItemSelected = tertiary as (SelectedItem) -> Unit
            val selectedItemState = primary as MutableState<SelectedItem?>
            val pendingSwipeDeleteAction = secondary as MutableState<SwipeDeleteAction?>
            val selectedItem = selectedItemState.value
            val itemToDelete = pendingSwipeDeleteAction.value
            // Both pending values are cleared before any callback runs, so a second invocation
            // finds nothing to confirm or select.
            selectedItemState.value = null
            pendingSwipeDeleteAction.value = null
            // A selected item with a non-empty productCode confirms the pending swipe-delete if
            // one exists, or else reports the selection; when there is no such product code, a
            // pending delete is cancelled instead.
            if (!selectedItem?.productCode.isNullOrEmpty()) {
                if (itemToDelete != null) {
                    itemToDelete.confirmAction.invoke()
                } else {
                    selectedItem?.let { onItemSelected.invoke(it) }
                }
            } else {
                itemToDelete?.cancelAction?.invoke()
            }
            Unit
        }

        4 -> {
            (primary as (SelectedItem?) -> Unit).invoke(secondary as SelectedItem?)
            (tertiary as () -> Unit).invoke()
            Unit
        }

        5 -> {
            val scope = secondary as Ref.ObjectRef<ProgressTrackerViewModel>
            val backstack = tertiary as NavBackStack<BackStackKey>
            val user = primary as State<User?>
            // When the diet has no phase start date, the range begins 30 days before now; for
            // example, with no phase start, weights from the start of that day up to the end of
            // today are considered.
            val phaseStart =
                user.value?.diet?.phaseStartDateUTC?.let { DateUtils.utcToLocal(it) }
            // The earliest weight on or after the start day becomes the starting value; the
            // comparison uses start-of-day on both sides, so a weight logged any time on the first
            // day counts.
            val firstWeightInRange = user.value?.weights
                ?.filter {
                    DateUtils.startOfDay(it.realRegistrationDate)
                        .compareTo(DateUtils.startOfDay(phaseStart ?: DateUtils.addDays(-30, Date()))) >= 0
                }
                ?.minByOrNull { it.realRegistrationDate }

            // The latest weight up to the end of today is the current value; a missing first or
            // last weight, or a missing target, is passed as 0.0.
            val lastWeightInRange = user.value?.weights
                ?.filter { it.realRegistrationDate.compareTo(DateUtils.endOfDay(Date())) <= 0 }
                ?.maxByOrNull { it.realRegistrationDate }

            val firstDate = phaseStart ?: DateUtils.addDays(-30, Date())
            val lastDate = Date()
            val goal = user.value?.diet?.goal
            // Without a diet goal nothing is saved, posted or pushed.
            if (goal != null) {
                val plan = DietGoal.findNutritionDietByGoal(goal)
                val goalSummary = UiHelpers.buildGoalSummary(
                    firstDate,
                    lastDate,
                    plan,
                    firstWeightInRange?.value ?: 0.0,
                    lastWeightInRange?.value ?: 0.0,
                    user.value?.diet?.targetWeight ?: 0.0
                )
                val progressViewModel = scope.element
                // The summary is saved on the IO dispatcher while the same summary is posted as an
                // event and the phase summary screen is pushed, so navigation does not wait for
                // the save.
                progressViewModel.viewModelScope.launch(
                    Dispatchers.IO,
                    block = SaveGoalSummaryTask(progressViewModel, goalSummary, null)
                )
                scope.element.postEvent(ProgressEvent(false, goalSummary, 1807))
                backstack.push(PhaseNavigationSummary.INSTANCE)
            }
            Unit
        }

        6 -> {
            val params = primary as ComposeParams
            val meal = secondary as Meal
            val record = tertiary as DailyRecord
            // Throws if ComposeParams holds no plan view model; the meal is then saved on the IO
            // dispatcher.
            val planViewModel = params.planViewModel!!
            planViewModel.viewModelScope.launch(
                Dispatchers.IO,
                block = SaveMealTask(
                    planViewModel,
                    meal,
                    record,
                    null
                )
            )
            Unit
        }

        7 -> {
            val mealsItems = secondary as SnapshotStateList<Any?>
            val pending = tertiary as PendingMealToggle
            val pendingMealToggle = primary as MutableState<PendingMealToggle?>
            // The list, item and new value from the pending toggle are handed over before the
            // pending toggle is cleared, so the toggle is applied only once.
            MealPlanComposables.isPaidUser(
                mealsItems,
                pending.item,
                pending.newValue
            )
            pendingMealToggle.value = null
            Unit
        }

        8 -> {
            val composeParams = primary as ComposeParams
            val user = tertiary as User
            // Requires both fragment and preferences in ComposeParams to be non-null; insets are
            // applied before the dialog opens.
            ViewUtils.applyWindowInsets(
                composeParams.fragment!!,
                composeParams.sharedPreferencesDraleto!!.isPhoneVibrationEnabled()
            )
            // The daily record must be non-null here; its total water volume is computed in the
            // user's unit setting and passed to the dialog under ARGS_TOTAL_WATER_IN_ML.
            val dailyRecord = (secondary as DailyRecord?)!!
            val fetchedWaterForDate = dailyRecord.waterProgress.fetchTotalVolume(
                dailyRecord.waterProgress,
                user.isImperialMassVolume()
            )
            val bundle = Bundle()
            bundle.putDouble("ARGS_TOTAL_WATER_IN_ML", fetchedWaterForDate)
            val waterDialog = WaterGoalDialogFragment()
            waterDialog.arguments = bundle
            waterDialog.show(composeParams.fragment!!.parentFragmentManager, "")
            Unit
        }

        9 -> {
            val monthsLocalDate = secondary as List<LocalDate>
            val composeParams = tertiary as ComposeParams
            val launchAnimation = primary as MutableState<Int?>
            Log.d("STREAKSCALENDAR", "TODAY clicked")
            val today = LocalDate.now()
            // Finds the first month entry whose month and year match today, ignoring the day; for
            // example, with months Jan to Dec of this year and today in March, the index is 2.
            val index = monthsLocalDate.indexOfFirst {
                it.month == today.month && it.year == today.year
            }
            // The same index drives both the calendar's scroll animation state and the month sent
            // to selectStreakDate.
            launchAnimation.value = index
            composeParams.planViewModel!!.selectStreakDate(StreakCalendarSwipe(monthsLocalDate[index], true))
            Unit
        }

        10 -> {
            val showAlertFinishFast = primary as MutableState<Boolean>
            // With no active fast the tertiary callback runs directly; with an active fast the
            // finish-fast confirmation is shown instead.
            if (secondary as Fast? == null) {
                (tertiary as () -> Unit).invoke()
            } else {
                showAlertFinishFast.value = true
            }
            Unit
        }

        11 -> {
            val headerTitles = primary as List<String>
            val calendarPager = secondary as PagerState
            val weekDataByKey = tertiary as Map<String, List<Any?>>
            // Returns the week data for the page currently shown; for example, titles ["A","B"] on
            // page 1 give the list under "B", while page 5 or a missing key gives an empty list.
            val currentCategory = headerTitles.getOrNull(calendarPager.currentPage)
            if (currentCategory != null) {
                weekDataByKey[currentCategory] ?: emptyList()
            } else {
                emptyList<Any?>()
            }
        }

        12 -> {
            val sharedPreferencesDraleto = secondary as AppPreferences
            val planViewModel = tertiary as PlanViewModel
            val isNotificationPermissionBannerVisible = primary as MutableState<Boolean>
            // Hides the banner, stores the persistent-decline status, then notifies the view
            // model, in that order.
            isNotificationPermissionBannerVisible.value = false
            sharedPreferencesDraleto.setPostNotificationStatus("PERSISTENT_DECLINE")
            planViewModel.onNotificationDeclined()
            Unit
        }

        13 -> {
            val viewModel = secondary as PlanViewModel
            val showReplaceAlertDialog = primary as MutableState<Boolean>
            val isPasteDisabled = viewModel.planRepository.dataSource.preferences.isPasteDisabled()
            val parentViewModel = tertiary as ActionDispatcher
            // When paste is disabled only changeOnDelete runs; otherwise nothing happens unless
            // the daily record, user and yesterday's meals are all present.
            if (isPasteDisabled) {
                parentViewModel.changeOnDelete()
            } else {
                val userStateFlow = viewModel.userStateFlow
                val dailyRecord = userStateFlow.value.dailyRecord
                if (dailyRecord != null) {
                    val user = userStateFlow.value.user
                    if (user != null) {
                        val yesterdayMeals = userStateFlow.value.dashboard?.yesterdayMeals
                        if (yesterdayMeals != null) {
                            // Non-premium users get the COPY_MEAL paywall source; premium users
                            // with no meal items on the day paste yesterday's meals after logging
                            // "pasteDay", and premium users with items are asked whether to
                            // replace them.
                            if (!user.isPremium) {
                                parentViewModel.setComesFrom(PayWallSource.COPY_MEAL)
                            } else if (dailyRecord.mealProgress.numberOfMealsItems == 0) {
                                AnalyticsLogger.logSimpleEvent(viewModel.logEventTracker.analytics, "pasteDay")
                                // The event is logged even when yesterday's list is empty, but
                                // pasting happens only if it has items.
                                if (yesterdayMeals.isNotEmpty()) {
                                    viewModel.pasteYesterdayMeal(false)
                                }
                            } else {
                                showReplaceAlertDialog.value = true
                            }
                        }
                    }
                }
            }
            Unit
        }

        14 -> {
            val context = primary as Context
            val responseLauncherFasting = secondary as ActivityResultLauncher<Intent>
            val uiState = tertiary as State<PlanUiState>
            val intent = Intent(context, FasticActivity::class.java)
            val user = uiState.value.user
            // Nothing is launched without a user; a user whose preferences are null makes the !!
            // throw.
            if (user != null) {
                val preferences = user.preferences!!
                // A user with no fasting preferences yet is sent into the fasting onboarding via
                // IS_FORCING_ONBOARDING.
                if (preferences.fastPreferences == null) {
                    intent.putExtra("IS_FORCING_ONBOARDING", true)
                }
                responseLauncherFasting.launch(intent, null)
            }
            Unit
        }

        15 -> {
            val viewModel = primary as PlanViewModel
            val dailyRecordStateFlow = secondary as State<PlanUiState>
            val currentRecord = dailyRecordStateFlow.value.dailyRecord
            if (currentRecord != null) {
                // The dismiss flag is set on the result of CopyUtils.deepCopy rather than on
                // currentRecord itself, and that record is then saved and scheduled.
                val item = CopyUtils.deepCopy(currentRecord) as DailyRecord
                item.didDimissAdjustServingsView = true
                viewModel.viewModelScope.launch(block = SaveAdjustedRecordTask(null, viewModel, item))
                viewModel.scheduleRealRegistrationDate(item)
            }
            // Enabling the adjust-macros option runs even when there is no current record.
            viewModel.viewModelScope.launch(
                Dispatchers.IO,
                block = EnableAdjustMacrosOptionTask(viewModel, null)
            )
            val parentViewModel = tertiary as ActionDispatcher
            // AdjustMealCallback (id 1) wraps the dispatcher so the adjust-meal flow can report
            // back to it.
            viewModel.onAdjustMealClick(AdjustMealCallback(parentViewModel, 1))
            Unit
        }

        16 -> {
            val planViewModel = primary as PlanViewModel
            val sharedPreferencesDraleto = secondary as AppPreferences
            val menuSharedViewModel = tertiary as MenuViewModel
            // Logs the screen view, turns off the shopping-list banner flag, then opens the
            // "shoppingList" view.
            planViewModel.logEventTracker.logScreenView("shopping List", null)
            sharedPreferencesDraleto.setBannerMealPlanBuilderShoppingList(false)
            menuSharedViewModel.openView("shoppingList")
            Unit
        }

        17 -> {
            val viewModel = primary as PlanViewModel
            val userStateFlow = tertiary as State<PlanUiState>
            val _user = userStateFlow.value.user
            // A missing user is logged as non-premium.
            val isPremium = _user?.isPremium ?: false
            val logger: LogEventTracker = viewModel.logEventTracker
            val bundle = Bundle()
            bundle.putBoolean("premium", isPremium)
            Log.d("LogEvent", "========  belderiaBannerTap   =======")
            logger.analytics.logEvent(bundle, "belderiaBannerTap")
            val meal = userStateFlow.value.dailyRecord
                ?.mealProgress?.meals?.firstOrNull()
            // The log-item sheet opens only when the day has at least one meal; the first meal is
            // used.
            if (meal != null) {
                val activity = secondary as ComponentActivity?
                val fragmentActivity = activity as? FragmentActivity
                // The sheet is shown only from a FragmentActivity whose fragment manager has not
                // saved its state, since showing a dialog fragment after state is saved throws.
                if (fragmentActivity != null && !fragmentActivity.supportFragmentManager.isStateSaved) {
                    val sheet = AppUtils.createLogItemSheet(
                        meal,
                        AppConstants2.SCANNER,
                        false,
                    )
                    sheet.show(fragmentActivity.supportFragmentManager, "")
                }
            }
            Unit
        }

        18 -> {
            val context = tertiary as Context
            val viewModel = primary as State<PhotoViewUIState?>?
            val weightImmutable = viewModel?.value?.weightImmutableToDelete
            // With no weight entry marked for deletion, today's date is used for the lookup.
            val tempDate = weightImmutable?.fetchRealRegistrationDate() ?: Date()
            // The date is formatted as dd-MM-yyyy in the default locale so it matches the keys of
            // the body-measurement map read below.
            val formattedDate = CommonHelpers.formatDate(
                tempDate,
                DateTimeFormatter.ofPattern("dd-MM-yyyy", CountryCodes.toLocale(AppConfig.DEFAULT_LOCALE_CODE)),
                "format(...)"
            )
            val bodyMt = secondary as State<LinkedHashMap<String, ZalreTecImmutable>?>?
            val zalreTecImmutable = bodyMt?.value?.get(formattedDate)

            context.startActivity(
                createIntent(
                    context,
                    weightImmutable,
                    null,
                    zalreTecImmutable,
                    null
                )
            )
            Unit
        }

        19 -> {
            val weightImages = secondary as SnapshotStateList<Any?>
            val horizontalPager = tertiary as PagerState
            // Reads the image at the pager's current page and hands it to the callback in primary.
            val currentImage = weightImages[horizontalPager.currentPage]
            (primary as (Any?) -> Unit).invoke(currentImage)
            Unit
        }

        20 -> {
            val fragment = primary as BarcodeAndDraletoBelderiaFragment
            val sendBelderiaRequest = secondary as BelderiaRequest?
            val barcodeResponse = tertiary as String
            // Requires the calling thread to have a Looper; the barcode request is dispatched on
            // that thread 200 ms later through DispatchRunnable (id 14).
            val looper = Looper.myLooper()!!
            Handler(looper).postDelayed(DispatchRunnable(fragment, sendBelderiaRequest, barcodeResponse, 14), 200L)
            Unit
        }

        21 -> {
            val _user = primary as User?
            if (_user == null || _user.isPremium) {
                (tertiary as () -> Unit).invoke()
            } else {
                val activity = secondary as ComponentActivity?
                if (activity != null) {
                    ViewUtils.openHealthSync(activity, null, null, "HEALTH_SYNC", 5)
                }
            }
            Unit
        }

        22 -> {
            val createFoodUIState = primary as CreateFoodUIState
            val focusManager = secondary as FocusManager
            val clickNoBrand = createFoodUIState.noBrand
            // Focus is cleared only when the box is being checked, i.e. noBrand goes from false to
            // true.
            if (!clickNoBrand) {
                focusManager.clearFocus()
            }
            // Brand text and suggestions are cleared on every toggle; for example, noBrand false
            // with brand "X" becomes noBrand true, brand "", no suggestions.
            val newState = createFoodUIState.copy(
                noBrand = !clickNoBrand,
                brand = "",
                brandSuggestions = emptyList()
            )
            (tertiary as (CreateFoodUIState) -> Unit).invoke(newState)
            Unit
        }

        23 -> {
            val coroutineScope = primary as CoroutineScope
            val sheetState = secondary as SheetState
            val actions = tertiary as PlanEditActions
            // Launches DelayedAction on the caller's scope, so it is cancelled together with that
            // scope.
            coroutineScope.launch(block = DelayedAction(sheetState, actions, null))
            Unit
        }

        24 -> {
            val popupCoordinatesRef = tertiary as List<LayoutCoordinates?>
            val popupAnchorCenter = primary as MutableState<IntOffset?>
            val showMealItemPopup = secondary as MutableState<Boolean>
            // Only the first entry is read; when it is null, the anchor keeps its previous value
            // but the popup is still shown.
            val coords = popupCoordinatesRef[0]
            if (coords != null) {
                val offset = coords.positionInWindow()
                // Anchor is the element's center in window pixels shifted up and left by
                // ViewUtils.dp(45.0f); for example, width 200 at x offset 10 gives 100 + 10 minus
                // that amount, rounded.
                val x = (coords.size.width / 2.0f + offset.x - ViewUtils.dp(45.0f)).roundToInt()
                val y = (coords.size.height / 2.0f + offset.y - ViewUtils.dp(45.0f)).roundToInt()
                popupAnchorCenter.value = IntOffset(x, y)
            }
            showMealItemPopup.value = true
            Unit
        }

        25 -> {
            val dailyRecordPlanData = tertiary as DailyRecordPlanData
            val isAdjustServingBannerDismissedByUser = primary as MutableState<Boolean>
            val dashboardEventHandlerState = secondary as State<DashboardEventHandler>
            // The banner is marked dismissed before the delete-confirm handler receives the day's
            // record.
            isAdjustServingBannerDismissedByUser.value = true
            dashboardEventHandlerState.value.onDeleteConfirmClick(dailyRecordPlanData.dailyRecord)
            Unit
        }

        // Kind 26 is material3 library code (ModalBottomSheet drag-handle expand action): ActionLambdaPending.kt.
        26 -> throw IllegalArgumentException("ActionLambda: kind $caseId is in ActionLambdaPending.kt")

        27 -> {
            val showPaywall = primary as MutableState<Boolean>
            val scope = secondary as Ref.ObjectRef<BelderiaPhotoViewModel>
            val closePaywall = tertiary as () -> Unit

            // The paywall is hidden, the view model is told it was dismissed, and only then does
            // the close callback run.
            showPaywall.value = false
            scope.element.onPaywallDismissed(true)
            closePaywall()
            Unit
        }

        28 -> {
            (primary as () -> Unit).invoke()
            val editWeightState = EditWeightState(true)
            val createRecipeUIState = tertiary as CreateRecipeUIState
            val copy = createRecipeUIState.copy(
                isEditingWeight = true,
                editWeightState = editWeightState
            )
            val onUiStateChange = secondary as (CreateRecipeUIState) -> Unit
            onUiStateChange.invoke(copy)
            Unit
        }

        else -> {
            val coroutineScope = primary as CoroutineScope
            val sheetState = secondary as SheetState
            val actions = tertiary as PlanEditActions
            // Same inputs as branch 23, but launches PlanNotesCoroutine on the caller's scope
            // instead of DelayedAction.
            coroutineScope.launch(block = PlanNotesCoroutine(sheetState, actions, null))
            Unit
        }
    }
}
