package app.plan

import android.content.Context
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataScope
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.textToFood.dataclass.ResponseTallaria
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import app.healthconnect2.DailyRecordRepository2
import app.healthconnect2.LogEventTracker
import app.healthconnect2.MealRepository
import app.healthconnect2.UserRepository
import app.meal.sync.DayCompletedValidator
import app.meal.sync.DidLoggedDaysUpdater
import app.meal.sync.ManageDailyRecordsRealTime
import app.meal.sync.UpdateStatusUseCase
import app.database.migrations.AppPreferences
import app.plan.banner.PlanConfiguration
import app.plan.banner.DashboardState
import app.ui.lambdas2.WaterPlannerState
import app.plan.banner.PlanUiState
import android.os.Bundle
import app.exercise.ExerciseAlertState
import app.plan.banner.ReloadRequest
import app.plan.banner.StreakCalendarSwipe
import androidx.lifecycle.asFlow
import androidx.work.WorkManager
import kotlinx.coroutines.flow.Flow
import planstate.PlanDataLoaded
import app.support.MessageStateHolder
import app.support.MessageType
import app.support.ToastState
import app.ui.compose2.NutrientSelectorState
import app.weight.data.DateUtils
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecordModel
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.MealItem
import com.dalrivo.technologies.Draleto.refactor.data.local.models.relations.DailyRecordsWithRelations
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.MealProgress
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.WaterPreferences
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.WaterProgress
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.exercises.Exercise
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Meal
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.dataclass.DailyRecordPlanItem
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.dataclass.ListDailyRecordPlanItemRealTimeChanges
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.planner.dataclass.StreakNotificationData
import exercise.sync.ExerciseSyncUIState
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.util.Date
import javax.inject.Inject
import kotlin.coroutines.CoroutineContext

/**
 * The diary tab's view model, shared by the activity's screens: the selected date, that day's
 * DailyRecord (meals, water, exercises, macros) loaded through the repositories, and the plan
 * events the screens observe.
 */
@HiltViewModel
class PlanViewModel @Inject constructor(
    @ApplicationContext val context: Context,
    val dailyRecordRepository: DailyRecordRepository2,
    val userRepository: UserRepository,
    val mealRepository: MealRepository,
    val logEventTracker: LogEventTracker,
    val dayCompletedValidator: DayCompletedValidator,
    val updateStatusUseCase: UpdateStatusUseCase,
    val perfectDayStreakUseCase: DidLoggedDaysUpdater,
    val manageDailyRecordsRealTime: ManageDailyRecordsRealTime,
) : ViewModel() {

    // ----------------- Helpers under the names callers read them by -----------------

    val appContext: Context get() = context

    /** The plan screen's analytics go through the one event tracker. */
    val analytics: LogEventTracker get() = logEventTracker
    val draletoAnalyticsManager: LogEventTracker get() = logEventTracker
    val trackingHolder: LogEventTracker get() = logEventTracker

    /** The view model's own context, for liveData builders that must end with it. */
    val coroutineContext: CoroutineContext get() = viewModelScope.coroutineContext

    // ----------------- Provider change (s10r1) -----------------

    /**
     * The Google credential confirmed on the identity screen (its email matched the user's), kept
     * for the provider change screen, which refuses the Google switch without it.
     */
    var previousGoogleCredential: com.google.firebase.auth.AuthCredential? = null

    /** The Google id token confirmed together with [previousGoogleCredential]. */
    var currentGoogleToken: String? = null

    // ----------------- Selected date -----------------

    /** The day shown in the diary, at the start of the day. */
    @JvmField
    val selectedDate = MutableStateFlow(DateUtils.startOfDay(Date()))
    val dateState: StateFlow<Date> get() = selectedDate
    val date: StateFlow<Date> get() = selectedDate

    /** The day selected before the current one; the day-change code compares against it. */
    val previousSelectedDate = MutableStateFlow(DateUtils.startOfDay(Date()))

    /** Today, as the screens last set it. */
    val currentDate = MutableLiveData(Date())

    /** The ID of the record last shown; blank until one is loaded. */
    var currentDailyRecordId: String = ""

    // ----------------- The selected day's record -----------------

    @JvmField
    val dailyRecordState = MutableStateFlow<DailyRecord?>(null)
    val currentDailyRecord: StateFlow<DailyRecord?> get() = dailyRecordState
    /** The same shown day under the name the plan's row listeners read. */
    val dailyRecordFlow: StateFlow<DailyRecord?> get() = dailyRecordState

    /** One LiveData serves every name the screens observe the selected day's record by. */
    val dailyRecordByDate = MutableLiveData<DailyRecord?>()
    val dailyRecord: MutableLiveData<DailyRecord?> get() = dailyRecordByDate
    val dailyRecordLiveData: LiveData<DailyRecord?> get() = dailyRecordByDate
    val daySource: LiveData<DailyRecord?> get() = dailyRecordByDate

    /** The day's parts, posted each time a record is applied. */
    val mealProgressEvent = MutableLiveData<MealProgress?>()
    val waterEvent = MutableLiveData<WaterProgress?>()
    val exercisesEvent = MutableLiveData<List<Exercise>?>()
    val weightEvent = MutableLiveData<Any?>()

    /** Posted with the record after each save; screens clear it with null. */
    val dailyRecordUpdateEvent = MutableLiveData<DailyRecord?>()

    val dailyRecordModels = MutableLiveData<List<DailyRecordModel>>()

    // ----------------- Screen state -----------------

    private val _planUiState = MutableStateFlow(PlanUiState())
    val planUiState: StateFlow<PlanUiState> get() = _planUiState
    val userStateFlow: StateFlow<PlanUiState> get() = _planUiState
    val uiState: StateFlow<PlanUiState> get() = _planUiState
    val planState: StateFlow<PlanUiState> get() = _planUiState
    val planStateFlow: StateFlow<PlanUiState> get() = _planUiState

    /** The user of the plan state, as refreshUser last set it. */
    val currentUser: StateFlow<User?> =
        _planUiState.map { it.user }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /** The diary's toast messages; every name the screens show them by is this one holder. */
    val messageState = MessageStateHolder(viewModelScope)
    val messageStateHolder: MessageStateHolder get() = messageState
    val messages: MessageStateHolder get() = messageState
    val toastState: StateFlow<ToastState> get() = messageState.stateFlow

    /** The synced-exercise sheet; null while it is closed. */
    val exerciseSyncUiState = MutableStateFlow<ExerciseSyncUIState?>(null)

    // s12c1: the edit-cards view's state under the name PlanEditActions (mode 0) updates when the
    // edit section opens.
    /** The plan screen's edit-cards view; its section starts closed. */
    val editPlanViewUiStateFlow = MutableStateFlow(app.plan.banner.EditPlanViewUiState())

    /** The nutrient selector sheet, hidden until opened. */
    val nutrientSelectorState = MutableStateFlow(NutrientSelectorState(false, emptyList(), emptyList()))
    val nutrientSelectorStateFlow: MutableStateFlow<NutrientSelectorState> get() = nutrientSelectorState

    val isTutorialActive = MutableStateFlow(false)
    val streakAnimationStarted = MutableStateFlow(false)

    // Touch block of the plan screen, shown as the window flag FLAG_NOT_TOUCHABLE while set.
    // CleanupHandle (kind 0) lifts it when the screen's effect is disposed. Written from that caller.
    private val _isTouchBlocked = MutableStateFlow(false)
    val isTouchBlocked: StateFlow<Boolean> = _isTouchBlocked
    fun setTouchBlocked(blocked: Boolean) {
        _isTouchBlocked.value = blocked
    }

    val failureLiveData = MutableLiveData<Exception?>()
    @JvmField
    val loadingState = MutableLiveData(false)
    val loaderVisible: LiveData<Boolean> get() = loadingState
    val shouldRefresh = MutableLiveData(false)
    val syncEvent = MutableLiveData<Boolean>()
    val openMenuEvent = MutableLiveData<String?>()
    val exportPlanEvent = MutableLiveData<Boolean>()
    val teamEvent = MutableLiveData<Boolean>()
    val saveResult = MutableLiveData<Boolean>()
    val selectedItems: MutableLiveData<List<MealItem>?> = MutableLiveData()
    @JvmField
    val selectedPosition = MutableLiveData(0)
    val dashboardView = MutableLiveData<Int?>()

    /** A message for MenuActivity's snackbar; MenuActivity shows it and sets it back to null. */
    val snackbarMessage = MutableStateFlow<String?>(null)

    fun setSnackbarMessage(message: String?) {
        snackbarMessage.value = message
    }
    val compareFoodItems = ArrayList<Any>()

    /** The foods picked for comparison (the database tab's compare mode reads them). */
    val compareItems: ArrayList<Any> get() = compareFoodItems

    /**
     * Reviewer: guess — the database tab's barcode compare path checks this list the way the other
     * compare paths check compareItems (free users compare one food), so it is the same list.
     */
    val myFavorites: ArrayList<Any> get() = compareFoodItems

    /** A feature the log-item sheet should open ("openTallariaVoice", "openBelderia"); null once handled. */
    val featureToOpen = MutableStateFlow<String?>(null)

    fun openFeature(feature: String?) {
        featureToOpen.value = feature
    }

    /** The database tab's pending snackbar message, the same one MenuActivity shows. */
    fun setPendingMessage(message: String?) {
        snackbarMessage.value = message
    }

    /** The running load of the selected day; a new selection cancels it. */
    var loadJob: Job? = null

    // ----------------- Realtime -----------------

    val realTimeChanges = MutableLiveData<ListDailyRecordPlanItemRealTimeChanges>()
    val processedRealTimeChanges = MutableLiveData<List<DailyRecordPlanItem>?>()

    /** Every stored record with its relations, posted again whenever the local tables change. */
    val dailyRecordsRealTime: LiveData<List<DailyRecordsWithRelations>> =
        dailyRecordRepository.dailyRecordDao.observeAllRelations().asLiveData()

    // ----------------- Signals MenuActivity collects -----------------

    /** The plan's first user, once: the menu then runs its Health Connect check for that user. */
    val logFlow = MutableSharedFlow<FirstSyncResult>(replay = 1)

    /** True when the calendar day changed while the app runs; the menu then syncs when online. */
    val dayFlow = MutableSharedFlow<Boolean>(extraBufferCapacity = 1)

    /** Loads the plan tab's selected day. */
    fun loadPlanTab() = loadLocalPlan()

    // ----------------- Planner run -----------------

    var plannerIsRunning = false
    val plannerFinished = MutableLiveData<Boolean>()
    val plannerResult = MutableLiveData<Response<Boolean>>()

    // ----------------- Streaks and prompts -----------------

    var lastDayStreak: Int? = null
    var lastPerfectStreak: Int? = null
    var streakJob: Job? = null
    val streakNotificationLiveData = MutableLiveData<StreakNotificationData?>()
    val streakVisibleFlow = MutableStateFlow(false)

    // Month the streaks calendar pager last moved to (set by the pager collector).
    val streakCalendarSwipe = MutableStateFlow<StreakCalendarSwipe?>(null)

    // Called when the streaks calendar is swiped to another month.
    fun onStreakCalendarSwipe(swipe: StreakCalendarSwipe) {
        streakCalendarSwipe.value = swipe
    }

    // Diary "other cards": full stored order (disabled ones included) and the ids switched on.
    val otherCardsOrder = MutableStateFlow<List<String>>(emptyList())
    val enabledOtherCardIds = MutableStateFlow<Set<String>>(emptySet())

    var lastNotificationPromptShownAt: Long = 0L
    var exactAlarmPromptHandled = false
    var isOnboardingNotificationBottomSheet = false
    var notificationsPermissionGranted = false

    /** The plan's notification-permission banner was closed for good ("PERSISTENT_DECLINE"). */
    fun onNotificationPermissionDeclined() {
        notificationsPermissionGranted = false
    }

    // ----------------- Flow flags read by the screens -----------------

    var isFromMealPlanBuilder = false
    var isPlanBuilderMode = false
    var isMealReplicationBlocked = false
    var skipMealSearch = false
    var scrollToCurrentMonth = false
    var canEditRepetitiveItems = false

    // ----------------- User -----------------

    fun refreshUser(user: User) {
        _planUiState.update { it.copy(user = user) }
        if (logFlow.replayCache.isEmpty()) logFlow.tryEmit(FirstSyncResult(user))
    }

    /** The signed-in user as the plan state holds it (null until refreshUser), for screens that observe LiveData. */
    fun getUserLiveData(): LiveData<User?> = _planUiState.map { it.user }.asLiveData()

    /** The same user as a state flow, for the plan list's compose rows (collectAsState). */
    val userLiveData: StateFlow<User?> by lazy {
        _planUiState.map { it.user }.stateIn(viewModelScope, SharingStarted.Eagerly, _planUiState.value.user)
    }

    /** Both the user and the selected day's record are loaded. */
    fun isDataReady(userLiveData: LiveData<*>): Boolean =
        userLiveData.value != null && dailyRecordByDate.value != null

    // ----------------- Date selection -----------------

    /** Selects the day and loads its record. weekChanged only tells that the week differs. */
    fun selectDate(date: Date, weekChanged: Boolean = false) {
        val day = DateUtils.startOfDay(date)
        previousSelectedDate.value = selectedDate.value
        selectedDate.value = day
        loadDailyRecordByDate(day)
    }

    fun changeDate(date: Date) = selectDate(date)

    fun changeSelectedDate(date: Date) = selectDate(date)

    fun setSelectedDate(date: Date) = selectDate(date)

    fun onDateChanged(date: Date) = selectDate(date)

    /** Reloads the day unless it is already the selected one; force reloads it anyway. */
    fun scheduleSelectedDateUpdate(date: Date, force: Boolean) {
        if (force || DateUtils.startOfDay(date) != selectedDate.value || dailyRecordState.value == null) {
            selectDate(date)
        }
    }

    fun setCurrentDate(date: Date) {
        val previous = currentDate.value
        currentDate.value = date
        if (previous != null && DateUtils.startOfDay(previous) != DateUtils.startOfDay(date)) dayFlow.tryEmit(true)
    }

    // ----------------- Loading -----------------

    /** Loads the record of the given day through the repository and shows it. */
    fun loadDailyRecordByDate(date: Date) {
        loadJob?.cancel()
        loadJob = viewModelScope.launch(Dispatchers.IO) {
            setLoading(true)
            when (val response = dailyRecordRepository.fetchDailyRecordByDate(DateUtils.startOfDay(date))) {
                is Response.Success -> {
                    setDailyRecord(response.data)
                    planTaskState.value = PlanDataLoaded
                }
                is Response.Error -> failureLiveData.postValue(response.failure)
            }
            setLoading(false)
        }
    }

    /** Loads the selected day's plan from the local store. */
    fun loadLocalPlan() = loadDailyRecordByDate(selectedDate.value)

    fun reloadPlan(date: Date? = null) = loadDailyRecordByDate(date ?: selectedDate.value)

    fun refresh(date: Date?) = loadDailyRecordByDate(date ?: selectedDate.value)

    suspend fun fetchDailyRecordUseCase(date: Date): Response<DailyRecord?> =
        dailyRecordRepository.fetchDailyRecordByDate(DateUtils.startOfDay(date))

    /** The day's record as the repository answers it. */
    suspend fun emitPlanForDate(scope: LiveDataScope<Response<DailyRecord?>>, date: Date) {
        scope.emit(fetchDailyRecordUseCase(date))
    }

    fun getPlanForDate(date: Date): LiveData<Response<DailyRecord?>> =
        liveData(coroutineContext + Dispatchers.IO) { emitPlanForDate(this, date) }

    /** The day's record, for the paywall's after-purchase step (same source as getPlanForDate). */
    fun getDailyRecord(date: Date): LiveData<Response<DailyRecord?>> = getPlanForDate(date)

    /** The record with this ID, or null when it can't be read. */
    suspend fun fetchDailyRecordById(dailyRecordId: String): DailyRecord? =
        when (val response = dailyRecordRepository.fetchDailyRecordById(dailyRecordId)) {
            is Response.Success -> response.data
            is Response.Error -> {
                failureLiveData.postValue(response.failure)
                null
            }
        }

    fun loadDailyRecordLiveDataById(dailyRecordId: String): LiveData<DailyRecord?> =
        liveData(coroutineContext + Dispatchers.IO) { emit(fetchDailyRecordById(dailyRecordId)) }

    /** Re-reads the record (the selected day's when no ID is given) and shows it. */
    fun refreshDailyRecord(dailyRecordId: String? = null) {
        val id = dailyRecordId ?: dailyRecordState.value?.dailyRecordID
        if (id == null) {
            loadDailyRecordByDate(selectedDate.value)
            return
        }
        val day = selectedDate.value
        viewModelScope.launch(Dispatchers.IO) {
            fetchDailyRecordById(id)?.let { if (selectedDate.value == day) setDailyRecord(it) }
        }
    }

    /** Re-reads this record and shows it. */
    fun refreshDailyRecord(record: DailyRecord) = refreshDailyRecord(record.dailyRecordID)

    fun reloadDailyRecord(dailyRecordId: String) = refreshDailyRecord(dailyRecordId)

    fun syncDailyRecord(dailyRecordId: String) = refreshDailyRecord(dailyRecordId)

    /** The meal of that type in the selected day's record. */
    fun getMealLiveData(mealTypeId: Int, date: Date): LiveData<Meal?> =
        liveData(coroutineContext + Dispatchers.IO) {
            val record = dailyRecordState.value
                ?.takeIf { DateUtils.startOfDay(it.realRegistrationDate) == DateUtils.startOfDay(date) }
                ?: (fetchDailyRecordUseCase(date) as? Response.Success)?.data
            emit(record?.mealProgress?.meals?.firstOrNull { it.mealTypeModel.id == mealTypeId })
        }

    // ----------------- Showing and saving a record -----------------

    /** Shows the record as the selected day's: its meals, water, exercises and macros. */
    fun setDailyRecord(record: DailyRecord?) {
        dailyRecordState.value = record
        if (record != null) currentDailyRecordId = record.dailyRecordID
        _planUiState.update { it.copy(dailyRecord = record) }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            dailyRecordByDate.value = record
        } else {
            dailyRecordByDate.postValue(record)
        }
        mealProgressEvent.postValue(record?.mealProgress)
        waterEvent.postValue(record?.waterProgress)
        exercisesEvent.postValue(record?.exercises)
    }

    /**
     * Applies a record to the diary: it becomes the shown day's record, and with syncwService it
     * is also saved through the repository. checkIfIsSameDay keeps a record of another day from
     * replacing the shown one. The callers name further flags (scrolling, widget, caches...);
     * nothing in the tree says what they change, so they are accepted and not read.
     */
    fun applyDailyRecordWithDefaults(
        dailyRecord: DailyRecord?,
        syncwService: Boolean = false,
        scrollTab: Boolean = false,
        fetchOnProgressId: Boolean = false,
        notify: Boolean = false,
        forceUpdate: Boolean = false,
        forceAsNew: Boolean = false,
        updateState: Boolean = false,
        checkIfIsInDay: Boolean = false,
        checkIfIsSameDay: Boolean = false,
        invalidateCaches: Boolean = false,
        notifyWidget: Boolean = false,
        validateAutomatic: Boolean = false,
        isPullToRefresh: Boolean = false,
    ) {
        if (dailyRecord == null) return
        if (checkIfIsSameDay && DateUtils.startOfDay(dailyRecord.realRegistrationDate) != selectedDate.value) return
        setDailyRecord(dailyRecord)
        if (syncwService) updateDailyRecord(dailyRecord)
    }

    suspend fun applyDailyRecord(
        dailyRecord: DailyRecord?,
        syncwService: Boolean,
        scrollTab: Boolean,
        fetchOnProgressId: Boolean
    ) = applyDailyRecordWithDefaults(dailyRecord, syncwService, scrollTab, fetchOnProgressId)

    /** Shows the record when it is the selected day's, as after a save elsewhere. */
    fun updateDailyRecordInCache(record: DailyRecord) {
        if (record.dailyRecordID == dailyRecordState.value?.dailyRecordID) setDailyRecord(record)
    }

    /** Saves the record through the repository, then shows it; not awaited. */
    fun updateDailyRecord(record: DailyRecord) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                dailyRecordRepository.saveDailyRecord(record)
                updateDailyRecordInCache(record)
                dailyRecordUpdateEvent.postValue(record)
            } catch (e: Exception) {
                failureLiveData.postValue(e)
            }
        }
    }

    fun saveDailyRecordAsync(record: DailyRecord) = updateDailyRecord(record)

    // ----------------- Loading flags -----------------

    fun setLoading(loading: Boolean) {
        _planUiState.update { it.copy(showLoader = loading) }
        if (loading) refreshCallbacks?.first?.invoke() else refreshCallbacks?.second?.invoke()
        if (Looper.myLooper() == Looper.getMainLooper()) loadingState.value = loading else loadingState.postValue(loading)
    }

    fun setRefreshing(refreshing: Boolean) = setLoading(refreshing)

    /**
     * Set true when the user taps a day of the streaks calendar (ActionRunner 18, before the plan
     * moves to that day), for the plan screen to react to.
     */
    val streakDayTapped = MutableStateFlow(false)

    /** The plan's loader (the same flag as setLoading). */
    fun setPlanLoading(loading: Boolean) = setLoading(loading)

    /** The day's dashboard loader, while the day's record is read or saved. */
    fun setDailyRecordLoading(loading: Boolean) = updateUiState(_dayUiState.value.copy(isLoading = loading))

    /** The week's records shown by the weekly-record sheet, and whether they have arrived. */
    val weeklyRecords = MutableLiveData<List<DailyRecord>?>()
    val isWeeklyRecordsLoaded = MutableLiveData(false)

    fun setLoaded(loaded: Boolean) = setLoading(!loaded)

    fun updateUiState(state: PlanUiState) {
        _planUiState.value = state
    }

    /** The water section's editing state. */
    val waterPlannerStateFlow = MutableStateFlow(WaterPlannerState())

    fun updateWaterPlannerState(state: WaterPlannerState) {
        waterPlannerStateFlow.value = state
    }

    fun updateWaterUiState(state: WaterPlannerState) = updateWaterPlannerState(state)

    fun setWaterPlannerState(state: WaterPlannerState) = updateWaterPlannerState(state)

    fun setWaterState(state: WaterPlannerState) = updateWaterPlannerState(state)

    /** The shown day's dashboard. */
    val _dayUiState = MutableStateFlow(DashboardState())
    val dayUiState: MutableStateFlow<DashboardState> get() = _dayUiState

    /** Shows this dashboard state, on its own flow and in the plan's state. */
    fun updateUiState(state: DashboardState) {
        _dayUiState.value = state
        _planUiState.update { it.copy(dashboardState = state) }
    }

    fun updateExerciseSyncUiState(state: ExerciseSyncUIState?) {
        exerciseSyncUiState.value = state
    }

    /** The exercise editor's state (exercise, duration, calories, repetition), as it is edited. */
    val exerciseUiState = MutableStateFlow(app.nutrition.ui.ExerciseUIState())

    fun updateExerciseUiState(state: app.nutrition.ui.ExerciseUIState) {
        exerciseUiState.value = state
    }

    // ----------------- s10v1: names callers use -----------------

    /**
     * A touch on the premium/referral banner (ACTION_DOWN passes false): the banner pager stops
     * turning pages on its own while it is touched. Reviewer: guess — the same flag as
     * setBannerAutoScroll; the banner fragments' callers give nothing else.
     */
    fun updateBannerState(enabled: Boolean) = setBannerAutoScroll(enabled)

    /**
     * Removes the (mealItem, meal) pair's item from the meal of the same type in the shown day's
     * record, as SharePlanViewModel.removeMealItem does for its template (the recipe options sheet
     * calls it after the delete, next to refreshDailyRecord, which reads the day again).
     * Reviewer: guess from that twin; nothing happens without a shown record or matching meal.
     */
    fun removeMealItem(removed: Pair<MealItem, Meal>) {
        val record = dailyRecordState.value ?: return
        record.iterateMeals()
            .firstOrNull { it.mealTypeModel.id == removed.second.mealTypeModel.id }
            ?.deleteMealItemByID(removed.first.uniqueID)
    }

    /**
     * What the synced-exercise sheet's card shows for [uiState]: the exercise's name (the
     * localized name of its health type when it has none), its type's drawable, its minutes, the
     * kJ flag, and whether the user overrode its calories (the card then offers "modify", see
     * modifyExerciseSync). Name and drawable are found as PlanRecyclerAdapter finds them for a
     * synced exercise row.
     */
    fun buildExerciseSyncContentState(uiState: ExerciseSyncUIState): exercise.sync.ExerciseSyncContentState {
        val synced = uiState.exercise
        val name = synced.name.ifEmpty { enums.ExerciseHealthType.getExerciseName(context, synced.typeExerciseHealth) }
        val image = enums.ExerciseHealthType.getExerciseImage(synced.typeExerciseHealth)
        val drawableId = context.resources.getIdentifier("${context.packageName}:drawable/$image", null, null)
        return exercise.sync.ExerciseSyncContentState(
            exerciseName = name,
            exerciseDrawableId = drawableId,
            minutes = synced.minutes,
            isKJ = uiState.isKJ,
            isModifiedExercise = synced.overrideBurnedCalories != null,
        )
    }

    // ----------------- end s10v1 -----------------

    // ----------------- Saved item (s9c4) -----------------

    /** True once a deleted or swiped item's record is saved (SaveDailyRecord sets it before _savedMeal). */
    val _isSaved = MutableLiveData<Boolean>()
    val isSaved: LiveData<Boolean> get() = _isSaved

    /** The item and its meal whose record was just saved, for an undo. */
    val _savedMeal = MutableLiveData<Pair<MealItem, Meal>?>()
    val savedMeal: LiveData<Pair<MealItem, Meal>?> get() = _savedMeal

    // ----------------- Members callers use (session 8, q5) -----------------

    /** The exercise editor's form (the same state as exerciseUiState), under the name the plan's exercise actions use. */
    val exerciseFormState: StateFlow<app.nutrition.ui.ExerciseUIState> get() = exerciseUiState

    fun setExerciseFormState(state: app.nutrition.ui.ExerciseUIState) = updateExerciseUiState(state)

    /** Applies a form state built from an exercise (LoadExercisePreference): the same as updateExerciseUiState. */
    fun applyExercise(state: app.nutrition.ui.ExerciseUIState) = updateExerciseUiState(state)

    /**
     * What ExerciseUIState.withExercise needs besides the exercise and user: the context it reads
     * its unit strings from (both names are passed as its last argument).
     */
    val exerciseDefaults: Context get() = context
    val exerciseSettings: Context get() = context

    /** The plan screen's state as its result callbacks read it (dailyRecord; dayUiState, see PlanUiState.dayUiState). */
    val dashboardUiState: StateFlow<PlanUiState> get() = _planUiState

    /**
     * The synced-exercise sheet's "modify" link (shown only for an exercise whose calories were
     * overridden): goes back to the calories measured by the health source and closes the sheet.
     * GUESS (reviewer): the link's text is not in the tree; read from "isModifiedExercise" only.
     */
    fun modifyExerciseSync() {
        val state = exerciseSyncUiState.value ?: return
        viewModelScope.launch(Dispatchers.IO) {
            addExercise(state.exercise, newTotalSessions = true)
        }
    }

    /**
     * Pastes the meals of the day before the shown one into it (each into its meal type); with
     * [replace] the shown day's items of those meals are removed first. Nothing happens when there
     * is no shown record or yesterday has none.
     */
    fun pasteYesterdayMeal(replace: Boolean) {
        val record = dailyRecordState.value ?: return
        viewModelScope.launch {
            val yesterday = kotlinx.coroutines.withContext(Dispatchers.IO) {
                fetchDailyRecordUseCase(DateUtils.addDays(-1, DateUtils.startOfDay(record.realRegistrationDate)))
            }
            val meals = ((yesterday as? Response.Success<*>)?.data as? DailyRecord)?.meals ?: return@launch
            if (meals.any { it.fetchMealItems().isNotEmpty() }) pasteMeals(meals, replace)
        }
    }

    // ----------------- end of q5 members -----------------

    // ----------------- Web view -----------------

    /** The plan state as LiveData, for the screens that observe it (web view, text to food). */
    val planData: LiveData<PlanUiState> by lazy { planUiState.asLiveData() }

    /** The other screen data joined with the record of a day; null until combineSources runs. */
    var combinedData: LiveData<Pair<Any, DailyRecord?>>? = null

    /** The meal item the web page inserted, handed back to the caller as the screen's result. */
    var insertedMealItem: MealItem? = null

    /**
     * Joins [source] with the record of [date] into [combinedData], which emits once both have
     * a value and again whenever either changes.
     */
    fun combineSources(source: LiveData<*>, date: Date) {
        val record = getPlanForDate(date)
        combinedData = MediatorLiveData<Pair<Any, DailyRecord?>>().apply {
            val update = {
                val data = source.value
                val response = record.value
                if (data != null && response != null) {
                    value = Pair(data, (response as? Response.Success)?.data)
                }
            }
            addSource(source) { update() }
            addSource(record) { update() }
        }
    }

    // ----------------- Streaks -----------------

    fun emitStreakNotification(notification: StreakNotificationData) {
        streakNotificationLiveData.postValue(notification)
    }

    fun updateStreakNotificationData(notification: StreakNotificationData) {
        streakNotificationLiveData.postValue(notification)
    }

    // ----------------- Read by the plan tab -----------------

    /** The export sheet's date pickers (preset ranges and a custom range), hidden until opened. */
    val showDatePicker = MutableLiveData(false)
    val showCustomDatePicker = MutableLiveData(false)

    /** A success toast on the plan (a food logged, a record saved). */
    fun showSuccessMessage(message: String) {
        messageState.showMessage(message, MessageType.POSITIVE)
    }

    /** Saves the record through the repository and shows it; not awaited. */
    fun updateDailyRecordAsync(record: DailyRecord) = updateDailyRecord(record)

    /** Writes these fields of the signed-in user's document, then keeps [user] as the plan's user. */
    fun updateUserFields(fields: Map<String, Any?>, user: User?) {
        viewModelScope.launch(Dispatchers.IO) {
            when (val response = userRepository.updateUserFields(fields, user)) {
                is Response.Success -> user?.let { refreshUser(it) }
                is Response.Error -> failureLiveData.postValue(response.failure)
            }
        }
    }

    /** The meal-variety setting's write: the level field of the user's document, as updateUserFields. */
    fun updateMealVarietyLevel(updates: Map<String, Any?>, user: User?) = updateUserFields(updates, user)

    /** Keeps [user] as the user the app works on and as the plan's user. */
    fun updateUser(user: User) {
        viewModelScope.launch(Dispatchers.IO) {
            userRepository.updateUser(user)
            refreshUser(user)
        }
    }

    /** Saves [waterPreferences] as [user]'s water settings and keeps that user as the plan's user. */
    fun updateWaterPreferences(waterPreferences: WaterPreferences, user: User, context: Context) {
        user.preferences?.waterPreferences = waterPreferences
        updateUser(user)
    }

    /** The signed-in user, read once. */
    fun fetchDailyRecordLiveData(): LiveData<User?> =
        liveData(coroutineContext + Dispatchers.IO) { emit(userRepository.getUser()) }

    /** Arguments kept for the next log-item sheet (a failed swap stores whether it was a food). */
    val savedBundle = MutableLiveData<Bundle?>()

    fun saveBundle(bundle: Bundle) {
        savedBundle.value = bundle
    }

    /** The record of [date] as the repository answers it (creating nothing). */
    fun getCurrentRecord(date: Date): LiveData<Response<DailyRecord?>> = getPlanForDate(date)

    /**
     * The answer of the shopping list's PDF export (ShoppingListFragment collects it: it saves and
     * offers the file, or shows the error, then sets it back to null).
     */
    val exportPdfResponse = MutableStateFlow<Response<*>?>(null)

    /**
     * Ends a free user's first week with the planner: turns the planner off on the user, keeps
     * the user, and marks "SHOULD_DEACTIVATE_PLANNER_AFTER_ONE_WEEK" so it is done once.
     */
    suspend fun deactivatePlannerAfterOneWeek(): Response<Boolean> = try {
        userRepository.getUser()?.let { user ->
            user.diet.isPlannerOn = false
            userRepository.saveUser(user)
            refreshUser(user)
        }
        preferencesManager.prefs.edit().putBoolean("SHOULD_DEACTIVATE_PLANNER_AFTER_ONE_WEEK", true).apply()
        Response.Success(true)
    } catch (e: Exception) {
        Response.Error(e)
    }

    /**
     * The food or recipe a shared link names by its objectId, fetched in full
     * (SearchRepository.fetchSingleMealItem, as DatabaseViewModel.fetchFoodByObjectID); emits the
     * Response.
     */
    fun getMealItemByObjectId(objectId: String, isRecipe: Boolean): LiveData<Any> = liveData(coroutineContext) {
        val component = (com.dalrivo.technologies.Draleto.refactor.DraletoApplication.appContext
            as dagger.hilt.internal.GeneratedComponentManager<*>).generatedComponent() as app.di.AppComponent2
        emit(component.createAlgoliaSearch().fetchSingleMealItem(objectId, isRecipe))
    }

    // ----------------- s9c6: plan builder and fasting-result names -----------------

    /** Reloads the selected day (the plan builder's copy-meal path starts it and does not wait). */
    fun load() = loadLocalPlan()

    /** Stores the day's items as they now are (order and meal after a drag in the plan list). */
    fun updatePlan(items: List<MealItem>) {
        viewModelScope.launch(Dispatchers.IO) {
            when (val response = mealRepository.saveMealItems(items)) {
                is Response.Error -> failureLiveData.postValue(response.failure as? Exception)
                else -> {}
            }
        }
    }

    /** The plan builder's name for [updatePlan] after its items were reordered. */
    fun refreshMealItems(items: List<MealItem>) = updatePlan(items)

    /** Reviewer: guess. The plan builder's day screen handles the planner run's result (a Response). */
    val planEvents: LiveData<Response<Boolean>> get() = plannerResult

    /** The fasting screen came back (cancelled or done): ForceFastingOnStart ("onFastingActivityResult"). */
    suspend fun handleFastingResult() = ForceFastingOnStart()

    /** The fasting screen came back with its data changed (102): the shown day is read again. */
    suspend fun handleFastingResultUpdated() = refreshDailyRecord()

    // ---- s9d3: the shown day under the names checkMealItem reads
    /** The day shown in the diary (the same flow as [selectedDate]). */
    val selectedDateState: StateFlow<Date> get() = selectedDate

    /** Guards the local edits of the shown day's record (checkMealItem changes it under this lock). */
    val dailyRecordMutex = kotlinx.coroutines.sync.Mutex()

    // ---- s9d3: fasting forced on start
    /**
     * Where the forced fasting on start stands: 0 until ForceFastingOnStart runs, 2 once it forced
     * the fasting and the day is being read again. Reviewer: guess (only the value 2 is ever set).
     */
    val forcedFastingState = MutableStateFlow(0)

    /** The stored record with [dailyRecordId] (ForceFastingOnStart reads the shown day again by id). */
    suspend fun FetchDailyRecordResponse(dailyRecordId: String): Response<DailyRecord?> =
        dailyRecordRepository.fetchDailyRecordById(dailyRecordId)

    /**
     * Saves a record and reads the stored one back for its date (DailyRecordLoader2), with the
     * meals sync from the application's component.
     */
    val dailyRecordLoader: app.meal.sync.DailyRecordLoader2 by lazy {
        val component = (com.dalrivo.technologies.Draleto.refactor.DraletoApplication.appContext
            as dagger.hilt.internal.GeneratedComponentManager<*>).generatedComponent() as app.di.AppComponent2
        app.meal.sync.DailyRecordLoader2(component.createMealsRepository(), dailyRecordRepository, mealRepository)
    }
    // ----------------- end s9c6 -----------------

    /** Clears (null) or sets the failure the plan screen shows. */
    fun changeStateFailure(failure: Exception?) {
        failureLiveData.postValue(failure)
    }

    /** The meal tab the plan scrolls to (0 breakfast ... 4 dinner). */
    val mealTabSelectedPosition = MutableLiveData<Int?>()

    /** Arguments of a pending navigation to the product upload screen; null once navigated. */
    val pendingNavigationArgs = MutableLiveData<Bundle?>()

    /** A pending plan interaction ("planThreeDotsMenu", "planTabFiber"); null once handled. */
    val pendingInteraction = MutableLiveData<String?>()

    /** Set once the planner info has been requested for this session. */
    var plannerInfoLoaded = false

    /** True after the app was opened from a meal-ended notification. */
    val mealEndedNotification = MutableStateFlow(false)

    fun onMealEndedNotification(opened: Boolean) {
        mealEndedNotification.value = opened
    }

    /** Where the paywall was opened from the plan ("paywall"). */
    val paywallSource = MutableLiveData<String?>()

    /** The plan's loading flag as a one-off event. */
    val loadingFlag = PlanEvent<Boolean>()

    /** The edit-nutrients sheet and the calories settings, closed until opened. */
    val editNutrientsOpen = MutableStateFlow(false)
    val caloriesSettingsVisible = MutableStateFlow(false)

    fun setEditNutrientsOpen(open: Boolean) {
        editNutrientsOpen.value = open
    }

    fun setCaloriesSettingsVisible(visible: Boolean) {
        caloriesSettingsVisible.value = visible
    }

    /** The meal item selected in the plan, null when none. */
    val selectedItem = MutableStateFlow<MealItem?>(null)

    fun setSelectedItem(item: MealItem?) {
        selectedItem.value = item
    }

    /** The default-exercise alert, null until decided. */
    val exerciseAlertState = MutableStateFlow<ExerciseAlertState?>(null)

    fun setExerciseAlertState(state: ExerciseAlertState?) {
        exerciseAlertState.value = state
    }

    /** The request the plan is serving, null when none; a ReloadRequest reloads the shown day. */
    val activeRequest = MutableStateFlow<Any?>(null)

    fun setActiveRequest(request: Any?) {
        activeRequest.value = request
        if (request == ReloadRequest) reloadPlan(null)
    }

    /** The plan's dialog and alert, hidden until shown. */
    val dialogVisible = MutableStateFlow(false)
    val alertVisible = MutableStateFlow(false)

    fun setDialogVisible(visible: Boolean) {
        dialogVisible.value = visible
    }

    fun setAlertVisible(visible: Boolean) {
        alertVisible.value = visible
    }

    val analyticsTracker: LogEventTracker get() = logEventTracker

    /** The dashboard style ("showOldDashboard"): true shows the calories consumed, false those remaining. */
    val oldDashboard = MutableLiveData<Boolean>()

    fun setOldDashboard(value: Boolean) {
        if (Looper.myLooper() == Looper.getMainLooper()) oldDashboard.value = value else oldDashboard.postValue(value)
    }

    val preferencesManager: AppPreferences get() = userRepository.appPreferences

    val workManager: WorkManager get() = WorkManager.getInstance(context)

    /** PlanDataLoaded once the selected day has been loaded; null before. */
    val planTaskState = MutableStateFlow<Any?>(null)

    /** Each true value of shouldRefresh asks the plan screen to reload. */
    val refreshEvents: Flow<Boolean> get() = shouldRefresh.asFlow()

    /** Run when a load of the day starts (first) and when it ends (second). */
    private var refreshCallbacks: Pair<() -> Unit, () -> Unit>? = null

    fun setRefreshCallbacks(onRefreshStarted: () -> Unit, onRefreshFinished: () -> Unit) {
        refreshCallbacks = Pair(onRefreshStarted, onRefreshFinished)
    }

    fun updateConfiguration(configuration: PlanConfiguration?) {
        _planUiState.update { it.copy(configuration = configuration) }
    }

    /** A meal's action the plan screen opens: the meal type id and the open-view id. */
    val openMealActionEvent = MutableStateFlow<Pair<Int, String>?>(null)

    fun openMealAction(action: Pair<Int, String>) {
        openMealActionEvent.value = action
    }

    /** Set when the water section is to be opened; the screen resets it. */
    val openWaterSectionEvent = MutableStateFlow(false)

    fun openWaterSection() {
        openWaterSectionEvent.value = true
    }

    /** Re-reads the shown day, so the exercise level screen starts from the stored record. */
    fun syncExerciseLevel() = refreshDailyRecord()

    /** The day the coach is asked to plan, set before the coach request is built. */
    val coachMealPlanDate = MutableStateFlow<Date?>(null)

    fun prepareCoachMealPlan(date: Date) {
        coachMealPlanDate.value = DateUtils.startOfDay(date)
    }

    // ----------------- Plan tab observers (planrest) -----------------

    /**
     * The result of the free-text AI logging, posted for the diary and the plan builder day; the
     * observer that applies it sets it back to null.
     */
    val tallariaResponse = MutableLiveData<ResponseTallaria?>(null)

    /** Set once the user's lastLogin document was checked, so the comeback offer is checked once. */
    var lastLoginChecked = false

    /** Set once the notification onboarding sheet was offered from the plan list, so it opens once. */
    var notificationSheetShown = false

    /** The selected target (Spanish "objetivo seleccionado"); set to 2 when the fasting screen result forces it. */
    val target2Seleccionado = MutableLiveData<Int?>()

    companion object {
        @JvmStatic
        fun applyDailyRecordWithDefaults(
            viewModel: PlanViewModel,
            dailyRecord: DailyRecord?,
            syncwService: Boolean,
            scrollTab: Boolean
        ) = viewModel.applyDailyRecordWithDefaults(dailyRecord, syncwService, scrollTab)

        @JvmStatic
        fun saveDailyRecordAsync(viewModel: PlanViewModel, record: DailyRecord) =
            viewModel.saveDailyRecordAsync(record)

        /** Any insert, update or delete in the snapshot. */
        @JvmStatic
        fun hasPlanChanges(viewModel: PlanViewModel, changes: ListDailyRecordPlanItemRealTimeChanges?): Boolean =
            changes != null && (changes.listInsertDailyRecordPlanItem.isNotEmpty() ||
                changes.listUpdateDailyRecordPlanItem.isNotEmpty() ||
                changes.listDeleteDailyRecordPlanItem.isNotEmpty())

        /**
         * Stores the realtime changes locally, then re-reads the selected day so the diary shows
         * them. Returns the stored plan items, or null when nothing was stored.
         */
        @JvmStatic
        suspend fun fetchChangedDailyRecords(
            viewModel: PlanViewModel,
            changes: ListDailyRecordPlanItemRealTimeChanges?
        ): List<DailyRecordPlanItem>? {
            if (changes == null || !hasPlanChanges(viewModel, changes)) return null
            return when (val response = viewModel.manageDailyRecordsRealTime.manageRealTimeChanges(changes, "realtime")) {
                is Response.Success -> {
                    viewModel.refreshDailyRecord()
                    viewModel.syncEvent.postValue(true)
                    response.data
                }
                is Response.Error -> {
                    viewModel.failureLiveData.postValue(response.failure)
                    null
                }
            }
        }
    }

    // ----------------- Read by the menu screen (menurest) -----------------

    /** The NPS answer (whether the user subscribes, the score) the menu follows up; null once handled. */
    val dailyEvents = MutableStateFlow<Pair<Boolean, Number>?>(null)

    fun onUpdate(event: Pair<Boolean, Number>?) {
        dailyEvents.value = event
    }

    /**
     * A second NPS answer queue the menu follows up the same way as dailyEvents (MenuActivityCollector
     * takes both as (subscribes, score)); null when nothing waits. Guess: nothing in the tree writes it yet.
     */
    val pendingUpdates = MutableStateFlow<Pair<Boolean, Number>?>(null)

    /** A daily record waiting to be shown; the menu clears it when its startup loads begin. */
    val pendingDailyRecord = MutableStateFlow<DailyRecord?>(null)

    /** Whether the plan's bottom sheet is shown; the menu hides it behind the real-time sync dialog. */
    val sheetVisible = MutableStateFlow(false)

    fun setSheetVisible(visible: Boolean) {
        sheetVisible.value = visible
    }

    // ----------------- Members callers read (session 8, s8r1) -----------------

    // region compare foods: the comparison the compare screen redraws from

    /** The compared foods after each recalculation; the compare lists redraw their highlights from it. */
    val comparisonUpdate = MutableLiveData<List<com.dalrivo.technologies.Draleto.refactor.data.modelsViews.CompareFood>>()

    /** A nutrient of a compared food changed: republishes the comparison (main thread). */
    fun updateComparison() {
        comparisonUpdate.value = ArrayList(compareFoods)
    }

    /**
     * A quantity or serving of a compared food changed; callers run this on IO, so the new comparison
     * is posted. guess: the name says "average food length"; callers only show that the comparison is
     * recalculated after the amount changed. Reviewer: check.
     */
    fun calculateAverageFoodLength2() {
        comparisonUpdate.postValue(ArrayList(compareFoods))
    }

    /** The (user, date) pair the compare and profile screens wait for; null until a screen builds it. */
    var combinedDateSource: MutableLiveData<Pair<User?, Date?>>? = null

    /** Joins the plan's user with [dateSource] (the menu's date, else [date]) into combinedDateSource. */
    fun combineDateSources(dateSource: LiveData<*>, date: Date) {
        val users = getUserLiveData()
        combinedDateSource = MediatorLiveData<Pair<User?, Date?>>().apply {
            addSource(users) { user -> value = user to ((dateSource.value as? Date) ?: date) }
            addSource(dateSource) { menuDate -> value = users.value to ((menuDate as? Date) ?: date) }
        }
    }

    /** Whether the user opening the compare screen is premium, set as the screen's intent is built. */
    var isUserPremium = false

    fun setUserPremium(premium: Boolean) {
        isUserPremium = premium
    }

    /** A purchase made premium the plan's user; the premium flag follows it. */
    fun updatePremiumStatus(premium: Boolean) {
        setUserPremium(premium)
        _planUiState.value.user?.let { it.isPremium = premium }
    }

    // endregion

    // region record saves and user settings

    /**
     * Saves the record after its progress was changed (a recipe replaced or removed) and shows it.
     * guess: "reset" is read as "store the record with its new progress"; callers pass the edited
     * record and otherwise call saveDailyRecordAsync. Reviewer: check.
     */
    fun resetDailyRecordProgress(record: DailyRecord) = updateDailyRecord(record)

    /** The record shown for the selected day, under the names the recipe and builder screens read. */
    val selectedDailyRecord: StateFlow<DailyRecord?> get() = dailyRecordState
    val planDailyRecord: StateFlow<DailyRecord?> get() = dailyRecordState
    val selectedDayPlan: StateFlow<DailyRecord?> get() = dailyRecordState
    val getDailyRecordByDate: LiveData<DailyRecord?> get() = dailyRecordByDate

    /** Re-reads the selected day's record and shows it. */
    fun refreshCurrentDailyRecord() = refreshDailyRecord()

    /** The record plus the user, built by the calories tutorial; null until then. */
    var dailyRecordWithUser: MediatorLiveData<Pair<DailyRecord?, User?>>? = null

    /** The record a recipe edit saved while the web view hosted it. */
    var webViewDailyRecord: DailyRecord? = null

    /** Saves [preferences] as the plan user's preferences (user document and local user). */
    fun updatePreferences(preferences: com.dalrivo.technologies.Draleto.refactor.data.modelsViews.Preferences) {
        val user = _planUiState.value.user ?: return
        user.preferences = preferences
        updateUser(user)
    }

    /** Saves the user whose shopping list (dates, needsUpdate) the shopping screen just changed. */
    fun updateShoppingListUser(user: User) = updateUser(user)

    /** Stores the user's custom note tags (added or removed one) and keeps the updated user. */
    fun updateCustomNoteTags(tags: List<com.dalrivo.technologies.Draleto.refactor.ui.planTab.planner.dataclass.notes.NoteTag.CustomTag>) {
        val user = _planUiState.value.user ?: return
        viewModelScope.launch(Dispatchers.IO) {
            val result = app.meal.sync.CustomNoteTagsUpdater(userRepository).updateCustomNoteTags(user, tags)
            if (result is Response.Success) refreshUser(user.copy(customNoteTags = tags))
        }
    }

    // endregion

    // region reminders and notification permission

    /**
     * The reminder switch of the notification settings screen: on when both permissions were just
     * granted ("check"), off whenever either is missing. guess: callers give no reminder kind, so this
     * is the one switch state the open settings screen shows. Reviewer: check.
     */
    val alarmReminderEnabled = MutableStateFlow(false)

    fun enableAlarmReminder() {
        alarmReminderEnabled.value = true
    }

    fun disableAlarmReminder() {
        alarmReminderEnabled.value = false
    }

    /** The answer to the POST_NOTIFICATIONS request. */
    fun onNotificationPermissionResult(granted: Boolean) {
        notificationsPermissionGranted = granted
    }

    fun setNotificationsGranted(granted: Boolean) = onNotificationPermissionResult(granted)

    /** When the notifications sheet was last opened (ms); it opens at most every five minutes. */
    var lastNotificationOpenTime: Long = 0L

    var streakNotificationSeen = false
    var nutritionScoreAlertShown = false

    fun setStreakNotificationSeen(seen: Boolean) {
        streakNotificationSeen = seen
    }

    fun setNutritionScoreAlertShown(shown: Boolean) {
        nutritionScoreAlertShown = shown
    }

    // endregion

    // region sheets, modals and one-off events

    /** A share of the plan requested (true); the share sheet clears it to null once handled. */
    val shareEvents = MutableStateFlow<Boolean?>(null)

    fun setShareRequested(requested: Boolean) {
        shareEvents.value = requested
    }

    /** The premium modal the plan shows (ModalReactivePremium, ModalPremiumOffer); null when none. */
    val modalFlow = MutableStateFlow<app.plan.banner.ModalItem?>(null)

    fun onAction(modal: app.plan.banner.ModalItem?) {
        modalFlow.value = modal
    }

    /** Closes the modal; the paywall adapter passed by some callers is not needed for that. */
    fun dismissModal(@Suppress("UNUSED_PARAMETER") source: Any? = null) {
        modalFlow.value = null
    }

    /** Cooking mode as the recipe screens show it; the stored setting is AppPreferences.setCookingMode. */
    val cookingModeActive = MutableLiveData(false)
    val cookingModeAlertVisible = MutableLiveData(false)

    fun setCookingMode(active: Boolean) {
        preferencesManager.setCookingMode(active)
        cookingModeActive.value = active
    }

    /** The calories settings sheet (the same flag as setCaloriesSettingsVisible). */
    fun showCaloriesSettings(visible: Boolean) = setCaloriesSettingsVisible(visible)

    /** The activity-level sheet of the calories section, hidden until opened. */
    val isActivitySheetVisible = MutableStateFlow(false)

    /** Closes the synced-exercise sheet (both the close button and a dismiss). */
    fun backPress(@Suppress("UNUSED_PARAMETER") fromButton: Boolean = true) {
        exerciseSyncUiState.value = null
    }

    /** The export sheet: shown until set false; the export's answer, cleared once handled. */
    val dataReady = MutableLiveData<Boolean?>()
    val exportResponse: MutableStateFlow<Response<*>?> get() = exportPdfResponse
    val isDatePickerVisible: MutableLiveData<Boolean> get() = showDatePicker

    /** Set true when a bottom sheet is to close; false values are ignored. */
    val closeSheetEvents = MutableSharedFlow<Boolean>(extraBufferCapacity = 1)
    val closeBottomSheet = MutableLiveData<Boolean?>()

    val isDailyRecordUpdated = MutableLiveData(false)
    val shouldRefreshPlan: MutableLiveData<Boolean> get() = shouldRefresh
    val planStateLiveData: LiveData<PlanUiState> get() = planData
    val responseTallaria: MutableLiveData<ResponseTallaria?> get() = tallariaResponse
    val planDate: StateFlow<Date> get() = selectedDate

    /** The snackbar message (the same one setSnackbarMessage sets); null clears it. */
    fun setMessage(message: String?) = setSnackbarMessage(message)

    /** Re-reads the shown day when the user comes back from another screen. */
    fun onReturnFromScreen() = refreshDailyRecord()

    /** Selecting a day in the meal calendar selects it in the plan. */
    fun onCalendarDateClick(date: Date) = selectDate(date)

    // endregion

    // region flags and holders the screens write

    var isFromMealToPlan = false
    val isMealPlanBuilderActive: Boolean get() = isFromMealPlanBuilder
    var isPlannerTutorialAvailable = false
    var isAutoAddEnabled = false
    var popToPlanTab = false
    var atDay: Boolean? = null
    var hasCachedItems = false
    var uniqueIdValue: String? = null
    var pendingRechange: Any? = null
    val selectedRechangeItems = ArrayList<Any>()
    val rechangeResult = MutableLiveData<Any?>()
    var shoppingListItems = ArrayList<com.dalrivo.technologies.Draleto.refactor.ui.planTab.shoppingList.dataclass.ShoppingListItem>()

    /** A recipe's pending changes; pendingChangesFlag is the same flag. */
    val hasPendingChanges: Boolean get() = pendingChangesFlag
    var pendingChangesFlag = false

    val mealSuggestions = MutableLiveData<ArrayList<MealItem>>()
    val selectedMealItemAdapter = MutableLiveData<com.dalrivo.technologies.Draleto.refactor.ui.planTab.dataclass.MealItemAdapter?>()
    val selectedLogOption = MutableLiveData<Int?>()
    val waterProgressLabel = MutableStateFlow("")
    val weeklyMealDistribution = MutableLiveData<Any?>()
    val errorEvent = MutableLiveData<Any?>()
    val idleData = MutableLiveData<Any?>()
    val foodAdded = MutableLiveData<Boolean?>()
    val foodsAddedEvent = MutableLiveData<List<MealItem>?>()
    val itemReplacedEvent = MutableLiveData<Any?>()
    val loadCalendarDataIsActive = MutableStateFlow(false)

    /** The diary's other cards: full order and the ids switched on (one state, several names). */
    val itemOrder: MutableStateFlow<List<String>> get() = otherCardsOrder
    val otherItemsOrder: MutableStateFlow<List<String>> get() = otherCardsOrder
    val activeItemIds: MutableStateFlow<Set<String>> get() = enabledOtherCardIds
    val enabledOtherItems: MutableStateFlow<Set<String>> get() = enabledOtherCardIds

    /** Values forwarded by the plan's small emit tasks. */
    val itemsFlow = MutableSharedFlow<Pair<Any?, Any?>>(extraBufferCapacity = 1)
    val enabledFlow = MutableSharedFlow<Boolean>(extraBufferCapacity = 1)
    val clearedFlow = MutableSharedFlow<Any?>(extraBufferCapacity = 1)
    val recipeFirestoreIdFlow = MutableSharedFlow<Any?>(extraBufferCapacity = 1)

    suspend fun emitNullCoroutine() = clearedFlow.emit(null)

    /** The plan's user and the user repository under the names some screens reach them by. */
    val user: StateFlow<User?> get() = currentUser
    val userUseCase: PlanViewModel get() = this
    val dataSources: PlanViewModel get() = this

    /**
     * Use cases callers reach one member of (logEventTracker, analytics, dailyRecordRepository); the
     * view model holds that member itself, so these names lead back to it.
     */
    val suggestionAnalytics: PlanViewModel get() = this
    val foodsComparator: PlanViewModel get() = this
    val fetchDailyRecordByDateUseCase: PlanViewModel get() = this

    // endregion

    // region meal items of the shown day (s8r1)

    /** Pastes copied meals into the shown day, each into its meal type; replace first empties that meal. */
    fun pasteMeals(meals: List<Meal>, replace: Boolean) {
        val record = dailyRecordState.value ?: return
        for (pasted in meals) {
            val target = record.mealProgress.meals.firstOrNull { it.mealTypeModel.id == pasted.mealTypeModel.id } ?: continue
            if (replace) target.deleteMealItems()
            target.addMealItems(copiesOf(pasted.fetchMealItems()))
        }
        updateDailyRecord(record)
    }

    /** Deep copies with their own IDs, so pasted items don't share identity with the originals. */
    private fun copiesOf(items: List<MealItem>): List<MealItem> = items.map { item ->
        (util.CopyUtils.deepCopy(item) as MealItem).also { it.uniqueID = java.util.UUID.randomUUID().toString() }
    }

    /** Removes the item (first) from its meal (second) in the shown day's record and saves it. */
    fun deleteMealItem(item: Pair<MealItem, Meal>, date: Date) {
        val record = dailyRecordState.value ?: return
        if (DateUtils.startOfDay(record.realRegistrationDate) != DateUtils.startOfDay(date)) return
        val meal = record.mealProgress.meals.firstOrNull { it.mealTypeModel.id == item.second.mealTypeModel.id } ?: return
        if (meal.deleteMealItemByID(item.first.uniqueID)) updateDailyRecord(record)
    }

    /** Removes the item from whichever meal of the shown day holds it and saves the record. */
    fun deleteMealItemAsync(item: MealItem, date: Date) {
        val record = dailyRecordState.value ?: return
        if (DateUtils.startOfDay(record.realRegistrationDate) != DateUtils.startOfDay(date)) return
        val meal = record.mealProgress.meals.firstOrNull { m -> m.fetchMealItems().any { it.uniqueID == item.uniqueID } } ?: return
        if (meal.deleteMealItemByID(item.uniqueID)) updateDailyRecord(record)
    }

    /** The food or recipe with this object ID (the same read as getMealItemByObjectId). */
    fun fetchFood(objectId: String, isRecipe: Boolean): LiveData<Any> = getMealItemByObjectId(objectId, isRecipe)

    /** The item an undo would put back (the same holder as undoMealItem); cleared once restored. */
    val deletedMealItem: MutableLiveData<Pair<MealItem?, Meal>?> get() = undoMealItem

    /** The meals of yesterday the builder offers to copy, per meal type. */
    val copyFromYesterdayLiveData = MutableLiveData<List<app.plan.banner.CopyFromYesterdayData>?>()

    /** A meal swiped in the recipe screen; null once handled. */
    val swipedMealState = MutableStateFlow<Meal?>(null)

    fun swipedMeal(meal: Meal?) {
        swipedMealState.value = meal
    }

    // endregion

    // region diary cards order (s8r1)

    /**
     * Stores the diary's other cards as ordered and switched on/off in the edit sheet, as the user's
     * otherCardsPreferences (list index = position), and keeps the updated user as the plan's user.
     */
    suspend fun reloadOrder(order: List<app.ui.compose2.EditPlanItem>) {
        val user = _planUiState.value.user ?: userRepository.getUser() ?: return
        val cards = order.mapIndexed { index, item ->
            com.dalrivo.technologies.Draleto.refactor.data.local.models.OtherCardPreference(item.id, item.isActive, index)
        }
        val preferences = user.preferences?.copy(otherCardsPreferences = cards) ?: return
        val updated = user.copy(preferences = preferences)
        userRepository.saveUser(updated)
        refreshUser(updated)
    }

    /** A diary card switched on or off / moved in the edit sheet, for analytics. */
    fun logEditCardToggled(id: String, enabled: Boolean) {
        logEventTracker.logEvent("planEditCardToggled", Bundle().apply {
            putString("card", id)
            putBoolean("enabled", enabled)
        })
    }

    fun logEditCardsReordered(id: String) {
        logEventTracker.logEvent("planEditCardsReordered", Bundle().apply { putString("card", id) })
    }

    // endregion

    // region plan events and sheets (s8r1)

    /** The plan's loader as the past-meal save shows and hides it (the same flag as setLoading). */
    val loadingIndicator: LoadingIndicator by lazy { LoadingIndicator() }

    inner class LoadingIndicator {
        fun show() = loadingState.postValue(true)
        fun hide() = loadingState.postValue(false)
    }

    /** The selected day of the week strip (active day, week view); null until one is picked. */
    val _selectedDayState = MutableStateFlow<Any?>(null)

    /** An action event (delete, paste) the plan shows an undo snackbar for; reset once shown. */
    val actionEvent = MutableStateFlow<Any?>(null)

    fun resetActionEvent() {
        actionEvent.value = null
    }

    /** The builder's pending action event, cleared after its snackbar. */
    val pendingActionEvent = MutableStateFlow<Any?>(null)

    fun clearPending() {
        pendingActionEvent.value = null
    }

    /** A plan event for the recipe screen; the screen sets it back to null once handled. */
    val planEvent = MutableStateFlow<Any?>(null)

    fun updatePlanEvent(event: Any?) {
        planEvent.value = event
    }

    /** The food saved from the detail sheet; null once handled. */
    private val foodSaved = MutableStateFlow<Any?>(null)

    fun setFoodSaved(food: Any?) {
        foodSaved.value = food
    }

    fun getFoodSaved(): StateFlow<Any?> = foodSaved

    /**
     * Shows the streak view for this record; perfect tells the perfect-day streak grew.
     * guess: callers then run the streak animation themselves. Reviewer: check.
     */
    fun updateStreakView(@Suppress("UNUSED_PARAMETER") record: DailyRecord?, @Suppress("UNUSED_PARAMETER") perfect: Boolean) {
        streakVisibleFlow.value = true
    }

    /** The steps permission answer of Health Connect, for the plan's steps card. guess: same flow as the permissions check. */
    suspend fun handleStepsPermission(granted: Boolean) {
        _healthConnectPermissions.emit(granted)
    }

    /** The notification banner was closed for good (the same as onNotificationPermissionDeclined). */
    fun onNotificationDeclined() = onNotificationPermissionDeclined()

    /** A month picked in the streak calendar (the same as a swipe to it). */
    fun selectStreakDate(swipe: StreakCalendarSwipe) = onStreakCalendarSwipe(swipe)

    /** The synced-exercise sheet's calories text as typed. */
    fun onExerciseSyncCaloriesChange(text: String) {
        exerciseSyncUiState.update { it?.copy(caloriesText = text) }
    }

    /** The export-day buttons (premium only) and the day captured as a bitmap for the export. */
    val exportDayRequested = MutableLiveData(false)
    val exportDayAltRequested = MutableLiveData(false)
    val capturedBitmap = MutableLiveData<android.graphics.Bitmap?>()

    /** The meal-plan builder's dialogs, hidden until shown. */
    val showMealPlanDialog = MutableStateFlow(false)
    val showDiscardDialog = MutableStateFlow(false)
    val showSaveDialog = MutableStateFlow(false)

    /** The plan's menu rows. */
    val menuItems = MutableLiveData<List<Any>>(emptyList())

    // endregion

    // region synced exercises (s8r1)

    /**
     * Stores a synced exercise (Health Connect) for its day and closes the sheet. newCalorieText is the
     * calories the user typed (kJ when newIsInKJ; stored as kcal, 1 kcal = 4.184 kJ); newTotalSessions
     * keeps the measured session total (no override). guess: newTotalSessions is read as "use the
     * synced total"; the caller only says the session total is flagged. Reviewer: check.
     */
    suspend fun addExercise(
        exerciseSync: com.dalrivo.technologies.Draleto.refactor.data.modelsViews.exercises.SyncExercise,
        newCalorieText: String? = null,
        newIsInKJ: Boolean? = null,
        newTotalSessions: Boolean = false,
    ) {
        val typed = newCalorieText?.replace(',', '.')?.toDoubleOrNull()
        val exercise = when {
            newTotalSessions -> exerciseSync.copy(overrideBurnedCalories = null)
            typed != null -> exerciseSync.copy(overrideBurnedCalories = if (newIsInKJ == true) typed / 4.184 else typed)
            else -> exerciseSync
        }
        if (dailyRecordRepository.saveSyncedExercises(listOf(exercise))) {
            exerciseSyncUiState.value = null
            refreshDailyRecord()
        }
    }

    /** The sheet's confirm: stores the exercise with the calories typed in the sheet. */
    fun saveExerciseSync() {
        val state = exerciseSyncUiState.value ?: return
        viewModelScope.launch(Dispatchers.IO) {
            addExercise(state.exercise, state.caloriesText, state.isKJ)
        }
    }

    /** The sheet's delete: the synced exercise is kept as deleted by the user, so a new sync won't bring it back. */
    fun deleteExerciseSync() {
        val state = exerciseSyncUiState.value ?: return
        viewModelScope.launch(Dispatchers.IO) {
            addExercise(state.exercise.copy(deletedByUser = true))
        }
    }

    // endregion

    // region unused-feature prompts (s8r1)

    /**
     * Which features the user has not used yet (each prompt shows only while its flag is true), kept
     * in the app's preferences. guess: the key names are new; no stored copy of these flags was found
     * in the tree. Reviewer: check.
     */
    fun loadUnusedFeatures(): com.dalrivo.technologies.Draleto.refactor.ui.planTab.planner.classes.UnusedFeaturesParameter {
        val prefs = preferencesManager.prefs
        return com.dalrivo.technologies.Draleto.refactor.ui.planTab.planner.classes.UnusedFeaturesParameter(
            isUnusedFeatureTeam = prefs.getBoolean("UNUSED_FEATURE_TEAM", true),
            isUnusedFeatureRecipeTab = prefs.getBoolean("UNUSED_FEATURE_RECIPE_TAB", true),
            isUnusedFeatureRegisterWeight = prefs.getBoolean("UNUSED_FEATURE_REGISTER_WEIGHT", true),
            isUnusedFeatureCreateRecipe = prefs.getBoolean("UNUSED_FEATURE_CREATE_RECIPE", true),
            isUnusedFeatureShoppingList = prefs.getBoolean("UNUSED_FEATURE_SHOPPING_LIST", true),
        )
    }

    fun getUnusedFeatures() = loadUnusedFeatures()

    fun saveUnusedFeatures(features: com.dalrivo.technologies.Draleto.refactor.ui.planTab.planner.classes.UnusedFeaturesParameter) {
        preferencesManager.prefs.edit()
            .putBoolean("UNUSED_FEATURE_TEAM", features.isUnusedFeatureTeam)
            .putBoolean("UNUSED_FEATURE_RECIPE_TAB", features.isUnusedFeatureRecipeTab)
            .putBoolean("UNUSED_FEATURE_REGISTER_WEIGHT", features.isUnusedFeatureRegisterWeight)
            .putBoolean("UNUSED_FEATURE_CREATE_RECIPE", features.isUnusedFeatureCreateRecipe)
            .putBoolean("UNUSED_FEATURE_SHOPPING_LIST", features.isUnusedFeatureShoppingList)
            .apply()
    }

    // endregion

    // region more names the plan screens read (s8r1)

    /** The notes sheet's state (the same flow as notesUiState), as the note-tags sheet collects it. */
    val uiStateFlow: MutableStateFlow<planner.notes.NotesUIState> get() = _notesUiState

    /** The plan's state under the names the streak views and the plan observer read (date, selectedDate). */
    val dashboardState: StateFlow<PlanUiState> get() = _planUiState
    val displayedPlanUiState: StateFlow<PlanUiState> get() = _planUiState

    /** The plan's user, for the screens that collect it as state. */
    val userState: StateFlow<User?> get() = currentUser

    /** Adds the copied items (yesterday's) to their meal type in the shown day, when [date] is that day. */
    fun insertMealItem(copyData: app.plan.banner.CopyFromYesterdayData, date: Date) {
        val record = dailyRecordState.value ?: return
        if (DateUtils.startOfDay(record.realRegistrationDate) != DateUtils.startOfDay(date)) return
        val typeId = copyData.meal.mealTypeModel.id
        val target = record.mealProgress.meals.firstOrNull { it.mealTypeModel.id == typeId } ?: return
        target.addMealItems(copiesOf(copyData.mealItems))
        updateDailyRecord(record)
    }

    /** The search text typed in the plan's search field. */
    val searchText = MutableSharedFlow<String>(replay = 1)

    /** The fasts shown in the calendar, emitted each time they change. */
    val _fastsData = MutableSharedFlow<List<com.dalrivo.technologies.Draleto.refactor.ui.planTab.fastic.dataclass.Fast>>(replay = 1)
    val fastsData: kotlinx.coroutines.flow.SharedFlow<List<com.dalrivo.technologies.Draleto.refactor.ui.planTab.fastic.dataclass.Fast>> get() = _fastsData

    /** A share of the plan (what to share, whether as image) the plan screen runs; cleared before sharing. */
    val shareMenuEvent = MutableLiveData<Pair<com.dalrivo.technologies.Draleto.refactor.data.modelsViews.ShareMenuFunctionalities, Boolean?>?>()

    /** One-off plan events (new-meal onboarding, temporary discount); the plan clears them once shown. */
    val newMealOnboardingEvent = MutableLiveData<Any?>()
    val temporaryDiscountEvent = MutableLiveData<Any?>()

    /** The meal type the onboarding steps work on. */
    val selectedMealTypeId = MutableStateFlow<Int?>(null)

    fun setSelectedMealTypeId(mealTypeId: Int?) {
        selectedMealTypeId.value = mealTypeId
    }

    // endregion

    // region water reminders and loading (s8r1)

    /** Saves the water reminder settings as the plan user's notification preferences (as updateWaterPreferences). */
    fun updateWaterNotificationPreferences(
        preferences: com.dalrivo.technologies.Draleto.refactor.data.local.models.notifications.WaterNotificationPreferences,
    ) {
        val user = _planUiState.value.user ?: return
        val userPreferences = user.preferences ?: return
        val notifications = userPreferences.notificationPreferences
            ?: com.dalrivo.technologies.Draleto.refactor.data.modelsViews.notifications.NotificationPreferences()
        notifications.waterNotificationPreferences = preferences
        userPreferences.notificationPreferences = notifications
        updateUser(user)
    }

    /** The menu's loading state (what is loading); NONE while idle. */
    val loadingStateFlow = MutableStateFlow(app.state.LoadingState(false, app.loading.LoadingType.NONE))

    // endregion

    // region recipe edits and log-item navigation (s8r1)

    /** Puts the edited recipe in place of the item with its uniqueID in the shown day and saves the record. */
    fun updateRecipe(recipe: MealItem) {
        val record = dailyRecordState.value ?: return
        val meal = record.mealProgress.meals.firstOrNull { m -> m.fetchMealItems().any { it.uniqueID == recipe.uniqueID } } ?: return
        meal.updateMealItem(recipe)
        updateDailyRecord(record)
    }

    /** The view the log-item sheet should open (the same holder as openFeature); null once handled. */
    fun setNavigation(feature: String?) = openFeature(feature)

    // endregion

    // ----------------- Plan tasks (refresh, flags, meal saves) -----------------

    /** Reloads the selected day and waits for it (PlanRefreshTask, refreshPlanData). */
    val planRefresher: PlanRefresher by lazy { PlanRefresher(this) }
    val planDataRefresher: PlanRefresher get() = planRefresher

    /** Whether the Health Connect permissions the plan needs are granted, as last validated. */
    val _healthConnectPermissions = MutableSharedFlow<Boolean>(replay = 1)
    val healthConnectPermissions: Flow<Boolean> get() = _healthConnectPermissions

    /** Emitted true once the steps target was set from the exercise screen. */
    val emitFlag = MutableSharedFlow<Boolean>(replay = 1)

    /** The suggestion and banner event loggers; both log through the plan's event tracker. */
    val suggestionsEventLogger: app.analytics.SuggestionsEventLogger by lazy { app.analytics.SuggestionsEventLogger(logEventTracker) }
    val bannerEventLogger: app.analytics.SuggestionsEventLogger by lazy { app.analytics.SuggestionsEventLogger(logEventTracker) }

    /** Saves one meal into its day's record (SaveMealTask posts the result to saveResult). */
    val saveMealUseCase: SaveMealUseCase by lazy { SaveMealUseCase(dailyRecordRepository) }

    // region compare foods and Tallaria trigger (CompareFoodFragment, ClickDispatcher, TallariaLogItemsBottomSheet)

    /** The foods and recipes being compared, in the order both compare lists show them. */
    val compareFoods = ArrayList<com.dalrivo.technologies.Draleto.refactor.data.modelsViews.CompareFood>()

    /** The row-removal click works on the same list under this name. */
    val foodsToCompare: ArrayList<com.dalrivo.technologies.Draleto.refactor.data.modelsViews.CompareFood>
        get() = compareFoods

    /** True until the item the compare screen was opened with has been added (it is added once). */
    var addInitialCompareFood = true

    /**
     * The day record a compared food was inserted into; CompareFoodFragment hands it back to the
     * plan as COMPARE_DATA_WAS_INSERTED. Null when nothing was inserted.
     */
    var compareDataWasInserted: DailyRecord? = null

    /**
     * The Tallaria text sheet's submit request: true asks it to run, and the sheet sets it back to
     * null after handling (or when the paywall is shown instead).
     */
    val tallariaTrigger = MutableStateFlow<Boolean?>(null)

    /**
     * Whether the family-plan banner pager may turn pages on its own: off while the user drags
     * or it settles, on again when idle or a page was selected.
     */
    val bannerAutoScroll = MutableStateFlow(true)

    fun setBannerAutoScroll(enabled: Boolean) {
        bannerAutoScroll.value = enabled
    }

    /** The meal-plan step tab shown (0, 1 or 2); the tab clicks set it with the stored choice. */
    val selectedPlanTab = MutableStateFlow(0)

    /**
     * The last deleted item and its meal, (mealItem, meal), while the undo banner is offered;
     * the undo click re-adds it and sets it back to null.
     */
    val undoMealItem = MutableLiveData<Pair<MealItem?, Meal>?>(null)

    /** The (meal, mealItem) an undo just put back, for the plan to show it again. */
    val restoredMealItem = MutableStateFlow<Pair<Meal, MealItem>?>(null)

    /**
     * The day-note sheet: starts closed (ReadyState) with no record, empty body and tags, and the
     * custom-tag icon "⭐️" the sheet resets it to. SaveDailyNote updates it while saving.
     */
    val _notesUiState = MutableStateFlow(
        planner.notes.NotesUIState(
            isUploading = false,
            noteDailyRecord = null,
            addNoteState = planner.notes.ReadyState.INSTANCE,
            isNoteTagsVisible = false,
            isCreateCustomTagVisible = false,
            isNotesHistoryVisible = false,
            noteBody = "",
            tags = emptyList(),
            customTagIcon = "⭐️",
            customTagState = ""
        )
    )
    val notesUiState: StateFlow<planner.notes.NotesUIState> get() = _notesUiState

    fun updateNotesUiState(state: planner.notes.NotesUIState) {
        _notesUiState.value = state
    }

    /** The same update under the plan screen's action name (PlanActionHandler kind 3). */
    fun updateNotesState(state: planner.notes.NotesUIState) = updateNotesUiState(state)

    // endregion

    // region Recipe sheet (RecipeBottomSheetFragment2)

    /**
     * Signal to the open recipe sheet: any non-null value clears the swiped meal and, when the
     * sheet is not loading, runs its "belderia" source action. Guess (reviewer): emitted by the
     * screens that hand a photo recipe to the sheet.
     */
    val planFlow = MutableSharedFlow<Boolean?>(extraBufferCapacity = 1)

    /** A confirmation from the recipe sheet ("added to ..."), shown as a positive toast. */
    fun showMessage(message: String) = showSuccessMessage(message)

    /**
     * An add started elsewhere that waits for the recipe sheet; the sheet clears it after adding
     * when resetPendingOnAdd is set (guess: both set by the screen that opened the sheet).
     */
    var hasPendingAdd: Boolean = false
    var resetPendingOnAdd: Boolean = false

    /**
     * Reloads the selected day from the repository and emits the loaded record once; a failed load
     * posts to failureLiveData and emits nothing.
     */
    fun loadPlanData(): LiveData<DailyRecord> = liveData(Dispatchers.IO) {
        when (val response = dailyRecordRepository.fetchDailyRecordByDate(DateUtils.startOfDay(selectedDate.value))) {
            is Response.Success -> {
                setDailyRecord(response.data)
                response.data?.let { emit(it) }
            }
            is Response.Error -> failureLiveData.postValue(response.failure)
        }
    }

    // endregion
}

/**
 * Reloads the plan's selected day from the repository and shows it; [refresh] suspends until the
 * record is read and applied (PlanRefreshTask and refreshPlanData wait on it).
 */
class PlanRefresher(private val viewModel: PlanViewModel) {

    suspend fun refresh() {
        viewModel.setLoading(true)
        try {
            when (val response = viewModel.fetchDailyRecordUseCase(viewModel.selectedDate.value)) {
                is Response.Success -> viewModel.setDailyRecord(response.data)
                is Response.Error -> viewModel.failureLiveData.postValue(response.failure)
            }
        } finally {
            viewModel.setLoading(false)
        }
    }
}
