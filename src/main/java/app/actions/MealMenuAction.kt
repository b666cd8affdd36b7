package app.actions

import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Meal

data class MealMenuAction(
    val meal: Meal,
    val actionId: String,
) : Action { // was ": DatabaseViewModel", a view-model name on a dashboard action; joined to app.actions.Action
    /**
     * Swapped-argument constructor. Equality uses meal and actionId, so either order gives equal
     * actions.
     */
    constructor(actionId: String, meal: Meal) : this(meal, actionId)
}
