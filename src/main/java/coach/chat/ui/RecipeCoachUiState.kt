/*
 * Immutable display state for a recipe card. Every field has a default, so RecipeCoachUiState()
 * gives an empty, not-loading placeholder, and the data class copy can change single fields.
 */
package coach.chat.ui

import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe

data class RecipeCoachUiState(
    val isLoading: Boolean = false,
    val imageUrl: String = "",
    val recipeName: String = "",
    val recipe: Recipe? = null,
    val kcalToShow: String = "",
    val kcalMacroText: String? = null,
    val protMacroText: String? = null,
    val carbsMacroText: String? = null,
    val fatsMacroText: String? = null,
    val preparationTime: String? = null,
    val isFavorite: Boolean = false
)
