/*
 * Keeps the database tab's ingredient list and active search ids in state flows, and publishes
 * ingredient actions on a shared flow. addIngredientToList pairs the last ingredient with the
 * requested action. Both removal methods assign a filtered copy, so collectors receive a new
 * value.
 */
package app.database.tab

import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseViewModel
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.dataclass.DatabaseFragmentActions
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow

class DatabaseIngredientsViewModel:BaseViewModel() {
    val _ingredients = MutableStateFlow<List<String>>(emptyList())
    /**
     * The one-slot buffer lets the non-suspending tryEmit hand over an event while a collector is
     * busy.
     */
    val _events = MutableSharedFlow<Pair<String, DatabaseFragmentActions.AddIngredientToList>>(extraBufferCapacity = 1)
    val eventFlow: SharedFlow<Pair<String, DatabaseFragmentActions.AddIngredientToList>> = _events
    fun addIngredientToList(type: DatabaseFragmentActions.AddIngredientToList) {
        // An empty list returns early, so no event is emitted.
        val ingredient = _ingredients.value.lastOrNull() ?: return
        _events.tryEmit(ingredient to type)
    }
    fun removeIngredient(id: String) {
        _ingredients.value = _ingredients.value.filter { it != id }
    }

    /**
     * The log sheets (LogItemBottomSheet) currently started, by their random log id; each adds its
     * id in onStart and removes it in onStop.
     */
    val activeSearchIds = MutableStateFlow<Set<String>>(emptySet())

    fun removeSearchId(id: String) {
        activeSearchIds.value = activeSearchIds.value - id
    }
}
