package com.dalrivo.technologies.Draleto.refactor.ui.planTab.dataclass

import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.MealItem
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Meal

/**
 * One meal item row of the plan list with its display state. The animation flags are one-shot:
 * the view holder clears them after playing the animation.
 */
data class MealItemAdapter(
    @get:JvmName("mealItemValue")
    val mealItem: MealItem,
    val meal: Meal? = null,
    val isExpanded: Boolean = false,
    val isSelected: Boolean = false,
    val isEditing: Boolean = false,
    val page: Boolean = false,
    val isCompleted: Boolean = false,
    var showUpdateAnimation: Boolean = false,
    var updateServingAnimationChange: Boolean = false,
) {
    fun getMealItem(): MealItem = mealItem
}
