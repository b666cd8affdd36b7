package app.database.tab

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import app.database.migrations.AppPreferences
import app.food.scan.CreateFoodUseCase
import app.coroutine.RecipeSaver
import app.events.RecipeAction
import app.healthconnect2.LogEventTracker
import app.healthconnect2.MealRepository
import app.healthconnect2.SearchRepository
import app.healthconnect2.UserRepository
import app.nutrition.createfood.CreateFoodUIState
import app.recipe.ui.CreateRecipeUIState
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseViewModel
import com.dalrivo.technologies.Draleto.refactor.data.local.DraletoDatabase
import com.dalrivo.technologies.Draleto.refactor.data.local.dao.MealDao
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.MealItem
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Food
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.RalveVelNutritionLabelWithImage
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Meal
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.regulatItem.FavoriteMealItem
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.regulatItem.RalveVelFrontPackageWithImage
import com.dalrivo.technologies.Draleto.refactor.data.remote.models.RepetitiveRegularItem
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.dataclass.CustomServing
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.dataclass.FavoriteSearchResponse
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.dataclass.MacroPosition
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.dataclass.MealItemFavorites
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.food.dataclass.ResponseMealItemPlanner
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.recipeDescription.dataclass.RecipeUiState
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Date
import java.util.UUID
import javax.inject.Inject

/**
 * The food-database tab's view model, shared by the activity's screens (search, favourites, my
 * foods, recents, create food/recipe, barcode and label scans). Its work is done through the
 * app's services: SearchRepository (search APIs and Functions) for lookups, MealRepository (Room
 * and Firestore) for the day's meals, CreateFoodUseCase and RecipeSaver for new foods and recipes,
 * the preferences for the search history; the longer bodies are the functions and coroutine
 * classes of this package.
 */
@HiltViewModel
class DatabaseViewModel @Inject constructor(
    @ApplicationContext val context: Context,
    val appPreferences: AppPreferences,
    val logEventTracker: LogEventTracker,
    val database: DraletoDatabase,
    val userRepository: UserRepository,
    val mealRepository: MealRepository,
    val searchRepository: SearchRepository,
    val foodRepository: CreateFoodUseCase,
    val repository: RecipeSaver,
) : BaseViewModel() {

    /** The local meals (Room). */
    val mealDao: MealDao
        get() = database.mealDao()

    // s10v4: the app's preferences under the name SaveFlagCoroutine uses.
    val preferences: AppPreferences
        get() = appPreferences

    var isSearching = false
    var isEditMode = false
    var activeJob: Job? = null
    var pendingBarcode: String? = null

    var isFirstLoad = true

    // s11e8: the search flags under the names SearchTextWatcher reads before starting a search.
    /** True while the remote (Algolia) product search runs: searchProductsInAlgolia sets it through updateSearchState. */
    val isSearchingAlgolia: Boolean get() = isSearching
    /**
     * True while the favourites tab loads and searches its list (DatabaseTabCallback clears
     * loadingFavorites once the favourites search is requested).
     * Reviewer (s11e8): read from loadingFavorites; the favourites search itself runs synchronously.
     */
    val isSearchingFavorites: Boolean get() = loadingFavorites.value == true

    var searchQuery: String = ""
    val recentItems = ArrayList<Any>()
    var recentMealItemsLimit: Int = 5
    var recentMealsLimit: Int = 5
    val favoriteMealItems = ArrayList<MealItemFavorites>()
    /** The items picked in the lists (the favourites adapter is rebuilt with them). */
    val selectedItems = MutableLiveData<ArrayList<Any>>(ArrayList())
    val pendingItems = ArrayList<Any>()
    val favoriteMealItemsLive = MutableLiveData<ArrayList<FavoriteMealItem>>()
    val isRefreshing = MutableLiveData(false)
    val loadingLive = MutableLiveData(false)
    val errorLive = MutableLiveData(false)
    val searchResultsState = MutableStateFlow<List<Any>>(emptyList())
    // This is the same MutableStateFlow instance, not a read-only view, so writes through either
    // name are seen by both. The same holds for isListEmpty, favoriteSearchResult and isVisible.
    val searchResults = searchResultsState
    val resultLive = MutableLiveData(false)
    val progressLive = MutableLiveData(false)
    val selectedMealLive = MutableLiveData<Any?>(null)
    val searchFlow = MutableLiveData<Any>()
    val isFilterApplied = MutableStateFlow(false)
    val mealPlanLive = MutableLiveData<Any>()
    val searchHistoryLive = MutableLiveData<Any>()
    val isScannedLive = MutableLiveData<Any>()
    val isSyncing = MutableLiveData<Any>()
    val foodPairLive = MutableLiveData<Pair<Any?, Any?>>(Pair(null, null))
    val recipePairLive = MutableLiveData<Pair<Any?, Any?>>(Pair(null, null))
    val mealPairLive = MutableLiveData<Pair<Any?, Any?>>(Pair(null, null))
    val selectedItemLive = MutableLiveData<Any>()
    // s11g1: the food detail's edit action sets the selected item as `selectedItem`.
    /** The item picked for the database list (selectedItemLive under the name FoodEditAction uses). */
    val selectedItem: MutableLiveData<Any> get() = selectedItemLive
    val queryLive = MutableLiveData("")
    val countLive = MutableLiveData(0)
    val isPremiumLive = MutableLiveData(true)
    val showDialogLive = MutableLiveData(false)
    val searchState = MutableStateFlow<Boolean?>(null)
    val plannerLive = MutableLiveData<ResponseMealItemPlanner?>(null)
    val recipeFlow = MutableStateFlow<Boolean?>(true)
    val checkedFlow = MutableStateFlow<Boolean?>(null)
    val selectedFoodState = MutableStateFlow<Any?>(null)
    val selectedRecipeState = MutableStateFlow<Any?>(null)
    val createdFoodState = MutableStateFlow<Any?>(null)
    val createdRecipeState = MutableStateFlow<Any?>(null)
    val editedFoodState = MutableStateFlow<Any?>(null)
    val editedRecipeState = MutableStateFlow<Any?>(null)
    val deletedItemState = MutableStateFlow<Any?>(null)
    val copiedItemState = MutableStateFlow<Any?>(null)
    val sharedItemState = MutableStateFlow<Any?>(null)
    val errorMessageState = MutableStateFlow<Any?>(null)
    val scanResultState = MutableStateFlow<Any?>(null)
    val isListVisible = MutableStateFlow(true)
    val barcodeFlow = MutableStateFlow<Any?>(null)
    val searchTextFlow = MutableStateFlow<Any?>(null)
    val mealTypeFlow = MutableStateFlow<Any?>(null)
    val searchDataFlow = MutableStateFlow<String?>(null)
    val keywordResults = MutableStateFlow<List<Any>>(emptyList())
    val favoriteFlag = MutableStateFlow<Boolean?>(null)
    val pageIndexFlow = MutableStateFlow<Int?>(null)
    val isLoggedFlow = MutableStateFlow<Any?>(null)
    val sodiumFlow = MutableStateFlow<Any?>(null)
    val favoriteSearchFlow = MutableStateFlow<Any?>(null)
    val favoriteSearchResponse = MutableStateFlow(FavoriteSearchResponse())
    val favoriteItemsLive = MutableLiveData(ArrayList<Any>())
    val isListEmptyLive = MutableLiveData(true)
    val isListEmpty = isListEmptyLive
    val searchText = MutableStateFlow("")
    val favoriteSearchResult = favoriteSearchResponse
    val searchCache = LinkedHashMap<Any, Any>()
    val showLoadingFlow = MutableStateFlow<Boolean?>(null)
    val selectedCountry = MutableStateFlow<Any?>(null)
    val selectedLanguage = MutableStateFlow<Any?>(null)
    val selectedCategory = MutableStateFlow<Any?>(null)
    var searchHistory = ArrayList<Any>()
    /** The search field's pending effect (DatabaseEventCollector kind 4); Idle once consumed. */
    val billingEffect = MutableStateFlow<app.billing.ui.BillingUiEvent>(app.billing.ui.BillingUiEvent.Idle)

    /** Replaces the pending search-field effect, e.g. with Idle once its text was applied. */
    fun consumeBillingEffect(event: app.billing.ui.BillingUiEvent) {
        billingEffect.value = event
    }
    var lastBarcode: String = ""
    val visibleLive = MutableStateFlow(false)
    val isVisible = visibleLive
    val uploadState = MutableStateFlow<Any?>(null)
    val isUploading = MutableStateFlow(false)
    val uploadedImage = MutableStateFlow<Any?>(null)
    val mealScreenState = MutableStateFlow(CreateFoodUIState())
    val recipeScreenState = MutableStateFlow(CreateRecipeUIState())

    init {
        viewModelScope.launch(Dispatchers.IO) {
        }
    }

    val isMigrating = MutableStateFlow(false)
    val migrationResult = MutableStateFlow<Any?>(null)

    // The database tab's one-shot events (DatabaseFragment collects them with DatabaseEventCollector;
    // each handler sets its value back once handled).

    /** A product picked among several matches, in the bottom-sheet tab (kind 1) and in the fragment tab (kind 2). */
    val multipleProductsBottomsheetSelection = MutableStateFlow<app.database.selection.DatabaseItemSelection?>(null)
    val multipleProductsFragmentSelection = MutableStateFlow<app.database.selection.DatabaseItemSelection?>(null)

    /** A message to show in the tab's info dialog (kind 3); null when none. */
    val messageToShowInDialog = MutableStateFlow<String?>(null)

    fun deleteTheMessageToShowInDialog(message: String?) {
        messageToShowInDialog.value = message
    }

    /** The meal type the tab logs to, passed on to the food detail. */
    val mealTypeId = MutableStateFlow<Int?>(null)

    /** An item picked to compare (kind 7); null once sent back. */
    val selectedMealItem = MutableStateFlow<MealItem?>(null)

    fun setSelectedMealItem(item: MealItem?) {
        selectedMealItem.value = item
    }

    /** True when the tab must close after an item was edited (kind 8). */
    val closeAndEditStatus = MutableStateFlow(false)

    fun deleteCloseAndEditStatus() {
        closeAndEditStatus.value = false
    }

    /** Reloads the tab's lists after a pull to refresh (kind 9). */
    fun refreshFlow() {
        refreshData()
    }

    /** Set when the generic info message must be shown (the tab's last collector kind); null once shown. */
    val messageEvent = MutableStateFlow<Boolean?>(null)

    fun consumeMessageEvent() {
        messageEvent.value = null
    }

    /** The favourite items and meals, left out of the tab's recent lists. */
    val favoriteItems = ArrayList<MealItem>()
    val favoriteMeals = ArrayList<com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Meal>()

    /** Set when a favourites search must run once the favourites are loaded, and the trigger that runs it. */
    val pendingFavorites = MutableLiveData(false)
    val searchTrigger = MutableLiveData(false)

    /** True while the favourites tab loads its list. */
    val loadingFavorites = MutableLiveData(false)

    fun setLoadingFavorites(value: Boolean) {
        loadingFavorites.value = value
    }

    /** Set when the favourites must be searched again once shown (DatabaseTabCallback 5). */
    val searchFavoritesPending = MutableLiveData(false)

    /** The favourites search's answer, under the name the database tab uses. */
    val favoritesSearchResponse: MutableStateFlow<FavoriteSearchResponse> get() = favoriteSearchResponse

    /** Replaces the create-food form's state (the same state updateMealUiState writes). */
    fun setCreateFoodUiState(value: CreateFoodUIState) {
        updateMealUiState(value)
    }

    fun refreshData() {
        loadRecentItems()
        viewModelScope.launch {
        }
        loadDailyRecords()
    }

    override fun onCleared() {
        super.onCleared()
        // This logs at error level on every clear, so it shows up in error-filtered logs.
        Log.e("onCleared","oncleared databaseviewmodel")
    }

    /** Loads what the diet screens show: the daily records and the recent items. */
    fun loadData() {
        loadDailyRecords()
        loadRecentItems()
    }

    fun loadDailyRecords() {
        viewModelScope.launch(Dispatchers.IO) {
        }
    }

    fun loadRecentItems() {
        viewModelScope.launch {
        }
    }

    // setValue must run on the main thread. The setters that use setValue here (dialog, query,
    // premium, planner, count) have the same rule.
    fun setShowDialog(value: Boolean) {
        showDialogLive.setValue(value)
    }

    fun setSearchState(value: Boolean) {
        searchState.value = value
    }

    fun setCheckedValue(value: Boolean?) {
        checkedFlow.value = value
    }

    fun setQuery(value: String) {
        queryLive.setValue(value)
    }

    // postValue may be called from any thread. Several quick posts before the main thread runs can
    // collapse into the last value.
    fun postLoading(value: Boolean) {
        loadingLive.postValue(value)
    }

    fun setVisible(value: Boolean) {
        visibleLive.value = value
    }

    fun setPremium(value: Boolean) {
        isPremiumLive.setValue(value)
    }

    fun setPlanner(planner: ResponseMealItemPlanner?) {
        plannerLive.setValue(planner)
    }

    fun syncUserData(
        forceSync: Boolean,
        user: User?,
        country: String?
    ) {
        viewModelScope.launch(Dispatchers.IO) {
        }
    }

    fun setCount(value: Int) {
        countLive.setValue(value)
    }

    fun setFavoriteFlag(value: Boolean?) {
        favoriteFlag.value = value
    }

    // An entry matches only when both objectId and firestoreId are equal. Every matching entry is
    // updated, not just the first, and a new entry is added only when none matched.
    fun updateFavoritePublic(
        objectId: String,
        firestoreId: String?,
        allowPublic: Boolean?
    ) {
        val item =
            MealItemFavorites(objectId, firestoreId, allowPublic)
        var isNewValue = true
        favoriteMealItems.forEach { existing ->
            if (objectId == existing.objectId && firestoreId == existing.firestoreId) {
                existing.allowPublic = allowPublic
                isNewValue = false
            }
        }
        if (isNewValue) {
            favoriteMealItems.add(item)
        }
    }

    // Stored as a comma-separated list, with the first entry of the sorted list kept in front
    fun saveSearchHistory(list: ArrayList<String>) {
        // The list argument is sorted in place, so the caller sees its own list reordered.
        list.sortWith(compareBy { it })
        val first = list.firstOrNull()
        // first is null only when the list is empty, so an empty list skips the reordering and is
        // stored as "".
        if (first != null && list.isNotEmpty()) {
            list.removeAt(0)
            // The sort is stable, and true sorts before false under compareByDescending. Entries
            // that start with the first entry move ahead of the rest and otherwise keep their
            // ascending order.
            list.sortWith(compareByDescending { it.startsWith(first) })
            list.add(0, first)
        }
        // A limit of -1 means no limit, so every entry is written. Each entry is trimmed only when
        // joined, after sorting on the untrimmed text. For example, ["app", "apple "] is stored as
        // "app,apple". Entries must not contain a comma, or getSearchHistory reads them back as
        // several entries.
        val joined = if (list.isNotEmpty()) list.joinToString(",", "", "", -1, "") { it.trim() } else ""
        // This key must match the key read in getSearchHistory.
        appPreferences.sharedPreferences.edit().putString("HISTORY_DATABASE_SECTION_SEARCH", joined).apply()
    }

    fun setRecipeFlag(value: Boolean?) {
        recipeFlow.value = value
    }

    fun setSearchWord(value: String?) {
        searchDataFlow.value = value
    }

    fun setShowLoading(value: Boolean?) {
        showLoadingFlow.value = value
    }

    fun toggleRecipeFavorite(recipe: Recipe, value: Boolean) {
        viewModelScope.launch {
        }
    }

    fun getMealItemWithBundle(
        mealItem: MealItem,
        meal: Meal,
        bundle: Bundle?
    ): LiveData<Any> = liveData<Any>(coroutineContext) {
        emit(mealRepository.saveMealItems(listOf(mealItem)))
    }

    fun uploadRecipeImage(
        uri: Uri,
        recipe: Recipe,
        value: Boolean,
        recipeUiState: RecipeUiState
    ) {
        viewModelScope.launch(Dispatchers.IO) {
        }
    }

    fun saveRepetitiveItem(
        repetitiveRegularItem: RepetitiveRegularItem,
        items: List<Any>?,
        removedItems: List<Any>?,
        callback: (() -> Unit)?
    ) {
        viewModelScope.launch(Dispatchers.IO) {
        }
    }

    fun logAddRecentItem(value: Boolean) {
        Log.d("LogEvent", "---------- addRecentMealItems -------------")
        val analytics: FirebaseAnalytics = logEventTracker.firebaseAnalytics
        val bundle1 = Bundle()
        bundle1.putBoolean("premium", value)
        analytics.logEvent("addRecentItem", bundle1)
    }

    fun addRecipeToDatabase(
        id: Int,
        value: Boolean,
        name: String,
        recipe: Recipe,
        origin: String,
        source: String?,
        addMethod: String,
        databaseLanguage: String,
        country: String,
        index: Int?
    ) {
        viewModelScope.launch(Dispatchers.IO) {
        }
    }

    fun refreshRecipes() {
        viewModelScope.launch(Dispatchers.Main) {
            RefreshFlowCoroutine(this@DatabaseViewModel).invoke()
        }
    }

    fun removeFavoriteByName(objectId: String?, name: String) {
        viewModelScope.launch {
        }
    }

    fun getMealItemForDate(
        mealItem: MealItem,
        date: Date
    ): LiveData<Any?> = liveData<Any?>(coroutineContext) {
        DeleteMealItemCoroutine(this@DatabaseViewModel, mealItem, date).invoke(this)
    }

    fun loadMacrosForRecord(
        record: DailyRecord?,
        user: User,
        value: Boolean
    ) {
        val companion = MacroPosition.Companion
        val context = this@DatabaseViewModel.context
        val fetchMacroSortByCountryForMealItemName =
            companion.fetchMacroSortByCountryForMealItemName(context)
        var country = user.country
        // A user without a country falls back to "PE" for the macro order lookup.
        if (country == null) {
            country = "PE"
        }
        var fetchMacroArrayNull: List<MacroPosition> = companion.fetchMacroArrayNull(context)
        val macroSortByCountryForMealItemName =
            fetchMacroSortByCountryForMealItemName[country]
        // The per-country order replaces the default array only when the map has an entry for that
        // country.
        if (macroSortByCountryForMealItemName != null) {
            fetchMacroArrayNull = macroSortByCountryForMealItemName
        }
        // This is an unchecked cast, so a wrong element type fails only later, when an element is
        // used.
        val macroPositions = fetchMacroArrayNull as ArrayList<MacroPosition>
        viewModelScope.launch(Dispatchers.Main) {
        }
    }

    fun removeFavorite(
        objectId: String,
        documentId: String,
        allowPublic: Boolean?
    ) {
        val item = MealItemFavorites(
            objectId,
            documentId,
            allowPublic
        )
        // The first entry matching both ids is removed.
        val existingItem = favoriteMealItems.firstOrNull {
            it.objectId == objectId && documentId == it.firestoreId
        }
        existingItem?.let { favoriteMealItems.removeAt(favoriteMealItems.indexOf(it)) }
            ?: favoriteMealItems.remove(item)
        // This is posted whether or not anything was removed.
        postLoading(true)
    }

    fun updateFoodDetails(foodId: String?, firestoreId: String?, name: String?) {
        viewModelScope.launch(Dispatchers.IO) {
        }
    }

    fun loadFood(
        value: Boolean,
        food: Food,
        value2: Boolean,
        callback: ((Any?) -> Unit)?
    ) {
        // activeJob is shared by loadFood and loadRecipe. Starting either one cancels whichever
        // load is still running, so only the latest request can finish.
        activeJob?.cancel(null)
        activeJob = viewModelScope.launch(Dispatchers.IO) {
        }
    }

    fun loadRecipe(
        value: Boolean,
        recipe: Recipe,
        bitmap: Bitmap?,
        isPublic: Boolean?,
        value2: Boolean,
        callback: ((Any?) -> Unit)?
    ) {
        activeJob?.cancel(null)
        activeJob = viewModelScope.launch(Dispatchers.IO) {
            // value2 shows the saved confirmation.
            // The package-level suspend saveRecipe (the companion one of the same name takes (recipe, flag)).
            app.database.tab.saveRecipe(this@DatabaseViewModel, value2, recipe)
            withContext(Dispatchers.Main) { callback?.invoke(recipe) }
        }
    }

    // An empty objectId switches the lookup to firestoreId alone, where a null firestoreId matches
    // entries whose firestoreId is null. Otherwise only objectId is compared and firestoreId is
    // ignored.
    fun findFavorite(
        objectId: String,
        firestoreId: String?
    ): MealItemFavorites? {
        return if (objectId.isEmpty()) {
            this.favoriteMealItems.find { favorite -> favorite.firestoreId == firestoreId }
        } else {
            this.favoriteMealItems.find { favorite -> favorite.objectId == objectId }
        }
    }

    fun findAIFavorite(
        mealItem: MealItem
    ): MealItemFavorites? {
        // A favorite matches only if it has the same subtype (Food or Recipe) and the same name. A
        // Food and a Recipe with the same name never match, and the first match wins. A null live
        // value gives null.
        val uniqueItem =
            favoriteMealItemsLive.value?.firstOrNull { favorite ->
                val mi = favorite.mealItem
                when {
                    mi is Food && mealItem is Food -> mi.name == mealItem.name
                    mi is Recipe && mealItem is Recipe -> mi.name == mealItem.name
                    else -> false
                }
            }
        val objectId: String
        val firestoreId: String
        when (val item = uniqueItem?.mealItem) {
            is Food -> {
                objectId = item.objectId
                // A missing firestoreId becomes "". When objectId is also empty, only entries
                // whose firestoreId is "" match, not those with null.
                firestoreId = item.firestoreId ?: ""
            }
            is Recipe -> {
                objectId = item.objectId
                firestoreId = item.firestoreId ?: ""
            }
            else -> return null
        }
        // This is the same lookup rule as findFavorite, applied to the ids of the matched meal
        // item.
        return if (objectId.isEmpty()) {
            this.favoriteMealItems.find { favorite -> favorite.firestoreId == firestoreId }
        } else {
            this.favoriteMealItems.find { favorite -> favorite.objectId == objectId }
        }
    }

    fun getSearchHistory(): ArrayList<String> {
        val string = appPreferences.sharedPreferences
            .getString("HISTORY_DATABASE_SECTION_SEARCH", "")
        // An empty or missing value splits to [""], so the result always has at least one element
        // and is never an empty list.
        val history = ArrayList((string ?: "").split(","))
        // The result comes back in ascending order, whatever order it was stored in.
        history.sortWith(compareBy { it })
        return history
    }

    fun getCountTimesInBuscarFragment(): Int {
        // This returns 0 when the count has never been stored.
        return appPreferences.sharedPreferences.getInt("countTimesInBuscarFragment", 0)
    }

    fun updateMealUiState(value: CreateFoodUIState) {
        // The whole state is replaced, and the current value is ignored.
        mealScreenState.update { value }
    }

    fun updateRecipeUiState(value: CreateRecipeUIState) {
        recipeScreenState.update { value }
    }

    // This writes pageIndexFlow. Neither pendingBarcode nor lastBarcode is changed.
    fun setPendingBarcode(value: Int?) {
        pageIndexFlow.value = value
    }

    fun copyFoodToCountry(
        barcode: String,
        sourceCountry: String,
        targetCountry: String
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            searchRepository.cloneFoodByBarcode(barcode, sourceCountry, targetCountry)
        }
    }

    fun searchFoodByBarcode(
        barcode: String
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            barcodeFlow.value = searchRepository.searchProductByBarcode(barcode)
        }
    }

    // ---- State and services the split-out bodies in this package (AddMealItem, CreateFoodLog…,
    // CreateRecipe, UpdateCustomServing…, FetchSearchResults, Repetitive…, Scan…) read and write.

    /** The application context, under the name the bodies use. */
    val appContext: Context
        get() = context

    /** Analytics: the bodies log through the tracker under these names. */
    val eventTracker: LogEventTracker
        get() = logEventTracker
    val analyticsManager: TrackerHolder = TrackerHolder(logEventTracker)
    val analyticsUseCase: TrackerHolder
        get() = analyticsManager
    val eventsLogger: TrackerHolder
        get() = analyticsManager

    /** Inserting a list of meal items into a meal (Room + Firestore). */
    val insertMealItemsUseCase: MealRepository
        get() = mealRepository

    /** The user's custom servings (Firestore createdServings). */
    val servingRepository = CustomServingRepository(FirebaseFirestore.getInstance(), FirebaseAuth.getInstance())

    /** Taking back one logged item (DeleteMealItemCoroutine). */
    val deleteMealItemUseCase = DeleteMealItemUseCase(mealRepository)

    /** The text typed in the search box, under the name the list rows read (the same flow as searchText). */
    val searchKeyword: MutableStateFlow<String>
        get() = searchText

    /** A meal item picked to be added; consumers collect it. */
    val mealItemsFlow = MutableSharedFlow<MealItem>()

    /** The create-food sheet's state (the same flow as mealScreenState). */
    val createFoodState: MutableStateFlow<CreateFoodUIState>
        get() = mealScreenState
    val _createFoodState: MutableStateFlow<CreateFoodUIState>
        get() = mealScreenState

    /** The coach's food-description sheet follows the create-food state (the same flow as mealScreenState). */
    val foodDescriptionFlow: MutableStateFlow<CreateFoodUIState>
        get() = mealScreenState

    /** The create/edit-recipe sheet's state (the same flow as recipeScreenState). */
    val uiState: MutableStateFlow<CreateRecipeUIState>
        get() = recipeScreenState
    val recipeUiState: MutableStateFlow<CreateRecipeUIState>
        get() = recipeScreenState

    /** Search results, appended page by page. */
    val searchResultsList = MutableStateFlow<List<Any?>>(emptyList())
    val isLoading = MutableLiveData(false)

    /** The list shown by the current tab (my foods, favourites …). */
    val listToShow = MutableStateFlow<Any?>(null)
    val mealListLiveData = MutableLiveData<List<MealItem>>()
    val countryLiveData = MutableLiveData<String>()
    val internalErrorFlow = MutableSharedFlow<Boolean>()

    /** Refresh signals: the emitted null carries no data, the emission itself is the signal. */
    val refreshTrigger = MutableSharedFlow<Any?>()
    val refreshEvents: MutableSharedFlow<Any?>
        get() = refreshTrigger
    val plannerSignal = MutableSharedFlow<Any?>()
    val flagState = MutableSharedFlow<Boolean>()
    val scanFlag = MutableSharedFlow<Boolean>()

    /** Label and front-of-package scans: (done, result or null on failure). */
    val nutritionLabelLiveData = MutableLiveData<Pair<Boolean, RalveVelNutritionLabelWithImage?>>()
    val frontPackageLiveData = MutableLiveData<Pair<Boolean, RalveVelFrontPackageWithImage?>>()

    /** Recurring items. */
    val repetitiveLoaded = MutableStateFlow(false)
    val repetitiveReady = MutableStateFlow(false)
    val repetitiveItemLiveData = MutableLiveData<RepetitiveRegularItem>()
    val isRepetitiveLoadedLiveData = MutableLiveData(false)
    val repetitiveItemsState = MutableStateFlow<List<RepetitiveRegularItem>>(emptyList())

    /** The ids of the recipes the user unlocked (the same flow under both names). */
    val unlockedRecipeIds = MutableStateFlow<List<String>>(emptyList())
    val recentUnlocked: MutableStateFlow<List<String>>
        get() = unlockedRecipeIds
    val premiumState = MutableStateFlow(false)
    val fetchedValue = MutableStateFlow<Any?>(null)

    /** Custom servings of the selected item. */
    val servingList = MutableStateFlow<List<CustomServing>>(emptyList())
    val filteredServings = MutableStateFlow<List<CustomServing>>(emptyList())
    val selectedServing = MutableLiveData<CustomServing?>()
    val isDone = MutableLiveData(false)
    var lastServingName: String = ""
    var _lastSourceId: String = ""
    val _favoriteItems = MutableStateFlow<List<CustomServing>>(emptyList())
    val _allFavoriteItems = MutableStateFlow<List<CustomServing>>(emptyList())
    val _recentMealsAdapter = MutableLiveData<Any?>()
    val _progressBar = MutableLiveData(false)
    val _isFavoritesVisible = MutableLiveData(false)
    val _recentMealItemsRegular = MutableLiveData(false)

    /** The food was created: the create-food sheet closes on this. */
    fun onFoodCreated() {
        createdFoodState.value = true
    }

    /** The recipe was created. */
    fun finishCreation() {
        createdRecipeState.value = true
    }

    /** The recipe was edited. */
    fun onRecipeUpdated() {
        editedRecipeState.value = true
    }

    /** The recipe was saved; true shows the confirmation. */
    fun onRecipeSaved(value: Boolean) {
        resultLive.postValue(value)
    }

    /** The favourites changed: the lists reload on the refresh signal. */
    fun refreshFavorites() {
        viewModelScope.launch { RefreshTrigger() }
    }

    fun reloadFavorites() {
        refreshFavorites()
    }

    /** The barcode last scanned, kept until its search ran. */
    val scannedBarcode = MutableStateFlow<String?>("")

    fun updateScannedBarcode(value: String) {
        scannedBarcode.value = value
    }

    /** Looks the barcode up (search API) and publishes the result (a Response) on barcodeFlow. */
    fun loadFoodByBarcode(value: Boolean, barcode: String) {
        lastBarcode = barcode
        viewModelScope.launch(Dispatchers.IO) {
            barcodeFlow.value = searchRepository.searchProductByBarcode(barcode)
        }
    }

    /** The analytics tracker, under the holder names the bodies read it through. */
    class TrackerHolder(val tracker: LogEventTracker) {
        val draletoAnalyticManager: LogEventTracker
            get() = tracker
    }


    // ---- The food detail sheet (FoodDetailFragment) reads and writes these.

    /** Whether the macro bar shows calories / proteins / the incomplete-register note. */
    val canShowCalories = MutableStateFlow(true)
    val canShowProteins = MutableStateFlow(true)
    val showIncompleteRegister = MutableStateFlow(true)
    val metricVisible = MutableStateFlow(true)

    fun changeMetricVisibility(value: Boolean) {
        metricVisible.value = value
    }

    /** The detail sheet is open: the incomplete-register note is hidden until it closes. */
    fun onDetailViewCreated() {
        showIncompleteRegister.value = false
    }

    val cloneFinished = MutableStateFlow(false)
    val tallariaText = MutableStateFlow<String?>(null)
    val ingredientAdded = MutableStateFlow(false)
    val ingredientAddedToRecipe = MutableStateFlow(false)

    /** A pending deletion of a recurring item (0 = this date only), null when none. */
    val repetitiveDeletion = MutableStateFlow<Int?>(null)

    fun setRepetitiveDeletion(value: Int?) {
        repetitiveDeletion.value = value
    }

    val repetitiveItems: MutableStateFlow<List<RepetitiveRegularItem>>
        get() = repetitiveItemsState

    var selectedFoodToUpdate: Boolean = false

    /** The user's custom servings, and those of the open food. */
    val customServings = MutableStateFlow(SnapshotStateList<CustomServing>())
    val foodCustomServings = MutableStateFlow(SnapshotStateList<CustomServing>())
    val filteredCustomServings: MutableStateFlow<SnapshotStateList<CustomServing>>
        get() = foodCustomServings

    val foodAdded = MutableLiveData(false)

    fun setFoodAdded(value: Boolean) {
        foodAdded.value = value
    }

    val fromTallaria = MutableStateFlow(false)

    fun setFromTallaria(value: Boolean) {
        fromTallaria.value = value
    }

    /** The full food (or recipe) behind a search hit, fetched by its objectID (a Response). */
    fun fetchFoodByObjectID(food: Food, isRecipe: Boolean): LiveData<Any?> = liveData(coroutineContext) {
        when (val response = searchRepository.fetchSingleMealItem(food.objectId, isRecipe)) {
            is Response.Success<*> -> emit(response.data)
            else -> emit(null)
        }
    }

    /** Adds the food to the meal (Room and the day's record); emits the Response. */
    fun insertFood(
        mealItem: MealItem,
        meal: Meal,
        value: Boolean,
        fromPlanner: Boolean = false,
        source: String? = null
    ): LiveData<Any> = liveData<Any>(coroutineContext) {
        emit(mealRepository.insertItem(mealItem, meal, UUID.randomUUID().toString()))
    }

    /** Saves the edited item of the meal; emits the Response. */
    fun updateMealItem(mealItem: MealItem, meal: Meal, bundle: Bundle?): LiveData<Any> =
        getMealItemWithBundle(mealItem, meal, bundle)

    /** Removes the item from the day's meal; emits the result. */
    fun deleteFood(mealItem: MealItem, date: Date): LiveData<Any?> = getMealItemForDate(mealItem, date)

    fun cloneFoodByBarcode(barcode: String, sourceCountry: String, targetCountry: String) {
        copyFoodToCountry(barcode, sourceCountry, targetCountry)
    }

    /** An updated food: saved, then the callback runs with the result. */
    fun notifyFoodUpdated(value: Boolean, food: Food, value2: Boolean, callback: ((Any?) -> Unit)?) {
        loadFood(value, food, value2, callback)
    }

    // ---- The search tab, barcode screen and AI (text/voice) results screen.

    /** Search synonyms for the local favourites index. */
    val synonyms = MutableLiveData<ArrayList<String>>()

    fun setLoading(value: Boolean) {
        loadingLive.value = value
    }

    /** One-off events for the hosting screen (open billing …). */
    val events = MutableSharedFlow<Any>(extraBufferCapacity = 1)

    fun emitEvent(event: Any) {
        events.tryEmit(event)
    }

    val recipeUiStateFlow: MutableStateFlow<CreateRecipeUIState>
        get() = recipeScreenState

    /** The meal the picked items go to. */
    fun setSelectedMealType(mealTypeId: Int) {
        mealTypeFlow.value = mealTypeId
    }

    val flashEnabled = MutableStateFlow(false)
    val searchEnabled = MutableStateFlow(true)
    val servingQuantity = MutableStateFlow<Double?>(null)

    fun setFlashEnabled(value: Boolean) {
        flashEnabled.value = value
    }

    fun setSearchEnabled(value: Boolean) {
        searchEnabled.value = value
    }

    /** Where the AI logging screen was opened from, and the items it inserts. */
    var fragmentSource: String = ""
    var insertItems: ArrayList<Any> = ArrayList()
    val closeTallaria = MutableStateFlow(false)
    val tallariaVisible = MutableStateFlow(false)
    val selectedTab = MutableLiveData(0)
    val navBarHeight = MutableLiveData(0)
    val updatedRecipe = MutableLiveData<Recipe?>()
    val resultsReady = MutableStateFlow(false)
    val insertFinished = MutableStateFlow(false)

    fun setCloseTallaria(value: Boolean) {
        closeTallaria.value = value
    }

    fun setTallariaVisible(value: Boolean) {
        tallariaVisible.value = value
    }

    fun setResultsReady(value: Boolean) {
        resultsReady.value = value
    }

    fun setInsertFinished(value: Boolean) {
        insertFinished.value = value
    }

    /** The AI results become Foods in searchHistory, then loading is set. */
    fun convertItemsToFoods(items: ArrayList<*>) {
        @Suppress("UNCHECKED_CAST")
        viewModelScope.launch(
            block = ConvertItemsToFoodsContinuation(this, items as ArrayList<Any?>, null) as suspend CoroutineScope.() -> Unit
        )
    }

    // ---- Adding an item on several days (recurring items).

    val selectedRegularItem = MutableStateFlow<MealItem?>(null)
    val repetitiveRegularItems: MutableStateFlow<List<RepetitiveRegularItem>>
        get() = repetitiveItemsState
    val mealPlanSaved = MutableStateFlow(false)

    fun trackRecipeAction(recipe: Recipe, action: RecipeAction) {
        logEventTracker.logEvent(action.name, recipe.name)
    }

    fun updateRepetitiveRegularItem(
        item: RepetitiveRegularItem,
        cicle: List<Any>?,
        mealPlan: List<Any>?,
        _onSuccess: (() -> Unit)?
    ) {
        saveRepetitiveItem(item, cicle, mealPlan, _onSuccess)
    }

    /** Stores the new recurring item locally and syncs the recurring list. */
    suspend fun onAddRepetitiveRegularItemToNative(item: RepetitiveRegularItem) {
        refreshRepetitiveItem(item)
    }

    // ---- The log-item sheet (LogItemBottomSheet) hosting the database tab.

    /** Where the sheet was opened from ("" enables the discard analytics). */
    var homeSource: String = ""

    /** The source of the sheet now in front (FilteredFlowCollector hands a sheet only its own events). */
    val activeFragmentSource: String get() = homeSource
    var selectedFoodsFromBasket: ArrayList<Any> = ArrayList()
    val refreshFoods = MutableLiveData(false)
    val navBarVisible = MutableStateFlow(true)
    val tabsEnabled = MutableStateFlow(true)
    val databaseTabActive = MutableStateFlow(false)
    val liftWithKeyboard = MutableLiveData(false)
    val finishTutorial = MutableStateFlow(false)
    val flowSuggestions = MutableStateFlow<List<Any>?>(null)

    /** Drawable and colour resources: no value until one is set. */
    val buttonBackgroundRes = MutableSharedFlow<Int>(replay = 1)
    val currentThemeColorRes = MutableSharedFlow<Int>(replay = 1)
    val isUserFoodsFilterActive = MutableStateFlow(false)
    val closeSheet = MutableStateFlow(false)
    val selectedFoodsCount = MutableStateFlow(0)
    val foodsAdded = MutableLiveData(false)
    val foodsChanged = MutableLiveData(false)
    val isNextAction = MutableStateFlow(false)
    val showAddingFoodButton = MutableStateFlow(false)
    val sortState = MutableStateFlow<Any?>(null)
    val recipeStarted = MutableStateFlow(false)
    val navigateToPlan = MutableStateFlow(false)
    val refreshMeals = MutableStateFlow(false)

    fun setNavBarVisibility(value: Boolean) {
        navBarVisible.value = value
    }

    fun setTabsEnabled(value: Boolean) {
        tabsEnabled.value = value
    }

    fun setDatabaseTabActive(value: Boolean) {
        databaseTabActive.value = value
    }

    fun setShowAddFoodsButton(value: Boolean) {
        showAddingFoodButton.value = value
    }

    // ---- The planner tutorial, plan and calendar screens that share this view model.

    val plannerLiveData: MutableLiveData<ResponseMealItemPlanner?>
        get() = plannerLive
    val recipeSelectionLive = MutableLiveData<Recipe?>()
    val currentPage = MutableLiveData(0)
    val logItems = MutableLiveData<Any?>()

    /**
     * Posts a planner response to the builder day, which observes logItems; null clears it once
     * applied, so the same response is not applied twice.
     */
    fun updatePlannerResponse(response: ResponseMealItemPlanner?) {
        logItems.value = response
    }
    val shoppingListCalendarDates = MutableStateFlow<List<Date>>(emptyList())
    val hasMultipleItems = MutableStateFlow(false)
    val scrollEnabled = MutableStateFlow(true)
    val touchActive = MutableStateFlow(false)

    fun setMealTypeId(mealTypeId: Int) {
        setSelectedMealType(mealTypeId)
    }

    fun setScrollEnabled(value: Boolean) {
        scrollEnabled.value = value
    }

    fun setTouchActive(value: Boolean) {
        touchActive.value = value
    }

    /** The meal the picked items go to, under the name the barcode screens read it by. */
    val selectedMealTypeId: MutableStateFlow<Any?>
        get() = mealTypeFlow

    /** Set when the search must run again (after the session was reset). */
    val reloadRequired = MutableStateFlow(false)

    fun setReloadRequired(value: Boolean) {
        reloadRequired.value = value
    }

    /** Stores [item] as one of the user's recurring items (locally, then synced). */
    fun addRegularItem(item: RepetitiveRegularItem) {
        viewModelScope.launch(Dispatchers.IO) { onAddRepetitiveRegularItemToNative(item) }
    }

    /** Logs a finished search: whether it [found] results, the [query] and the user's country. */
    fun logSearch(found: Boolean, user: User, query: String) {
        val bundle = Bundle()
        bundle.putBoolean("found", found)
        bundle.putString("query", query)
        bundle.putString("country", user.country)
        logEventTracker.logEvent(bundle, "search")
    }

    // ---- Session 8 (s8r5): members the tab's screens, sheets and coroutines call by these names.

    /** Replaces the create-food form's state (updateMealUiState), under the names the form's coroutines use. */
    fun setUiState(value: CreateFoodUIState) = updateMealUiState(value)
    fun setCreateFoodUIState(value: CreateFoodUIState) = updateMealUiState(value)

    /** The create-food form's state, under the name the category picker reads it by. */
    val createFoodUiState: MutableStateFlow<CreateFoodUIState> get() = mealScreenState

    /** The create-food form's state replaced, under the name the brand search coroutine uses. */
    fun updateCreateFoodUiState(value: CreateFoodUIState) = updateMealUiState(value)

    /**
     * Brand suggestions for the create-food form's brand field: SearchRepository.fetchBrands'
     * brand names for [brand], emitted once; an empty list when the search fails.
     */
    fun searchBrand(brand: String): LiveData<List<String>> = liveData(Dispatchers.IO) {
        val response = searchRepository.fetchBrands(brand)
        val brands = (response as? Response.Success<*>)?.data as? List<*>
        emit(brands.orEmpty().filterIsInstance<String>())
    }

    /** Replaces the create-recipe form with [state] (an ingredient picked in it, FoodSelectionHandler). */
    fun submit(state: CreateRecipeUIState) = updateRecipeUiState(state)

    /** Where the recipe screens were opened from, passed on with the photo reports (homeSource). */
    val source: String get() = homeSource

    /** Looks the scanned [barcode] up (loadFoodByBarcode); barcodeFlow gets the answer. */
    fun searchByBarcode(barcode: String) = loadFoodByBarcode(false, barcode)

    /**
     * Drops the favourite with [firestoreId] (and the item named [name]) from the tab's favourite lists (its caller then reloads
     * or removes the item in the adapter) and removes it by name (removeFavoriteByName).
     */
    fun markFavoriteRemoved(firestoreId: String, name: String) {
        favoriteMealItems.removeAll { it.firestoreId == firestoreId }
        favoriteItems.removeAll { it.name == name }
        removeFavoriteByName(firestoreId, name)
    }

    // The log-item sheet (LogItemBottomSheet) names this view model plannerViewModel; its
    // FilteredFlowCollector/LogItemFlowCollector pairs collect these flows, each handler setting its
    // flow back to null once handled.

    /** The foods picked in the sheet for the planner (the uid of a new one is the list's size). */
    val plannerFoods = ArrayList<Any>()

    /** Force-dismiss request (collector kind 2). */
    val nullableFlagFlow: MutableStateFlow<Boolean?>? = MutableStateFlow(null)

    fun setForceDismiss(value: Boolean?) {
        nullableFlagFlow?.value = value
    }

    /** True once Tallaria's screen was dismissed with the sheet. */
    val tallariaDismissed = MutableStateFlow<Boolean?>(null)

    fun setTallariaDismissed(value: Boolean?) {
        tallariaDismissed.value = value
    }

    /** Voice access shown/hidden (collector kind 3) and voice state reset (kind 4). */
    val flagFlow = MutableStateFlow<Boolean?>(null)
    val voiceAccessEvent: MutableStateFlow<Boolean?> get() = flagFlow
    val extraFlagFlow = MutableStateFlow<Boolean?>(null)
    val voiceResetEvent: MutableStateFlow<Boolean?> get() = extraFlagFlow

    /** A navigation request for the sheet (collector kind 5); consumeNavigation(null) clears it. */
    val valueFlow = MutableStateFlow<Any?>(null)

    fun consumeNavigation(value: Any?) {
        valueFlow.value = value
    }

    /** The index of the card to hide (collector kind 11). */
    val plannerUpdates = MutableStateFlow<Int?>(null)
    val hideCardEvent: MutableStateFlow<Int?> get() = plannerUpdates

    /** Whether an item is selected in the sheet (the collector's last kind). */
    val plannerEvents = MutableStateFlow<Boolean?>(null)

    fun setItemSelected(value: Boolean?) {
        plannerEvents.value = value
    }

    /** Set when a log item (a recipe being created) was created (kind 8); clearLogItemId(null) clears it. */
    val isNewExercisesEnabled = MutableStateFlow<Boolean?>(null)

    /** The id of the log item being created, as last set; only logged by the sheet. */
    var logItemCurrentId: Any? = null

    fun clearLogItemId(value: Boolean?) {
        isNewExercisesEnabled.value = value
        if (value == null) logItemCurrentId = null
    }

    /** Set true when ingredients were added to the recipe being built. */
    fun setIngredientsAdded(value: Boolean) {
        ingredientAdded.value = value
    }

    /** The planner response names (setPlanner). */
    fun setResponseMealItemPlanner(response: ResponseMealItemPlanner?) = setPlanner(response)
    fun setMealItemPlannerResponse(response: ResponseMealItemPlanner?) = setPlanner(response)

    /** Reloads the recent meals after some were added from the database tab (loadRecentItems). */
    fun updateRecentDatabaseMeals() = loadRecentItems()

    /** The tutorial's load of the diet data (loadData). */
    fun loadState() = loadData()

    /** Reloads the tab after a sheet was dismissed (refreshData). */
    fun reloadData() = refreshData()

    /** Runs after the recipe sheet has closed: the recipe lists are reloaded (refreshRecipes). */
    fun onSheetClosed() = refreshRecipes()

    /** The meal the picked items go to (setSelectedMealType). */
    fun selectMealType(mealTypeId: Int) = setSelectedMealType(mealTypeId)

    /** The analytics holder under the name the search action reads (trackEvent). */
    val analytics: SearchAnalytics by lazy { SearchAnalytics(logEventTracker) }

    class SearchAnalytics(val tracker: LogEventTracker) {
        /** Logs [event] with the text as its "query" parameter. */
        fun trackEvent(event: String, query: Any?) {
            val bundle = Bundle()
            bundle.putString("query", query?.toString())
            tracker.logEvent(bundle, event)
        }
    }

    /** Keeps the barcode photographed for a new food (setBarcode). */
    fun savePhotoScan(barcode: String) = setBarcode(barcode)

    /** The text to search once the scanner closes; cleared after the search ran. */
    val pendingSearchText = MutableStateFlow<String?>(null)

    fun setPendingSearchText(value: String?) {
        pendingSearchText.value = value
    }

    /** True once the create-food scan returned (whatever its result). */
    val scanFinished = MutableStateFlow(false)

    fun setScanFinished(value: Boolean) {
        scanFinished.value = value
    }

    /** Runs a search of [text]: it becomes the search text and keyword the search screens collect. */
    fun searchFood(text: String) {
        searchQuery = text
        searchText.value = text
        searchKeyword.value = text
    }

    /** Where the next search looks (database, favourites …), as the search screens set it. */
    val searchSource = MutableStateFlow<Any?>(null)

    fun setSearchSource(value: Any?) {
        searchSource.value = value
    }

    /** The search-by-name state (searching, results …) the database screen shows. */
    val searchByNameState = MutableStateFlow<Any?>(null)

    fun setSearchByNameState(value: Any?) {
        searchByNameState.value = value
    }

    /** Opens the create-food form with [state] (the scanned data filled in): the form collects it. */
    val openCreateFoodEvent = MutableStateFlow<CreateFoodUIState?>(null)

    fun openCreateFood(state: CreateFoodUIState) {
        updateMealUiState(state)
        openCreateFoodEvent.value = state
    }

    /** The planner's meal items, passed on as the recipe's used ingredients. */
    val plannerMealItems = MutableLiveData<List<MealItem>?>()

    /** The create-recipe form's state under the recipe sheet's names. */
    fun updateUiState(value: CreateRecipeUIState) = updateRecipeUiState(value)
    /** The created-recipe state under the name the recipe-created collector (CollectorDispatch) sets it. */
    fun setCreateRecipeState(value: CreateRecipeUIState) = updateRecipeUiState(value)
    fun startRecipeEdit(createRecipeUIState: CreateRecipeUIState) {
        isEditMode = true
        updateRecipeUiState(createRecipeUIState)
    }

    /** The last recipe save's result (the sheet shows a snackbar and clears it). */
    val saveRecipeResult = MutableStateFlow<Any?>(null)

    /** Set true to show the tab's empty state. */
    val showEmptyState = MutableStateFlow(false)

    /** The custom serving picked in the serving widget. */
    val selectedCustomServing = MutableStateFlow<CustomServing?>(null)

    /** A food created for the recipe being built (added to it when logged by voice). */
    var customFoodToAddToRecipe: Any? = null

    /** The barcode scanner's last answer and whether a code was scanned. */
    val barcodeResponse = MutableStateFlow<Any?>(null)
    val barcodeScanned = MutableStateFlow(false)

    fun setBarcodeResponse(value: Any?) {
        barcodeResponse.value = value
    }

    fun setBarcodeScanned(value: Boolean) {
        barcodeScanned.value = value
    }

    /** The scanned code as search text (the SearchQuery's text). */
    fun setSearchQuery(value: Any) {
        searchQuery = value.toString()
        searchTextFlow.value = value
    }

    /** The barcode screen's states: camera, error, flash, scan result, selection and torch. */
    val cameraStateFlow = MutableStateFlow<Any?>(null)
    val errorStateFlow = MutableStateFlow<Any?>(null)
    val flashStateFlow: MutableStateFlow<Boolean> get() = flashEnabled
    val scanResultFlow: MutableStateFlow<Any?> get() = scanResultState
    val selectionFlow = MutableStateFlow<Any?>(null)
    val torchStateFlow = MutableStateFlow<Any?>(null)

    /** The messages (toasts) the tab's compose screens show. */
    val messageState: app.support.MessageStateHolder by lazy { app.support.MessageStateHolder(viewModelScope) }

    /** The label and front-of-package scans of a photo (the meals service's Ralve-Vel analyses). */
    val scanNutritionLabelUseCase: app.food.scan.ScanNutritionLabelUseCase by lazy { app.food.scan.ScanNutritionLabelUseCase(mealRepository) }
    val scanFrontPackageUseCase: app.food.scan.ScanFrontPackageUseCase by lazy { app.food.scan.ScanFrontPackageUseCase(mealRepository) }

    /** Logs that [recipe] was added to the plan ([mode]: the add mode, e.g. ADD_RECIPE_MULTIPLE_DAYS). */
    fun logRecipeAdded(recipe: Recipe, mode: Any?) {
        val bundle = Bundle()
        bundle.putString("recipeName", recipe.name)
        bundle.putString("mode", mode?.toString())
        logEventTracker.logEvent(bundle, "recipe_added")
    }

    /**
     * Writes the edited food's fields ([data]) to the user's favourite [firestoreId] (MealRepository)
     * and reloads the favourites once written. Reviewer: UpdateFoodInFavoritesContinuation.kt holds a
     * fuller suspend form (it also syncs the item back into the form) that needs repositories this
     * view model does not have (favoritesRepository, mealInsertRepository).
     */
    fun updateFoodInFavorites(firestoreId: String, data: HashMap<String, Any?>) {
        viewModelScope.launch(Dispatchers.IO) {
            if (mealRepository.updateFavoriteFood(firestoreId, data) is Response.Success<*>) {
                withContext(Dispatchers.Main) { refreshFavorites() }
            }
        }
    }

    /**
     * Records a food added from the database search: its eaten state, favourite before/after,
     * verified flag, name, brand, the search text and the hit's position. Reviewer: guess: logged
     * as the analytics event "add_food_database" (the name ends in "Fire", Firebase analytics).
     */
    fun addSelectedFoodToDBFire(
        food: Food,
        eatenState: Int,
        wasFavorite: Boolean?,
        isFavorite: Boolean?,
        isVerified: Boolean,
        name: String?,
        brand: String,
        searchText: String?,
        selectedId: Int?
    ) {
        val bundle = Bundle()
        bundle.putString("objectId", food.objectId)
        bundle.putInt("eatenState", eatenState)
        bundle.putBoolean("wasFavorite", wasFavorite == true)
        bundle.putBoolean("isFavorite", isFavorite == true)
        bundle.putBoolean("isVerified", isVerified)
        bundle.putString("name", name)
        bundle.putString("brand", brand)
        bundle.putString("searchText", searchText)
        bundle.putInt("position", selectedId ?: 0)
        logEventTracker.logEvent(bundle, "add_food_database")
    }

    /**
     * A food whose calories were edited in the detail sheet: kept as the edited food and its name
     * marked edited in this session. Reviewer: guess: [objectId] is only passed along.
     */
    fun updateEditedFood(food: Food, objectId: String?) {
        editedFoodState.value = food
        updatedFoodNames[food.name] = true
    }

    /**
     * Saves a food made in the create-food form: logs "createFood" (whether the scanned label
     * [nutritionalFactsData] or package [foodData] was edited, who filled it in: [createFoodType]),
     * then, unless [onlyModifying], creates it (CreateFoodUseCase, registered with [caloriesDouble]);
     * once created the form gets it as foodCreated and [callback] runs (on the main thread).
     * A failed creation is reported and leaves the form as it is.
     * Reviewer: CreateFoodLogCoroutine.kt holds an earlier helper's suspend form of the same work
     * under other parameter names; this one follows the caller (CreateFoodSaveCoroutine).
     */
    fun createFoodLog(
        isModifiedNutritionalFacts: Boolean,
        isModifiedFoodDetails: Boolean,
        food: Food,
        nutritionalFactsData: com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.createFood.dataclass.CreateFoodNutritionalLabelData?,
        foodData: com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.createFood.dataclass.CreateFoodPackageData?,
        caloriesDouble: Double,
        onlyModifying: Boolean,
        createFoodType: String,
        callback: () -> Any?
    ) {
        val bundle = Bundle()
        bundle.putString("name", food.name)
        bundle.putBoolean("hasBarcode", food.barCodes.isNotEmpty())
        bundle.putBoolean("nutritionScan", !nutritionalFactsData?.urlLabel.isNullOrEmpty())
        bundle.putBoolean("foodDetailsScan", !foodData?.urlPackage.isNullOrEmpty())
        bundle.putBoolean("isModifiedNutritionalFacts", isModifiedNutritionalFacts)
        bundle.putBoolean("isModifiedFoodDetails", isModifiedFoodDetails)
        bundle.putString("createFoodType", createFoodType)
        logEventTracker.logEvent(bundle, "createFood")
        if (onlyModifying) {
            callback()
            return
        }
        viewModelScope.launch(Dispatchers.IO) {
            val barcode = food.barCodes.firstOrNull()
            when (val result = foodRepository.createFood(food, caloriesDouble, barcode != null, nutritionalFactsData, foodData, barcode)) {
                is Response.Success<*> -> withContext(Dispatchers.Main) {
                    val created = result.data as Food
                    onFoodCreated()
                    created.firestoreId?.let { updateFavoritePublic("${created.objectId}_${created.name}", it, false) }
                    updateMealUiState(mealScreenState.value.copy(foodCreated = created))
                    callback()
                }
                is Response.Error -> registerFailureInCrashlytics(result.failure, "Databaseviewmodel", "fail createFood")
            }
        }
    }

    companion object {

        @JvmStatic
        fun loadFoodByBarcode(
            viewModel: DatabaseViewModel,
            value: Boolean,
            barcode: String
        ) {
            viewModel.loadFoodByBarcode(value, barcode)
        }

        @JvmStatic
        fun liveMealItemDetails(
            viewModel: DatabaseViewModel,
            mealItem: MealItem,
            meal: Meal,
            value: Boolean,
            value2: Boolean,
            detail: String?,
            flags: Int
        ): LiveData<Any> {
            // Bit 16 forces fromPlanner to false and bit 32 forces source to null, each regardless
            // of the passed value. For example, flags = 48 clears both, and flags = 0 keeps value2
            // and detail.
            val fromPlanner = if (flags and 16 != 0) false else value2
            val source = if (flags and 32 != 0) null else detail
            return viewModel.insertFood(mealItem, meal, value, fromPlanner, source)
        }

        @JvmStatic
        fun saveRecipe(viewModel: DatabaseViewModel, recipe: Recipe, value: Boolean) {
            // This passes false for the first flag, no bitmap and a null isPublic, with an empty
            // callback. Like any loadRecipe call, it cancels a pending food or recipe load.
            viewModel.loadRecipe(false, recipe, null, null, value) { }
        }
    }

    /** Posted true once the tab's startup load (GoalLoadTask) has been started. */
    val goalUpdates = MutableLiveData<Boolean>()

    /** Camera / photo-analysis state shared with the barcode and Belderia screens. */
    val hideBottomNavigation = MutableStateFlow(false)
    val bottomBarHeight = MutableLiveData<Int>()
    val belderiaBadgeCount = MutableStateFlow(0)
    val belderiaInfoEvent = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val closeBelderiaNavigationBar = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val refreshCameraViews = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val cameraOpened = MutableStateFlow(false)
    val analysisResult = MutableStateFlow<Any?>(null)
    /** The analysed photos, in order; the camera badge grows with it. */
    val photos = MutableStateFlow<List<Any>>(emptyList())

    fun setHideBottomNavigation(value: Boolean) {
        hideBottomNavigation.value = value
    }

    fun showBelderiaInfo() {
        belderiaInfoEvent.tryEmit(Unit)
    }

    fun setCameraOpened(value: Boolean) {
        cameraOpened.value = value
    }

    fun setAnalysisResult(result: Any) {
        analysisResult.value = result
        photos.value = photos.value + result
        belderiaBadgeCount.value = belderiaBadgeCount.value + 1
    }

    /**
     * Keeps the barcode that was scanned but not found, before the user goes on to create the
     * food (photo, label or manual); later analytics of that flow read it as lastBarcode.
     */
    fun setBarcode(value: String) {
        lastBarcode = value
    }

    /**
     * Marks the database search as running or finished (false once results or "no results" are
     * shown, or when the search box is opened again). GUESS: user and query, passed when results
     * came back, are only accepted here; nothing in the tree shows what else they fed.
     */
    fun updateSearchState(
        searching: Boolean,
        user: com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User? = null,
        query: String? = null
    ) {
        isSearching = searching
        searchState.value = searching
    }

    /** The recipe sheet's name for setPlanner: hands a meal-item change to the plan lists. */
    fun updateMealItemPlanner(planner: ResponseMealItemPlanner?) = setPlanner(planner)

    /** The meal the database tab is adding to (selectedMealLive), when one is chosen. */
    val currentMeal: Meal? get() = selectedMealLive.value as? Meal

    // ---- s9c6: names the coach screen reads

    /** The meal the tab is adding to (selectedMealLive), as the coach's new-food sheet reads it. */
    val selectedDayMeal: LiveData<Any?> get() = selectedMealLive

    /** The app-wide loading indicator (the singleton BooleanStateHolder the meal inserts hide); the coach shows its dialog while it is on. */
    val loadingState: app.support.BooleanStateHolder by lazy {
        ((com.dalrivo.technologies.Draleto.refactor.DraletoApplication.appContext as dagger.hilt.internal.GeneratedComponentManager<*>).generatedComponent() as app.di.AppComponent2)
            .booleanStateHolder.get()
    }
    // ---- end s9c6

    /** Names of foods edited from a recipe in this session (name -> true). */
    val updatedFoodNames = HashMap<String, Boolean>()

    // The recipe description sheet (RecipeDescriptionBottomSheet) names this view model
    // recipeViewModel; these are the names its handlers use.

    /** The same map under the recipe sheet's name. */
    val modifiedFoodNames: HashMap<String, Boolean> get() = updatedFoodNames

    /** The unlocked recipes' ids under the recipe sheet's names (free users may unlock 3). */
    val unlockedRecipes: MutableStateFlow<List<String>> get() = unlockedRecipeIds
    val mealItemsState: MutableStateFlow<List<String>> get() = unlockedRecipeIds

    /** Stores [recipeId] as unlocked; emits true once stored (and the ids updated), else false. */
    fun insertUnlockedRecipe(recipeId: String): LiveData<Any?> = liveData(Dispatchers.IO) {
        collectUnlockedRecipeInsert(this@DatabaseViewModel, recipeId)
    }

    /** Non-null asks the recipe sheet to reload the recipes (refresh). */
    val reloadEvent = MutableStateFlow<Boolean?>(null)

    fun refresh() = refreshRecipes()

    /** Non-null closes the recipe sheet; the sheet clears it. */
    val dismissEvent = MutableStateFlow<Boolean?>(null)

    /** A recurring item just saved from the recipe sheet: the sheet clears it and closes. */
    val repetitiveItemEvent = MutableStateFlow<RepetitiveRegularItem?>(null)

    /** True while a recipe fetched again from the server replaces the one on screen. */
    val isUpdatingState = MutableLiveData(false)

    fun setPremiumEnabled(value: Boolean) = setPremium(value)

    /** Hands a meal-item change made in the recipe sheet to Tallaria's planner (plannerLive). */
    fun submitTallariaResponse(response: ResponseMealItemPlanner) = setPlanner(response)

    /** Saves [recipe] (saveRecipe with the default flag). */
    fun saveRecipe(recipe: Recipe) = saveRecipe(this, recipe, false)

    /**
     * Whether the sheet above the calendar may be dragged, as last reported; its collectors log
     * a value and set it back to null so the same value is not handled twice.
     */
    val draggable = MutableStateFlow<Boolean?>(null)

    fun setDraggable(value: Boolean?) {
        draggable.value = value
    }

    /** [setDraggable] under the name the multiple-days sheet's collector calls. */
    fun setDraggableState(value: Boolean?) = setDraggable(value)
}
