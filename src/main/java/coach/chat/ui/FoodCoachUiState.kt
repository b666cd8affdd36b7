/*
 * Immutable display state for a food card. Only isLoading has a default, so every other field must
 * be passed in. foodCategoryIcon holds a drawable resource id, and the data class supplies copy
 * and field-by-field equality.
 */
package coach.chat.ui

import androidx.annotation.DrawableRes
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Food

data class FoodCoachUiState(
    val isLoading: Boolean = false,
    @DrawableRes val foodCategoryIcon: Int,
    val foodCategory: String?,
    val isGeneratedByAI: Boolean,
    val isCreatedByUser: Boolean,
    val isVerified: Boolean,
    val foodName: String?,
    val foodBrand: String?,
    val labelCaloriesOrKj: String,
    val kcalMacroText: String?,
    val protMacroText: String?,
    val carbsMacroText: String?,
    val fatsMacroText: String?,
    val food: Food?
)
