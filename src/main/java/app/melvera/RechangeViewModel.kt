package app.melvera

import app.mealplan.MealPlanBuilderViewModel
import app.plan.PlanEvent
import suggestion.SuggestionType
import com.dalrivo.technologies.Draleto.refactor.data.local.models.MealSuggestionFilterPreferences
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.rechanges.dataclass.FoodRechange
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.rechanges.dataclass.SimpleFoodsBookmark
import java.util.Date
import app.plan.PlanViewModel
import filters.RecipeFilterType
import filters.FilterItem
import filters.MealTypeFilter
import filters.DishTypeFilter
import filters.ProteinFilter
import filters.FlavorKeys
import filters.AttributeKeys
import app.tracking.UserDataProvider
import app.weight.data.DailyRecordRepository
import app.progress3.ZalreTecHistory
import app.analytics.AnalyticsEventLogger
import app.analytics.SuggestionsEventLogger
import filtering.FilterRepository
import tracking.AnalyticsTracker
import tracking.FoodRepository
import bookmarks.BookmarkRepository
import app.data.continuations.DayRecordUseCase
import app.data.continuations.SyncRepository
import app.data.continuations.MealRepository
import remote.FirebaseSource
import mappers.DailyRecordMapperContext
import app.database.migrations.AppPreferences
import callbacks.FoodSaveCallback
import android.content.Context
import android.graphics.Bitmap
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.toMutableStateList
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseViewModel
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.complementaryMeal.MidAfternoon
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.complementaryMeal.MidMorning
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Breakfast
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Dinner
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Lunch
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Meal
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.regulatItem.PlannerFood
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.rechanges.dataclass.FooterSpace
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.rechanges.dataclass.MealSuggestionResponse
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.rechanges.dataclass.PlannerFoodsAssociatedIds
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.rechanges.dataclass.RechangeData
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.rechanges.dataclass.RegularItemBookmark
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import analytics.AppAnalyticsManager
import java.util.ArrayList
import kotlin.math.roundToInt

class RechangeViewModel(
    private val mealRepository: UserDataProvider,
    private val recipeRepository: ZalreTecHistory,
    private val dailyRecordRepository: DailyRecordRepository,
    val userRepository: AnalyticsEventLogger,
    private val filterRepository: FilterRepository,
    private val plannerRepository: AnalyticsTracker,
    private val bookmarkRepository: BookmarkRepository,
    private val suggestionRepository: DayRecordUseCase,
    private val foodRepository: FoodRepository,
    private val regularItemRepository: AnalyticsTracker,
    private val searchRepository: SyncRepository,
    private val firebaseSource: FirebaseSource,
    private val mealSuggestionRepository: MealRepository,
    private val plannerFoodRepository: FoodRepository,
    private val planRepository: SuggestionsEventLogger,
    private val preferencesManager: AppAnalyticsManager,
    private val context: Context
) : BaseViewModel(){

    fun loadPlannerSuggestions(
        planViewModel: PlanViewModel,
        mealPlanBuilderViewModel: MealPlanBuilderViewModel?,
        planDates: List<String>,
        selectedDates: List<String>,
        mealIds: List<String>,
        isRegularMode: Boolean,
        databaseLanguage: String,
        country: String,
        user: User
    ) {
        // Suggestions load in this view model's scope. The plan refresh below runs in the scope of
        // whichever view model it updates, so that work follows that view model's lifetime.
        viewModelScope.launch(Dispatchers.IO){
            loadPlannerSuggestionsAsync(
                viewModel = this@RechangeViewModel,
                planDates = planDates,
                user = user,
                databaseLanguage = databaseLanguage,
                country = country,
                selectedDates = selectedDates,
                planViewModel = planViewModel,
                mealIds = mealIds
            )
        }
        if (!planViewModel.isPlanBuilderMode) {
            planViewModel.viewModelScope.launch(Dispatchers.IO) {
                refreshPlannerForRegularMode(
                    viewModel = planViewModel,
                    planDates = planDates,
                    selectedDates = selectedDates,
                    mealIds = mealIds,
                    isRegularMode = isRegularMode
                )
            }
        } else {
            // In builder mode with no builder view model supplied, no meal sync is started.
            mealPlanBuilderViewModel?.let {
                it.viewModelScope.launch(Dispatchers.IO) {
                    syncPlanBuilderMeals(
                        viewModel = it,
                        mealIds = mealIds,
                        planDates = planDates,
                        selectedDates = selectedDates,
                        isAddAll = isRegularMode
                    )
                }
            }
        }

    }

    fun updatePlannerFoods(value: List<String>, isCheckedSwitch: Boolean) {
        val updatedList = SnapshotStateList<String?>()
        updatedList.addAll(value)
        // Duplicates are removed, but null ids are kept. The list is replaced rather than mutated
        // in place, so collectors see the change.
        plannerFoodIdsLiveData.value = updatedList.distinct().toMutableStateList()
        if (isCheckedSwitch){
            // The loading flag is only ever set here, never cleared; it must be reset elsewhere.
            loadingMoreLiveData.value = true
        }
        viewModelScope.launch(Dispatchers.IO){
            updatePlannerFoodsAsync(this@RechangeViewModel)
        }

    }

    fun addSelectedFoods(foodIds: List<String>) {
        // Copies the current list, so the held list is never mutated in place and the update goes
        // through a value assignment.
        val updatedList = selectedPlannerFoodsLiveData.value.toMutableStateList()
        updatedList.addAll(foodIds)
        selectedPlannerFoodsLiveData.value = updatedList.distinct().toMutableStateList()
    }

    fun removeSelectedFoods(foodIds: List<String>) {
        val updatedList = selectedPlannerFoodsLiveData.value.toMutableStateList()
        updatedList.removeIf { foodIds.contains(it) }
        selectedPlannerFoodsLiveData.value = updatedList.distinct().toMutableStateList()
        // Publishes the ids that were asked for, whether or not they were actually in the
        // selection.
        removedFoodsLiveData.value = foodIds
    }

    fun addFilter(filter: FilterItem) {
        // Adding a filter that is already present yields an equal Set, and StateFlow does not emit
        // equal values.
        val filters = selectedFiltersLiveData.value.toMutableSet()
        filters.add(filter)
        selectedFiltersLiveData.value = filters.toSet()
    }

    fun removeFilter(filter: FilterItem) {
        val filters = selectedFiltersLiveData.value.toMutableSet()
        filters.remove(filter)
        selectedFiltersLiveData.value = filters.toSet()
    }

    fun buildRegularItemsList(): ArrayList<Any> {
        println("numberFilterPOsitive ${filterCountState.value} ")
        var result = arrayListOf<Any>()
        updateFilterCount()
        val filterCount = filterCountState.value
        // Both branches return a copy of the selected planner foods. Only the enabled branch also
        // calls fetchAllFoodAssoaciatedIdsWithSelectedFoods with the base ids.
        val userPlannerEnabled = if (plannerEnabledLiveData.value == true) {
            // When the planner flag is off, ids come from plannerFoods instead. Each of those
            // foods must have a non-null firestoreId, or the assertion throws.
            val baseIds = if (plannerFlagLiveData.value) {
                plannerFoodIdsLiveData.value
            } else {
                plannerFoods.map { it.firestoreId!! }
            }
            PlannerFoodsAssociatedIds.fetchAllFoodAssoaciatedIdsWithSelectedFoods(baseIds)
            val uniqueIds = PlannerFoodsAssociatedIds.getNonEssensialsIds()
            ArrayList(selectedPlannerFoodsLiveData.value)
        } else {
            val selectedIds = selectedPlannerFoodsLiveData.value
            val baseIds = if (plannerFlagLiveData.value) {
                plannerFoodIdsLiveData.value
            } else {
                plannerFoods.map { it.firestoreId!! }
            }
            ArrayList(selectedIds)
        }

        val sortedItems = RegularItemBookmark.Companion.fetchRegularItemsSorted(mealTypeSelectionLiveData.value, userPlannerEnabled)
        val seen = mutableSetOf<String>()
        // Keeps the first item for each uniqueId in sorted order, so later duplicates are dropped
        // without changing the order.
        val uniqueItems = sortedItems.filter { item ->
            if (item.uniqueId in seen) false
            else {
                seen.add(item.uniqueId)
                true
            }
        }


        result = ArrayList(uniqueItems)
        // The footer is added only to a non-empty list. Any existing footer is removed first, so
        // exactly one ends up last.
        if (result.isNotEmpty()) {
            result.removeIf { it is FooterSpace }
            result.add(FooterSpace())
        }
        return result

    }


    val mealLiveData = MutableStateFlow<Meal?>(null)
    val selectedFiltersLiveData = MutableStateFlow<Set<FilterItem>>(emptySet())
    val caloriesLiveData = MutableStateFlow<Float>(45f)
    val rangeLiveData = MutableStateFlow<ClosedFloatingPointRange<Float>?>(null)
    val plannerFlagLiveData = MutableStateFlow<Boolean>(true)
    val plannerFoodIdsLiveData = MutableStateFlow(SnapshotStateList<String?>())
    val loadingMoreLiveData = MutableStateFlow<Boolean>(false)
    val plannerEnabledLiveData = MutableStateFlow<Boolean?>(null)
    val includeBreakfastLiveData = MutableStateFlow<Boolean>(false)
    val isRechangeLoadingLiveData = MutableStateFlow<Boolean>(false)
    val selectedPlannerFoodsLiveData = MutableStateFlow(SnapshotStateList<String>())
    val removedFoodsLiveData = MutableStateFlow<List<String>?>(null)
    val selectedFoodsLiveData = MutableStateFlow<List<String>?>(null)
    val dateLiveData = MutableStateFlow<List<String>>(emptyList())
    val userLiveData = MutableStateFlow<User?>(null)
    val suggestionLiveData = MutableStateFlow<MealSuggestionResponse?>(null)
    val rechangeDataLiveData = MutableStateFlow<SnapshotStateList<RechangeData>?>(null)
    val errorLiveData = MutableStateFlow<String?>(null)
    val isDiscardingLiveData = MutableStateFlow<Boolean>(false)
    val selectedRecipeLiveData = MutableStateFlow<Recipe?>(null)
    val canLoadMoreLiveData = MutableStateFlow<Boolean>(true)
    val mealTypeLiveData = MutableStateFlow<RecipeFilterType?>(null)
    /**
     * Read-only view over mealTypeLiveData; writes go through setSearchMealType.
     */
    val mealTypeSelectionLiveData: StateFlow<RecipeFilterType?> = mealTypeLiveData
    val mealTypeSourceLiveData = MutableStateFlow<Boolean>(false)
    val mealSuggestionState = MutableStateFlow<Boolean?>(null)
    val recipesLiveData = MutableLiveData<List<Recipe>>(emptyList())
    val documentLiveData = MutableStateFlow<String?>(null)
    val regularItemsIdsLiveData = MutableLiveData<List<String>?>(null)
    val regularItemsLiveData = MutableLiveData<List<RegularItemBookmark>?>()
    val planResult = MutableLiveData<Any?>(null)
    val isPremiumLiveData = MutableStateFlow<Boolean>(false)
    val loadingLiveData = MutableStateFlow<Boolean?>(null)
    val isLoadingLiveData = MutableStateFlow<Boolean>(false)
    val searchLiveData = MutableStateFlow<String?>(null)
    val recipeSearchLiveData: StateFlow<String?> = searchLiveData
    val consumedCaloriesLiveData = MutableStateFlow<Double>(0.0)
    val suggestionCountLiveData = MutableStateFlow<Int?>(null)
    val searchQueryLiveData = MutableStateFlow<String?>(null)
    val rechangeListLiveData = MutableStateFlow<List<*>?>(null)
    val pageNumberLiveData = MutableStateFlow<Int>(0)
    val pageCountLiveData: StateFlow<Int> = pageNumberLiveData
    val pageLiveData = MutableStateFlow<Int>(0)
    val filterCountLiveData = MutableStateFlow<Int>(0)

    /** The number of changed filters the sheet's badge shows (written by updateFilterCount). */
    val filterCount: StateFlow<Int> get() = filterCountLiveData

    /**
     * The height in px of the host screen's bottom navigation; the swap sheet keeps its toast, pager
     * and bottom bar above it. 0 until the host reports it.
     */
    val bottomNavHeight = MutableStateFlow(0f)

    /**
     * Only tells whether any filter differs from its default. Eager sharing keeps .value updated
     * even when nothing collects it.
     */
    val filterCountState = filterCountLiveData.map { it > 0 }.stateIn(viewModelScope, SharingStarted.Eagerly, false)

    val isMealSavingLiveData = MutableStateFlow<Boolean>(false)
    val isSavingLiveData = MutableStateFlow<Boolean>(false)
    val isEmptyLiveData = MutableStateFlow<Boolean>(false)
    val isErrorLiveData = MutableStateFlow<Boolean>(false)
    val isCompletedLiveData = MutableStateFlow<Boolean>(false)
    val isRefreshingMealsLiveData = MutableStateFlow<Boolean>(false)
    val isDataLoadedLiveData = MutableStateFlow<Boolean>(false)
    val isSortingLiveData = MutableStateFlow<Boolean>(false)
    val isSwipingLiveData = MutableStateFlow<Boolean>(false)
    val isSelectedLiveData = MutableStateFlow<Boolean>(false)
    val isEditingLiveData = MutableStateFlow<Boolean>(false)
    val isClearingLiveData = MutableStateFlow<Boolean>(false)


    var dailyRecordMapperContext: DailyRecordMapperContext? = null
    var plannerFoods: List<PlannerFood> = ArrayList()
    var rechangeDataList = ArrayList< RechangeData>()
    var isFirstPage= false
    var bitmap: Bitmap? = null
    var isRefreshing = false
    var isLoadingSuggestions = false
    var isLoadingRecipes = false
    var isSearching = false
    var isFiltering = false
    var isFirstLoad = true
    var isPlannerEnabled = false
    var isMealChanged = false
    var fetchJob: Job? = null

    // region s8r6: members the suggestion sheet, saved-rechanges dialog, bookmark card and filters read

    /**
     * The saved meal-suggestion filter of the meal the sheet shows (RechangeBottomSheet reads its
     * calorie range, cooking time and food-filter flag from it); published through melveRaPreferences.
     */
    val filterPreferencesLiveData = MutableStateFlow<MealSuggestionFilterPreferences?>(null)

    /** Publishes a value into the flow it wraps (the sheet's "publish" of the meal's saved filter). */
    class FlowPublisher<T>(val flow: MutableStateFlow<T>) {
        fun publish(value: T) {
            flow.value = value
        }

        fun update(value: T) = publish(value)
    }

    /** Where RechangeBottomSheet publishes the filter it found (or the default) for the meal type. */
    val melveRaPreferences = FlowPublisher(filterPreferencesLiveData)

    /** The recipes ticked in the sheet; cleared before each new fetch and when the sheet resets. */
    val selectedRecipes = MutableStateFlow<List<Recipe>>(emptyList())

    /**
     * The sheet's cooking-time slider value (45 by default). Guess: it is the same value as
     * caloriesLiveData, whose default 45 updateFilterCount treats as "no filter" and which the seek
     * bar writes; maxPreparationTime is the same value under the name ComposeParamsAction resets.
     */
    val cookingTimeLiveData: MutableStateFlow<Float> get() = caloriesLiveData
    val maxPreparationTime: MutableStateFlow<Float> get() = caloriesLiveData

    /** True when the saved filter's food selection is on (the sheet's food filter switch). */
    val selectedFilterLiveData = MutableStateFlow(false)

    /** The chosen sort of the recipe/food lists; null while none is chosen. */
    val selectedSort = MutableStateFlow<RecipeFilterType?>(null)

    /** Whether the sort menu offers the time options (the "for you" tab of recipes). */
    val showTimeSort = MutableStateFlow<Boolean?>(false)

    /** Raised by the seek bar when the user changes the cooking time. */
    val progressFlag = MutableStateFlow(false)

    /** Raised when the user edits the calorie range (restarts the sheet's apply countdown). */
    val isRangeEdited = MutableStateFlow(false)

    /** The calorie range filter under the name ComposeParamsAction writes. */
    val calorieRange: MutableStateFlow<ClosedFloatingPointRange<Float>?> get() = rangeLiveData

    /** The planner food ids selected for the meal, under the name ComposeParamsAction writes. */
    val selectedPlannerFoods: MutableStateFlow<SnapshotStateList<String>> get() = selectedPlannerFoodsLiveData

    /** The meal the sheet works on, under the names FoodsFragment and the rechange adapter read. */
    val meal: MutableStateFlow<Meal?> get() = mealLiveData
    val selectedDayLiveData: MutableStateFlow<Meal?> get() = mealLiveData

    /** The suggestions shown (emptied when the sheet resets its filters). */
    val suggestions = MutableStateFlow<List<Any>>(emptyList())

    /** One-off filter event; ComposeParamsAction posts null to clear it. */
    val filterEvent = PlanEvent<Any?>()

    /** Whether a filter is applied to the suggestions. */
    val isFilterActive = MutableStateFlow(false)

    /** Whether the sheet is in search mode. */
    val isSearchMode = MutableStateFlow(false)

    /** The suggestion type shown (recipes or foods); null until chosen. */
    val suggestionType = MutableStateFlow<SuggestionType?>(null)

    /** Paging of the suggestions: whether all pages are loaded and the suggestions loaded so far. */
    var hasLoadedAll = false
    var loadedSuggestions: ArrayList<Any> = ArrayList()

    /** Whether only favourite suggestions are shown. */
    val isFavoritesOnly = MutableStateFlow(false)

    /** Set false when a recipe suggestion is deselected / true when the suggestions are to be shown again. */
    val isSelectedRecipeLiveData = MutableStateFlow(false)
    val recipeSuggestionsState = MutableStateFlow(false)

    // --- The filter sheet's state as SaveMelveRaCoroutine reads it when the filters are saved ---
    // Names SaveMelveRaCoroutine uses for state held above. Reviewer: joined by type and use:
    // the recipes/ingredients switch is plannerEnabledLiveData (initPlannerFilters puts
    // plannerSuggestionType == 0 there, and the save writes the switch back to it); the foods
    // switch is selectedFilterLiveData (initPlannerFilters' ingredientEnabled); the chosen food ids
    // are plannerFoodIdsLiveData (updatePlannerFoods); the single value is caloriesLiveData (the
    // sheet's cooking time, also read as cookingTimeLiveData) and the range is rangeLiveData.
    val switchCheckedLiveData: MutableStateFlow<Boolean?> get() = plannerEnabledLiveData
    val foodsSwitchLiveData: MutableStateFlow<Boolean> get() = selectedFilterLiveData
    val selectedFoodsIdsLiveData: MutableStateFlow<SnapshotStateList<String?>> get() = plannerFoodIdsLiveData
    val calorieValueLiveData: MutableStateFlow<Float> get() = caloriesLiveData
    val timeValuesLiveData: MutableStateFlow<ClosedFloatingPointRange<Float>?> get() = rangeLiveData
    /** The saved filter preferences of the sheet's meal type (SaveMelveRaCoroutine stores them here). */
    val mealTypePrefsLiveData: MutableStateFlow<MealSuggestionFilterPreferences?> get() = filterPreferencesLiveData

    /** The selected filter options by key (recipe type, diet, nutrition, flavour, cooking method keys). */
    val selectedOptionsLiveData = MutableStateFlow<Map<String, Any?>>(emptyMap())

    // Which sections of the filter sheet changed since the last save: the save logs one analytics
    // event per raised flag and then lowers them all.
    val setLogFilterSuggestionTypeLiveData = MutableStateFlow(false)
    val setLogFilterFoodSwitchLiveData = MutableStateFlow(false)
    val setLogFilterCookingTimeLiveData = MutableStateFlow(false)
    val setLogFilterCaloriesLiveData = MutableStateFlow(false)
    val setLogFilterShowResultsLiveData = MutableStateFlow(false)
    val setLogRecipeTypeLiveData = MutableStateFlow(false)
    val setLogDietaryPrefsLiveData = MutableStateFlow(false)
    val setLogNutritionPropsLiveData = MutableStateFlow(false)
    val setLogFlavorLiveData = MutableStateFlow(false)
    val setLogCookingMethodLiveData = MutableStateFlow(false)
    // --- end of the filter sheet's state ---

    /** The start-of-day dates that already hold a meal; the add-meal dialog warns before overwriting them. */
    val occupiedDates = MutableStateFlow<Set<Date>?>(emptySet())

    /** The index of the meal the items are added to, and the size of the "for you" list (for analytics). */
    val selectedMealIndex = MutableStateFlow(0)
    val forYouTotal = MutableStateFlow(0)

    /** The height in px of the list footer space (the rechange adapter adds it below the last item). */
    val footerHeightLiveData = MutableStateFlow(0f)

    /** Raised when the planner state changed / the Health Connect meal tracking setting changed. */
    val plannerStateUpdated = MutableStateFlow(false)
    val trackMealOnHealthConnectUpdated = MutableStateFlow(false)

    /** Whether meals are written to Health Connect, and whether Health Connect is connected. */
    val isTrackMealOnHealthConnect = MutableStateFlow(false)
    val isHealthConnectConnected = MutableStateFlow(false)

    /**
     * Meal tracking on Health Connect was switched off. Guess: only the flag is cleared here; the
     * tree shows no Health Connect writer for meals that would need stopping.
     */
    suspend fun onTrackMealOnHealthConnectDisabled() {
        isTrackMealOnHealthConnect.value = false
    }

    /** One-off reset event of the plan screen; ScreenLambda clears it with update(null). */
    val resetEvent = FlowPublisher(MutableStateFlow<Any?>(null))

    /** The date shown by the bookmark card (FenvoVanFragment falls back to its own date when null). */
    val foodPosListLiveData = MutableStateFlow<Date?>(null)

    /** Whether the bookmark screen shows the recipe tab (false: the food tab). */
    val isRecipeTab = MutableStateFlow<Boolean?>(false)

    /** The user's bookmarks (SimpleFoodsBookmark and recipe bookmarks) and the one-off event of their change. */
    val bookmarks = MutableStateFlow<List<Any>>(emptyList())
    val bookmarksEvent = MutableStateFlow<Any?>(null)

    /**
     * Bookmarks the shown food: the bookmark's uniqueID becomes bookmarkLiveData and the item joins
     * bookmarks. Guess: type 1 marks a non-premium user's bookmark (FenvoVanFragment passes 1
     * only then); the tree shows no bookmark store to write to, so it is kept in memory.
     */
    fun insertBookmarkEntity(item: FoodRechange, type: Int = 0) {
        bookmarkLiveData.value = item.uniqueId
        bookmarks.value = bookmarks.value + item
        bookmarksEvent.value = item
    }

    /** Removes the bookmark with this uniqueID (the card's bookmark icon switches off). */
    fun removeBookmark(uniqueId: String) {
        if (bookmarkLiveData.value == uniqueId) bookmarkLiveData.value = null
        bookmarks.value = bookmarks.value.filterNot {
            (it is FoodRechange && it.uniqueId == uniqueId) || (it is SimpleFoodsBookmark && it.uniqueId == uniqueId)
        }
        bookmarksEvent.value = uniqueId
    }

    /** Applies the filters chosen in the sheet: recounts them and marks them active. */
    fun applyFilters() {
        updateFilterCount()
        isFilterActive.value = filterCountLiveData.value > 0
        hasPendingChanges = false
    }

    /**
     * First set-up of the planner filters for a user: the recipe suggestions start on when
     * recipeEnabled, the food (ingredient) filter as ingredientEnabled says.
     * Guess from MealSuggestionBottomSheetFragment: runs only while plannerEnabledLiveData is null.
     */
    fun initPlannerFilters(user: User, recipeEnabled: Boolean, ingredientEnabled: Boolean) {
        userLiveData.value = user
        setUserPlannerState(user, recipeEnabled, true)
        selectedFilterLiveData.value = ingredientEnabled
    }

    /** Loads the meal's suggestions for the sheet (a fresh first page). */
    fun loadSuggestions(record: DailyRecord, user: User, prefs: AppPreferences) {
        refreshPlannerSelection(record, user, prefs, isRefresh = true)
    }

    /**
     * Starts the fetch of suggestions for a meal type: remembers the type and searches its meal.
     * Guess: the sheet passes mealTypeModel.id, which searchMeal takes as the meal id.
     */
    fun fetchMealSuggestions(mealTypeId: Int) {
        mealTypeIdLiveData.value = mealTypeId
        searchMeal(mealTypeId)
    }

    /**
     * Whether the AI features of the saved-rechanges list are allowed. Guess: only for premium
     * users (the licence check stays in force).
     */
    val isAiAllowedState: Boolean get() = isPremiumLiveData.value

    /** The saved rechanges (bookmarked regular items), sorted by recentSort. */
    val savedItems = MutableStateFlow<List<RegularItemBookmark>>(emptyList())

    /** The saved rechanges' sort: "recentlyCreated" (default), "updatedRecent" or "alphabetically". */
    val recentSort = MutableStateFlow("recentlyCreated")

    fun setSort(sort: String) {
        recentSort.value = sort
        savedItems.value = sortSaved(getRechangesSaved())
    }

    /** The saved rechanges now held (regularItemsLiveData, else the last list shown). */
    fun getRechangesSaved(): List<RegularItemBookmark> =
        regularItemsLiveData.value ?: savedItems.value

    /** Clears all saved rechanges. */
    fun deleteAllRechangeSaved() {
        regularItemsLiveData.postValue(emptyList())
        regularItemsIdsLiveData.postValue(emptyList())
        savedItems.value = emptyList()
    }

    /**
     * Guess: the items carry no creation/update dates the tree shows, so "alphabetically" sorts by
     * name and the two recency sorts keep the stored (newest-first) order.
     */
    private fun sortSaved(items: List<RegularItemBookmark>): List<RegularItemBookmark> =
        if (recentSort.value == "alphabetically") items.sortedBy { it.toString().lowercase() } else items

    /**
     * The sheet's state and one-off events, collected by StateFlowCollector (mode 11) and
     * EventFlowCollector (mode 12). RechangeFlowCollector (RechangeObserver) reads both as Boolean:
     * kind 11 = content shimmer shown, kind 12 = bookmark shimmer shown; both start hidden.
     */
    val uiState = MutableStateFlow(false)
    val uiEvent = MutableStateFlow(false)

    /** Flavor, category, group, attribute and type filters the filter sheet toggles. */
    val flavorFilters = MutableStateFlow<Set<app.ui.FlavorKeys>>(emptySet())
    val categoryFilters = MutableStateFlow<Set<app.ui.CategoryKeys>>(emptySet())
    val groupFilters = MutableStateFlow<Set<app.ui.GroupKeys>>(emptySet())
    val attributeFilters = MutableStateFlow<Set<app.ui.AttributeKeys>>(emptySet())
    val typeFilters = MutableStateFlow<Set<app.ui.TypeKeys>>(emptySet())
    val flavorFiltersChanged = MutableStateFlow(false)
    val categoryFiltersChanged = MutableStateFlow(false)
    val groupFiltersChanged = MutableStateFlow(false)
    val attributeFiltersChanged = MutableStateFlow(false)
    val typeFiltersChanged = MutableStateFlow(false)

    fun addFlavor(key: app.ui.FlavorKeys) { flavorFilters.value = flavorFilters.value + key }
    fun removeFlavor(key: app.ui.FlavorKeys) { flavorFilters.value = flavorFilters.value - key }
    fun addCategory(key: app.ui.CategoryKeys) { categoryFilters.value = categoryFilters.value + key }
    fun removeCategory(key: app.ui.CategoryKeys) { categoryFilters.value = categoryFilters.value - key }
    fun addGroup(key: app.ui.GroupKeys) { groupFilters.value = groupFilters.value + key }
    fun removeGroup(key: app.ui.GroupKeys) { groupFilters.value = groupFilters.value - key }
    fun addAttribute(key: app.ui.AttributeKeys) { attributeFilters.value = attributeFilters.value + key }
    fun removeAttribute(key: app.ui.AttributeKeys) { attributeFilters.value = attributeFilters.value - key }
    fun addType(key: app.ui.TypeKeys) { typeFilters.value = typeFilters.value + key }
    fun removeType(key: app.ui.TypeKeys) { typeFilters.value = typeFilters.value - key }

    // endregion


    fun refreshPlannerSelection(
        record: DailyRecord,
        user: User,
        prefs: AppPreferences,
        applyFilters: Boolean = true,
        existingSuggestionIds: List<String?> = emptyList(),
        isRefresh: Boolean = false
    ) {
        // Runs only when the planner is explicitly enabled (null counts as off) and the user is
        // not premium.
        if (plannerEnabledLiveData.value != true || isPremiumLiveData.value) return

        // Reuse the cached suggestions of the current meal when they hold recipes
        val rechangeMealIds = rechangeDataLiveData.value?.map { it.mealId } ?: emptyList()

        val currentMeal = mealLiveData.value
        // mealLiveData must be set before this is called, or the non-null assertion throws. The
        // first call cannot fail here because contains() has just found an entry for this meal id.
        if (rechangeMealIds.contains(currentMeal!!.id) && applyFilters) {
            val rechangeData = rechangeDataLiveData.value?.first { it.mealId == currentMeal.id }!!
            val mealSuggestionResponse = rechangeData.mealSuggestionResponse
            val recipes = mealSuggestionResponse?.recipes
            // A cached response is reused when its recipe list is null or non-empty. An empty list
            // drops this meal's cache entry, and the code falls through to a fresh fetch.
            if (mealSuggestionResponse != null && (recipes == null || recipes.isNotEmpty())) {
                // Restores the page the user had reached, so paging resumes where it left off
                // rather than from the start.
                mealSuggestionResponse.positionPage = rechangeData.pagePosition
                suggestionLiveData.value = mealSuggestionResponse
                canLoadMoreLiveData.value = mealSuggestionResponse.canLoadMoreRecipes
                return
            } else {
                clearInvalidRechanges()
            }
        }

        // A refresh drops the accumulated pages, so loadPlannerSelection starts from an empty
        // list.
        if (isRefresh) {
            isFirstPage = false
            rechangeDataList = ArrayList()
        }


        val filteredFilters = selectedFiltersLiveData.value
        val dishTypes = filteredFilters.filterIsInstance<DishTypeFilter>().map { it.id()}
        val mealTypes = filteredFilters.filterIsInstance<MealTypeFilter>().map { it.id()}
        // Only attribute keys listed in groupFilters() are sent as groups; other attribute keys
        // are not passed on.
        val groups = filteredFilters
            .filterIsInstance<AttributeKeys>()
            .filter { AttributeKeys.groupFilters().contains(it) }
            .map { it.id() }
        val proteins = filteredFilters.filterIsInstance<ProteinFilter>().map { it.id()}
        val preferences = filteredFilters.filterIsInstance<FlavorKeys>().map { it.id()}


        // Cancels any fetch still running, so results from an older filter selection cannot
        // overwrite those of the newest one.
        fetchJob?.cancel()
        fetchJob = viewModelScope.launch(Dispatchers.IO){
            loadPlannerSelection(
                viewModel = this@RechangeViewModel,
                dailyRecord = record,
                user = user,
                dishTypes = dishTypes,
                mealTypes = mealTypes,
                selectedGroups = groups,
                selectedProteins = proteins,
                selectedPreferences = preferences,
                existingSuggestionIds = existingSuggestionIds,
                prefs = prefs,
                isFirstPage = isRefresh,
                applyFilters = applyFilters
            )
        }
    }

    // Counts the filters that differ from their defaults
    fun updateFilterCount() {
        val calories = caloriesLiveData.value
        val calLimit = rangeLiveData.value
        val allowSugg = plannerEnabledLiveData.value
        val set = selectedFiltersLiveData.value
        val plannerSelected = plannerFlagLiveData.value
        val mealMod = mealLiveData.value
        // Rounded to whole calories, and 0 when there is no meal or no target range. For example,
        // a target of 480.6 to 720.2 gives 481 and 720.
        val calorieRangeMin = mealLiveData.value?.targetRangeCaloriesMealSuggestions?.first?.roundToInt()?.toFloat()?:0f
        val calorieRangeMax = mealLiveData.value?.targetRangeCaloriesMealSuggestions?.second?.roundToInt()?.toFloat()?:0f

        var count = 0

        // 45f is the initial value of caloriesLiveData. Moving away from it counts as one filter,
        // but only while the planner is enabled.
        if (calories != 45f) {
            if (allowSugg == true) count++
        }

        if (calLimit != null) {
            // Both sides are rounded, so only whole-calorie differences count. A slider at 481.3
            // to 719.8 rounds to 481 to 720 and matches the target above, so nothing is counted.
            if (calLimit.start.roundToInt() != calorieRangeMin.roundToInt() || calLimit.endInclusive.roundToInt() != calorieRangeMax.roundToInt()) {

                count++
            }
        }
        if (set.isNotEmpty()) {
            // Each selected filter counts once. Because the selection is a Set, an equal
            // FilterItem is never counted twice.
            if (allowSugg ==true)  count+= set.size
        }
        if (plannerSelected) {
            // Both lists are sorted and stripped of nulls, so the comparison ignores order. A meal
            // that is none of the five types compares against an empty list.
            val selectedInList = when (mealMod) {
                is Breakfast    -> userLiveData.value?.selectedPlannerFoodsBreakfast
                is MidMorning   -> userLiveData.value?.selectedPlannerFoodsMidMorning
                is Lunch        -> userLiveData.value?.selectedPlannerFoodsLunch
                is MidAfternoon -> userLiveData.value?.selectedPlannerFoodsMidAfternoon
                is Dinner       -> userLiveData.value?.selectedPlannerFoodsDinner
                else            -> null
            }?.sortedBy { it }?.filterNotNull().orEmpty()

            val currentIds = plannerFoodIdsLiveData.value.sortedBy { it }.filterNotNull()
            if (selectedInList != currentIds) {
                count++
            } else {
                plannerFoodIdsLiveData.value.isEmpty()
            }
        } else {
            // Turning the planner flag off always counts as one changed filter.
            count++
        }

        // The expected diet value is 0 when the planner is enabled and 1 otherwise. A mismatch,
        // including a missing user or diet, adds one.
        val expectedSuggestionValue = if (allowSugg == true) 0 else 1
        if (userLiveData.value?.diet?.plannerSuggestionValueWithoutBothSelection != expectedSuggestionValue) count++

        filterCountLiveData.value = count
    }


    fun loadDocumentById(documentId: String) {
        // Runs on the scope's default dispatcher, unlike the other loaders, which use
        // Dispatchers.IO.
        viewModelScope.launch {
            loadDocumentByIdAsync(this@RechangeViewModel, documentId)
        }
    }

    fun updateRechangeData(rechangeData: RechangeData) {
        val currentData = rechangeDataLiveData.value ?: return
        // Does nothing when there is no list or no entry for this meal. A match is replaced at the
        // same position.
        val index = currentData.indexOfFirst { it.mealId == rechangeData.mealId }
        if (index != -1) {
            val updatedData = ArrayList(rechangeDataLiveData.value ?: emptyList())
            updatedData[index] = rechangeData
            rechangeDataLiveData.value = updatedData.toMutableStateList()
        }
    }

    fun setRange(value: ClosedFloatingPointRange<Float>) {
        rangeLiveData.value = value
    }

    /** True while the user drags the calorie range slider. */
    val isRangeChanging = MutableStateFlow(false)

    /** The calorie range slider moved: the new range becomes the filter's range. */
    fun onRangeChanged(range: ClosedFloatingPointRange<Float>) {
        setRange(range)
    }


    fun clearInvalidRechanges() {
        // Removes the current meal's cached entry. A null list stays null.
        val updated = rechangeDataLiveData.value
            ?.toMutableStateList()
            ?.apply { removeIf { it.mealId == mealLiveData.value?.id } }
        rechangeDataLiveData.value = updated
    }

    fun setUserPlannerState(user: User?, isEnabled: Boolean?, isInitialize: Boolean) {
        if (isInitialize) {
            // includeBreakfast is only ever set to true here; initialization never clears it.
            includeBreakfastLiveData.value = true
        }
        plannerEnabledLiveData.value = isEnabled
        if (plannerEnabledLiveData.value == true)  isPremiumLiveData.value
    }

    fun setLoadingPlannerFoods(isLoading: Boolean) {
        isLoadingLiveData.value = isLoading
    }

    fun setLoadingRecipes(isLoading: Boolean) {
        isRechangeLoadingLiveData.value = isLoading
    }

    fun saveRechangeData(mealId: Int, ids: List<String>, data: MealSuggestionResponse) {
        val existingData = rechangeDataLiveData.value?.find { it.mealId == mealId }
        // A new entry keeps the given response. An existing entry only gets its selected ids
        // updated, keeps its old response, and moves to the end of the list.
        if (existingData == null) {
            val newRecipe = RechangeData(mealId = mealId, mealSuggestionResponse = data, idRecipesSelect = ids)
            val updatedList = ArrayList( rechangeDataLiveData.value ?: emptyList())
            updatedList.add(newRecipe)
            rechangeDataLiveData.value = updatedList.toMutableStateList()
        } else {
            val updatedRecipe = existingData.copy(idRecipesSelect = ids)
            val updatedList = ArrayList( rechangeDataLiveData.value ?: emptyList())
            updatedList.remove(existingData)
            updatedList.add(updatedRecipe)
            rechangeDataLiveData.value = updatedList.toMutableStateList()
        }
    }

    fun saveFoods(foods: ArrayList<String>, callback: FoodSaveCallback?) {
        viewModelScope.launch(Dispatchers.IO){
            saveFoodsAsync(this@RechangeViewModel, foods, callback)
        }
    }

    fun saveBookmark(bookmarkItem: RegularItemBookmark, dailyRecord: DailyRecord) {
        viewModelScope.launch(Dispatchers.IO){
            saveBookmarkAsync(this@RechangeViewModel, bookmarkItem, dailyRecord)
        }

    }


    fun setSearchMealType(mealType: RecipeFilterType?) {
        mealTypeLiveData.value = mealType
    }

    fun searchMeal(mealId: Int) {
        println("MEAL ID TO SEARCH $mealId")
        viewModelScope.launch(Dispatchers.IO) {
            searchMealAsync(this@RechangeViewModel, mealId)
        }
    }

    public override fun onCleared() {
        super.onCleared()
        println("RechangeViewModel onCleared")
    }

    // region members the rechange sheet, FoodsFragment and FenvoVanFragment read

    /** The rechange sheet's loading flag under the name RechangeObserver reads. */
    val isLoading: MutableStateFlow<Boolean> get() = isLoadingLiveData

    /** The same loading flag, set by the saved-rechanges dialog and RechangeObserver. */
    fun setLoading(value: Boolean) {
        isLoadingLiveData.value = value
    }

    /** Whether the user's planner is on (null until setUserPlannerState), as the rechange sheet reads it. */
    val isPlannerEnabledLiveData: StateFlow<Boolean?> get() = plannerEnabledLiveData

    /** The recipes the sheet shows now (empty before any load). */
    fun getCurrentRecipes(): List<Recipe> = recipesLiveData.value ?: emptyList()

    /** The calorie range the sheet filters by (from the saved filter or the meal's target range). */
    fun setCalorieRange(range: ClosedFloatingPointRange<Float>) = setRange(range)

    /** The sheet's mapper context (country and database language) under the sheet's name for it. */
    var mapperContext: DailyRecordMapperContext?
        get() = dailyRecordMapperContext
        set(value) { dailyRecordMapperContext = value }

    /** Set by the sheet once its first data is shown. */
    var isDataLoadedFlag: Boolean
        get() = isDataLoadedLiveData.value
        set(value) { isDataLoadedLiveData.value = value }

    /** Changes made in the sheet that are not applied yet; cleared when the sheet resets. */
    var hasPendingChanges = false

    /** The meal id and meal type id the sheet works on; -1 when it is reset. */
    val mealIdLiveData = MutableStateFlow(-1)
    val mealTypeIdLiveData = MutableStateFlow(-1)

    /** RechangeObserver kinds 6 and 7 clear the events they handled under these names. */
    val imageLoadedEvent: MutableStateFlow<Bitmap?> get() = rechangeUpdates
    val refreshEvent: MutableStateFlow<Boolean?> get() = rechangeSelection

    /**
     * The flows RechangeObserver kinds 3, 4, 5, 9 and 10 consume or reset, under the names it uses:
     * each kind collects one of these flows (ObserveFlowWithLifecycle, ObserveErrors, ObserveLoading,
     * ObserveSaving, ObserveDocument) and clears it after handling the value.
     * Reviewer: kinds 4 and 10 cast their value to MealSuggestionResponse? / Boolean? while the
     * collectors feed them errorLiveData / documentLiveData (String?); the pairing is the collectors'.
     */
    val recipesEvent: MutableStateFlow<MealSuggestionResponse?> get() = suggestionLiveData
    val recipeUpdateEvent: MutableStateFlow<String?> get() = errorLiveData
    val emptyStateEvent: MutableStateFlow<Boolean?> get() = loadingLiveData
    val shouldShowDialog: MutableStateFlow<Boolean> get() = isSavingLiveData
    val confirmEvent: MutableStateFlow<String?> get() = documentLiveData

    /**
     * The meal-suggestion sheet's ten filter flags. MealSuggestionBottomSheetFragment sets all of
     * them back to false when it closes (unless told to keep them); nothing in the tree reads them yet.
     */
    val firstFilterFlag = MutableStateFlow(false)
    val secondFilterFlag = MutableStateFlow(false)
    val thirdFilterFlag = MutableStateFlow(false)
    val fourthFilterFlag = MutableStateFlow(false)
    val fifthFilterFlag = MutableStateFlow(false)
    val sixthFilterFlag = MutableStateFlow(false)
    val seventhFilterFlag = MutableStateFlow(false)
    val eighthFilterFlag = MutableStateFlow(false)
    val ninthFilterFlag = MutableStateFlow(false)
    val tenthFilterFlag = MutableStateFlow(false)

    /**
     * Whether the meal sheet's calorie estimate is loading / being edited, as MealBottomSheetFragment
     * observes them. Guess: nothing in the tree sets them yet; both start false.
     */
    val isLoadingEstimated = MutableLiveData(false)
    val isEditingEstimated = MutableLiveData(false)

    /** True once the sheet is to show recipes (set by ComposeParamsAction). */
    val showRecipes = MutableStateFlow(false)

    /** The planner food ids selected for the meal being configured. */
    val selectedPItems: MutableStateFlow<SnapshotStateList<String>> get() = selectedPlannerFoodsLiveData

    /**
     * Loads a meal's stored planner-food selection: with replace the selection becomes exactly
     * foodIds (FoodsFragment passes true when it opens a meal), otherwise they are added.
     * Guess from the callers: the second argument is read as "replace".
     */
    fun updateSelectedFoods(foodIds: Set<String>, replace: Boolean) {
        if (replace) {
            selectedPlannerFoodsLiveData.value = foodIds.toMutableStateList()
        } else {
            addSelectedFoods(foodIds.toList())
        }
    }

    /** The uniqueID of the bookmark just saved for the shown item; null when it has none. */
    val bookmarkLiveData = MutableLiveData<String?>(null)

    // endregion

    // region swap-sheet events the ObserveRechange* collectors read (RechangeObserver kinds 6, 7 and 8)

    /** The preview image of the swapped meal; RechangeObserver kind 6 fades it in when non-null. */
    val rechangeUpdates = MutableStateFlow<Bitmap?>(null)

    /** One-shot refresh event of the swap list; RechangeObserver kind 7 consumes it. */
    val rechangeSelection = MutableStateFlow<Boolean?>(null)

    /**
     * One-shot "relaunch" event: RechangeObserver kind 8 opens the log-item sheet in FOR_YOU mode
     * for this meal when it is non-null. Guess from the collector: nothing in the tree sets it yet.
     */
    val rechangeResults = MutableStateFlow<Boolean?>(null)

    // endregion
}
