package app.recipe

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/**
 * Activity-scoped channel for the edits the food detail screen sends back to the recipe being built
 * (UpdateFood, RemoveFood, UpdateRating). Each action goes out paired with the session id of the
 * recipe screen that opened the food, so only that screen acts on it.
 */
class RecipeActionsViewModel : ViewModel() {

    /** The recipe screen currently editing; set by the sheet before it opens a food. */
    var sessionId: String = ""

    private val actions = MutableSharedFlow<Pair<String, RecipeAction>>(extraBufferCapacity = 16)
    val uiStateFlow: SharedFlow<Pair<String, RecipeAction>> get() = actions

    fun onAction(action: RecipeAction) {
        actions.tryEmit(Pair(sessionId, action))
    }
}
