package app.recipes.ui

import android.content.Context
import androidx.lifecycle.ViewModel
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

    // region list state the recipes tab's panels read and set (RecipesFragmentCallback)

    // The sorts hold a filters.RecipeFilterType; typed Any? while that class is not in the tree.
    /** The sort chosen for the "for you" list; null = default order. */
    var forYouSort: Any? = null

    /** The sorts of the favourites (first), my-recipes (second) and search (third) panels. */
    var firstFilter: Any? = null
    var secondFilter: Any? = null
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
