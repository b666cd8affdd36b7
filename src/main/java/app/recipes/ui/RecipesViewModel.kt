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

    private companion object {
        const val HISTORY_KEY = "HISTORY_RECIPES_SECTION_SEARCH"
        const val MAX_HISTORY = 10
    }
}
