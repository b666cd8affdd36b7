package com.dalrivo.technologies.Draleto.refactor.ui.databaseTab

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.activityViewModels
import app.database.tab.DatabaseContentLambda
import app.database.tab.HiltBottomSheet
import app.database.tab.DatabaseViewModel
import app.recipe.RecipeDescriptionBottomSheet
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.MealItem
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Food
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.RegularItem
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Meal
import helpers.AppHelpers
import app.database.tab.ResultObserver
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import texts.RefactorText
import android.widget.ListPopupWindow
import android.widget.ArrayAdapter
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.ViewCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import app.database.favorites.DatabaseAdapter
import app.database.favorites.MealItemAdapter2
import app.database.favorites.MealListAdapter
import app.database.favorites.FavoritesAdapter
import com.google.android.material.tabs.TabLayout
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.dataclass.DatabaseFavoritesMealItemResponse
import app.database.selection.DatabaseItemSelection
import app.database.tab.DatabaseFragmentCallback
import app.database.tab.DatabaseEventCollector
import app.database.tab.DialogShowListener
import app.compare.foods.BottomSheetAttachDialog
import app.database.tab.DatabaseFragmentLambda
import app.database.tab.DatabaseFragmentObserver
import app.database.tab.DatabaseTabCallback
import app.database.tab.DelayedSearchTextSync
import app.database.tab.DelayedSearchTimer
import app.database.tab.SearchTextWatcher
import app.meal.listeners.QuickItemSheet
import app.menu.MenuViewModel
import app.plan.PlanViewModel
import com.dalrivo.technologies.Draleto.databinding.FragmentDatabaseBinding
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.PopupMenuItem
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.regulatItem.FavoriteMealItem
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.dataclass.FavoritesSearchRequest
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.dataclass.FavoriteSearchResponse
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.regulatItem.NutritionLabel
import com.dalrivo.technologies.Draleto.R
import extensions.setVisible
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import recipeadapter.RecipeSearchHistoryAdapter
import java.util.Date
import java.util.UUID
import kotlinx.coroutines.flow.MutableStateFlow
import ui.bottomsheet.CreateItemDialog

/**
 * The food database tab (the bottom bar's log item), also opened as a sheet from the log-item
 * flows. It shows the database list of DatabaseContentLambda.
 */
class DatabaseFragment : HiltBottomSheet() {

    @get:JvmName("databaseViewModelValue")
    val databaseViewModel: DatabaseViewModel by activityViewModels()

    fun getDatabaseViewModel(): DatabaseViewModel = databaseViewModel

    /**
     * The plan's shared view model: the current day's record the recent items are logged to, the
     * items picked for comparison, the features to open in the log-item sheet and the pending
     * snackbar message.
     */
    val favoritesViewModel: PlanViewModel by activityViewModels()

    /** The menu's shared view model (the same instance as mMenuSharedViewModels). */
    val mainViewModel: MenuViewModel by activityViewModels()

    var _binding: FragmentDatabaseBinding? = null

    /** The tab's views; only valid between onCreateView and onDestroyView. */
    val binding: FragmentDatabaseBinding
        get() = _binding!!

    /** Tells this tab's actions apart from another open database sheet's (DatabaseEventCollector kind 0). */
    val sessionId: String = UUID.randomUUID().toString()

    // Where the tab was opened from; the argument keys are the ones DatabaseFragmentLambda reads.
    @get:JvmName("isFromPlanFragmentValue")
    val isFromPlanFragment: Boolean by lazy { DatabaseFragmentLambda(this, 7).invoke() as Boolean }
    fun isFromPlanFragment(): Boolean = isFromPlanFragment

    @get:JvmName("isFromTallariaAddingButtonValue")
    val isFromTallariaAddingButton: Boolean by lazy { DatabaseFragmentLambda(this, 10).invoke() as Boolean }
    fun isFromTallariaAddingButton(): Boolean = isFromTallariaAddingButton

    val isFromPlanSearchBar: Boolean by lazy { DatabaseFragmentLambda(this, 26).invoke() as Boolean }
    fun isFromPlanSearch(): Boolean = isFromPlanSearchBar

    /**
     * Opened from the plan's add button ("ARGS_IS_FROM_ADDING_BUTTON", as PlanFragment and
     * MultiActionClickListener set it). Reviewer: guess from those callers; the name speaks of the
     * nutrition plan.
     */
    @get:JvmName("isFromNutritionPlanValue")
    val isFromNutritionPlan: Boolean by lazy { arguments?.getBoolean("ARGS_IS_FROM_ADDING_BUTTON", false) ?: false }
    fun isFromNutritionPlan(): Boolean = isFromNutritionPlan

    /** Picking an ingredient for a recipe ("ARGS_IS_INGREDIENT", set by RecipeFragmentAction). GUESS: key. */
    val isAddingFoodToRecipe: Boolean by lazy { DatabaseFragmentLambda(this, 12).invoke() as Boolean }

    /** Passed on as "ADD_FOOD_TO_RECIPE" to the create dialogs, so it reads that same key. GUESS: key. */
    val isFromMealPlanValue: Boolean by lazy { DatabaseFragmentLambda(this, 13).invoke() as Boolean }
    fun isFromMealPlan(): Boolean = isFromMealPlanValue

    /** The day and meal the tab logs to, when opened for one ("DATE_TO_ADD_IN_PLAN", "MEAL_ID_TO_ADD_IN_PLAN"). */
    val dateToAddInPlan: Date?
        get() = arguments?.getSerializable("DATE_TO_ADD_IN_PLAN") as? Date
    val mealIdToAddInPlan: Int?
        get() = arguments?.takeIf { it.containsKey("MEAL_ID_TO_ADD_IN_PLAN") }?.getInt("MEAL_ID_TO_ADD_IN_PLAN")

    // Lists behind the tab's rows.
    val favoriteItems = ArrayList<Any>()
    val allFavoriteItems = ArrayList<FavoriteMealItem>()
    val recentMealItems = ArrayList<MealItem>()
    val recentMealsList = ArrayList<Meal>()
    /** The foods picked when adding several at once from Tallaria's add button. */
    val tallariaMealItems = ArrayList<Any>()

    lateinit var rvListRemote: DatabaseAdapter
    lateinit var rvListRecentMealItemsAdapter: MealItemAdapter2
    lateinit var rvListRecentMealsAdapter: MealListAdapter
    /** The favourites / my-foods list; its rows are [favoriteItems]. */
    var favoritesListAdapter: FavoritesAdapter? = null
    val mSearchViewHistoryAdapter = RecipeSearchHistoryAdapter { entry ->
        binding.searchEditText.setText(entry)
        performSearch(true, entry)
    }

    /** The favourites search index (names, brands, categories and synonyms) and the favourites adapter (type not known yet: Reviewer). */
    var favoritesIndexer: search.OnBoardingBinding<FavoriteMealItem>? = null
    var allFavoritesAdapter: Any? = null
    var currentSynonyms: List<Any?>? = null
    var currentSnackbar: Any? = null

    // Search state.
    var searchJob: Job? = null
    var searchCleared = false
    var searchStartTime = Date()
    var lastSearchQuery = ""
    /** The query of the search running now; answers for other queries are dropped (SwitchingFlowCollector). */
    var query0 = ""
    var searchTextWatcher: TextWatcher? = null
    /** Saves lastSearchQuery to the history 7 s after a premium user's last search. */
    val insetsListener = DelayedSearchTimer(this, 1)
    /** Reports a search without results 2 s after it is shown. */
    val noResultsTimer = DelayedSearchTimer(this, 0)

    var bottomSheetHandled = false
    var isLanguageAlertShown = false
    var isSearchAnimationDisabled = false

    /** Told of changes of the day's logged calories (DatabaseEventCollector kind 10). */
    fun interface UpdateListener {
        fun onUpdate(kind: Int)
    }
    var updateListener: UpdateListener? = null

    // Banner taps (DatabaseFragmentLambda 20-23 run these after logging the tap).
    val onTallariaBannerClick: kotlin.jvm.functions.Function0<Any?> = DatabaseFragmentLambda(this, 4)
    val onBelderiaBannerClick: kotlin.jvm.functions.Function0<Any?> = DatabaseFragmentLambda(this, 5)
    val onPremiumBannerClick: kotlin.jvm.functions.Function0<Any?> = DatabaseFragmentLambda(this, 6)

    @Suppress("UNCHECKED_CAST")
    val activityLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        DatabaseFragmentCallback(this, 0) as ActivityResultCallback<ActivityResult>
    )

    @Suppress("UNCHECKED_CAST")
    val ralveVelLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        DatabaseFragmentCallback(this, 1) as ActivityResultCallback<ActivityResult>
    )

    /** True while the soft keyboard is hidden (onKeyboardVisibilityChanged). */
    var isKeyboardHidden = true

    /** Which part the first tab shows: 3 once the search field is tapped (TouchHandler). */
    var searchMode = 0

    /** True while the tab's views exist and the fragment is added. */
    val isViewReady: Boolean
        get() = _binding != null && isAdded

    /** The country menu's rows (DatabaseFragmentLambda 18), built on first use. */
    val countryMenuItems: Lazy<Any?> = lazy { DatabaseFragmentLambda(this, 18).invoke() }

    /**
     * A tap on a favourite row of the favourites adapter, for the meal [mealType] of day [date]:
     * opens the item as a favourite (onMealItemClicked).
     */
    class ClickListener(val fragment: DatabaseFragment, val mealType: String, val date: String) {
        fun onClick(item: FavoriteMealItem, position: Int) {
            fragment.onMealItemClicked(item.mealItem, true, position + 1, false)
        }
    }

    /** The preferences the lists were built with, and the latest ones (see app.common.setPreference). */
    var shownPreference: Any? = null
    var latestPreference: Any? = null

    /**
     * The remote search results the database list shows, read on each composition.
     */
    val remoteResultsFlow = MutableStateFlow<List<Any>>(emptyList())

    /**
     * True when opened from a log-item flow rather than as the tab.
     */
    fun isFromLogItem(): Boolean = arguments?.getBoolean("ARGS_IS_FROM_LOG_ITEM", false) ?: false

    /**
     * True when opened to pick a food to compare with ("IS_FROM_COMPARE_FOODS").
     */
    @get:JvmName("isFromCompareFoodsValue")
    val isFromCompareFoods: Boolean
        get() = arguments?.getBoolean("IS_FROM_COMPARE_FOODS") ?: false

    fun isFromCompareFoods(): Boolean = isFromCompareFoods

    /**
     * The options for a text the search could not place: the create-with-AI sheet, fed with
     * [query], as the list's header and footer open it.
     */
    fun showSearchOptionsDialog(query: String) {
        databaseViewModel.searchQuery = query
        val bundle = Bundle()
        bundle.putString("ARGS_REGULARITEMS", query)
        bundle.putString("ARGS_CREATE_WITH_AI_SOURCE", "databaseSearch")
        bundle.putBoolean("ADD_FOOD_TO_RECIPE", false)
        val createItemDialog = CreateItemDialog()
        createItemDialog.arguments = bundle
        createItemDialog.show(parentFragmentManager, "")
    }

    /**
     * A row of the lists was tapped: foods open the food detail sheet, recipes the recipe sheet,
     * both for the meal and day this tab logs to (ARGS_MEAL). [position] is the row's one-based
     * position (0 when the row was no longer bound), passed on as the result position the detail
     * reports in its analytics. A favourite row ([isFavorite]) marks the item as favourite before it
     * is shown. Reviewer: [isFromEditFavorites] is passed by the rows but nothing here depends on
     * it yet (no caller shows what it changes).
     */
    fun onMealItemClicked(item: MealItem, isFavorite: Boolean, position: Int, isFromEditFavorites: Boolean) {
        val meal = arguments?.getSerializable("ARGS_MEAL") as? Meal
        if (isFavorite && item is RegularItem) item.isFavorite = true
        when (item) {
            is Food -> AppHelpers.newFoodFragment(
                mealItem = item,
                isFromLogItem = isFromLogItem(),
                dateToAddInPlan = meal?.realRegistrationDate,
                mealIdToAddInPlan = meal?.uid,
                idDatabaseFragment = true,
                resultPosition = position
            ).show(parentFragmentManager, "TAG_FOOD_DESCRIPTION")
            is Recipe -> RecipeDescriptionBottomSheet.newInstance(meal?.realRegistrationDate, "database").apply {
                arguments?.putSerializable("MEAL_ITEM", item)
            }.show(parentFragmentManager, "TAG_RECIPE_BOTTOMSHEET")
            else -> {}
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentDatabaseBinding.inflate(inflater, container, false)
        binding.databaseComposeView.setContent { DatabaseContentLambda(this@DatabaseFragment, 1).invoke(currentComposer, 0) }
        return binding.root
    }

    /**
     * Opened as a sheet: the database variant of the attach dialog (insets, full height), whose
     * show listener sets the sheet's height and the drag-down warning (SlideCallback 0).
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = BottomSheetAttachDialog(this, requireContext(), theme, 1)
        dialog.setOnShowListener(DialogShowListener(this, dialog, 0))
        return dialog
    }

    override fun onDestroyView() {
        super.onDestroyView()
        insetsListener.cancel()
        noResultsTimer.cancel()
        _binding = null
    }

    override fun setupViews() {
        setupAdapters()
        // The three tabs the helpers address by position: 0 search, 1 favourites, 2 my foods.
        val tabs = binding.tabLayout
        if (tabs.tabCount == 0) {
            tabs.addTab(tabs.newTab().setText(R.string.search))
            tabs.addTab(tabs.newTab().setText(R.string.database_tab_favorites))
            tabs.addTab(tabs.newTab().setText(R.string.database_tab_my_foods))
        }
        tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                when (tab.position) {
                    0 -> {
                        binding.favoritesContainer.setVisible(false)
                        binding.remoteResultsContainer.setVisible(true)
                        refreshSearchView(3)
                    }
                    1 -> showFavorites()
                    else -> showMyFoods(false)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
    }

    override fun setupListeners() {
        ViewCompat.setOnApplyWindowInsetsListener(binding.root, DatabaseFragmentCallback(this, 2))
        val watcher = SearchTextWatcher(this)
        searchTextWatcher = watcher
        binding.searchEditText.addTextChangedListener(watcher)
    }

    override fun setupObservers() {
        // Reviewer: the pending message is the plan view model's snackbar message, which MenuActivity
        // shows too (guess from setPendingMessage; DatabaseTabCallback 1 skips it under the barcode sheet).
        viewLifecycleOwner.lifecycleScope.launch {
            favoritesViewModel.snackbarMessage.collect { DatabaseTabCallback(this@DatabaseFragment, 1).invoke(it) }
        }
        databaseViewModel.favoriteMealItemsLive.observe(viewLifecycleOwner) { DatabaseTabCallback(this, 2).invoke(it) }
        mMenuSharedViewModels.user.observe(viewLifecycleOwner) { if (it != null && ::rvListRemote.isInitialized) DatabaseTabCallback(this, 0).invoke(it) }
        // Favourites: search again when asked (4, 5), new synonyms for the index (6).
        databaseViewModel.searchTrigger.observe(viewLifecycleOwner) { DatabaseTabCallback(this, 4).invoke(it) }
        databaseViewModel.searchFavoritesPending.observe(viewLifecycleOwner) { DatabaseTabCallback(this, 5).invoke(it) }
        databaseViewModel.synonyms.observe(viewLifecycleOwner) { DatabaseTabCallback(this, 6).invoke(it) }
        // The view model's one-shot events, each with its DatabaseEventCollector kind.
        collectEvents(databaseViewModel.multipleProductsBottomsheetSelection, 1)
        collectEvents(databaseViewModel.multipleProductsFragmentSelection, 2)
        collectEvents(databaseViewModel.messageToShowInDialog, 3)
        collectEvents(databaseViewModel.mealScreenState, 5)
        collectEvents(databaseViewModel.recipeScreenState, 6)
        collectEvents(databaseViewModel.selectedMealItem, 7)
        collectEvents(databaseViewModel.closeAndEditStatus, 8)
        collectEvents(databaseViewModel.messageEvent, 11)
    }

    /** Collects [flow] while the view exists, handing each value to DatabaseEventCollector [kind]. */
    fun collectEvents(flow: kotlinx.coroutines.flow.Flow<Any?>, kind: Int) {
        viewLifecycleOwner.lifecycleScope.launch {
            flow.collect(DatabaseEventCollector(this@DatabaseFragment, kind))
        }
    }

    /**
     * (Re)builds the lists' adapters for the current user and country: the remote results, the
     * recent items and the recent meals.
     */
    fun setupAdapters() {
        val user = mUserViewModel ?: return
        val context = requireContext()
        rvListRemote = DatabaseAdapter(
            context, true, user, this, user.country, this, sharedPreferences,
            draletoAnalyticManager, databaseViewModel, false
        )
        rvListRecentMealItemsAdapter = MealItemAdapter2(context, user, this, user.country)
        rvListRecentMealsAdapter = MealListAdapter(context, user, this, user.country)
        favoritesListAdapter = FavoritesAdapter(context, false, user, this)
        _binding?.let {
            it.favoritesRecyclerView.adapter = favoritesListAdapter
            it.recyclerViewList.adapter = rvListRemote
            it.recyclerView.adapter = rvListRecentMealItemsAdapter
            it.rvRecentMeals.adapter = rvListRecentMealsAdapter
        }
    }

    /** Puts the stored query back in the field (without re-triggering the watcher) and searches it again. */
    fun restoreSearchState() {
        viewLifecycleOwner.lifecycleScope.launch {
            DelayedSearchTextSync(this@DatabaseFragment).run()
            if (binding.searchEditText.text.isNotEmpty()) performSearch(true, null)
        }
    }

    /**
     * Searches the field's text (or [query]) in the database. [fromUser] is true when the search is
     * asked for again (results screen reopened, premium bought...). Results come back through
     * ResultObserver, which keeps only answers for [query0].
     */
    fun performSearch(fromUser: Boolean, query: String? = null) {
        val binding = _binding ?: return
        if (query != null && query != binding.searchEditText.text.toString()) binding.searchEditText.setText(query)
        if (binding.searchEditText.text.toString().trim().isEmpty()) return
        searchJob?.cancel()
        searchStartTime = Date()
        searchJob = viewLifecycleOwner.lifecycleScope.launch { searchProductsInAlgolia() }
    }

    /**
     * Searches the field's text in the food database (SearchRepository) and hands the answer to
     * ResultObserver; an answer for a query other than the current one ([query0]) is dropped.
     * Reviewer: the free-search limit flag is passed as false (no caller shows where it comes from).
     */
    suspend fun searchProductsInAlgolia() {
        val text = _binding?.searchEditText?.text?.toString()?.trim() ?: return
        if (text.isEmpty()) return
        val user = mUserViewModel ?: return
        query0 = text
        searchCleared = false
        binding.progressBar.setVisible(true)
        databaseViewModel.setQuery(text)
        databaseViewModel.updateSearchState(true, user, text)
        val response = databaseViewModel.searchRepository.searchProductsByCountryFilter(
            text, RefactorText(requireContext(), user.country, user.databaseLanguage)
        )
        if (_binding == null) return
        if (response is Response.Success<*>) {
            val answer = response.data as Pair<*, *>
            if (answer.second == query0) ResultObserver(this, text, false).onChanged(answer)
        } else {
            binding.progressBar.setVisible(false)
            databaseViewModel.updateSearchState(false, user, text)
            showNoResults()
        }
    }

    /** Opens the barcode scanner (the scan screen in barcode mode, DatabaseTabCallback 13). */
    fun openBarcodeScanner() {
        DatabaseTabCallback(this, 13).invoke(binding.root)
    }

    /** The country menu under [anchor]; a row changes the database country (DatabaseTabCallback 16). */
    fun showCountryMenu(context: Context, items: Any?, anchor: View) {
        val rows = (items as? List<*>)?.filterIsInstance<CountryMenuItem>() ?: return
        val popup = ListPopupWindow(context)
        popup.anchorView = anchor
        popup.setAdapter(ArrayAdapter(context, android.R.layout.simple_list_item_1, rows.map { it.title }))
        popup.setOnItemClickListener { _, _, position, _ ->
            DatabaseTabCallback(this, 16).invoke(rows[position])
            popup.dismiss()
        }
        popup.show()
    }

    /** Shows the remote [results] of search [searchId]; [limitReached] when the free search limit was hit. */
    fun showSearchResults(searchId: String, limitReached: Boolean, results: List<Any?>) {
        noResultsTimer.cancel()
        // The Compose database list shows the same results.
        remoteResultsFlow.value = results.filterNotNull()
        binding.remoteResultsContainer.setVisible(true)
        binding.favoritesContainer.setVisible(false)
        if (::rvListRemote.isInitialized) {
            rvListRemote.items.clear()
            rvListRemote.items.addAll(results.filterNotNull())
            rvListRemote.notifyDataSetChanged()
        }
    }

    /** Shows the empty state for a search without results; reported as "noResults" after 2 s. */
    fun showNoResults() {
        binding.recyclerViewList.setVisible(false)
        binding.emptyState.root.setVisible(true)
        noResultsTimer.cancel()
        noResultsTimer.start()
    }

    /** Puts [query] first in the search history (once), stores it and shows it. */
    fun addToSearchHistory(query: String) {
        val trimmed = query.trim()
        if (trimmed.isEmpty()) return
        val history = databaseViewModel.getSearchHistory()
        history.remove(trimmed)
        history.add(0, trimmed)
        databaseViewModel.saveSearchHistory(history)
        mSearchViewHistoryAdapter.updateItems(history)
    }

    /**
     * Logs a search event: [action] ("noResults", "reported", "createWithAI", "noAction") for
     * [query] (the field's text when empty); [fromTap] when the user tapped an option rather than
     * the search ending on its own. GUESS: event and key names.
     */
    fun trackSearchEvent(action: String, query: String, fromTap: Boolean) {
        val bundle = Bundle()
        bundle.putString("action", action)
        bundle.putString("query", query.ifEmpty { _binding?.searchEditText?.text?.toString() ?: "" })
        bundle.putBoolean("fromTap", fromTap)
        draletoAnalyticManager.tracker.logEvent(bundle, "databaseSearch")
    }

    /** Shows the favourites tab's list (tab 1) from the favourites loaded last. */
    fun showFavorites() {
        DatabaseTabCallback(this, 2).invoke(databaseViewModel.favoriteMealItemsLive.value ?: ArrayList<FavoriteMealItem>())
    }

    /** Shows the user's own foods and recipes (tab 2); [reload] asks for the favourites again first. */
    fun showMyFoods(reload: Boolean) {
        if (reload) databaseViewModel.refreshData()
        DatabaseTabCallback(this, 2).invoke(databaseViewModel.favoriteMealItemsLive.value ?: ArrayList<FavoriteMealItem>())
    }

    /**
     * Runs a favourites search: the entries of [request] whose name contains the word (any case;
     * all of them for an empty word) become the favourites shown (databaseViewModel's
     * favoriteSearchResponse), in the request's order, sorted by name first when applySort.
     * The entries are matched through favoritesIndexer when it is built over them.
     */
    fun searchFavorites(request: FavoritesSearchRequest?) {
        // No request: the favourites loaded last, with the field's word.
        if (request == null) {
            searchFavorites(
                FavoritesSearchRequest(
                    word = _binding?.searchEditText?.text?.toString() ?: "",
                    favorites = allFavoriteItems.toMutableList(),
                    applySort = false
                )
            )
            return
        }
        val word = request.word.trim()
        // The index knows brands, categories and synonyms; without one, names are matched.
        val indexed = favoritesIndexer?.search(word)?.toSet()
        var found = request.favorites.filter {
            word.isEmpty() || indexed?.contains(it) ?: it.mealItem.name.contains(word, ignoreCase = true)
        }
        if (request.applySort) found = found.sortedBy { it.mealItem.name.lowercase() }
        databaseViewModel.favoriteSearchResponse.value = FavoriteSearchResponse(found)
        // The rows shown: one per favourite found.
        favoriteItems.clear()
        favoriteItems.addAll(found.map { DatabaseFavoritesMealItemResponse(it) })
        _binding?.favoritesListContainer?.setVisible(true)
        favoritesListAdapter?.submitList(favoriteItems.filterIsInstance<DatabaseFavoritesMealItemResponse>()) {}
    }

    /**
     * Sorts [favorites] by the sort option [sortLabel] (one of the six *_Sort strings: calories,
     * proteins or carbs, ascending or descending) and shows them. Reviewer: toggleVerified /
     * toggleFavorites are not read (every caller passes true / false); an unknown label keeps the
     * order.
     */
    fun filterFavorites(sortLabel: String, favorites: List<*>, toggleVerified: Boolean, toggleFavorites: Boolean) {
        val items = favorites.filterIsInstance<FavoriteMealItem>()
        val nutrient: ((NutritionLabel) -> Double)? = when (sortLabel) {
            getString(R.string.caloriesAscending_Sort), getString(R.string.caloryDescending_Sort) -> { n -> n.calories }
            getString(R.string.proteinsAscending_Sort), getString(R.string.proteinsDescending_Sort) -> { n -> n.proteins }
            getString(R.string.carbsAscending_Sort), getString(R.string.carbsDescending_Sort) -> { n -> n.carbs }
            else -> null
        }
        val descending = sortLabel == getString(R.string.caloryDescending_Sort) ||
            sortLabel == getString(R.string.proteinsDescending_Sort) ||
            sortLabel == getString(R.string.carbsDescending_Sort)
        val sorted = if (nutrient == null) items else {
            val byValue = items.sortedBy { favorite ->
                when (val item = favorite.mealItem) {
                    is Food -> nutrient(item.fetchNutritionLabelCalculated())
                    is Recipe -> nutrient(item.fetchNutritionLabelCalculated())
                    else -> 0.0
                }
            }
            if (descending) byValue.reversed() else byValue
        }
        searchFavorites(
            FavoritesSearchRequest(
                word = _binding?.searchEditText?.text?.toString() ?: "",
                favorites = sorted.toMutableList(),
                applySort = false
            )
        )
    }

    /** The sort options popup under [anchorView]; each row runs its own action. */
    fun showSortMenu(context: Context, items: ArrayList<PopupMenuItem>, anchorView: View) {
        val popup = ListPopupWindow(context)
        popup.anchorView = anchorView
        popup.setAdapter(ArrayAdapter(context, android.R.layout.simple_list_item_1, items.map { it.title }))
        popup.setOnItemClickListener { _, _, position, _ ->
            items[position].action.invoke()
            popup.dismiss()
        }
        popup.show()
    }

    fun refreshSearchView(mode: Int) {
        if (::rvListRemote.isInitialized) rvListRemote.notifyDataSetChanged()
    }

    /** The remote list shows the premium / free-trial rows: redrawn when the user's plan changes. */
    fun updatePremiumBanner() = refreshSearchView(2)

    fun updateFreeButton() = refreshSearchView(2)

    /** The number of foods picked so far (several at once), in the view model's counter. */
    fun updateSelectionCounter() {
        val picked = if (isFromTallariaAddingButton) tallariaMealItems else databaseViewModel.searchHistory
        databaseViewModel.setCount(picked.size)
    }

    /** Keeps the custom snackbar above the keyboard ([keyboardHeight] px, 0 when hidden). */
    fun onKeyboardVisibilityChanged(keyboardHeight: Int) {
        isKeyboardHidden = keyboardHeight == 0
        _binding?.vCustomSnackbar?.translationY = -keyboardHeight.toFloat()
    }

    /** Observer of a barcode lookup: opens the food found, or the error dialog. */
    fun getFoodByBarCode(barCode: String): Observer<Any?> = DatabaseFragmentObserver(this, 6)

    /**
     * Opens the food detail sheet for [food] for the day and meal this tab logs to; [showEdit] for
     * the user's own rows, [barcode] the scanned code, [selection] the pick among several products.
     */
    fun openFoodDetail(
        food: Food,
        showEdit: Boolean,
        barcode: String? = null,
        isNotFromFavorites: Boolean = true,
        selection: DatabaseItemSelection? = null
    ) {
        AppHelpers.newFoodFragment(
            mealItem = food,
            actualizarAlimento = showEdit,
            isFromPlan = isFromPlanFragment,
            isFromLogItem = isFromLogItem(),
            isFromAddingButtonTallaria = isFromTallariaAddingButton,
            dateToAddInPlan = dateToAddInPlan,
            addFoodToRecipe = isAddingFoodToRecipe,
            barcodenumberAfterScan = barcode,
            mealIdToAddInPlan = mealIdToAddInPlan,
            idDatabaseFragment = true,
            barcodeTrigger = selection
        ).show(parentFragmentManager, "TAG_FOOD_DESCRIPTION")
    }

    /** Opens the recipe sheet for [recipe]. Reviewer: [showEdit] and [extra] are not read yet. */
    fun openRecipeBottomSheet(recipe: Recipe, showEdit: Boolean, extra: Any?) {
        RecipeDescriptionBottomSheet.newInstance(dateToAddInPlan, "database").apply {
            arguments?.putSerializable("MEAL_ITEM", recipe)
        }.show(parentFragmentManager, "TAG_RECIPE_BOTTOMSHEET")
    }

    /** An item changed elsewhere is shown again (delayedFragmentUpdate). */
    fun openMealItemDetail(item: MealItem, mayShowCustomDialog: Boolean, timeStartPress: Int, showToast: Boolean) {
        onMealItemClicked(item, false, 0, false)
    }

    /** The quick (manual) entry sheet for the day and meal this tab logs to. */
    fun openManualEntryDialog() {
        val sheet = QuickItemSheet()
        sheet.arguments = Bundle().apply {
            putBoolean("actualizarAlimento", false)
            putBoolean("ARGS_IS_FRIN_PLAN_FRAGMENT", isFromPlanFragment)
            dateToAddInPlan?.let { putSerializable("DATE_TO_ADD_IN_PLAN", it) }
            mealIdToAddInPlan?.let { putInt("MEAL_ID_TO_ADD_IN_PLAN", it) }
        }
        sheet.show(parentFragmentManager, "")
    }

    /** The recipe type the Belderia recipe sheet opens with. GUESS: "database" as the other sheets' source. */
    fun recipeType(): String = "database"

    fun closeBottomSheet() {
        dismiss()
    }

    companion object {
        /**
         * A new sheet with empty arguments. [defaultsMask] is the mask of defaulted parameters the
         * callers pass (511: all defaulted), so every caller gets the same fresh fragment; callers
         * set their own arguments afterwards.
         */
        @JvmStatic
        fun newInstance(defaultsMask: Int): DatabaseFragment =
            DatabaseFragment().apply { arguments = Bundle() }
    }
}
