package app.recipe

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Shared (activity scope) switch for adding recipes to a meal: the recipe menu
 * (RecipeDetailHandler 11) offers "add" only while [isAddRecipeDisabled] is false.
 * Guess (reviewer): no caller in the tree sets it yet; [setAddRecipeDisabled] is for the screen
 * that blocks adding.
 */
class MealAddViewModel : ViewModel() {

    private val _isAddRecipeDisabled = MutableStateFlow(false)
    val isAddRecipeDisabled: StateFlow<Boolean> = _isAddRecipeDisabled

    fun setAddRecipeDisabled(disabled: Boolean) {
        _isAddRecipeDisabled.value = disabled
    }
}
