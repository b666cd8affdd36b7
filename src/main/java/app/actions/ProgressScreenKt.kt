/*
 * Builds a daily progress screen in Jetpack Compose. ProgressScreen gets its view models, scoped
 * to the activity when one is found, and turns their flows and LiveData into State. It registers
 * result launchers and lifecycle-bound effects, and packs many handler objects into one
 * ProgressActions bundle. It then composes ProgressContent and, over it, the overlays, dialogs and
 * sheets, all reading the same collected state. ProgressContent turns the records into a pager and
 * turns a scroll offset into the header and steps-card collapse fractions that ProgressPages lays
 * out. SpotlightOverlay, DayProgressItem and DateItem are smaller pieces, and the read helpers
 * only unwrap State values.
 */
package app.actions

import analytics.EventTracker
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.fragment.app.X
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import builders.rememberProgressActions
import callbacks.IndexedCallback
import com.bumptech.glide.c_2
import com.bumptech.glide.d_2
import com.google.common.reflect.v_2
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecordModel
import com.dalrivo.technologies.Draleto.refactor.data.local.models.disccount.TemporaryDiscount
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.obvaBex.ObvaBex
import app.ui.loading.LoadingOverlay
import utils.findActivity
import connect.HealthConnectHandler
import connectstate.rememberHealthConnectState
import defaults.DefaultCallback
import diary.DiaryViewModel
import dialogs.AppAlertDialog
import dialogs.SubscriptionDialog
import effects.ScreenCallbacks
import energy.CaloriesSheet
import enums.AppLanguage
import enums.MealProgressStatus
import extras.ExtrasSheet
import feedback.SnackbarMessage
import handlers.BoundsHandler
import handlers.DialogHandler
import handlers.EmptyHandler
import handlers.PermissionHandler
import handlers.ScreenHandler
import handlers.SharedHandler
import handlers.StateHandler
import handlers.ViewModelContextHandler
import healthdata.HealthDataViewModel
import healthprefs.HealthPrefsViewModel
import healthsync.HealthSyncViewModel
import java.util.Calendar
import java.util.Date
import kotlin.math.max
import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.flow.SharedFlow
import measurements.MeasurementEditSheet
import measurements.MeasurementHistorySheet
import measurements.MeasurementsDialog
import metrics.MetricsViewModel
import overlays.SyncOverlay
import paywall.PaywallViewModel
import app.sync.lambdas.ObvaBexViewModel
import progress.ProgressAction
import progress.ProgressArgAction
import app.nutrition.progress.ProgressTrackerViewModel as ProgressViewModel
import progressui.ChartSheetState
import progressui.ProgressUiState
import records.DayOptionsSheet
import shared.SharedViewModel
import sheets.ChartSheet
import sheets.ClickHandler
import sheets.ConfirmHandler
import sheets.ContextAction
import sheets.GoalSheet
import sheets.GoalSheetState
import sheets.HealthSyncHandler
import app.ui.compose2.ListSizeProvider
import sheets.SheetActionHandler
import sheets.SheetHandler
import sheets.SheetNavigationHandler
import snackbar.ProgressSnackbar
import stepsgoal.StepsGoalSheet
import theme.Dimens
import ui.HealthPermissionDialog
import ui.ToastHost
import uikit.appClickable
import app.ui.utils.scaledSp
import unnamed.dayNumberStyle
import unnamed.weekDayStyle
import app.weight.data.DateUtils
import kotlinx.collections.immutable.toImmutableList

/**
 * Fades in a scrim with up to two cut-out targets. Each target Rect is grown by its own padding,
 * and its corner radius is converted from dp to pixels before SpotlightContent receives it. A null
 * target stays null, so that cut-out is left out. When visible turns false, AnimatedVisibility
 * runs the fade-out and then removes SpotlightContent from composition.
 */
@Composable
fun SpotlightOverlay(
    modifier: Modifier = Modifier,
    highlightRect: Rect? = null,
    cornerRadius: Dp = Dimens.spotlightCornerRadius,
    highlightPadding: Dp = 0.dp,
    secondaryAlpha: Float = 0.2f,
    scrimAlpha: Float = 0.5f,
    secondaryRect: Rect? = null,
    secondaryCornerRadius: Dp = 100.dp,
    secondaryPadding: Dp = 0.dp,
    onDismiss: () -> Unit = DefaultCallback(15),
    visible: Boolean
) {
    val density = LocalDensity.current
    // Grow the highlighted area by its padding on every side.
    val expandedRect = remember(highlightRect, density) {
        if (highlightRect != null) {
            // Worked example: highlightRect (100, 200, 300, 260) with 8dp padding at density 2
            // gives paddingPx 16 and an expanded Rect (84, 184, 316, 276).
            val paddingPx = with(density) { highlightPadding.toPx() }
            Rect(
                highlightRect.left - paddingPx,
                highlightRect.top - paddingPx,
                highlightRect.right + paddingPx,
                highlightRect.bottom + paddingPx
            )
        } else {
            null
        }
    }
    // The primary radius is handed on in pixels, the same unit as the expanded rects.
    val cornerRadiusPx = with(density) { cornerRadius.toPx() }
    // The secondary target gets the same growth, using secondaryPadding, so both cut-outs reach
    // SpotlightContent in one unit.
    val expandedSecondaryRect = remember(secondaryRect, density) {
        if (secondaryRect != null) {
            val paddingPx = with(density) { secondaryPadding.toPx() }
            Rect(
                secondaryRect.left - paddingPx,
                secondaryRect.top - paddingPx,
                secondaryRect.right + paddingPx,
                secondaryRect.bottom + paddingPx
            )
        } else {
            null
        }
    }
    val secondaryCornerRadiusPx = with(density) { secondaryCornerRadius.toPx() }
    AnimatedVisibility(
        visible = visible,
        modifier = Modifier.fillMaxSize().graphicsLayer(IndexedCallback(8)),
        enter = fadeIn(),
        exit = fadeOut()
    ) {
        // Arguments are positional: rects, dismiss callback, scrim alpha, primary radius,
        // secondary alpha, secondary radius. Several of them are Floats, so swapping two of them
        // would still compile but would draw wrongly.
        SpotlightContent(
            expandedRect,
            expandedSecondaryRect,
            onDismiss,
            scrimAlpha,
            cornerRadiusPx,
            secondaryAlpha,
            secondaryCornerRadiusPx
        )
    }
}

/**
 * Hosts the progress screen. It collects state from nine view models, starts the keep-screen-on,
 * record, week and permission effects, builds the ProgressActions bundle, and composes
 * ProgressContent followed by the overlays, dialogs and sheets. Dialog visibility lives in local
 * remembered flags that the handlers flip. Each read helper call on uiState subscribes this
 * composable to it, so a new ProgressUiState recomposes the whole screen.
 */
@Composable
fun ProgressScreen(navigator: ProgressNavigator, lifecycle: Lifecycle) {
    val context = LocalContext.current
    val activity = LocalContext.current.findActivity()
    // View models are scoped to the activity when there is one, else to the local owner.
    val sharedViewModel = activity?.let { hiltViewModel<SharedViewModel>(it) } ?: hiltViewModel<SharedViewModel>()
    val progressViewModel = activity?.let { hiltViewModel<ProgressViewModel>(it) } ?: hiltViewModel<ProgressViewModel>()
    val metricsViewModel = activity?.let { hiltViewModel<MetricsViewModel>(it) } ?: hiltViewModel<MetricsViewModel>()
    val obvaBexViewModel = activity?.let { hiltViewModel<ObvaBexViewModel>(it) } ?: hiltViewModel<ObvaBexViewModel>()
    val diaryViewModel = activity?.let { hiltViewModel<DiaryViewModel>(it) } ?: hiltViewModel<DiaryViewModel>()
    val paywallViewModel = activity?.let { hiltViewModel<PaywallViewModel>(it) } ?: hiltViewModel<PaywallViewModel>()
    val healthDataViewModel = activity?.let { hiltViewModel<HealthDataViewModel>(it) } ?: hiltViewModel<HealthDataViewModel>()
    val healthSyncViewModel = activity?.let { hiltViewModel<HealthSyncViewModel>(it) } ?: hiltViewModel<HealthSyncViewModel>()
    val healthPrefsViewModel = activity?.let { hiltViewModel<HealthPrefsViewModel>(it) } ?: hiltViewModel<HealthPrefsViewModel>()

    // The result is used only as an argument to the steps-permission effect further down.
    val healthPermissions = d_2.O()
    // collectAsStateWithLifecycle stops collecting these flows while the lifecycle is below
    // STARTED, and resumes when it returns to STARTED.
    val uiState = progressViewModel.uiState.collectAsStateWithLifecycle()
    val refreshingState = progressViewModel.isRefreshing.collectAsStateWithLifecycle()
    val toastState = progressViewModel.toastState.collectAsStateWithLifecycle()
    val snackbarState = progressViewModel.snackbarState.collectAsStateWithLifecycle()
    val pendingActionState = progressViewModel.pendingAction.collectAsStateWithLifecycle()
    val measurementsState = progressViewModel.measurementsState.collectAsStateWithLifecycle()
    val measurementHistoryState = progressViewModel.measurementHistory.collectAsStateWithLifecycle()
    val goalSheetState = progressViewModel.goalSheetState.collectAsStateWithLifecycle()
    val chartSheetState = progressViewModel.chartSheetState.collectAsStateWithLifecycle()
    val caloriesSheetState = progressViewModel.caloriesSheetState.collectAsStateWithLifecycle()
    val syncedDaysState = healthDataViewModel.syncedDays.collectAsStateWithLifecycle()
    val stepsTodayState = healthDataViewModel.stepsToday.collectAsStateWithLifecycle()
    // observeAsState with no initial value gives null until the LiveData emits. Offers, by
    // contrast, start as an empty ArrayList.
    val temporaryDiscountState = paywallViewModel.temporaryDiscount.observeAsState()
    val offersState = paywallViewModel.offers.observeAsState(ArrayList())
    val subscriptionState = paywallViewModel.subscriptionStatus.collectAsStateWithLifecycle()
    val syncHealthDataState = healthSyncViewModel.syncHealthDataUIState.collectAsStateWithLifecycle()
    val stepsGoalState = healthSyncViewModel.stepsGoalUIState.collectAsStateWithLifecycle()
    val healthSyncAvailableState = progressViewModel.isHealthSyncAvailable.collectAsStateWithLifecycle()
    val keepScreenOnState = progressViewModel.keepScreenOn.collectAsStateWithLifecycle()
    // The shared event flow is not collected here. It is passed unchanged down to ProgressContent.
    val events = progressViewModel.events
    val planChangedState = progressViewModel.planChanged.observeAsState()
    val obvaBexState = obvaBexViewModel.obvaBex.observeAsState()
    // collectAsState keeps collecting regardless of lifecycle, unlike the flows above.
    val healthPrefsState = healthPrefsViewModel.prefs.collectAsState()
    // Keyed on context, so a single EventTracker serves every recomposition until the context
    // changes.
    val tracker = remember(context) { EventTracker(context) }
    val lifecycleOwner = LocalLifecycleOwner.current

    // Reading keepScreenOn here makes its value a key of the effect. A change of the flag, or of
    // the activity, restarts KeepScreenOnEffect.
    val keepScreenOn = keepScreenOnState.value
    LaunchedEffect(activity, keepScreenOn, KeepScreenOnEffect(activity, keepScreenOnState))
    // The disposable part runs when the activity changes or the screen leaves composition.
    DisposableEffect(activity, ScreenCallbacks(activity, progressViewModel, 18))

    // These flags use remember, not rememberSaveable, so they survive recomposition but reset when
    // the activity is recreated.
    val showObvaBexDialog = remember { mutableStateOf(false) }
    val showConfirmDialog = remember { mutableStateOf(false) }
    val showNutritionScoreDialog = remember { mutableStateOf(false) }
    val showHealthPermissionDialog = remember { mutableStateOf(false) }
    val pendingRefresh = remember { mutableStateOf(false) }
    // resumeCount is one of the keys of the daily-record effect below. Any change to it reruns
    // that effect even when the record is the same.
    val resumeCount = remember { mutableIntStateOf(0) }
    val isSyncingHealth = remember { mutableStateOf(false) }
    val coroutineScope = rememberCoroutineScope()
    val healthConnect = rememberHealthConnectState()
    // Both launchers share the same X(7) contract but send their results to different handlers.
    val healthSettingsLauncher = rememberLauncherForActivityResult(X(7), ProgressAction(progressViewModel, 10))
    val permissionLauncher = rememberLauncherForActivityResult(X(7), ViewModelStateAction(uiState, progressViewModel, 6))

    // A change of this ID, including to or from null, restarts ObvaBexEffect.
    val obvaBexID = readUiState(uiState).user?.obvaBexID
    // Restarts whenever the user's obvaBexID changes, including a change to or from null.
    LaunchedEffect(obvaBexID, ObvaBexEffect(obvaBexViewModel, uiState))
    rememberLauncherForActivityResult(X(7), ViewModelStateAction(uiState, progressViewModel, 7))
    // A single handler wraps permissionLauncher, and several action handlers below receive it. All
    // of them request the steps permission through the same launcher.
    val requestStepsPermission = ScreenHandler(progressViewModel, context, permissionLauncher, 8)
    val stepsEnabled = healthPrefsState.value.isStepsEnabled
    // Restarts whenever the steps preference toggles.
    LaunchedEffect(stepsEnabled, StepsPermissionEffect(healthPermissions, progressViewModel))
    // Keyed on the lifecycle passed in, not on lifecycleOwner, so a different Lifecycle argument
    // disposes the old callbacks and sets up new ones.
    DisposableEffect(lifecycle, ScreenCallbacks(lifecycle, resumeCount, 21))
    val record = readUiState(uiState).selectedDailyRecord
    // Restarts when the selected record ID, the plan-changed value or resumeCount changes. A null
    // record ID is still a valid key. The effect is given pendingRefresh, the same flag the
    // refresh callbacks below toggle.
    LaunchedEffect(
        record?.dailyRecordID,
        readPlanChanged(planChangedState),
        readResumeCount(resumeCount),
        DailyRecordEffect(context, progressViewModel, tracker, activity, lifecycle, pendingRefresh)
    )

    // Starts empty and is filled by WeekRecordsEffect. The effect restarts each time the selected
    // record ID changes.
    val weekRecords = remember { mutableStateOf<List<*>>(emptyList<Any>()) }
    val selectedRecord = readUiState(uiState).selectedDailyRecord
    LaunchedEffect(selectedRecord?.dailyRecordID, WeekRecordsEffect(uiState, progressViewModel, weekRecords))

    // Every argument is positional, so the order must match rememberProgressActions; inserting or
    // dropping one shifts every later handler into the wrong slot. Most handlers are built anew on
    // each recomposition. Only the ones wrapped in remember keep their identity, keyed on
    // navigator or uiState.
    val actions = rememberProgressActions(
        remember(navigator) { NavigatorValueCallback(navigator, 3) },
        ViewModelStateCallback(progressViewModel, chartSheetState, 0),
        ViewModelStateAction(progressViewModel, uiState, 0),
        ProgressNavigation(progressViewModel, activity, navigator),
        ScreenCallbacks(progressViewModel, context, 17),
        ProgressAction(progressViewModel, 6),
        ProgressAction(progressViewModel, 8),
        ProgressArgAction(progressViewModel, 6),
        ProgressArgAction(progressViewModel, 7),
        ProgressAction(progressViewModel, 9),
        NavigatorViewModelAction(progressViewModel, navigator, 0),
        DialogHandler(13, showObvaBexDialog, progressViewModel, navigator),
        NavigatorViewModelAction(progressViewModel, navigator, 1),
        NavigatorViewModelAction(progressViewModel, navigator, 2),
        SheetHandler(progressViewModel, lifecycle, navigator, context, 2),
        NavigatorViewModelAction(progressViewModel, navigator, 3),
        EmptyHandler(28),
        SheetActionHandler(progressViewModel, navigator, diaryViewModel, uiState, context, 4),
        remember(navigator) { NavigatorCallback(navigator, 3) },
        ViewModelCallback(progressViewModel, 2),
        ProgressArgAction(progressViewModel, 8),
        ProgressAction(progressViewModel, 11),
        DialogHandler(context, healthSettingsLauncher, uiState, 14),
        SheetHandler(progressViewModel, coroutineScope, context, healthDataViewModel, 3),
        HealthSyncHandler(
            healthDataViewModel,
            progressViewModel,
            coroutineScope,
            syncedDaysState,
            context,
            isSyncingHealth,
            healthSettingsLauncher
        ),
        remember(navigator) { NavigatorValueCallback(navigator, 1) },
        HealthConnectHandler(progressViewModel, context, navigator, healthConnect, uiState, 4),
        remember(navigator) { NavigatorCallback(navigator, 4) },
        remember(uiState, navigator) { ScreenCallbacks(navigator, uiState, 19) },
        ProgressRefresh(progressViewModel),
        TrackerViewModelCallback(tracker, progressViewModel),
        SharedHandler(metricsViewModel, progressViewModel, 26),
        ProgressArgAction(progressViewModel, 9),
        StateHandler(progressViewModel, uiState, showNutritionScoreDialog, showConfirmDialog, 4),
        ViewModelStatesCallback(progressViewModel, uiState, pendingActionState, 1),
        ViewModelCallback(progressViewModel, 3),
        ViewModelStateAction(progressViewModel, measurementsState, 8),
        ViewModelStateCallback(progressViewModel, measurementsState, 6),
        ViewModelStateAction(progressViewModel, measurementsState, 9),
        ViewModelContextHandler(progressViewModel, context, 10),
        RecordCallback(progressViewModel, uiState, 0),
        RecordCallback(progressViewModel, uiState, 1),
        remember(navigator) { NavigatorValueCallback(navigator, 2) },
        HealthSyncCallback(progressViewModel, context, healthSyncViewModel, uiState, 0),
        HealthSyncCallback(progressViewModel, context, healthSyncViewModel, uiState, 1),
        ProgressArgAction(progressViewModel, 10),
        StateHandler(coroutineScope, progressViewModel, uiState, weekRecords, 5),
        ScreenCallbacks(progressViewModel, weekRecords, 20),
        SheetNavigationHandler(navigator, progressViewModel, healthConnect, activity, uiState, 5),
        StateHandler(navigator, healthConnect, requestStepsPermission, uiState, 6),
        SheetHandler(navigator, healthConnect, progressViewModel, uiState, 4),
        SheetActionHandler(navigator, healthConnect, progressViewModel, requestStepsPermission, uiState, 5),
        ScreenHandler(navigator, progressViewModel, uiState, 9),
        SharedHandler(progressViewModel, activity, 27),
        ProgressArgAction(progressViewModel, 11),
        ActivityCallback(activity, 0),
        EmptyHandler(29),
        DialogHandler(progressViewModel, uiState, navigator, 15),
        StateHandler(tracker, progressViewModel, context, activity, 7),
        SharedHandler(tracker, uiState, 28),
        TrackerViewModelCallback(progressViewModel, tracker, 1),
        TrackerCallback(tracker, 2),
        ActivityContextCallback(progressViewModel, activity, context),
        TrackerViewModelCallback(progressViewModel, tracker, 2),
        DialogHandler(progressViewModel, tracker, sharedViewModel, 16),
        TrackerViewModelCallback(progressViewModel, tracker, 3),
        SheetNavigationHandler(progressViewModel, navigator, activity, context, uiState, 6),
        TrackerViewModelCallback(progressViewModel, tracker, 4),
        SheetHandler(progressViewModel, tracker, activity, context, 5),
        TrackerViewModelCallback(progressViewModel, tracker, 5),
        DialogHandler(progressViewModel, activity, uiState, 17),
        TrackerCallback(tracker, 0),
        ContextAction(context, 2),
        TrackerCallback(tracker, 1),
        ContextCallback(progressViewModel, context, 0),
        EmptyHandler(28),
        ActivityAction(activity, 0),
        StateHandler(progressViewModel, lifecycleOwner, uiState, context, 3),
        PermissionHandler(tracker, context, progressViewModel, lifecycleOwner, showHealthPermissionDialog, uiState, 4),
        ViewModelCallback(progressViewModel, 0),
        remember { StateToggle(pendingRefresh, 5) },
        ActivityContextCallback(context, progressViewModel, activity)
    )

    // A null list stays null. Otherwise it is copied into the ImmutableList that ProgressContent
    // takes, as the week records are too.
    val syncedDays = readSyncedDays(syncedDaysState)
    // The subscription argument is true whenever a status has been emitted, even one whose value
    // is false. It is false only while the status is still null.
    ProgressContent(
        readUiState(uiState),
        readObvaBex(obvaBexState),
        actions,
        readStepsToday(stepsTodayState),
        if (syncedDays != null) syncedDays.toImmutableList() else null,
        readIsRefreshing(refreshingState),
        readIsSyncingHealth(isSyncingHealth),
        readIsHealthSyncAvailable(healthSyncAvailableState),
        events,
        readWeekRecords(weekRecords).toImmutableList(),
        healthPrefsState.value.isStepsEnabled,
        readTemporaryDiscount(temporaryDiscountState),
        readOffers(offersState),
        readSubscriptionStatus(subscriptionState) != null,
        DialogHandler(12, pendingRefresh, tracker, progressViewModel),
        healthPrefsState.value.isExerciseSyncEnabled,
        healthPrefsState.value.isLifestyleSyncEnabled
    )
    ProgressSnackbar(readSnackbarMessage(snackbarState))
    val status = readUiState(uiState).status
    // Shown only while saving and not loading. For example, isSaving true with isLoading true
    // keeps it hidden, and a null status counts as not saving.
    LoadingOverlay(null, (status?.isSaving ?: false) && !readUiState(uiState).isLoading)
    val syncStatus = readUiState(uiState).status
    // A null status hides the sync overlay.
    SyncOverlay(null, null, syncStatus?.isSyncing ?: false, 0)

    val showHealthPermission = readShowHealthPermissionDialog(showHealthPermissionDialog)
    // Remembered without keys, so the dialog receives the same dismiss callback on every
    // recomposition.
    val onDismissHealthPermission = remember { StateToggle(showHealthPermissionDialog, 6) }
    HealthPermissionDialog(
        showHealthPermission,
        onDismissHealthPermission,
        SharedHandler(tracker, showHealthPermissionDialog, 23)
    )

    // The dialog is composed only while the flag is true. Both its confirm and its dismiss handler
    // hold showObvaBexDialog.
    if (readShowObvaBexDialog(showObvaBexDialog)) {
        AppAlertDialog(
            stringResource(2132021292),
            null,
            stringResource(2132020578),
            stringResource(2132020579),
            ObvaBexDialogConfirm(progressViewModel, uiState, showObvaBexDialog, 0),
            SheetHandler(progressViewModel, uiState, obvaBexViewModel, showObvaBexDialog, 1)
        )
    }

    val measurements = measurementsState.value
    val measurementsUiState = readUiState(uiState)
    val toast = toastState.value
    // Falls back to the English code when there is no user or no language. The history sheet below
    // uses the same fallback.
    val language = readUiState(uiState).user?.language ?: AppLanguage.EN.code
    MeasurementsDialog(
        measurements,
        measurementsUiState,
        toast,
        language,
        ViewModelStateCallback(progressViewModel, measurementsState, 1),
        ViewModelStatesCallback(progressViewModel, measurementsState, uiState, 0),
        ViewModelStateAction(progressViewModel, measurementsState, 1)
    )
    val measurementHistory = readMeasurementHistory(measurementHistoryState)
    val historyLanguage = readUiState(uiState).user?.language ?: AppLanguage.EN.code
    // Receives the view model itself plus handlers, some bound to measurementsState.
    MeasurementHistorySheet(
        progressViewModel,
        measurementHistory,
        historyLanguage,
        ProgressAction(progressViewModel, 3),
        ViewModelStateAction(progressViewModel, measurementsState, 2),
        ViewModelCallback(progressViewModel, 1),
        ProgressAction(progressViewModel, 4)
    )
    // Reads the current user, which may be null, and the same measurements value the dialog above
    // uses.
    MeasurementEditSheet(
        readUiState(uiState).user,
        measurementsState.value,
        ViewModelStateCallback(progressViewModel, measurementsState, 2),
        ViewModelStateAction(progressViewModel, measurementsState, 3),
        ViewModelStateCallback(progressViewModel, measurementsState, 4),
        ProgressAction(progressViewModel, 12)
    )
    c_2.b(
        measurementsState.value,
        ViewModelStateCallback(progressViewModel, measurementsState, 5),
        ViewModelStateAction(progressViewModel, measurementsState, 10),
        ViewModelStateAction(progressViewModel, measurementsState, 11),
        ViewModelStatesCallback(progressViewModel, uiState, measurementsState, 2)
    )
    DayOptionsSheet(progressViewModel)

    // The records map reference is the remember key below. A new map rebuilds the entries, but
    // changes inside the same map instance do not.
    val recordsMap = readUiState(uiState).records?.records
    val chartEntries = remember(recordsMap) {
        // Gives one summary per record in the map's value order, or an empty list when there are
        // no records.
        readUiState(uiState).records?.records?.values?.map { it.summary } ?: emptyList()
    }
    ChartSheet(
        progressViewModel,
        metricsViewModel,
        readChartSheetState(chartSheetState),
        readUiState(uiState).user,
        chartEntries,
        ViewModelStatesCallback(progressViewModel, chartSheetState, uiState, 3)
    )
    GoalSheet(
        progressViewModel,
        readGoalSheetState(goalSheetState),
        IndexedCallback(9),
        ScreenHandler(progressViewModel, context, goalSheetState, 7),
        ViewModelStateAction(progressViewModel, goalSheetState, 4),
        remember(navigator) { NavigatorValueCallback(navigator, 0) }
    )
    // Treated as false when the user, preferences or metric preferences are missing.
    val isKj = readUiState(uiState).user?.preferences?.metricPreferences?.isKj ?: false
    CaloriesSheet(progressViewModel, isKj, ViewModelStateCallback(progressViewModel, caloriesSheetState, 3))
    ExtrasSheet(progressViewModel)
    SubscriptionDialog(progressViewModel, sharedViewModel, ActivityAction(activity, 2))
    // A null health-sync UI state is passed on as a hidden main sheet.
    val syncHealthData = syncHealthDataState.value
    v_2.j(
        syncHealthData?.isBottomSheetMainVisible ?: false,
        HealthSyncAction(healthSyncViewModel, 0),
        SharedHandler(healthPrefsViewModel, healthSyncViewModel, 24),
        SharedHandler(healthPrefsViewModel, progressViewModel, 25)
    )
    val stepsGoal = stepsGoalState.value
    // Hidden while the steps-goal UI state is null.
    StepsGoalSheet(
        stepsGoal?.isVisible ?: false,
        ProgressAction(progressViewModel, 7),
        HealthSyncAction(healthSyncViewModel, 1)
    )

    // Confirm goes to ConfirmHandler. The other two callbacks are remembered StateToggle instances
    // on the same flag.
    if (readShowConfirmDialog(showConfirmDialog)) {
        val title = stringResource(2132020817)
        val message = stringResource(2132020816)
        val confirmText = stringResource(2132020819)
        val dismissText = stringResource(2132017596)
        AppAlertDialog(
            title,
            message,
            confirmText,
            dismissText,
            ConfirmHandler(progressViewModel, showConfirmDialog, 4),
            remember { StateToggle(showConfirmDialog, 7) },
            remember { StateToggle(showConfirmDialog, 8) }
        )
    }

    if (readShowNutritionScoreDialog(showNutritionScoreDialog)) {
        // With no user, this return leaves ProgressScreen entirely, so ToastHost at the end is
        // skipped for that composition.
        val user = readUiState(uiState).user ?: return
        // The UTC timestamp is moved to local time and cut to the start of the day; it is null
        // when the user has no update date.
        val updateDate = user.nutritionScoreUpdateDateUTC?.let { DateUtils.startOfDay(DateUtils.utcToLocal(it)) }
        // The title names the last update day: today, yesterday or its date.
        val title = if (user.nutritionScoreUpdateDateUTC?.let { DateUtils.startOfDay(DateUtils.utcToLocal(it)) } == DateUtils.startOfDay(Date())) {
            // Both sides go through startOfDay, so an update at any local time today takes this
            // branch.
            stringResource(2132020818, stringResource(2132022159).lowercase())
        } else if (user.nutritionScoreUpdateDateUTC?.let { DateUtils.startOfDay(DateUtils.utcToLocal(it)) } == DateUtils.startOfDay(DateUtils.addDays(-1, Date()))) {
            // Same comparison against the start of the day one day before today.
            stringResource(2132020818, stringResource(2132022685).lowercase())
        } else {
            // When there is no update date, this falls back to the same string the today branch
            // uses, so a missing date reads like an update today.
            val formattedDate = (if (updateDate != null) DateUtils.formatDateLabel(updateDate) else null)
                ?: stringResource(2132022159).lowercase()
            stringResource(2132020818, formattedDate.lowercase())
        }
        val confirmText = stringResource(2132019176)
        // A single confirm button with no message or dismiss text. All three callbacks are
        // remembered StateToggle instances on the nutrition-score flag.
        AppAlertDialog(
            title,
            null,
            confirmText,
            null,
            remember { StateToggle(showNutritionScoreDialog, 9) },
            remember { StateToggle(showNutritionScoreDialog, 10) },
            remember { StateToggle(showNutritionScoreDialog, 11) }
        )
    }
    ToastHost(toastState.value)
}

/**
 * The read helpers return State.value. Calling one inside a composable subscribes that composition
 * to the state.
 */
fun readIsRefreshing(state: State<Boolean>): Boolean {
    return state.value
}

fun readSnackbarMessage(state: State<SnackbarMessage>): SnackbarMessage {
    return state.value
}

fun readMeasurementHistory(state: State<List<*>>): List<*> {
    return state.value
}

fun readGoalSheetState(state: State<GoalSheetState>): GoalSheetState {
    return state.value
}

fun readChartSheetState(state: State<ChartSheetState>): ChartSheetState {
    return state.value
}

fun readSyncedDays(state: State<List<*>?>): List<*>? {
    return state.value
}

fun readStepsToday(state: State<Double>): Double {
    return state.value
}

fun readTemporaryDiscount(state: State<TemporaryDiscount?>): TemporaryDiscount? {
    return state.value
}

fun readOffers(state: State<ArrayList<*>>): ArrayList<*> {
    return state.value
}

fun readSubscriptionStatus(state: State<Boolean?>): Boolean? {
    return state.value
}

fun readIsHealthSyncAvailable(state: State<Boolean>): Boolean {
    return state.value
}

fun readPlanChanged(state: State<Boolean?>): Boolean? {
    return state.value
}

fun readObvaBex(state: State<ObvaBex?>): ObvaBex? {
    return state.value
}

fun readShowObvaBexDialog(state: MutableState<Boolean>): Boolean {
    return state.value
}

fun readShowConfirmDialog(state: MutableState<Boolean>): Boolean {
    return state.value
}

fun readShowNutritionScoreDialog(state: MutableState<Boolean>): Boolean {
    return state.value
}

fun readShowHealthPermissionDialog(state: MutableState<Boolean>): Boolean {
    return state.value
}

/**
 * Writing the value makes every composition that read this state recompose.
 */
fun setBooleanState(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

/**
 * Reads intValue, so the count is read as a plain Int with no boxing.
 */
fun readResumeCount(state: MutableIntState): Int {
    return state.intValue
}

fun readIsSyncingHealth(state: MutableState<Boolean>): Boolean {
    return state.value
}

fun readWeekRecords(state: MutableState<List<*>>): List<*> {
    return state.value
}

fun readUiState(state: State<ProgressUiState>): ProgressUiState {
    return state.value
}

/**
 * Draws a 40dp day cell: the day text, a spacer and a status dot colored by the record's
 * meal-progress status. The box holding the text shrinks as progress rises, so for progress from 0
 * to 1 its height runs from 20dp down to 0 and the text is clipped away. Clicks go through a
 * ClickHandler remembered per onClick.
 */
@Composable
fun DayProgressItem(dailyrecord: DailyRecord, day: String, progress: Float, onClick: () -> Unit) {
    val statusColorRes = MealProgressStatus.colorResFor(dailyrecord.statusMealProgress)
    // Height in dp of the text box at zero progress.
    val maxTextOffset = 20
    Column(
        modifier = Modifier
            .width(40.dp)
            .clipToBounds()
            .appClickable(remember(onClick) { ClickHandler(20, onClick) }),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        val remaining = 1.0f - progress
        // Worked example: progress 0.25 gives remaining 0.75, a box 15dp tall and a spacer 7.5dp
        // tall.
        Box(
            modifier = Modifier
                .fillMaxWidth(1.0f)
                .height(maxTextOffset.dp * remaining)
                .clipToBounds(),
            contentAlignment = Alignment.Center
        ) {
            BasicText(
                text = day,
                modifier = Modifier.graphicsLayer(remember(progress) { ProgressTextLayer(progress, 0) }),
                style = dayNumberStyle().copy(
                    color = colorResource(2131099847),
                    fontSize = scaledSp(15)
                )
            )
        }
        // Never shorter than 5dp. At progress 1, max(0.5, 0) keeps half of the 10dp.
        Spacer(Modifier.height(10.dp * max(0.5f, remaining)))
        Box(Modifier.size(8.dp).background(colorResource(statusColorRes), CircleShape))
        Spacer(Modifier.height(15.dp))
    }
}

/**
 * Renders a 40dp weekday label. It converts the date's Calendar weekday to a Monday-first index
 * and marks the cell as selected when that index equals the index argument.
 */
@Composable
fun DateItem(modifier: Modifier = Modifier, index: Int, text: String, date: Date, onClick: () -> Unit) {
    val context = LocalContext.current
    // Calendar.getInstance uses the default time zone, so the weekday is read in local time.
    val calendar = Calendar.getInstance()
    calendar.time = date
    context.resources.getStringArray(2130903120)
    // Monday-first index of the date's weekday.
    val dayIndex = when (calendar.get(Calendar.DAY_OF_WEEK)) {
        // Calendar.SUNDAY is 1, so Sunday takes the last slot, 6; Monday, which is 2, takes 0.
        1 -> 6
        2 -> 0
        3 -> 1
        4 -> 2
        5 -> 3
        6 -> 4
        7 -> 5
        else -> -1
    }
    // The else branch gives -1, so any index outside 0..6 never marks a cell as selected.
    val isSelected = dayIndex == index
    Box(
        modifier = Modifier
            .width(40.dp)
            .appClickable(remember(onClick) { ClickHandler(19, onClick) })
            .background(colorResource(2131101671)),
        contentAlignment = Alignment.Center
    ) {
        BasicText(
            text = text,
            modifier = Modifier.padding(vertical = 5.dp).zIndex(5.0f),
            style = weekDayStyle().copy(
                color = if (isSelected) colorResource(2131102124) else colorResource(2131099847),
                fontSize = scaledSp(12),
                textAlign = TextAlign.Center
            )
        )
        if (isSelected) {
            Box(
                modifier = Modifier
                    .size(22.dp)
                    .background(colorResource(2131099847), CircleShape)
                    .zIndex(1.0f)
            ) {}
        }
    }
}

/**
 * Turns uiState into a pager of daily records. It opens the pager on today's record and turns the
 * scroll offset into header and steps-card collapse values. It also builds spotlight rects from
 * the bounds the pages report. Nothing is composed while there is no user, no record or a load is
 * in progress. Otherwise ProgressPages fades in with the whole derived set.
 */
@Composable
fun ProgressContent(
    uiState: ProgressUiState,
    obvaBex: ObvaBex?,
    actions: ProgressActions,
    stepsToday: Double,
    syncedDays: ImmutableList<*>?,
    isRefreshing: Boolean,
    isSyncingHealth: Boolean,
    isHealthSyncAvailable: Boolean,
    events: SharedFlow<*>,
    weekRecords: ImmutableList<*>,
    isStepsEnabled: Boolean,
    temporaryDiscount: TemporaryDiscount?,
    offers: List<*>,
    hasSubscriptionStatus: Boolean,
    onDismissRefresh: () -> Unit,
    isExerciseSyncEnabled: Boolean,
    isLifestyleSyncEnabled: Boolean
) {
    val density = LocalDensity.current
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    // Both bounds are null until a BoundsHandler writes them. While they are null, the matching
    // highlight is null as well.
    val stepsCardBounds = remember { mutableStateOf<Rect?>(null) }
    val stepsArrowBounds = remember { mutableStateOf<Rect?>(null) }
    val cardBounds = stepsCardBounds.value
    // Only the sides move inward by the screen padding. Example: a card from 0 to 400 px with 16dp
    // padding at density 2 becomes 32 to 368.
    val stepsCardHighlight = if (cardBounds != null) {
        val inset = with(density) { Dimens.screenPadding.toPx() }
        Rect(cardBounds.left + inset, cardBounds.top, cardBounds.right - inset, cardBounds.bottom)
    } else {
        null
    }
    val arrowBounds = stepsArrowBounds.value
    // Unlike the card, the arrow is grown by 6dp on every side.
    val stepsArrowHighlight = if (arrowBounds != null) {
        val padding = with(density) { 6.dp.toPx() }
        Rect(
            arrowBounds.left - padding,
            arrowBounds.top - padding,
            arrowBounds.right + padding,
            arrowBounds.bottom + padding
        )
    } else {
        null
    }
    val recordsMap = uiState.records?.records
    // Rebuilt only when the records map reference changes. It lists one dailyRecord per map value,
    // in value order.
    val dailyRecordsState = remember(recordsMap) {
        mutableStateOf(uiState.records?.records?.values?.toList()?.map { it.dailyRecord } ?: emptyList())
    }
    val dailyRecords = dailyRecordsState.value
    // The early returns compose nothing for this call when the user is null, the list is empty or
    // loading is on.
    val user = uiState.user ?: return
    if (dailyRecords.isEmpty() || uiState.isLoading) return

    val userID = user.userID
    // Start on today's record, or on the first one when today is missing.
    val currentPage = remember(dailyRecords, userID) {
        // Today's ID is made from the current date and userID and then looked up among the record
        // IDs. Keying on the list and userID repeats the lookup when either changes.
        val todayID = DailyRecordModel.generateDailyRecordIDModelModern(Date(), userID)
        val index = dailyRecords.indexOfFirst { it.dailyRecordID == todayID }
        mutableIntStateOf(if (index == -1) 0 else index)
    }
    // initialPage counts only when the pager state is first created. Later page changes go through
    // PagerSyncEffect, which restarts when the list size or currentPage changes.
    val pagerState = rememberPagerState(
        initialPage = currentPage.intValue,
        pageCount = ListSizeProvider(dailyRecords, 2)
    )
    LaunchedEffect(dailyRecords.size, currentPage.intValue, PagerSyncEffect(dailyRecords, pagerState, currentPage))
    // Measured heights start at 0dp. The greater-than-zero guards below keep every fraction at 0
    // until real heights arrive.
    val headerHeight = remember { mutableStateOf(0.dp) }
    val summaryHeight = remember { mutableStateOf(0.dp) }
    val stepsCardHeight = remember { mutableStateOf(0.dp) }
    val baseOffset = remember { mutableFloatStateOf(0.0f) }
    val headerHeightPx = with(density) { headerHeight.value.toPx() }
    val stepsCardHeightPx = with(density) { stepsCardHeight.value.toPx() }
    // Raw scroll offset in pixels, written only through onScrollOffsetChange.
    val scrollOffset = remember { mutableFloatStateOf(0.0f) }
    val onScrollOffsetChange = remember { ScrollOffsetCallback(scrollOffset, 0) }
    val onStepsCardBounds = remember { BoundsHandler(stepsCardBounds, 17) }
    val onStepsArrowBounds = remember { BoundsHandler(stepsArrowBounds, 18) }
    // contentActions is remembered on actions alone. These wrappers let it still call the newest
    // bounds and scroll callbacks.
    val currentOnScrollOffsetChange = rememberUpdatedState(onScrollOffsetChange)
    val currentOnStepsCardBounds = rememberUpdatedState(onStepsCardBounds)
    val currentOnStepsArrowBounds = rememberUpdatedState(onStepsArrowBounds)
    val contentActions = remember(actions) {
        ProgressContentActions(actions, currentOnScrollOffsetChange, currentOnStepsCardBounds, currentOnStepsArrowBounds)
    }

    // The header collapses first, then the steps card once the summary is hidden.
    val collapseStartPx = with(density) { 150.dp.toPx() }
    // Gap in dp that the offset math places between the collapsed header and the steps card.
    val cardGap = 60
    // Example at density 2 with a 100dp header and an 80dp steps card: 300 + 200 + 120 + 160 = 780
    // px.
    val maxOffset = collapseStartPx + headerHeightPx + with(density) { cardGap.dp.toPx() } + stepsCardHeightPx
    val rawOffset = scrollOffset.floatValue
    // Clamped only from above. A negative raw offset passes through and is clamped to 0 after
    // collapseStartPx is subtracted.
    val targetOffset = if (!(rawOffset > maxOffset)) rawOffset else maxOffset
    // A damping ratio of 1 with stiffness 10000 follows the target almost at once, with no
    // overshoot. The subtraction means the first 150dp of scrolling collapses nothing.
    var offset = animateFloatAsState(
        targetValue = targetOffset,
        animationSpec = spring(1.0f, 10000.0f),
        label = "scrollOffset"
    ).value - collapseStartPx
    if (offset < 0.0f) {
        offset = 0.0f
    }
    // Example: an offset of 300 px over a 200 px header collapses all 200 px, so headerFraction
    // becomes 1.
    val headerCollapse = (offset / 1.0f).coerceIn(0.0f, headerHeightPx)
    val headerFraction = if (headerHeightPx > 0.0f) {
        (headerCollapse / headerHeightPx).coerceIn(0.0f, 1.0f)
    } else {
        0.0f
    }
    // Stays 0 until the header is half collapsed, then rises linearly. For example, headerFraction
    // 0.75 gives 0.5.
    val summaryFraction = if (headerFraction > 0.5f) {
        ((headerFraction - 0.5f) / 0.5f).coerceIn(0.0f, 1.0f)
    } else {
        0.0f
    }
    val collapsedHeaderPx = headerHeightPx * 1.0f
    val stepsStart = with(density) { cardGap.dp.toPx() } + collapsedHeaderPx
    // Steps collapse starts only once the summary fraction reaches 1. Example at density 2:
    // stepsStart is 120 + 200 = 320; an offset of 400 with a 160 px card gives 0.5.
    val stepsFraction = if (stepsCardHeightPx > 0.0f && summaryFraction >= 1.0f) {
        ((offset - stepsStart) / stepsCardHeightPx).coerceIn(0.0f, 1.0f)
    } else {
        0.0f
    }
    val remainingHeader = headerHeightPx - headerCollapse
    val stepsCollapse = with(density) { stepsCardHeight.value.toPx() } * stepsFraction
    // Example: baseOffset 0, header fully collapsed, half of a 160 px card gives 0 + 0 + 80 = 80
    // px, which is 40dp at density 2.
    val topPadding = with(density) { (baseOffset.floatValue + remainingHeader + stepsCollapse).toDp() }

    // The effects below read actions and uiState through these wrappers, so they see the latest
    // values without restarting.
    val currentActions = rememberUpdatedState(actions)
    // DateChangeEffect and PagerSettledEffect share this flag and selectedPage, which tie date
    // changes to pager settling.
    val isTransitioning = remember { mutableStateOf(false) }
    val pageIndex = currentPage.intValue
    // Reset to currentPage whenever that page value changes.
    val selectedPage = remember(pageIndex) { mutableIntStateOf(currentPage.intValue) }
    // Restarts whenever the status dateKey changes, including to or from null.
    LaunchedEffect(
        uiState.status?.dateKey,
        DateChangeEffect(uiState, dailyRecords, pagerState, isTransitioning, selectedPage)
    )
    val currentUiState = rememberUpdatedState(uiState)
    // Restarts whenever the daily records list changes, so it always maps pages to current records.
    LaunchedEffect(
        dailyRecords,
        PagerSettledEffect(pagerState, isTransitioning, dailyRecords, selectedPage, currentUiState, currentActions)
    )
    // Starting at false gives the enter transition something to animate. The effect keyed on Unit
    // runs once each time this content enters composition.
    val visibleState = remember { MutableTransitionState(false) }
    LaunchedEffect(Unit, TransitionStartEffect(visibleState))
    AnimatedVisibility(
        visibleState = visibleState,
        enter = fadeIn(tween(320)),
        exit = fadeOut(tween(180))
    ) {
        // All arguments are positional and must match ProgressPages' order. The height states and
        // baseOffset go in as MutableState objects, not values, so ProgressPages holds the same
        // objects this function reads to compute topPadding.
        ProgressPages(
            stepsCardHighlight,
            stepsArrowHighlight,
            currentActions,
            isHealthSyncAvailable,
            density,
            headerHeight,
            uiState,
            summaryHeight,
            stepsCardHeight,
            topPadding,
            obvaBex,
            pagerState,
            contentActions,
            stepsToday,
            syncedDays,
            isRefreshing,
            isSyncingHealth,
            weekRecords,
            isStepsEnabled,
            temporaryDiscount,
            offers,
            hasSubscriptionStatus,
            onDismissRefresh,
            events,
            isExerciseSyncEnabled,
            isLifestyleSyncEnabled,
            baseOffset,
            headerHeightPx,
            headerCollapse,
            stepsCardHeightPx,
            stepsFraction,
            context,
            summaryFraction,
            coroutineScope,
            dailyRecords
        )
    }
}
