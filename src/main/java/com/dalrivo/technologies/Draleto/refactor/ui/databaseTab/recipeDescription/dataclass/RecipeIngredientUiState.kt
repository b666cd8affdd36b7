package com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.recipeDescription.dataclass

import androidx.annotation.Keep
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Food

/** One ingredient row of the recipe detail: the scaled food and its display texts. */
@Keep
data class RecipeIngredientUiState(
    val id: String = "",
    val icon: Int = 0,
    val title: String = "",
    val subtitle: String = "",
    val portion: String = "",
    val portionDescription: String = "",
    val food: Food? = null,
) {
    /** Callers also read the row's fields under the food's names for them. */
    val uniqueID: String get() = id
    val name: String get() = title
    val iconId: Int get() = icon
    val selectedCookingState: String get() = food?.selectedCokkingState ?: ""
}
