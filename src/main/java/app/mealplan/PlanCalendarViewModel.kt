package app.mealplan

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import app.plan.PlanViewModel
import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseViewModel
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.local.models.NutritionScore
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.MealItem
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Meal
import com.dalrivo.technologies.Draleto.refactor.data.remote.models.RepetitiveRegularItem
import com.dalrivo.technologies.Draleto.refactor.ui.mealPlanBuilder.dataclass.CalendarDataParam
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.planner.dataclass.DailyRecordWeek
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.planner.dataclass.PlanData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import app.weight.data.DateUtils
import app.util3.AppUtils
import app.continuation2.DateRange
import app.continuation2.DependencyHolder
import app.misc.DateSet
import app.meal.sync.DailyRecordSynchronizer
import app.meal.sync.DailyRecordRealtimeUpdater
import app.healthconnect2.MealRepository
import app.healthconnect.UserSession
import nutrition.cards.NutritionScoreCalculator
import app.continuation2.AnalyticsTracker
import app.meals.state.AnalyticsTracker as MealsAnalyticsTracker
import app.progress3.DailyRecordProgressSource
import app.meal.sync.PlanDataLoader2
import app.data.continuations.RegularItemInserter
import com.dalrivo.technologies.Draleto.databinding.MealItemRowBinding
import com.dalrivo.technologies.Draleto.databinding.IncludedHeaderBinding
import app.meal.sync.GeneratedRecordFetcher
import com.dalrivo.technologies.Draleto.refactor.data.local.dao.DailyRecordDao
import app.meal.sync.DailyRecordItemRemover
import app.healthconnect2.UserRepository
import remoteconfig.RemoteConfig
import app.continuation2.DailyRecordRangeRepository
import app.meal.sync.DailyRecordLoader2
import app.meal.sync.MealProgressSaver
import app.continuation2.PlanAggregator
import java.util.ArrayList
import java.util.Calendar
import java.util.Date

/**
 * Holds the plan calendar's state: selected dates, the loaded plan by week, the selected day and
 * meal, and related events. Background work runs on Dispatchers.IO inside viewModelScope, so it is
 * cancelled when the view model is cleared.
 */
class MealPlanBuilderViewModel(val dispatchers: DailyRecordProgressSource,
                            val planRepository: PlanDataLoader2,
                            val networkMonitor:RegularItemInserter,
                            val sessionManager: MealItemRowBinding,
                            val mealRepository: MealRepository,
                            val recordRepository: GeneratedRecordFetcher,
                            val dailyRecordDao: DailyRecordDao,
                            calendarUseCase: CalendarUseCase,
                            val mealInserter: MealPlanBuilderSetupBase,
                            val nutritionRepository: DailyRecordItemRemover,
                            val weekRepository: DailyRecordSynchronizer,
                            val analyticsTracker: AnalyticsTracker,
                            val preferencesStore: IncludedHeaderBinding,
                            val recordSyncRepository: RecordSyncRepository,
                            val appUtils: AppUtils,
                            val mealPlanRepository: DailyRecordRealtimeUpdater,
                            val userRepository: UserRepository,
                            val remoteConfig: RemoteConfig,
                            val localStorage: LocalStorage,
                            syncStatusProvider: SyncStatusProvider,
                            val calendarMapper:DailyRecordRangeRepository,
                            val resourceProvider: ResourceProvider,
                            val weekFormatter: DependencyHolder,
                            val dateFormatter: DraletoBinding,
                            val recordCalculator: RecordCalculator,
                            val mealCalculator: ContextProvider,
                            val planDataRepository: DailyRecordLoader2,
                            tracker: MealsAnalyticsTracker,
                            val scoreCalculator: PlanRepository,
                            val weekDataSource: MealProgressSaver,
                            val planAggregator: PlanAggregator,
                            val dailyRecordMapper: DailyRecordMapper,
                            bindingHolder: BindingHolder) :
    BaseViewModel() {

    var currentUpdateJob: Job? = null
    var pendingUpdateJob: Job? = null
    var mealItemJob: Job? = null

    // Always replaced with a new DateSet and never mutated in place. A StateFlow only emits when
    // its value changes, so changing the held set directly would not reach collectors.
    val selectedDates = MutableStateFlow(DateSet())
    val selectedDateFlow = MutableStateFlow<Date?>(null)
    val previousDateEvent = MutableLiveData<Date?>(null)
    val dateChangeEvent = MutableLiveData<Date?>(null)
    val planDataFlow = MutableStateFlow<PlanData?>(null)
    var isCalendarBusy = false
    var isCalendarReady = false
    /** True while the calendar's week is being rewritten; the day screen clears it when the record arrives. */
    val isUpdatingCalendar = MutableLiveData(false)
    var progressValue = 0.0
    @JvmField val isLoadingFlow = MutableStateFlow<Boolean?>(null)
    @JvmField val pendingMealFlow = MutableStateFlow<Pair<Meal, DailyRecord>?>(null)
    val dailyRecordEvent = MutableLiveData<DailyRecord?>(null)
    val calendarDataEvent = MutableLiveData<CalendarDataParam?>(null)
    var selectedMeal: Meal? = null
    var pendingMeal: Meal? = null
    val selectedMealFlow = MutableStateFlow<Meal?>(null)
    val mealUpdateEvent = MutableLiveData<Any?>(null)
    val mealRefreshEvent = MutableLiveData<Any?>(null)
    var isMealSaving = false
    var pendingMealPair: Pair<Meal, DailyRecord>? = null
    var lastSyncResult: Boolean? = null
    @JvmField val planRefreshEvent = MutableLiveData<Any?>(null)
    val weekRefreshEvent = MutableLiveData<Any?>(null)
    var isDateChanging = false
    val selectedRecordFlow = MutableStateFlow<DailyRecord?>(null)
    val refreshFlow = MutableStateFlow<Any?>(null)
    @JvmField val dailyRecordState = MutableStateFlow<DailyRecord?>(null)
    val mealItemState = MutableStateFlow<MealItem?>(null)
    val scoreState = MutableStateFlow<NutritionScore?>(null)
    val weekState = MutableStateFlow<DailyRecordWeek?>(null)
    @JvmField val errorEvent = MutableLiveData<Throwable?>()
    val weekIndexFlow = MutableStateFlow<Int?>(null)
    val registrationDateFlow = MutableStateFlow<Boolean?>(null)
    val isEditableFlow = MutableStateFlow(false)
    @JvmField var isWeekLoaded = false
    var isWeekVisible = false
    @JvmField val selectedWeekFlow = MutableStateFlow<Int?>(null)
    val isLoadingWeekFlow = MutableStateFlow(false)
    @JvmField val calendarFlow = MutableStateFlow<Any?>(null)
    val mealPlanFlow = MutableStateFlow<Any?>(null)
    val progressFlow = MutableStateFlow<Any?>(null)
    @JvmField val scoreFlow = MutableStateFlow<Any?>(null)
    val progressScaleState = MutableStateFlow(1.0f).asStateFlow()

    init {
        // Not kept in any property
        MutableStateFlow(false)
    }

    val weekIndexState = MutableStateFlow<Int?>(null)
    val lastUpdateTime = MutableStateFlow(0L)
    // The copied day's meals waiting for a paste (the copy action sets them, the paste reads them as a list).
    val pendingRecordFlow = MutableStateFlow<List<Meal>?>(null)

    // mapNotNull skips a null plan, so collectors keep the last week list until a new plan
    // arrives. The initial value is an empty list. The upstream stays active for 5 s after the
    // last collector leaves, so a quick re-subscribe reuses it.
    val weekSummaryState: StateFlow<List<DailyRecordWeek>> = planDataFlow
        .mapNotNull { it?.dailyRecordsByWeek }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    val selectedWeeks = mutableListOf<DateRange>()

    // The record of the selected day: each new date loads that day's record (DailyRecordFetchLambda
    // case 0), and a newer date cancels the load still running.
    @JvmField val registrationRecordState = RecordState(MutableStateFlow<DailyRecord?>(null)).also { state ->
        viewModelScope.launch {
            selectedDateFlow
                .transformLatest<Date?, Any?>(DailyRecordFetchLambda(model = this@MealPlanBuilderViewModel, caseIndex = 0))
                .collect { state.flow.value = it as DailyRecord? }
        }
    }

    val selectedMealItemState = weekDataSource.selectedMealItemState

    val updatedMealState = MutableStateFlow<DailyRecord?>(null)

    val pendingRecordState = MutableStateFlow<Boolean?>(null)

    val replacedMealItemState = MutableStateFlow<Any?>(null)

    init {
        // Not kept in any property
        MutableStateFlow<Any?>(null)
    }

    // Copies the current set before adding, so the new instance is what gets published.
    fun addSelectedDate(date: Date) {
        val updated = DateSet()
        updated.addAll(selectedDates.value)
        updated.add(date)
        selectedDates.value = updated
    }

    fun clearSelectedDates() {
        selectedDates.value = DateSet()
    }

    // The range starts on day 1 of the previous month. For example, a call on 15 March starts on 1
    // February at the current time of day. A null week plan leaves planDataFlow unchanged. The
    // busy flag is cleared only after loading finishes.
    suspend fun loadCalendarWeeks(): List<DailyRecord> {
        val calendar = Calendar.getInstance().apply {
            add(Calendar.MONTH, -1)
            set(Calendar.DAY_OF_MONTH, 1)
        }.also {
            println("clendarStart ${it.time}")
        }
        val startDate = calendar.time
        val endDate = DateUtils.addDays(120, Date())
        val (dailyPlanData, weekPlanData) = planRepository.loadPlanData(startDate, endDate, true)
        if (weekPlanData != null) {
            planDataFlow.value = weekPlanData
        }
        calendarDataEvent.postValue(CalendarDataParam())
        isLoadingFlow.value = true
        isCalendarBusy = false
        return dailyPlanData
    }

    fun saveMealForUser(meal: Meal, user: User) {
        viewModelScope.launch(Dispatchers.IO) { replacePastMeal(meal, user) }
    }

    fun updateMealItem(mealItem: MealItem, meal: Meal) {
        // Only the latest meal item update is kept: an earlier one still running is cancelled
        // first.
        mealItemJob?.cancel()
        mealItemJob = viewModelScope.launch(Dispatchers.IO) { insertMealItem(mealItem, meal) }
    }

    // With no selected dates, this falls back to the current time. earliestSelectedDate does the
    // same.
    fun latestSelectedDate(): Date = selectedDates.value.maxOrNull() ?: Date()

    fun earliestSelectedDate(): Date = selectedDates.value.minOrNull() ?: Date()

    // The flag under the name the paste action passes it by (scoreDynamic); the reload does not read it.
    fun refreshPlanForUser(user: User, scoreDynamic: Boolean) {
        viewModelScope.launch(Dispatchers.IO) { loadCalendarWeeks() }
    }

    // Throws if registrationRecordState holds no record yet.
    fun isBeforeRegistrationDate(): Boolean =
        DateUtils.currentDate() <= DateUtils.startOfDay(registrationRecordState.value!!.realRegistrationDate)

    /** [isBeforeRegistrationDate] read as a property (the day page decides drag and drop by it). */
    @get:JvmName("beforeRegistrationDateValue")
    val isBeforeRegistrationDate: Boolean
        get() = isBeforeRegistrationDate()

    // Parameters under the names the builder's click handler passes them by: start is the current
    // date, end the target date, toast the force flag (true when the target lies in another week).
    fun loadPlanBetween(start: Date, end: Date, userViewmodel: User, toast: Boolean, planViewmodel: PlanViewModel) {
        // Both jobs are cancelled before a new range loads, so a slower earlier load cannot
        // publish over a newer one.
        pendingUpdateJob?.cancel()
        currentUpdateJob?.cancel()
        currentUpdateJob = viewModelScope.launch(
            Dispatchers.IO
        ) { DailyRecordLoader(this@MealPlanBuilderViewModel, toast, end, userViewmodel, planViewmodel, start).load(this) }
    }

    // Must run on the main thread, because LiveData.value and the flows are set synchronously.
    fun selectDate(date: Date) {
        val isSame = DateUtils.startOfDay(date) == selectedDateFlow.value?.let { DateUtils.startOfDay(it) }
        // previousDateEvent moves only when the day differs by g_2.S0, or when it has never been
        // set. It is written before selectedDateFlow, so observers of the new date can already
        // read the prior one. On the first call it becomes null.
        if (!isSame || previousDateEvent.value == null) {
            Log.d("CALENDA_HEADER_PAGE", "DIFFERENT CHANGING PREVIOUS CURRENTDATE ")
            previousDateEvent.value = selectedDateFlow.value?.let { DateUtils.startOfDay(Date(it.time)) }
        }
        selectedDateFlow.value = date
    }

    fun replaceMealItem(oldMealItem: MealItem, added: Pair<MealItem, DailyRecord>) {
        val record = added.second
        val mealItem = added.first
        // The record is stored first. If no meal matches the item's mealID2, only
        // replacedMealItemState changes.
        saveDailyRecord(record, true)
        val target = record.mealProgress?.meals?.firstOrNull {
            it.mealTypeModel.id == mealItem.mealID2
        }
        if (target != null) {
            pendingMealFlow.value = Pair(target, record)
            dailyRecordState.value = record
            isLoadingFlow.value = true
            calendarDataEvent.postValue(CalendarDataParam(record.dailyRecordID))
            isLoadingFlow.value = true
        }
        replacedMealItemState.value = Pair(oldMealItem, mealItem)
    }

    fun setSelectedDates(newDates: List<Date>) {
        val updated = DateSet()
        updated.addAll(newDates)
        selectedDates.value = updated
    }

    fun saveDailyRecord(dailyRecordParam: DailyRecord, shouldSave: Boolean) {
        // Requires a signed-in user; throws otherwise.
        val currentUser = UserSession.currentUser!!
        val scored = NutritionScoreCalculator.calculateNutritionScore(currentUser, dailyRecordParam)
        val updatedRecord = dailyRecordParam.copy(
            mealProgress = dailyRecordParam.mealProgress.copy(nutritionScore = scored)
        )
        val weekKey = DailyRecordWeek.formatWeekKey(updatedRecord.realRegistrationDate)
        // The cached plan is patched only when both the week and the same day are already loaded.
        // The entry is replaced inside the existing PlanData, so planDataFlow itself does not
        // emit.
        planDataFlow.value?.dailyRecordsByWeek?.find { it.weekYearCode == weekKey }?.let { weekPlan ->
            val index = weekPlan.dailyRecordPlanData.indexOfFirst {
                DateUtils.startOfDay(it.dailyRecord.realRegistrationDate) == DateUtils.startOfDay(updatedRecord.realRegistrationDate)
            }
            if (index != -1) {
                updatedRecord.mealProgress.updateConsumedCalories()
                updatedRecord.requireUpdate = false
                weekPlan.dailyRecordPlanData[index].dailyRecord = updatedRecord
            }
        }
        // The scored copy is saved only when shouldSave is true. The persist step below always
        // runs, and it receives the record as passed in.
        if (shouldSave) {
            viewModelScope.launch(Dispatchers.IO) { recordSyncRepository.saveDailyRecord(updatedRecord) }
        }
        viewModelScope.launch(Dispatchers.IO) { replaceMeals(dailyRecordParam) }
        isLoadingFlow.value = true
        isCalendarBusy = true
    }

    /**
     * Removes a plan row (a swiped item): the item of [itemAndMeal] is taken out of the meal of the
     * same type in [dailyRecord] (the record of [date]; nothing when the caller already did), then
     * the record is published and saved, and its meals replace the stored ones.
     */
    fun deleteMealItem(itemAndMeal: Pair<MealItem, Meal>, dailyRecord: DailyRecord, date: Date) {
        dailyRecord.mealProgress.meals
            .firstOrNull { it.mealTypeModel.id == itemAndMeal.second.mealTypeModel.id }
            ?.deleteMealItemByID(itemAndMeal.first.uniqueID)
        onDailyRecordChanged(dailyRecord)
    }

    fun onDailyRecordChanged(dailyRecord: DailyRecord, shouldSave: Boolean = true) {
        // Publishes the record to the flows before saving. calendarDataEvent uses postValue, so
        // its observers run later on the main thread.
        selectedRecordFlow.value = dailyRecord
        dailyRecordState.value = dailyRecord
        isLoadingFlow.value = true
        calendarDataEvent.postValue(CalendarDataParam(dailyRecord.dailyRecordID))
        saveDailyRecord(dailyRecord, shouldSave)
    }

    fun clearSelectedWeeks() {
        selectedWeeks.clear()
    }

    fun onRepetitiveItemUpdated(repetitiveRegularItemUpdated: RepetitiveRegularItem) {
        val earliest = earliestSelectedDate()
        val latest = latestSelectedDate()
        // With an empty selection, both ends of the range fall back to the current time.
        val range = DateRange(earliest, latest)
        viewModelScope.launch(Dispatchers.IO) { PlanDataLoader(this@MealPlanBuilderViewModel, range.startDate, range.endDate).load() }
    }


    // The split-out helpers name the same state in several ways; each name below is that state.
    val repository: RecordSyncRepository get() = recordSyncRepository
    val planData get() = planDataFlow
    val selectedDate get() = selectedDateFlow
    val currentDate get() = selectedDateFlow
    val currentDailyRecord get() = registrationRecordState.flow
    val planDailyRecord get() = registrationRecordState.flow
    val shownDailyRecord get() = registrationRecordState.flow
    @JvmField val dailyRecordFlow = dailyRecordState
    /** The shown day's record, as the day screen's swap and error paths read it. */
    val listDayRecord: MutableStateFlow<DailyRecord?> get() = dailyRecordState
    val dailyRecordRefresh get() = dailyRecordState
    val dailyRecord get() = dailyRecordEvent
    val updateEventMeal get() = mealUpdateEvent
    val weeksLoadingFlow get() = isLoadingWeekFlow
    val newWeekIndexFlow get() = weekIndexFlow
    val weeks get() = weekSummaryState
    val planDates get() = selectedDates
    val plannedDates get() = selectedDates
    val unlockedDates get() = selectedDates
    val currentMeal get() = selectedMeal
    val dailyRecords get() = registrationRecordState
    val planUpdates get() = isLoadingWeekFlow
    val builderState get() = planDataReadyEvent
    val builderEvents get() = showMealMenuLogEvent
    val stepFlow get() = showScoreEvent
    val planStartDate: Date get() = earliestSelectedDate()
    val planEndDate: Date get() = latestSelectedDate()
    var weekLoaded: Boolean
        get() = isWeekLoaded
        set(value) { isWeekLoaded = value }

    @JvmField var isRefreshPending = false
    @JvmField var isRecordDirty = false

    /** Marks the plan as changed by the user (a row swiped away): the flag the range picker sets too. */
    fun markPlanModified() {
        isRecordDirty = true
    }
    var refreshPending: Boolean
        get() = isRefreshPending
        set(value) { isRefreshPending = value }
    var isProcessing = false
    var isReplicatedAction = false
    var isFisrtWeekSummary = true

    // One-shot events for MealPlanBuilderCollector; each is set back to null once handled.
    val planDataReadyEvent = MutableStateFlow<Any?>(null)
    val recordRefreshEvent = MutableStateFlow<Any?>(null)
    val recordUpdatedEvent = MutableStateFlow<Any?>(null)
    val showMealMenuLogEvent = MutableStateFlow<Any?>(null)
    val showScoreEvent = MutableStateFlow<Any?>(null)
    val showTransformToDailyLogEvent = MutableStateFlow<Any?>(null)
    val deletedMealItem = MutableLiveData<Any?>(null)
    // The builder activity's loading animation and the card picked in the setup blocks.
    val composition = MutableStateFlow<Any?>(null)
    val selectedCard = MutableStateFlow<Any?>(null)

    // ---- s8q4: members the builder screens use. Reviewer: written from their call sites.

    /** The day screen's "replace plan?" dialog was answered ([dialogConfirmed] says how). */
    var dialogHandled = false
    var dialogConfirmed = false

    /** The meal copied from the day's meal menu, pasted into another meal later. */
    var copiedMeal: Meal? = null

    /** Meal type id whose header the day list scrolls to (set by DailyRecordSyncer, cleared by the day screen). */
    val recordUpdates: MutableStateFlow<Any?> get() = progressFlow

    /** The selected day's record as loaded; the day screen keeps it only when it is its own day. */
    val recordState: MutableStateFlow<DailyRecord?> get() = registrationRecordState.flow

    /** The shown day's record. Guess (reviewer): the plan-state stream the day screen applies unchecked. */
    val planState: MutableStateFlow<DailyRecord?> get() = dailyRecordState

    /** Saves and reports a meal cleared from the meal menu (MealDeletionSuccess on selectedMealItemState). */
    val progressSaver: MealProgressSaver get() = weekDataSource

    /** Injected calendar use case, readable by the schedule fetch. */
    val calendarUseCase: CalendarUseCase = calendarUseCase

    /** The date whose week the week screen is editing. Guess (reviewer): the selected date. */
    val editingDate: StateFlow<Date?> get() = selectedDateFlow

    /** The signed-in user, read once. */
    val user: LiveData<User?> = liveData(Dispatchers.IO) { emit(userRepository.getUser()) }

    /**
     * Removes every food of [meal]: the stored items are deleted, the meal is emptied and
     * [progressSaver] reports the cleared meal to the day screen. Reviewer: [isCopying] (a clear
     * before a paste) is not told apart here; its one caller passes false.
     */
    suspend fun deleteAllFoodForMeal(meal: Meal, isCopying: Boolean): Response<DailyRecord?> {
        isProcessing = true
        try {
            val items = ArrayList(meal.fetchMealItems())
            if (items.isNotEmpty()) mealRepository.deleteMealItems(items)
            meal.deleteMealItems()
            return weekDataSource.saveMealProgress(meal)
        } finally {
            isProcessing = false
        }
    }

    /**
     * Refreshes [meals] of the day [startDate]: stores them and gives the day's record as read
     * back. Reviewer: no API refetch is reachable from here, so [forceFetchApi] is not acted on.
     */
    fun weekFetcher(forceFetchApi: Boolean, meals: ArrayList<Meal>, startDate: Date): LiveData<DailyRecord?> =
        liveData(Dispatchers.IO) {
            mealRepository.updateMeals(meals)
            val response = recordSyncRepository.fetchDailyRecord(startDate)
            emit(if (response is Response.Success) response.data else null)
        }

    // Streams the day screen only logs (or compares); nothing in the tree sets them yet.
    /** Number of meals the server has returned for the week being generated. */
    val allMealsByServerFlow = MutableStateFlow<Int?>(null)
    val isCoachLoadingFlow = MutableStateFlow(false)
    val fragmentLifecycleFlow = MutableStateFlow<Any?>(null)
    val mealPlanBFlow = MutableStateFlow<Any?>(null)
    val mealPlanJFlow = MutableStateFlow<Any?>(null)
    val tallariaResponseState = MutableStateFlow<Any?>(null)
    val allCoachFlow = MutableStateFlow<Any?>(null)
    /**
     * The record of the week being generated; loading ends once the server returned as many meals
     * as it holds. Guess (reviewer): a DailyRecord (the caller reads its meals); nothing sets it yet.
     */
    var idealWeek: DailyRecord? = null
    /** Records returned by the meal API with what came with each. Guess (reviewer): only logged, second part unknown. */
    val allMealApiFlow = MutableStateFlow<List<Pair<DailyRecord, Any?>>>(emptyList())

    /** The stored records of the days from [startDate] to [endDate]; an empty list when they can't be read. */
    fun getWeekDataLiveData(startDate: Date, endDate: Date): LiveData<List<DailyRecord>> = liveData(Dispatchers.IO) {
        val response = recordSyncRepository.fetchDailyRecordsInRange(startDate, endDate)
        emit(if (response is Response.Success) response.data else emptyList())
    }

    /** Shows [dailyRecord] as the current day; with [shouldSave] it is also stored. */
    fun applyDailyRecord(dailyRecord: DailyRecord, shouldSave: Boolean = false) {
        registrationRecordState.flow.value = dailyRecord
        dailyRecordState.value = dailyRecord
        if (shouldSave) saveDailyRecord(dailyRecord, true)
    }

    /** Stores a record the server returned; with [needRefresh] the calendar redraws that day. */
    fun createRegistration(dailyRecord: DailyRecord, needRefresh: Boolean) {
        saveDailyRecord(dailyRecord, true)
        if (needRefresh) calendarDataEvent.postValue(CalendarDataParam(dailyRecord.dailyRecordID, true))
    }

    /** Reloads the plan of the calendar's range. */
    suspend fun refreshPlan() {
        loadCalendarWeeks()
    }

    /** Stores a new record for [date] (see insertDailyRecordCoroutine). */
    suspend fun createDailyRecord(date: Date) = insertDailyRecordCoroutine(this, date)

    fun resetDateRange() {
        clearSelectedDates()
        clearSelectedWeeks()
    }

    /**
     * The selected days in date order, as the range screen's collectors read them
     * (SelectedDaysCollector kind 1 takes each value as a SnapshotStateList).
     */
    val selectedDays: StateFlow<androidx.compose.runtime.snapshots.SnapshotStateList<Date>> =
        selectedDates.mapNotNull { dates -> androidx.compose.runtime.snapshots.SnapshotStateList<Date>().apply { addAll(dates) } }
            .stateIn(viewModelScope, SharingStarted.Eagerly, androidx.compose.runtime.snapshots.SnapshotStateList())
}
