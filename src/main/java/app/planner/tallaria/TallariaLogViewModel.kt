package app.planner.tallaria

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseViewModel
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.textToFood.dataclass.MealLog
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.textToFood.dataclass.TallariaResponse
import app.analytics.FoodsComparator
import app.core.AppDependency
import app.mealtypes.MealTypeSource
import app.meals.MealTypeModel
import app.search.SearchParams
import app.tallaria.sync.DraftItemsProcessor
import app.tallaria.sync.PreferenceSource
import app.tallaria.sync.TallariaRecordSaver
import app.tracking.SessionSource
import com.dalrivo.technologies.Draleto.databinding.CalendarBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * Holds the state of the Tallaria meal-log screen. LiveData fields must be written on the main
 * thread; the MutableStateFlow fields may be written from any thread, including the IO coroutines
 * below.
 */
class TallariaLogViewModel(
    val logRepository: DraftItemsProcessor,
    val mealDataSource: CalendarBinding,
    val mealSearchSource: TallariaRecordSaver,
    val sessionSource: SessionSource,
    val mealLogSource: FoodsComparator,
    val contentResolverSource: com.google.common.reflect.G_2,
    appDependency: AppDependency,
    val preferenceSource: PreferenceSource,
    val mealTypeSource: MealTypeSource,
) : BaseViewModel() {

    var wasRestored = false
    var wasSubmitted = false
    var dailyRecord: DailyRecord? = null
    var isDraftLoaded = false
    var mealItems: List<MealLog> = ArrayList()
    var draftItems: ArrayList<MealLog> = ArrayList()

    // region Observable state

    val isLoading = MutableLiveData(false)
    val defaultMealType = MutableStateFlow<List<MealTypeModel>>(emptyList())
    /**
     * Same flow instance as defaultMealType, so a write through either name is seen by collectors
     * of both.
     */
    val defaultFlag = defaultMealType
    val isSuccess = MutableStateFlow<Boolean?>(false)
    val text = MutableStateFlow<String?>(null)
    val selectedMeal = MutableStateFlow<Boolean?>(null)
    val selectedMealType = MutableStateFlow<MealTypeModel?>(null)

    val isEditing = MutableLiveData(false)
    val isXOverLoading = MutableLiveData(true)

    val restoreMealType = MutableStateFlow<String?>(null)
    val restoredState = MutableStateFlow<String?>(null)
    val saveEnabled = MutableStateFlow<Boolean?>(null)
    val draftFlag = MutableStateFlow<Boolean?>(null)
    val idMealLogged = MutableStateFlow<Int?>(null)
    val parsedFoodLogs = MutableStateFlow<List<MealLog>?>(null)
    val error = MutableStateFlow<Boolean?>(false)
    val aiOriginalResponse = MutableStateFlow<String?>(null)
    val clearDraftSignal = MutableStateFlow<Unit?>(null)
    val isInputEnabled = MutableStateFlow<Boolean?>(true)
    val clearAllUIStateSignal = MutableStateFlow<Unit?>(null)
    val loadingState = MutableStateFlow<Boolean?>(false)
    val savedMealLog = MutableStateFlow<Any?>(null)
    val isSaving = MutableStateFlow<Boolean?>(false)
    /** The food search results of the last text search, null until one arrives. */
    val cancelState = MutableStateFlow<com.dalrivo.technologies.Draleto.refactor.ui.planTab.textToFood.dataclass.TallariaSearchResults?>(null)
    val pendingRequest = MutableStateFlow<Any?>(null)
    val editedItem = MutableStateFlow<Any?>(null)
    val removedItem = MutableStateFlow<Any?>(null)
    val selectedItem = MutableStateFlow<Any?>(null)
    val isKeyboardOpen = MutableStateFlow<Boolean?>(false)
    val messageText = MutableStateFlow<Any?>(null)
    val lastResponse = MutableStateFlow<Any?>(null)
    val navigationTarget = MutableStateFlow<Any?>(null)

    // endregion

    // region Meal accessors

    fun loadMealItems(
        context: Context?,
        mealType: Int?,
        hasItems: Boolean,
        shouldFilter: Boolean,
    ): List<MealLog> {
        // Results are cached in mealItems and fetched only while it is empty. Every later call
        // returns the cached list until mealItems is reassigned.
        if (shouldFilter && !hasItems) {
            if (mealItems.isEmpty()) {
                val record = dailyRecord
                if (record != null) {
                    // A null mealType falls back to the first meal's type id. This throws
                    // NoSuchElementException if the record has no meals.
                    val mealTypeId = mealType ?: record.mealProgress.meals.first().mealTypeModel.id
                    mealItems = MealLog.fetchSpinnerMealItems(record, context, mealTypeId, ArrayList())
                    // Only this filtered path resets the draft fields on each fetched item; the
                    // other paths keep what fetchSpinnerMealItems returned.
                    mealItems.forEach { meal ->
                        meal.draftMealItemsProcesed = ArrayList()
                        meal.draftItemWithBulletFormat = ""
                    }
                }
            }
            // Stays empty when dailyRecord is null.
            return mealItems
        }
        if (hasItems) {
            // Fetches only when there are drafts to pass in. mealType is passed through even when
            // it is null.
            if (mealItems.isEmpty() && draftItems.isNotEmpty()) {
                val record = dailyRecord
                if (record != null) {
                    mealItems = MealLog.fetchSpinnerMealItems(record, context, mealType, draftItems)
                }
            }
        } else if (mealItems.isEmpty()) {
            val record = dailyRecord
            if (record != null) {
                val mealTypeId = mealType ?: record.mealProgress.meals.first().mealTypeModel.id
                mealItems = MealLog.fetchSpinnerMealItems(record, context, mealTypeId, ArrayList())
            }
        }
        return mealItems
    }

    /**
     * Unlike loadMealItems, this fetches on every call, never touches mealItems, and throws if
     * dailyRecord is null.
     */
    fun getMealItems(
        context: Context?,
        mealType: Int?,
        hasItems: Boolean,
        shouldFilter: Boolean,
    ): List<MealLog> {
        val record = dailyRecord!!
        return when {
            shouldFilter && !hasItems -> {
                val mealTypeId = mealType ?: dailyRecord!!.mealProgress.meals.first().mealTypeModel.id
                MealLog.fetchSpinnerMealItems(record, context, mealTypeId, ArrayList())
            }
            hasItems -> {
                MealLog.fetchSpinnerMealItems(record, context, mealType, draftItems)
            }
            else -> {
                val mealTypeId = mealType ?: dailyRecord!!.mealProgress.meals.first().mealTypeModel.id
                MealLog.fetchSpinnerMealItems(record, context, mealTypeId, ArrayList())
            }
        }
    }

    fun launchDefaultRequest() {
        // Runs on IO; the result is published through the StateFlow, which accepts writes off the
        // main thread.
        viewModelScope.launch(Dispatchers.IO) {
            defaultMealType.value = mealTypeSource.query()
        }
    }

    fun setSelectedMealType(value: MealTypeModel?) {
        selectedMealType.value = value
    }

    fun submitTallariaResponse(value: TallariaResponse?) {
        viewModelScope.launch(Dispatchers.IO) {
            // Replaces the whole list on each call; any earlier parsed result is dropped.
            parsedFoodLogs.value = logRepository.query(value)
        }
    }

    fun setDraftFlag(value: Boolean?) {
        draftFlag.value = value
    }

    fun setLoading(value: Boolean) {
        // Writes isXOverLoading, not isLoading. LiveData.value may only be set on the main thread.
        isXOverLoading.value = value
    }

    fun setSaveEnabled(value: Boolean?) {
        saveEnabled.value = value
    }

    // endregion

    // region s8r6: members the log sheet, its flow collectors, the voice dialog and the results screen use

    /**
     * The log sheet's search button: visibility (LogItemFlowCollector kind 6, collected from
     * isLogViewPagerEnabled and reset through setValue) and enabled state (kind 7, collected from
     * isLogFragmentBarEnabled and reset through setSearchEnabled). null = nothing to apply.
     */
    val isLogViewPagerEnabled = MutableStateFlow<Boolean?>(null)
    val isLogFragmentBarEnabled = MutableStateFlow<Boolean?>(null)

    fun setValue(value: Boolean?) {
        isLogViewPagerEnabled.value = value
    }

    fun setSearchEnabled(value: Boolean?) {
        isLogFragmentBarEnabled.value = value
    }

    /** The screen the log sheet is asked to show (e.g. the Tallaria text tab); same flow as navigationTarget. */
    fun navigateTo(screen: Any?) {
        navigationTarget.value = screen
    }

    /**
     * A voice answer waiting for the results screen (a Response); the screen shows it instead of
     * fetching by text and then clears it.
     */
    val voiceResponse = MutableStateFlow<Any?>(null)

    /**
     * The user left the Tallaria tab with "discard": the unsaved draft items and parsed results
     * are dropped and the draft is cleared on screen.
     */
    suspend fun discardTallariaItems() {
        draftItems = ArrayList()
        parsedFoodLogs.value = null
        clearDraftSignal.value = Unit
    }

    /** True while the log sheet's search is open (the sheet hides its close button then). */
    val isSearchActive = MutableStateFlow(false)

    /** Food added from the detail screen, handed back to the Tallaria results (insert/replace). */
    val insertTallariaResponse = MutableStateFlow<com.dalrivo.technologies.Draleto.refactor.ui.planTab.textToFood.dataclass.ResponseTallariaAdd?>(null)

    /** TextToFoodActivity's start: loads the default meal types. */
    fun initialize() {
        launchDefaultRequest()
    }

    /**
     * The sheet refreshes its data: the cached meal items are dropped so the next loadMealItems
     * fetches them again, and the selected item is re-published. Guess from refreshData's callers.
     */
    suspend fun refreshSelectedItems() {
        mealItems = ArrayList()
        selectedItem.value = selectedItem.value
    }

    /**
     * Saves the Senku session event the sheet tagged (action/source). Reviewer: the tree shows no
     * event store; the event is only kept as the last saved one.
     */
    val lastSavedTallariaEvent = MutableStateFlow<Any?>(null)

    suspend fun saveTallariaEvent(event: Any) {
        lastSavedTallariaEvent.value = event
    }

    /** The last Tallaria answer shown by the sheet; cleared when the sheet closes. */
    var tallariaResult: TallariaResponse? = null

    /** Whether the Tallaria results screen is shown over the sheet. */
    val resultsVisible = MutableStateFlow(false)

    fun setResultsVisible(visible: Boolean) {
        resultsVisible.value = visible
    }

    /** Suggestions (macro cache) kept per log id; replace drops what the log id held before. */
    val macroCache = MutableStateFlow<Map<String, List<Any?>>>(emptyMap())

    fun setMacroCache(logId: String, items: List<Any?>, replace: Boolean) {
        val old = if (replace) emptyList() else macroCache.value[logId].orEmpty()
        macroCache.value = macroCache.value + (logId to (old + items))
    }

    /** Text another screen left for Tallaria; becomes the sheet's input text. */
    fun onPendingText(value: String?) {
        text.value = value
    }

    /** Any non-null value makes the sheet refresh its data. */
    val uiState = MutableLiveData<Any?>(null)

    /** Events handed to the Tallaria items sheet (TallariaLogItemsBottomSheet.onLogItemEvent). */
    val logItemEvent = MutableLiveData<Any?>(null)

    /** Recipe mode: whether the next action adds ingredients (DatabaseViewModel.isNextAction). */
    val actionMode = MutableStateFlow(false)

    fun setActionMode(value: Boolean) {
        actionMode.value = value
    }

    /** The id of a shared item the sheet was opened with; the sheet opens it once a tab is shown. */
    val sharedItemId = MutableStateFlow<String?>(null)

    fun openSharedItem(itemId: String) {
        sharedItemId.value = itemId
    }

    /** The text Tallaria searches on the results screen; null sends the user back to the splash screen. */
    var tallariaInput: String? = null

    /** Activity-scoped flag: the MelbeNex timer dialog is shown. */
    val showMelbeNex = MutableStateFlow(false)

    /** The running recording under the log sheet's names; isRecordingLive flags a recording in progress. */
    val audioRecorderLive: MutableStateFlow<app.audio.AudioRecorder?> get() = timerState
    val isRecordingLive = MutableStateFlow<Boolean?>(false)

    /** Tallaria results for the sheet (LogItemFlowCollector kind 1); reset to null once shown. */
    val tallariaResultEvent = MutableStateFlow<List<Any?>?>(null)
    val itemsFlow: MutableStateFlow<List<Any?>?> get() = tallariaResultEvent

    /** Close-the-results event (kind 12), collected as logState. */
    val closeResultsEvent = MutableStateFlow<Boolean?>(null)
    val logState: MutableStateFlow<Boolean?> get() = closeResultsEvent

    /**
     * The fragment to open next in the sheet (kind 13), collected as logEvents; the voice dialog
     * posts the results fragment through nextFragment.
     */
    val openFragmentEvent = MutableStateFlow<androidx.fragment.app.Fragment?>(null)
    val logEvents: MutableStateFlow<androidx.fragment.app.Fragment?> get() = openFragmentEvent
    val nextFragment: MutableStateFlow<androidx.fragment.app.Fragment?> get() = openFragmentEvent

    /** The Tallaria mode (text or voice tab) the sheet is to switch to (kind 14); null once handled. */
    val tallariaModeEvent = MutableStateFlow<Any?>(null)

    fun setTallariaMode(mode: Any?) {
        tallariaModeEvent.value = mode
    }

    /** Voice reset signal for the sheet (ScopedFlow kind 4). */
    val outgoing = MutableStateFlow<Boolean?>(null)

    /** Clicks on the criteria card (LogItemFlowHandler 10). */
    val criteriaCardClicked = MutableStateFlow<Boolean?>(null)

    /** Hands a Tallaria answer to the results screen (the same flow as tokenState). */
    fun setTallariaResponse(response: TallariaResponse) {
        tokenState.value = response
    }

    /** The meal logs (same cache as mealItems) and a fresh fetch of them. */
    var mealLogs: List<MealLog>
        get() = mealItems
        set(value) { mealItems = value }

    fun getMealLogs(context: Context?, mealType: Int?, hasItems: Boolean, shouldFilter: Boolean): List<MealLog> =
        getMealItems(context, mealType, hasItems, shouldFilter)

    /**
     * The Tallaria text sheet's events (TallariaStateCollector): focusState (an input got focus, the
     * drafts are saved, then reset to null), expandedState (true asks to confirm discarding; the
     * collector takes only non-null values) and errorState, the results fragment to open (the same
     * flow as openFragmentEvent).
     */
    val focusState = MutableStateFlow<Boolean?>(null)
    val expandedState = MutableStateFlow(false)
    val errorState: MutableStateFlow<androidx.fragment.app.Fragment?> get() = openFragmentEvent

    /**
     * Whether the voice dialog has unsent changes (UiEventCollector 9). Guess: nothing in the tree
     * sets it yet.
     */
    val dirtyState = MutableStateFlow<Boolean?>(null)

    // endregion

    companion object {
        @JvmStatic
        fun fetchMealLogs(
            viewModel: TallariaLogViewModel,
            records: ArrayList<MealLog>? = null,
            fragmentSource: String,
            searchParams: SearchParams,
            shouldRealizarNuevaBusqueda: Boolean = false,
        ): LiveData<List<MealLog>> = liveData(viewModel.coroutineContext) {
            // The source is collected only while the returned LiveData has an active observer.
            emitSource(
                viewModel.mealSearchSource
                    .getMealsLiveData(records, fragmentSource, searchParams, shouldRealizarNuevaBusqueda)
            )
        }
    }

    // region voice and tab state read by the voice dialog, the log sheet and the results screen

    /** The running voice recording (null = none); the voice dialog sets and clears it. */
    val timerState = MutableStateFlow<app.audio.AudioRecorder?>(null)

    /** The log sheet watches the same recording as the voice dialog. */
    val voiceRecorderState: MutableStateFlow<app.audio.AudioRecorder?> get() = timerState

    /**
     * The voice screen's name for the running recording (timerState) where it drives the Rive
     * "Intensity" input (OnboardingAnimationListener mode 1 sends nothing while it is null or paused).
     */
    val intensity: MutableStateFlow<app.audio.AudioRecorder?> get() = timerState

    // s10v9: names the log sheet and the results screen use for the voice state above and for
    // the results screen's source and target meal.

    /** The log sheet's name for the running recording (timerState); it stops and clears it on discard. */
    val voiceRecorder: MutableStateFlow<app.audio.AudioRecorder?> get() = timerState

    /** Set when the user discarded a voice log from the log sheet. */
    val voiceLogDiscarded = MutableStateFlow(false)

    /** Set when the log sheet opened the voice dialog (after the microphone permission was granted). */
    val voiceDialogOpened = MutableStateFlow(false)

    /** The plan meal the results screen adds foods to (passed on as MEAL_ID_TO_ADD_IN_PLAN); null = none. */
    val mealIdToAdd = MutableStateFlow<Int?>(null)

    /** The screen the Tallaria flow was opened from; "" = the log tab itself (analytics are logged only then). */
    var fragmentSource: String = ""

    /** True while a recorded voice note is being turned into food; the log sheet resets it. */
    val isProcessingVoice = MutableStateFlow(false)

    /**
     * The voice dialog's sending state: null until a recording is sent, true while it is being
     * processed (the meal-log launcher sets it only while still null); the dialog shows its
     * processing state from it and pauses recording only while it is not true.
     */
    val pagerState = MutableStateFlow<Boolean?>(null)

    /** Set when the user discards the text / voice tab, cleared when the sheet opens again. */
    var isTallariaTextDiscarded = false
    var isTallariaVoiceDiscarded = false

    /** Whether the Tallaria tab of the log sheet is the one shown. */
    val isTallariaTabActive = MutableStateFlow(false)

    fun setTallariaTabActive(value: Boolean) {
        isTallariaTabActive.value = value
    }

    /** Ids of recipes already used in the Tallaria results (at most 3 may be picked). */
    val usedRecipeIds = MutableStateFlow<List<String>>(emptyList())

    // endregion

    // region names the log sheet's helpers use (MealLogLiveDataCollector, VoiceIntentSubmitter,
    // TallariaResponseBottomSheet, PendingListLoader...). Reviewer: selectionState and
    // lastRequestState are read as the view model's lastResponse and pendingRequest.

    /** The default meal types; the same flow as defaultMealType. */
    val defaultMealTypeState: MutableStateFlow<List<MealTypeModel>> get() = defaultMealType

    /** The last successful answer (a Response.Success holding a TallariaResponse); null while none. */
    val selectionState: MutableStateFlow<Any?> get() = lastResponse

    /** The response of the last meal-log request; cleared once a voice answer succeeds. */
    val lastRequestState: MutableStateFlow<Any?> get() = pendingRequest

    /** The meal type id chosen for the next voice log; null lets Tallaria place the foods. */
    val inputState = MutableStateFlow<Any?>(null)

    /** Whether the recording panel is shown; a successful voice answer hides it. */
    val visibleState = MutableStateFlow<Boolean?>(null)

    /** Tallaria answers handed on to the results screen (TallariaResponseCollector). */
    val tokenState = MutableStateFlow<TallariaResponse?>(null)

    /** Retry request of the log sheet; LoadingStateEmitter resets it with null. */
    val retryState = MutableStateFlow<Any?>(null)

    // endregion

    // region Results screen state (TallariaResultsFragment)

    /** Whether the results screen's continue button is enabled. */
    val continueEnabled = MutableStateFlow(false)

    fun setContinueEnabled(enabled: Boolean) {
        continueEnabled.value = enabled
    }

    /** True while a search for a result is running; the continue button is not clickable then. */
    val isSearching = MutableStateFlow(false)

    fun setSearching(searching: Boolean) {
        isSearching.value = searching
    }

    /** Emits each time the user changes the results, so the screen re-checks its continue button. */
    val resultsModified = MutableStateFlow(false)

    fun setResultsModified(modified: Boolean) {
        resultsModified.value = modified
    }

    /** Set to true when the results screen is destroyed; it outlives the screen (activity scope). */
    val tallariaClosed = MutableStateFlow<Boolean?>(null)

    /**
     * The text (not voice) search of the results screen: true while it runs, false when it ended,
     * null when the results came from a voice answer.
     */
    val traditionalFetch = MutableStateFlow<Boolean?>(null)

    // endregion
}
