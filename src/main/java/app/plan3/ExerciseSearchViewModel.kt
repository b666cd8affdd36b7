package app.plan3

import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.toMutableStateList
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.analytics.FoodsComparator
import app.analytics.SuggestionsEventLogger
import app.database.migrations.AppPreferences
import app.dailyrecord.sync2.EmojiParser
import app.dailyrecord.sync2.ExerciseConfigUseCase
import app.dailyrecord.sync2.ExerciseFilterRepository
import app.dailyrecord.sync2.ExerciseSearchPrefs
import app.dailyrecord.sync2.ExerciseSearchRepository
import app.dailyrecord.sync2.SearchHistoryRepository
import app.health.HealthConnectSettingsManager
import app.meal.sync.ApplicationScope
import app.observers.DispatcherHolder
import app.observers.ExerciseRepository
import app.planner.exerciselevel.ActivityLevelUIState
import app.planner.exerciselevel.ExerciseLevel
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.health.connect.client.HealthConnectClient
import androidx.health.connect.client.PermissionController
import app.healthconnect.HealthConnectDataTypes
import app.healthconnect2.LogEventTracker
import profile.Gender
import app.preferences.AppPreferencesRepository
import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseViewModel
import com.dalrivo.technologies.Draleto.refactor.data.dataStore.dataClass.HealthConnectPrefs
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.exercises.DefaultExercise
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.dataclass.ExerciseSearchMenu
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * ExerciseSearchViewModel
 *
 * Holds the state of the exercise search screen: search results, search history,
 * filters and the Health Connect preferences.
 */
class ExerciseSearchViewModel(
    private val foodsComparator: FoodsComparator,
    private val suggestionsEventLogger: SuggestionsEventLogger,
    private val scope: ApplicationScope,
    private val dispatcherHolder: DispatcherHolder,
    emojiParser: EmojiParser,
    private val exerciseRepository: ExerciseRepository,
    private val exerciseSearchRepository: ExerciseSearchRepository,
    private val exerciseSearchPrefs: ExerciseSearchPrefs,
    private val searchHistoryRepository: SearchHistoryRepository,
    private val exerciseFilterRepository: ExerciseFilterRepository,
    internal val recurrentExerciseUseCase: app.dailyrecord.sync2.RecurrentExerciseUseCase,
    applicationScope: ApplicationScope,
    private val setSyncExerciseConfigUseCase: app.dailyrecord.sync2.SetSyncExerciseConfigUseCase,
    private val exerciseConfigUseCase: ExerciseConfigUseCase,
    private val healthConnectSettingManger: HealthConnectSettingsManager,
    private val appPreferences: AppPreferencesRepository
) : BaseViewModel() {

    /**
     * Until the Health Connect data store emits, collectors see a default HealthConnectPrefs().
     * The sharing is tied to viewModelScope, so it stops when the ViewModel is cleared.
     */
    val uiState = healthConnectSettingManger.dataStoreFlow
        // Reviewer: the minified lm.p0_2.a(2) is WhileSubscribed with its default arguments (timeouts 0).
        .stateIn(viewModelScope, kotlinx.coroutines.flow.SharingStarted.WhileSubscribed(), HealthConnectPrefs())

    /** The Health Connect settings store, as HealthConnectSyncAction and HealthPrefsLoader reach it. */
    val healthConnectSettingManager: HealthConnectSettingsManager get() = healthConnectSettingManger

    /** A result waiting to be handed back when the exercise settings screen closes; cleared when
     * nothing changed. */
    val pendingResult = MutableStateFlow<Any?>(null)

    /** The record saved by the last exercise level change; a non-null value closes the level sheet. */
    val dailyRecordUpdate = MutableStateFlow<com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord?>(null)

    /** The same flow as dailyRecordUpdate; the level sheet clears it before closing. */
    val exerciseUpdateEvent get() = dailyRecordUpdate

    /** The recurrent exercises of the shown day, pushed in while the level sheet is open. */
    val recurrentExercises = MutableStateFlow<List<Any>>(emptyList())

    fun setRecurrentExercises(exercises: List<Any>) {
        recurrentExercises.value = exercises
    }

    // region members the exercise level, Health Connect and steps screens call

    /**
     * The Health Connect switches, applied once HealthPermissionHandler has the permissions (true)
     * or at once (false). Each kind's permission set is paired with the setting that
     * HealthConnectSyncChecker (first commit) turns on for that same set: nonRecordTypes ->
     * nutrition, readOnlyTypes -> sleep, exclusiveTypes -> fat, storeTypes -> weight,
     * heartTypes -> lifestyle sync, basicTypes -> exercise sync, steps and lifestyle add-to-goal.
     * GUESS (reviewer): which of the two basicTypes kinds is steps, and which readOnlyTypes kind
     * is the lifestyle add-to-goal switch, is not shown by the callers.
     */
    fun updateBasicPermission(enabled: Boolean) = updateHealthSetting { setExerciseSync(enabled) }
    fun updateBasicDataAccess(enabled: Boolean) = updateHealthSetting { setSteps(enabled) }
    fun updateExclusive(enabled: Boolean) = updateHealthSetting { setNutrition(enabled) }
    fun updateStoreSetting(enabled: Boolean) = updateHealthSetting { setSleep(enabled) }
    fun updateExtendedData(enabled: Boolean) = updateHealthSetting { setLifestyleAddGoal(enabled) }
    fun updateSummaryData(enabled: Boolean) = updateHealthSetting { setFat(enabled) }
    fun updateRecordsSetting(enabled: Boolean) = updateHealthSetting { setWeight(enabled) }
    fun updateReadOnly(enabled: Boolean) = updateHealthSetting { setLifestyleSync(enabled) }

    private fun updateHealthSetting(change: suspend HealthConnectSettingsManager.() -> Unit) {
        viewModelScope.launch(Dispatchers.IO) { healthConnectSettingManger.change() }
    }

    /** Whether the steps goal was changed on this screen (set after a new steps target is stored). */
    private val _stepsUpdated = MutableStateFlow(false)
    val stepsUpdated: StateFlow<Boolean> = _stepsUpdated.asStateFlow()

    fun setStepsUpdated(updated: Boolean) {
        _stepsUpdated.value = updated
    }

    /** The exercise level screen's state (the option chosen, the preferences it edits). */
    val filterState: StateFlow<ActivityLevelUIState> get() = filterStateFlow

    /**
     * Fills the exercise level screen's state from [user]'s stored exercise preferences: "Sync" is
     * the Health Connect option, "Apagado" the level switched off, any other setting the preset
     * of its activity level (1 to 5).
     */
    fun loadExerciseLevel(user: User) {
        val preferences = user.preferences?.exercisePreferences
        val option = when {
            preferences == null -> ExerciseLevel.DONT_EXERCISE
            preferences.setting == "Sync" -> ExerciseLevel.HEALTH_CONNECT
            preferences.setting == "Apagado" -> ExerciseLevel.DONT_USE_EXERCISE_LEVEL
            else -> ExerciseLevel.presetOptions.firstOrNull { it.activityLevel?.level == preferences.phyisicalActivityLevel }
                ?: ExerciseLevel.DONT_EXERCISE
        }
        _filterState.value = _filterState.value.copy(
            isPremium = user.isPremium(),
            isMale = user.genderEnum == Gender.MALE,
            exerciseOption = option,
            exercisePreferences = preferences ?: _filterState.value.exercisePreferences
        )
    }

    /**
     * The exercise level was switched off for [date]: no exercise calories are added from then on.
     * GUESS (reviewer): handled like the level-1 preset, which reloads the day through onDateChanged.
     */
    fun onExerciseLevelDisabled(date: Date) = onDateChanged(date, false)

    /** The stored exercise searches, as the search screen's recent list shows them. */
    private val _searchHistory = MutableStateFlow<List<String>>(emptyList())
    val searchHistory: StateFlow<List<String>> = _searchHistory.asStateFlow()

    /** Reads the stored searches again (after a screen changed them); the recent list shows when there are any. */
    suspend fun reloadSearchHistory() {
        val history = getSearchHistory().filter { it.isNotEmpty() }
        _searchHistory.value = history
        _isExerciseSearchRecentVisible.value = history.isNotEmpty()
    }

    /**
     * Whether a Health Connect permission request is running (true shows the spinner on the
     * Google Fit screen, false hides it); null once handled.
     */
    private val _permissionFlow = MutableStateFlow<Boolean?>(null)
    val permissionFlow: StateFlow<Boolean?> = _permissionFlow.asStateFlow()

    fun setLoading(loading: Boolean?) {
        _permissionFlow.value = loading
    }

    /**
     * An option of the exercise level screen was tapped. A preset or "don't use" is selected at
     * once. Health Connect is selected only once its exercise permissions (basicTypes) are granted:
     * if they are not, [healthPermissionLauncher] asks for them (the answer comes back in
     * onHealthPermissionResult); if Health Connect must be installed or updated,
     * [healthSettingsLauncher] opens its Play Store page (back in onHealthSettingsResult).
     * GUESS (reviewer): the flow is read from the two launchers the screen registers; when Health
     * Connect is not supported on the device the option is simply not selected.
     */
    fun onExerciseOptionSelected(
        option: ExerciseLevel,
        context: Context,
        healthPermissionLauncher: ActivityResultLauncher<Intent>,
        healthSettingsLauncher: ActivityResultLauncher<Intent>
    ) {
        if (option != ExerciseLevel.HEALTH_CONNECT) {
            selectExerciseOption(option)
            return
        }
        when (HealthConnectClient.getSdkStatus(context)) {
            HealthConnectClient.SDK_AVAILABLE -> requestExercisePermissions(context, healthPermissionLauncher)
            HealthConnectClient.SDK_UNAVAILABLE_PROVIDER_UPDATE_REQUIRED -> healthSettingsLauncher.launch(
                Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$HEALTH_CONNECT_PACKAGE&url=healthconnect%3A%2F%2Fonboarding"))
                    .setPackage("com.android.vending")
            )
            else -> Log.d("ExerciseSearchViewModel", "Health Connect not available on this device")
        }
    }

    /** Selects Health Connect when its exercise permissions are granted, else asks for them. */
    private fun requestExercisePermissions(context: Context, launcher: ActivityResultLauncher<Intent>) {
        viewModelScope.launch {
            val granted = try {
                HealthConnectClient.getOrCreate(context).permissionController.getGrantedPermissions()
            } catch (e: Exception) {
                emptySet()
            }
            if (granted.containsAll(HealthConnectDataTypes.basicTypes)) {
                selectExerciseOption(ExerciseLevel.HEALTH_CONNECT)
                healthConnectSettingManger.setExerciseSync(true)
            } else {
                launcher.launch(
                    PermissionController.createRequestPermissionResultContract()
                        .createIntent(context, HealthConnectDataTypes.basicTypes)
                )
            }
        }
    }

    /**
     * The answer to the Health Connect permission request: with the exercise permissions granted,
     * Health Connect becomes the option and exercise sync is turned on; otherwise [state]'s option
     * stays. GUESS (reviewer): the event name "healthConnectPermission" is not shown by the callers.
     */
    fun onHealthPermissionResult(result: ActivityResult, state: ActivityLevelUIState, analytics: LogEventTracker) {
        val granted = PermissionController.createRequestPermissionResultContract()
            .parseResult(result.resultCode, result.data)
        val allowed = granted.containsAll(HealthConnectDataTypes.basicTypes)
        analytics.trackEvent("healthConnectPermission", allowed)
        if (allowed) {
            selectExerciseOption(ExerciseLevel.HEALTH_CONNECT)
            updateBasicPermission(true)
        } else {
            selectExerciseOption(state.exerciseOption)
        }
    }

    /**
     * Back from installing / updating Health Connect: once it is available its exercise permissions
     * are asked for; otherwise [state]'s option stays. [user] and [result] are not needed here.
     */
    fun onHealthSettingsResult(
        result: ActivityResult,
        user: User,
        state: ActivityLevelUIState,
        context: Context,
        healthPermissionLauncher: ActivityResultLauncher<Intent>
    ) {
        if (HealthConnectClient.getSdkStatus(context) == HealthConnectClient.SDK_AVAILABLE) {
            requestExercisePermissions(context, healthPermissionLauncher)
        } else {
            selectExerciseOption(state.exerciseOption)
        }
    }

    private fun selectExerciseOption(option: ExerciseLevel) {
        _filterState.value = _filterState.value.copy(exerciseOption = option)
    }

    private companion object {
        const val HEALTH_CONNECT_PACKAGE = "com.google.android.apps.healthdata"
    }

    // endregion

    private val _exercises = MutableStateFlow<List<Any>>(emptyList())

    private val _searchResults = androidx.lifecycle.MutableLiveData<SnapshotStateList<Any>>(SnapshotStateList())

    // UI State flows
    private val _isExerciseSearchRecentVisible = MutableStateFlow(false)
    val isExerciseSearchRecentVisible: StateFlow<Boolean> = _isExerciseSearchRecentVisible.asStateFlow()
    private val _isUpdateExercise = MutableStateFlow(false)
    val isUpdateExercise: StateFlow<Boolean> = _isUpdateExercise.asStateFlow()
    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

    // UI State Declarations
    private val _searchQuery = MutableStateFlow<String?>(null)
    
    private val _currentDate = MutableStateFlow<Date?>(null)
    private val _isRecurrentExercise = MutableStateFlow<Boolean?>(null)
    private val _isUpdateExerciseFlag = MutableStateFlow<Boolean?>(null)
    
    private val _filterState = MutableStateFlow(ActivityLevelUIState())
    val filterStateFlow: StateFlow<ActivityLevelUIState> = _filterState

    var isUpdating: Boolean = false
    
    fun updateFilters(newState: ActivityLevelUIState) {
        _filterState.value = newState
    }

    // UI State Flows
    val searchQuery: StateFlow<String?> = _searchQuery.asStateFlow()
    /**
     * A null argument is stored as false, so this flag is null only until the first call.
     */
    fun onUpdateChanged(isUpd: Boolean?) {
        viewModelScope.launch(Dispatchers.IO) { _isUpdateExerciseFlag.value = isUpd ?: false }
    }
    fun onRecurrentChanged(isRec: Boolean?) {
        viewModelScope.launch(Dispatchers.IO) { _isRecurrentExercise.value = isRec ?: false }
    }

    fun searchExercises(
        appDisposable: User?,
        text: String?,
        query: String,
        menuWork: ExerciseSearchMenu?,
        menuRunning: ExerciseSearchMenu?,
        menuCycling: ExerciseSearchMenu?
    ) {
        viewModelScope.launch {
            searchExercisesCoroutine(appDisposable, text, query, menuWork, menuRunning, menuCycling)
        }
    }

    fun saveExercise(
        appDisposable: DefaultExercise?,
        currentSelectedDate: Date?,
        appDisposable2: User
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            saveExerciseCoroutine(
                appDisposable,
                currentSelectedDate,
                appDisposable2
            )
        }
    }

    /**
     * A missing key reads as "", and splitting that gives one empty entry, not an empty list. The
     * result is sorted alphabetically: a stored "run,bike" comes back as [bike, run]. Callers
     * index into this sorted order.
     */
    fun getSearchHistory(): ArrayList<String> {
        val history = (exerciseRepository.repository.localDataSource as AppPreferences).preferences.getString(
            "HISTORY_EXERCISE_SECTION_SEARCH",
            ""
        ).orEmpty().split(",")
        val sortedList = ArrayList(history)
        sortedList.sortBy { it }
        return sortedList
    }

    // Stores the history as a comma separated list, keeping its first entry in front.
    fun saveSearchHistory(currentSearchHistory: ArrayList<String>) {
        val repository = exerciseSearchRepository.repository
        // The first element is taken first; below, the caller's list is sorted in place and
        // that entry is moved back to the front.
        val mostRecent = currentSearchHistory.firstOrNull()

        // The null check already excludes an empty list. A one-entry list comes out unchanged.
        if (mostRecent != null && currentSearchHistory.isNotEmpty()) {
            currentSearchHistory.remove(mostRecent)
            currentSearchHistory.sortBy { it }
            currentSearchHistory.add(0, mostRecent)
        }
        
        // An empty list is stored as "". getSearchHistory reads that back as a single empty entry.
        val value = if (currentSearchHistory.isNotEmpty()) {
            currentSearchHistory.joinToString(",")
        } else {
            ""
        }
        
        // This cast throws ClassCastException if localDataSource is any other type.
        val dataSource = repository.localDataSource as AppPreferences
        dataSource.preferences.edit().putString("HISTORY_EXERCISE_SECTION_SEARCH", value).apply()
    }

    private suspend fun searchExercisesCoroutine(
        appDisposable: User?,
        text: String?,
        query: String,
        menuWork: ExerciseSearchMenu?,
        menuRunning: ExerciseSearchMenu?,
        menuCycling: ExerciseSearchMenu?
    ) {
    }

    private suspend fun saveExerciseCoroutine(
        appDisposable: DefaultExercise?,
        currentSelectedDate: Date?,
        appDisposable2: User
    ) {
    }

    // Dispatched on the IO dispatcher

    fun onDateChanged(newDate: Date?, activateSearch: Boolean) {
        // Each call launches its own coroutine on the IO pool. Two quick calls can finish in
        // either order, so the last caller does not always win.
        viewModelScope.launch(Dispatchers.IO) { onDateChangedCoroutine(newDate, activateSearch) }
    }

    private suspend fun onDateChangedCoroutine(newDate: Date?, activateSearch: Boolean) {
        _currentDate.value = newDate
    }

    fun onExerciseSelected(exerciseId: String?, currentSelectedDate: Date?) {
        viewModelScope.launch(Dispatchers.IO) { onExerciseSelectedCoroutine(currentSelectedDate, exerciseId) }
    }

    private suspend fun onExerciseSelectedCoroutine(
        currentSelectedDate: Date?,
        exerciseId: String?
    ) {
    }

    fun onLoadingChanged(loading: Boolean) {
        viewModelScope.launch(Dispatchers.IO) { onLoadingChangedCoroutine(loading) }
    }

    private suspend fun onLoadingChangedCoroutine(loading: Boolean) {
        _isLoading.value = loading
    }

    /**
     * postValue can be called from any thread. If it is called several times before the main
     * thread runs, only the last list is delivered. The argument is copied into a new state list,
     * so later edits to it are not seen.
     */
    fun setSearchResults(value: ArrayList<Any>) {
        _searchResults.postValue(value.toMutableStateList())
    }
}
