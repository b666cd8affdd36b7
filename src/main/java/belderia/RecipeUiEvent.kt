package belderia

/**
 * Events and states of the recipe-from-photo flow, as DraletoBelderiaActivityManager publishes
 * them and the camera screen collects them.
 */
abstract class RecipeUiEvent {
    // The event kinds under the names the recipe sheet's collector (RecipeUiEventHandler) uses.
    typealias RecipeLoaded = belderia.RecipeLoaded
    typealias BelderiaSuccessAdjust = belderia.BelderiaSuccessAdjust
    typealias BelderiaErrorState = belderia.BelderiaErrorState
    typealias RecipeConfirmEvent = belderia.RecipeConfirmEvent
    typealias BelderiaRecipeCreated = belderia.BelderiaRecipeCreated
    typealias RecipeLoadingEvent = belderia.RecipeLoadingEvent

    companion object {
        /** The idle state before any request. */
        val Initial: RecipeUiEvent get() = HealthConstants

        fun RecipeLoadingEvent(isAdjust: Boolean): RecipeUiEvent = belderia.RecipeLoadingEvent(isAdjust)
    }
}

/** The idle state: no request running and nothing to show. */
object HealthConstants : RecipeUiEvent() {
    /** The state a new flow starts from (this object). */
    val defaultState: RecipeUiEvent get() = this

    override fun toString(): String = "Initial"
}

/** A request for a new recipe (or an adjustment when [isAdjust]) has started. */
data class RecipeLoadingEvent(val isAdjust: Boolean) : RecipeUiEvent()

/** The request ended without a recipe to show; the user confirms or retries. */
data class RecipeConfirmEvent(val isAdjust: Boolean) : RecipeUiEvent()
