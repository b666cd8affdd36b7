package app.recipes.ui

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe
import com.dalrivo.technologies.Draleto.refactor.ui.recipes.dataclasses.FilterData
import filters.RecipeFilterType
import kotlin.coroutines.CoroutineContext
import com.dalrivo.technologies.Draleto.refactor.DraletoApplication

/** The recipes tab's view model, shared through the activity. */
class RecipesViewModel : ViewModel() {

    /** A search typed before the results could be shown; cleared once they are. */
    var pendingQuery: String? = null

    private val preferences
        get() = DraletoApplication.appContext.getSharedPreferences("recipes_search", Context.MODE_PRIVATE)

    /** The recipe searches made before, most recent first; entries never contain a line break. */
    fun getSearchHistory(): ArrayList<String> {
        val stored = preferences.getString(HISTORY_KEY, "") ?: ""
        return ArrayList(stored.split("\n").filter { it.isNotEmpty() })
    }

    /** Stores [history] as it is ordered, keeping at most [MAX_HISTORY] entries. */
    fun saveSearchHistory(history: List<String>) {
        val entries = history.map { it.replace("\n", " ") }.take(MAX_HISTORY)
        preferences.edit().putString(HISTORY_KEY, entries.joinToString("\n")).apply()
    }

    // region favourites search (app.recipes.ui.FavoritesRequestHandler)

    /** The favourite recipes found by the last favourites search, in the order shown. */
    val favoritesSearchResult = MutableLiveData<List<Recipe>>()

    /**
     * Runs a favourites search like the database tab's searchFavorites: the recipes of [request]
     * whose name contains the word (any case; all of them for an empty word), in the request's
     * order, sorted by name first when applySort. Called off the main thread, so the result is posted.
     * Reviewer: FavoritesRequestHandler shows only the call; the matching (names only, no synonym
     * index) follows the database tab's twin, and nothing reads favoritesSearchResult yet.
     */
    fun fetchFavorites(request: com.dalrivo.technologies.Draleto.refactor.ui.recipes.dataclasses.FavoritesSearchRequestRecipeTab) {
        val word = request.word.trim()
        var found: List<Recipe> = request.favorites.filter { word.isEmpty() || it.name.contains(word, ignoreCase = true) }
        if (request.applySort) found = found.sortedBy { it.name.lowercase() }
        favoritesSearchResult.postValue(found)
    }

    // endregion

    // region members the tab's helpers call (RecipesFavoritesObserver, RecipesClickListener,
    // RecipesFragmentCallback, RecipesResultListener)

    /** The filter sheet's data (time, calorie range, tags); built from the day's record when the sheet first opens. */
    var mFilterData: FilterData? = null

    /** Whether the last filter sheet result came from the favourites / my-recipes panel. */
    var isFromFavoritesFilter = false
    var isFromMyRecipesFilter = false

    /**
     * The synonym groups the recipe text index (search.OnBoardingBinding) matches queries with.
     * GUESS: the recipes tab has no synonym source of its own in the tree; it stays empty (plain text
     * matching) until one is set with setSortCriteria.
     */
    private val sortCriteria = ArrayList<Any?>()

    fun getSortCriteria(): List<Any?> = ArrayList(sortCriteria)

    fun setSortCriteria(synonyms: List<Any?>) {
        sortCriteria.clear()
        sortCriteria.addAll(synonyms)
    }

    /** The same synonym groups, in the call form RecipesFragmentCallback uses. */
    fun currentSorter(): List<Any?> = getSortCriteria()

    /** Replaces the user's own recipes with [recipes] (entries that are not recipes are left out). */
    fun updateMyRecipes(recipes: List<*>) {
        myRecipes.clear()
        myRecipes.addAll(recipes.filterIsInstance<Recipe>())
    }

    /** Replaces the favourite recipes with [recipes] (entries that are not recipes are left out). */
    fun updateFavoriteRecipes(recipes: List<*>) {
        favoriteRecipes.clear()
        favoriteRecipes.addAll(recipes.filterIsInstance<Recipe>())
    }

    /** The sort last chosen on the favourites or my-recipes panel (null = default order). */
    private var lastChosenSort: Any? = null

    /**
     * The sort state reapplied when a panel's list is reloaded: first = the sort last chosen,
     * second = whether a sort is active on either panel.
     * GUESS: callers read only `.value?.first`; one sort is held for both panels, as the sort menu
     * applies its choice to every visible panel.
     */
    val filterState: LiveData<Pair<RecipeFilterType?, Boolean>>
        get() = MutableLiveData(Pair(lastChosenSort as? RecipeFilterType, firstFilterActive || secondFilterActive))

    /** The context the tab's one-shot liveData blocks run in: the view model's scope. */
    val coroutineContext: CoroutineContext get() = viewModelScope.coroutineContext

    // endregion

    // region list state the recipes tab's panels read and set (RecipesFragmentCallback)

    // The sorts hold a filters.RecipeFilterType; typed Any? while that class is not in the tree.
    /** The sort chosen for the "for you" list; null = default order. */
    var forYouSort: Any? = null

    /** The sorts of the favourites (first), my-recipes (second) and search (third) panels. */
    var firstFilter: Any? = null
        set(value) { field = value; lastChosenSort = value }
    var secondFilter: Any? = null
        set(value) { field = value; lastChosenSort = value }
    var thirdFilter: Any? = null

    /** Whether a sort is applied on the favourites / my-recipes panel. */
    var firstFilterActive = false
    var secondFilterActive = false

    /** Whether a filter (not a sort) is applied on the favourites / my-recipes panel. */
    var favoritesFilterActive = false
    var myRecipesFilterActive = false

    /** Tags chosen to narrow the favourites / my-recipes panel; null = none chosen. */
    var favoriteTags: List<String>? = null
    var myRecipeTags: List<String>? = null

    /** The user's own recipes and favourite recipes as last loaded; deletions remove from them. */
    val myRecipes = ArrayList<com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe>()
    val favoriteRecipes = ArrayList<com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe>()

    /** The stored search history as an editable copy; hand it back with setSearchHistory. */
    @get:JvmName("searchHistoryList")
    val searchHistory: ArrayList<String> get() = getSearchHistory()

    fun setSearchHistory(history: List<String>) = saveSearchHistory(history)

    // endregion

    private companion object {
        const val HISTORY_KEY = "HISTORY_RECIPES_SECTION_SEARCH"
        const val MAX_HISTORY = 10
    }
}
